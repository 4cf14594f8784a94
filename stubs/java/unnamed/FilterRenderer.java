// Stand-in for GPUImage's GPUImageRenderer (OpenGL, which this host lacks): a CPU renderer that draws its bitmap on a
// Canvas through the filter's colour matrix, turned by the rotation and mirrored by the flips, stretched to the target.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public class FilterRenderer {

    private ImageFilter filter;
    private Bitmap bitmap;
    private RotationMode rotation = RotationMode.NORMAL;
    private boolean flipHorizontal, flipVertical;

    public FilterRenderer(ImageFilter filter) {
        this.filter = filter;
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    /** The bitmap is only read, so it is never recycled here. */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
    }

    public void setRotation(RotationMode rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public boolean isFlippedHorizontally() {
        return flipHorizontal;
    }

    public boolean isFlippedVertically() {
        return flipVertical;
    }

    void draw(Canvas canvas, int width, int height) {
        if (bitmap == null) {
            return;
        }
        boolean quarter = rotation == RotationMode.ROTATION_90 || rotation == RotationMode.ROTATION_270;
        float turnedWidth = quarter ? bitmap.getHeight() : bitmap.getWidth();
        float turnedHeight = quarter ? bitmap.getWidth() : bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation.ordinal() * 90);
        matrix.postScale((flipHorizontal ? -1 : 1) * width / turnedWidth, (flipVertical ? -1 : 1) * height / turnedHeight);
        matrix.postTranslate(width / 2f, height / 2f);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
