package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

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
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Garden_effect_wallpaperTest {

    @Test
    public void effectsApplyAndSaveHandsTheResultBack() throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Garden_flipactivityTest.COLOR);
        Garden_wallpaper_activity.currentBitmap = wallpaper;
        final Garden_effect_wallpaper activity = Robolectric.buildActivity(Garden_effect_wallpaper.class).setup().get();
        final ImageView image = activity.findViewById(R.id.shareImg);
        TestSupport.waitFor(() -> image.getDrawable() != null && image.getWidth() > 0);

        Garden_HorizontalListView strip = activity.findViewById(R.id.filter);
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 100, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.getChildAt(0).getLeft() < 0);
        Garden_flipactivityTest.checkEffects(strip, image);
        Garden_flipactivityTest.tapStrip(strip, 1);
        activity.findViewById(R.id.ivSave).performClick();

        int grey = Garden_effect_wallpaper.savedBitmap.getPixel(150, 150);
        assertEquals(Color.red(grey), Color.blue(grey));
        Bitmap saved = BitmapFactory.decodeFile(Garden_effect_wallpaper.savedImagePath);
        assertEquals(grey, saved.getPixel(150, 150));
        assertTrue(activity.isFinishing());
    }
}
