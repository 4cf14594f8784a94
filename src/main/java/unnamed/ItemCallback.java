package unnamed;

import java.util.ArrayList;

/**
 * Receives the result of an ItemFetchTask that lists FrameItems, on the main thread.
 */
public interface ItemCallback {

    void onStart();

    void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> list, int totalCount);
}
