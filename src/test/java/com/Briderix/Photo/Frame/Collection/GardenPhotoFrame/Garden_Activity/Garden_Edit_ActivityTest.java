/*
 * Robolectric tests of Garden_Edit_Activity, started the way home's frame row starts it. They
 * cover loading the frame strip from the content server, choosing free and premium frames, and
 * picking a gallery photo through the chooser, UCrop and the flip or eraser screen. They also
 * cover moving, zooming and flipping the photo, and adding stickers before saving. Results pass
 * through static fields such as ImageHolder.bitmap, Garden_FlipImageActivity.currentBitmap,
 * Garden_sticker_activity.selectedBitmap, frameBitmap and currentFrameId. Each test therefore sets
 * the input field before delivering a result and reads the output field afterwards. The overlaid
 * frame is identified by the colour of one pixel near its corner.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Garden_Edit_ActivityTest {

    // border colours of the server's frame_green, frame_blue, frame_rose and editor_purple images
    private static final int GREEN = 0xFF2E8B57, BLUE = 0xFF3C6EC8, ROSE = 0xFFD6406E, PURPLE = 0xFF8246AA;

    @Before
    public void setUp() throws Exception {
        // Every test starts with the server up; a test that needs it down calls
        // TestSupport.noServer() itself.
        TestSupport.server();
    }

    /** Starts the editor the way home's frame row does. */
    private Garden_Edit_Activity start(String option, String method, String catId) throws Exception {
        // The frame extra is the base URL from the garden.base_url system property plus the green
        // frame for option "frame" and the purple editor image for any other option.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Garden_Edit_Activity.class)
                .putExtra("frame", System.getProperty("garden.base_url") + (option.equals("frame") ? "images/frame_green.png" : "images/editor_purple.png")).putExtra("catid", catId)
                .putExtra("method", method).putExtra("option", option);
        Garden_Edit_Activity activity = Robolectric.buildActivity(Garden_Edit_Activity.class, intent).setup().get();
        // The strip load is over, whether it produced items or an error, once pb_quote_by_cat is
        // GONE.
        TestSupport.waitFor(() -> activity.findViewById(R.id.pb_quote_by_cat).getVisibility() == View.GONE);
        return activity;
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one ARGB colour, so any sampled point reads back that colour.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds flat x, y pairs, one pair per pointer; (100, 100, 200, 100) makes two pointers
        // with ids 0 and 1. An odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The event goes straight to
        // dispatchTouchEvent, so the view's own touch handling decides which child gets it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Waits until the frame over the photo is drawn in the colour of the given server frame. */
    private static void waitForFrame(Activity activity, int color) throws Exception {
        ImageView frame = activity.findViewById(R.id.mainfram);
        // Only a BitmapDrawable counts, and its pixel (2, 2) near the top-left corner must match
        // exactly.
        TestSupport.waitFor(() -> frame.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(2, 2) == color);
    }

    /** Gallery pick -> UCrop stand-in -> flip/eraser screen; returns the intent of that screen. */
    private Intent pickPhoto(Garden_Edit_Activity activity, int color) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.gallery).performClick();
        // The gallery button starts a chooser for a result. That chooser is answered below with a
        // file URI, as if a photo had been picked.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 200 x 100 PNG in the requested colour to a temp file, so the URI resolves
            // to real bytes.
            solid(200, 100, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // UCropActivity is only created, and its result code and data, whatever they are, are
        // passed back to the editor unchanged.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).create().get();
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // the editor decoded the crop into ImageHolder
        assertNotNull(ImageHolder.bitmap);
        // The editor then starts the flip or eraser screen for a result, and its intent is
        // returned for the caller to answer.
        return shadow.getNextStartedActivityForResult().intent;
    }

    @Test
    public void opensWithFrameLoadsStripAndTapChangesFrame() throws Exception {
        int before = TestSupport.server().requestCount("get_all_image_photo_frame");
        Garden_Edit_Activity activity = start("frame", "get_all_image_photo_frame", "101");
        // Opening the editor sends exactly one strip request.
        assertEquals(before + 1, TestSupport.server().requestCount("get_all_image_photo_frame"));
        RecyclerView list = activity.findViewById(R.id.recycler_frame);
        assertEquals(6, list.getAdapter().getItemCount());
        waitForFrame(activity, GREEN);
        // the strip is as tall as its rows, so each thumbnail shows whole
        assertEquals(list.getHeight(), list.getChildAt(0).getHeight());

        int views = TestSupport.server().viewCount(activity.frameItems.get(2).getId());
        TestSupport.tapItem(list, 2);
        // currentFrameId changes on the tap itself. The view-count rise comes later and is polled
        // for.
        assertEquals(activity.frameItems.get(2).getId(), Garden_Edit_Activity.currentFrameId);
        waitForFrame(activity, BLUE);
        TestSupport.waitFor(() -> TestSupport.server().viewCount(activity.frameItems.get(2).getId()) == views + 1);

        // a premium frame goes through the preview dialog first
        TestSupport.tapItem(list, 1);
        assertEquals("on", activity.frameItems.get(1).getPremium());
        // A premium tap leaves the previous frame current until showim in the preview dialog is
        // clicked.
        assertEquals(activity.frameItems.get(2).getId(), Garden_Edit_Activity.currentFrameId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.showim).performClick();
        assertEquals(activity.frameItems.get(1).getId(), Garden_Edit_Activity.currentFrameId);
        waitForFrame(activity, ROSE);
    }

    @Test
    public void stripShowsServerErrorTryAgainAndEmptyCategory() throws Exception {
        TestSupport.noServer();
        // With the server down at start, the strip shows err_server in tv_empty. Try again after
        // the server returns makes the strip visible with items.
        Garden_Edit_Activity offline = start("frame", "get_all_image_photo_frame", "1");
        assertEquals(offline.getString(R.string.err_server), ((TextView) offline.findViewById(R.id.tv_empty)).getText().toString());
        TestSupport.server();
        offline.findViewById(R.id.btn_empty_try).performClick();
        RecyclerView strip = offline.findViewById(R.id.recycler_frame);
        TestSupport.waitFor(() -> strip.getVisibility() == View.VISIBLE);
        assertTrue(strip.getAdapter().getItemCount() > 0);
        // Category 999 has no frames under get_image_photo_frame, so the empty text shows and
        // reachedEnd is set.
        Garden_Edit_Activity empty = start("frame", "get_image_photo_frame", "999");
        assertEquals(empty.getString(R.string.err_no_quotes_found), ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
        assertTrue(empty.reachedEnd);
    }

    @Test
    public void galleryPhotoIsCroppedHandedOnAndShownOnReturn() throws Exception {
        // After the crop, option "frame" leads to Garden_FlipImageActivity and option "editor"
        // leads to Garden_bi_EraserActivity.
        String[][] modes = {{"frame", Garden_FlipImageActivity.class.getName()}, {"editor", Garden_bi_EraserActivity.class.getName()}};
        for (String[] mode : modes) {
            Garden_Edit_Activity activity = start(mode[0], "get_all_image_photo_editor", "2");
            Intent next = pickPhoto(activity, Color.RED);
            assertEquals(mode[1], next.getComponent().getClassName());
            // Both screens' results are read from Garden_FlipImageActivity.currentBitmap, so it is
            // set before the OK result, which carries no data.
            Garden_FlipImageActivity.currentBitmap = solid(200, 100, Color.BLUE);
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
            ImageView photo = activity.findViewById(R.id.imageeffect);
            // assertSame requires that the very same instance is both shown and stored in
            // ImageHolder.
            assertSame(Garden_FlipImageActivity.currentBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
            assertSame(Garden_FlipImageActivity.currentBitmap, ImageHolder.bitmap);
        }
    }

    @Test
    public void photoMovesAndZoomsUnderTheFrame() throws Exception {
        Garden_Edit_Activity activity = start("frame", "get_all_image_photo_frame", "1");
        Garden_FlipImageActivity.currentBitmap = solid(200, 100, Color.RED);
        shadowOf(activity).receiveResult(pickPhoto(activity, Color.RED), Activity.RESULT_OK, null);
        ImageView photo = activity.findViewById(R.id.imageeffect);
        // touches go to the square under the frame and pass the frame and the empty sticker layer
        View square = activity.findViewById(R.id.mainframelayout);
        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        // A one-finger drag from (100, 100) to (140, 130) must move the image matrix by exactly
        // (40, 30).
        touch(square, MotionEvent.ACTION_DOWN, 100, 100);
        touch(square, MotionEvent.ACTION_MOVE, 140, 130);
        touch(square, MotionEvent.ACTION_UP, 140, 130);
        photo.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 40, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.01);
        touch(square, MotionEvent.ACTION_DOWN, 100, 100);
        // ACTION_POINTER_DOWN with index 1 shifted into the action's pointer bits adds a second
        // finger at (200, 100), 100 px from the first.
        touch(square, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // Moving the second finger to (300, 100) widens the spacing from 100 to 200 px, so the
        // scale must double.
        touch(square, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        photo.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MSCALE_X] * 2, after[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void flipMirrorsThePhotoOnEveryPress() throws Exception {
        Garden_Edit_Activity activity = start("frame", "get_all_image_photo_frame", "1");
        Garden_FlipImageActivity.currentBitmap = solid(200, 100, Color.RED);
        // A single blue pixel at the top-left marks the photo's orientation.
        Garden_FlipImageActivity.currentBitmap.setPixel(0, 0, Color.BLUE);
        shadowOf(activity).receiveResult(pickPhoto(activity, Color.RED), Activity.RESULT_OK, null);
        activity.findViewById(R.id.flip).performClick();
        // A flip mirrors horizontally, so x 0 maps to 199 in the 200-wide image. A second press
        // brings it back to x 0, and each press replaces ImageHolder.bitmap.
        assertEquals(Color.BLUE, ImageHolder.bitmap.getPixel(199, 0));
        activity.findViewById(R.id.flip).performClick();
        assertEquals(Color.BLUE, ImageHolder.bitmap.getPixel(0, 0));
    }

    @Test
    public void stickersAndTextLandInTheStickerLayoutAndSaveOpensEffects() throws Exception {
        Garden_Edit_Activity activity = start("editor", "get_all_image_photo_editor", "2");
        Garden_FlipImageActivity.currentBitmap = solid(200, 100, Color.RED);
        shadowOf(activity).receiveResult(pickPhoto(activity, Color.RED), Activity.RESULT_OK, null);
        activity.findViewById(R.id.bsticker).performClick();
        // The sticker button starts Garden_sticker_cat for a result. An OK result adds
        // Garden_sticker_activity.selectedBitmap, here a 50 x 50 green square, to the sticker
        // layout.
        Intent stickers = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Garden_sticker_cat.class.getName(), stickers.getComponent().getClassName());
        Garden_sticker_activity.selectedBitmap = solid(50, 50, Color.GREEN);
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent());
        activity.findViewById(R.id.ivtext).performClick();
        // The text button starts Garden_Text_Activity without asking for a result. The text
        // sticker, a 50 x 50 blue square, is added next through the static addStickerBitmap.
        assertEquals(Garden_Text_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Garden_Edit_Activity.addStickerBitmap(solid(50, 50, Color.BLUE));
        // drag the text sticker 100 px right, off the picture sticker
        View layer = activity.findViewById(R.id.sticker_layout);
        // c is half the layer's width and is used for both coordinates, so the drag starts at the
        // centre when the layer is square.
        int c = layer.getWidth() / 2;
        touch(layer, MotionEvent.ACTION_DOWN, c, c);
        touch(layer, MotionEvent.ACTION_MOVE, c + 100, c);
        touch(layer, MotionEvent.ACTION_UP, c + 100, c);

        waitForFrame(activity, PURPLE);
        // framedone draws the square into the static frameBitmap, the same width as the sticker
        // layer, and starts Garden_flipactivity with type "editor".
        activity.findViewById(R.id.framedone).performClick();
        Bitmap saved = Garden_Edit_Activity.frameBitmap;
        assertEquals(layer.getWidth(), saved.getWidth());
        assertEquals(PURPLE, saved.getPixel(2, 2));
        // For a 400 px layer, c = 200, which samples the photo at (75, 125), the green sticker at
        // (134, 200) and the moved blue sticker at (350, 200).
        assertEquals(Color.RED, saved.getPixel(c * 3 / 8, c * 5 / 8));
        assertEquals(Color.GREEN, saved.getPixel(c - c / 3, c));
        assertEquals(Color.BLUE, saved.getPixel(c + c * 3 / 4, c));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Garden_flipactivity.class.getName(), next.getComponent().getClassName());
        assertEquals("editor", next.getStringExtra("type"));
    }
}
