package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

/**
 * Cuts the background out of the photo just picked in the dual editor. A tap on the photo makes
 * the tapped area transparent: every pixel joined to it with a colour close to the tapped one.
 * Done writes the result back to the slot's static bitmap (mode 1: firstBitmap, mode 2:
 * secondBitmap), where the editor reads it; back leaves the photo as it was.
 */
public class Garden_MRG_ImageCutActivity extends Activity {

    /** Largest sum of the red, green and blue differences that still counts as the same colour. */
    private static final int TOLERANCE = 96;
    private Bitmap bitmap;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_mrg_activity_image_cut);
        Bitmap source = Garden_MRG_ImageEditorActivity.mode == 2 ? Garden_MRG_ImageEditorActivity.secondBitmap : Garden_MRG_ImageEditorActivity.firstBitmap;
        if (source == null) {
            finish();
            return;
        }
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        imageView = findViewById(R.id.cut_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Matrix inverse = new Matrix();
                    imageView.getImageMatrix().invert(inverse);
                    float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
                    inverse.mapPoints(point);
                    if (point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight()) {
                        cutArea((int) point[0], (int) point[1]);
                        imageView.invalidate();
                    }
                }
                return true;
            }
        });
        findViewById(R.id.cut_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Garden_MRG_ImageEditorActivity.mode == 2) {
                    Garden_MRG_ImageEditorActivity.secondBitmap = bitmap;
                } else {
                    Garden_MRG_ImageEditorActivity.firstBitmap = bitmap;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** Flood fill from (x, y) with transparency over the pixels close to the tapped colour. */
    private void cutArea(int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[y * width + x];
        if (Color.alpha(target) == 0) {
            return;
        }
        // each pixel is cleared when it is pushed, so it is pushed at most once
        int[] stack = new int[width * height];
        int top = 0;
        pixels[y * width + x] = Color.TRANSPARENT;
        stack[top++] = y * width + x;
        while (top > 0) {
            int i = stack[--top];
            int[] next = {i % width > 0 ? i - 1 : -1, i % width < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && Color.alpha(pixels[n]) != 0 && isClose(pixels[n], target)) {
                    pixels[n] = Color.TRANSPARENT;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static boolean isClose(int colour, int target) {
        return Math.abs(Color.red(colour) - Color.red(target)) + Math.abs(Color.green(colour) - Color.green(target))
                + Math.abs(Color.blue(colour) - Color.blue(target)) <= TOLERANCE;
    }
}
