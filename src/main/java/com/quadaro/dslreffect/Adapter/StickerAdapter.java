package com.quadaro.dslreffect.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadaro.dslreffect.R;

import java.util.ArrayList;

/**
 * The stickers of one category. A tap hands the sticker file on, with the flag the category came
 * with.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    Activity activity;
    ArrayList<String> stickers;
    AddSticker listener;
    boolean isLocal;

    public interface AddSticker {
        /**
         * isLocal true: path is a file on storage.
         */
        void addSticker(String path, boolean isLocal);
    }

    public StickerAdapter(Activity activity, ArrayList<String> stickers, AddSticker listener, boolean isLocal) {
        this.activity = activity;
        this.stickers = stickers;
        this.listener = listener;
        this.isLocal = isLocal;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Glide.with(activity).load(stickers.get(position)).into(holder.thumbImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addSticker(stickers.get(position), isLocal);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
        }
    }
}
