/*
 * Checks that Garden_FlipImageActivity mirrors the bitmap it receives in ImageHolder.bitmap, that
 * horizontal and vertical flips stack, and that done returns RESULT_OK and finishes. Each press is
 * checked by sampling pixels of the static Garden_FlipImageActivity.currentBitmap.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes setPixel and getPixel work on real pixel data, which every quadrant
 * check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Garden_FlipImageActivityTest {

    /** Red top-left quarter on blue; the editor hands it over in ImageHolder.bitmap. */
    static Bitmap quarterBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                // Red fills x and y from 0 to 19, so before any flip (10, 10) is red and (30, 10)
                // is blue.
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    @Test
    public void mirrorsEitherWayAndDoneHandsTheImageBack() {
        ImageHolder.bitmap = quarterBitmap();
        Garden_FlipImageActivity activity = Robolectric.buildActivity(Garden_FlipImageActivity.class).setup().get();

        activity.findViewById(R.id.flp_hori).performClick();
        // After a horizontal flip the red quarter spans x 20 to 39, which moves red to (30, 10)
        // and leaves (10, 10) blue.
        assertEquals(Color.RED, Garden_FlipImageActivity.currentBitmap.getPixel(30, 10));
        assertEquals(Color.BLUE, Garden_FlipImageActivity.currentBitmap.getPixel(10, 10));

        activity.findViewById(R.id.flp_ver).performClick(); // adds to the horizontal flip
        // The vertical flip then moves the red quarter to the bottom right, y 20 to 39.
        assertEquals(Color.RED, Garden_FlipImageActivity.currentBitmap.getPixel(30, 30));
        assertEquals(Color.BLUE, Garden_FlipImageActivity.currentBitmap.getPixel(30, 10));

        activity.findViewById(R.id.flp_hori).performClick(); // a second horizontal press mirrors back
        assertEquals(Color.RED, Garden_FlipImageActivity.currentBitmap.getPixel(10, 30));
        assertEquals(Color.BLUE, Garden_FlipImageActivity.currentBitmap.getPixel(30, 30));

        activity.findViewById(R.id.doneflp).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
