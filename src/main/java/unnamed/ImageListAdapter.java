/*
 * Lists saved image paths in a grid and loads each file with Glide. The adapter works on the list
 * passed in and removes entries from it on delete. Listeners read the row's position at click
 * time, so a listener set at bind still points to the right file after earlier rows are removed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity.Garden_MyImageCreationActivity;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity.Garden_preview_activity;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * My Creations grid: a tap opens the image in Garden_preview_activity, the delete button removes
 * the file and the item, and the screen's empty view shows once the last one is gone.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<String> files;

    public ImageListAdapter(Activity activity, ArrayList<String> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.garden_item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Glide loads straight from the file path, and the wallpaper loader shows until decoding
        // finishes.
        Glide.with(activity).load(files.get(position)).placeholder(R.drawable.garden_wallpaper_loader).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Garden_preview_activity.class);
                // The path is sent under the extra key "parth", so whatever reads this intent has
                // to use that exact key.
                intent.putExtra("parth", files.get(holder.getAdapterPosition()));
                activity.startActivity(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The list entry and the row are removed only if the file itself was deleted, so a
                // failed delete leaves the item on screen.
                if (new File(files.get(pos)).delete()) {
                    files.remove(pos);
                    notifyItemRemoved(pos);
                }
                // Checked after every delete attempt, whether it succeeded or not. The empty view
                // is a static field on the creations screen.
                if (files.isEmpty()) {
                    Garden_MyImageCreationActivity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.creation_image);
            delete = view.findViewById(R.id.creation_delete);
        }
    }
}
