package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

/**
 * Dismisses the preview dialog only while its activity is still alive, then always plays a video
 * ad. The edit screen opens from OpenEditCallback.
 */
public class DialogClickListener implements View.OnClickListener {

        public final Garden_frame_activity frameActivity;
        public final Activity activity;
        public final Dialog dialog;
        public final int position;

        public DialogClickListener(Garden_frame_activity frameActivity, Activity activity, Dialog dialog, int position) {
            this.frameActivity = frameActivity;
            this.activity = activity;
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (activity != null && !activity.isFinishing()) {
                dialog.dismiss();
            }

            AdManager.showVideoAd(frameActivity, new OpenEditCallback(this));
        }
    }
