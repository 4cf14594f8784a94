package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The eraser's image view: shows the bitmap centred at zoom 1, pinch to zoom and drag to pan.
 * A view point (x, y) is bitmap point ((x - transform.x) / zoom, (y - transform.y) / zoom).
 */
public class Garden_TouchImageView1 extends ImageView {
    private final Matrix matrix = new Matrix();
    private float zoom = 1f;
    private float lastX = Float.NaN, lastY, lastDist;

    public Garden_TouchImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public PointF getTransform() {
        float[] v = new float[9];
        matrix.getValues(v);
        return new PointF(v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    // Zoom 1 with the bitmap centred in the view.
    public void resetZoom() {
        Drawable d = getDrawable();
        zoom = 1f;
        matrix.reset();
        if (d != null) {
            matrix.setTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Drawn at one view pixel per bitmap pixel whatever the screen density.
        bm.setDensity(Bitmap.DENSITY_NONE);
        super.setImageBitmap(bm);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_DOWN) {
            // The pointers changed: start again from the next move.
            lastX = Float.NaN;
        } else if (action == MotionEvent.ACTION_MOVE) {
            boolean pinch = event.getPointerCount() > 1;
            float cx = pinch ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
            float cy = pinch ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
            float dist = pinch ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
            if (!Float.isNaN(lastX)) {
                matrix.postTranslate(cx - lastX, cy - lastY);
                if (pinch && lastDist > 0 && dist > 0) {
                    float s = Math.max(0.5f, Math.min(10f, zoom * dist / lastDist)) / zoom;
                    zoom *= s;
                    matrix.postScale(s, s, cx, cy);
                }
                setImageMatrix(matrix);
            }
            lastX = cx;
            lastY = cy;
            lastDist = dist;
        }
        return true;
    }
}
