/*
 * Binds a list of FrameItems to inflated grid cells. Glide loads each preview URL into the cell's
 * image and shows a loader drawable until the image arrives. A lock icon is shown or hidden
 * according to the item's premium flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows frame previews, with a lock on premium ones. Taps are handled by the screen's
 * RecyclerItemClickHelper.ItemClickListener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<FrameItem> items;
    private final String type;

    public FrameAdapter(Context context, boolean selectable, ArrayList<FrameItem> items, ArrayList<FrameItem> allItems, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.garden_item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FrameItem item = items.get(position);
        // Any type string starting with "landscap" gets the landscape loader. Every other type
        // gets the portrait loader, including a type that differs only in letter case.
        int loader = type.startsWith("landscap") ? R.drawable.garden_wallpaper_loader : R.drawable.garden_portrait_loader;
        Glide.with(context).load(item.getPreviewUrl()).placeholder(loader).into(holder.image);
        // Only the exact string "on" shows the lock. Calling equals on the literal means a null
        // premium value does not throw and simply hides the lock.
        holder.lock.setVisibility("on".equals(item.getPremium()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView lock;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            lock = view.findViewById(R.id.item_lock);
        }
    }
}
