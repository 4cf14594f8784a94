// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class BaseLayer implements KeyframeAnimation.AnimationListener {
    public final Transform transform = new Transform();
    protected BaseLayer(CompositionDrawable drawable, LayerModel layerModel) {}
    @Override
    public void onValueChanged() {}
    public void addAnimation(KeyframeAnimation<?, ?> animation) {}
    public void removeAnimation(KeyframeAnimation<?, ?> animation) {}
    /**
     * This leaves outBounds as passed; the library's layer fills it with the layer's bounds.
     */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {}
    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {}
}
