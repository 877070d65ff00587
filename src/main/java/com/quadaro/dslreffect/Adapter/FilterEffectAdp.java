package com.quadaro.dslreffect.Adapter;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * Tone-curve filter strip of the editors: the bundled store previews first, then the files of the
 * downloaded filters. A tap hands on the .acv curve that lies in the tapped file's folder.
 */
public class FilterEffectAdp extends ThumbnailAdapter {
    /**
     * Selected row. Static, so the activities set it back to -1 for each new adapter.
     */
    public static int pos = -1;
    setOverLay listener;

    public interface setOverLay {
        /**
         * isLocal true: path is a file on storage.
         */
        void setOverLay(String path, boolean isLocal);
    }

    public FilterEffectAdp(Activity activity, ArrayList<String> previews, ArrayList<String> files, setOverLay listener) {
        super(activity, previews, files);
        this.listener = listener;
    }

    /**
     * The first .acv file in the folder of the given file, or null if there is none.
     */
    static String curveBeside(String path) {
        File[] list = new File(path).getParentFile().listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.getName().toLowerCase().endsWith(".acv")) {
                    return f.getAbsolutePath();
                }
            }
        }
        return null;
    }

    @Override
    int selected() {
        return pos;
    }

    @Override
    void onTap(String path, int position) {
        String curve = curveBeside(path);
        if (curve != null) {
            pos = position;
            notifyDataSetChanged();
            listener.setOverLay(curve, true);
        }
    }
}
