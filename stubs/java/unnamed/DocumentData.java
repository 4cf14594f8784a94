// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

import android.graphics.PointF;

public class DocumentData {
    public enum Justification { LEFT_ALIGN, RIGHT_ALIGN, CENTER }
    public String text;
    public String fontName;
    public float size;
    public float lineHeight;
    public float baselineShift;
    public float strokeWidth;
    public int tracking;
    public int color;
    public int strokeColor;
    public Justification justification;
    public boolean strokeOverFill;
    public PointF boxPosition;
    public PointF boxSize;
}
