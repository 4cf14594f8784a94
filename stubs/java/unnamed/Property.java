// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Typeface;

public final class Property {
    public static final Integer COLOR = 1;
    public static final Integer STROKE_COLOR = 2;
    public static final Float STROKE_WIDTH = 3f;
    public static final Float TEXT_TRACKING = 4f;
    public static final Float TEXT_SIZE = 5f;
    public static final Typeface TYPEFACE = null;
    public static final CharSequence TEXT = "text";
}
