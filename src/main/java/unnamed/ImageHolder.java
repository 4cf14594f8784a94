package unnamed;

import android.graphics.Bitmap;

/**
 * The photo being edited, handed between the editor screens.
 */
public class ImageHolder {

    public static Bitmap bitmap;
}
