package com.quadaro.dslreffect.Adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Light-leak strip: the bundled overlays first, then the downloaded ones. A tap hands on the
 * tapped overlay file.
 */
public class LightLeakMainAdapter extends ThumbnailAdapter {
    /**
     * Selected row. Static, so the activity sets it back to -1 for each new adapter and on reset.
     */
    public static int pos = -1;
    setOverLay listener;

    public interface setOverLay {
        /**
         * isLocal true: path is a file on storage.
         */
        void setOverLay(String path, boolean isLocal);
    }

    public LightLeakMainAdapter(Activity activity, ArrayList<String> backGrounds, ArrayList<String> lightLeaks, setOverLay listener) {
        super(activity, backGrounds, lightLeaks);
        this.listener = listener;
    }

    @Override
    int selected() {
        return pos;
    }

    @Override
    void onTap(String path, int position) {
        pos = position;
        notifyDataSetChanged();
        listener.setOverLay(path, true);
    }
}
