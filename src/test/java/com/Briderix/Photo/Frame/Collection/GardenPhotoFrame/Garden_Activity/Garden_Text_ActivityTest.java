/*
 * Robolectric tests of Garden_Text_Activity's preview: typing, asset fonts, preset and picked
 * colours, texture fills, the size, spacing and shadow sliders, and handing the finished text to
 * both editors. Each helper clicks a real view, then idles the main looper for 100 ms of virtual
 * time so the screen's posted updates land before the preview is read. Handing over writes into
 * static sticker views of Garden_Edit_Activity and Garden_MRG_ImageEditorActivity, which handOver
 * fills before the test and clears after it.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.BitmapShader;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_CustomSticker.Garden_StickerLayout;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_LetterSpacingTextView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Garden_Text_ActivityTest {

    private Garden_Text_Activity open(String text) {
        Garden_Text_Activity a = Robolectric.buildActivity(Garden_Text_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.txtContent)).setText(text);
        // Lets the text change reach the preview before the caller reads it.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Garden_LetterSpacingTextView preview(Garden_Text_Activity a) {
        return a.findViewById(R.id.txtPreview);
    }

    private static void tapGrid(Garden_Text_Activity a, int tab, int grid, int position) {
        a.findViewById(tab).performClick();
        idle();
        GridView g = a.findViewById(grid);
        // Fails at once if the tab did not bring up its grid.
        assertEquals(View.VISIBLE, g.getVisibility());
        // A fresh item view from the adapter serves as the clicked cell, and the position is
        // passed as both position and id.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        idle();
    }

    @Test
    public void typingShowsInPreview() {
        Garden_Text_Activity a = open("Garden");
        assertEquals("Garden", preview(a).getText().toString());
        // A width above zero shows the preview has been laid out with the text.
        assertTrue(preview(a).getWidth() > 0);
    }

    @Test
    public void assetFontsApply() {
        Garden_Text_Activity a = open("Hello");
        GridView fonts = a.findViewById(R.id.lstFonts1);
        assertEquals(16, fonts.getAdapter().getCount());
        for (int i = 0; i < 16; i++) {
            // getView builds the cell for each of the 16 positions and loads that font from
            // assets, so a missing or unreadable font fails here.
            fonts.getAdapter().getView(i, null, fonts); // every asset font loads
        }
        tapGrid(a, R.id.btnFonts, R.id.lstFonts1, 0); // a monospaced face
        float mono = preview(a).getPaint().measureText("iiii");
        tapGrid(a, R.id.btnFonts, R.id.lstFonts1, 12); // a serif face
        // Four narrow letters measure differently in a monospaced face and a serif face; a gap
        // under 0.5 px fails.
        assertNotEquals(mono, preview(a).getPaint().measureText("iiii"), 0.5f);
    }

    @Test
    public void presetColourAndPickerOverTexture() {
        Garden_Text_Activity a = open("Hello");
        tapGrid(a, R.id.btnColor, R.id.gridview_color, 3);
        // Preset cell 3 applies its colour as the preview's text colour.
        assertEquals(Color.parseColor("#FA3C4C"), preview(a).getCurrentTextColor());

        tapGrid(a, R.id.btnShader, R.id.gridview_shader, 0);
        tapGrid(a, R.id.btnColor, R.id.gridview_color, 8); // AmbilWarna picker, opened at red
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long t = SystemClock.uptimeMillis();
        // A touch halfway down the hue bar picks a hue, and the OK button then applies the picked
        // colour to the preview.
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int c = preview(a).getCurrentTextColor(); // hue 180: cyan
        assertTrue(Color.red(c) < 16 && Color.green(c) > 240 && Color.blue(c) > 240);
        assertNull(preview(a).getPaint().getShader()); // the picked colour shows over a texture
    }

    @Test
    public void textureFill() {
        Garden_Text_Activity a = open("Hello");
        tapGrid(a, R.id.btnShader, R.id.gridview_shader, 0);
        // The metal button swaps the texture grid to the metal set before cell 1 is clicked.
        a.findViewById(R.id.metal).performClick();
        GridView g = a.findViewById(R.id.gridview_shader);
        g.performItemClick(g.getAdapter().getView(1, null, g), 1, 1); // metal g14
        assertTrue(preview(a).getPaint().getShader() instanceof BitmapShader);
        // The rendered preview must contain that exact texture colour in at least one pixel.
        assertTrue(hasPixel(render(preview(a)), 0xFF607D8B));
    }

    @Test
    public void formatSliders() {
        Garden_Text_Activity a = open("Hello");
        Garden_LetterSpacingTextView p = preview(a);
        ((SeekBar) a.findViewById(R.id.sb_size)).setProgress(40);
        // Size progress 40 must give 50 sp, converted to pixels with the activity's display
        // metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, a.getResources().getDisplayMetrics()), p.getTextSize(), 0.01f);
        ((SeekBar) a.findViewById(R.id.seekbar1)).setProgress(10);
        // Spacing progress 10 gives a letter spacing of 0.5.
        assertEquals(0.5f, p.getLetterSpacing(), 0.001f);
        ((SeekBar) a.findViewById(R.id.shadowx)).setProgress(5);
        ((SeekBar) a.findViewById(R.id.shadowy)).setProgress(3);
        ((SeekBar) a.findViewById(R.id.shadowblur)).setProgress(8);
        // The shadow progress values carry over as pixel values unchanged: dx 5, dy 3 and radius
        // 8.
        assertEquals(8f, p.getShadowRadius(), 0f);
        assertEquals(5f, p.getShadowDx(), 0f); // blur keeps the chosen offsets
        assertEquals(3f, p.getShadowDy(), 0f);

        a.findViewById(R.id.shadowcolor).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(d).getView();
        // The shadow colour dialog's content view holds the swatches as direct children. Child 4
        // is clicked, and OK then applies it.
        swatches.getChildAt(4).performClick(); // 4 of 12 hues: green
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, p.getShadowColor());
        assertEquals(5f, p.getShadowDx(), 0f);
    }

    @Test
    public void doneHandsTheDrawnTextToTheEditors() {
        assertTrue(handOver("Garden"));
    }

    @Test
    public void blankTextFinishesWithoutSticker() {
        assertFalse(handOver("   ")); // the code's trim() check: nothing is drawn or handed over
    }

    /** Done with the editors' static sticker views in place; true when both editors show the text. */
    private boolean handOver(String text) {
        Context ctx = RuntimeEnvironment.getApplication();
        Garden_StickerLayout layout = new Garden_StickerLayout(ctx, null);
        StickerView stickers = new StickerView(ctx, null);
        // Both views are laid out at 400 x 400 by hand, because they sit in no window and render
        // needs a nonzero size.
        layout.layout(0, 0, 400, 400);
        stickers.layout(0, 0, 400, 400);
        Garden_Edit_Activity.stickerLayout = layout;
        Garden_MRG_ImageEditorActivity.stickerView = stickers;
        Garden_Text_Activity a = open(text);
        a.findViewById(R.id.Done).performClick();
        assertTrue(a.isFinishing());
        layout.getPreview();
        stickers.setLocked(true);
        // Colour 0 asks whether any pixel is non-transparent. Both editors must give the same
        // answer, and the layout's answer is returned.
        boolean edit = hasPixel(render(layout), 0);
        assertEquals(edit, hasPixel(render(stickers), 0));
        // Clears the static views so later tests do not draw into these ones.
        Garden_Edit_Activity.stickerLayout = null;
        Garden_MRG_ImageEditorActivity.stickerView = null;
        return edit;
    }

    private static Bitmap render(View v) {
        // createBitmap throws for a zero width or height, so the view must be laid out first.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static boolean hasPixel(Bitmap b, int colour) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Colour 0 matches any pixel with alpha above 0; any other colour needs an exact
                // ARGB match.
                if (colour == 0 ? Color.alpha(b.getPixel(x, y)) > 0 : b.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
