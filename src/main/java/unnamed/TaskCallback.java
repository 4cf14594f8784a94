package unnamed;

import java.util.ArrayList;

/**
 * Receives the result of an ItemFetchTask that lists Stickers, on the main thread.
 */
public interface TaskCallback {

    void onStart();

    void onComplete(String success, String errorCode, String message, ArrayList<Sticker> list, int totalCount);
}
