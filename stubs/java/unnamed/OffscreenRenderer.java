// Stand-in for GPUImage's PixelBuffer (an EGL surface, which this host lacks): renders a FilterRenderer into a new
// ARGB_8888 bitmap of the given size on the CPU.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class OffscreenRenderer {

    private final int width, height;
    private FilterRenderer renderer;

    public OffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        renderer.draw(new Canvas(bitmap), width, height);
        return bitmap;
    }

    public void destroy() {
        renderer = null;
    }
}
