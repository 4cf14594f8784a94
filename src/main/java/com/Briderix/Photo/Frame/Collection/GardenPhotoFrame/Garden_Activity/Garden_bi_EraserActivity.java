/*
 * Lets the user erase or restore parts of the photo held in ImageHolder.bitmap, working on a
 * screen-sized copy. The tools are a brush, a lasso, a tap that removes similar colors across the
 * whole image, and a tolerance-based flood fill. handleTouch maps each touch through the drawing
 * view's zoom and translation into bitmap coordinates, builds currentPath or a list of changed
 * pixels, and paints into workBitmap through workCanvas. pushHistory records each finished edit in
 * five parallel lists capped at maxHistorySize, baking the oldest into baseBitmap; undo, redo and
 * some mode changes rebuild workBitmap by replaying those lists with redrawAll. Saving runs
 * composeResult, writes a PNG on an AsyncTask, hands the bitmap to Garden_FlipImageActivity and
 * RecyclerItemClickHelper, and finishes with result code 101.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_BrushView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_TouchImageView1;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ImageHolder;
import unnamed.RecyclerItemClickHelper;

public class Garden_bi_EraserActivity extends BaseActivity {
    /**
     * While true, handleTouch sends every event to drawingView as a pan or zoom gesture instead of
     * drawing. Only the zoom button sets it; each other tool's enter method clears it.
     */
    public boolean zoomMode = false;
    /**
     * Holds one of the EDIT_MODE_* codes below and starts as erase. pushHistory turns it into the
     * history code that redrawAll replays: 1 stays 1, 2 stays 2, 3 and 4 become 6, and 7 stays 7.
     */
    public int editMode = 1;
    private int EDIT_MODE_ERASE = 1;
    private int EDIT_MODE_RESTORE = 2;
    private int EDIT_MODE_AUTO_ERASE = 3;
    private int EDIT_MODE_AUTO_RESTORE = 4;
    private int EDIT_MODE_LASSO_ERASE = 7;

    /**
     * Decides where the magnifier window is cut from: the brush case shifts it up by the brush
     * view's offset, and the flood-fill case by the fixed touchOffsetY.
     */
    private int SELECTION_MODE_BRUSH = 1;
    private int SELECTION_MODE_FLOOD_FILL = 2;

    public int selectionMode = SELECTION_MODE_BRUSH;

    /**
     * Diameter in screen pixels. The width bar sets it to progress plus 20, so 20 to 120.
     * beginStroke divides it by the zoom to get the bitmap-space width, so 70 at zoom 2 paints a
     * 35-pixel stroke.
     */
    public float brushSize = 70;
    public int strokeEngageMoves = 20;
    /**
     * touchState is one of the TOUCH_STATE_* values. undo, redo, shareResult and fitImageToScreen
     * return without acting unless it is TOUCH_STATE_NONE. touchCount counts the moves of the
     * current stroke.
     */
    public int touchState = 0, touchCount;

    private int TOUCH_STATE_NONE = 0, TOUCH_STATE_SINGLE = 1, TOUCH_STATE_PAN = 5;

    /**
     * Vertical gap in screen pixels between the finger and the point that brush and lasso strokes
     * draw at, so the finger does not hide it. Both offset bars set it. Example: a touch at y 900
     * with offset 250 is mapped as if it were at y 650.
     */
    public int touchOffset = 250;
    /**
     * Radius for the stroke's BlurMaskFilter. The smooth bar sets it to progress plus 1, giving 1
     * to 21, so it never reaches zero, which BlurMaskFilter does not accept.
     */
    public float blurRadius = 1;
    /**
     * Largest per-channel difference that isColorClose still treats as the same color. It is set
     * from the threshold bar (0 to 50) when that bar is released, and a tap in auto restore mode
     * resets it to 25.
     */
    public int tolerance = 50;
    public int defaultShift = 0;
    public boolean gestureEngaged;

    /**
     * Number of undoable entries kept; a new entry beyond this makes pushHistory bake the oldest
     * one into baseBitmap.
     */
    public int maxHistorySize = 10;

    /**
     * Stroke width of each entry in bitmap pixels, taken from scaledBrushSize when the entry was
     * pushed.
     */
    public Vector<Integer> brushSizeHistory = new Vector<>();
    // The smooth bar's blur radius of each entry, so replays draw the edges as they were drawn.
    public Vector<Float> blurHistory = new Vector<>(), undoneBlur = new Vector<>();
    public Vector<Integer> editHistory = new Vector<Integer>();

    public SeekBar offsetBarAuto = null;
    public SeekBar offsetBarLasso = null;


    /**
     * The undone lists are stacks: their last element is the most recently undone entry, and redo
     * takes from the end. clearRedoHistory empties them whenever a new edit is recorded.
     */
    public Vector<Integer> undoneBrushSize = new Vector<Integer>();
    public Vector<Integer> undoneHistory = new Vector<Integer>();
    /**
     * sourceImage is the full-size input. fittedBitmap is its screen-fitted copy, or the input
     * itself when no shrinking was needed, and restore strokes paint its pixels back. baseBitmap
     * is fittedBitmap plus every edit that left the history. resultBitmap is what composeResult
     * produces for saving.
     */
    public Bitmap sourceImage, resultBitmap, baseBitmap, fittedBitmap;

    /**
     * hasFittedBitmap is true only when fitBitmapToView made a smaller copy, which tells
     * composeResult to scale the edit back up. insideImage becomes true once a stroke point lands
     * inside the bitmap; a stroke that never does so is not recorded.
     */
    public boolean hasFittedBitmap, insideImage;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView zoomButton;
    public ImageView targetAreaButton, resetButton, shareButton;

    public boolean whiteBackground;
    public Garden_TouchImageView1 drawingView;

    public Garden_BrushView brushContainingView;

    public RelativeLayout imageViewContainer, mainLayout;
    public RelativeLayout topBar, magnifierLayout;
    public LinearLayout bottomBar, bottomBar2;
    public LinearLayout widthContainer, thresholdContainer, lassoContainer;
    public ImageView restoreButton, eraseButton, lassoButton;

    public SeekBar widthSeekBar = null;
    public SeekBar thresholdSeekBar = null;

    public SeekBar smoothSeekBar = null;

    public String imagePath;
    /**
     * Each path is stored in bitmap coordinates, so replaying it does not depend on the zoom that
     * was active when it was drawn.
     */
    public ArrayList<Path> strokePaths = new ArrayList<Path>();
    public ArrayList<Path> undonePaths = new ArrayList<Path>();
    public ArrayList<Vector<Point>> undoneChangedPoints = new ArrayList<>();
    public ArrayList<Vector<Point>> changedPointsHistory = new ArrayList<>();
    /**
     * Collects the pixels set by the current color replace or flood fill; pushHistory hands the
     * vector to the history and starts a new one.
     */
    public Vector<Point> changedPoints;
    public Path currentPath;
    /**
     * floodPending is true while the last tap's fill or replace is still the newest entry, so
     * releasing the threshold bar re-runs it with the new tolerance; undo, redo, reset and mode
     * switches clear it. thresholdChanged makes the scheduled fill first revert that entry.
     */
    public boolean floodPending, thresholdChanged;
    public int floodX, floodY;
    /**
     * When true, resetWorkingBitmap starts baseBitmap from the internal file read by
     * loadEditedBitmap instead of from fittedBitmap. onCreate and both picker results set it to
     * false before rebuilding.
     */
    public boolean restoreSavedBitmap;

    public TextView offsetText;


    /**
     * The bitmap shown in drawingView and painted by every tool. Being static, one copy is shared
     * by all instances, and resetWorkingBitmap recycles the previous one before making a new one.
     */
    public static Bitmap workBitmap;
    /**
     * Canvas bound to workBitmap; resetWorkingBitmap replaces it together with the bitmap.
     */
    public Canvas workCanvas;
    /**
     * viewWidth and viewHeight are the box set by setupLayout that fitBitmapToView fits the image
     * into.
     */
    public int scaledBrushSize, viewHeight, viewWidth;
    public float density;
    public Uri imageUri;
    public Point screenSize;

    public ProgressBar progressBar;

    public CheckBox checkbox;
    public CircleImageView imageMag;
    public ImageView imageStroke;
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public TextView zoomText, repairText, eraseText, lassoText, autoText;

    public ImageView imgBack;

    /**
     * Fixed offset used instead of touchOffset when mapping taps in the auto modes and when
     * cutting the magnifier window in flood-fill selection. It is set in setupLayout.
     */
    public float touchOffsetY;


    /**
     * Leaving without saving clears the shared edited bitmap, so nothing edited here is handed on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RecyclerItemClickHelper.editedBitmap = null;
        // The editor reads currentBitmap whatever the result, so it gets the unedited input back.
        Garden_FlipImageActivity.currentBitmap = sourceImage;
        finish();
    }

    /**
     * Reads the MediaStore orientation column for the image and returns the first row's value in
     * degrees. It returns -1 when the query yields no row. onActivityResult uses the value as a
     * rotation angle.
     */
    public static int getImageOrientation(Context context, Uri image) {
        Cursor cursor = context.getContentResolver().query(
                image, new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                null, null, null);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            cursor.close();
        } finally {
            cursor.close();
        }

        return -1;
    }

    /**
     * Chooses the banner by AppConfig and AdManager state. When the banner status is 1, it resets
     * AdManager's retry and error counters before showing a banner. Otherwise it hides the ad
     * container. Any exception inside is logged and swallowed, so ad problems do not stop the
     * screen from opening.
     */
    public static void showAd(Activity activity, String ni_name) {
        try {

            if (AppConfig.getBannerStatus() == 1) {
                AdManager.bannerRetryCount = 0;
                AdManager.bannerErrorCount = 0;
                if (AdManager.bannerNetwork != null) {
                    // bannerNetwork "1" to "4" selects the banner call. Other values show no banner,
                    // but the background color is still set.
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, ni_name);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), ni_name);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), ni_name);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, ni_name);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Decodes the internal file BITMAP_EDITED. It returns null when the file is missing or cannot
     * be read, and also when decodeStream cannot decode its contents, so callers must handle null.
     */
    public Bitmap loadEditedBitmap() {
        Bitmap b = null;
        System.out.println("dhaka gatBmEditedfromInternalStorage");
        try {
            FileInputStream fis = openFileInput("BITMAP_EDITED");
            b = BitmapFactory.decodeStream(fis);
            fis.close();

            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
            return b;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
            return b;
        }
    }

    /**
     * Setup order matters here. initPaths must run before any touch uses currentPath. bindViews
     * must run before setupLayout, which reads the bars' layout sizes, and before bindListeners,
     * which attaches to the buttons. setupLayout must run before resetWorkingBitmap, whose fit
     * uses viewWidth and viewHeight.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.garden_bi_activity_eraser);


        if (AppUtils.canShowAds(Garden_bi_EraserActivity.this)) {
            AdManager.initAds(Garden_bi_EraserActivity.this);
            showAd(Garden_bi_EraserActivity.this, "50");
        }


        zoomText = findViewById(R.id.txtZoom);
        repairText = findViewById(R.id.txtRepair);
        eraseText = findViewById(R.id.txtErase);
        imgBack = findViewById(R.id.imgBack);
        lassoText = findViewById(R.id.txtLasso);
        autoText = findViewById(R.id.txtAuto);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });
        imageMag = findViewById(R.id.imageMag);
        magnifierLayout = findViewById(R.id.relMag);
        imageStroke = findViewById(R.id.imageStroke);
        checkbox = findViewById(R.id.checkbox);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        initPaths();
        bindViews();
        setupLayout();
        bindListeners();
        // On a fresh instance sourceImage is still null, so this only recycles when a bitmap is
        // already held.
        if (sourceImage != null) {
            sourceImage.recycle();
            sourceImage = null;
        }
        if (RecyclerItemClickHelper.frameType == 1) {
            sourceImage = ImageHolder.bitmap;
        } else if (RecyclerItemClickHelper.frameType == 2) {
            sourceImage = ImageHolder.bitmap;
        } else {

            sourceImage = ImageHolder.bitmap;
        }
        // fitImageToScreen only resets the drawing view's zoom. resetWorkingBitmap then builds
        // fittedBitmap, baseBitmap and workBitmap from sourceImage, clears history and enters
        // erase mode.
        fitImageToScreen();
        restoreSavedBitmap = false;
        resetWorkingBitmap();

        // Places the brush indicator at the screen center until the first touch moves it.
        updateMagnifier(screenSize.x / 2, screenSize.y / 2);
        drawingView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                handleTouch(view, motionEvent);
                return true;
            }
        });

        // Progress 0 to 20 gives blur radii 1 to 21. The new radius affects only strokes drawn
        // after it, because each history entry keeps its own radius for replays.
        smoothSeekBar.setMax(20);
        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Garden_bi_EraserActivity.this.blurRadius = progress + 1;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress 0 to 100 maps to brush sizes 20 to 120, so the starting size of 70 puts the bar
        // at 50.
        widthSeekBar.setMax(100);
        widthSeekBar.setProgress((int) (brushSize - 20));
        updateBrushPreview((int) brushSize, 1);
        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Garden_bi_EraserActivity.this.brushSize = progress + 20;
                updateBrushRadius();
                updateBrushPreview((int) brushSize, 1);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The two offset bars mirror each other. Moving one sets the same progress on the other,
        // whose listener then sets this bar to the value it already holds; SeekBar does not call
        // the listener for an unchanged value, so the exchange stops there.
        offsetBarAuto.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                touchOffset = progress;
                shiftBrushOffset();
                offsetBarLasso.setProgress(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The lasso bar spans 0 to 350 pixels of offset and starts at the current touchOffset of
        // 250.
        offsetBarLasso.setMax(350);
        offsetBarLasso.setProgress(touchOffset);
        offsetBarLasso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                touchOffset = progress;
                shiftBrushOffset();
                offsetBarAuto.setProgress(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Tolerance runs 0 to 50 and starts at 25. A new value is applied only when the bar is
        // released and only in the auto modes. If the last tap's fill is still pending, auto
        // restore reverts and refills at the same point, while auto erase runs replaceColor again
        // using the color now at the stored point.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(25);
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (editMode == EDIT_MODE_AUTO_ERASE || editMode == EDIT_MODE_AUTO_RESTORE) {
                    tolerance = seekBar.getProgress();
                    if (floodPending) {
                        if (editMode == EDIT_MODE_AUTO_RESTORE) {
                            thresholdChanged = true;
                            scheduleFloodFill();
                        } else if (editMode == EDIT_MODE_AUTO_ERASE) {
                            replaceColor(workBitmap, workBitmap.getPixel(floodX, floodY), 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("dhaka:onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("dhaka:onStop");

    }


    /**
     * The banner views from AdManager are destroyed, paused and resumed along with this activity's
     * lifecycle. Each one is checked for null first, since no banner may have been created.
     */
    @Override
    public void onDestroy() {

        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.destroy();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.pause();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.resume();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.resume();
        }
        super.onResume();
    }

    /**
     * Puts every tool icon back to its unselected image. Each tool's click handler calls this
     * before showing its own selected icon, so exactly one looks active.
     */
    public void resetToolIcons() {

        eraseButton.setImageResource(R.drawable.garden_bi_eraser);
        lassoButton.setImageResource(R.drawable.garden_lasso);
        targetAreaButton.setImageResource(R.drawable.garden_bi_auto);
        restoreButton.setImageResource(R.drawable.garden_reset);
        zoomButton.setImageResource(R.drawable.garden_zoom);
    }

    /**
     * Wires the top-bar and tool buttons. The tool buttons set selectionMode before calling their
     * enter method, because handleTouch reads selectionMode while placing the magnifier.
     */
    public void bindListeners() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                widthContainer.setVisibility(View.GONE);
                // Hides the width panel and shows the confirmation dialog; nothing is cleared
                // unless the user confirms.
                confirmReset();
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                redo();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                shareResult();
            }
        });

        lassoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View i) {


                resetToolIcons();
                lassoButton.setImageResource(R.drawable.garden_select_lasso);

                selectLasso();
            }

            private void selectLasso() {
                selectionMode = SELECTION_MODE_BRUSH;
                enterLassoMode();
            }
        });

        eraseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View i) {


                resetToolIcons();

                eraseButton.setImageResource(R.drawable.garden_select_erasee);
                widthContainer.setVisibility(View.VISIBLE);

                selectErase();
            }

            private void selectErase() {
                selectionMode = SELECTION_MODE_BRUSH;
                enterEraseMode();
            }
        });

        // This button calls enterAutoMode, which sets editMode to restore, so brush strokes paint
        // fittedBitmap's pixels back.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View i) {


                resetToolIcons();
                restoreButton.setImageResource(R.drawable.garden_select_autoo);

                selectionMode = SELECTION_MODE_BRUSH;
                enterAutoMode();
            }
        });

        // Switches to flood-fill selection and to auto restore mode, where a tap fills the touched
        // color region.
        targetAreaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View i) {
                resetToolIcons();
                targetAreaButton.setImageResource(R.drawable.garden_select_effect);

                selectionMode = SELECTION_MODE_FLOOD_FILL;
                enterThresholdMode();
            }
        });

        // Only turns zoom mode on. It stays on until another tool's enter method clears zoomMode.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View i) {
                resetToolIcons();
                zoomButton.setImageResource(R.drawable.garden_select_zoom);

                enterZoomMode();
            }
        });
    }

    /**
     * Looks up every view the other methods use. The threshold and lasso panels start hidden, so
     * only the width panel shows until a tool is chosen.
     */
    public void bindViews() {
        mainLayout = findViewById(R.id.mainLayOut);
        widthContainer = findViewById(R.id.widthcontainer);
        thresholdContainer = findViewById(R.id.thresholdcontainer);
        lassoContainer = findViewById(R.id.lassocontainer);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        drawingView = findViewById(R.id.drawingImageView);

        brushContainingView = findViewById(R.id.brushContainingView);

        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar2 = findViewById(R.id.bottomBar1);
        imageViewContainer = findViewById(R.id.imageViewContainer);

        resetButton = findViewById(R.id.resetBtn);
        shareButton = findViewById(R.id.shareBtn);
        undoButton = findViewById(R.id.undoBtn);
        redoButton = findViewById(R.id.redoBtn);
        lassoButton = findViewById(R.id.lassoBtn);
        eraseButton = findViewById(R.id.eraseBtn);
        restoreButton = findViewById(R.id.restoreBtn);
        targetAreaButton = findViewById(R.id.targetAreaBtn);
        zoomButton = findViewById(R.id.zoomBtn);


        offsetBarLasso = findViewById(R.id.lassoSeekBar);
        offsetBarAuto = findViewById(R.id.offsetSeekBar);


        smoothSeekBar = findViewById(R.id.smoothSeekBar);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        thresholdSeekBar = findViewById(R.id.thresholdSeekBar);

        offsetText = findViewById(R.id.ofsetText);


    }

    /**
     * Gives the image area whatever screen height the three bars leave. Example: a 2000-pixel-high
     * screen with bars of 150, 200 and 180 leaves 1470 for the image area, which also becomes
     * viewHeight. The spinner is moved from the area's center up and left by 33 dp.
     */
    public void setupLayout() {
        screenSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(screenSize);

        // touchOffsetY is 66 dp in pixels,
        // for example 198 px at density 3.
        density = getResources().getDisplayMetrics().density;
        touchOffsetY = (density * 66);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        imageViewContainer.getLayoutParams().height = screenSize.y - (topBar.getLayoutParams().height + bottomBar.getLayoutParams().height + bottomBar2.getLayoutParams().height);

        this.progressBar.setTranslationX(screenSize.x / 2 - density * 33);
        this.progressBar.setTranslationY(imageViewContainer.getLayoutParams().height / 2 - density * 33);
        this.viewWidth = screenSize.x;
        this.viewHeight = imageViewContainer.getLayoutParams().height;

    }

    /**
     * Left-pads a value below 10 with a zero, so 7 becomes "07", while 12 and 2024 stay as they
     * are.
     */
    public String toDigits(int x) {
        return (x < 10) ? ("0" + x) : ("" + x);
    }

    /**
     * Returns without acting during a touch. In restore mode workBitmap contains the green
     * overlay, so it is first replayed without it so composeResult copies only the edit. The
     * overlay is then painted back so the screen looks unchanged while the file is written.
     * whiteBackground is set false, so the task saves a PNG of resultBitmap.
     */
    @SuppressLint("WrongConstant")
    public void shareResult() {
        if (touchState != TOUCH_STATE_NONE) {
            System.out.println("shareBtnClicked return");
            return;
        }
        if (editMode == EDIT_MODE_RESTORE) {
            redrawAll(true);
        }

        composeResult();

        if (editMode == EDIT_MODE_RESTORE) {
            Bitmap workBitmapCopy = workBitmap.copy(workBitmap.getConfig(), false);
            workCanvas.drawBitmap(fittedBitmap, 0, 0, null);
            workCanvas.drawColor(Color.argb((int) restoreTintAlpha, 0, 255, 20));
            workCanvas.drawBitmap(workBitmapCopy, 0, 0, null);
        }

        progressBar.setVisibility(View.VISIBLE);


        whiteBackground = false;

        new SaveBitmapTask().execute();
    }


    /**
     * Alpha out of 255 for the green wash that restore mode lays over fittedBitmap.
     */
    private float restoreTintAlpha = 150;

    /**
     * Saves resultBitmap off the main thread while the window ignores touches. The result is
     * handed back and the activity finishes whether or not the file was written.
     */
    public class SaveBitmapTask extends AsyncTask<String, Void, Boolean> {
        public File savedFile;


        @Override
        public void onPreExecute() {
            // Blocks touches on the whole window until onPostExecute clears the flag, so no edit
            // can change the bitmaps while they are being saved.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                if (whiteBackground) {
                    // Any exception while writing is caught and reported as false.
                    this.savedFile = saveBitmapToFile(withWhiteBackground(resultBitmap), 2);
                } else {
                    this.savedFile = saveBitmapToFile(resultBitmap, 1);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Boolean saved) {
            progressBar.setVisibility(View.GONE);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Publishes the result in the shared fields before finishing.
            RecyclerItemClickHelper.editedBitmap = resultBitmap;
            Log.e("#eebmppp", resultBitmap + "-" + RecyclerItemClickHelper.editedBitmap);
            Garden_FlipImageActivity.currentBitmap = RecyclerItemClickHelper.editedBitmap;
            Intent intent1 = new Intent();
            Garden_bi_EraserActivity.this.setResult(101, intent1);
            finish();


        }
    }

    /**
     * Paints the bitmap over a new all-white ARGB bitmap of the same size, so transparent areas
     * come out white and the input itself is left unchanged.
     */
    public Bitmap withWhiteBackground(Bitmap bitmap) {
        Bitmap copied = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copied);
        copied.eraseColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return copied;
    }

    /**
     * Writes into a Background folder under the public Pictures directory, creating it if needed.
     * The PNG write always runs and its File is returned. It returns null if the PNG file cannot
     * be opened. Flush and close failures are only logged.
     */
    public File saveBitmapToFile(Bitmap bitmap, int format) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Background");
        folder.mkdirs();

        Calendar cal = Calendar.getInstance();
        // The file name is month (zero-based), day, year, hour, minute and second, each padded
        // to two digits.
        String str = toDigits(cal.get(Calendar.MONTH)) +
                toDigits(cal.get(Calendar.DAY_OF_MONTH)) +
                toDigits(cal.get(Calendar.YEAR)) +
                toDigits(cal.get(Calendar.HOUR_OF_DAY)) +
                toDigits(cal.get(Calendar.MINUTE)) +
                toDigits(cal.get(Calendar.SECOND));
        FileOutputStream out = null;
        if (format == 2) {
            try {
                File file = new File(folder, str + ".jpg");
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        File file = new File(folder, str + ".png");
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public final void composeResult() {
        // When the source was scaled down for editing, the edit is carried back at full size as a
        // mask. mask starts opaque white, and DST_OUT with the stretched work bitmap leaves mask
        // opaque exactly where the work bitmap is transparent. DST_OUT of mask over the source then
        // removes those areas. Example: a 2000x1000 source edited at 1080x540 stretches each work
        // pixel over about 1.85x1.85 source pixels.
        if (hasFittedBitmap) {
            // Scale the working mask back onto the full-size source image
            Bitmap mask = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas maskCanvas = new Canvas(mask);
            Paint maskPaint = new Paint();
            maskPaint.setColor(Color.WHITE);



            Rect sourceBitmapSrc = new Rect(0, 0, workBitmap.getWidth(), workBitmap.getHeight());
            Rect sourceBitmapDst = new Rect(0, 0, sourceImage.getWidth(), sourceImage.getHeight());
            maskCanvas.drawRect(sourceBitmapDst, maskPaint);

            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            maskCanvas.drawBitmap(workBitmap, sourceBitmapSrc, sourceBitmapDst, maskPaint);
            // resultBitmap is rebuilt at the source's full size, so the saved image keeps the
            // input's resolution even though editing happened on the reduced copy.
            resultBitmap = null;

            resultBitmap = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(resultBitmap);
            resultCanvas.drawBitmap(sourceImage, 0, 0, null);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            resultCanvas.drawBitmap(mask, 0, 0, paint);
        } else {
            // Without fitting, workBitmap already has the source's size, so a mutable copy is the
            // result and later painting on screen cannot change it.
            resultBitmap = null;
            resultBitmap = workBitmap.copy(workBitmap.getConfig(), true);
        }
    }

    /**
     * Gives currentPath and changedPoints fresh objects; both must exist before the first touch,
     * as beginStroke and the fills add to them.
     */
    public final void initPaths() {
        currentPath = new Path();
        changedPoints = new Vector<>();
    }

    public final void handleTouch(View v, MotionEvent event) {
        int action = event.getAction();


        // A single finger draws. Once a stroke has logged strokeEngageMoves moves, gestureEngaged
        // keeps it drawing even if a second finger lands, so a long stroke is not turned into a
        // pan.
        if (!zoomMode && (event.getPointerCount() == 1 || gestureEngaged)) {
            // A down resets the per-stroke state. It is also passed to drawingView, so that a pan
            // which starts when a second finger lands has a starting point.
            if (action == MotionEvent.ACTION_DOWN) {
                insideImage = false;
                drawingView.onTouchEvent(event);
                touchState = TOUCH_STATE_SINGLE;
                touchCount = 0;
                gestureEngaged = false;

                // Brush and lasso modes start a path on down. The auto modes do nothing until the
                // finger lifts.
                if (editMode == EDIT_MODE_ERASE || editMode == EDIT_MODE_RESTORE || editMode == EDIT_MODE_LASSO_ERASE) {


                    beginStroke((Garden_TouchImageView1) v, workBitmap, event.getX(), event.getY());
                }

                if (editMode == EDIT_MODE_LASSO_ERASE) {
                    brushContainingView.startLasso(event.getX(), event.getY());
                }

                updateMagnifier(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                // The magnifier window is cut from the view's drawing cache using touchX and
                // touchY, which still hold the previous move's position because they are updated
                // further down. A window that runs past the view's edges makes createBitmap throw,
                // and that is caught here.
                if (checkbox.isChecked()) {

                    try {
                        magnifierLayout.setVisibility(View.VISIBLE);
                        v.setDrawingCacheEnabled(true);
                        v.buildDrawingCache();
                        Bitmap cacheBitmap = v.getDrawingCache();
                        // Top-left corner of the 150x150 magnifier window around the last touch
                        float left = touchX - 75;
                        float top = 0;
                        if (selectionMode == SELECTION_MODE_BRUSH) {
                            top = touchY - 75 - brushContainingView.offset;
                        } else if (selectionMode == SELECTION_MODE_FLOOD_FILL) {
                            top = touchY - 75 - touchOffsetY;
                        }
                        float sx = 1;
                        float sy = 1;
                        Matrix matrix = new Matrix();
                        matrix.postScale(sx, sy);


                        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, Math.round(left), Math.round(top), 150, 150, matrix, true);

                        imageMag.setImageBitmap(bitmap);
                        imageMag.invalidate();
                        v.destroyDrawingCache();
                        v.setDrawingCacheEnabled(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


                // Moves count only in the single-touch state, so moves that arrive after a pan has
                // taken over do not draw.
                if (touchState == TOUCH_STATE_SINGLE) {
                    touchX = event.getX();
                    touchY = event.getY();

                    if (editMode == EDIT_MODE_LASSO_ERASE) {
                        brushContainingView.addLassoPoint(event.getX(), event.getY());
                    }
                    updateMagnifier(touchX, touchY);

                    if (editMode == EDIT_MODE_ERASE || editMode == EDIT_MODE_RESTORE || editMode == EDIT_MODE_LASSO_ERASE) {


                        continueStroke((Garden_TouchImageView1) v, workBitmap, touchX, touchY);

                        // Lasso strokes only grow the outline drawn by brushContainingView. Erase
                        // and restore strokes repaint the whole current path into workBitmap on
                        // every move.
                        if (editMode != EDIT_MODE_LASSO_ERASE) {
                            drawPreviewStroke();
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                if (touchState == TOUCH_STATE_SINGLE) {



                    // A tap in auto restore resets tolerance to 25 and moves the bar to match
                    // before filling, so each new fill starts from the middle tolerance.
                    if (editMode == EDIT_MODE_AUTO_RESTORE) {
                        tolerance = 25;
                        thresholdSeekBar.setProgress(tolerance);
                        startFloodAt(event.getX(), event.getY());
                    } else if (editMode == EDIT_MODE_AUTO_ERASE) {
                        // A tap in auto erase removes every pixel close to the tapped color
                        // anywhere in the bitmap.
                        replaceColorAt(event.getX(), event.getY());
                    } else if (editMode == EDIT_MODE_ERASE || editMode == EDIT_MODE_RESTORE || editMode == EDIT_MODE_LASSO_ERASE) {


                        // A stroke with no move events, that is a plain tap, is not recorded.
                        if (touchCount > 0) {
                            if (editMode == EDIT_MODE_LASSO_ERASE) {
                                brushContainingView.lassoPath.reset();
                                brushContainingView.invalidate();
                                // The lasso clip runs only if some point of the stroke fell inside
                                // the bitmap; otherwise nothing is cleared.
                                if (insideImage) {
                                    applyLassoClip();
                                }
                            }

                            if (insideImage) {
                                // Recording a stroke drops everything that was undone, as any new
                                // edit does.
                                if (undonePaths.size() > 0) {
                                    clearRedoHistory();
                                }
                                pushHistory();
                            }
                        }
                    }
                }

                gestureEngaged = false;
                touchCount = 0;
                touchState = TOUCH_STATE_NONE;
            }
        } else {

            // A second finger, or zoom mode, takes over as a pan, and any stroke in progress is
            // dropped. Erase and restore have already painted that stroke into workBitmap, so
            // redrawAll rebuilds the bitmap from history without it. A lasso has not touched the
            // bitmap, so only its outline is cleared.
            if (touchCount > 0) {
                if (editMode == EDIT_MODE_ERASE || editMode == EDIT_MODE_RESTORE) {


                    redrawAll(false);

                    currentPath.reset();
                } else if (editMode == EDIT_MODE_LASSO_ERASE) {
                    brushContainingView.lassoPath.reset();
                    brushContainingView.invalidate();
                    currentPath.reset();
                }
                touchCount = 0;
            }
            drawingView.onTouchEvent(event);
            touchState = TOUCH_STATE_PAN;
        }

        // Any lift hides the magnifier and ends the touch, whichever branch handled the event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {

            magnifierLayout.setVisibility(View.GONE);
            touchState = TOUCH_STATE_NONE;
        }
    }

    /**
     * Moves the on-screen brush indicator rather than the magnifier window. It copies the touch
     * point, the current offset and half of brushSize as radius into brushContainingView and
     * redraws it.
     */
    public void updateMagnifier(float x, float y) {
        brushContainingView.offset = touchOffset;
        brushContainingView.x = x;
        brushContainingView.y = y;
        brushContainingView.radius = (brushSize / 2);
        brushContainingView.invalidate();
    }

    public float touchX = 0, touchY = 0;
    public int lassoStartX, lassoStartY;

    /**
     * Maps a screen point into bitmap coordinates by first moving it up by touchOffset, then
     * removing the view's translation and dividing by the zoom. Example: x 540 and y 900 with
     * offset 250, translation (40, 100) and zoom 2 give (250, 275). The path starts there, and the
     * brush width is converted the same way.
     */
    public final void beginStroke(Garden_TouchImageView1 v, Bitmap bitmap, float x, float y) {


        float touchScale;

        touchScale = getCurrentZoom();
        float touchY = y - touchOffset;


        PointF viewTransform = getImageTransform();
        int newX = (int) ((x - viewTransform.x) / touchScale);
        int newY = (int) ((touchY - viewTransform.y) / touchScale);
        currentPath.moveTo(newX, newY);

        if (editMode == EDIT_MODE_LASSO_ERASE) {
            lassoStartX = newX;
            lassoStartY = newY;
        }

        scaledBrushSize = (int) (brushSize / touchScale);
    }


    /**
     * Uses the same mapping as beginStroke. insideImage needs a point strictly inside, so a point
     * on row or column 0 does not count.
     */
    public final void continueStroke(Garden_TouchImageView1 v, Bitmap bitmap, float x, float y) {
        int imageX, imageY;


        // touchCount stops at strokeEngageMoves (20). Reaching it engages the gesture against a
        // second finger.
        if (touchCount < strokeEngageMoves) {
            touchCount++;

            if (touchCount == strokeEngageMoves) {
                gestureEngaged = true;
            }
        }

        float touchScale = getCurrentZoom();
        float touchY = y - touchOffset;


        PointF viewTransform = getImageTransform();
        imageX = (int) ((x - viewTransform.x) / touchScale);
        imageY = (int) ((touchY - viewTransform.y) / touchScale);

        if (!insideImage) {
            if (imageX > 0 && imageX < bitmap.getWidth() && imageY > 0 && imageY < bitmap.getHeight()) {
                insideImage = true;
            }
        }

        // Points outside the bitmap are still added; drawing the path simply leaves those parts
        // off the bitmap.
        currentPath.lineTo(imageX, imageY);

    }

    /**
     * Taps in this mode are shifted by the fixed touchOffsetY rather than by the offset bars. A
     * tap outside the bitmap leaves floodPending false and schedules nothing; a tap inside stores
     * the point so a later tolerance change can refill from it.
     */
    public final void startFloodAt(float x, float y) {
        Log.e("appply", "flood fill");

        floodPending = false;


        float touchScale = 0;

        touchScale = getCurrentZoom();
        float touchY = y - touchOffsetY;
        PointF viewTransform = getImageTransform();
        int newX = (int) ((x - viewTransform.x) / touchScale);
        int newY = (int) ((touchY - viewTransform.y) / touchScale);
        if (newX >= 0 && newX < workBitmap.getWidth() && newY >= 0 && newY < workBitmap.getHeight()) {
            floodPending = true;

            floodX = newX;
            floodY = newY;

            thresholdChanged = false;
            scheduleFloodFill();
        }
    }

    /**
     * Hides the threshold panel, blocks touches and disables the bar, then runs the fill 100 ms
     * later on the thread that created the Handler. After the fill, a successful result is
     * recorded as a code 6 entry and redo is cleared. Input is restored after another 100 ms, and
     * the panel is shown again only if the mode is still auto restore.
     */
    @SuppressLint("WrongConstant")
    public final void scheduleFloodFill() {
        thresholdContainer.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        thresholdSeekBar.setEnabled(false);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // After a tolerance change the previous fill is reverted first, so the refill
                // starts from the original pixels and replaces that history entry instead of
                // adding another.
                if (thresholdChanged) {
                    Log.e("async", "exceute for thresold change");
                    revertReplace();
                }

                // The target color is read after any revert, so it is the original color at the
                // stored point.
                floodFillPixels(workBitmap, new Point(floodX, floodY), workBitmap.getPixel(floodX, floodY), 0);


                if (floodPending) {
                    Log.e("come from", "apply flood with progressbar");
                    pushHistory();
                    clearRedoHistory();

                    undoButton.setEnabled(true);
                    redoButton.setEnabled(false);
                }

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {


                        Log.e("async", "handler");

                        if (editMode == EDIT_MODE_AUTO_RESTORE) {
                            thresholdContainer.setVisibility(View.VISIBLE);
                        }

                        thresholdSeekBar.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);


            }
        }, 100);


    }

    // Scanline flood fill that replaces pixels close to targetColor and records them
    public final void floodFillPixels(Bitmap bmp, Point pt, int targetColor, int replaceColor) {

        // A transparent target cannot match anything, because isColorClose rejects 0. floodPending
        // is cleared so no empty entry is pushed.
        if (targetColor == 0) {
            floodPending = false;
            return;
        }


        // This is a scanline fill. Each popped point is spread left and right along its row, and
        // matching pixels above and below are queued. Termination relies on replaceColor being 0:
        // filled pixels then never match again and are not revisited. The walks reach both edges
        // of the row. Every changed
        // pixel is appended to changedPoints, which becomes the history entry.
        LinkedList<Point> stack = new LinkedList<Point>();
        stack.add(pt);
        while (stack.size() > 0) {
            Point targetPt = stack.poll();
            // A point can be queued more than once; this check skips one whose pixel an earlier
            // walk has already cleared.
            if (isColorClose(bmp.getPixel(targetPt.x, targetPt.y), targetColor)) {
                Point ptRight = new Point(targetPt.x + 1, targetPt.y);
                while ((targetPt.x >= 0) && isColorClose(bmp.getPixel(targetPt.x, targetPt.y), targetColor)) {


                    bmp.setPixel(targetPt.x, targetPt.y, replaceColor);
                    changedPoints.add(new Point(targetPt.x, targetPt.y));
                    if ((targetPt.y > 0) && isColorClose(bmp.getPixel(targetPt.x, targetPt.y - 1), targetColor)) {
                        stack.add(new Point(targetPt.x, targetPt.y - 1));
                    }

                    if ((targetPt.y < bmp.getHeight() - 1) && isColorClose(bmp.getPixel(targetPt.x, targetPt.y + 1), targetColor)) {
                        stack.add(new Point(targetPt.x, targetPt.y + 1));
                    }
                    targetPt.x--;
                }
                while ((ptRight.x < bmp.getWidth()) && isColorClose(bmp.getPixel(ptRight.x, ptRight.y), targetColor)) {

                    bmp.setPixel(ptRight.x, ptRight.y, replaceColor);
                    changedPoints.add(new Point(ptRight.x, ptRight.y));
                    if ((ptRight.y > 0) && isColorClose(bmp.getPixel(ptRight.x, ptRight.y - 1), targetColor)) {
                        stack.add(new Point(ptRight.x, ptRight.y - 1));
                    }
                    if ((ptRight.y < bmp.getHeight() - 1) && isColorClose(bmp.getPixel(ptRight.x, ptRight.y + 1), targetColor)) {
                        stack.add(new Point(ptRight.x, ptRight.y + 1));
                    }
                    ptRight.x++;
                }
            }
        }
    }


    /**
     * Color value 0, that is fully transparent, never matches, not even itself. Alpha is not
     * compared. Example with tolerance 25: (200,100,50) against (220,90,60) differs by 20, 10 and
     * 10 and matches, but against (230,100,50) the red gap of 30 fails.
     */
    public boolean isColorClose(int color1, int color2) {
        if ((color1 != 0) && (color2 != 0)) {
            if (color1 == color2) {
                return true;
            }
            int rr = Math.abs(Color.red(color1) - Color.red(color2));
            int gg = Math.abs(Color.green(color1) - Color.green(color2));
            int bb = Math.abs(Color.blue(color1) - Color.blue(color2));
            if ((rr <= this.tolerance) && (gg <= this.tolerance) && (bb <= this.tolerance)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the tap like startFloodAt and ignores taps outside the bitmap or on transparent pixels.
     * Only a replace that changed at least one pixel is pushed as a history entry, and only then
     * is redo cleared.
     */
    public final void replaceColorAt(float x, float y) {
        floodPending = false;

        float touchScale = 0;

        touchScale = getCurrentZoom();
        float touchY = y - touchOffsetY;

        PointF viewTransform = getImageTransform();
        int newX = (int) ((x - viewTransform.x) / touchScale);
        int newY = (int) ((touchY - viewTransform.y) / touchScale);
        if (newX >= 0 && newX < workBitmap.getWidth() && newY >= 0 && newY < workBitmap.getHeight()) {
            if (workBitmap.getPixel(newX, newY) != 0) {
                floodX = newX;
                floodY = newY;
                replaceColor(workBitmap, workBitmap.getPixel(newX, newY), 0);

                if (changedPoints.size() != 0) {
                    floodPending = true;

                    if (undonePaths.size() > 0) {
                        clearRedoHistory();
                    }

                    Log.e("come from", "apply replace color");
                    pushHistory();
                }
            }
        }
    }

    /**
     * Scans every pixel column by column with no regard to connection, so all similar colors
     * anywhere in the image are changed. Each changed pixel is added to changedPoints so the edit
     * can be replayed or reverted.
     */
    public void replaceColor(Bitmap bmp, int srcColor, int targetColor) {

        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (isColorClose(bmp.getPixel(x, y), srcColor)) {
                    bmp.setPixel(x, y, targetColor);
                    changedPoints.add(new Point(x, y));
                }
            }
        }

        Log.e("invalidate", "occur");

        drawingView.invalidate();
    }


    /**
     * Keeps only what lies inside the lasso. The bitmap is copied, cleared, and the path is filled
     * with an opaque paint; drawing the copy with SRC_IN then keeps the copy's pixels only where
     * that fill is opaque. Filling treats the open path as closed.
     */
    public final void applyLassoClip() {
        Bitmap copy = workBitmap.copy(workBitmap.getConfig(), true);
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(workBitmap, 0, 0, null);
        workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        workCanvas.drawPath(currentPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        workCanvas.drawBitmap(copy, 0, 0, paint);
        drawingView.invalidate();
    }

    /**
     * Erase writes transparent pixels along the path, since SRC replaces rather than blends.
     * Restore paints fittedBitmap's pixels back at the same coordinates through a shader; both
     * bitmaps share their size, so the tiling never shows. Both strokes get the current blur.
     */
    public final void drawPreviewStroke() {
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        if (editMode == EDIT_MODE_ERASE) {
            paint.setStrokeWidth(scaledBrushSize);
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (editMode == EDIT_MODE_RESTORE) {
            paint.setStrokeWidth(scaledBrushSize);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader shader = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setColor(Color.WHITE);
            paint.setShader(shader);
        }

        workCanvas.drawPath(currentPath, paint);


        drawingView.invalidate();
    }

    /**
     * Brush view mode 0; the tool panels stay as they were.
     */
    public void enterZoomMode() {
        zoomMode = true;
        brushContainingView.setMode(0);
        brushContainingView.invalidate();

    }


    /**
     * When leaving restore, editMode changes before redrawAll, so the replay skips the restore
     * overlay and the work bitmap shows only the edit. The crosshair preview is shown and only the
     * lasso panel is visible.
     */
    public void enterLassoMode() {
        updateBrushPreview(70, 2);
        widthContainer.setVisibility(View.GONE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.VISIBLE);
        if (editMode == EDIT_MODE_RESTORE) {
            editMode = EDIT_MODE_LASSO_ERASE;
            redrawAll(false);
        }
        zoomMode = false;

        editMode = EDIT_MODE_LASSO_ERASE;
        brushContainingView.setMode(3);


        brushContainingView.invalidate();
    }

    /**
     * On entering restore from another mode, the current result is laid over fittedBitmap with a
     * white wash of alpha 100, so erased areas show the original faintly. Later redraws in this
     * mode use the green restoreTintAlpha wash instead. Already being in restore skips this, so
     * the overlay is not stacked twice.
     */
    public void enterAutoMode() {
        updateBrushPreview((int) brushSize, 1);
        if (editMode != EDIT_MODE_RESTORE) {
            Bitmap workBitmapCopy = workBitmap.copy(workBitmap.getConfig(), false);
            workCanvas.drawBitmap(fittedBitmap, 0, 0, null);
            workCanvas.drawColor(Color.argb(100, 255, 255, 255));
            workCanvas.drawBitmap(workBitmapCopy, 0, 0, null);
        }
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);

        zoomMode = false;

        editMode = EDIT_MODE_RESTORE;
        brushContainingView.setMode(1);


        brushContainingView.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            // Request 2 returns a bitmap in the data extra. Request 1 returns a
            // content URI, which is decoded and rotated by the MediaStore orientation.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (sourceImage != null) {
                    sourceImage.recycle();
                    sourceImage = null;
                }
                sourceImage = (Bitmap) data.getExtras().get("data");
                this.restoreSavedBitmap = false;

                // Both results end the same way: a new fit and fresh working bitmaps, which also
                // clear all history.
                fitImageToScreen();

                resetWorkingBitmap();
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                this.imageUri = data.getData();
                this.imagePath = getRealPathFromUri(this, this.imageUri);
                try {
                    if (sourceImage != null) {
                        sourceImage.recycle();
                        sourceImage = null;
                    }
                    if (fittedBitmap != null) {
                        fittedBitmap.recycle();
                        fittedBitmap = null;
                    }
                    if (workBitmap != null) {
                        workBitmap.recycle();
                        workBitmap = null;
                    }
                    sourceImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(this.imageUri));
                    Matrix mtx = new Matrix();

                    System.out.println("dhaka before setBitMap");
                    mtx.postRotate(getImageOrientation(getBaseContext(), data.getData()));
                    // Rotating by the stored orientation makes the decoded image appear upright
                    // before it is fitted.
                    sourceImage = Bitmap.createBitmap(sourceImage, 0, 0, sourceImage.getWidth(), sourceImage.getHeight(), mtx, true);
                    this.restoreSavedBitmap = false;

                    fitImageToScreen();

                    resetWorkingBitmap();
                } catch (FileNotFoundException e) {
                    System.out.println("dhaka before FileNotFoundException");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the DATA column of the first row for the URI; the cursor is closed in the finally
     * block on every path.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = new String[]{MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Every screen-to-bitmap mapping here relies on this translation, together with
     * getCurrentZoom, both taken from drawingView.
     */
    public PointF getImageTransform() {
        return drawingView.getTransform();
    }

    public float getCurrentZoom() {
        return drawingView.getCurrentZoom();
    }

    // Rebuilds the working bitmap from the base bitmap and the recorded edit history
    public void redrawAll(boolean skipColorOverlay) {

        // Replay always starts from baseBitmap, which already holds every edit dropped from the
        // front of the history. The result matches the live bitmap only while baseBitmap and the
        // five lists stay in step.
        workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Edits are drawn in history order, each with its own stored width and blur, because later
        // entries can cover earlier ones. A lasso entry is replayed against the bitmap as it
        // stands at that point.
        workCanvas.drawBitmap(baseBitmap, 0, 0, null);

        for (int i = 0; i < strokePaths.size(); i++) {
            int strokeWidth = brushSizeHistory.get(i);
            int editCode = editHistory.get(i);
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(blurHistory.get(i), BlurMaskFilter.Blur.NORMAL));
            if (editCode == 1) {

                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                paint.setStrokeWidth(strokeWidth);

                workCanvas.drawPath(strokePaths.get(i), paint);
            } else if (editCode == 2) {

                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);

                Shader shader = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(shader);
                workCanvas.drawPath(strokePaths.get(i), paint);
            } else if (editCode == 7) {

                Bitmap b = workBitmap.copy(workBitmap.getConfig(), true);
                Canvas c = new Canvas(b);
                c.drawBitmap(workBitmap, 0, 0, null);
                c = new Canvas(workBitmap);

                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint = new Paint();

                c.drawPath(strokePaths.get(i), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(b, 0, 0, paint);
            } else if (editCode == 6) {
                // A code 6 entry replays by clearing each recorded pixel, whichever tool produced
                // it.
                Vector<Point> affectedPoints = changedPointsHistory.get(i);
                for (int j = 0; j < affectedPoints.size(); j++) {
                    Point pt = affectedPoints.get(j);
                    workBitmap.setPixel(pt.x, pt.y, 0);
                }
            }
        }

        // In restore mode the work bitmap is laid over fittedBitmap and a green wash of alpha
        // restoreTintAlpha (150), so erased areas show the original faintly. This overlay becomes
        // part of workBitmap's pixels. That is why leaving restore mode or saving needs a redraw
        // that skips it.
        if (!skipColorOverlay) {
            if (editMode == EDIT_MODE_RESTORE) {
                Bitmap workBitmapCopy = workBitmap.copy(workBitmap.getConfig(), false);
                workCanvas.drawBitmap(fittedBitmap, 0, 0, null);
                workCanvas.drawColor(Color.argb((int) restoreTintAlpha, 0, 255, 20));
                workCanvas.drawBitmap(workBitmapCopy, 0, 0, null);
            }
            drawingView.invalidate();
        }
    }

    // Bakes the oldest history entry into the base bitmap
    public void commitOldestEdit() {
        // Applies only entry 0 with the same drawing rules as redrawAll, but onto baseBitmap.
        // pushHistory must call this before removing that entry from the lists.
        Canvas c = new Canvas(baseBitmap);

        for (int i = 0; i < 1; i++) {
            int strokeWidth = brushSizeHistory.get(i);
            int editCode = editHistory.get(i);
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(blurHistory.get(i), BlurMaskFilter.Blur.NORMAL));
            if (editCode == 1) {

                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                paint.setStrokeWidth(strokeWidth);

                c.drawPath(strokePaths.get(i), paint);
            } else if (editCode == 2) {

                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                Shader shader = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(shader);
                c.drawPath(strokePaths.get(i), paint);
            } else if (editCode == 7) {
                Bitmap b = baseBitmap.copy(baseBitmap.getConfig(), true);
                Canvas tempCanvas = new Canvas(b);
                tempCanvas.drawBitmap(baseBitmap, 0, 0, null);
                c = new Canvas(baseBitmap);

                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint = new Paint();
                paint.setAntiAlias(true);
                c.drawPath(strokePaths.get(i), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(b, 0, 0, paint);
            } else if (editCode == 6) {
                Vector<Point> affectedPoints = changedPointsHistory.get(i);
                for (int j = 0; j < affectedPoints.size(); j++) {
                    Point pt = affectedPoints.get(j);
                    baseBitmap.setPixel(pt.x, pt.y, 0);
                }
            }
        }
    }

    public void revertReplace() {
        // This expects a non-empty history; with none, last is -1 and get throws. Only a code 6
        // entry is reverted: its pixels are copied back from fittedBitmap, and the entry leaves
        // all five lists together.
        int last = strokePaths.size() - 1;
        if (editHistory.get(last) == 6) {
            Vector<Point> affectedPoints = changedPointsHistory.get(last);
            for (int j = 0; j < affectedPoints.size(); j++) {
                Point pt = affectedPoints.get(j);
                workBitmap.setPixel(pt.x, pt.y, fittedBitmap.getPixel(pt.x, pt.y));
            }

            changedPointsHistory.remove(last);
            strokePaths.remove(last);
            editHistory.remove(last);
            brushSizeHistory.remove(last);
            blurHistory.remove(last);
        }
    }

    /**
     * Moves the indicator by the change in offset, so the drawn point follows the new gap.
     * Example: going from 250 to 300 moves it 50 pixels down, since the indicator is drawn offset
     * above that y.
     */
    public void shiftBrushOffset() {
        int prevOffset = touchOffset;
        float delta = prevOffset - brushContainingView.offset;
        brushContainingView.y += delta;

        brushContainingView.offset = prevOffset;

        brushContainingView.invalidate();
    }

    /**
     * The indicator radius is half the screen-space brush size and does not depend on the zoom.
     */
    public void updateBrushRadius() {
        brushContainingView.radius = brushSize / 2;
        brushContainingView.invalidate();
    }

    public void undo() {
        if (touchState != TOUCH_STATE_NONE) {
            System.out.println("undoBtnClicked return");
            return;
        }

        // Clearing floodPending stops a later threshold change from refilling a fill that is being
        // undone.
        floodPending = false;
        if (strokePaths.size() != 0) {
            if (strokePaths.size() == 1) {
                undoButton.setEnabled(false);
            }

            // The newest entry moves from all five lists to the matching undone lists, and then
            // everything is redrawn from baseBitmap. Entries already baked in by commitOldestEdit
            // cannot be undone.
            int last = strokePaths.size() - 1;
            undoneChangedPoints.add(changedPointsHistory.remove(last));
            undonePaths.add(strokePaths.remove(last));
            undoneHistory.add(editHistory.remove(last));
            undoneBrushSize.add(brushSizeHistory.remove(last));
            undoneBlur.add(blurHistory.remove(last));

            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
            }

            redrawAll(false);
        }

    }

    public void redo() {
        if (touchState != TOUCH_STATE_NONE) {
            System.out.println("redoBtnClicked return");
            return;
        }


        // Clearing floodPending here too means a redone fill cannot be refilled by the threshold
        // bar.
        floodPending = false;
        if (undonePaths.size() != 0) {
            if (undonePaths.size() == 1) {
                redoButton.setEnabled(false);
            }

            // This mirrors undo: the newest undone entry returns to all five lists together.
            int last = undonePaths.size() - 1;
            changedPointsHistory.add(undoneChangedPoints.remove(last));
            strokePaths.add(undonePaths.remove(last));
            editHistory.add(undoneHistory.remove(last));
            brushSizeHistory.add(undoneBrushSize.remove(last));
            blurHistory.add(undoneBlur.remove(last));

            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
            }

            redrawAll(false);
        }

    }

    /**
     * Shows the crosshair preview and the threshold panel. As in the other enter methods, leaving
     * restore changes editMode before redrawAll, so the overlay is dropped.
     */
    public void enterThresholdMode() {
        updateBrushPreview(70, 2);
        floodPending = false;
        if (editMode != EDIT_MODE_AUTO_RESTORE) {
            floodPending = false;
        }
        widthContainer.setVisibility(View.GONE);

        thresholdContainer.setVisibility(View.VISIBLE);

        lassoContainer.setVisibility(View.GONE);
        if (editMode == EDIT_MODE_RESTORE) {
            editMode = EDIT_MODE_AUTO_RESTORE;
            redrawAll(false);
        }
        brushContainingView.setMode(2);

        editMode = EDIT_MODE_AUTO_RESTORE;
        zoomMode = false;

        brushContainingView.invalidate();
    }

    /**
     * Shows the filled brush preview and the width panel. Leaving restore replays history without
     * the overlay; from other modes workBitmap already holds only the edit.
     */
    public void enterEraseMode() {
        updateBrushPreview((int) brushSize, 1);

        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        if (editMode == EDIT_MODE_RESTORE) {
            editMode = EDIT_MODE_ERASE;
            redrawAll(false);
        }
        zoomMode = false;
        editMode = EDIT_MODE_ERASE;
        brushContainingView.setMode(1);


        brushContainingView.invalidate();
    }

    // mode 1 draws a filled brush circle, mode 2 a fixed-size crosshair
    public void updateBrushPreview(int scaledSize, int mode) {
        // Mode 1 draws an opaque circle filling a scaledSize square; integer division puts the
        // center at 35 for both 70 and 71. On screens smaller than the large size class the
        // preview is doubled, so 70 becomes 140. Mode 2 ignores scaledSize and draws a 70-pixel
        // ring with cross lines.
        Bitmap bitmap = null;
        if (mode == 1) {
            bitmap = Bitmap.createBitmap(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            float center = scaledSize / 2;
            canvas.drawCircle(center, center, center, paint);
            if (!isLargeScreen(getApplicationContext())) {

                Matrix m = new Matrix();
                m.postScale(2, 2);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        } else if (mode == 2) {
            bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setAntiAlias(true);
            canvas.drawCircle(35, 35, 33, paint);
            paint.setStrokeWidth(1);

            canvas.drawLine(0, 35, 70, 35, paint);
            canvas.drawLine(35, 0, 35, 70, paint);
        }
        imageStroke.setImageBitmap(bitmap);
        imageStroke.invalidate();
    }

    /**
     * True for the large and xlarge size classes, compared through the screen layout size mask.
     */
    public boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Empties all ten history and undone lists and disables both buttons. baseBitmap is left
     * untouched, so callers that want the original back must reset it themselves.
     */
    public void clearHistory() {

        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        changedPointsHistory.clear();
        undoneChangedPoints.clear();
        strokePaths.clear();
        brushSizeHistory.clear();
        blurHistory.clear();
        editHistory.clear();

        undonePaths.clear();
        undoneBrushSize.clear();
        undoneBlur.clear();
        undoneHistory.clear();
    }

    /**
     * Empties only the five undone lists and disables redo; the recorded history stays.
     */
    public void clearRedoHistory() {
        redoButton.setEnabled(false);
        undoneChangedPoints.clear();
        undonePaths.clear();
        undoneBrushSize.clear();
        undoneBlur.clear();
        undoneHistory.clear();
    }

    public Bitmap fitBitmapToView(boolean scaleUp) {

        float bitmapWidth, bitmapHeight;
        // The binding side is fitted: images wider than the view's shape to viewWidth, others to viewHeight.
        // Example: 2000x1000 with viewWidth 1080 becomes 1080x540, and 1000x2000 with viewHeight
        // 1500 becomes 750x1500.
        if (sourceImage.getWidth() * viewHeight > sourceImage.getHeight() * viewWidth) {
            bitmapWidth = viewWidth;
            bitmapHeight = (viewWidth * (float) sourceImage.getHeight()) / sourceImage.getWidth();
        } else {
            bitmapHeight = viewHeight;
            bitmapWidth = (viewHeight * (float) sourceImage.getWidth()) / sourceImage.getHeight();
        }

        float oldWidth = sourceImage.getWidth();
        float oldHeight = sourceImage.getHeight();

        // Images are never scaled up. When the fitted size would be larger than the source, the
        // source itself is returned and hasFittedBitmap stays false, so fittedBitmap and
        // sourceImage are the same object.
        if (bitmapWidth > oldWidth || bitmapHeight > oldHeight) {
            return sourceImage;
        } else {

            Bitmap outputBm = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBm);
            // The scale comes from the width ratio. For 2000x1000 into 1080x540 it is 0.54, and
            // 1000 times 0.54 is 540, so the vertical centering shift is 0.
            float scale = bitmapWidth / oldWidth;
            Matrix transformation = new Matrix();
            float xTranslation = 0.0f;
            float yTranslation = (bitmapHeight - oldHeight * scale) / 2.0f;
            transformation.postTranslate(xTranslation, yTranslation);
            transformation.preScale(scale, scale);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(sourceImage, transformation, paint);
            hasFittedBitmap = true;
            return outputBm;
        }
    }

    /**
     * Only resets the drawing view's zoom; it returns without acting during a touch.
     */
    public void fitImageToScreen() {
        if (touchState != TOUCH_STATE_NONE) {
            System.out.println("fitBtnClicked return");
            return;
        }

        drawingView.resetZoom();
    }

    /**
     * Yes clears all history, repaints workBitmap from fittedBitmap and rebuilds baseBitmap from
     * it. Edits already baked into baseBitmap are lost as well. The buttons are styled after show,
     * because getButton returns them only once the dialog has been created.
     */
    public void confirmReset() {
        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning!");
        builder.setMessage("Progress will be lost. Are you sure?");

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                clearHistory();
                workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                workCanvas.drawBitmap(fittedBitmap, 0, 0, null);
                if (baseBitmap != null) {
                    baseBitmap.recycle();
                    baseBitmap = null;
                }

                baseBitmap = fittedBitmap.copy(fittedBitmap.getConfig(), true);

                drawingView.invalidate();
                undoButton.setEnabled(false);
                redoButton.setEnabled(false);


                floodPending = false;
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
        Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getColor(R.color.black));
        btnNegative.setBackgroundColor(getColor(R.color.white));
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(getColor(R.color.black));
        btnPositive.setBackgroundColor(getColor(R.color.white));
    }

    public void resetWorkingBitmap() {
        // Cleared first because fitBitmapToView only ever sets it to true.
        this.hasFittedBitmap = false;

        if (fittedBitmap != null) {
            fittedBitmap.recycle();
            fittedBitmap = null;
        }
        if (workBitmap != null) {
            workBitmap.recycle();
            workBitmap = null;
        }
        workCanvas = null;
        fittedBitmap = fitBitmapToView(true);

        if (restoreSavedBitmap) {
            Bitmap savedBitmap = loadEditedBitmap();
            if (savedBitmap != null) {
                baseBitmap = savedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                savedBitmap.recycle();
            } else {
                baseBitmap = fittedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            baseBitmap = fittedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // workBitmap starts as a copy of baseBitmap, so the screen shows the starting image with
        // no history to replay.
        workBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        this.workCanvas = new Canvas(workBitmap);

        this.workCanvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingView.setImageBitmap(workBitmap);

        clearHistory();

        // Every rebuild ends in erase mode, which also resets the tool panels.
        enterEraseMode();
    }

    // Records the current path and changed pixels as a new history entry
    public final void pushHistory() {
        // When the history already holds maxHistorySize (10) entries, the oldest one is baked into
        // baseBitmap first and only then dropped from all five lists. redrawAll replays from
        // baseBitmap, so doing these in the other order would lose that edit from every later
        // redraw.
        if (strokePaths.size() >= maxHistorySize) {
            commitOldestEdit();
            changedPointsHistory.remove(0);
            strokePaths.remove(0);
            editHistory.remove(0);
            brushSizeHistory.remove(0);
            blurHistory.remove(0);
        }
        // The first entry after an empty history turns undo on and redo off.
        if (strokePaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        // The code stored here is what redrawAll and commitOldestEdit switch on: 1 is an erase
        // stroke, 2 a restore stroke, 6 a pixel list from a color replace or flood fill, and 7 a
        // lasso clip. This must only run in one of these modes, so that all five lists grow
        // together.
        if (this.editMode == EDIT_MODE_ERASE) {
            editHistory.add(1);
        } else if (this.editMode == EDIT_MODE_RESTORE) {
            editHistory.add(2);
        } else if (this.editMode == EDIT_MODE_AUTO_RESTORE || this.editMode == EDIT_MODE_AUTO_ERASE) {
            editHistory.add(6);
        } else if (this.editMode == EDIT_MODE_LASSO_ERASE) {
            editHistory.add(7);
        }


        // strokePaths, editHistory, brushSizeHistory and changedPointsHistory are parallel lists:
        // entry i in each describes the same edit, so every add or remove must touch all four. The
        // path and the point list are handed to the history and replaced, not cleared, because the
        // history keeps these references.
        brushSizeHistory.add(scaledBrushSize);
        blurHistory.add(blurRadius);
        strokePaths.add(currentPath);
        currentPath = new Path();
        changedPointsHistory.add(changedPoints);
        changedPoints = new Vector<>();
    }
}
