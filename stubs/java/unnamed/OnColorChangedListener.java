// Stand-in for the QuadFlask colour picker's OnColorChangedListener (JitPack only).
package unnamed;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
