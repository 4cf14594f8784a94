/*
 * Ends the frame-unlock path begun in the editor's preview dialog: once the ad is done, it loads
 * the tapped frame's full image into the editor's frame overlay.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import unnamed.AdManager;

public class ReloadImageCallback implements AdManager.AdCallback {
    public final DialogClickListener listener;

    public ReloadImageCallback(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // Reads the editor's frame list when the ad completes, so the item at that position then
        // is the one loaded.
        Glide.with(listener.editorActivity).load(listener.editorActivity.frameItems.get(listener.position).getFrameUrl()).placeholder(R.drawable.garden_landscap_loader).into(listener.editorActivity.frameImage);
    }


}
