/*
 * Shows frame items from a server in a two-column staggered grid, loaded page by page. A tap
 * either opens a preview dialog or, after an interstitial ad, opens the image editor. initViews
 * wires the views and starts the first loadPage, and the scroll listener calls loadPage again for
 * later pages until a page comes back empty. Each successful page is appended to items and
 * loadedItems and advances page, then goes through refreshList and updateEmptyState, which choose
 * between the grid and the empty/error layout. The banner controllers held in AdManager are
 * paused, resumed and destroyed along with this activity.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import unnamed.AdController;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EndlessScrollListener;
import unnamed.FrameItem;
import unnamed.ItemCallback;
import unnamed.ItemFetchTask;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;
import unnamed.FrameAdapter;

import okhttp3.RequestBody;

public class Garden_landscap_frame extends BaseActivity {
    // Views
    public RecyclerView recyclerView;
    /**
     * progressBar is shown only when a load starts while the list is empty. loadMoreProgressBar is
     * also shown before each scroll-triggered load. Every finished fetch hides both.
     */
    public CircularProgressBar progressBar, loadMoreProgressBar;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton emptyRetryButton;
    // Logic
    public Boolean loadingMore = false, noMoreItems = false;
    /**
     * Both lists get the same page contents in the same order. Grid positions from taps index into
     * items.
     */
    public ArrayList<FrameItem> items, loadedItems;
    public StaggeredGridLayoutManager layoutManager;
    public FrameAdapter adapter;
    public String requestType;
    /**
     * Next page number to request. It starts at 1 and goes up only after a successful, non-empty
     * page.
     */
    public int page = 1;
    public QuotesHelper apiClient;
    /**
     * Holds the id of the most recently tapped item. It is static, so the value outlives this
     * activity instance.
     */
    public static String lastSelectedId;

    /**
     * Picks the banner network from AdManager.bannerNetwork ("1" to "4") when the ad state is 1; any
     * other state hides the rlay_ad container. Any exception, such as Color.parseColor rejecting
     * the configured banner color, is logged so the screen still opens.
     */
    public static void showBannerAd(Activity activity, String token) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.impressionCount = 0;
                AdManager.requestCount = 0;
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, token);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), token);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), token);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, token);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("#1bancatch_ban", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    /**
     * Builds a titleless dialog on a transparent window and uses Glide to load the preview URL of
     * the item at position, with a loader placeholder. A tap on the card goes to
     * DialogClickListener, which gets this activity, the calling activity, the dialog and the
     * position. The close icon only dismisses the dialog.
     */
    public final void showImageDialog(final Activity activity, final int position, String imageUrl) {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow_landscap);

        ImageView imageView = dialog.findViewById(R.id.adimshow);
        CardView cardView = dialog.findViewById(R.id.showim);
        ImageView closeButton = dialog.findViewById(R.id.cancle_dialog);

        Glide.with(activity)
                .load(items.get(position).getPreviewUrl())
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

    public void initViews() {
        apiClient = new QuotesHelper(this);
        items = new ArrayList<>();
        loadedItems = new ArrayList<>();
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyRetryButton = findViewById(R.id.btn_empty_try);
        // Retry sends the same request type with the current page value, so a failed first load is
        // retried from page 1.
        emptyRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(requestType);
            }
        });
        progressBar = findViewById(R.id.pb_quote_by_cat);
        loadMoreProgressBar = findViewById(R.id.pb_quote_by_cat1);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The view-count call at tap time reuses this value with "_View" appended.
        requestType = "get_image_dual_photo_frame";
        loadPage(requestType);
        // Two columns, laid out vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                // noMoreItems is checked when the scroll event fires. After an empty page no new
                // load is scheduled, but a load already posted still runs.
                if (!noMoreItems) {
                    // After 500 ms the load-more spinner appears, loadingMore is set, and the next
                    // page is requested.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreProgressBar.setVisibility(View.VISIBLE);
                            loadingMore = true;
                            loadPage(requestType);
                        }
                    }, 500);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // With the request type set in initViews, the view request name becomes
                // "get_image_dual_photo_frame_View".
                sendViewCount(position, requestType + "_View");
                // Recorded before the branch, so both the dialog path and the ad path see the
                // tapped id.
                lastSelectedId = items.get(position).getId();
                // Only a premium value of "on" opens the preview dialog. Any other value, including
                // null, shows an ad and then opens the editor with the item's frame data.
                if (items.get(position).getPremium() != null) {
                    if (items.get(position).getPremium().equals("on")) {
                        String imageUrl = items.get(position).getPreviewUrl();
                        showImageDialog(Garden_landscap_frame.this, position, imageUrl);
                    } else {
                        // The editor starts only once the ad callback completes, and it receives
                        // the frame URL of the tapped item.
                        AdManager.showInterstitial(Garden_landscap_frame.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(Garden_landscap_frame.this, Garden_MRG_ImageEditorActivity.class);
                                intent.putExtra("frame", items.get(position).getFrameUrl());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    AdManager.showInterstitial(Garden_landscap_frame.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(Garden_landscap_frame.this, Garden_MRG_ImageEditorActivity.class);
                            intent.putExtra("frame", items.get(position).getFrameUrl());
                            startActivity(intent);
                        }
                    });
                }
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_landscap_frame);
        // Ads and the top banner are set up only when AppUtils.canShowAds allows it. Otherwise
        // rlay_ad and rel_topque keep their layout state.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            showBannerAd(this, "100");
            // The top banner's visibility is set here only when ads are allowed. Otherwise it
            // stays as the layout defines it.
            RelativeLayout relativeLayout = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);
            if (AppConfig.getTopQurekaStatus() == 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(this, top_qureka);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
        apiClient = new QuotesHelper(this);
        initViews();
        View backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        AdController ac = AdManager.bannerAd;
        if (ac != null) {
            ac.destroy();
        }
        AdController acInters = AdManager.secondBannerAd;
        if (acInters != null) {
            acInters.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdController ac = AdManager.bannerAd;
        if (ac != null) {
            ac.pause();
        }
        AdController acInters = AdManager.secondBannerAd;
        if (acInters != null) {
            acInters.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        AdController ac = AdManager.bannerAd;
        if (ac != null) {
            ac.resume();
        }
        AdController acInters = AdManager.secondBannerAd;
        if (acInters != null) {
            acInters.resume();
        }
        super.onResume();
    }

    public final void loadPage(final String requestType) {
        // When offline, no request is sent. The empty-state message is shown only if nothing is
        // loaded yet, and both spinners are hidden.
        if (apiClient.isNetworkConnected()) {
            // The request carries the request type, the current page, the app key and the
            // requestData key. All other fields are empty strings, plus a trailing null.
            RequestBody quoteRequest = apiClient.buildRequestBody(requestType, page, "", "", "", AppConfig.getAppKey(), "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null);
            new ItemFetchTask(new ItemCallback() {
                @Override
                public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalItems) {
                    // A success of "1" with an error code other than "-1" or "-2" carries item
                    // data. "-2" opens the invalid-user dialog, "-1" opens the unauthorized-access
                    // dialog with the server message, and any other success value counts as a
                    // server error.
                    if (success.equals("1")) {
                        if (!errorCode.equals("-1") && !errorCode.equals("-2")) {
                            if (pageItems.size() == 0) {
                                // The assignment sets noMoreItems and also passes true as
                                // isSuccess. So if earlier pages exist the grid stays visible;
                                // with none, err_no_quotes_found is shown.
                                callUpdateEmptyState(Garden_landscap_frame.this, noMoreItems = true, getString(R.string.err_no_quotes_found));
                            } else {
                                // The same page goes into loadedItems in one call and into items
                                // one element at a time, so the two lists grow together.
                                loadedItems.addAll(pageItems);
                                for (int i = 0; i < pageItems.size(); i++) {
                                    items.add(pageItems.get(i));
                                }
                                Log.e("#walllll", "" + items.size());
                                // For example, a first load of 20 items at page 1 moves page to 2,
                                // and the next scroll requests page 2.
                                page++;
                                callRefreshList(Garden_landscap_frame.this);
                            }
                        } else {
                            if (errorCode.equals("-2")) {
                                apiClient.showInvalidUserDialog(message);
                            } else {
                                apiClient.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        }
                    } else {
                        // On a server failure, any items already loaded stay visible. With none
                        // loaded, err_server is shown.
                        callUpdateEmptyState(Garden_landscap_frame.this, items.size() > 0, getString(R.string.err_server));
                    }
                    // Both spinners are hidden after every result, including the dialog branches.
                    progressBar.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    // Only a load that starts with an empty list resets the screen to the full
                    // spinner. Later loads leave the grid visible.
                    if (items.size() == 0) {
                        items.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }, quoteRequest).execute();
        } else {
            updateEmptyState(items.size() > 0, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
            loadMoreProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a view of the tapped item by sending its id with page 0 under the given request
     * name. On success the local view count goes up by one, for example from "12" to "13". The
     * request is sent only when there are items and the device is online.
     */
    public final void sendViewCount(final int position, final String requestType) {
        try {
            // A position outside items throws here, and the catch below logs the exception so the
            // tap handling goes on.
            if (items.size() != 0 && items.get(position).getId() != null) {
                Log.e("#view_frm", items.get(position).getId());
                if (apiClient.isNetworkConnected()) {
                    new ItemFetchTask(new ItemCallback() {
                        @Override
                        public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalItems) {
                            if (success.equals("1")) {
                                Log.e("#view_success", errorCode);
                                if (!errorCode.equals("-1") && !errorCode.equals("-2")) {
                                    // The count is stored as a string, so it is parsed,
                                    // incremented and written back as a string.
                                    items.get(position).setViewCount(String.valueOf(Integer.parseInt(items.get(position).getViewCount()) + 1));
                                } else if (errorCode.equals("-2")) {
                                    apiClient.showInvalidUserDialog(message);
                                } else {
                                    apiClient.showDialog(getString(R.string.error_unauth_access), message);
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                        }
                    }, apiClient.buildRequestBody(requestType, 0, items.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null)).execute();
                }
            }
        } catch (Exception ex) {
            Log.e("#view_exppp", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    /**
     * Before any scroll load, each refresh builds a new adapter over items and loadedItems. After
     * that, the same adapter is only notified. Either way the list is made visible when it has
     * items.
     */
    public final void refreshList() {
        if (!loadingMore) {
            Log.e("#walllll111212", "" + items.size());
            adapter = new FrameAdapter(this, false, items, loadedItems, "landscap");
            recyclerView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    public final void updateEmptyState(Boolean isSuccess, String message) {
        // The grid shows only when the caller reports success and items is non-empty. For example,
        // updateEmptyState(true, msg) with zero items still shows msg in the empty layout.
        if (isSuccess && items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    // Static accessors used from the listener classes
    public static void callLoadPage(Garden_landscap_frame activity, String requestType) {
        activity.loadPage(requestType);
    }

    public static void callSendViewCount(Garden_landscap_frame activity, int position, String requestType) {
        activity.sendViewCount(position, requestType);
    }

    public static void callShowImageDialog(Garden_landscap_frame activity, Activity parent, int position, String imageUrl) {
        activity.showImageDialog(parent, position, imageUrl);
    }

    public static void callUpdateEmptyState(Garden_landscap_frame activity, Boolean isSuccess, String message) {
        activity.updateEmptyState(isSuccess, message);
    }

    public static void callRefreshList(Garden_landscap_frame activity) {
        activity.refreshList();
    }
}
