// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Typeface;

public class CompositionDrawable {
    public TextDelegate getTextDelegate() { return null; }
    public Typeface getTypeface(Font font) { return null; }
    public boolean useTextGlyphs() { return false; }
}
