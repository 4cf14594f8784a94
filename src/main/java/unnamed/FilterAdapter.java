/*
 * Supplies a RecyclerView with one square thumbnail per drawable id in the list it is given. Each
 * row is a bare ImageView built in code, and rows follow the order of that list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The dual editor's filter strip: one thumbnail per filter. Taps are handled by the screen's
 * FilterItemClickListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private final ArrayList<Integer> filterIds;

    public FilterAdapter(ArrayList<Integer> filterIds) {
        this.filterIds = filterIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 64 density-independent pixels converted to device pixels. At density 2.0 the cell is 128
        // px, and the padding below is 128 / 16 = 8 px on each side.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(filterIds.get(position));
    }

    @Override
    public int getItemCount() {
        return filterIds.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
