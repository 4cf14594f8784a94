// Stand-in for the QuadFlask colour picker's ColorPickerDialogBuilder (com.github.QuadFlask:colorpicker, JitPack only):
// an AlertDialog with a row of `density` hue swatches plus white and black; a tap picks a colour, the positive button
// hands it over. The wheel type is accepted and ignored.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int color;
    private int density = 8;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;

    private ColorDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder initialColor(int color) {
        this.color = color;
        return this;
    }

    public ColorDialogBuilder wheelType(ColorDialog.Style style) {
        return this;
    }

    public ColorDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        this.changedListener = listener;
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectedListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final OnPositiveClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The library passes the colours of all its slots as the array; this stub passes
                // one element, the last tapped swatch or the initial colour.
                listener.onPositiveClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        final LinearLayout row = new LinearLayout(context);
        row.setPadding(12, 12, 12, 12);
        row.setBackgroundColor(Color.LTGRAY);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density + 2; i++) {
            // In the library, density sets how many dots the wheel shows; here it counts hue
            // swatches 360/density degrees apart, so 8 gives 0, 45 … 315, then white and black.
            final int swatch = i < density ? Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}) : (i == density ? Color.WHITE : Color.BLACK);
            View cell = new View(context);
            cell.setBackgroundColor(swatch);
            cell.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    color = swatch;
                    row.setBackgroundColor(swatch);
                    if (changedListener != null) changedListener.onColorChanged(swatch);
                    if (selectedListener != null) selectedListener.onColorSelected(swatch);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, size, 1f));
        }
        builder.setView(row);
        return builder.create();
    }
}
