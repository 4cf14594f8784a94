/*
 * Tests the frame effect screen. start() puts a plain-coloured 300×300 frame and frame id "101"
 * into static fields of the edit screen, then opens the screen with a type extra. Shared helpers
 * tap strip items by synthetic touch, read the centre pixel the image view draws, walk all
 * effects, drive the save dialog, block the Pictures folder and check media scanning; the
 * wallpaper tests reuse several of them. The tests cover saving with and without the watermark,
 * with the server up or down, and a failed write.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_HorizontalListView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.List;

import gardenserver.ContentServer;
import unnamed.SaveImageHQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Garden_flipactivityTest {

    /**
     * Fill of the test frame; effects are judged by how they change it at the image centre.
     */
    static final int COLOR = Color.rgb(200, 120, 60);

    /** Taps item position of the strip as a finger would. */
    static void tapStrip(Garden_HorizontalListView strip, int position) {
        // Taps at the child's horizontal centre and y 10, with down and up 50 ms apart, then idles
        // so the selected effect is applied.
        View child = strip.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int centre(ImageView view) {
        // Draws the view itself, so the pixel reflects scaling and any colour filter the view
        // applies, not only its drawable's bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Checks every effect of the strip on the shown image: 0 is the original, the others change it. */
    static void checkEffects(Garden_HorizontalListView strip, ImageView image) {
        int original = centre(image);
        // All 18 items must be present as children at once; walking down from 17 ends on item 0,
        // which leaves the image in its original state for the caller.
        assertEquals(18, strip.getChildCount());
        for (int i = 17; i >= 0; i--) {
            tapStrip(strip, i);
            if (i == 0) {
                assertEquals(original, centre(image));
            } else {
                assertNotEquals("effect " + i, original, centre(image));
            }
        }
    }

    /** Taps Save, lets the dialog lay out as a person would wait, then taps the dialog's button. */
    static Dialog save(Garden_flipactivity activity, int button) {
        // The main looper is idled so the dialog is showing before its button is looked up in the
        // latest dialog.
        activity.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /** Puts a plain file where the app's Pictures folder goes, so writing an image there fails. */
    static void blockPictures() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // Empties and removes any existing folder, then creates a plain file at its path;
        // createNewFile returning true confirms nothing was left there.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        folder.delete();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
    }

    /** The written file was handed to the media scanner as a PNG, and the scan broadcast names it. */
    static void assertScanned(File file) {
        // Both the path and the PNG type must have reached the scanner, and the last broadcast
        // sent must carry the file's Uri.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/png"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(file), sent.get(sent.size() - 1).getData());
    }

    Garden_flipactivity start(String type) {
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(COLOR);
        // The frame and its id go in through static fields before the build.
        Garden_Edit_Activity.frameBitmap = frame;
        Garden_Edit_Activity.currentFrameId = "101";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Garden_flipactivity.class).putExtra("type", type);
        Garden_flipactivity activity = Robolectric.buildActivity(Garden_flipactivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void effectsApplyAndSaveReportsWritesAndOpensThePreview() throws Exception {
        final ContentServer server = TestSupport.server();
        // The download count for id 101 is taken before the save, so the wait below looks for
        // exactly one more.
        final int downloads = server.downloadCount("101");
        Garden_flipactivity activity = start("frame");
        ImageView image = activity.findViewById(R.id.shareImg);
        assertSame(Garden_Edit_Activity.frameBitmap, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
        checkEffects((Garden_HorizontalListView) activity.findViewById(R.id.filter), image);
        tapStrip((Garden_HorizontalListView) activity.findViewById(R.id.filter), 3);

        Dialog dialog = save(activity, R.id.svadd);
        // svadd shows the watermark view and leads to one more request for id 101.
        assertEquals(View.VISIBLE, Garden_flipactivity.addwatermark.getVisibility());
        TestSupport.waitFor(() -> server.downloadCount("101") == downloads + 1);

        File file = new File(SaveImageHQ.savedImagePath);
        assertEquals(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)), file.getParentFile());
        assertScanned(file);
        // The file is the square picture alone, with the watermark in its lower right quarter.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Three samples in the top corners and the centre must all match one colour, and at least
        // one pixel in the lower-right quarter must differ from it.
        int picture = Color.rgb(55, 135, 195);
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(picture, saved.getPixel(0, 0));
        assertEquals(picture, saved.getPixel(saved.getWidth() - 1, 0));
        assertEquals(picture, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        boolean marked = false;
        for (int x = saved.getWidth() / 2; x < saved.getWidth(); x++) {
            for (int y = saved.getHeight() / 2; y < saved.getHeight(); y++) {
                marked |= saved.getPixel(x, y) != picture;
            }
        }
        assertTrue(marked);
        // After the save the dialog is gone and the preview screen has been started.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Garden_Save_PreViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineTheDialogCancelsOrSavesWithoutTheMark() throws Exception {
        TestSupport.noServer();
        Garden_flipactivity activity = start("editor");
        // Cancel dismisses the dialog, keeps the watermark view hidden and starts nothing.
        assertFalse(save(activity, R.id.cancledialog).isShowing());
        assertEquals(View.GONE, Garden_flipactivity.addwatermark.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        save(activity, R.id.svadd);
        Bitmap marked = BitmapFactory.decodeFile(SaveImageHQ.savedImagePath);
        // The first file is deleted after decoding, so the decode after the svno save can only
        // read that save's own write.
        new File(SaveImageHQ.savedImagePath).delete();
        save(activity, R.id.svno);
        assertEquals(View.GONE, Garden_flipactivity.addwatermark.getVisibility());
        Bitmap plain = BitmapFactory.decodeFile(SaveImageHQ.savedImagePath);
        // Even offline, the svno and svadd saves must produce different images.
        assertFalse(plain.sameAs(marked));
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
    }

    @Test
    public void aFailedWriteOpensNoPreview() throws Exception {
        TestSupport.noServer();
        blockPictures();
        // The path is cleared first, so a null afterwards proves the failed write recorded no
        // path.
        SaveImageHQ.savedImagePath = null;
        Garden_flipactivity activity = start("frame");
        save(activity, R.id.svadd);
        assertNull(SaveImageHQ.savedImagePath);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
