package unnamed;

public interface Callback<T> {

    /**
     * Receives a single Completion wrapping the result of type T.
     */
    void onComplete(Completion<T> instanceId);
}
