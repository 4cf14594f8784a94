// Stand-in: minimal declaration of an outside library type used by unnamed/ViewEventListener.java; no served package fits.
package unnamed;

public interface EventReceiver {
    void onFinished();
    void onMessage(int code, String message);
    void onResult(PlaybackResult result);
}
