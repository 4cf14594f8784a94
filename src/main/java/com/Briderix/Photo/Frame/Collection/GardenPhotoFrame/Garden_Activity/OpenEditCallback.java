/*
 * Ad callback that, once the ad finishes, opens Garden_Edit_Activity for the frame at the
 * listener's position. It passes the same extras that the frame list's own tap path sends.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

public class OpenEditCallback implements AdManager.AdCallback {

        public final DialogClickListener dialogClickListener;

        public OpenEditCallback(DialogClickListener dialogClickListener) {
            this.dialogClickListener = dialogClickListener;
        }

        @Override
        public void onComplete() {
            Intent i = new Intent(dialogClickListener.frameActivity, Garden_Edit_Activity.class);
            i.putExtra("frame",
                    dialogClickListener.frameActivity.items.get(dialogClickListener.position).getFrameUrl());
            i.putExtra("catid", Garden_frame_activity.catid);
            i.putExtra("method", "get_image_photo_frame");
            i.putExtra("option", "frame");
            dialogClickListener.frameActivity.startActivity(i);
        }
    }
