package unnamed;

import java.util.ArrayList;

/**
 * Receives the result of an ItemFetchTask that lists WallpaperItems, on the main thread.
 */
public interface WallpaperCallback {

    void onStart();

    void onComplete(String success, String errorCode, String message, ArrayList<WallpaperItem> list, int totalCount);
}
