package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import unnamed.AdManager;

/**
 * Loads the full frame image once the unlock ad completes.
 */
public class ReloadImageCallback implements AdManager.AdCallback {
    public final DialogClickListener parent;

    public ReloadImageCallback(DialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        // The position is looked up when the ad completes. The shown code only appends to
        // frameItems, so the index still names the same frame.
        Glide.with(parent.activity).load(parent.activity.frameItems.get(parent.position).getFrameUrl()).placeholder(R.drawable.garden_landscap_loader).into(parent.activity.frameImage);
    }


}
