package unnamed;

import java.util.ArrayList;

/**
 * Receives the result of an ItemFetchTask that lists categories, on the main thread.
 */
public interface CategoryCallback {

    void onStart();

    void onComplete(String success, String errorCode, String message, ArrayList<Category> list, ArrayList<Category> subList);
}
