package unnamed;

import com.google.android.gms.tasks.Task;

public interface Callback<T> {

    /**
     * Receives a single Task wrapping the result of type T.
     */
    void onComplete(Task<T> task);
}
