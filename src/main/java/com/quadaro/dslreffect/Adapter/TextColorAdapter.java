/*
 * Binds each swatch from the COLORS table by its position and keeps the marked swatch in select. A
 * tap stores the position, rebinds every row so the old mark clears, then hands the colour to the
 * listener.
 */
package com.quadaro.dslreffect.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.dslreffect.R;

/**
 * Text colour strip: a fixed palette of swatches. A tap hands the colour on and marks it.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.MyViewHolder> {
    /**
     * Table order is screen order, and getItemCount is the table's length, 20 entries, so adding a
     * colour here needs no other change.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            Color.BLUE, 0xFF03A9F4, Color.CYAN, 0xFF009688, Color.GREEN, 0xFF8BC34A, Color.YELLOW,
            0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B, Color.MAGENTA
    };
    Context context;
    SetMyColor listener;
    /**
     * -1 marks no swatch; the field is not static, so each new adapter starts with none marked.
     */
    private int select = -1;

    public interface SetMyColor {
        void setMyColor(int color);
    }

    public TextColorAdapter(Context context, SetMyColor listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.colorSwatch.setBackgroundColor(COLORS[position]);
        // Unmarked rows get a transparent frame, so a recycled view never keeps the mark of the
        // row it showed before.
        holder.colorFrame.setBackgroundColor(select == position ? ContextCompat.getColor(context, R.color.yello) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; the table never changes, so it still
                // indexes the same colour when the tap comes.
                select = position;
                notifyDataSetChanged();
                listener.setMyColor(COLORS[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout colorFrame;
        View colorSwatch;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            colorFrame = itemView.findViewById(R.id.colorFrame);
            colorSwatch = itemView.findViewById(R.id.colorSwatch);
        }
    }
}
