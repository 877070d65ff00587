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
 * Tone-curve filter strip of PhotoFilterActivity: the bundled store previews first, then the
 * files of the downloaded filters. A tap hands on the .acv curve that lies in the tapped file's folder.
 */
public class Filter_Adepter extends RecyclerView.Adapter<Filter_Adepter.MyViewHolder> {
    /**
     * Selected row; the reset sets it back to -1.
     */
    public int select = -1;
    Activity activity;
    ArrayList<String> previews;
    ArrayList<String> files;
    setOverLay listener;

    public interface setOverLay {
        /**
         * isLocal true: path is a file on storage.
         */
        void setOverLay(String path, boolean isLocal);
    }

    public Filter_Adepter(Activity activity, ArrayList<String> previews, ArrayList<String> files, setOverLay listener) {
        this.activity = activity;
        this.previews = previews;
        this.files = files;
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
        final String path = position < previews.size() ? previews.get(position) : files.get(position - previews.size());
        Glide.with(activity).load(path).into(holder.thumbImage);
        holder.thumbFrame.setBackgroundColor(select == position ? ContextCompat.getColor(activity, R.color.yello) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curve = FilterEffectAdp.curveBeside(path);
                if (curve != null) {
                    select = position;
                    notifyDataSetChanged();
                    listener.setOverLay(curve, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return previews.size() + files.size();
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
