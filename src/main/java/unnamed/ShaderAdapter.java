package unnamed;

import android.content.Context;

/**
 * Grid of texture thumbnails; the same swatch grid as ColorAdapter.
 */
public class ShaderAdapter extends ColorAdapter {

    public ShaderAdapter(Context context, int[] resIds) {
        super(context, resIds);
    }
}
