// Stand-in for the QuadFlask colour picker's OnColorSelectedListener (JitPack only).
package unnamed;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
