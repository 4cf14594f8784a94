// Stand-in for the QuadFlask colour picker's ColorPickerView (com.github.QuadFlask:colorpicker, served by JitPack only):
// only its wheel-type enum is used.
package unnamed;

public class ColorDialog {

    public enum Style {
        FLOWER, CIRCLE
    }
}
