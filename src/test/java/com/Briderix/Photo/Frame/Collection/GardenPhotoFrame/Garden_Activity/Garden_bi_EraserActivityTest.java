/*
 * Drives the eraser screen the way the editor launches it: the source bitmap goes in through the
 * static ImageHolder.bitmap, the activity is built, and the main looper is idled. Each test then
 * works the tool buttons, seek bars and synthetic finger events, and reads pixels back from the
 * static workBitmap. The touch helpers convert bitmap coordinates into view coordinates through
 * the drawing view's current zoom and translation, so strokes land on the intended pixels even
 * after a zoom or pan. Erased pixels are checked as alpha 0, and kept ones as the exact source
 * colour.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import unnamed.ImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The eraser as the editor starts it: ImageHolder.bitmap in, no extras; each job checked on the pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Garden_bi_EraserActivityTest {
    /**
     * Opaque source colour; kept pixels must read back exactly this value, while erased ones only
     * need alpha 0.
     */
    private static final int RED = Color.rgb(200, 0, 0);
    private Garden_bi_EraserActivity act;

    /**
     * ImageHolder.bitmap is assigned before the build because the intent carries no extras and the
     * activity is created inside setup(); idle(0) then runs work posted during setup without
     * moving the clock.
     */
    private void start(Bitmap source) {
        ImageHolder.bitmap = source;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Garden_bi_EraserActivity.class);
        act = Robolectric.buildActivity(Garden_bi_EraserActivity.class, intent).setup().get();
        idle(0);
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Advances the Robolectric main looper clock by ms and runs each task due by then; 0 runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * performClick runs the listener at once; the idle flushes anything the listener posts.
     */
    private void click(int id) {
        act.findViewById(id).performClick();
        idle(0);
    }

    /**
     * setProgress fires onProgressChanged but not onStopTrackingTouch, so work tied to the stop
     * callback needs a manual call, as the threshold test makes.
     */
    private void progress(int id, int value) {
        ((SeekBar) act.findViewById(id)).setProgress(value);
    }

    /**
     * Builds a raw multi-pointer event in which pointer i gets id i and coordinates pts[i], so
     * pointer index and id match; down time and event time are both now, precision is 1, and meta,
     * button, device, edge, source and flag values are 0.
     */
    private static MotionEvent event(int action, float[]... pts) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pts.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pts.length];
        for (int i = 0; i < pts.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pts[i][0];
            coords[i].y = pts[i][1];
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, pts.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger on the drawing view at the given view points. */
    private void touch(int action, float[]... pts) {
        act.drawingView.dispatchTouchEvent(event(action, pts));
    }

    /** Where the finger goes for the tool to act on bitmap point (bx, by), offset px above the finger. */
    private float[] at(float bx, float by, float offset) {
        // Maps bitmap to view space as bitmap × zoom + translation: at zoom 2 with translation
        // (-60, -40), bitmap (50, 60) lands at (40, 80); offset is then added to y because the
        // tool acts that far above the finger.
        PointF t = act.drawingView.getTransform();
        float z = act.drawingView.getCurrentZoom();
        return new float[]{bx * z + t.x, by * z + t.y + offset};
    }

    /** A one-finger stroke through bitmap points, with the current offset. */
    private void stroke(float... xy) {
        touch(MotionEvent.ACTION_DOWN, at(xy[0], xy[1], act.touchOffset));
        // Each point gets five moves, the first point five times in place and every later one at
        // fifths of the segment from the previous point, so stroke(10,30,110,30) moves through x
        // 10 five times, then 30, 50, 70, 90 and 110 before the up.
        for (int i = 0; i < xy.length; i += 2) {
            for (int k = 1; k <= 5; k++) {
                float px = i == 0 ? xy[0] : xy[i - 2] + (xy[i] - xy[i - 2]) * k / 5;
                float py = i == 0 ? xy[1] : xy[i - 1] + (xy[i + 1] - xy[i - 1]) * k / 5;
                touch(MotionEvent.ACTION_MOVE, at(px, py, act.touchOffset));
            }
        }
        touch(MotionEvent.ACTION_UP, at(xy[xy.length - 2], xy[xy.length - 1], act.touchOffset));
        // Flushes whatever the up posts before any pixel is read.
        idle(0);
    }

    /**
     * Reads the static working bitmap the activity edits, in bitmap coordinates.
     */
    private static int px(int x, int y) {
        return Garden_bi_EraserActivity.workBitmap.getPixel(x, y);
    }

    @Test
    public void eraseFollowsOffsetAndBrushSize() {
        start(solid(120, 120, RED));
        // With offset 40 the tool acts 40 px above the finger; the lasso bar mirrors the offset
        // bar, as the next assert shows.
        progress(R.id.offsetSeekBar, 40);
        assertEquals(40, act.touchOffset);
        assertEquals(40, ((SeekBar) act.findViewById(R.id.lassoSeekBar)).getProgress());
        progress(R.id.widthSeekBar, 0); // brush 20 px
        // The stroke runs along bitmap row 30 with the finger 40 px lower, so row 45, 15 px from
        // the line, stays red under the 20 px brush.
        stroke(10, 30, 110, 30);
        assertEquals(0, Color.alpha(px(60, 30)));
        assertEquals(RED, px(60, 45));
        assertEquals(RED, px(60, 70)); // under the finger, 40 px below
        progress(R.id.widthSeekBar, 40); // brush 60 px
        // With the 60 px brush a stroke at row 90 reaches row 115, 25 px away.
        stroke(10, 90, 110, 90);
        assertEquals(0, Color.alpha(px(60, 90)));
        assertEquals(0, Color.alpha(px(60, 115)));
    }

    @Test
    public void restoreBringsBackTheOriginal() {
        start(solid(120, 120, RED));
        // Offset 0 puts the erase point right under the finger.
        progress(R.id.offsetSeekBar, 0);
        stroke(0, 60, 119, 60);
        assertEquals(0, Color.alpha(px(30, 60)));
        // Restore mode repaints from the original along x 10..30 only, so x 30 comes back red
        // while x 110 stays clear.
        click(R.id.restoreBtn);
        stroke(10, 60, 30, 60);
        click(R.id.eraseBtn); // drops the restore tint
        assertEquals(RED, px(30, 60));
        assertEquals(0, Color.alpha(px(110, 60)));
    }

    @Test
    public void magicEraseClearsTheTouchedColourWithinTolerance() {
        // The left 60 columns are red (200,0,0), columns 60..79 are (235,10,0), and the rest is
        // blue; the red channels of the two reds differ by 35.
        Bitmap src = solid(120, 120, Color.BLUE);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 80; x++) {
                src.setPixel(x, y, x < 60 ? RED : Color.rgb(235, 10, 0));
            }
        }
        start(src);
        click(R.id.targetAreaBtn);
        // The magic tap uses touchOffsetY rather than touchOffset, aimed at bitmap (20,60) inside
        // the pure red block.
        float[] p = at(20, 60, act.touchOffsetY);
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        // Advances 300 ms so work the tap posts with a delay has run before the pixels are read.
        idle(300);
        // Cleared pixels read as 0, transparent black, across the whole red block down to its
        // corner (59,119).
        assertEquals(0, px(0, 60));
        assertEquals(0, px(59, 119));
        assertEquals(Color.rgb(235, 10, 0), px(70, 60)); // 35 away, tolerance 25
        SeekBar threshold = act.findViewById(R.id.thresholdSeekBar);
        // The stop callback is called by hand to apply tolerance 50, which now takes the block 35
        // away while blue, far off, stays.
        threshold.setProgress(50);
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        idle(300);
        assertEquals(0, px(70, 60));
        assertEquals(0, px(0, 60));
        assertEquals(Color.BLUE, px(100, 60));
        // A single undo brings the red block back.
        click(R.id.undoBtn);
        assertEquals(RED, px(0, 60));
    }

    @Test
    public void lassoKeepsTheInside() {
        start(solid(120, 120, RED));
        click(R.id.lassoBtn);
        // Setting the lasso bar to 0 also sets the offset bar to 0, so the stroke traces exactly
        // the given bitmap points.
        progress(R.id.lassoSeekBar, 0);
        assertEquals(0, ((SeekBar) act.findViewById(R.id.offsetSeekBar)).getProgress());
        // A closed square from 30 to 90: the inside point (60,60) stays, while (10,10) and
        // (110,60), outside it, are cleared.
        stroke(30, 30, 90, 30, 90, 90, 30, 90, 30, 30);
        assertEquals(RED, px(60, 60));
        assertEquals(0, Color.alpha(px(10, 10)));
        assertEquals(0, Color.alpha(px(110, 60)));
    }

    @Test
    public void lassoCancelledByASecondFingerIsNotFilledWithTheNext() {
        start(solid(120, 120, RED));
        click(R.id.lassoBtn);
        progress(R.id.lassoSeekBar, 0);
        // a lasso round the top-left corner, cut short by a second finger before it engages
        touch(MotionEvent.ACTION_DOWN, at(5, 5, 0));
        touch(MotionEvent.ACTION_MOVE, at(50, 5, 0));
        touch(MotionEvent.ACTION_MOVE, at(50, 50, 0));
        touch(MotionEvent.ACTION_MOVE, at(5, 50, 0));
        // Encodes pointer index 1 into the action, the way the framework marks a second finger's
        // down and up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_POINTER_DOWN | second, at(5, 50, 0), at(100, 100, 0));
        touch(MotionEvent.ACTION_POINTER_UP | second, at(5, 50, 0), at(100, 100, 0));
        touch(MotionEvent.ACTION_UP, at(5, 50, 0));
        // A full lasso in the lower right; only this square may bound what is kept, so the first
        // path must not be joined to it.
        stroke(60, 60, 110, 60, 110, 110, 60, 110, 60, 60);
        assertEquals(RED, px(85, 85));
        assertEquals(0, Color.alpha(px(25, 25))); // the cut-short lasso keeps nothing
    }

    @Test
    public void zoomAndPanMoveWhereTheBrushLands() {
        start(solid(120, 120, RED));
        click(R.id.zoomBtn);
        // Two fingers 40 px apart spread to 80 px apart, doubling the zoom.
        touch(MotionEvent.ACTION_DOWN, new float[]{100, 100});
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{100, 100}, new float[]{140, 100});
        touch(MotionEvent.ACTION_MOVE, new float[]{100, 100}, new float[]{140, 100});
        touch(MotionEvent.ACTION_MOVE, new float[]{80, 100}, new float[]{160, 100});
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{80, 100}, new float[]{160, 100});
        assertEquals(2f, act.drawingView.getCurrentZoom(), 0.01f);
        PointF before = act.drawingView.getTransform();
        // After the second finger lifts, the first one drags by (10,20), and the translation must
        // move by the same amount.
        touch(MotionEvent.ACTION_MOVE, new float[]{80, 100});
        touch(MotionEvent.ACTION_MOVE, new float[]{90, 120});
        touch(MotionEvent.ACTION_UP, new float[]{90, 120});
        assertEquals(before.x + 10, act.drawingView.getTransform().x, 0.01f);
        assertEquals(before.y + 20, act.drawingView.getTransform().y, 0.01f);
        assertEquals(RED, px(60, 60)); // zoom mode never paints
        click(R.id.eraseBtn);
        progress(R.id.offsetSeekBar, 0);
        stroke(50, 60, 70, 60); // 70 px brush at zoom 2 is 35 bitmap px
        assertEquals(0, Color.alpha(px(60, 60)));
        // (60,85) is 25 bitmap px below the stroke, beyond the reach of the 35 px brush.
        assertEquals(RED, px(60, 85));
    }

    @Test
    public void undoRedoAndReset() {
        start(solid(120, 120, RED));
        progress(R.id.offsetSeekBar, 0);
        stroke(0, 60, 119, 60);
        assertEquals(0, Color.alpha(px(60, 60)));
        click(R.id.undoBtn);
        assertEquals(RED, px(60, 60));
        // One stroke leaves one undo step, so undoing it disables the undo button.
        assertFalse(act.undoButton.isEnabled());
        click(R.id.redoBtn);
        assertEquals(0, Color.alpha(px(60, 60)));
        // Reset asks first; only the dialog's positive button restores the source and disables
        // both history buttons.
        click(R.id.resetBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(RED, px(60, 60));
        assertFalse(act.undoButton.isEnabled());
        assertFalse(act.redoButton.isEnabled());
    }

    @Test
    public void saveFromTheEditorWritesThePngAndTheEditorShowsIt() throws Exception {
        TestSupport.server();
        Intent editIntent = new Intent(RuntimeEnvironment.getApplication(), Garden_Edit_Activity.class)
                .putExtra("option", "editor").putExtra("catid", "2").putExtra("method", "get_all_image_photo_editor")
                .putExtra("frame", System.getProperty("garden.base_url") + "images/editor_purple.png");
        Garden_Edit_Activity editor = Robolectric.buildActivity(Garden_Edit_Activity.class, editIntent).setup().get();
        // currentBitmap is cleared so the wait below passes only once the share writes a new
        // result.
        Garden_FlipImageActivity.currentBitmap = null;
        // The eraser reads the photo from ImageHolder.bitmap, which is set before the eraser
        // button is clicked.
        ImageHolder.bitmap = solid(900, 800, RED); // the picked photo
        editor.findViewById(R.id.eraser).performClick();
        // The eraser is built from the exact intent the editor sent for a result, so the hand-back
        // below matches that request.
        Intent eraserIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        act = Robolectric.buildActivity(Garden_bi_EraserActivity.class, eraserIntent).setup().get();
        idle(0);
        // fitted by the side that binds, so the whole image is on screen
        assertTrue(act.fittedBitmap.getHeight() <= act.drawingView.getHeight());
        assertTrue(act.fittedBitmap.getWidth() <= act.drawingView.getWidth());
        // s scales fitted coordinates back to the 900 px source: a fitted width of 450 gives s =
        // 2, and fitted row 200 then maps to source row 400.
        float s = 900f / act.fittedBitmap.getWidth();
        progress(R.id.offsetSeekBar, 0);
        int cy = act.fittedBitmap.getHeight() / 2;
        // Erases the full width of the fitted image along its middle row.
        stroke(0, cy, act.fittedBitmap.getWidth() - 1, cy);
        click(R.id.shareBtn);
        TestSupport.waitFor(() -> Garden_FlipImageActivity.currentBitmap != null);
        Bitmap out = Garden_FlipImageActivity.currentBitmap;
        assertEquals(900, out.getWidth());
        assertEquals(0, Color.alpha(out.getPixel(450, (int) (cy * s))));
        assertEquals(RED, out.getPixel(450, 10));
        assertTrue(act.isFinishing());
        // Exactly one PNG must exist in Pictures/Background, and it must hold the same cleared
        // row.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Background").listFiles();
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(0, Color.alpha(png.getPixel(450, (int) (cy * s))));
        // The eraser's result is fed to the editor by hand; result code 101 carries the output,
        // which the editor must show and store in ImageHolder.bitmap as the same object.
        shadowOf(editor).receiveResult(eraserIntent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        assertEquals(101, shadowOf(act).getResultCode());
        assertSame(out, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageeffect)).getDrawable()).getBitmap());
        assertSame(out, ImageHolder.bitmap);
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void backAtLowDensityReturnsTheInputUnchanged() {
        Bitmap src = solid(120, 120, RED);
        // A distinct 5×5 bitmap is placed first, so assertSame shows that Back put the input
        // object itself into currentBitmap.
        Garden_FlipImageActivity.currentBitmap = solid(5, 5, Color.BLACK);
        start(src);
        assertEquals(49.5f, act.touchOffsetY, 0.01f);
        click(R.id.imgBack);
        assertTrue(act.isFinishing());
        assertSame(src, Garden_FlipImageActivity.currentBitmap);
    }
}
