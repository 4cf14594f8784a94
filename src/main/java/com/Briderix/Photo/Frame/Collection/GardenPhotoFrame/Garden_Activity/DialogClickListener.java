/*
 * Handles a tap on the card of a frame preview dialog: it closes the dialog, then starts an ad
 * picked by which screen owns the dialog, and hands that ad a callback built around this listener.
 * Each public constructor fills exactly one of the four owner fields and leaves the other three
 * null. onClick tests the owners in a fixed order, so the constructor used alone decides the ad
 * call. The callbacks read the owner and position back from this listener's public fields once the
 * ad is done.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import unnamed.AdManager;

/**
 * The card tap of a preview dialog. The constructor used names the owner screen, which picks the ad
 * and the callback that follow the tap.
 */
public class DialogClickListener implements View.OnClickListener  {
    public final Garden_MRG_ImageEditorActivity editorActivity;
    public final Garden_all_wallpaper wallpaperOwner;
    public final Garden_frame_activity frameActivity;
    public final Garden_landscap_frame landscapOwner;
    public final Activity hostActivity;
    public final Dialog dialog;
    /**
     * Index into the owner's frame list; ReloadImageCallback uses it after the ad to pick which
     * frame to load.
     */
    public final int position;

    public DialogClickListener(Garden_MRG_ImageEditorActivity editorActivity, Activity hostActivity, Dialog dialog, int position) {
        this(editorActivity, null, null, null, hostActivity, dialog, position);
    }

    public DialogClickListener(Garden_all_wallpaper owner, Activity activity, Dialog dialog, final int position) {
        this(null, owner, null, null, activity, dialog, position);
    }

    public DialogClickListener(Garden_frame_activity frameActivity, Activity activity, Dialog dialog, int position) {
        this(null, null, frameActivity, null, activity, dialog, position);
    }

    public DialogClickListener(Garden_landscap_frame owner, Activity activity, Dialog dialog, int position) {
        this(null, null, null, owner, activity, dialog, position);
    }

    /**
     * Every public constructor funnels here, passing null for the owner kinds it does not take.
     */
    private DialogClickListener(Garden_MRG_ImageEditorActivity editorActivity, Garden_all_wallpaper wallpaperOwner, Garden_frame_activity frameActivity,
                                Garden_landscap_frame landscapOwner, Activity hostActivity, Dialog dialog, int position) {
        this.editorActivity = editorActivity;
        this.wallpaperOwner = wallpaperOwner;
        this.frameActivity = frameActivity;
        this.landscapOwner = landscapOwner;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed only while a host screen exists and is not finishing; the ad
        // call below runs either way.
        if (this.hostActivity != null && !this.hostActivity.isFinishing()) {
            this.dialog.dismiss();
        }
        // The editor path uses the frame-unlock ad and ReloadImageCallback; each other owner gets
        // its own ad call and callback.
        if (editorActivity != null) {
            AdManager.showFrameUnlockAd(editorActivity, new ReloadImageCallback(this));
        } else if (wallpaperOwner != null) {
            AdManager.showDialogAd(wallpaperOwner, new OpenWallpaperCallback(this));
        } else if (frameActivity != null) {
            AdManager.showVideoAd(frameActivity, new OpenEditCallback(this));
        } else {
            AdManager.showInterstitialThenRun(landscapOwner, new EditorLaunchCallback(this));
        }
    }

}
