/*
 * Shows wallpapers from a server in a two-column staggered grid, loaded a page at a time.
 * loadWallpapers sends the intent's "method" with the current page and adds each non-empty result
 * to items and allItems, then refreshAdapter. On the first load refreshAdapter creates the
 * adapter; after that it only refreshes it. The scroll listener asks for the next page 500 ms
 * later, and stops once a page comes back empty. A tap records a view, then either opens a preview
 * dialog or shows an interstitial before starting Garden_wallpaper_activity. The shared banner ads
 * in AdManager pause, resume and are destroyed along with this screen.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.WallpaperCallback;
import unnamed.ItemFetchTask;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EndlessScrollListener;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;
import okhttp3.RequestBody;
import unnamed.WallpaperAdapter;
import unnamed.WallpaperItem;

public class Garden_all_wallpaper extends BaseActivity {


    /**
     * API method name taken from the intent extra "method" and sent with every page request; it
     * must be set before initViews runs, because initViews starts the first load.
     */
    public String method;
    /**
     * The list the adapter shows and the one click positions index into; pages are only ever
     * appended to it.
     */
    public ArrayList<WallpaperItem> items;
    /**
     * Gets the same pages as items and is handed to the adapter next to it.
     */
    public ArrayList<WallpaperItem> allItems;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public QuotesHelper api;
    /**
     * loadingMore becomes true only through the scroll callback; after that refreshAdapter
     * notifies the existing adapter instead of building a new one. noMoreData is set by an empty
     * page and stops further scroll loads.
     */
    public Boolean loadingMore = false, noMoreData = false;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton emptyButton;
    public CircularProgressBar progressBar;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Starts at 1 and grows only after a non-empty page, so a failed or empty request asks for the
     * same page again next time.
     */
    public int page = 1;

    /**
     * When the configured banner status is 1, resets the banner counters and starts the selected
     * loader; any other status hides rlay_ad. An exception, such as Color.parseColor rejecting the
     * configured color string, is logged and not rethrown.
     */
    public static void showAd(final Activity activity, String str) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                // Counters are cleared before each new banner request.
                AdManager.bannerLoadCount = 0;
                AdManager.bannerErrorCount = 0;
                if (AdManager.bannerNetwork != null) {
                    // bannerNetwork "1" to "4" picks the loader; a null or other value loads no
                    // banner.
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, str);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), str);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), str);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, str);
                    }
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse; the catch below handles it.
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                return;
            }
            // Banner status is not 1, so the ad container is removed from the layout.
            activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.garden_activity_all_wallpaper);
        // Banner setup and the top image block run only when AppUtils allows ads for this
        // activity.
        if (AppUtils.canShowAds(Garden_all_wallpaper.this)) {
            AdManager.initAds(Garden_all_wallpaper.this);
            showAd(Garden_all_wallpaper.this, "100");

            RelativeLayout rel_topque = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);

            // The top image container is shown only when its configured status is 1.
            if (AppConfig.getTopQurekaStatus() == 1) {
                rel_topque.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(Garden_all_wallpaper.this, top_qureka);
            } else {
                rel_topque.setVisibility(View.GONE);

            }
        }





        // Read before initViews, because initViews sends the first request with this value.
        method = getIntent().getStringExtra("method");


        this.api = new QuotesHelper(this);

        this.initViews();
        this.findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }


    public void initViews() {
        this.api = new QuotesHelper(this);
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.emptyLayout = findViewById(R.id.ll_empty);
        this.emptyText = findViewById(R.id.tv_empty);
        this.emptyButton = findViewById(R.id.btn_empty_try);
        this.progressBar = findViewById(R.id.pb_quote_by_cat);
        this.recyclerView = findViewById(R.id.recyclerview);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        this.recyclerView.setHasFixedSize(true);

        // The first page is requested before the layout manager is attached; the results come back
        // through the WallpaperCallback.
        this.loadWallpapers(this.method);
        this.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button reloads the same page number, since page grows only after a
                // successful non-empty load.
                loadWallpapers(method);
            }
        });

        // Two spans, vertical.
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The currentPage and totalItemCount that EndlessScrollListener passes are only logged;
        // the request uses the page field.
        this.recyclerView.addOnScrollListener(new EndlessScrollListener(this.layoutManager) {
            @Override
            public final void onLoadMore(int currentPage, int totalItemCount, RecyclerView recyclerView) {
                Log.e("#load_scroll", currentPage + "-" + totalItemCount);
                if (!noMoreData) {
                    // After 500 ms, marks loadingMore so that refreshAdapter reuses the current
                    // adapter, then asks for the next page.
                    new Handler().postDelayed(new Runnable() {


                        public final void run() {
                            loadingMore = true;

                            loadWallpapers(method);
                        }
                    }, 500);
                }
            }
        });
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, this.recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onLongItemClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, final int position) {
                // A view is recorded for every tap, before deciding which way to open the item.
                recordView(position, "get_image_wallpaper_frame_View");
                // Items flagged "on" open a preview dialog; the rest go through an interstitial first
                if (items.get(position).getPremium() != null){
                    if (items.get(position).getPremium().equals("on")){
                        String imageUrl = items.get(position).getImageUrl();
                        showPreviewDialog(Garden_all_wallpaper.this, position, imageUrl);
                    }else {
                        AdManager.showInterstitial(Garden_all_wallpaper.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                // The id goes to the next screen through a static field, and the
                                // image URL goes in the "wallpaper" extra.
                                Garden_wallpaper_activity.wallpaperId = items.get(position).getId();
                                Intent intent = new Intent(Garden_all_wallpaper.this, Garden_wallpaper_activity.class);
                                intent.putExtra("wallpaper", items.get(position).getImageUrl());
                                startActivity(intent);
                            }
                        });
                    }
                }else {
                    Log.e("#adonfff222", String.valueOf(items.get(position).getPremium()));
                    AdManager.showInterstitial(Garden_all_wallpaper.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Garden_wallpaper_activity.wallpaperId = items.get(position).getId();
                            Intent intent = new Intent(Garden_all_wallpaper.this, Garden_wallpaper_activity.class);
                            intent.putExtra("wallpaper", items.get(position).getImageUrl());
                            startActivity(intent);
                        }
                    });
                }

            }
        }));
    }


    /**
     * A no-title window. The transparent background leaves only the layout's own card visible.
     */
    public final void showPreviewDialog(Activity activity, final int position, String imageUrl) {
        // The card click goes to DialogClickListener with this activity, the dialog and the
        // position; the close icon only dismisses the dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);


        dialog.setContentView(R.layout.garden_dialog_videoshow3);
        ImageView ivPreview = dialog.findViewById(R.id.adimshow);
        CardView cardView = dialog.findViewById(R.id.showim);
        ImageView imgClosePreview = dialog.findViewById(R.id.cancle_dialog);
        // Loads the item's URL from items at the given position and shows the loader drawable
        // until it arrives.
        Glide.with(activity).load(items.get(position).getImageUrl()).placeholder(R.drawable.garden_portrait_loader).into(ivPreview);


        cardView.setOnClickListener(new DialogClickListener(this, activity, dialog, position));
        imgClosePreview.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With a connection, builds a request from method, page, the configured wallpaper category id
     * and the request key. Without one, shows the no-internet message.
     */
    public final void loadWallpapers(String method) {
        if (this.api.isNetworkConnected()) {
            RequestBody requestBody = this.api.buildRequestBody(method, this.page, "", "", "", AppConfig.getWallpaperCategoryId(),  "",  "",  "",  "",  "",  "",  "",  "",  "",  RecyclerItemClickHelper.requestData.getKey(),  "", null);


            new ItemFetchTask(new WallpaperCallback() {
                @Override
                public final void onStart() {
                    // The spinner replaces the grid only on the first load, while items is empty;
                    // later pages load with the grid still visible.
                    if (items.size() == 0) {
                        items.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public final void onComplete(String responseCode, String success, String message, ArrayList<WallpaperItem> arrayList, int total) {
                    // The success value is checked only when responseCode is "1": "-2" opens the
                    // invalid-user dialog, "-1" opens the unauthorized dialog, and anything else
                    // is treated as a page of items.
                    if (responseCode.equals("1")) {
                        if (success.equals("-1") || success.equals("-2")) {
                            if (success.equals("-2")) {
                                api.showInvalidUserDialog(message);
                            } else {
                                api.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else if (arrayList.size() == 0) {
                            // Sets noMoreData and passes true, so the no-quotes text appears only
                            // if nothing is loaded yet. Example: with 40 items shown, an empty
                            // page keeps the grid and stops scroll loading.
                            updateEmptyView(noMoreData = true, getString(R.string.err_no_quotes_found));
                        } else {
                            // The page is appended to both lists before page is advanced.
                            allItems.addAll(arrayList);
                            for (int i = 0; i < arrayList.size(); i++) {
                                items.add(arrayList.get(i));
                            }
                            Log.e("#walllll", "" + items.size());
                            page++;
                            refreshAdapter();
                        }
                    } else {
                        // The server error replaces the list only while nothing is loaded yet.
                        updateEmptyView(items.size() > 0, getString(R.string.err_server));
                    }
                    // The spinner is hidden on every completion path, including errors.
                    progressBar.setVisibility(View.GONE);
                }
            }, requestBody).execute(new String[0]);
            return;
        }
        // With no network, the error text replaces the list only while nothing is loaded yet.
        updateEmptyView(items.size() > 0, getString(R.string.err_internet_not_conn));
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Sends methodName with page 0 and the tapped item's id. On a plain success, raises that
     * item's local view count by one.
     */
    public final void recordView(final int position, String methodName) {
        try {
            // Runs only when items is non-empty and the item has an id. An out-of-range position
            // throws, which the catch below logs.
            if (this.items.size() != 0 && items.get(position).getId() != null) {
                Log.e("#view_frm", this.items.get(position).getId());
                if (this.api.isNetworkConnected()) {
                    new ItemFetchTask(new WallpaperCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(String responseCode, String success, String message, ArrayList<WallpaperItem> arrayList, int total) {
                            if (responseCode.equals("1")) {
                                Log.e("#view_success", responseCode);
                                if (success.equals("-1") || success.equals("-2")) {
                                    if (success.equals("-2")) {
                                        api.showInvalidUserDialog(message);
                                    } else {
                                        api.showDialog(getString(R.string.error_unauth_access), message);
                                    }

                                } else {
                                    // Integer.parseInt needs a decimal count string; for example
                                    // "41" is stored back as "42".
                                    items.get(position).setViewCount(String.valueOf(Integer.parseInt(items.get(position).getViewCount()) + 1));

                                }
                            }
                        }
                    }, api.buildRequestBody(methodName, 0, items.get(position).getId(),"" , "", "" , "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null)).execute(new String[0]);
                }
            }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * On the first load, builds an adapter over the shared items and allItems lists. During scroll
     * loading, it calls notifyDataSetChanged on the existing one. Then it shows the grid whenever
     * items is non-empty.
     */
    public final void refreshAdapter() {
        if (!this.loadingMore) {
            Log.e("#walllll111212", "" + this.items.size());
            this.adapter = new WallpaperAdapter(this, false, this.items, this.allItems, "all");
            this.recyclerView.setAdapter(this.adapter);
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        updateEmptyView(Boolean.TRUE, getString(R.string.err_no_quotes_found));
    }

    /**
     * A false keepLoadedList always shows the message and hides the list. A true one shows the
     * message only when items is empty.
     */
    public final void updateEmptyView(Boolean keepLoadedList, String message) {
        if (!keepLoadedList || this.items.size() <= 0) {
            this.emptyText.setText(message);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPause() {
        // The banners are static in AdManager, so each is null-checked and paused along with this
        // activity.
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
        // Resumes the same shared banners when this activity comes back to the front.
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.resume();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The shared banners are destroyed when this activity is destroyed.
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.destroy();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.destroy();
        }
        super.onDestroy();
    }


}
