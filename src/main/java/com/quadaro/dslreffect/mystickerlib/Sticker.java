package com.quadaro.dslreffect.mystickerlib;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item drawn by StickerView. Its content is laid out in its own box (0,0)-(width,height);
 * the matrix places that box in the view.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /**
     * True when the view point (x, y) falls inside the placed box.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /**
     * The four corners of the box in view coordinates: top-left, top-right, bottom-right,
     * bottom-left, as x/y pairs.
     */
    float[] getMappedCorners() {
        float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(p);
        return p;
    }
}
