/*
 * Runs after the rewarded ad started by PortraitDialogClickListener and opens Garden_Edit_Activity
 * in frame mode. It reads frameList when the ad ends, so the stored position must still point at
 * the same frame then.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

public class FrameOpenCallback implements AdManager.AdCallback {
    public final PortraitDialogClickListener listener;

    public FrameOpenCallback(PortraitDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        Garden_Edit_Activity.currentFrameId = listener.parent.frameList.get(listener.position).getId();
        Intent intent = new Intent(listener.parent, Garden_Edit_Activity.class);
        intent.putExtra("frame", listener.parent.frameList.get(listener.position).getFrameUrl());
        intent.putExtra("catid", listener.parent.frameList.get(listener.position).getId());
        // Unlike the editor path, this method name is fixed rather than read from the activity.
        intent.putExtra("method", "get_all_image_photo_frame");
        intent.putExtra("option", "frame");
        listener.parent.startActivity(intent);
    }
}
