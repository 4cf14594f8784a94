// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import java.util.List;

public class FontCharacter {
    public static int hashFor(char character, String fontFamily, String style) { return 0; }
    public double getWidth() { return 0; }
    public List<ShapeGroup> getShapes() { return null; }
}
