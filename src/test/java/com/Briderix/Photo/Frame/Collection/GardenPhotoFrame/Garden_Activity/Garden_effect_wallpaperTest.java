/*
 * Covers the wallpaper effect screen end to end. A preview screen loads a wallpaper from a URL
 * under garden.base_url, and Edit opens the effect screen for a result. Effects are swiped and
 * tapped on the strip, and Save writes a file and the static savedBitmap. The preview is then fed
 * a cancelled result by hand and checked by drawing its image view, once after a save and once
 * after Back. A second test makes the Pictures folder unwritable and checks that the screen stays
 * open.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_HorizontalListView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Garden_effect_wallpaperTest {

    /**
     * True when red, green and blue are equal, ignoring alpha; it tells the output of strip effect
     * 1, which the test expects to be grey, from coloured pixels.
     */
    static boolean grey(int color) {
        return Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }

    @Test
    public void editFromThePreviewAppliesEffectsSavesAndHandsTheResultBack() throws Exception {
        TestSupport.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Garden_wallpaper_activity.class)
                .putExtra("wallpaper", System.getProperty("garden.base_url") + "images/wall_green.png");
        final Garden_wallpaper_activity preview = Robolectric.buildActivity(Garden_wallpaper_activity.class, open).setup().get();
        final ImageView previewImage = preview.findViewById(R.id.set_wallpaper);
        TestSupport.waitFor(() -> previewImage.getDrawable() != null);
        preview.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Garden_effect_wallpaper.class.getName(), edit.getComponent().getClassName());

        final Garden_effect_wallpaper activity = Robolectric.buildActivity(Garden_effect_wallpaper.class, edit).setup().get();
        final ImageView image = activity.findViewById(R.id.shareImg);
        TestSupport.waitFor(() -> image.getDrawable() != null && image.getWidth() > 0);
        Garden_HorizontalListView strip = activity.findViewById(R.id.filter);
        long now = SystemClock.uptimeMillis();
        // A 200 px leftward drag on the strip; the first child's left going negative shows the
        // strip scrolled, and the effect checks then run on the scrolled strip.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 100, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.getChildAt(0).getLeft() < 0);
        Garden_flipactivityTest.checkEffects(strip, image);

        // Effect 1 is chosen before saving: the saved centre and both corners must be grey, with
        // the corners within 1 of the centre's level.
        Garden_flipactivityTest.tapStrip(strip, 1);
        activity.findViewById(R.id.ivSave).performClick();
        Bitmap saved = BitmapFactory.decodeFile(Garden_effect_wallpaper.savedImagePath);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(grey(centre));
        // The corners are the wallpaper's grey too (a band would be white); scaling may shift the edge by one.
        for (int corner : new int[]{saved.getPixel(0, 0), saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1)}) {
            assertTrue(grey(corner) && Math.abs(Color.red(corner) - Color.red(centre)) <= 1);
        }
        // savedBitmap must hold the same pixel as the written file at the centre.
        assertEquals(centre, Garden_effect_wallpaper.savedBitmap.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertTrue(activity.isFinishing());

        // The result is cancelled and carries no data, yet the preview must still come to show the
        // grey image.
        shadowOf(preview).receiveResult(edit, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor(() -> grey(Garden_flipactivityTest.centre(previewImage)));

        // Another wallpaper from the strip, edited and left with Back, stays in the preview.
        TestSupport.waitFor(() -> preview.wallpaperList.size() == 6);
        TestSupport.tapItem(preview.recyclerView, 2);
        TestSupport.waitFor(() -> !grey(Garden_flipactivityTest.centre(previewImage)));
        int orange = Garden_flipactivityTest.centre(previewImage);
        preview.findViewById(R.id.edit).performClick();
        Intent again = shadowOf(preview).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(Garden_effect_wallpaper.class, again).setup().get().findViewById(R.id.btn_back).performClick();
        shadowOf(preview).receiveResult(again, Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertEquals(orange, Garden_flipactivityTest.centre(previewImage));
    }

    @Test
    public void aFailedWriteKeepsTheScreenOpen() throws Exception {
        // The screen gets its bitmap through the static field and no intent extras, so this test
        // starts no server.
        Garden_wallpaper_activity.currentBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Garden_flipactivityTest.blockPictures();
        final Garden_effect_wallpaper activity = Robolectric.buildActivity(Garden_effect_wallpaper.class).setup().get();
        final ImageView image = activity.findViewById(R.id.shareImg);
        TestSupport.waitFor(() -> image.getDrawable() != null && image.getWidth() > 0);
        activity.findViewById(R.id.ivSave).performClick();
        // A failed write leaves savedBitmap null.
        assertNull(Garden_effect_wallpaper.savedBitmap);
        assertFalse(activity.isFinishing());
    }
}
