// Stand-in for StickerView's Sticker (com.xiaopo.flying.sticker, not served here): something drawn by a StickerView
// at its own matrix.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class StickerItem {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();
}
