/*
 * Holds app-wide static state used by requests and editors, the filter thumbnail list, and a
 * RecyclerView item-touch listener. The listener lets a GestureDetector classify touches. A single
 * tap on a row is reported and consumed from onInterceptTouchEvent, while a long press is reported
 * from the detector's own callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The current user's key sent with requests, and a touch listener that turns taps and long
 * presses on a RecyclerView's rows into item callbacks.
 */
public class RecyclerItemClickHelper {

    public static final RequestKey requestData = new RequestKey("");
    // Read by the eraser (never written: every value takes ImageHolder.bitmap); editedBitmap is the eraser's result.
    public static int frameType;
    public static Bitmap editedBitmap;

    /** Thumbnails of the dual editor's filters; position i shows FilterFactory's filter i. */
    public static ArrayList<Integer> getFilterList() {
        // Builds a new list on each call, in the order FilterFactory uses, from position 0 (no
        // filter) through position 6 (cool).
        return new ArrayList<>(Arrays.asList(R.drawable.garden_filter_none, R.drawable.garden_filter_grey,
                R.drawable.garden_filter_sepia, R.drawable.garden_filter_invert, R.drawable.garden_filter_vivid,
                R.drawable.garden_filter_warm, R.drawable.garden_filter_cool));
    }

    /**
     * Immutable wrapper around a key string that is set once at construction.
     */
    public static class RequestKey {
        private final String key;

        public RequestKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public static class ItemClickListener implements RecyclerView.OnItemTouchListener {

        public interface ItemClickCallback {
            void onItemClick(View view, int position);

            void onLongItemClick(View view, int position);
        }

        private final ItemClickCallback callback;
        private final GestureDetector gestureDetector;

        public ItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
            this.callback = callback;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here is what lets onInterceptTouchEvent see the tap, on the
                    // event where the finger lifts.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the row under the point where the press happened. A press over
                    // empty space reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        ItemClickListener.this.callback.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Only events over a row reach the detector. The event that completes a tap is
            // intercepted, so the row's own views do not also handle it.
            View child = view.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                callback.onItemClick(child, view.getChildAdapterPosition(child));
                return true;
            }
            return false;
        }

        /**
         * Left empty because the click has already been reported by the time a tap is intercepted,
         * and nothing else is tracked.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
