// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Matrix;

public final class Utils {
    public static float dpScale() { return 1f; }
    public static float getScale(Matrix matrix) { return 1f; }
}
