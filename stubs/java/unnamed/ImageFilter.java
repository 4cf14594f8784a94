// Stand-in for GPUImage's GPUImageFilter (OpenGL, which this host lacks): on the CPU a filter is a colour matrix.
// The no-argument filter leaves the colours as they are.
package unnamed;

import android.graphics.ColorMatrix;

public class ImageFilter {

    private final ColorMatrix colorMatrix;

    public ImageFilter() {
        this(new ColorMatrix());
    }

    public ImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
