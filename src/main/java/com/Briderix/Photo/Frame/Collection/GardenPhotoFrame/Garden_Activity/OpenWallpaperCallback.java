/*
 * Interstitial callback that opens Garden_wallpaper_activity for the listener's stored position,
 * setting the static wallpaperId and passing the item's image URL.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

public class OpenWallpaperCallback implements AdManager.AdCallback {

    public final DialogClickListener listener;

    public OpenWallpaperCallback(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // Reads from the owning activity's items list at the position the listener captured.
        Garden_wallpaper_activity.wallpaperId = listener.wallpaperOwner.items.get(listener.position).getId();
        listener.wallpaperOwner.startActivity(new Intent(listener.wallpaperOwner, Garden_wallpaper_activity.class).putExtra("wallpaper", listener.wallpaperOwner.items.get(listener.position).getImageUrl()));
    }
}
