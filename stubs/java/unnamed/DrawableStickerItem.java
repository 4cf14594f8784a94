// Stand-in for StickerView's DrawableSticker (com.xiaopo.flying.sticker, not served here): a sticker showing a drawable.
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableStickerItem extends StickerItem {

    private final Drawable drawable;

    public DrawableStickerItem(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // This does not apply the sticker matrix, unlike the library's sticker; this StickerView
        // concatenates it.
        drawable.draw(canvas);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
