package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves a view with one finger and zooms and turns it with two. A touch that does not move is
 * passed on as a click.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float downX, downY, lastX, lastY, lastSpan, lastAngle;
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // the span restarts and the drag picks up again from the finger that stays
                lastSpan = 0;
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // the span between the fingers, in the parent's frame so the view's own zoom and turn do not count
                    float[] span = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
                    view.getMatrix().mapVectors(span);
                    float length = (float) Math.hypot(span[0], span[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(span[1], span[0]));
                    if (lastSpan > 0) {
                        view.setScaleX(view.getScaleX() * length / lastSpan);
                        view.setScaleY(view.getScaleY() * length / lastSpan);
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                    lastSpan = length;
                    lastAngle = angle;
                    moved = true;
                } else {
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    moved |= Math.abs(lastX - downX) > slop || Math.abs(lastY - downY) > slop;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
