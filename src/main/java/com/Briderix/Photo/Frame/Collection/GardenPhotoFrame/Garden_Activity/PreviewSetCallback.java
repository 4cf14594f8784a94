package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import com.bumptech.glide.Glide;

import unnamed.AdManager;

/**
 * Runs after the ad closes. It records the item's id and loads its image, reading wallpaperList at
 * position at that moment.
 */
public class PreviewSetCallback implements AdManager.AdCallback {
    private final PreviewClickListener clickListener;

    public PreviewSetCallback(PreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete() {
        Garden_wallpaper_activity.wallpaperId = clickListener.wallpaperActivity.wallpaperList.get(clickListener.position).getId();
        Glide.with(clickListener.wallpaperActivity)
                .load(clickListener.wallpaperActivity.wallpaperList.get(clickListener.position).getImageUrl())
                .into(clickListener.wallpaperActivity.wallpaperPreview);
    }
}
