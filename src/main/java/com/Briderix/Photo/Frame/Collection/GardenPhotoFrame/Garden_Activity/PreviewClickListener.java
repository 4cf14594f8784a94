/*
 * Handles a click on the premium preview card. It closes the dialog unless the activity is
 * finishing, then asks AdManager for an ad and passes along a PreviewSetCallback that holds this
 * listener, whose wallpaperActivity and position load the chosen item afterwards.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

public class PreviewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int position;
    public final Garden_wallpaper_activity wallpaperActivity;

    public PreviewClickListener(Garden_wallpaper_activity wallpaperActivity, Activity activity, Dialog dialog, int position) {
        this.wallpaperActivity = wallpaperActivity;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        AdManager.showAdOnClick(wallpaperActivity, new PreviewSetCallback(this));
    }
}
