package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the effect strips. Each one replaces the ImageView's colour filter, so the
 * view and anything drawn from it show the effect; effect 0 shows the image unchanged.
 */
public class ImageFilters {

    /** Saturation, then each channel scaled by r, g, b and shifted by add (0..255). */
    private static void apply(ImageView view, float saturation, float r, float g, float b, float add) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                r, 0, 0, 0, add,
                0, g, 0, 0, add,
                0, 0, b, 0, add,
                0, 0, 0, 1, 0}));
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffect0(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyEffect1(ImageView view) {
        apply(view, 0f, 1f, 1f, 1f, 0f); // black and white
    }

    public static void applyEffect2(ImageView view) {
        apply(view, 0f, 1.07f, 0.74f, 0.43f, 0f); // sepia
    }

    public static void applyEffect3(ImageView view) {
        apply(view, 1f, -1f, -1f, -1f, 255f); // negative
    }

    public static void applyEffect4(ImageView view) {
        apply(view, 2f, 1f, 1f, 1f, 0f); // vivid
    }

    public static void applyEffect5(ImageView view) {
        apply(view, 1f, 1f, 1f, 1f, 50f); // bright
    }

    public static void applyEffect6(ImageView view) {
        apply(view, 1f, 0.6f, 0.6f, 0.6f, 0f); // dark
    }

    public static void applyEffect7(ImageView view) {
        apply(view, 1f, 1.5f, 1.5f, 1.5f, -64f); // contrast
    }

    public static void applyEffect8(ImageView view) {
        apply(view, 1f, 1.2f, 1f, 0.8f, 0f); // warm
    }

    public static void applyEffect9(ImageView view) {
        apply(view, 1f, 0.8f, 1f, 1.2f, 0f); // cool
    }

    public static void applyEffect10(ImageView view) {
        apply(view, 0.5f, 1f, 1f, 1f, 0f); // faded
    }

    public static void applyEffect11(ImageView view) {
        apply(view, 1f, 1.3f, 0.9f, 0.9f, 0f); // rose
    }

    public static void applyEffect12(ImageView view) {
        apply(view, 1f, 0.9f, 1.3f, 0.9f, 0f); // green
    }

    public static void applyEffect13(ImageView view) {
        apply(view, 1f, 0.9f, 0.9f, 1.3f, 0f); // blue
    }

    public static void applyEffect14(ImageView view) {
        apply(view, 0f, 0.9f, 1f, 1.2f, 20f); // cold grey
    }

    public static void applyEffect15(ImageView view) {
        apply(view, 1.5f, 1.1f, 1.1f, 1.1f, -20f); // punch
    }

    public static void applyEffect16(ImageView view) {
        apply(view, 0.3f, 1.1f, 1f, 0.9f, 30f); // vintage
    }

    public static void applyEffect17(ImageView view) {
        apply(view, 1f, 1f, 0.85f, 1.15f, 0f); // purple
    }

    public static void applyEffect18(ImageView view) {
        apply(view, 1f, 1.2f, 1.2f, 0.7f, 10f); // golden
    }
}
