/*
 * Ad callback that, when onComplete runs, opens Garden_MRG_ImageEditorActivity and passes it, as
 * the "frame" extra, the frame URL of the item at the listener's position in its owner activity's
 * item list.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

public class EditorLaunchCallback implements AdManager.AdCallback {
    public final DialogClickListener listener;

    public EditorLaunchCallback(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(listener.landscapOwner, Garden_MRG_ImageEditorActivity.class);
        intent.putExtra("frame", listener.landscapOwner.items.get(listener.position).getFrameUrl());
        listener.landscapOwner.startActivity(intent);
    }
}
