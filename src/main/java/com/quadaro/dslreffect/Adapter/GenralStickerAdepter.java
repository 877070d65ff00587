package com.quadaro.dslreffect.Adapter;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * Category strip of Typography, Stickers and Smileys: the bundled store previews first, then the
 * previews of the downloaded items. A tap hands on the folder of the tapped preview, whose other
 * files are that category's stickers.
 */
public class GenralStickerAdepter extends ThumbnailAdapter {
    /**
     * Selected row. Static, so the activities set it back to -1 for each new adapter.
     */
    public static int pos = -1;
    StickerCategoryListener listener;

    public interface StickerCategoryListener {
        /**
         * isLocal true: the folder is on storage.
         */
        void getStickerCategory(String previewPath, String folderPath, boolean isLocal);
    }

    public GenralStickerAdepter(Activity activity, ArrayList<String> storePreviews, ArrayList<String> downloadedPreviews, StickerCategoryListener listener) {
        super(activity, storePreviews, downloadedPreviews);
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
        listener.getStickerCategory(path, new File(path).getParent(), true);
    }
}
