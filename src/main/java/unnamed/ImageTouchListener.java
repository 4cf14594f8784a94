/*
 * Each touch event updates a private matrix and writes it back as the view's image matrix. Moves
 * and zooms are applied to a copy saved when the gesture starts, so deltas never pile up between
 * events. The mode lives in a static field and is shared by every instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves (one finger) and pinch-zooms (two fingers) the picture of an ImageView through its image
 * matrix. The first touch starts from where the fitted picture is drawn. The touch mode is kept in
 * ImageHolder.mode: 0 none, 1 drag, 2 zoom.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDist = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view.getDrawable() == null) {
            return false;
        }
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            // The matrix the current scale type already draws with is copied before switching to
            // MATRIX. This keeps the picture where it was instead of letting it jump to a new
            // position.
            matrix.set(view.getImageMatrix());
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                ImageHolder.mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10 px start no zoom, which also keeps oldDist from becoming
                // a tiny divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    ImageHolder.mode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ImageHolder.mode == 1) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (ImageHolder.mode == 2 && event.getPointerCount() > 1 && spacing(event) > 10f) {
                    // Scales by the ratio of the current finger distance to the starting distance,
                    // about the starting midpoint. Fingers that began 200 px apart and are now 300
                    // px apart scale the saved matrix by 1.5.
                    float scale = spacing(event) / oldDist;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. The finger left down after a pinch
                // therefore does not drag until all fingers are lifted and a new touch starts.
                ImageHolder.mode = 0;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
