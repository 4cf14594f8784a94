// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

public class KeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }
    public void addUpdateListener(AnimationListener listener) {}
    public A getValue() { return null; }
}
