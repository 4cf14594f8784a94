package unnamed;

import android.graphics.Bitmap;

/**
 * The photo being edited, handed between the editor screens.
 */
public class ImageHolder {

    public static Bitmap bitmap;
    // touch mode of ImageTouchListener (0 none, 1 drag, 2 zoom)
    public static int mode;
}
