package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

/**
 * Runs after the dialog ad. It reads the item at the stored position from the owner's current
 * list, then sets the static id and starts the wallpaper screen.
 */
public class OpenWallpaperCallback implements AdManager.AdCallback {

    public final DialogClickListener outer;

    public OpenWallpaperCallback(DialogClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        Garden_wallpaper_activity.wallpaperId = outer.owner.items.get(outer.position).getId();
        outer.owner.startActivity(new Intent(outer.owner, Garden_wallpaper_activity.class).putExtra("wallpaper", outer.owner.items.get(outer.position).getImageUrl()));
    }
}
