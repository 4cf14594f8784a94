// Stand-in: minimal declaration of an outside library type used by unnamed/ViewEventListener.java; no served package fits.
package unnamed;

public class ReceiverHolder {
    public Object receiver;
}
