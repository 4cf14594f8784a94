// Stand-in for the QuadFlask colour picker's ColorPickerClickListener (JitPack only).
package unnamed;

import android.content.DialogInterface;

public interface OnPositiveClickListener {
    void onPositiveClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
