/*
 * Handles a tap on the editor preview card. It closes the dialog unless its activity is finishing,
 * then shows a rewarded ad whose EditorOpenCallback opens the editor for the stored position. The
 * fields are read later by that callback.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

public class EditorDialogClickListener implements View.OnClickListener {
    public final Garden_Start_Activity parent;
    public final Activity activity;
    public final Dialog dialog;
    public final int position;

    public EditorDialogClickListener(Garden_Start_Activity parent, Activity activity, Dialog dialog, int position) {
        this.parent = parent;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The ad is requested even when the dismiss is skipped.
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        AdManager.showRewarded(parent, new EditorOpenCallback(this));
    }
}
