// Stand-in: minimal declaration of an outside library type used by unnamed/ViewEventListener.java; no served package fits.
package unnamed;

public abstract class EventListenerBase {
    public abstract void onFinished();
    public abstract void showMessage(String message);
    public abstract void showResult(PlaybackResult result);
}
