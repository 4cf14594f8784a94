/*
 * Runs after the rewarded ad started by EditorDialogClickListener and opens Garden_Edit_Activity
 * in editor mode. It reads editorList and editorMethod from the start activity when the ad ends,
 * so the stored position must still point at the same item then.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;

import unnamed.AdManager;

public class EditorOpenCallback implements AdManager.AdCallback {
    public final EditorDialogClickListener listener;

    public EditorOpenCallback(EditorDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        Garden_Edit_Activity.currentFrameId = listener.parent.editorList.get(listener.position).getId();
        Intent intent = new Intent(listener.parent, Garden_Edit_Activity.class);
        intent.putExtra("frame", listener.parent.editorList.get(listener.position).getFrameUrl());
        intent.putExtra("catid", listener.parent.editorList.get(listener.position).getId());
        // editorMethod is set by the row's item click before the preview dialog opens.
        intent.putExtra("method", listener.parent.editorMethod);
        intent.putExtra("option", "editor");
        listener.parent.startActivity(intent);
    }
}
