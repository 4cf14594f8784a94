/*
 * Adapts RecyclerItemClickHelper's row-touch listener to a callback of its own. Each tap and long
 * press is passed straight through with the touched row view and its adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on the filter strip's rows into item callbacks.
 */
public class FilterItemClickListener extends RecyclerItemClickHelper.ItemClickListener {

    public interface OnItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public FilterItemClickListener(Context context, RecyclerView recyclerView, final OnItemClickCallback callback) {
        super(context, recyclerView, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                callback.onItemClick(view, position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                // The inner callback's onLongItemClick is forwarded to this interface's
                // onItemLongClick; the two method names differ.
                callback.onItemLongClick(view, position);
            }
        });
    }
}
