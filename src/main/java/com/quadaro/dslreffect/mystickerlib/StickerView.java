/*
 * Keeps a list of stickers drawn after the child views and one selected sticker, marked by a white
 * border and a red delete circle at its top-left corner. onInterceptTouchEvent claims a gesture
 * only when the down lands on that circle or on a sticker; otherwise the children get it and the
 * selection clears. onTouchEvent then either deletes on lift over the circle, or drags the touched
 * sticker past the touch slop and reports a drag end or a tap.
 */
package com.quadaro.dslreffect.mystickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A RelativeLayout that draws its stickers over its children. A touch on a sticker selects it
 * and drags it; the selected one shows a border and a delete corner at its top-left. A touch
 * elsewhere goes to the children and clears the selection.
 */
public class StickerView extends RelativeLayout {

    public interface OnStickerOperationListener {
        void onStickerDeleted(Sticker sticker);

        void onTouch(Sticker sticker);

        void Ontap(Sticker sticker);

        void onDoubletap(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void removeline();

        void onDrag(Sticker sticker);
    }

    /**
     * List order is paint order: later stickers draw on top and are hit-tested first.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    /**
     * The selected sticker, or null; it is the one bordered, dragged, replaced or deleted.
     */
    private Sticker handlingSticker;
    private OnStickerOperationListener listener;
    /**
     * Set on down when the touch starts on the delete circle; the gesture then deletes instead of
     * dragging.
     */
    private boolean deleting;
    /**
     * Becomes true once the finger leaves the slop, so the up reports a drag end rather than a
     * click.
     */
    private boolean moved;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Radius in px: 12 dp is 24 px at density 2; onDeleteIcon uses it as the hit radius too.
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        // Style and colour are set per shape in dispatchDraw, since this one paint draws both the
        // red disc and the white cross.
        iconPaint.setStrokeWidth(2 * density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker centred in the view, scaled down to half the view if it is larger, and
     * selects it.
     */
    public void addSticker(Sticker sticker) {
        int w = sticker.getWidth();
        int h = sticker.getHeight();
        // Skipped before layout or for an empty sticker, leaving its matrix as it was and avoiding
        // a division by zero.
        if (getWidth() > 0 && getHeight() > 0 && w > 0 && h > 0) {
            // Example: a 1000x500 sticker in an 800x600 view gets min(1, 0.4, 0.6) = 0.4, so it is
            // 400x200 and offset to (200, 200).
            float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * A sticker already shown is redrawn with its changed content. Any other sticker takes the
     * place of the selected one, keeping its position.
     */
    public void replace(Sticker sticker) {
        // With no selection a sticker not in the list is not added; only a redraw happens.
        if (!stickers.contains(sticker) && handlingSticker != null) {
            sticker.matrix.set(handlingSticker.matrix);
            // Taking the same index keeps its stacking order.
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    /**
     * Clears the selection, so no border or delete corner is drawn (e.g. before a capture).
     */
    public void removeAllline() {
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null) {
            // Corners come through the matrix, so the border and circle follow the sticker after
            // each move.
            float[] c = handlingSticker.getMappedCorners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            iconPaint.setStyle(Paint.Style.FILL);
            iconPaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float d = iconRadius / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, iconPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, iconPaint);
        }
    }

    private boolean onDeleteIcon(float x, float y) {
        if (handlingSticker == null) {
            return false;
        }
        float[] c = handlingSticker.getMappedCorners();
        // Example: with a 24 px radius, a touch 20 px from the corner hits and one 25 px away
        // misses.
        return Math.hypot(x - c[0], y - c[1]) <= iconRadius;
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the end so the topmost sticker under the point wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Returning true sends this down and the rest of the gesture to onTouchEvent instead
            // of the children.
            if (onDeleteIcon(ev.getX(), ev.getY()) || findSticker(ev.getX(), ev.getY()) != null) {
                return true;
            }
            // A down on empty space drops the selection and tells the listener, then lets the
            // children handle it.
            if (handlingSticker != null) {
                removeAllline();
                if (listener != null) {
                    listener.removeline();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The circle is tested first because it can lie over the selected sticker or one
                // above it.
                deleting = onDeleteIcon(x, y);
                if (!deleting) {
                    handlingSticker = findSticker(x, y);
                    if (handlingSticker == null) {
                        // Returning false on down gives up the gesture, so no move or up arrives
                        // here.
                        return false;
                    }
                    if (listener != null) {
                        listener.onTouch(handlingSticker);
                    }
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true so small later steps still move; each step
                // adds only the change since the last event.
                if (!deleting && handlingSticker != null && (moved || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    moved = true;
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    if (listener != null) {
                        listener.onDrag(handlingSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Sticker sticker = handlingSticker;
                // Deletes only if the finger is still on the circle at lift, so sliding off
                // cancels.
                if (deleting && sticker != null && onDeleteIcon(x, y)) {
                    stickers.remove(sticker);
                    removeAllline();
                    if (listener != null) {
                        listener.onStickerDeleted(sticker);
                    }
                } else if (!deleting && sticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                        listener.Ontap(sticker);
                    }
                }
                break;
        }
        return true;
    }
}
