/*
 * Serves drawable ids through a BaseAdapter as square thumbnails and highlights the one at
 * selectedPosition. A fresh ImageView is built on every getView call instead of reusing
 * convertView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Effect thumbnails for Garden_HorizontalListView: one square ImageView per drawable id, the
 * selected one on a coloured background.
 */
public class IconAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> icons;
    /**
     * -1 matches no position, so nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public IconAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    /**
     * Only records the position. The highlight appears the next time getView runs, for instance
     * after the owner calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // A tenth of the 64 dp cell. At density 2.0 that is 128 / 10 = 12 px, because integer
        // division drops the fraction.
        imageView.setPadding(size / 10, size / 10, size / 10, size / 10);
        imageView.setImageResource(icons.get(position));
        imageView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FF7043") : Color.TRANSPARENT);
        return imageView;
    }
}
