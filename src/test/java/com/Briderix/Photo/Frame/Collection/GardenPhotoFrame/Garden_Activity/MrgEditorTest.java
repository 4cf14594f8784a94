/*
 * Robolectric tests for the dual-photo editor as the dual-frame screen starts it, with the frame
 * URL served by the local content server and native graphics so bitmap pixels can be read. Each
 * test starts with the two static photo slots cleared, then picks photos through the gallery round
 * trip that pick builds, optionally cuts them on the cut screen, and checks pixels of the shown
 * bitmaps. The editor also loads the frame list from the server with paging, and shows the shared
 * empty panel on errors. Because picks, stickers and the saved result pass through static fields,
 * the order of calls within a test decides which slot a photo fills.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import gardenserver.ContentServer;
import unnamed.RecyclerItemClickHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dual editor as Garden_landscap_frame starts it, with the content server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MrgEditorTest {

    /**
     * Every channel of this colour stays between 50 and 205, so a brightness shift of ±50 never
     * saturates red or green, and the test can tell any filter's change from the original.
     */
    private static final int ORANGE = Color.rgb(200, 80, 40);
    private ContentServer server;
    private Garden_MRG_ImageEditorActivity editor;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        // The slots and mode are static fields, so they are reset here, before the activity is
        // built, to keep one test's picks out of the next.
        Garden_MRG_ImageEditorActivity.firstBitmap = null;
        Garden_MRG_ImageEditorActivity.secondBitmap = null;
        Garden_MRG_ImageEditorActivity.mode = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Garden_MRG_ImageEditorActivity.class)
                .putExtra("frame", server.baseUrl() + "images/dual_orange.png");
        editor = Robolectric.buildActivity(Garden_MRG_ImageEditorActivity.class, intent).setup().get();
    }

    /** A photo of the given colour with a white margin, picked in the gallery; returns the cut screen's intent. */
    private Intent pick(int colour) throws Exception {
        // A 40x30 white photo with a 20x10 block of the colour at x 10..29 and y 10..19, so (20,
        // 15) lies inside the block and (0, 0) and (39, 29) lie in the margin.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 10; x < 30; x++) {
            for (int y = 10; y < 20; y++) {
                photo.setPixel(x, y, colour);
            }
        }
        // The photo is written as a PNG to a temporary file so the editor can read it back through
        // a file Uri.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.btn_add_photo).performClick();
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivering the gallery result by hand makes the editor load the photo and then start the
        // cut screen with it.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cut = shadow.getNextStartedActivity();
        assertEquals(Garden_MRG_ImageCutActivity.class.getName(), cut.getComponent().getClassName());
        return cut;
    }

    private void pickAndKeep(int colour) throws Exception {
        // Cancelling the cut keeps the uncut photo; a first call fills the first slot and a second
        // call fills the second.
        shadowOf(editor).receiveResult(pick(colour), Activity.RESULT_CANCELED, null);
    }

    private static Bitmap shown(ImageView view) {
        // Throws a ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void picksOnePhotoForEachSlot() throws Exception {
        pickAndKeep(ORANGE);
        pickAndKeep(Color.BLUE);
        assertEquals(ORANGE, shown(editor.firstImageView).getPixel(20, 15));
        assertEquals(Color.BLUE, shown(editor.secondImageView).getPixel(20, 15));
        // The second view shows the very bitmap held in the static field, not a copy.
        assertSame(Garden_MRG_ImageEditorActivity.secondBitmap, shown(editor.secondImageView));
    }

    @Test
    public void loadsTheDualFramesAndChangesTheFrame() throws Exception {
        TestSupport.waitFor(() -> editor.frameItems.size() == ContentServer.PAGE_SIZE);
        RecyclerView list = editor.findViewById(R.id.recycler_frame);
        assertEquals(View.VISIBLE, list.getVisibility());
        TestSupport.tapItem(list, 0);
        // lastSelectedId is a static field on the dual-frame screen, set by the tap.
        assertEquals("301", Garden_landscap_frame.lastSelectedId);
        // Waits until the server has counted one view for 301 and the first item shows the count
        // the server sent back.
        TestSupport.waitFor(() -> server.viewCount("301") == 1 && "19".equals(editor.frameItems.get(0).getViewCount()));
        // 302 is locked: its preview dialog, then the ad stand-in, then the blue frame
        TestSupport.tapItem(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.showim).performClick();
        assertFalse(dialog.isShowing());
        // The frame image is loaded asynchronously; the wait ends once pixel (2, 2) has more blue
        // than red, which means the blue frame has replaced the orange one.
        TestSupport.waitFor(() -> editor.frameImage.getDrawable() instanceof BitmapDrawable
                && Color.blue(shown(editor.frameImage).getPixel(2, 2)) > Color.red(shown(editor.frameImage).getPixel(2, 2)));
    }

    @Test
    public void scrollingLoadsTheLastPageThenStopsWithTheListShown() throws Exception {
        TestSupport.waitFor(() -> editor.frameItems.size() == ContentServer.PAGE_SIZE);
        RecyclerView list = editor.findViewById(R.id.recycler_frame);
        // The list scrolls sideways; a 5000-pixel scroll reaches its end and asks for the next
        // page.
        list.scrollBy(5000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The second page brings the list to 7 items, and the next scroll gets an empty page,
        // which sets reachedEnd.
        TestSupport.waitFor(() -> editor.frameItems.size() == 7);
        list.scrollBy(5000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitFor(() -> editor.reachedEnd);
        assertEquals(7, editor.frameItems.size());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, editor.emptyLayout.getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorAndTryAgainLoads() throws Exception {
        TestSupport.noServer();
        try {
            // The activity is rebuilt without the frame extra while the server is down, so only
            // the list load is under test.
            editor = Robolectric.buildActivity(Garden_MRG_ImageEditorActivity.class, new Intent()).setup().get();
            TestSupport.waitFor(() -> editor.emptyLayout.getVisibility() == View.VISIBLE);
            assertEquals(editor.getString(R.string.err_server), ((TextView) editor.findViewById(R.id.tv_empty)).getText().toString());
            assertEquals(View.GONE, editor.findViewById(R.id.recycler_frame).getVisibility());
        } finally {
            // The finally block restores the server even when an assertion above fails, so later
            // tests are not left without one.
            TestSupport.server();
        }
        editor.findViewById(R.id.btn_empty_try).performClick();
        TestSupport.waitFor(() -> editor.frameItems.size() == ContentServer.PAGE_SIZE);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.recycler_frame).getVisibility());
        assertEquals(View.GONE, editor.emptyLayout.getVisibility());
    }

    /** On the cut screen: a tap on the photo's left margin, then Done, and back to the editor. */
    private void cutTheMargin(Intent request) {
        // visible() attaches the window so the views are measured, which makes getHeight()
        // non-zero for the touch below.
        Garden_MRG_ImageCutActivity cut = Robolectric.buildActivity(Garden_MRG_ImageCutActivity.class, request).setup().visible().get();
        View image = cut.findViewById(R.id.cut_image);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x 3, halfway down, falls on the photo's white left margin.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 3, image.getHeight() / 2f, 0));
        cut.findViewById(R.id.cut_done).performClick();
        assertTrue(cut.isFinishing());
        // The cut screen and the editor are separate controllers, so its result code is passed
        // back to the editor by hand.
        shadowOf(editor).receiveResult(request, shadowOf(cut).getResultCode(), null);
    }

    @Test
    public void cutClearsTheTappedBackgroundOfThePickedPhoto() throws Exception {
        cutTheMargin(pick(ORANGE));
        Bitmap photo = shown(editor.firstImageView);
        // Both opposite corners turn transparent, so the whole white margin around the block is
        // cleared, not only the tapped spot, while the coloured block stays.
        assertEquals(Color.TRANSPARENT, photo.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, photo.getPixel(39, 29));
        assertEquals(ORANGE, photo.getPixel(20, 15));
    }

    @Test
    public void repickingTheSecondSlotCutsTheSecondPhoto() throws Exception {
        pickAndKeep(ORANGE);
        pickAndKeep(Color.BLUE);
        // With both slots full, a third pick replaces the second slot, and the cut applies to that
        // photo only.
        cutTheMargin(pick(Color.GREEN));
        assertEquals(Color.TRANSPARENT, shown(editor.secondImageView).getPixel(0, 0));
        assertEquals(Color.GREEN, shown(editor.secondImageView).getPixel(20, 15));
        // The first slot's bitmap keeps its white margin, which shows the cut did not touch it.
        assertEquals(Color.WHITE, Garden_MRG_ImageEditorActivity.firstBitmap.getPixel(0, 0));
    }

    @Test
    public void eachFilterChangesTheShownPhoto() throws Exception {
        pickAndKeep(ORANGE);
        editor.findViewById(R.id.btn_filter).performClick();
        RecyclerView filters = editor.findViewById(R.id.filter_RecyclerView);
        assertEquals(View.VISIBLE, editor.filterPanel.getVisibility());
        // Filter 0 must leave the colour unchanged, and every other filter must change the pixel
        // at the block's centre.
        for (int i = 0; i < RecyclerItemClickHelper.getFilterList().size(); i++) {
            TestSupport.tapItem(filters, i);
            // Each tap replaces firstFiltered, and the image view must show that same bitmap.
            assertSame(editor.firstFiltered, shown(editor.firstImageView));
            int pixel = editor.firstFiltered.getPixel(20, 15);
            if (i == 0) {
                assertEquals(ORANGE, pixel);
            } else {
                assertNotEquals("filter " + i, ORANGE, pixel);
            }
        }
    }

    @Test
    public void brightnessShiftsTheColoursBySeekValue() throws Exception {
        pickAndKeep(ORANGE);
        editor.findViewById(R.id.btn_brightness).performClick();
        SeekBar seekBar = editor.findViewById(R.id.seek_Bright);
        // The test expects an offset of progress minus 105: 155 gives +50, so (200, 80, 40)
        // becomes (250, 130, 90), and 55 gives −50, with blue clamped at 0 because 40 − 50 is
        // below zero.
        seekBar.setProgress(155);
        assertEquals(Color.rgb(250, 130, 90), shown(editor.firstImageView).getPixel(20, 15));
        seekBar.setProgress(55);
        assertEquals(Color.rgb(150, 30, 0), shown(editor.firstImageView).getPixel(20, 15));
    }

    @Test
    public void stickerAndTextAreSavedWithTheLayout() throws Exception {
        editor.findViewById(R.id.btn_sticker).performClick();
        Intent stickers = shadowOf(editor).getNextStartedActivity();
        assertEquals(Garden_sticker_cat.class.getName(), stickers.getComponent().getClassName());
        Bitmap sticker = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        // The sticker screen hands its pick over through a static field, so the field is set
        // before the result is delivered.
        Garden_sticker_activity.selectedBitmap = sticker;
        shadowOf(editor).receiveResult(stickers, Activity.RESULT_OK, new Intent());
        Bitmap text = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.MAGENTA);
        // The text is added through the static addStickerImage as a 20x20 magenta drawable, placed
        // on top of the sticker.
        Garden_MRG_ImageEditorActivity.addStickerImage(new BitmapDrawable(editor.getResources(), text));

        editor.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Garden_flipactivity.class.getName(), next.getComponent().getClassName());
        assertEquals("landscap", next.getStringExtra("type"));
        // The saved picture is handed on through the static frameBitmap, and it is as wide as the
        // editor's main layout.
        Bitmap saved = Garden_Edit_Activity.frameBitmap;
        assertEquals(editor.mainLayout.getWidth(), saved.getWidth());
        int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2;
        assertEquals(Color.MAGENTA, saved.getPixel(cx, cy));
        // The test expects both items centred: the 200-pixel sticker reaches 100 pixels either
        // side of the centre, while the 20-pixel text reaches only 10, so 30 pixels to the right
        // shows green.
        assertEquals(Color.GREEN, saved.getPixel(cx + 30, cy));
        // locked: no handle border around the last sticker
        assertEquals(Color.MAGENTA, saved.getPixel((saved.getWidth() - 20) / 2, cy));
    }
}
