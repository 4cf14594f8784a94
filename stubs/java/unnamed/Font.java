// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Typeface;

public class Font {
    public String getFamily() { return null; }
    public String getStyle() { return null; }
    public Typeface getTypeface() { return null; }
}
