/*
 * Builds a colour matrix for a filter index and wraps it in an ImageFilter. Index 0, and any value
 * outside 1..6, leaves the matrix at identity.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * The dual editor's filters, one per thumbnail of RecyclerItemClickHelper.getFilterList():
 * none, grey, sepia, invert, vivid, warm and cool.
 */
public class FilterFactory {

    public static ImageFilter createFilter(Context context, int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.setSaturation(0);
                // Greyscale comes first. This row-major 4x5 matrix then adds 40 to red, 20 to
                // green and -20 to blue, which tints the grey.
                matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case 3:
                // Each colour channel becomes 255 minus itself, so a red of 100 turns into 155.
                // Alpha is kept.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case 4:
                matrix.setSaturation(2);
                break;
            case 5:
                matrix.setScale(1.2f, 1f, 0.8f, 1f);
                break;
            case 6:
                matrix.setScale(0.8f, 1f, 1.2f, 1f);
                break;
            default:
                break;
        }
        return new ImageFilter(matrix);
    }
}
