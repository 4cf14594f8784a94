package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

/**
 * Handles a tap on the preview card. It closes the dialog only while the activity is still alive,
 * then shows a dialog ad before opening the wallpaper.
 */
public class DialogClickListener implements View.OnClickListener {


    public final  Activity activity;
    public final int position;
    public final Garden_all_wallpaper owner;
    public final Dialog dialog;

    public DialogClickListener(Garden_all_wallpaper owner, Activity activity, Dialog dialog, final int position) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }



    @Override
    public void onClick(View view) {
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        AdManager.showDialogAd(owner, new OpenWallpaperCallback(this));
    }


}
