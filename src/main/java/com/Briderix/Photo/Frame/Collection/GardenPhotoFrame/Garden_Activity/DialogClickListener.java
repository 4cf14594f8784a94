package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

/**
 * Click handler for the preview dialog card: dismisses the dialog, then shows the unlock ad before
 * loading the full frame.
 */
public class DialogClickListener implements View.OnClickListener  {
    public final Garden_MRG_ImageEditorActivity activity;
    public final Activity hostActivity;
    public final Dialog dialog;
    public final int position;

    public DialogClickListener(Garden_MRG_ImageEditorActivity activity, Activity hostActivity, Dialog dialog, int position) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Dismiss is skipped once the host activity is finishing; the ad still runs.
        if (this.hostActivity != null && !this.hostActivity.isFinishing()) {
            this.dialog.dismiss();
        }
        AdManager.showFrameUnlockAd(activity, new ReloadImageCallback(this));
    }

}
