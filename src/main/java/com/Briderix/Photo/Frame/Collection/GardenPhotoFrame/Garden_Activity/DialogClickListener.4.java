package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

/**
 * Click handler for the preview dialog's card. It carries the owning activity, the dialog and the
 * item position.
 */
public class DialogClickListener implements View.OnClickListener {
    public final Garden_landscap_frame owner;
    public final Activity activity;
    public final Dialog dialog;
    public final int position;

    public DialogClickListener(Garden_landscap_frame owner, Activity activity, Dialog dialog, int position) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only while the activity is still running. The interstitial and editor launch
        // follow either way.
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        AdManager.showInterstitialThenRun(owner, new EditorLaunchCallback(this));
    }
}
