/*
 * Shows a wallpaper preview above a horizontal strip of more wallpapers, fetched from the server
 * page by page, and lets the user save, share, edit or set the previewed picture. onCreate wires
 * the buttons, loads the Intent's "wallpaper" URL into the preview and calls setupWallpaperList,
 * which starts fetchWallpapers. Each successful page is appended to wallpaperList and
 * allWallpapers and raises pageNumber, and scrolling near the end asks for the next page. Tapping
 * an item reports a view and then either loads it into the preview or, when its premium flag is
 * "on", opens a dialog that shows an ad before PreviewSetCallback loads it. The action buttons
 * capture the preview into the static currentBitmap before starting the next screen, and save and
 * share first write that capture to the public Pictures folder.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EndlessScrollListener;
import unnamed.WallpaperItem;
import unnamed.QuotesHelper;
import okhttp3.RequestBody;
import unnamed.ItemFetchTask;
import unnamed.WallpaperCallback;
import unnamed.RecyclerItemClickHelper;
import unnamed.WallpaperAdapter;

public class Garden_wallpaper_activity extends BaseActivity {

    /**
     * wallpaperPreview is both the picture on show and the view that every capture is drawn from.
     */
    public ImageView wallpaperPreview, editButton, wallImage, setWallpaperButton, shareButton, saveButton;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    /**
     * Items shown in the strip, indexed by adapter position. Items are only ever appended, so a
     * position held by a dialog or callback still points at the same item later.
     */
    public ArrayList<WallpaperItem> wallpaperList;
    /**
     * Gets the same items as wallpaperList, in the same order, page by page, and is handed to the
     * adapter alongside it.
     */
    public ArrayList<WallpaperItem> allWallpapers;
    public StaggeredGridLayoutManager layoutManager;
    public String requestType;
    /**
     * Stays false until the first scroll-triggered fetch. Once it is true, updateAdapter only
     * notifies the existing adapter instead of building a new one.
     */
    public Boolean isLoadingMore;
    /**
     * Set when a page comes back empty. After that the scroll listener stops asking for pages for
     * the rest of this instance.
     */
    public Boolean noMoreItems;
    public QuotesHelper quotesHelper;
    public CircularProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton retryButton;
    /**
     * The next page to request. It starts at 1 and rises by one only after a successful page that
     * has items, so a failed page is requested again on retry.
     */
    public int pageNumber;
    /**
     * These are static, so they outlive this instance and other classes reach them directly;
     * PreviewSetCallback writes wallpaperId. wallpaperId stays null until an item is chosen, so
     * saving or sharing before then passes null to trackDownload.
     */
    public static String savedFilePath, wallpaperId, wallpaperUrl,lastSavedPath;
    /**
     * The most recent capture of the preview, overwritten by each of the four action buttons
     * before it leaves the screen.
     */
    public  static   Bitmap currentBitmap;

    public Garden_wallpaper_activity() {
        isLoadingMore = false;
        noMoreItems = false;
        pageNumber = 1;

    }

    /**
     * Shows the banner picked by AdManager.bannerNetwork ("1" to "4") when ads are on, and hides
     * R.id.rlay_ad otherwise. Any exception, such as an unparsable background colour from
     * Color.parseColor, is logged and swallowed so the screen still opens.
     */
    public static void loadBannerAd(final Activity activity, String page_id) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.adRetryCount = 0;
                AdManager.adAttemptCount = 0;

                // When no network is set, no banner is requested, but the container still gets its
                // background colour below.
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity,page_id);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity,AppConfig.getNetworkTwoBannerId(), page_id);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity,AppConfig.getNetworkThreeBannerId(), page_id);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt",String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner=true;
                        AdManager.showNetworkFourBanner(activity,page_id);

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

    public RelativeLayout  recLayout;
    /**
     * Draws view into a new ARGB_8888 bitmap of its current size, painting the background first
     * (or white when there is none) and then the view. The view must already be laid out, because
     * a width or height of zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();

        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a cancelable dialog with no title and a transparent window that previews the premium
     * item at position. The image is read from wallpaperList at that position.
     */
    private void showPreviewDialog(Activity activity, final int position, String imageUrl) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow3);
        ImageView previewImage = dialog.findViewById(R.id.adimshow);
        CardView previewCard = dialog.findViewById(R.id.showim);
        ImageView dialogBtnCancel = dialog.findViewById(R.id.cancle_dialog);
       com.bumptech.glide.Glide.with(activity).load(wallpaperList.get(position).getImageUrl()).placeholder(R.drawable.garden_portrait_loader).into(previewImage);

        // The listener keeps position and uses it again only after the ad closes; this works
        // because wallpaperList is only appended to.
        previewCard.setOnClickListener(new PreviewClickListener(
                Garden_wallpaper_activity.this,  activity, dialog, position
        ));

        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // 143 is the request code the edit button passes to startActivityForResult. On return,
            // the preview shows Garden_effect_wallpaper.savedBitmap whenever it is set, whatever
            // resultCode is.
            if (requestCode == 143) {
                if (Garden_effect_wallpaper.savedBitmap != null) {
                    com.bumptech.glide.Glide.with(this)
                            .load(Garden_effect_wallpaper.savedBitmap)
                            .into(wallpaperPreview);
                }

            }

    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_wallpaper);



            // Ads and the top icon are set up only when AppUtils.canShowAds is true. A
            // status of 1 shows the icon view, and any other value hides it.
            if (AppUtils.canShowAds(this)) {
                AdManager.initAds(this);
                loadBannerAd(this, "100");
                RelativeLayout topQurekaView = findViewById(R.id.rel_topque);
                ImageView imageTopQureka = findViewById(R.id.top_qureka);

                if (AppConfig.getTopQurekaStatus() == 1) {
                    topQurekaView.setVisibility(View.VISIBLE);
                    AppUtils.showQurekaImage(Garden_wallpaper_activity.this, imageTopQureka);
                } else {
                    topQurekaView.setVisibility(View.GONE);
                }
            }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // URL of the first picture, loaded into the preview at the end of onCreate; getStringExtra
        // gives null when the extra is absent.
        wallpaperUrl = getIntent().getStringExtra("wallpaper");
        wallpaperPreview = findViewById(R.id.set_wallpaper);
        setWallpaperButton = findViewById(R.id.set_wallpaper_icon);
        shareButton = findViewById(R.id.share_wallpaper);
        saveButton = findViewById(R.id.save_wallpaper);
        wallImage = findViewById(R.id.wall);
        recLayout = findViewById(R.id.rec_lay);
        editButton = findViewById(R.id.edit);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share opens its screen straight away, while save waits for the ad. Both write a
                // PNG copy of the preview to the gallery before leaving, and stay when it fails.
                currentBitmap = captureView(wallpaperPreview);
                // The download is reported before the write, so it is logged even when saving then
                // fails.
                trackDownload(wallpaperId,"get_image_wallpaper_frame_download");
                 if (!saveToGallery(captureView(wallpaperPreview))) return;

                Intent intent = new Intent(Garden_wallpaper_activity.this, Garden_save_share_wallpaper_activity.class);
                intent.putExtra("type", "share");
                startActivity(intent);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentBitmap=  captureView(wallpaperPreview);
                Log.e("#download_id",String.valueOf(wallpaperId));
                trackDownload(wallpaperId,"get_image_wallpaper_frame_download");
                if (!saveToGallery(captureView(wallpaperPreview))) return;

                // The save screen is started only from onComplete, so it depends on AdManager
                // calling back.
                AdManager.showAdThen(Garden_wallpaper_activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_wallpaper_activity.this, Garden_save_share_wallpaper_activity.class);
                        intent.putExtra("type", "save");
                        startActivity(intent);
                    }
                });

            }
        });
        // The handler does nothing, but setting a listener still makes the image clickable.
        wallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit writes nothing to disk; it only refreshes currentBitmap and then waits for
                // request code 143 in onActivityResult.
                currentBitmap=  captureView(wallpaperPreview);
                Intent intent = new Intent(Garden_wallpaper_activity.this, Garden_effect_wallpaper.class);
                startActivityForResult(intent,143);
            }
        });

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set-wallpaper skips the gallery write and, like save, opens its screen only when
                // AdManager calls onComplete.
                currentBitmap=  captureView(wallpaperPreview);

                AdManager.showAdThen(Garden_wallpaper_activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_wallpaper_activity.this, Garden_set_wallpaper.class);
                        startActivity(intent);
                    }
                });

            }
        });

        // The image is loaded last, after every listener is in place. A button tapped before the
        // image arrives captures whatever the view shows at that moment.
        com.bumptech.glide.Glide.with(this)
                .load(wallpaperUrl)
                .into(wallpaperPreview);
        setupWallpaperList();
    }



    @Override
    public void onDestroy() {
        // Both banners live in static AdManager fields. Either may be null when no banner of that
        // kind was shown, and both are released before the superclass call.
        if (AdManager.bannerAd != null) AdManager.bannerAd.destroy();
        if (AdManager.secondBannerAd != null) AdManager.secondBannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Passes the pause on to whichever of the two shared banners exists.
        if (AdManager.bannerAd != null) AdManager.bannerAd.pause();
        if (AdManager.secondBannerAd != null) AdManager.secondBannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Passes the resume on to whichever of the two shared banners exists, before the
        // superclass call.
        if (AdManager.bannerAd != null) AdManager.bannerAd.resume();
        if (AdManager.secondBannerAd != null) AdManager.secondBannerAd.resume();
        super.onResume();
    }

    /**
     * The lists must exist before fetchWallpapers runs, since its callbacks read them and append to
     * them.
     */
    public void setupWallpaperList() {
        quotesHelper = new QuotesHelper(this);
        wallpaperList = new ArrayList<>();
        allWallpapers = new ArrayList<>();
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        progressBar = findViewById(R.id.pb_quote_by_cat);
        recyclerView = findViewById(R.id.recyclerview);
        // Tells RecyclerView that changes to the adapter do not change its own size, so it can
        // skip a relayout of itself.
        recyclerView.setHasFixedSize(true);
        // The first load, retry and every scroll load all reuse this request type.
        requestType = "get_image_wallpaper_frame";
        fetchWallpapers(requestType);
        // Retry requests the current pageNumber again, which a failed page never raised.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchWallpapers(requestType);
            }
        });

        // A single row that scrolls sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // EndlessScrollListener passes its own page count, which is only logged. The request uses
        // pageNumber instead.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", page + "-" + totalItemsCount);


                if (!noMoreItems) {
                    // The fetch runs 500 ms later through a Handler bound to this thread's Looper.
                    // It sets isLoadingMore first, so the page it brings is shown by notifying the
                    // existing adapter rather than building a new one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadingMore = true;
                            fetchWallpapers(requestType);
                        }
                    }, 500);
                }
            }
        });
        // Each tap reports a view first and then branches on the premium flag. "on" goes through
        // the dialog and an ad; any other value, or null, records the id and loads the image
        // straight into the preview.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(Garden_wallpaper_activity.this, recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, final int position) {
                trackView(position,"get_image_wallpaper_frame_View");
                if (wallpaperList.get(position).getPremium() != null ){
                    if (wallpaperList.get(position).getPremium().equals("on")) {
                        String imageUrl = wallpaperList.get(position).getImageUrl();
                        showPreviewDialog(Garden_wallpaper_activity.this, position, imageUrl);
                    }else{
                        wallpaperId=  wallpaperList.get(position).getId();
                        com.bumptech.glide.Glide.with(Garden_wallpaper_activity.this)
                                .load(wallpaperList.get(position).getImageUrl())
                                .into(wallpaperPreview);
                    }

                }else
                {
                    wallpaperId=             wallpaperList.get(position).getId();
                    com.bumptech.glide.Glide.with(Garden_wallpaper_activity.this)
                            .load(wallpaperList.get(position).getImageUrl())
                            .into(wallpaperPreview);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {
                // Do nothing
            }
        }));

    }

    /**
     * Sends a report for id with page 0 only when online, and both callbacks are empty, so the
     * reply is ignored. Offline, nothing is sent or queued. Any exception while building or
     * starting the request is printed and swallowed, so the save or share goes on.
     */
    private void trackDownload(String id, String requestType) {


        try {
            Log.e("#iddd_gret",String.valueOf(id));
            if (quotesHelper.isNetworkConnected()) {
                RequestBody request = quotesHelper.buildRequestBody(requestType, 0, id,
                        "", "", "", "", "", "", "", "", "","",
                        "","","","",null);
                new ItemFetchTask(new WallpaperCallback() {
                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onComplete(String status, String code, String msg, ArrayList<WallpaperItem> wallpapers, int totalItem) {
                    }


                }, request).execute();
            }

        } catch (Exception e) {
           e.printStackTrace();

        }
    }
   /**
    * Requests page pageNumber for AppConfig.getWallpaperCategoryId(). A status of "1" with a code other
    * than "-1" or "-2" counts as success. "-2" shows the invalid-user dialog, "-1" the
    * unauthorized dialog, and any other status a server error. Offline, nothing is sent. Either
    * message shows only while nothing is loaded yet; items already loaded stay on screen.
    */
   private void fetchWallpapers(final String requestType) {
        if (quotesHelper.isNetworkConnected()) {
            // The arguments are positional: the page number second, the wallpaper category fourth
            // and RecyclerItemClickHelper.requestData's key near the end, following
            // buildRequestBody's parameter order.
            RequestBody request = quotesHelper.buildRequestBody(requestType, pageNumber, "",
                    "", "", AppConfig.getWallpaperCategoryId(), "", "", "",
                    "", "","","","","",RecyclerItemClickHelper.requestData.getKey(),"",null);
            new ItemFetchTask(new WallpaperCallback() {
                @Override
                public void onStart() {
                    // The spinner replaces the list only while nothing is loaded. Later pages load
                    // behind the list already on screen.
                    if (wallpaperList.size() == 0) {
                        wallpaperList.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onComplete(String status, String code, String msg, ArrayList<WallpaperItem> wallpapers, int totalItem) {
                    if (status.equals("1")) {
                        if (!code.equals("-1") && !code.equals("-2")) {
                            // An empty page ends paging. showEmptyState then keeps the list when
                            // earlier pages exist, and otherwise shows the no-results text.
                            if (wallpapers.size() == 0) {
                                noMoreItems = true;
                                showEmptyState(noMoreItems, getString(R.string.err_no_quotes_found));
                            } else {
                                // The two lists grow together, so their sizes and order stay in
                                // step.
                                allWallpapers.addAll(wallpapers);
                                for (int i = 0; i < wallpapers.size(); i++) {
                                    wallpaperList.add(wallpapers.get(i));
                                }
                                Log.e("#walllll",""+wallpaperList.size());
                                // Raised only here, so page 3 is requested only after pages 1 and
                                // 2 both came back with items.
                                pageNumber = pageNumber + 1;
                                updateAdapter();
                            }
                        } else if (code.equals("-2")) {
                            quotesHelper.showInvalidUserDialog(msg);
                        } else {
                            quotesHelper.showDialog(getString(R.string.error_unauth_access), msg);
                        }
                    } else {
                        showEmptyState(wallpaperList.size() > 0, getString(R.string.err_server));
                    }
                    // The spinner is hidden after every reply, including the two dialog branches.
                    progressBar.setVisibility(View.GONE);
                }
            }, request).execute();
        } else {
            showEmptyState(wallpaperList.size() > 0, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a view of the item at position. On success it raises that item's view count in
     * wallpaperList by one.
     */
    private void trackView(final int position, String requestType) {

        try {
         // Nothing is sent when the list is empty or the item has no id. An out-of-range position
         // throws here and is logged by the catch below.
         if (wallpaperList.size() !=0 && wallpaperList.get(position).getId() !=null)
         {
             Log.e("#view_frm", wallpaperList.get(position).getId());
             if (quotesHelper.isNetworkConnected()) {
                 RequestBody request = quotesHelper.buildRequestBody(requestType, 0, wallpaperList.get(position).getId(),
                         "", "", "", "", "", "", "",
                         "", "","","","", RecyclerItemClickHelper.requestData.getKey(),"",null);
                 new ItemFetchTask(new WallpaperCallback() {
                     @Override
                     public void onStart() {
                     }

                     @Override
                     public void onComplete(String status, String code, String msg, ArrayList<WallpaperItem> wallpapers, int totalItem) {
                         // Statuses other than "1" are ignored without any message, unlike in
                         // fetchWallpapers.
                         if (status.equals("1")) {

                             Log.e("#view_success",status);
                             if (!code.equals("-1") && !code.equals("-2")) {

                                 // Counts are held as strings, so "41" is parsed, raised to 42 and
                                 // stored back as "42".
                                 int viewCount = Integer.parseInt(wallpaperList.get(position).getViewCount()) + 1;
                                 wallpaperList.get(position).setViewCount(String.valueOf(viewCount));

                             } else if (code.equals("-2")) {
                                 quotesHelper.showInvalidUserDialog(msg);
                             } else {
                                 quotesHelper.showDialog(getString(R.string.error_unauth_access), msg);
                             }
                         }
                     }
                 }, request).execute();
             }
         }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();

        }

    }



    /**
     * Writes the bitmap as PNG into Pictures/<app_name>, named yyyyMMdd_HHmmss.png, so two saves
     * within the same second share a file name. savedFilePath gets that path even when writing
     * fails; lastSavedPath only when it succeeds. Returns false when writing fails.
     */
    private boolean saveToGallery(Bitmap bitmap) {
        currentBitmap = bitmap;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String picturesPath = directory.getAbsolutePath();
        String appName = getString(R.string.app_name);

        // Create a folder for your app
        File file = new File( picturesPath+"/"+appName);
        // The result is not checked. If the folder cannot be made, opening the stream below throws
        // and the method returns false.
        file.mkdirs();

        String photoName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";

        File imageFile = new File(file, photoName);

        imageFile.renameTo(imageFile);

        // Built from the same folder and name as imageFile, so it names the file that is written
        // below.
        savedFilePath = directory.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + photoName;
        Log.e("uri", savedFilePath +"");
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // Bitmap.compress ignores the quality value of 100 for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // After the file is written, these ask the media scanner to index it so it shows in
            // the gallery.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()},
                    new String[]{"image/png"}, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
         lastSavedPath = savedFilePath;
         return true;
    }
    /**
     * While isLoadingMore is false (the first page, a retry or any fetch before scrolling), a new
     * WallpaperAdapter is built and set each time. Scroll-loaded pages only notify the adapter
     * built earlier.
     */
    private void updateAdapter() {
        if (!isLoadingMore) {
            Log.e("#walllll111212",""+wallpaperList.size());
            adapter = new WallpaperAdapter(this, false, wallpaperList, allWallpapers, "bottom");
            recyclerView.setAdapter(adapter);
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        // Called only after items were added, so this shows the list and hides the empty view. The
        // text is not used on that path.
        showEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * The list shows only when keepLoadedList is true and there is at least one item. Otherwise
     * text replaces the list.
     */
    private void showEmptyState(Boolean keepLoadedList, String text) {
        if (keepLoadedList && wallpaperList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(text);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
