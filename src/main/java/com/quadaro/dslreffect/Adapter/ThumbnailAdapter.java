/*
 * Merges two path lists into one position range and leaves selection and taps to the subclasses.
 * onBindViewHolder asks selected() for the marked row and calls onTap with the row's path and
 * position. The lists are held by reference, so a change to them shows only after the next notify
 * call.
 */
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
 * Base of the image strips: the files of the first list, then those of the second, each shown as a
 * thumbnail whose frame turns yello while its row is selected. A tap goes to onTap.
 */
public abstract class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.MyViewHolder> {
    Activity activity;
    ArrayList<String> first;
    ArrayList<String> second;

    ThumbnailAdapter(Activity activity, ArrayList<String> first, ArrayList<String> second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    /**
     * The selected row, or -1.
     */
    abstract int selected();

    abstract void onTap(String path, int position);

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // With 5 entries in first, position 7 reads second.get(2).
        final String path = position < first.size() ? first.get(position) : second.get(position - first.size());
        // Glide takes the string as given, so entries may be URLs or file paths.
        Glide.with(activity).load(path).into(holder.thumbImage);
        // Unmarked rows are set back to transparent, so a recycled view never keeps an old yello
        // frame.
        holder.thumbFrame.setBackgroundColor(selected() == position ? ContextCompat.getColor(activity, R.color.yello) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(path, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return first.size() + second.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout thumbFrame;
        ImageView thumbImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbFrame = itemView.findViewById(R.id.thumbFrame);
            thumbImage = itemView.findViewById(R.id.thumbImage);
        }
    }
}
