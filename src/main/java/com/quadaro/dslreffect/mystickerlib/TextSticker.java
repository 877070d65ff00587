package com.quadaro.dslreffect.mystickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: a background drawable filling a box of the given size, with the text laid out
 * in it by resizeText at the largest size that fits.
 */
public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE = 6f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String fontName;
    private int textColor = Color.WHITE;
    private int alpha = 255;
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
        textPaint.setColor(textColor);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * A null typeface draws with the default font.
     */
    public void setTypeface(Typeface typeface, String fontName) {
        textPaint.setTypeface(typeface);
        this.fontName = fontName;
    }

    /**
     * Text opacity, 0 to 255. It is kept apart from the colour, so setTextColor keeps it.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
    }

    /**
     * Lays the text out at the largest size at which it keeps its own line breaks and fits the
     * box height, down to a small minimum.
     */
    public void resizeText() {
        int lines = text.split("\n", -1).length;
        float low = MIN_TEXT_SIZE;
        float high = Math.max(height, MIN_TEXT_SIZE);
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (layout(mid).getLineCount() <= lines && staticLayout.getHeight() <= height) {
                low = mid;
            } else {
                high = mid;
            }
        }
        layout(low);
    }

    private StaticLayout layout(float size) {
        textPaint.setTextSize(size);
        staticLayout = new StaticLayout(text, textPaint, Math.max(width, 1), alignment, 1f, 0f, false);
        return staticLayout;
    }

    public int getColor() {
        return textColor;
    }

    public int getAlpha() {
        return alpha;
    }

    public String getText() {
        return text;
    }

    public String getFontName() {
        return fontName;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        if (staticLayout != null) {
            // Centred vertically in the box.
            canvas.translate(0, (height - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }
}
