// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

public class TextDelegate {
    public String getText(String input) { return input; }
}
