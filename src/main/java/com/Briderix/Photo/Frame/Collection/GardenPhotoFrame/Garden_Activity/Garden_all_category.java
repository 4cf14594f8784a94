/*
 * Loads a list of categories for the "method" passed in the launching intent and shows them in a
 * two-column staggered grid, with an empty or error panel when there is nothing to show. onCreate
 * reads the extras and sets up ads, then initViews wires the views and calls loadCategories. The
 * fetch task's onStart clears the two lists and shows the progress bar, and its onComplete fills
 * them and hands off to showCategoriesOrEmpty. Tapping a category shows an interstitial and then
 * opens Garden_frame_activity for it. Banner ad objects live statically in AdManager, and the
 * lifecycle methods below pause, resume and destroy them.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.Category;
import unnamed.CategoryAdapter;
import unnamed.CategoryCallback;
import unnamed.ItemFetchTask;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;

public class Garden_all_category extends BaseActivity {

    public ProgressBar progressBar;
    public QuotesHelper apiClient;
    public LinearLayout emptyLayout;
    public TextView titleView;
    public TextView emptyText;
    public AppCompatButton retryButton;
    public RecyclerView categoryRecycler;
    /**
     * Holds the rows the adapter renders, so a tapped grid position is used directly as an index
     * into this list.
     */
    public ArrayList<Category> categories;
    public ArrayList<Category> subCategories;
    public CategoryAdapter adapter;
    public String method, titleText, errorMessage;

    /**
     * Static and given the activity as a parameter, so the code only needs that activity's layout
     * to contain an R.id.rlay_ad container.
     */
    public static void showBannerAd(final Activity activity, String frompage) {

        try {
            // A banner status other than 1 hides the ad container entirely. Any exception,
            // including a colour string that Color.parseColor cannot read, is logged by the catch
            // below instead of crashing the screen.
            if (AppConfig.getBannerStatus() == 1) {
                // Resets the shared load and retry counters before a new banner request is made.
                AdManager.bannerLoadCount = 0;
                AdManager.bannerRetryCount = 0;
                // The configured ad type decides which banner source is loaded
                if (AdManager.bannerNetwork != null) {
                    // Chooses the banner source from the string codes "1" to "4". Any other value
                    // loads no banner, but the container is still coloured.
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, frompage);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), frompage);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), frompage);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, frompage);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                // Runs whether or not bannerNetwork is null, so the container gets the configured
                // background even when no network is chosen.
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_see_all_category);

        // Ad setup and the top image block run only when AppUtils.canShowAds allows it. Otherwise
        // rel_topque keeps its layout visibility.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            showBannerAd(this,"100");

            RelativeLayout top_rel = findViewById(R.id.rel_topque);
            ImageView top_qureka = findViewById(R.id.top_qureka);

            if (AppConfig.getTopQurekaStatus() == 1) {
                top_rel.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(Garden_all_category.this, top_qureka);

            } else {
                top_rel.setVisibility(View.GONE);
            }

        }
        // Both extras are read before initViews, because initViews passes the method field
        // straight into loadCategories.
        method = getIntent().getStringExtra("method");
        titleText = getIntent().getStringExtra("title");

        titleView = findViewById(R.id.title);
        titleView.setText(titleText);

        // Only ArrayIndexOutOfBoundsException is caught here. Any other exception from initViews
        // still propagates out of onCreate.
        try {
            initViews();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The banner objects are static and shared, so each one is destroyed before
        // super.onDestroy when it exists.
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

    public final void initViews() {
        progressBar = findViewById(R.id.pb_cat);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        // Retry re-runs the same request. onStart clears both lists first, so items are not
        // appended twice.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories(method);
            }
        });
        categoryRecycler = findViewById(R.id.rv_category);
        apiClient = new QuotesHelper(this);
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        loadCategories(method);

        // Clicks come from a touch listener on the RecyclerView rather than from the adapter. The
        // position is therefore read against categories, the same list the adapter was built with
        // in showCategoriesOrEmpty.
        categoryRecycler.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, categoryRecycler, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, final int position) {
                // The next screen is started only from the interstitial callback's onComplete, so
                // navigation waits for AdManager to call it.
                AdManager.showInterstitial(Garden_all_category.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(getApplicationContext(), Garden_frame_activity.class);
                        intent.putExtra("catid", categories.get(position).getId());
                        intent.putExtra("catname", categories.get(position).getName());
                        intent.putExtra("type", "frame");
                        // The "method" extra for the frame screen is the category's name, not this
                        // screen's method value.
                        intent.putExtra("method", categories.get(position).getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onLongItemClick(View view, final int position) {
            }
        }));
    }

    public final void loadCategories(String method) {
        // When isNetworkConnected returns false, no task starts and the screen keeps whatever it
        // currently shows.
        if (apiClient.isNetworkConnected()) {
            Log.e("#methodCat", method);
            ItemFetchTask task = new ItemFetchTask(new CategoryCallback() {

                @Override
                public void onComplete(String success, String errorCode, String message, ArrayList<Category> categoryArrayList, ArrayList<Category> subCategoryArrayList) {
                    // The callback ignores the result when getApplicationContext returns null.
                    if (getApplicationContext() != null) {
                        if (success.equals("1")) {
                            // An errorCode of "-1" counts as unauthorized access: only a dialog is shown,
                            // the lists stay empty and the recycler stays hidden.
                            if (!errorCode.equals("-1")) {
                                // errorMessage is set before rendering. If the server returns zero
                                // categories, showCategoriesOrEmpty(false) shows this "no
                                // category" text instead of a server error.
                                errorMessage = getString(R.string.err_no_cat_found);
                                categories.addAll(categoryArrayList);
                                subCategories.addAll(subCategoryArrayList);
                                progressBar.setVisibility(View.INVISIBLE);
                                // Example: three returned categories give size 3 > 0, so the grid
                                // is shown. An empty list gives false, so the empty panel is
                                // shown.
                                showCategoriesOrEmpty(categories.size() > 0);
                            } else {
                                apiClient.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // Any success value other than "1" shows the server-error text in the
                            // empty panel and also as a toast.
                            errorMessage = getString(R.string.err_server);
                            showCategoriesOrEmpty(false);
                            apiClient.showToast(getString(R.string.err_server));
                        }
                        // Runs after every branch, so the progress bar is gone even in the
                        // unauthorized case, where it was never hidden earlier.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStart() {
                    // Resets the screen to a loading state and empties both lists before each
                    // fetch.
                    emptyLayout.setVisibility(View.GONE);
                    categoryRecycler.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    categories.clear();
                    subCategories.clear();
                }
            }, apiClient.buildRequestBody(method, 0, "", "", "", "1", "", "", "", "", "", "", "", "", "", "", "", null));
            // The result arrives through the callback above, which is what eventually calls
            // showCategoriesOrEmpty.
            task.execute();
        }
    }

    public final void showCategoriesOrEmpty(Boolean loadSuccess) {
        if (loadSuccess) {
            emptyLayout.setVisibility(View.GONE);
            categoryRecycler.setVisibility(View.VISIBLE);
            // A fresh adapter and layout manager are attached on each successful load, with two
            // columns laid out vertically.
            adapter = new CategoryAdapter(Garden_all_category.this, categories);
            StaggeredGridLayoutManager mLayoutManager;
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            categoryRecycler.setLayoutManager(mLayoutManager);
            categoryRecycler.setAdapter(adapter);

        } else {
            // Shows whichever message the callback stored last in errorMessage, either the
            // no-category text or the server-error text.
            emptyText.setText(errorMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
        }
    }

}
