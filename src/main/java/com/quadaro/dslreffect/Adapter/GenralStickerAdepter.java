package com.quadaro.dslreffect.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadaro.dslreffect.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Category strip of Typography, Stickers and Smileys: the bundled store previews first, then the
 * previews of the downloaded items. A tap hands on the folder of the tapped preview, whose other
 * files are that category's stickers.
 */
public class GenralStickerAdepter extends RecyclerView.Adapter<GenralStickerAdepter.MyViewHolder> {
    /**
     * Selected row. Static, so the activities set it back to -1 for each new adapter.
     */
    public static int pos = -1;
    Activity activity;
    ArrayList<String> storePreviews;
    ArrayList<String> downloadedPreviews;
    StickerCategoryListener listener;

    public interface StickerCategoryListener {
        /**
         * isLocal true: the folder is on storage.
         */
        void getStickerCategory(String previewPath, String folderPath, boolean isLocal);
    }

    public GenralStickerAdepter(Activity activity, ArrayList<String> storePreviews, ArrayList<String> downloadedPreviews, StickerCategoryListener listener) {
        this.activity = activity;
        this.storePreviews = storePreviews;
        this.downloadedPreviews = downloadedPreviews;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final String path = position < storePreviews.size() ? storePreviews.get(position) : downloadedPreviews.get(position - storePreviews.size());
        Glide.with(activity).load(path).into(holder.thumbImage);
        holder.thumbFrame.setBackgroundColor(pos == position ? ContextCompat.getColor(activity, R.color.yello) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                notifyDataSetChanged();
                listener.getStickerCategory(path, new File(path).getParent(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return storePreviews.size() + downloadedPreviews.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout thumbFrame;
        ImageView thumbImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbFrame = itemView.findViewById(R.id.thumbFrame);
            thumbImage = itemView.findViewById(R.id.thumbImage);
        }
    }
}
