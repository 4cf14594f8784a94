/*
 * Runs after the rewarded ad started by WallpaperDialogClickListener and opens
 * Garden_wallpaper_activity. It sets the static id first and passes the full image URL. The stored
 * position must still point at the same item in wallpaperList.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

public class WallpaperOpenCallback implements AdManager.AdCallback {
    public final WallpaperDialogClickListener listener;

    public WallpaperOpenCallback(WallpaperDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        Garden_wallpaper_activity.wallpaperId = listener.parent.wallpaperList.get(listener.position).getId();
        Intent intent = new Intent(listener.parent, Garden_wallpaper_activity.class);
        intent.putExtra("wallpaper", listener.parent.wallpaperList.get(listener.position).getImageUrl());
        listener.parent.startActivity(intent);
    }
}
