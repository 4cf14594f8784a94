// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.Rect;
import java.util.Map;

public class Composition {
    public Map<Integer, FontCharacter> getCharacters() { return null; }
    public Map<String, Font> getFonts() { return null; }
    public Rect getBounds() { return null; }
}
