/*
 * Binds a list of Stickers to grid cells, each an ImageView built in code. Glide loads the
 * sticker's image URL into the cell and shows a loader drawable until the image arrives.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows sticker images in a grid, one cell per sticker. Taps are handled by the screen's
 * RecyclerItemClickHelper.ItemClickListener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Sticker> stickers;

    public StickerAdapter(Context context, boolean selectable, ArrayList<Sticker> stickers, ArrayList<Sticker> allStickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // The cell height comes from a dimension resource in pixels, and the width fills the
        // column given by the layout manager.
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_cell);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // Padding is a tenth of the cell height on every side, so a 120 px cell gets 12 px.
        image.setPadding(size / 10, size / 10, size / 10, size / 10);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(stickers.get(position).getImageUrl()).placeholder(R.drawable.garden_sticker_cat_loader).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        /**
         * The row view is the ImageView itself, so no view lookup is needed.
         */
        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
