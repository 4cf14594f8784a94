/*
 * Runs a photo-frame and photo-editor screen: the user picks a gallery image, crops it with UCrop,
 * passes it through a flip or eraser screen, and then tunes its opacity, hue and mirroring under a
 * chosen frame with stickers on top. The "option" extra decides the layout and which follow-up
 * screens open, and must be read before setupViews because the list click handler branches on it.
 * Frames come from the server a page at a time into a single sideways-scrolling list. Premium
 * frames first show a preview dialog and an ad. The working photo, the chosen frame and the final
 * composite pass between screens through static fields such as ImageHolder.bitmap, currentFrameUrl
 * and frameBitmap.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_CustomSticker.Garden_StickerLayout;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.EndlessScrollListener;
import unnamed.ItemCallback;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.ImageHolder;
import unnamed.ImageTouchListener;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;
import unnamed.ItemFetchTask;
import okhttp3.RequestBody;

public class Garden_Edit_Activity extends Activity {
    /**
     * Static fields for the frame shown under the photo. They are set from the "frame" extra in
     * onCreate and again each time a list frame is applied.
     */
    public static String currentFrameUrl;
    public static String currentFrameId;
    /**
     * The captured square composite of frame, photo and stickers, set when the done button is
     * pressed and read by the next screen through this static.
     */
    public static Bitmap frameBitmap;
    /**
     * Last non-null result of the flip screen, kept so a later return with no new bitmap can still
     * show it.
     */
    public static Bitmap flippedBitmap;
    public FrameAdapter frameAdapter;
    public QuotesHelper requestHelper;
    public AppCompatButton retryButton;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Server paging starts at page 1 and advances only after a page that returned items.
     * colorPanelOpen toggles the colour panel between 0 and 1.
     */
    public int currentPage = 1,
            colorPanelOpen = 0;
    public int colorIndex,
            stickerCount,
            colorFlag,
            textFlag;
    public float opacity;
    public FrameLayout mainFrameLayout;
    public Animation slideInAnimation,
            slideOutAnimation;
    public Bitmap previewBitmap = null;
    public Bitmap maskBitmap = null;
    public int screenWidth;
    /**
     * While true, mirrorBitmap flips its input; its else branch sets it back to true.
     */
    public boolean mirrored = true;
    public Context activityContext;
    public Bitmap mirroredBitmap;
    public ArrayList<FrameItem> frameItems;
    public ArrayList<FrameItem> loadedItems;
    public Display display;
    public Context context;
    public ImageView stickerButton, textButton,
            eraserButton, galleryButton, flipButton, previewImageView, frameImageView;
    public ImageView frameButton, colorButton,
            opacityButton,
            backButton, effectImageView;
    public Resources resources;
    public LinearLayout colorLayout,
            opacityLayout;

    public RecyclerView recyclerView;
    public RelativeLayout effectLayout, framesLayout;
    public int lastIndex;
    /**
     * loadingMore is false for the first request, so refreshAdapter builds a new adapter; the
     * scroll listener sets it to true so later pages only notify that adapter. reachedEnd stops
     * further page requests after an empty page.
     */
    public Boolean loadingMore = false,
            reachedEnd = false;
    public String methodName;
    public String editOption;
    public CircularProgressBar loadingProgress;
    /**
     * Static so that the static addStickerBitmap can reach it. onCreate assigns it and onDestroy
     * clears it.
     */
    public static Garden_StickerLayout stickerLayout;
    /**
     * cropFolder is the directory for crop output and cropOutputPath is the full path of the
     * latest crop target. Both are set in onActivityResult after a gallery pick.
     */
    public static File cropFolder;
    public static String cropOutputPath;
    public static String categoryId;
    public static String categoryName;
    /**
     * Request code for the gallery chooser. Stickers use 200, the flip and eraser screens use 122,
     * and text uses 2222.
     */
    public int galleryRequestCode = 1;
    public SeekBar opacitySeekBar,
            colorSeekBar;

    /**
     * Adds a sticker through the static stickerLayout, which onCreate assigns and onDestroy clears;
     * a null bitmap is ignored and any failure while adding is swallowed.
     */
    public static void addStickerBitmap(Bitmap b) {
        if (b != null) {
            try {
                stickerLayout.addSticker(b);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Picks the banner network from AdManager.bannerNetwork ("1" to "4") and paints the ad container with
     * the configured colour. When ads are disabled the container is hidden instead. Any failure,
     * such as a colour string Color.parseColor rejects, is logged and leaves the screen usable.
     */
    public static void showAd(Activity context, String catId) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                // Resets AdManager's two slot counters to 0 before a banner is requested.
                AdManager.bannerSlot = 0;
                AdManager.interstitialSlot = 0;
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(context, catId);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(context, AppConfig.getNetworkTwoBannerId(), catId);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(context, AppConfig.getNetworkThreeBannerId(), catId);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", "" + AdManager.bannerNetwork);
                        // The network-four flag is raised before that banner is requested.
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(context, catId);
                    }
                    context.findViewById(R.id.rlay_ad)
                            .setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                // Painted outside the null check as well, so the container gets the configured
                // colour even when no banner network is set.
                context.findViewById(R.id.rlay_ad)
                        .setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));

            } else {
                (context.findViewById(R.id.rlay_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Shows a premium frame's preview, loaded from the item at position, in a cancellable untitled
     * dialog. Tapping the card applies that frame only after AdManager's ad flow calls back; the
     * close button dismisses without applying anything.
     */
    public final void showPreviewDialog(final Activity context, final int position, String thumbUrl) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow2);
        ImageView previewImage = dialog.findViewById(R.id.adimshow);
        CardView previewCard = dialog.findViewById(R.id.showim);
        ImageView closeButton = dialog.findViewById(R.id.cancle_dialog);
        Glide.with(context)
                .load(frameItems.get(position).getPreviewUrl())
                .placeholder(R.drawable.garden_portrait_loader)
                .into(previewImage);

        previewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss is skipped when the activity is finishing, but the ad flow still
                // starts.
                if (context!=null && !context.isFinishing())
                    dialog.dismiss();
                AdManager.showAdThenCallback(Garden_Edit_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // These steps match the direct path for free frames: record the URL and
                        // id, then let Glide load the frame into frameImageView with the loader as
                        // a placeholder.
                        currentFrameUrl = frameItems.get(position).getFrameUrl();
                        currentFrameId = frameItems.get(position).getId();
                        Glide.with(Garden_Edit_Activity.this)
                                .load(frameItems.get(position).getFrameUrl())
                                .placeholder(R.drawable.garden_portrait_loader)
                                .into(frameImageView);
                    }
                });
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Creates, if needed, a dot-prefixed crop folder under the public Pictures directory inside a
     * folder named after the app. The result of mkdirs is not checked.
     */
    public final void createCropFolder() {
        cropFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                "/" + getString(R.string.app_name) + "/.Crop Folder");

        if (!cropFolder.exists()) {
            cropFolder.mkdirs();
        }
    }

    /**
     * Returns a horizontally flipped copy, so each press mirrors the picture again.
     */
    public final Bitmap mirrorBitmap(Bitmap b) {
        if (mirrored) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            // preScale(-1, 1) negates x, and createBitmap shifts the transformed result back to
            // the origin, so the size is kept. For example, a 400×300 bitmap stays 400×300, and
            // the pixel at x = 0 ends up at x = 399. The true flag enables filtering.
            mirroredBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } else {
            // Returns the input bitmap itself rather than a copy.
            mirrored = true;
            mirroredBitmap = b;
        }
        return mirroredBitmap;
    }

    /**
     * Wires the frame list: reads the category and method extras, starts the first page load, and
     * attaches the retry, endless-scroll and item-click handlers. It must run after
     * setContentView, since every view here is looked up by id.
     */
    public void setupViews() {

        requestHelper = new QuotesHelper(this);

        frameItems = new ArrayList<>();
        loadedItems = new ArrayList<>();
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        loadingProgress = findViewById(R.id.pb_quote_by_cat);
        recyclerView = findViewById(R.id.recycler_frame);
        recyclerView.setHasFixedSize(true);

        // getExtras() must be non-null here; the "catid", "catname" and "method" values feed every
        // page request through the static categoryId and the methodName field.
        categoryId = getIntent().getExtras().getString("catid");
        categoryName = getIntent().getExtras().getString("catname");
        methodName = getIntent().getExtras().getString("method");
        // The first request is started before the layout manager and listeners are attached. Its
        // result arrives asynchronously through ItemFetchTask.
        loadFrames(methodName);
        // Try again requests the page that failed, as currentPage advances only on success.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFrames(methodName);
            }
        });
        // Span count 1, horizontal: a single row of frames that scrolls sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each load-more call is delayed by 500 ms and then sets loadingMore, so the resulting
        // page is appended through notifyDataSetChanged instead of replacing the adapter. Once an
        // empty page sets reachedEnd, scrolling no longer triggers requests.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                if (!reachedEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            loadFrames(methodName);
                        }
                    }, 500);
                }

            }
        });

        // A tap first reports a view under a method name matching the edit option, then applies
        // the frame. A premium value of "on" routes through the preview dialog and ad; a null or
        // any other value applies it at once.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (editOption.equals("editor")) {
                    Log.e("#type11", editOption);
                    reportFrameView(position, "get_image_photo_editor_View");
                } else if (editOption.equals("frame")) {
                    Log.e("#type22", editOption);
                    reportFrameView(position, "get_image_photo_frame_View");
                }

                if (frameItems.get(position).getPremium() != null) {
                    if (frameItems.get(position).getPremium().equals("on")) {
                        String thumb = frameItems.get(position).getPreviewUrl();
                        showPreviewDialog(Garden_Edit_Activity.this, position, thumb);
                    } else {
                        currentFrameUrl = frameItems.get(position).getFrameUrl();
                        currentFrameId = frameItems.get(position).getId();
                        Glide.with(Garden_Edit_Activity.this)
                                .load(frameItems.get(position).getFrameUrl())
                                .placeholder(R.drawable.garden_portrait_loader)
                                .into(frameImageView);
                    }

                } else {
                    currentFrameUrl = frameItems.get(position).getFrameUrl();
                    currentFrameId = frameItems.get(position).getId();
                    Glide.with(Garden_Edit_Activity.this)
                            .load(frameItems.get(position).getFrameUrl())
                            .placeholder(R.drawable.garden_portrait_loader)
                            .into(frameImageView);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));



    }


    /**
     * Builds a request for the page in currentPage and the static categoryId and runs it on
     * ItemFetchTask. Results are appended to both frameItems and loadedItems. Without a connection
     * it shows the offline message and hides the spinner.
     */
    public final void loadFrames(String methodName) {
        if (requestHelper.isNetworkConnected()) {
            Log.e("#load", methodName + "-" + categoryId);
            RequestBody requestParams = requestHelper.buildRequestBody(methodName, currentPage, "", "", "", categoryId, "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null);
            ItemFetchTask getTask = new ItemFetchTask(new ItemCallback() {
                @Override
                public void onStart() {
                    // Only the first load, while the list is still empty, hides the list and shows
                    // the spinner. Later pages leave the visible list in place.
                    if (frameItems.size() == 0) {
                        frameItems.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onComplete(String success, String responseCode, String message, ArrayList<FrameItem> items, int totalCount) {
                    // A success value of "1" with response code -2 shows the invalid-user dialog,
                    // and -1 shows the unauthorised dialog. In both cases the list and currentPage
                    // stay unchanged.
                    if (success.equals("1")) {
                        if (responseCode.equals("-1") || responseCode.equals("-2")) {
                            if (responseCode.equals("-2")) {
                                requestHelper.showInvalidUserDialog(message);
                            } else {
                                requestHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // An empty page marks the end. showEmptyState(true, …) shows the "no
                            // quotes" message only if nothing was loaded before: with 40 items
                            // already loaded, the list stays visible and just stops paging.
                            if (items.size() == 0) {
                                reachedEnd = true;
                                showEmptyState(true, getString(R.string.err_no_quotes_found));
                            } else {

                                loadedItems.addAll(items);
                                for (int i = 0; i < items.size(); i++) {
                                    frameItems.add(items.get(i));
                                }
                                Log.e("#walllll", frameItems.size() + "");
                                // Advancing only here means a failed or empty request is retried
                                // with the same page number. For example, after pages 1 and 2
                                // succeed, currentPage is 3 for the next request.
                                currentPage++;
                                refreshAdapter();
                            }
                        }
                    } else {
                        // A non-success reply passes false, which shows the server error even if
                        // earlier pages are on screen, and hides the list.
                        showEmptyState(false, getString(R.string.err_server));
                    }
                    // The spinner is hidden after every reply, whichever branch ran.
                    loadingProgress.setVisibility(View.GONE);
                }
            }, requestParams);
            getTask.execute();
        } else {
            showEmptyState(false, getString(R.string.err_internet_not_conn));
            loadingProgress.setVisibility(View.GONE);
        }
    }



    /**
     * Tells the server that the frame at index was viewed, using the given method name and that
     * frame's id, with page 0. On a normal reply it adds one to the item's locally held view
     * count. Exceptions raised while building the request are logged; nothing is reported when the
     * list is empty or the id is null.
     */
    public final void reportFrameView(final int index, String methodName) {
        try {
            if (frameItems.size() != 0 && frameItems.get(index).getId() != null) {
                Log.e("#view_frm", frameItems.get(index).getId());
                if (requestHelper.isNetworkConnected()) {
                    RequestBody requestParams = requestHelper.buildRequestBody(methodName, 0, frameItems.get(index).getId(), "", "", "", "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null);
                    ItemFetchTask getTask = new ItemFetchTask(new ItemCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(String success, String responseCode, String message, ArrayList<FrameItem> items, int totalCount) {
                            if (success.equals("1")) {
                                Log.e("#view_success", success);
                                if (responseCode.equals("-1") || responseCode.equals("-2")) {
                                    if (responseCode.equals("-2")) {
                                        requestHelper.showInvalidUserDialog(message);
                                    } else {
                                        requestHelper.showDialog(getString(R.string.error_unauth_access), message);
                                    }
                                } else {
                                    // The count is kept as a string, so it is parsed, incremented
                                    // and written back. For example, "41" becomes "42".
                                    frameItems.get(index).setViewCount(String.valueOf(Integer.parseInt(frameItems.get(index).getViewCount()) + 1));
                                }
                            }
                        }
                    }, requestParams);
                    getTask.execute();
                }
            }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * The first page builds a new adapter. Appended pages notify the existing adapter, and
     * are skipped if none exists yet.
     */
    public final void refreshAdapter() {
        if (!loadingMore) {
            Log.e("#walllll111212", frameItems.size() + "");
            frameAdapter = new FrameAdapter(this, false, frameItems, loadedItems, "edit");
            recyclerView.setAdapter(frameAdapter);
        } else {
            if (frameAdapter != null) {
                frameAdapter.notifyDataSetChanged();
            }
        }
        showEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * Handles all returning screens in sequence: a sticker result (200), a gallery pick
     * (galleryRequestCode), the UCrop result, and the flip or eraser result (122). The gallery
     * pick starts UCrop, and the crop result starts the flip or eraser screen, so one photo flows
     * through three callbacks in order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen sticker is read from the sticker screen's static selectedBitmap, not from the
        // Intent, and is ignored if null.
        if (data != null && resultCode == RESULT_OK && requestCode == 200) {
            Bitmap bitmap = Garden_sticker_activity.selectedBitmap;
            if (bitmap != null) {

                stickerLayout.addSticker(bitmap);
            }

        }
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            createCropFolder();
            Uri selectedImage = data.getData();
            Log.println(Log.ASSERT, "1_data", String.valueOf(selectedImage) + "--");
            // A millisecond timestamp names the crop file. Any file already at that name is
            // deleted first, so UCrop writes to a fresh file.
            String filename = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
            cropOutputPath = cropFolder + "/" + filename;
            File cropFile = new File(cropFolder, filename);
            if (cropFile.exists()) {
                cropFile.getAbsoluteFile().delete();
                cropFile.delete();
            }

            // The crop screen shows its bottom controls and uses the app's primary colour with
            // white toolbar widgets.
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(false);
            options.setToolbarWidgetColor(getResources().getColor(R.color.white));
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));

            // The crop output is capped at the display size in pixels. For example, a 1080×2340
            // screen limits the result to at most 1080 wide and 2340 high.
            UCrop.of(selectedImage, Uri.fromFile(new File(cropFolder, filename)))
                    .withMaxResultSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)
                    .withOptions(options)
                    .start(Garden_Edit_Activity.this);

        }
        // UCrop.start uses REQUEST_CROP. This branch is entered for every result code.
        // When the crop is cancelled, the failure from a null result is swallowed by the outer
        // catch.
        if (requestCode == UCrop.REQUEST_CROP) {

            try {
                // The cropped image is decoded from the output Uri through the content resolver.
                // An IOException leaves bitmap null, and that null is still stored in
                // ImageHolder.bitmap.
                Uri resultUri = UCrop.getOutput(data);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageHolder.bitmap = bitmap;


                Log.e("###option", editOption);
                // The frame option goes on to the flip screen and the editor option to the eraser
                // screen. Both use request code 122 and read the image from ImageHolder.bitmap.
                if (editOption.equals("frame")) {
                    Intent intent = new Intent(this, Garden_FlipImageActivity.class);
                    startActivityForResult(intent, 122);
                } else if (editOption.equals("editor")) {
                    Intent intent = new Intent(this, Garden_bi_EraserActivity.class);
                    startActivityForResult(intent, 122);
                }

            } catch (Exception e) {

            }


        }
        // Whichever screen returned with 122, the result is read from
        // Garden_FlipImageActivity.currentBitmap. A non-null value becomes the working bitmap and
        // the preview, and is also saved in flippedBitmap.
        if (requestCode == 122) {
            if (Garden_FlipImageActivity.currentBitmap != null) {
                flippedBitmap = Garden_FlipImageActivity.currentBitmap;
                ImageHolder.bitmap = Garden_FlipImageActivity.currentBitmap;
                previewImageView.setImageBitmap(Garden_FlipImageActivity.currentBitmap);
            } else {
                ImageHolder.bitmap = Garden_FlipImageActivity.currentBitmap;
                previewImageView.setImageBitmap(flippedBitmap);
            }


        }


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {

            finish();
        } catch (Exception | OutOfMemoryError e2) {
        }
    }



    /**
     * Sets up the screen in a fixed order: window flags, a layout chosen by the "option" extra,
     * ads, the frame list through setupViews, then the toolbar buttons, the square work area, the
     * initial frame, the sticker layer and the image controls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The "option" extra must be present: it is used with equals right away and again in later
        // callbacks. "frame" and "editor" each choose a layout and clear any previous working
        // image.
        editOption = getIntent().getStringExtra("option");
        Log.e("#option", editOption);
        if (editOption.equals("frame")) {

            ImageHolder.bitmap = null;
            setContentView(R.layout.garden_edit_frame_activity);
        } else if (editOption.equals("editor")) {
            setContentView(R.layout.garden_edit_activity);
            ImageHolder.bitmap = null;
            eraserButton = findViewById(R.id.eraser);
            // The eraser button exists only in the editor layout. It opens the eraser screen when
            // a photo is loaded and otherwise asks for a gallery image.
            eraserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetToolbarIcons();
                    if (ImageHolder.bitmap != null) {
                        Intent intent = new Intent(Garden_Edit_Activity.this, Garden_bi_EraserActivity.class);
                        startActivityForResult(intent, 122);
                    } else {
                        Toast.makeText(Garden_Edit_Activity.this, "Please Select Gallery Image", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Ads start only if AppUtils allows them; showAd is given the category id "50".
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            showAd(Garden_Edit_Activity.this, "50");
        }

        // setupViews runs before the toolbar buttons below are looked up, so a list tap that
        // resets the toolbar before those assignments would meet null fields.
        setupViews();
        frameButton = findViewById(R.id.ivframe);
        stickerButton = findViewById(R.id.bsticker);
        colorButton = findViewById(R.id.color);
        textButton = findViewById(R.id.ivtext);
        opacityButton = findViewById(R.id.ivopacity);

        activityContext = this;
        context = this;
        resources = getResources();
        display = getWindowManager().getDefaultDisplay();
        // The frame area is made square at the screen width. For example, a 1080-pixel-wide
        // display gives a 1080×1080 area, which the done button later captures.
        screenWidth = display.getWidth();
        mainFrameLayout = findViewById(R.id.mainframelayout);
        RelativeLayout.LayoutParams mainFrameLayoutParams = (RelativeLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        mainFrameLayoutParams.width = screenWidth;
        mainFrameLayoutParams.height = screenWidth;
        mainFrameLayout.setLayoutParams(mainFrameLayoutParams);
        Bitmap drawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.garden_sqr_loader);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both sides are taken from the bitmap width, so a 200-pixel-wide loader gives 160×160.
        layoutParams.width = (int) (drawBitmap.getWidth() * 0.8);
        layoutParams.height = (int) (drawBitmap.getWidth() * 0.8);

        effectImageView = findViewById(R.id.imageeffect);
        frameImageView = findViewById(R.id.mainfram);
        // The initial frame URL comes from the "frame" extra; Glide shows the loader placeholder
        // until it arrives.
        currentFrameUrl = getIntent().getStringExtra("frame");
        Glide.with(this)
                .load(currentFrameUrl)
                .placeholder(R.drawable.garden_portrait_loader)
                .into(frameImageView);

        // previewImageView and effectImageView resolve to the same view, so opacity, hue and flip
        // all act on one image.
        previewImageView = findViewById(R.id.imageeffect);
        galleryButton = findViewById(R.id.gallery);

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.right);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out);

        effectLayout = findViewById(R.id.rleffectmain);
        framesLayout = findViewById(R.id.listFrames);
        colorLayout = findViewById(R.id.llcolor);
        opacityLayout = findViewById(R.id.llopacity);
        opacitySeekBar = findViewById(R.id.seekBar1);
        colorSeekBar = findViewById(R.id.sbcolor);
        backButton = findViewById(R.id.btnback);
        flipButton = findViewById(R.id.flip);
        // Resets ImageHolder's shared mode to 0 at the start of each screen.
        ImageHolder.mode = 0;

        // The resize, remove and rotate icons must be set before stickers are added, since they
        // are the handle images drawn on each sticker.
        stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

        // Starts with the image cleared, because ImageHolder.bitmap was set to null above. The
        // touch listener lets the user move the photo under the frame.
        effectImageView.setImageBitmap(ImageHolder.bitmap);
        effectImageView.setOnTouchListener(new ImageTouchListener());

        Log.e("#imageeffect", effectImageView + "");
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    finish();
                } catch (Exception e) {
                }
            }
        });

        // Opens the system chooser for any image type. The result arrives in onActivityResult
        // under galleryRequestCode.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"ShowToast", "WrongConstant"})
            public void onClick(View v) {
                resetToolbarIcons();
                opacityLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                framesLayout.setVisibility(View.GONE);
                galleryButton.setImageResource(R.drawable.garden_select_gallery);
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);

                } catch (Exception e) {
                }

            }
        });

        // Both calls run before the listener is attached, so they only move the thumb to 50 and do
        // not change the image's alpha.
        opacitySeekBar.setProgress(opacitySeekBar.getMax());
        opacitySeekBar.setProgress(50);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint({"NewApi"})
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Alpha is progress divided by the bar's max. For example, with a max of 100,
                    // progress 25 gives alpha 0.25.
                    opacity = ((float) progress) / seekBar.getMax();
                    previewImageView.setAlpha(opacity);
                } catch (Exception e) {
                }
            }
        });
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint({"NewApi"})
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Progress is divided by 100 and used as radians; for example, 157 gives about
                    // 1.57, a quarter turn of hue. The filter always starts from
                    // ImageHolder.bitmap, so moves do not stack, and the result is shown without
                    // being saved back. A null bitmap throws, and that failure is swallowed.
                    previewImageView.setImageBitmap(rotateHue(ImageHolder.bitmap, progress / 100.0F));
                } catch (Exception e) {
                }
            }
        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageHolder.bitmap != null) {
                    resetToolbarIcons();
                    flipButton.setImageResource(R.drawable.garden_select_flip);
                    // The mirrored copy replaces the working bitmap, so later hue changes and the
                    // next screen use the flipped image.
                    ImageHolder.bitmap = mirrorBitmap(ImageHolder.bitmap);
                    effectImageView.setImageBitmap(ImageHolder.bitmap);
                }
            }
        });
    }

    /**
     * Releases both banner ads. The static sticker layer is cleared before the superclass call.
     */
    @Override
    public void onDestroy() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.destroy();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.destroy();
        }
        // The static stickerLayout would keep this closed screen and its bitmaps reachable.
        stickerLayout = null;
        super.onDestroy();
    }

    /**
     * Pauses both banner ads while the screen is not in front; onResume resumes them.
     */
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
     * Dispatches toolbar clicks by view id. Most branches first call resetToolbarIcons, then mark
     * the chosen button as selected and show or hide the colour, opacity and frame panels.
     */
    @SuppressLint("WrongConstant")
    public void onclickhandler(View v) {

        switch (v.getId()) {

            case R.id.bsticker:
                try {
                    resetToolbarIcons();
                    opacityLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    framesLayout.setVisibility(View.GONE);
                    stickerButton.setImageResource(R.drawable.garden_select_sticker);

                    Intent intent = new Intent(this, Garden_sticker_cat.class);
                    startActivityForResult(intent, 200);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any visible frame or opacity panel is swapped for the colour panel. colorPanelOpen
            // then decides the toggle: at 0 it opens with the slide-out animation, resets the
            // colour and text counters, and returns; at 1 it hides the panel.
            case R.id.color:
                resetToolbarIcons();
                colorButton.setImageResource(R.drawable.garden_select_color);
                if (framesLayout.getVisibility() == View.VISIBLE) {
                    opacityLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    framesLayout.setVisibility(View.GONE);
                }
                if (opacityLayout.getVisibility() == View.VISIBLE) {
                    opacityLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    framesLayout.setVisibility(View.GONE);
                }
                if (this.colorPanelOpen == 0) {
                    this.colorPanelOpen = 1;
                    this.colorFlag = 0;
                    this.textFlag = 0;
                    this.colorIndex = 0;
                    colorLayout.startAnimation(slideOutAnimation);
                    colorLayout.setVisibility(View.VISIBLE);
                    framesLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    return;
                }
                this.colorPanelOpen = 0;
                colorLayout.setVisibility(View.GONE);
                break;
            // Builds the final picture: getPreview is called on the sticker layer first, then the
            // square frame area is drawn into its drawing cache and a bitmap is made from it
            // before the cache is turned off. The next screen opens only after the full-screen ad
            // flow calls back, and receives the edit option as "type".
            case R.id.framedone:
                try {
                    stickerLayout.getPreview();
                    mainFrameLayout.setDrawingCacheEnabled(true);
                    frameBitmap = Bitmap.createBitmap(mainFrameLayout.getDrawingCache());
                    mainFrameLayout.setDrawingCacheEnabled(false);


                    AdManager.showFullScreenAd(Garden_Edit_Activity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(Garden_Edit_Activity.this, Garden_flipactivity.class);
                            intent.putExtra("type", editOption);
                            startActivity(intent);
                        }
                    });


                } catch (NullPointerException e3) {
                    e3.printStackTrace();
                } catch (ClassCastException e2) {
                    e2.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Toggles the frame list. Opening it hides the colour, effect and opacity panels and
            // slides the list in; closing it hides the list, effect and opacity panels.
            case R.id.ivframe:
                if (framesLayout.getVisibility() == View.GONE) {
                    resetToolbarIcons();
                    frameButton.setImageResource(R.drawable.garden_select_background);
                    framesLayout.setVisibility(View.VISIBLE);
                    colorLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    framesLayout.startAnimation(this.slideInAnimation);
                    opacityLayout.setVisibility(View.GONE);

                } else {
                    resetToolbarIcons();
                    framesLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                }
                break;
            // Toggles the opacity panel. The close branch sets only the opacity icon back rather
            // than resetting the whole toolbar.
            case R.id.ivopacity:
                if (opacityLayout.getVisibility() == View.GONE) {
                    resetToolbarIcons();
                    opacityButton.setImageResource(R.drawable.garden_select_opaycity);
                    framesLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    opacityLayout.startAnimation(this.slideInAnimation);
                    colorLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.VISIBLE);
                } else {
                    opacityButton.setImageResource(R.drawable.garden_opaycity);
                    opacityLayout.setVisibility(View.GONE);
                    framesLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                }
                break;

            // Opens the text screen under request code 2222 after hiding the three panels.
            case R.id.ivtext:
                try {
                    resetToolbarIcons();
                    opacityLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    framesLayout.setVisibility(View.GONE);
                    textButton.setImageResource(R.drawable.garden_select_text);
                    Intent intent = new Intent(getApplicationContext(), Garden_Text_Activity.class);
                    startActivityForResult(intent, 2222);

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }


    }

    /**
     * A false status always shows the message and hides the list. A true status shows the message
     * only when no frames are loaded, and otherwise shows the list.
     */
    public final void showEmptyState(Boolean loadStatus, String message) {
        if (!loadStatus || frameItems.size() <= 0) {
            emptyText.setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates hue by the given radians around the luminance axis, using weights 0.213, 0.715 and
     * 0.072 for red, green and blue. At 0, cos is 1 and sin is 0, so the matrix is the identity:
     * for example, the first entry is 0.213 + 1 × 0.787 = 1. Grey pixels keep their value at any
     * angle. The result is a new bitmap of the same size and config.
     */
    public Bitmap rotateHue(Bitmap bm, float radians) {
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        float a = .213f;
        float b = .715f;
        float c2 = .072F;
        // A 4×5 row-major colour matrix: the first three rows mix red, green and blue, the alpha
        // row passes alpha through unchanged, and every offset column is 0.
        float[] colorMatrix = new float[]{(a + (c * (1F - a))) + (s * -a), ((c * -b) + b) + (-b * s), ((c * -c2) + c2) + (s * (1F - c2)), 0, 0,
                ((c * -a) + a) + (s * .143F), (b + (c * (1F - b))) + (s * .14F), (((-c) * c2) + c2) + (s * -.283F), 0, 0,
                ((c * -a) + a) + (s * -(1F - a)), ((c * -b) + b) + (s * b), (c2 + (c * (1F - c2))) + (s * c2), 0, 0,
                0, 0, 0, 1, 0, 0, 0, 0, 0, 1F};

        // The copy is blank until the original is drawn into it through the colour filter, which
        // applies the matrix to each pixel.
        Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF();
        rectF.set(0, 0, bm.getWidth(), bm.getHeight());

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bm, null, rectF, paint);
        return bitmap;
    }

    /**
     * Puts all seven toolbar buttons back to their unselected icons, so a caller can then mark
     * only the tool it opened.
     */
    public void resetToolbarIcons() {
        galleryButton.setImageResource(R.drawable.garden_gallery);
        frameButton.setImageResource(R.drawable.garden_bg);
        stickerButton.setImageResource(R.drawable.garden_sticker);
        colorButton.setImageResource(R.drawable.garden_color);
        textButton.setImageResource(R.drawable.garden_text);
        opacityButton.setImageResource(R.drawable.garden_opaycity);
        flipButton.setImageResource(R.drawable.garden_flip);
    }
}
