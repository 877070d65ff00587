// Stand-in for the QuadFlask colorpicker library, which is not served: a dialog offering a grid of colour swatches.
// The picker: a bar showing the selected colour above `density` swatches of hues spread evenly around
// the HSV wheel; a tap on a swatch selects it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final View preview;
    private final List<View> swatches = new ArrayList<>();
    private final Integer[] allColors;
    private int selectedColor;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(dp(16), dp(8), dp(16), 0);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(24)));
        allColors = new Integer[density];
        // Unlike the library, which draws a wheel of circles whose fineness density sets, this
        // stub uses density as the swatch count and lays the swatches in rows of
        // ceil(sqrt(density)). With 10, the rows hold 4, 4 and 2 swatches, with hues 0, 36, ...
        // 324 degrees at full saturation and value.
        int columns = (int) Math.ceil(Math.sqrt(density));
        LinearLayout row = null;
        for (int i = 0; i < density; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                addView(row);
            }
            int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            allColors[i] = color;
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> select(color));
            LayoutParams lp = new LayoutParams(dp(40), dp(40));
            lp.setMargins(dp(4), dp(8), dp(4), 0);
            row.addView(swatch, lp);
            swatches.add(swatch);
        }
        selectedColor = initialColor;
        refresh();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return allColors;
    }

    private void select(int color) {
        selectedColor = color;
        refresh();
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(color);
        }
    }

    // The selected swatch gets a dark ring; the bar, outlined so white shows, takes the colour.
    private void refresh() {
        preview.setBackground(shape(GradientDrawable.RECTANGLE, selectedColor, dp(1)));
        for (View swatch : swatches) {
            int color = (Integer) swatch.getTag();
            swatch.setBackground(shape(GradientDrawable.OVAL, color, color == selectedColor ? dp(3) : 0));
        }
    }

    private static GradientDrawable shape(int shape, int color, int ring) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setColor(color);
        d.setStroke(ring, Color.DKGRAY);
        return d;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
