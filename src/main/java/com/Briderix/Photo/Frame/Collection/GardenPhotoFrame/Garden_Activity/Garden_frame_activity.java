/*
 * Shows a two-column staggered grid of frames for the category whose catid and catname come from
 * the launching intent, and fetches further pages from a server as the user scrolls. initViews
 * binds the views, starts the first loadPage and wires the scroll and tap listeners. Each
 * successful response is appended to items and loadedItems, advances page and calls updateAdapter,
 * which builds the adapter once and afterwards only notifies it. Tapping a frame records a view,
 * then either opens a preview dialog for premium frames or shows an interstitial before opening
 * Garden_Edit_Activity. Banner ads come from static AdManager state and are paused, resumed and
 * destroyed along with the activity.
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
import android.view.WindowManager;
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
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EndlessScrollListener;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.ItemCallback;
import unnamed.ItemFetchTask;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;

import okhttp3.RequestBody;

public class Garden_frame_activity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Gets the same results as items, and both lists are handed to the adapter.
     */
    public ArrayList<FrameItem> loadedItems;
    /**
     * Backs the grid, so tap positions index into it; each non-empty page is appended to it.
     */
    public ArrayList<FrameItem> items;
    public FrameAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public String type;
    public QuotesHelper apiHelper;
    public TextView title;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public AppCompatButton emptyRetryButton;
    public CircularProgressBar progressBar;
    /**
     * Set when a scroll-triggered load starts and never cleared, so every later updateAdapter call
     * reuses the existing adapter instead of replacing it.
     */
    public Boolean loadingMore = false;
    public String currentMethod;
    public String method;
    /**
     * Set by the first empty page and checked before each scroll load, which stops paging for the
     * rest of this screen.
     */
    public Boolean noMoreItems = false;
    /**
     * Next page to request; it advances only after a non-empty page, so a failed or retried
     * request asks for the same page again.
     */
    public int page = 1;
    public int lastPage;
    /**
     * Static so OpenEditCallback can read the category when it opens the editor; both values are
     * overwritten each time initViews runs.
     */
    public static String catid;
    public static String catname;

    /**
     * Chooses a banner loader when banners are enabled and hides rlay_ad when they are not. Any
     * exception, such as a malformed colour string passed to Color.parseColor, is logged and
     * swallowed, so a broken ad setup never stops the screen from opening.
     */
    public static void loadAdBanner(Activity aActivity, String adpos) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.bannerLoadCount = 0;
                AdManager.bannerFailCount = 0;
                // The configured network code selects which banner loader is used
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(aActivity, adpos);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(aActivity, AppConfig.getNetworkTwoBannerId(), adpos);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(aActivity, AppConfig.getNetworkThreeBannerId(), adpos);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(aActivity, adpos);
                    }
                    // The background colour is applied even when the code matches none of the four
                    // cases.
                    aActivity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                } else {
                    aActivity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
            } else {
                aActivity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }
    /**
     * Requires the intent to carry extras: getExtras() returns null otherwise, and the catid
     * lookup would throw.
     */
    public void initViews() {
        apiHelper = new QuotesHelper(this);
        loadedItems = new ArrayList<>();
        items = new ArrayList<>();
        title = findViewById(R.id.title);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyRetryButton = findViewById(R.id.btn_empty_try);
        emptyRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the unchanged page, which is the page that failed.
                loadPage(currentMethod);
            }
        });
        progressBar = findViewById(R.id.pb_quote_by_cat);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        catid = this.getIntent().getExtras().getString("catid");
        catname = this.getIntent().getExtras().getString("catname");
        title.setText(catname);
        currentMethod = "get_image_photo_frame";
        loadPage(currentMethod);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", currentPage + "-" + totalItemsCount);
                if (!noMoreItems) {
                    // Waits 500 ms before loading. The currentPage argument is only logged,
                    // because the page field decides which page is requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            loadPage(currentMethod);
                        }
                    }, 500);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onLongItemClick(View view, final int position) {

            }

            @Override
            public void onItemClick(View view, final int position) {
                // The view is recorded on every tap, before the branch decides where the tap
                // leads.
                recordView(position, "get_image_photo_frame_View");
                Garden_Edit_Activity.currentFrameId = items.get(position).getId();
                // A null premium flag takes the same route as any value other than "on", which is
                // an interstitial followed by the editor.
                if (items.get(position).getPremium() != null) {
                    if (items.get(position).getPremium().equals("on")) {
                        String url = items.get(position).getPreviewUrl();
                        showPreviewDialog(Garden_frame_activity.this, position, url);
                    } else {
                        // The editor opens only from the ad callback, after the interstitial flow
                        // has finished.
                        AdManager.showInterstitial(Garden_frame_activity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent i = new Intent(Garden_frame_activity.this, Garden_Edit_Activity.class);
                                i.putExtra("frame", items.get(position).getFrameUrl());
                                i.putExtra("catid", catid);
                                i.putExtra("method", "get_image_photo_frame");
                                i.putExtra("option", "frame");
                                startActivity(i);
                            }
                        });
                    }
                } else {
                    Log.e("#adonfff222", String.valueOf(items.get(position).getPremium()));
                    AdManager.showInterstitial(Garden_frame_activity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent i = new Intent(Garden_frame_activity.this, Garden_Edit_Activity.class);
                            i.putExtra("frame", items.get(position).getFrameUrl());
                            i.putExtra("catid", catid);
                            i.putExtra("method", "get_image_photo_frame");
                            i.putExtra("option", "frame");
                            startActivity(i);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Shows the item's preview image in a dialog with a transparent background and a loader
     * placeholder. A tap on the card is handed to DialogClickListener with this activity, the
     * dialog and the position, and the cancel icon only dismisses the dialog.
     */
    public final void showPreviewDialog(final Activity activity, int position, String url) {

        final Dialog pre_dialog = new Dialog(activity);
        pre_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pre_dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        pre_dialog.setCancelable(true);

        pre_dialog.setContentView(R.layout.garden_dialog_videoshow);

        ImageView preimg = pre_dialog.findViewById(R.id.adimshow);
        CardView cardView = pre_dialog.findViewById(R.id.showim);
        ImageView cancel = pre_dialog.findViewById(R.id.cancle_dialog);
        Glide.with(activity).load(items.get(position).getPreviewUrl()).
                placeholder(R.drawable.garden_portrait_loader).into(preimg);

        cardView.setOnClickListener(new DialogClickListener(this, activity, pre_dialog, position));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pre_dialog.dismiss();
            }
        });
        pre_dialog.show();
    }

    /**
     * requestWindowFeature must be called before setContentView, and the Qureka banner is shown
     * only when ads are allowed and its status is 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.garden_activity_frame);

        if (AppUtils.canShowAds(Garden_frame_activity.this)) {
            AdManager.initAds(this);
            loadAdBanner(this, "100");
            final RelativeLayout topquew = findViewById(R.id.rel_topque);
            ImageView topqimg = findViewById(R.id.top_qureka);
            if (AppConfig.getTopQurekaStatus() == 1) {
                topquew.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(this, topqimg);
            } else {
                topquew.setVisibility(View.GONE);
            }
        }

        // type goes to the adapter; method is stored, but loadPage uses currentMethod.
        type = getIntent().getStringExtra("type");
        method = getIntent().getStringExtra("method");
        apiHelper = new QuotesHelper(this);
        initViews();
        findViewById(R.id.btn_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Requests the current page for catid. Offline or on a server error the message shows only
     * while nothing is loaded yet; items already loaded stay on screen.
     */
    public final void loadPage(final String method) {
        if (apiHelper.isNetworkConnected()) {
            Log.e("#load", method + "-" + catid);
            // Only the method, the page, catid and the key from
            // RecyclerItemClickHelper.requestData are filled in; every other slot is empty.
            RequestBody request = apiHelper.buildRequestBody(
                    method,
                    page,
                    "",
                    "",
                    "",
                    catid,
                    "",
                    "",
                    "", "",
                    "", "", "", "", "",
                    RecyclerItemClickHelper.requestData.getKey(), "", null);
            ItemFetchTask loadTask = new ItemFetchTask(new ItemCallback() {
                @Override
                public void onComplete(String responseStatus, String errorCode, String errorMessage, ArrayList<FrameItem> results, int count) {
                    // Status "1" means the server answered. Error code -2 shows the invalid-user
                    // dialog, -1 shows the unauthorised dialog, and any other code is treated as
                    // data.
                    if (responseStatus.equals("1")) {
                        if (!errorCode.equals("-1") && !errorCode.equals("-2")) {
                            if (results.size() == 0) {
                                noMoreItems = true;
                                try {
                                    if (lastPage > page) {
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Passing true shows the message only when nothing is loaded. For
                                // example, an empty page 3 after 40 items sets noMoreItems and
                                // leaves those 40 items on screen.
                                callSetEmptyState(Garden_frame_activity.this, true, getString(R.string.err_no_quotes_found));
                            } else {
                                loadedItems.addAll(results);
                                for (int i = 0; i < results.size(); i++) {
                                    items.add(results.get(i));

                                }
                                Log.e("#walllll", "" + items.size());
                                // For example, a page 1 that returns 20 items makes the next
                                // request ask for page 2.
                                page = page + 1;
                                callUpdateAdapter(Garden_frame_activity.this);
                            }
                        } else if (errorCode.equals("-2")) {
                            apiHelper.showInvalidUserDialog(errorMessage);
                        } else {
                            apiHelper.showDialog(getString(R.string.error_unauth_access), errorMessage);
                        }
                    } else {
                        // With items already shown, loadSuccess is true, so the grid stays and the
                        // error text stays hidden.
                        callSetEmptyState(Garden_frame_activity.this, items.size() > 0, getString(R.string.err_server));
                    }
                    // Runs for every response, whether it succeeded or failed, so the spinner
                    // never stays on screen.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    // Only the first load swaps the grid for the spinner; later pages load while
                    // the grid stays visible.
                    if (items.size() == 0) {
                        items.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }, request);
            loadTask.execute();
        } else {
            // The same rule as a server error applies: the offline message replaces the grid only
            // when no items are loaded yet.
            showEmptyState(items.size() > 0, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }



    /**
     * Sends a view event for the item's id with page 0 and, on success, bumps the local view
     * count. An empty list or a null id skips the request. Exceptions thrown while the request is
     * built or started are logged and swallowed.
     */
    public final void recordView(final int position, String method) {
        try {
            if (items.size() == 0 || items.get(position).getId() == null) {
                return;
            }
            Log.e("#view_frm", items.get(position).getId());
            if (apiHelper.isNetworkConnected()) {
                ItemFetchTask viewTask = new ItemFetchTask(new ItemCallback() {
                    @Override
                    public void onComplete(String responseStatus, String errorCode, String errorMsg, ArrayList<FrameItem> data, int totalCount) {
                        if (responseStatus.equals("1")) {
                            Log.e("#view_success", responseStatus);
                            if (!errorCode.equals("-1") && !errorCode.equals("-2")) {
                                // The count is kept as a string, for example "12" becomes "13"; a
                                // non-numeric count makes parseInt throw.
                                items.get(position).setViewCount(String.valueOf(Integer.parseInt(items.get(position).getViewCount()) + 1));
                            } else if (errorCode.equals("-2")) {
                                apiHelper.showInvalidUserDialog(errorMsg);
                            } else {
                                apiHelper.showDialog(getString(R.string.error_unauth_access), errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                }, apiHelper.buildRequestBody(method,0,items.get(position).getId(),"","","","","","",
                        "","","","","","", RecyclerItemClickHelper.requestData.getKey(),"",null));
                viewTask.execute();
            }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * The first load sets a new adapter on the list; once loadingMore is set, the existing adapter
     * is only notified. A scroll load that happens before any adapter exists does nothing here.
     */
    public final void updateAdapter() {
        if (!loadingMore) {
            Log.e("#walllll111212", "" + items.size());
            adapter = new FrameAdapter(this, false, items, loadedItems, type);
            recyclerView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Passing true means the grid shows whenever items is non-empty, and the no-frames message
        // shows otherwise.
        showEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * The banners are static in AdManager, so they must be released here or they outlive this
     * screen.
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
     * For example, (true, msg) with zero items still shows msg, while (true, msg) with five items
     * shows the grid.
     */
    public final void showEmptyState(Boolean loadSuccess, String message) {
        if (!loadSuccess || items.size() <= 0) {
            emptyText.setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry points that the load callback uses to reach this instance.
     */
    public static void callSetEmptyState(Garden_frame_activity activity, Boolean loadSuccess, String message) {
        activity.showEmptyState(loadSuccess, message);
    }

    public static void callUpdateAdapter(Garden_frame_activity activity) {
        activity.updateAdapter();
    }

}
