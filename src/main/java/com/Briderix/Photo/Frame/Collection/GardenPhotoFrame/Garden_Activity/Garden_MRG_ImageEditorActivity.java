/*
 * A two-photo frame editor screen: it pages frame designs from a server into a horizontal strip,
 * lets the user place two gallery photos behind the chosen frame, filter and brighten each one,
 * and add stickers and text before snapshotting the whole layout for saving. onCreate must run
 * first; it builds the network client, then initViews starts the first page load, and later wiring
 * reads the views it finds. The firstSelected flag and the static mode pick which of the two photo
 * slots a gallery pick, cut, filter or brightness change acts on. The static firstBitmap and
 * secondBitmap hold the decoded photos, while firstFiltered and secondFiltered cache the filter
 * result that brightness then starts from.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;
import com.xiaopo.flying.sticker.StickerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import okhttp3.RequestBody;
import unnamed.ItemFetchTask;
import unnamed.ItemCallback;
import unnamed.AppConfig;
import unnamed.BitmapLoader;
import unnamed.DrawableStickerItem;
import unnamed.EndlessScrollListener;
import unnamed.FilterAdapter;
import unnamed.FilterFactory;
import unnamed.FilterItemClickListener;
import unnamed.FilterRenderer;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.ImageFilter;
import unnamed.ImagePicker;
import unnamed.ImagePickerCallback;
import unnamed.MultiTouchListener;
import unnamed.OffscreenRenderer;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;
import unnamed.RotationMode;
import unnamed.StickerItem;

/**
 * Acts as the click listener for the toolbar buttons registered in onCreate; the save button, the
 * frame button and the two photo views get their own listeners instead.
 */
@SuppressLint("WrongConstant")
public class Garden_MRG_ImageEditorActivity extends Activity implements View.OnClickListener {
    /**
     * Decoded photo for slot 1, kept as a mutable ARGB_8888 copy; being static, it is shared by
     * every instance and outlives this screen.
     */
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;
    /**
     * Which slot, 1 or 2, the cut screen and the double-tap handling treat as current. Being
     * static, its last value carries over to the next editor opened.
     */
    public static int mode = 1;
    public LinearLayout brightnessPanel;
    public SeekBar brightnessSeekBar;
    /**
     * Identity 4x5 color matrix in row-major order; applyBrightness overwrites its three offset
     * entries on each call, so it holds the last brightness used.
     */
    public float[] colorMatrix = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    /**
     * Last output of applyBrightness; each seek bar change replaces it with a new bitmap.
     */
    public Bitmap filteredBitmap;
    /**
     * True when slot 1 is the target of gallery picks, filters and brightness; set by tapping a
     * photo view or by the gallery button.
     */
    public boolean firstSelected = true;
    /**
     * Set for 500 ms after a tap on the slot 1 photo; a second tap inside that window counts as a
     * double tap.
     */
    public boolean firstBusy;
    public boolean secondBusy;
    /**
     * Built while the activity is created on the main thread, so the delayed busy resets posted to
     * it run on that thread.
     */
    public Handler handler = new Handler();

    public ArrayList<Integer> filterIds;
    public RecyclerView filterRecyclerView;
    /**
     * Filtered copy of slot 1's photo; null until a filter is picked and cleared whenever a new
     * photo enters slot 1, so brightness falls back to the plain photo.
     */
    public Bitmap firstFiltered;
    public Bitmap secondFiltered;
    public FilterRenderer filterRenderer;
    public ImageFilter selectedFilter;
    public ArrayList<View> viewList;
    public String frameUrl;
    public ImageView frameImage;
    public RelativeLayout mainLayout;
    public ImageView filterButton;
    public ImageView frameButton;
    public ImageView brightnessButton;
    public ImageView galleryButton;
    public ImageView stickerButton;
    public ImageView textButton;
    public ImageView saveButton;
    public ImageView backButton;
    public ImageView firstImageView, secondImageView;
    public RelativeLayout filterPanel;
    public RelativeLayout framePanel;
    /**
     * Static so the static addStickerImage can reach it. It stays null until onCreate assigns it,
     * and onDestroy sets it back to null.
     */
    public static StickerView stickerView;
    public PointF lastTouch = new PointF();
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public Activity self = this;
    public int framePosition;
    public RecyclerView frameRecycler;


    /**
     * Every frame loaded so far, page after page in server order; item taps, the preview dialog
     * and ReloadImageCallback index into it by adapter position.
     */
    public ArrayList<FrameItem> frameItems;
    /**
     * Receives the same items as frameItems; both lists are handed to the FrameAdapter.
     */
    public ArrayList<FrameItem> loadedItems;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * loadRequested turns true on the first scroll-triggered load and from then on makes
     * refreshAdapter notify rather than build a new adapter; reachedEnd turns true after an empty
     * page and stops further scroll loads.
     */
    public Boolean loadRequested = false, reachedEnd = false;
    public String requestType;
    /**
     * Next page to ask for; starts at 1 and goes up by one only after a page that returned items.
     */
    public int pageNumber = 1;
    public QuotesHelper networkClient;
    public CircularProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton emptyTryButton;
    public FrameAdapter adapter;
    /**
     * A null drawable is ignored. Any exception is swallowed, including the one thrown while
     * stickerView is null (before onCreate or after onDestroy).
     */
    public static void addStickerImage(BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable != null) {
            try {
                DrawableStickerItem sticker = new DrawableStickerItem(bitmapDrawable);
                stickerView.addSticker(sticker);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests page pageNumber of the given type in the background and appends the result. The
     * reply takes one of four paths: a success flag other than "1" shows a server error, code -2
     * or -1 shows a user or access dialog, an empty page marks the end, and anything else appends
     * the items and refreshes the adapter. Offline, it only shows the no-internet message.
     */
    public final void loadFrames(String requestType) {
        if (networkClient.isNetworkConnected()) {
            final RequestBody requestBody = networkClient.buildRequestBody(requestType, pageNumber, "", "", "", AppConfig.getAppKey(),
                    "", "", "", "", "", "", "", "",
                    "", RecyclerItemClickHelper.requestData.getKey(), "", null);
            // The callback reads and changes the shared list fields, so the same lists feed the
            // adapter that refreshAdapter installs.
            ItemFetchTask task = new ItemFetchTask(new ItemCallback() {
                @Override
                public void onComplete(String success, String responseCode, String message, ArrayList<FrameItem> items, int totalCount) {
                    if (success.equals("1")) {
                        if (responseCode.equals("-1") || responseCode.equals("-2")) {
                            if (responseCode.equals("-2")) {
                                //called for invalid or unauthorized User
                                networkClient.showInvalidUserDialog(message);
                            } else {
                                networkClient.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // Example: pages 1 and 2 return items and page 3 returns none, so
                            // reachedEnd becomes true and pageNumber stays 3; updateEmptyState
                            // keeps the list visible because items exist, and shows the no-results
                            // text only when the very first page is empty.
                            if (items.size() == 0) {
                                reachedEnd = true;
                                updateEmptyState(reachedEnd, getString(R.string.err_no_quotes_found));
                            } else {
                                // Both lists get the new items; frameItems is the one that adapter
                                // positions index into.
                                loadedItems.addAll(items);
                                for (int i = 0; i < items.size(); i++) {
                                    frameItems.add(items.get(i));
                                }
                                Log.e("#walllll",""+frameItems.size());
                                pageNumber = pageNumber + 1;
                                refreshAdapter();
                            }
                        }
                    } else {
                        updateEmptyState(false, getString(R.string.err_server));
                    }
                    // Runs at the end of every reply, success or error, so any reply hides the
                    // spinner.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    // Only a load that starts with an empty list hides the list and shows the
                    // full-screen spinner; later pages load with the list left in place.
                    if (frameItems.size() == 0) {
                        frameItems.clear();
                        frameRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }, requestBody);
            task.execute();

        } else {
            //update empty state when internet not connected
            updateEmptyState(false, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors over the busy flags, the handler and brightness, called from the anonymous
     * listeners in onCreate; each setter returns the value it stores.
     */
    public static boolean isFirstBusy(Garden_MRG_ImageEditorActivity editor) {
        return editor.firstBusy;
    }

    public static boolean setFirstBusy(Garden_MRG_ImageEditorActivity editor, boolean busy) {
        editor.firstBusy = busy;
        return busy;
    }

    public static Handler getHandlerOf(Garden_MRG_ImageEditorActivity editor) {
        return editor.handler;
    }

    public static boolean isSecondBusy(Garden_MRG_ImageEditorActivity editor) {
        return editor.secondBusy;
    }

    public static boolean setSecondBusy(Garden_MRG_ImageEditorActivity editor, boolean busy) {
        editor.secondBusy = busy;
        return busy;
    }

    public static Bitmap applyBrightnessFrom(Garden_MRG_ImageEditorActivity editor, int level, Bitmap bitmap) {
        return editor.applyBrightness(level, bitmap);
    }

    /**
     * Adds level - 255 to each of red, green and blue, leaves alpha alone, and clamps results to
     * 0..255. Callers pass progress + 150, so progress 105 leaves colors unchanged, 0 gives -105
     * and 255 gives +150. It draws into a new bitmap of the same size and config; the source is
     * left as is.
     */
    public final Bitmap applyBrightness(int level, Bitmap bitmap) {
        // Indexes 4, 9 and 14 are the offset column of the red, green and blue rows in Android's
        // 4x5 row-major color matrix; index 19, the alpha offset, stays 0. Example: level 200
        // gives an offset of -55 on each color channel.
        this.colorMatrix[4] = level - 255;
        this.colorMatrix[9] = level - 255;
        this.colorMatrix[14] = level - 255;
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(this.colorMatrix);
        // Copies the source's config, so the result keeps the source's pixel format.
        Bitmap brightened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(brightened);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return brightened;
    }


    /**
     * Shows the frame list only when loading is done and at least one frame is held; every other
     * call shows the given message in the empty layout and hides the list.
     */
    public final void updateEmptyState(Boolean loadingDone, String emptyErrorString) {
        if (loadingDone && frameItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(emptyErrorString);
            emptyLayout.setVisibility(View.VISIBLE);
            frameRecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Finds the frame strip views, starts the first page load, and wires retry, endless scroll and
     * item taps. networkClient must already exist, as loadFrames uses it at once.
     */
    public void initViews() {
        frameItems = new ArrayList<FrameItem>();
        loadedItems = new ArrayList<FrameItem>();
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyTryButton = findViewById(R.id.btn_empty_try);
        progressBar = findViewById(R.id.pb_quote_by_cat);
        //recycler view options
        frameRecycler = findViewById(R.id.recycler_frame);
        frameRecycler.setHasFixedSize(true);
        requestType = "get_image_dual_photo_frame";
        loadFrames(requestType);
        // Try again requests the page that failed, as pageNumber advances only on success.
        emptyTryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFrames(requestType);
            }
        });
        // One row laid out sideways, so the frames form a horizontal strip.
        layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
        frameRecycler.setLayoutManager(layoutManager);
        frameRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                // Once the end is reached, scrolling no longer asks for pages.
                if (!reachedEnd) {
                    // Waits 500 ms before loading; loadRequested is set first, so refreshAdapter
                    // notifies the existing adapter instead of replacing it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRequested = true;
                            loadFrames(requestType);
                        }
                    }, 500);
                }
            }
        });
        frameRecycler.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, frameRecycler, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, final int position) {
                //report view
                reportFrameView(position, "get_image_dual_photo_frame_View");
                // Stores the tapped frame's id in a static field of Garden_landscap_frame before
                // choosing how to open it.
                Garden_landscap_frame.lastSelectedId = frameItems.get(position).getId();
                // A premium value of "on" opens a preview dialog whose card tap leads through an
                // ad to ReloadImageCallback; any other value, or none, loads the frame into the
                // overlay at once.
                if (frameItems.get(position).getPremium() != null) {
                    if (frameItems.get(position).getPremium().equals("on")) {
                        String popupUrl = frameItems.get(position).getPreviewUrl();
                        showFrameZoomDialogFrom(Garden_MRG_ImageEditorActivity.this,Garden_MRG_ImageEditorActivity.this,position,popupUrl);
                    } else {
                        Glide.with(Garden_MRG_ImageEditorActivity.this)
                                .load(frameItems.get(position).getFrameUrl())
                                .placeholder(R.drawable.garden_landscap_loader)
                                .into(frameImage);
                    }
                } else {
                    Glide.with(Garden_MRG_ImageEditorActivity.this)
                            .load(frameItems.get(position).getFrameUrl())
                            .placeholder(R.drawable.garden_landscap_loader)
                            .into(frameImage);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }


    /**
     * Reports a view of one frame and adds one to its local view count on success. It does nothing
     * when the list is empty, the item has no frame URL, or the device is offline. The try only
     * covers building and starting the request; onComplete runs later, outside it.
     */
    public final void reportFrameView(final int itemPosition, String requestType) {
        //report view action

        try {
            if (frameItems.size() != 0) {
                if (frameItems.get(itemPosition).getId() != null) {
                    Log.e("#view_frm", frameItems.get(itemPosition).getId());
                    if (networkClient.isNetworkConnected()) {
                        // Sends page 0 with the frame's id and the caller's request type, such as
                        // get_image_dual_photo_frame_View from the item tap.
                        ItemFetchTask task = new ItemFetchTask(new ItemCallback() {
                            @Override
                            public void onComplete(String success, String responseCode, String message, ArrayList<FrameItem> items, int totalCount) {
                                // A success flag of "1" with code -1 or -2 shows the same dialogs
                                // as loadFrames; any other code raises the item's local view count
                                // by one, parsing its stored decimal string, so "41" becomes "42".
                                if (success.equals("1")) {
                                    //update view count
                                    Log.e("#view_success", success);
                                    if (responseCode.equals("-1") || responseCode.equals("-2")) {
                                        if (responseCode.equals("-2")) {
                                            //called for invalid or unauthorized User
                                            networkClient.showInvalidUserDialog(message);
                                        } else {
                                            networkClient.showDialog(getString(R.string.error_unauth_access), message);
                                        }
                                    } else {
                                        //adding one to view
                                        frameItems.get(itemPosition).setViewCount(String.valueOf(Integer.parseInt(frameItems.get(itemPosition).getViewCount()) + 1));
                                    }
                                }
                            }

                            @Override
                            public void onStart() {
                            }
                        }, networkClient.buildRequestBody(requestType, 0,
                                frameItems.get(itemPosition).getId(), "", "", "",
                                "", "", "", "", "", "",
                                "", "", "", RecyclerItemClickHelper.requestData.getKey(),
                                "", null));
                        task.execute();

                    }
                }
            }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Before any scroll load, builds a new FrameAdapter over the shared lists, so the first page
     * and a retry install a fresh adapter; after a scroll load it only notifies the existing
     * adapter of the appended items. Either way it then shows the list, since it only runs after
     * items were added.
     */
    public final void refreshAdapter() {
        if (!loadRequested) {
            Log.e("#walllll111212",""+frameItems.size());
            adapter = new FrameAdapter(Garden_MRG_ImageEditorActivity.this, false, frameItems, loadedItems,"landscap_editor");
            frameRecycler.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(true, getString(R.string.err_no_quotes_found));

    }

    /**
     * Static entry points that forward to the instance methods of the given editor.
     */
    public static void loadFramesFrom(Garden_MRG_ImageEditorActivity editor, String requestType) {
        editor.loadFrames(requestType);
    }

    public static void reportFrameViewFrom(Garden_MRG_ImageEditorActivity editor, int itemPosition, String requestType) {
        editor.reportFrameView(itemPosition, requestType);
    }

    public static void refreshFrameList(Garden_MRG_ImageEditorActivity editor) {
        editor.refreshAdapter();
    }

    public static void showFrameZoomDialogFrom(Garden_MRG_ImageEditorActivity editor,Activity activity, int itemPosition, String popupUrl) {
        editor.showZoomDialog(activity, itemPosition, popupUrl);
    }
    public static void updateEmptyStateFrom(Garden_MRG_ImageEditorActivity editor,Boolean loadingDone, String emptyErrorString) {
        editor.updateEmptyState(loadingDone,emptyErrorString);
    }

    /**
     * Request code 123 is how onActivityResult recognizes the cut screen's result.
     */
    public final void openCutActivity() {
        startActivityForResult(new Intent(self, Garden_MRG_ImageCutActivity.class), 123);
    }

    /**
     * Restores every tool icon to its unselected image; callers then mark the one tool that is
     * active.
     */
    public void resetToolIcons() {
        galleryButton.setImageResource(R.drawable.garden_gallery);
        frameButton.setImageResource(R.drawable.garden_bg);
        filterButton.setImageResource(R.drawable.garden_effect);
        brightnessButton.setImageResource(R.drawable.garden_brightness);
        stickerButton.setImageResource(R.drawable.garden_sticker);
        textButton.setImageResource(R.drawable.garden_text);
    }

    /**
     * Decodes the picked photo into firstBitmap, passing the screen height to the loader, then
     * opens the cut screen. A null path does nothing. If decoding throws IOException, firstBitmap
     * keeps its earlier value and the cut screen still opens.
     */
    public void loadFirstImage(String path, ImageView imageView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        if (path != null) {
            try {
                firstBitmap = BitmapLoader.decodeBitmap(getApplicationContext(), Uri.parse(path), screenHeight);
                // Scaling to the same width and height, then copying as ARGB_8888 with the mutable
                // flag, leaves a mutable 32-bit bitmap of unchanged size.
                firstBitmap = Bitmap.createScaledBitmap(firstBitmap, firstBitmap.getWidth(), firstBitmap.getHeight(), false);
                firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            openCutActivity();
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as loadFirstImage, for slot 2 and secondBitmap.
     */
    public void loadSecondImage(String path, ImageView imageView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        if (path != null) {
            try {
                secondBitmap = BitmapLoader.decodeBitmap(getApplicationContext(), Uri.parse(path), screenHeight);
                secondBitmap = Bitmap.createScaledBitmap(secondBitmap, secondBitmap.getWidth(), secondBitmap.getHeight(), false);
                secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            openCutActivity();
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a cancelable preview of the frame at position, loaded from the item's preview URL. A
     * card tap goes to DialogClickListener, which closes the dialog and runs the unlock ad; the
     * close button only dismisses.
     */
    public final void showZoomDialog(Activity activity, final int position, String popupUrl) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog panel.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow_landscap);
        ImageView imageView = dialog.findViewById(R.id.adimshow);
        CardView cardView = dialog.findViewById(R.id.showim);
        ImageView closeButton = dialog.findViewById(R.id.cancle_dialog);
        Glide.with(activity)
                .load(this.frameItems.get(position).getPreviewUrl())
                .placeholder(R.drawable.garden_portrait_loader)
                .into(imageView);
        cardView.setOnClickListener(new DialogClickListener(this, activity, dialog, position));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cut screen result: each branch dims the frame overlay, shows the cut bitmap in its slot,
        // drops that slot's filter cache so later filters and brightness start from the new photo,
        // and switches mode to the other slot.
        if (requestCode == 123) {
            // Both ends are 0.5 with zero duration and fill-after, so the overlay simply stays at
            // half opacity and the photo below shows through.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            frameImage.startAnimation(alphaAnimation);
            if (firstSelected) {
                mode = 2;
                firstImageView.setImageBitmap(firstBitmap);
                if (firstFiltered != null) {
                    firstFiltered = null;
                }
                // Slot 1 returns here, so the picker and sticker handling below are skipped; slot
                // 2 falls through to them.
                return;
            } else {
                mode = 1;
                secondImageView.setImageBitmap(secondBitmap);
                if (secondFiltered != null) {
                    secondFiltered = null;
                }
            }
        }
        // Every other result goes to the picker; when it reports picked files, the first file goes
        // to the slot firstSelected names, which then opens the cut screen.
        ImagePicker.handleActivityResult(requestCode, resultCode, data, this, new ImagePickerCallback() {
            @Override
            public void onImagesPicked(List<File> files, ImagePicker.Source source, int type) {
                if (firstSelected) {
                    loadFirstImage(Uri.fromFile(files.get(0)).toString(), firstImageView);
                    if (firstFiltered != null) {
                        firstFiltered = null;
                    }
                } else {
                    loadSecondImage(Uri.fromFile(files.get(0)).toString(), secondImageView);
                    if (secondFiltered != null) {
                        secondFiltered = null;
                    }
                }
            }
        });
        // Request code 400 is the sticker screen started from the sticker button; the chosen
        // sticker comes back through the static Garden_sticker_activity.selectedBitmap rather than
        // the Intent.
        if (requestCode == 400) {
            Bitmap stickerBitmap = Garden_sticker_activity.selectedBitmap;
            if (stickerBitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), stickerBitmap);
                DrawableStickerItem sticker = new DrawableStickerItem(bitmapDrawable);
                stickerView.addSticker(sticker);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tool case resets the icons and closes the other panels first, so opening one tool
        // hides the rest.
        switch (view.getId()) {
            case R.id.btn_add_photo:
                resetToolIcons();
                filterPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                // Picks the target slot: an empty first view gives slot 1, a filled first and
                // empty second gives slot 2, and with both filled the slot last chosen by tapping
                // a photo stays.
                if (firstImageView.getDrawable() != null) {
                    if (secondImageView.getDrawable() == null) {
                        if (firstImageView.getDrawable() == null) {
                            firstSelected = true;
                        } else {
                            firstSelected = false;
                        }
                    }
                } else if (firstImageView.getDrawable() == null) {
                    firstSelected = true;
                } else {
                    firstSelected = false;
                }
                Log.e("#isFirtsImageSelect", String.valueOf(firstSelected));
                // the cut screen edits the slot that mode names, so it follows the target slot
                mode = firstSelected ? 1 : 2;
                ImagePicker.openGallery(this, 0);
                return;
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.btn_brightness:
                resetToolIcons();
                brightnessButton.setImageResource(R.drawable.garden_select_brightness);
                filterPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                // The panel opens when at least one slot has a drawable; the toast shows only when
                // both are empty.
                if (firstImageView.getDrawable() == null && secondImageView.getDrawable() == null) {
                    Toast.makeText(getApplicationContext(), "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                } else {
                    brightnessPanel.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.btn_filter:
                resetToolIcons();
                filterButton.setImageResource(R.drawable.garden_select_effect);
                brightnessPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                if (firstImageView.getDrawable() == null && secondImageView.getDrawable() == null) {
                    Toast.makeText(getApplicationContext(), "Choose at least 2 images.", Toast.LENGTH_SHORT).show();
                } else {
                    filterPanel.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.btn_sticker:
                resetToolIcons();
                filterPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                // Request codes 400 and 6 start the sticker and text screens; onActivityResult
                // reacts to 400.
                startActivityForResult(new Intent(this, Garden_sticker_cat.class), 400);
                return;
            case R.id.btn_text:
                resetToolIcons();
                filterPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                startActivityForResult(new Intent(getApplicationContext(), Garden_Text_Activity.class), 6);
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.garden_mrg_activity_image_edit);
        // An empty VmPolicy builder enables no checks, so this replaces any VM policy set earlier
        // with one that reports nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Created before initViews, whose first page load uses it at once.
        networkClient = new QuotesHelper(this);
        initViews();
        // The frame chosen on the previous screen arrives as the "frame" extra and is loaded into
        // the overlay further down.
        this.frameUrl = getIntent().getStringExtra("frame");
        this.filterIds = RecyclerItemClickHelper.getFilterList();
        this.mainLayout = findViewById(R.id.mainLayout1);
        this.firstImageView = findViewById(R.id.mainImgview);
        this.secondImageView = findViewById(R.id.mainImgview1);
        this.frameImage = findViewById(R.id.frameLayout);
        this.filterButton = findViewById(R.id.btn_filter);
        this.frameButton = findViewById(R.id.btn_frame);
        this.galleryButton = findViewById(R.id.btn_add_photo);
        this.stickerButton = findViewById(R.id.btn_sticker);
        this.textButton = findViewById(R.id.btn_text);
        this.saveButton = findViewById(R.id.btn_save);
        this.backButton = findViewById(R.id.btn_back);
        this.brightnessButton = findViewById(R.id.btn_brightness);
        this.brightnessSeekBar = findViewById(R.id.seek_Bright);
        this.brightnessPanel = findViewById(R.id.bright_lay);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("save", "asdfs");
                stickerView.setLocked(true);
                // The drawing cache is copied with createBitmap before being disabled, since
                // disabling it releases the cached bitmap; the copy is stored in a static field of
                // Garden_Edit_Activity.
                mainLayout.setDrawingCacheEnabled(true);
                Garden_Edit_Activity.frameBitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
                mainLayout.setDrawingCacheEnabled(false);
                // The result screen opens only from the ad callback, so it waits until the ad is
                // done.
                AdManager.showSaveAd(Garden_MRG_ImageEditorActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_MRG_ImageEditorActivity.this, Garden_flipactivity.class);
                        intent.putExtra("type","landscap");
                        startActivity(intent);
                    }
                });

            }
        });
        framePanel = findViewById(R.id.relativeFrame);
        filterPanel = findViewById(R.id.relativeFilter);
        filterButton.setOnClickListener(this);
        // This listener is replaced by the one set further down, so onClick has no case for the
        // frame button.
        frameButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        framePosition = getIntent().getIntExtra("FramePosition", 0);
        this.firstImageView.setOnTouchListener(new MultiTouchListener());
        this.secondImageView.setOnTouchListener(new MultiTouchListener());
        // Double-tap detection: a first tap locks the stickers, marks slot 1 busy and posts a
        // reset 500 ms later; a second tap before the reset makes slot 1 current with mode 1 and
        // unlocks the stickers. Example: taps at 0 ms and 300 ms take the else branch; taps at 0
        // ms and 700 ms are two first taps.
        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstSelected = true;
                Log.e("asdsad", "asdsad");
                // Puts the frame overlay back to full opacity, undoing the half opacity set after
                // a cut.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
                alphaAnimation.setDuration(0);
                alphaAnimation.setFillAfter(true);
                frameImage.startAnimation(alphaAnimation);
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        setFirstBusy(Garden_MRG_ImageEditorActivity.this, false);
                    }
                };
                if (!isFirstBusy(Garden_MRG_ImageEditorActivity.this)) {
                    stickerView.setLocked(true);
                    stickerView.setConstrained(true);
                    setFirstBusy(Garden_MRG_ImageEditorActivity.this, true);
                    getHandlerOf(Garden_MRG_ImageEditorActivity.this).postDelayed(r, 500);
                } else {
                    mode = 1;
                    setFirstBusy(Garden_MRG_ImageEditorActivity.this, false);
                    stickerView.setLocked(false);
                    stickerView.setConstrained(true);
                }
            }
        });
        // Same double-tap handling for slot 2, ending with mode 2.
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstSelected = false;
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
                alphaAnimation.setDuration(0);
                alphaAnimation.setFillAfter(true);
                frameImage.startAnimation(alphaAnimation);
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        setSecondBusy(Garden_MRG_ImageEditorActivity.this, false);
                    }
                };
                if (!isSecondBusy(Garden_MRG_ImageEditorActivity.this)) {
                    stickerView.setLocked(true);
                    stickerView.setConstrained(true);
                    setSecondBusy(Garden_MRG_ImageEditorActivity.this, true);
                    getHandlerOf(Garden_MRG_ImageEditorActivity.this).postDelayed(r, 500);
                } else {
                    setSecondBusy(Garden_MRG_ImageEditorActivity.this, false);
                    mode = 2;
                    stickerView.setLocked(false);
                    stickerView.setConstrained(true);
                }
            }
        });


        Glide.with(Garden_MRG_ImageEditorActivity.this)
                .load(this.frameUrl)
                .placeholder(R.drawable.garden_landscap_loader)
                .into(this.frameImage);

        try {
            selectedFilter = new ImageFilter();
            filterRenderer.setFilter(selectedFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewList = new ArrayList<>();
        filterRecyclerView = findViewById(R.id.filter_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(linearLayoutManager);
        // Filter ids come from RecyclerItemClickHelper.getFilterList and the tapped position goes
        // to FilterFactory, so list order decides which filter each item gives.
        filterRecyclerView.setAdapter(new FilterAdapter(filterIds));
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterRecyclerView.addOnItemTouchListener(new FilterItemClickListener(this, filterRecyclerView, new FilterItemClickListener.OnItemClickCallback() {


            @Override
            public void onItemClick(View view, int position) {
                // Each tap filters the unfiltered photo of the current slot, so filters replace
                // each other instead of stacking; the result is cached in firstFiltered or
                // secondFiltered for brightness to start from.
                selectedFilter = FilterFactory.createFilter(Garden_MRG_ImageEditorActivity.this, position);
                if (firstSelected) {
                    if (firstBitmap != null) {
                        filterRenderer = new FilterRenderer(selectedFilter);
                        filterRenderer.setRotation(RotationMode.NORMAL, filterRenderer.isFlippedHorizontally(), filterRenderer.isFlippedVertically());
                        filterRenderer.setFilter(selectedFilter);
                        filterRenderer.setImageBitmap(firstBitmap, false);
                        // Renders off screen at the photo's own size and reads the result back as
                        // a new bitmap.
                        OffscreenRenderer offscreenRenderer = new OffscreenRenderer(firstBitmap.getWidth(), firstBitmap.getHeight());
                        offscreenRenderer.setRenderer(filterRenderer);
                        firstFiltered = offscreenRenderer.getBitmap();
                        offscreenRenderer.destroy();
                        firstImageView.setImageBitmap(firstFiltered);
                    }
                } else if (secondBitmap != null) {
                    filterRenderer = new FilterRenderer(selectedFilter);
                    filterRenderer.setRotation(RotationMode.NORMAL, filterRenderer.isFlippedHorizontally(), filterRenderer.isFlippedVertically());
                    filterRenderer.setFilter(selectedFilter);
                    filterRenderer.setImageBitmap(secondBitmap, false);
                    OffscreenRenderer offscreenRenderer = new OffscreenRenderer(secondBitmap.getWidth(), secondBitmap.getHeight());
                    offscreenRenderer.setRenderer(filterRenderer);
                    secondFiltered = offscreenRenderer.getBitmap();
                    offscreenRenderer.destroy();
                    secondImageView.setImageBitmap(secondFiltered);
                } else {
                    Toast.makeText(Garden_MRG_ImageEditorActivity.this, "Fist Select Image", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Opens the frame strip panel and marks its icon.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("awea", "sadas");
                filterPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.VISIBLE);
                resetToolIcons();
                frameButton.setImageResource(R.drawable.garden_select_background);
            }
        });
        // Assigned after the photo listeners that use it, which is fine because those only run on
        // taps after onCreate returns.
        stickerView = findViewById(R.id.stickerView);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // A tap on the sticker view unlocks the stickers again after a photo tap locked them.
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.setLocked(false);
                stickerView.setConstrained(true);
            }
        });
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(StickerItem sticker) {
            }

            @Override
            public void onStickerClicked(StickerItem sticker) {
            }

            @Override
            public void onStickerDeleted(StickerItem sticker) {
            }

            @Override
            public void onStickerDragFinished(StickerItem sticker) {
            }

            @Override
            public void onStickerZoomFinished(StickerItem sticker) {
            }

            @Override
            public void onStickerFlipped(StickerItem sticker) {
            }

            @Override
            public void onStickerDoubleTapped(StickerItem sticker) {
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change starts from the slot's cached filtered photo when one exists, else
                // its plain photo, so moves never compound. Example: progress 50 gives level 200
                // and darkens each color channel by 55.
                Log.e("##isFirtsImageSelect", String.valueOf(firstSelected));
                if (firstSelected) {
                    Log.e(",filterBitmap", String.valueOf(firstBitmap));
                    if (firstFiltered != null) {
                        filteredBitmap = applyBrightness(progress + 150, firstFiltered);
                        firstImageView.setImageBitmap(filteredBitmap);
                    } else if (firstBitmap != null) {
                        filteredBitmap = applyBrightness(progress + 150, firstBitmap);
                        firstImageView.setImageBitmap(filteredBitmap);
                    }
                } else {
                    Log.e(",filterBitmap11", String.valueOf(secondFiltered));
                    if (secondFiltered != null) {
                        filteredBitmap = applyBrightness(progress + 150, secondFiltered);
                        secondImageView.setImageBitmap(filteredBitmap);
                    } else if (secondBitmap != null) {
                        filteredBitmap = applyBrightness(progress + 150, secondBitmap);
                        secondImageView.setImageBitmap(filteredBitmap);
                    } else {
                        Toast.makeText(Garden_MRG_ImageEditorActivity.this, "Fist Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The static stickerView would keep this closed screen and its bitmaps reachable.
        stickerView = null;
        super.onDestroy();
    }
}
