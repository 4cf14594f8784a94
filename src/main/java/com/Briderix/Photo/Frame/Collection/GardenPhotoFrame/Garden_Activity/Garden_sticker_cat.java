/*
 * Shows a list of sticker categories fetched from a server and opens the sticker screen for the
 * chosen one, then closes itself once that screen has left a bitmap behind. onCreate optionally
 * sets up ads, and initViews binds the views, starts the first fetch and wires the retry button
 * and list taps. loadCategories drives the progress bar, list and empty view through the fetch
 * task's onStart and onComplete callbacks, and showCategories switches between the list and the
 * empty view. A tap either opens a preview dialog that plays a video ad or shows an interstitial,
 * and both routes start the sticker screen with request code 12234 when the ad callback completes.
 * The categories list is the shared state: it is cleared when each fetch starts, filled on
 * success, and indexed by list position on every tap.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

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

public class Garden_sticker_cat extends BaseActivity {

    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public AppCompatButton retryButton;

    public RecyclerView categoryList;
    public QuotesHelper stickerApi;
    /**
     * Backs the adapter, so a tapped list position indexes straight into it; cleared at the start
     * of every fetch and refilled only on a successful one.
     */
    public ArrayList<Category> categories;
    public ArrayList<Category> secondaryCategories;

    public CategoryAdapter categoryAdapter;
    /**
     * Text that showCategories(false) puts in the empty view; the failure path sets it just before
     * that call.
     */
    public String errorMessage;

    /**
     * Static so any activity with an rlay_ad container can use it; the banner is requested only
     * when the configured banner status is 1.
     */
    public static void showBannerAd(Activity activity, String str) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.bannerRequestCount = 0;
                AdManager.bannerRetryCount = 0;
                // A null bannerNetwork, or a value other than "1" to "4", requests no banner, but
                // the background colour below is still applied.
                if (AdManager.bannerNetwork != null) {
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
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                 // Any banner status other than 1 hides the ad container entirely.
                 activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_sticker_cat);
        // A sticker picked on an earlier visit must not be handed back again.
        Garden_sticker_activity.selectedBitmap = null;

        // When ads are not allowed, neither the banner nor the top image container is touched, so
        // both keep their layout visibility.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);

            showBannerAd(this, "100");

            RelativeLayout relativeLayout = findViewById(R.id.rel_topque);
            ImageView imageView = findViewById(R.id.top_qureka);

            if (AppConfig.getTopQurekaStatus() == 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(this, imageView);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }

        }
        // Only ArrayIndexOutOfBoundsException is caught; any other exception thrown by initViews
        // propagates out of onCreate.
        try {
            initViews();
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

        findViewById(R.id.btn_back1).setOnClickListener(view -> finish());
    }

    /**
     * Views must be bound and both lists created before loadCategories runs, because its callbacks
     * hide and show these views and clear the lists.
     */
    public final void initViews() {
        progressBar = findViewById(R.id.pb_cat);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        categoryList = findViewById(R.id.rv_category);

        stickerApi = new QuotesHelper(this);

        categories = new ArrayList<>();
        secondaryCategories = new ArrayList<>();
        loadCategories("get_sub_sticker_frame");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the same action; if the device is still offline, loadCategories
                // does nothing and the empty view stays as it is.
                loadCategories("get_sub_sticker_frame");
            }
        });

        // The click helper reports the adapter position, which matches the index in categories
        // because the adapter was built from that list.
        categoryList.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(
                this,
                categoryList,
                new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A null status and any value other than "on" both take the interstitial
                        // route, which launches the same screen the preview dialog does, only
                        // without the preview.
                        if (categories.get(position).getStatus() != null) {
                            // Categories marked "on" show a preview dialog first
                            if (categories.get(position).getStatus().equals("on")) {
                                String url = categories.get(position).getImage();
                                previewCategory(Garden_sticker_cat.this,position, url);
                            } else {
                                AdManager.showInterstitial(Garden_sticker_cat.this, new AdManager.AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        // The category is read from the list when the ad callback
                                        // fires, not at the moment of the tap.
                                        Intent intent = new Intent(getApplicationContext(), Garden_sticker_activity.class);
                                        intent.putExtra("catid", categories.get(position).getId());
                                        intent.putExtra("catname", categories.get(position).getName());
                                        // 12234 is the request code onActivityResult matches (FragmentActivity takes only 16 bits), so
                                        // both places must change together.
                                        startActivityForResult(intent, 12234);
                                    }
                                });

                            }
                        } else {
                            AdManager.showInterstitial(Garden_sticker_cat.this, new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent(getApplicationContext(), Garden_sticker_activity.class);
                                    intent.putExtra("catid", categories.get(position).getId());
                                    intent.putExtra("catname", categories.get(position).getName());
                                    startActivityForResult(intent, 12234);
                                }
                            });
                        }
                    }

                    // Long presses are ignored.
                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }
        ));
    }

    /**
     * Builds a cancelable, untitled dialog with a transparent window around the category image;
     * tapping the card plays a video ad and then opens the sticker screen, while the close icon,
     * back or an outside tap only dismisses it.
     */
    public final void previewCategory(Activity activity, final int position, final String url) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow1);

        ImageView previewImage = dialog.findViewById(R.id.adimshow);
        CardView previewCard = dialog.findViewById(R.id.showim);
        ImageView closeButton = dialog.findViewById(R.id.cancle_dialog);

        // Glide shows the loader drawable until the image at this position arrives.
        Glide.with(activity)
                .load(categories.get(position).getImage()).placeholder(R.drawable.garden_sticker_cat_loader)
                .into(previewImage);

        previewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing only while the activity is alive avoids touching the window of a
                // finishing activity; the video ad is requested in either case.
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }

                AdManager.showVideoAd(Garden_sticker_cat.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(getApplicationContext(), Garden_sticker_activity.class);
                        intent.putExtra("catid", categories.get(position).getId());
                        intent.putExtra("catname", categories.get(position).getName());
                        startActivityForResult(intent, 12234);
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
     * With no network connection nothing happens: no callback fires, no message appears and the
     * views keep their current state.
     */
    public final void loadCategories(String action) {
        if (stickerApi.isNetworkConnected()) {
            Log.e("#methodCat", action);
            // onStart runs before the request and onComplete after the response, and both touch
            // the views and lists that initViews set up.
            new ItemFetchTask(
                    new CategoryCallback() {
                        @Override
                        public void onStart() {
                            emptyLayout.setVisibility(View.GONE);
                            categoryList.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);

                            // Clearing here means a retry or reload never appends to an earlier
                            // result.
                            categories.clear();
                            secondaryCategories.clear();
                        }

                        @Override
                        public void onComplete(String success,
                                      String errorCode,
                                      String message,
                                      ArrayList<Category> categories,
                                      ArrayList<Category> secondaryCategories) {
                            if (getApplicationContext() != null) {
                                if (success.equals("1")) {
                                    // An error code of "-1" under success is handled as
                                    // unauthorized access. An error dialog is shown and neither
                                    // the list nor the empty view is made visible.
                                    if (!errorCode.equals("-1")) {
                                        errorMessage = getString(R.string.err_no_cat_found);

                                        // The callback parameters share the fields' names, so the
                                        // outer this is needed to reach the activity's lists.
                                        Garden_sticker_cat.this.categories.addAll(categories);
                                        Garden_sticker_cat.this.secondaryCategories.addAll(secondaryCategories);

                                        progressBar.setVisibility(View.INVISIBLE);

                                        // A successful but empty result still shows the (empty)
                                        // list rather than the empty view.
                                        showCategories(true);
                                    } else {
                                        stickerApi.showDialog(getString(R.string.error_unauth_access),
                                                message);
                                    }
                                } else {
                                    // Any success value other than "1" counts as a server failure:
                                    // the empty view with its retry button appears and a toast
                                    // repeats the message.
                                    errorMessage = getString(R.string.err_server);
                                    showCategories(false);
                                    stickerApi.showToast(getString(R.string.err_server));
                                }

                                // Runs on every path, so the progress bar ends hidden and takes no
                                // space even after the INVISIBLE set above; on the unauthorized
                                // path the list and empty view stay hidden from onStart.
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    },
                    stickerApi.buildRequestBody(action, 0, "","","","1","","","","","","", "", "", "", "", "", null)
            ).execute();
        }
    }

    /**
     * true rebuilds the adapter and layout manager on every call, so each fetch shows exactly the
     * current contents of categories.
     */
    public final void showCategories(Boolean status) {
        if (status) {
            emptyLayout.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);

            categoryAdapter = new CategoryAdapter(Garden_sticker_cat.this, categories);

            // A staggered grid with one span lays the categories out in a single vertical column.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            categoryList.setLayoutManager(manager);
            categoryList.setAdapter(categoryAdapter);
        } else {
            emptyText.setText(errorMessage);

            emptyLayout.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
        }
    }

    // Close this screen as well once the sticker screen has produced a result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted; what decides is whether the sticker screen left a bitmap in
        // selectedBitmap, which onCreate cleared. Returning without one keeps this list open for
        // another pick.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12234) {
            if (Garden_sticker_activity.selectedBitmap != null) {
                // The result intent carries no extras.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * The banner ads are static AdManager fields, so they are destroyed when this screen ends; the
     * null checks cover the case where no banner was created, as when ads are not allowed.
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
        // Banners are paused before super.onPause, and onResume mirrors this by resuming them
        // before super.onResume.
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
}
