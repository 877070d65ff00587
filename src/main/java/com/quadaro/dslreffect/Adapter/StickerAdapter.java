package com.quadaro.dslreffect.Adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The stickers of one category. A tap hands the sticker file on, with the flag the category came
 * with.
 */
public class StickerAdapter extends ThumbnailAdapter {
    AddSticker listener;
    boolean isLocal;

    public interface AddSticker {
        /**
         * isLocal true: path is a file on storage.
         */
        void addSticker(String path, boolean isLocal);
    }

    public StickerAdapter(Activity activity, ArrayList<String> stickers, AddSticker listener, boolean isLocal) {
        super(activity, stickers, new ArrayList<String>());
        this.listener = listener;
        this.isLocal = isLocal;
    }

    @Override
    int selected() {
        return -1;
    }

    @Override
    void onTap(String path, int position) {
        listener.addSticker(path, isLocal);
    }
}
