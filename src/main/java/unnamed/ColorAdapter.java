/*
 * Serves the given resource ids as square image cells for an AdapterView. getItem returns the id
 * and getItemId returns the position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of image swatches, one per resource id (colour swatches, texture thumbnails).
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final int[] resIds;

    public ColorAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    public int getCount() {
        return resIds.length;
    }

    public Object getItem(int i) {
        return resIds[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        // Reuses the recycled view when it is an ImageView, and otherwise creates a new one.
        ImageView cell = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        // Cells are 48 dp square, which is 96 px at density 2.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setImageResource(resIds[i]);
        return cell;
    }
}
