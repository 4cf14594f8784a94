/*
 * Keeps two parallel lists, stickers and matrices, where index i of each belongs to the same
 * sticker and both change together. current indexes the sticker in edit mode, or is -1.
 * onTouchEvent picks an action on ACTION_DOWN and applies it to the current matrix on each
 * ACTION_MOVE, measured from lastX and lastY of the previous event. onDraw paints every sticker
 * through its matrix, and in edit mode adds the border and icons at the mapped corners.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_CustomSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds bitmap stickers over the photo and the frame. The sticker being edited shows a border and
 * three icons: remove (top left), rotate (top right) and zoom (bottom right); dragging its body
 * moves it. A touch that hits no sticker ends the edit mode and is not consumed, so it reaches the
 * photo below.
 */
public class Garden_StickerLayout extends FrameLayout {

    private final ArrayList<Bitmap> stickers = new ArrayList<>();
    private final ArrayList<Matrix> matrices = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private Bitmap zoomIcon, removeIcon, rotateIcon;
    private int current = -1;
    /**
     * 0 means none, 1 drag, 2 zoom and 3 rotate. It is chosen on ACTION_DOWN and read on each
     * ACTION_MOVE.
     */
    private int action;
    private float lastX, lastY;

    public Garden_StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and without this call the stickers would never be
        // painted.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setZoomRes(int res) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRemoveRes(int res) {
        removeIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    /** Adds the sticker at half the layout's width in its centre, in edit mode. */
    public void addSticker(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The floor of 2 keeps the scale above zero before the layout has a width. Example: width
        // 1080 and bitmap 400 x 300 give scale 540 / 400 = 1.35, so the sticker is drawn at 540 x
        // 405.
        float scale = Math.max(getWidth(), 2) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        stickers.add(bitmap);
        matrices.add(matrix);
        current = stickers.size() - 1;
        invalidate();
    }

    /** Ends the edit mode, so the stickers are drawn without border and icons. */
    public void getPreview() {
        current = -1;
        invalidate();
    }

    /**
     * Returns the bitmap's corners mapped to view space as x,y pairs, in the order top left, top
     * right, bottom right, bottom left. onDraw and the touch tests find icons and handles by this
     * order.
     */
    private float[] corners(int i) {
        float[] points = {0, 0, stickers.get(i).getWidth(), 0, stickers.get(i).getWidth(), stickers.get(i).getHeight(),
                0, stickers.get(i).getHeight()};
        matrices.get(i).mapPoints(points);
        return points;
    }

    private boolean near(float[] corners, int corner, float x, float y) {
        // The hit radius is 24 dp, which is 72 px at density 3.
        return Math.hypot(corners[corner * 2] - x, corners[corner * 2 + 1] - y) < 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), matrices.get(i), null);
        }
        if (current >= 0) {
            float[] c = corners(current);
            for (int i = 0; i < 4; i++) {
                // Joins corner i to corner i + 1, and % 8 wraps the last corner back to the first.
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[(i * 2 + 2) % 8], c[(i * 2 + 3) % 8], borderPaint);
            }
            Bitmap[] icons = {removeIcon, rotateIcon, zoomIcon};
            for (int i = 0; i < 3; i++) {
                if (icons[i] != null) {
                    canvas.drawBitmap(icons[i], c[i * 2] - icons[i].getWidth() / 2f, c[i * 2 + 1] - icons[i].getHeight() / 2f, null);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            action = 0;
            if (current >= 0) {
                float[] c = corners(current);
                if (near(c, 0, x, y)) {
                    stickers.remove(current);
                    matrices.remove(current);
                    current = -1;
                    invalidate();
                    return true;
                }
                // Bottom right starts zoom and top right starts rotate, matching the icons drawn
                // there. Any other touch falls through to the hit test.
                action = near(c, 2, x, y) ? 2 : near(c, 1, x, y) ? 3 : 0;
            }
            if (action == 0) {
                current = -1;
                float[] point = {x, y};
                Matrix inverse = new Matrix();
                // Walks from the last added sticker, which is drawn on top, and stops at the first
                // one whose bitmap contains the touch once it is mapped back through the inverse
                // matrix.
                for (int i = stickers.size() - 1; i >= 0 && current < 0; i--) {
                    matrices.get(i).invert(inverse);
                    inverse.mapPoints(point, new float[]{x, y});
                    if (point[0] >= 0 && point[1] >= 0 && point[0] < stickers.get(i).getWidth() && point[1] < stickers.get(i).getHeight()) {
                        current = i;
                        action = 1;
                    }
                }
                invalidate();
                if (current < 0) {
                    // Not consuming the ACTION_DOWN lets the touch reach the views below, and this
                    // view then gets no more events of that gesture.
                    return false;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && current >= 0) {
            Matrix matrix = matrices.get(current);
            float[] c = corners(current);
            // The centre of the sticker is the midpoint of its top left to bottom right diagonal,
            // and it is the pivot for zoom and rotate.
            float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
            if (action == 1) {
                matrix.postTranslate(x - lastX, y - lastY);
            } else if (action == 2) {
                // This is the ratio of the finger's distance from the centre now to its distance
                // before: 100 px before and 150 px now scales by 1.5. The floor of 1 keeps the
                // divisor above zero.
                float scale = (float) (Math.hypot(x - cx, y - cy) / Math.max(1, Math.hypot(lastX - cx, lastY - cy)));
                matrix.postScale(scale, scale, cx, cy);
            } else if (action == 3) {
                // Rotates by the change in the finger's angle around the centre between the last
                // event and this one.
                matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
            }
            invalidate();
        }
        // Saved on every event that reaches this point, so each move is measured against the one
        // before it.
        lastX = x;
        lastY = y;
        return true;
    }
}
