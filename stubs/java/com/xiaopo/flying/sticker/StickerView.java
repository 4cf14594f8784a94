// Stand-in for wuapnjie's StickerView (com.xiaopo.flying.sticker, not served here): shows the added stickers above its
// children and lets them be dragged; when locked it draws no border and lets touches through to the children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.StickerItem;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(StickerItem sticker);

        void onStickerClicked(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker);

        void onStickerDragFinished(StickerItem sticker);

        void onStickerZoomFinished(StickerItem sticker);

        void onStickerFlipped(StickerItem sticker);

        void onStickerDoubleTapped(StickerItem sticker);
    }

    private final ArrayList<StickerItem> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private StickerItem current;
    private OnStickerOperationListener listener;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.GRAY);
    }

    /** Adds the sticker centred, scaled to at most half the view, and makes it the current one. */
    public StickerView addSticker(StickerItem sticker) {
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        if (scale <= 0) {
            scale = 1f;
        }
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /** Stickers are always kept inside the view here. */
    public StickerView setConstrained(boolean constrained) {
        // The flag is ignored here, so a dragged sticker can leave the view; the library keeps
        // stickers inside its bounds when constrained.
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (StickerItem sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            if (!locked && sticker == current) {
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), borderPaint);
            }
            canvas.restore();
        }
    }

    private StickerItem findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Matrix inverse = new Matrix();
            stickers.get(i).getMatrix().invert(inverse);
            float[] p = {x, y};
            inverse.mapPoints(p);
            if (new RectF(0, 0, stickers.get(i).getWidth(), stickers.get(i).getHeight()).contains(p[0], p[1])) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = findSticker(event.getX(), event.getY());
                if (current == null) {
                    return super.onTouchEvent(event);
                }
                if (listener != null) {
                    // This fires on touch-down; the library reports a click on lift, and only when
                    // the finger has not moved.
                    listener.onStickerClicked(current);
                }
                break;
            // Only one-finger dragging is handled; the library also zooms and rotates with two
            // fingers.
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            default:
                // Every action other than down and move counts as a finished drag after a hit, and
                // the deleted, zoom, flip and double-tap callbacks are never called in this stub.
                if (current != null && listener != null) {
                    listener.onStickerDragFinished(current);
                }
                if (current == null) {
                    return super.onTouchEvent(event);
                }
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }
}
