package com.quadaro.dslreffect.Adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Tone-curve filter strip of PhotoFilterActivity: the bundled store previews first, then the
 * files of the downloaded filters. A tap hands on the .acv curve that lies in the tapped file's folder.
 */
public class Filter_Adepter extends ThumbnailAdapter {
    /**
     * Selected row; the reset sets it back to -1.
     */
    public int select = -1;
    setOverLay listener;

    public interface setOverLay {
        /**
         * isLocal true: path is a file on storage.
         */
        void setOverLay(String path, boolean isLocal);
    }

    public Filter_Adepter(Activity activity, ArrayList<String> previews, ArrayList<String> files, setOverLay listener) {
        super(activity, previews, files);
        this.listener = listener;
    }

    @Override
    int selected() {
        return select;
    }

    @Override
    void onTap(String path, int position) {
        String curve = FilterEffectAdp.curveBeside(path);
        if (curve != null) {
            select = position;
            notifyDataSetChanged();
            listener.setOverLay(curve, true);
        }
    }
}
