/*
 * Lists the stickers of one category in a three-column staggered grid, fetched page by page, and
 * returns the tapped sticker as a bitmap. onCreate sets up ads and calls initViews, which reads
 * the catid and catname extras, starts fetchStickers and attaches an EndlessScrollListener that
 * asks for later pages with isLoadingMore set. Each non-empty page goes into stickers and
 * allStickers, advances pageNumber and passes through refreshAdapter, while showEmptyMessage
 * switches between the grid and the empty layout. A tap downloads the image on a worker thread
 * with downloadBitmap, stores it in the static selectedBitmap and closes the screen.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EndlessScrollListener;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;
import okhttp3.RequestBody;
import unnamed.Sticker;
import unnamed.StickerAdapter;
import unnamed.ItemFetchTask;
import unnamed.TaskCallback;

public class Garden_sticker_activity extends BaseActivity {


    /**
     * Set once to get_image_sticker_frame in initViews and reused for every page, scroll load and
     * retry.
     */
    public String currentRequestType;


    /**
     * isLoadingMore is set only by the scroll listener and never reset here, so after the first
     * scroll load refreshAdapter always notifies; noMoreData is set by an empty page and stops
     * further scroll loads.
     */
    public Boolean isLoadingMore = false, noMoreData = false;


    /**
     * Page number sent with the next request; starts at 1 and advances only after a non-empty
     * page.
     */
    public int pageNumber = 1;
    /**
     * Static, so the values from the latest intent are visible to any other instance.
     */
    public static String catId, catName;
    public TextView titleText, emptyMessage;
    /**
     * progressBar is shown only during the first load; secondProgressBar also shows while a scroll
     * load is pending.
     */
    public CircularProgressBar progressBar, secondProgressBar;

    public LinearLayout emptyLayout;


    public QuotesHelper requestHelper;

    /**
     * Holds the tapped sticker's bitmap, or null when its download failed, set just before
     * finish().
     */
    public static Bitmap selectedBitmap;
    // Recycler view
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager gridLayoutManager;
    public StickerAdapter adapter;
    public static String lastStickerUrl;
    /**
     * stickers backs the grid and is indexed by click position; allStickers receives the same
     * pages and is also handed to the adapter.
     */
    public ArrayList<Sticker> stickers, allStickers;
    public int stickerCount;

    public AppCompatButton retryButton;

    // Shows the banner ad of the configured ad network, or hides the ad area when ads are off.
    public static void showBannerAd(Activity ctx,String width){
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.adIndex = 0;
                AdManager.adRetryCount = 0;
                // With a null bannerNetwork no banner is requested and only the container color is
                // applied.
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(ctx, width);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(ctx, AppConfig.getNetworkTwoBannerId(), width);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(ctx, AppConfig.getNetworkThreeBannerId(), width);
                    }else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner=true;
                        AdManager.showNetworkFourBanner(ctx, width);
                    }
                    ctx.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                ctx.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                // With banners off the ad container is removed from layout entirely.
                ctx.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    public void initViews() {
        // Replaces the helper already created in onCreate.
        requestHelper = new QuotesHelper(this);
        stickers = new ArrayList<>();
        allStickers = new ArrayList<>();

        titleText = findViewById(R.id.title);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyMessage = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        progressBar = findViewById(R.id.pb_quote_by_cat);
        secondProgressBar = findViewById(R.id.pb_quote_by_cat1);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // getExtras() must be non-null; a missing catname leaves the title empty.
        catId = getIntent().getExtras().getString("catid");
        catName = getIntent().getExtras().getString("catname");
        titleText.setText(catName);

        currentRequestType = "get_image_sticker_frame";
        // The first fetch starts here, before the layout manager is set; the result is applied
        // later through the task callback.
        fetchStickers(currentRequestType);
        // Try again requests the page that failed, as pageNumber advances only on success.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchStickers(currentRequestType);
            }
        });
        // Three columns, scrolling vertically; the scroll listener uses this manager to detect the
        // end of the list.
        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                // Once an empty page sets noMoreData, scrolling requests nothing more; otherwise
                // the next page is requested after 500 ms with the small progress bar showing.
                if (!noMoreData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            secondProgressBar.setVisibility(View.VISIBLE);
                            isLoadingMore = true;
                            fetchStickers(currentRequestType);
                        }
                    }, 500);
                }
            }
        });
        // Positions come from the grid, so they index stickers, which holds the items in the order
        // they were shown.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // The download runs on its own thread and the result is handled back on the UI
                // thread. finish() runs even when the result is null. A result that arrives after
                // the screen was closed (back, or an earlier tap) is dropped.
                final String imageUrl = stickers.get(position).getImageUrl();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = downloadBitmap(imageUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                selectedBitmap = bitmap;
                                Log.e("bitmap_sticker",String.valueOf(selectedBitmap));
                                finish();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }
    public static Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            URL url = new URL(imageUrl);
            if (imageUrl.contains("https://")) {
                try {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    in = connection.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
            }
            bitmap = BitmapFactory.decodeStream(in);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Fetches the next page of stickers for the given request type.
    public final void fetchStickers(String requestType) {

        if (requestHelper.isNetworkConnected()) {
            Log.e("#load", requestType + "-" + catId);
            // The request carries the current pageNumber, catId and the key from
            // RecyclerItemClickHelper.requestData, with every other field empty.
            RequestBody data = requestHelper.buildRequestBody(requestType, pageNumber, "", "", "", catId, "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null);
            new ItemFetchTask(new TaskCallback() {

                @Override
                public void onComplete(String status, String errorCode, String errorMsg, ArrayList<Sticker> fetchedStickers, int availableCount) {

                    // Status 1 means the server answered; error code -2 opens the invalid-user
                    // dialog and -1 the unauthorized dialog, and neither changes the list or
                    // pageNumber.
                    if (status.equals("1")) {
                        if (errorCode.equals("-1") || errorCode.equals("-2")) {
                            if (errorCode.equals("-2")) {
                                requestHelper.showInvalidUserDialog(errorMsg);
                            } else {
                                requestHelper.showDialog(getString(R.string.error_unauth_access), errorMsg);
                            }
                        } else {
                            // An empty page ends paging; its message shows only when nothing was
                            // loaded before, since showEmptyMessage with true keeps an already
                            // filled grid.
                            if (fetchedStickers.size() == 0) {
                                noMoreData = true;
                                showEmptyMessage(true, getString(R.string.err_no_quotes_found));
                            } else {
                                allStickers.addAll(fetchedStickers);
                                for (int i = 0; i < fetchedStickers.size(); i++) {

                                    stickers.add(fetchedStickers.get(i));
                                }
                                Log.e("#walllll", stickers.size() + "");
                                // Example: page 1 returning 20 stickers leaves stickers at 20 and
                                // pageNumber at 2, so the next scroll load asks for page 2.
                                pageNumber = pageNumber + 1;
                                refreshAdapter();
                            }
                        }
                    } else {
                        // A failed request keeps the grid when stickers already exist and shows
                        // the server error otherwise.
                        showEmptyMessage(stickers.size() > 0, getString(R.string.err_server));
                    }
                    // Both progress bars are hidden after every result, whatever its status.
                    progressBar.setVisibility(View.GONE);
                    secondProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    // Only the first load, with an empty list, hides the grid and empty layout and
                    // shows both progress bars; later pages leave the grid visible.
                    if (stickers.size() == 0) {
                        stickers.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        secondProgressBar.setVisibility(View.VISIBLE);
                    }
                }

            }, data).execute();
        } else {
            // Offline, no request is made. The message shows only while no stickers are loaded.
            showEmptyMessage(stickers.size() > 0, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
            secondProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The first page creates the adapter. Pages loaded on scroll notify the existing one
     * instead.
     */
    public final void refreshAdapter() {
        if (!isLoadingMore) {
            Log.e("#walllll111212", stickers.size() + "");

            adapter = new StickerAdapter(Garden_sticker_activity.this, false, stickers, allStickers);
            recyclerView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Only called after a non-empty page, so this always shows the grid and hides the empty
        // layout.
        showEmptyMessage(true, getString(R.string.err_no_quotes_found));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after super.onBackPressed; selectedBitmap is left unchanged, so it still holds
        // the last tapped sticker.
        lastStickerUrl = null;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_sticker);
        // Set before initViews; it lets the UI thread use the network and disk without StrictMode
        // stopping it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Ads and the rel_topque area are set up only when AppUtils.canShowAds allows it.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            showBannerAd(this, "100");
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.rel_topque);
            ImageView qureka = (ImageView)findViewById(R.id.top_qureka);
            if (AppConfig.getTopQurekaStatus() == 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(this, qureka);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }

        requestHelper = new QuotesHelper(this);
        initViews();
        // The back button follows the same path as the system back key.
        findViewById(R.id.btn_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Either banner may be null when no ad was shown; both are destroyed before
        // super.onDestroy.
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
        // Banners are paused before super.onPause so they stop while the screen is hidden.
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
        // Banners resume before super.onResume, matching the pause in onPause.
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.resume();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.resume();
        }
        super.onResume();
    }

    /**
     * With loaded true and stickers present, the grid is shown. In every other case, the message
     * replaces the grid.
     */
    public final void showEmptyMessage(Boolean loaded, String msg) {
        if (loaded && stickers.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // The message text changes only when the empty layout is shown; showing the grid
            // leaves the old text in place.
            emptyMessage.setText(msg);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
