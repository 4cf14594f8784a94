// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Path;

public class ContentGroup {
    public ContentGroup(CompositionDrawable drawable, BaseLayer layer, ShapeGroup shapeGroup, Composition composition) {}
    public Path getPath() { return null; }
}
