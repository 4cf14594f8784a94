/*
 * Binds a list of WallpaperItems into a RecyclerView grid using FrameAdapter's ViewHolder and the
 * garden_item_frame row layout. Each row loads the item's image URL through Glide with a loader
 * placeholder, and shows the lock icon only for premium items.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows wallpapers, with a lock on premium ones.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<WallpaperItem> items;

    /**
     * The grid reads from the given list itself rather than a copy, so getItemCount and binding
     * follow whatever that list holds at the time.
     */
    public WallpaperAdapter(Context context, boolean selectable, ArrayList<WallpaperItem> items, ArrayList<WallpaperItem> allItems, String type) {
        this.context = context;
        this.items = items;
    }

    @Override
    public FrameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.garden_item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameAdapter.ViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.garden_wallpaper_loader).into(holder.image);
        // The lock is visible only for the exact string "on". A null or any other value hides it,
        // and GONE also frees the space it takes.
        holder.lock.setVisibility("on".equals(item.getPremium()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
