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

import java.util.ArrayList;

/**
 * Light-leak strip: the bundled overlays first, then the downloaded ones. A tap hands on the
 * tapped overlay file.
 */
public class LightLeakMainAdapter extends RecyclerView.Adapter<LightLeakMainAdapter.MyViewHolder> {
    /**
     * Selected row. Static, so the activity sets it back to -1 for each new adapter and on reset.
     */
    public static int pos = -1;
    Activity activity;
    ArrayList<String> backGrounds;
    ArrayList<String> lightLeaks;
    setOverLay listener;

    public interface setOverLay {
        /**
         * isLocal true: path is a file on storage.
         */
        void setOverLay(String path, boolean isLocal);
    }

    public LightLeakMainAdapter(Activity activity, ArrayList<String> backGrounds, ArrayList<String> lightLeaks, setOverLay listener) {
        this.activity = activity;
        this.backGrounds = backGrounds;
        this.lightLeaks = lightLeaks;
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
        final String path = position < backGrounds.size() ? backGrounds.get(position) : lightLeaks.get(position - backGrounds.size());
        Glide.with(activity).load(path).into(holder.thumbImage);
        holder.thumbFrame.setBackgroundColor(pos == position ? ContextCompat.getColor(activity, R.color.yello) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                notifyDataSetChanged();
                listener.setOverLay(path, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backGrounds.size() + lightLeaks.size();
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
