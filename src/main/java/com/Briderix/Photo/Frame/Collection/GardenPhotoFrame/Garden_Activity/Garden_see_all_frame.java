/*
 * Shows frames of one category in a two-column staggered grid, loaded page by page from a server,
 * and opens a tapped frame in the editor after an ad. onCreate reads the "method", "type", "catid"
 * and "top" extras, then initViews wires the views and requests the first page through loadFrames;
 * later pages come from the scroll listener. Each non-empty page is appended to items and
 * loadedItems and raises page, and refreshAdapter and updateEmptyState choose between the grid and
 * the empty layout. A tap records a view, stores the frame id in
 * Garden_Edit_Activity.currentFrameId, and reaches the editor either through the video dialog or
 * through an interstitial. The static call* methods only forward to the matching instance methods.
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

public class Garden_see_all_frame extends BaseActivity {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Backing list for the adapter; click positions index into it, so it must stay in the same
     * order as the grid.
     */
    public ArrayList<FrameItem> items;
    /**
     * Receives the same pages as items and is handed to the adapter as its second list.
     */
    public ArrayList<FrameItem> loadedItems;
    public FrameAdapter adapter;

    public TextView emptyText;
    public AppCompatButton retryButton;
    public LinearLayout emptyLayout;
    public CircularProgressBar progressBar;
    public QuotesHelper requestHelper;

    public String requestMethod, catId, frameType, topTitle, currentMethod;
    /**
     * noMoreItems is set once a page comes back empty and stops further scroll loads; reloading is
     * set by the first scroll load, after which refreshAdapter notifies the existing adapter
     * instead of building a new one.
     */
    public Boolean noMoreItems = false, reloading = false;
    /**
     * Next page number sent to the server; it starts at 1 and grows by one per non-empty page, so
     * after two loaded pages it is 3.
     */
    public int page = 1;
    public TextView titleView;

    /**
     * Resets the native ad counters, then loads a native ad only when the config status is 1,
     * choosing the loader by the nativePlatform string. Any exception, such as a missing view or a
     * bad colour string, is logged and swallowed so the screen still opens.
     */
    public static void loadNativeAd(final Activity activity) {
        try {
            AdManager.nativeAdmobCount = 0;
            AdManager.nativeLoadCount = 0;
            if (AppConfig.getNativeStatus() == 1) {
                Log.e("#5native_platform", AdManager.nativePlatform);
                if (AdManager.nativePlatform != null) {
                    if (AdManager.nativePlatform.equals("1")) {
                        Log.e("#5nativeAdmob_cnt", String.valueOf(AdManager.nativeAdmobCount));
                        AdManager.loadAdmobNative(activity);
                    } else if (AdManager.nativePlatform.equals("2")) {
                        AdManager.loadPlatformTwoNative(activity, AppConfig.getPlatformTwoNativeId());
                    } else if (AdManager.nativePlatform.equals("3")) {
                        AdManager.loadPlatformThreeNative(activity, AppConfig.getPlatformThreeNativeId());
                    } else if (AdManager.nativePlatform.equals("4")) {
                        // Only platform "4" turns on the custom native flag before loading.
                        AdManager.customNativeEnabled = true;
                        AdManager.loadPlatformFourNative(activity);
                    }
                    // The background is applied for every non-null platform value, including
                    // values other than "1" to "4".
                    activity.findViewById(R.id.rlay_native).setBackgroundColor(Color.parseColor(AppConfig.getNativeBackgroundColor()));
                }
            } else {
                // With native ads off, the container is removed from the layout rather than left
                // empty.
                activity.findViewById(R.id.rlay_native).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_see_all_frame);
        Log.println(Log.ASSERT,"see all activity","see all activity ");
        // The top image block is changed only when ads may be shown; otherwise the layout keeps
        // its default visibility.
        if (AppUtils.canShowAds(Garden_see_all_frame.this)) {
            RelativeLayout mRelativeLayout = findViewById(R.id.rel_topque);
            ImageView topAdImage = findViewById(R.id.top_qureka);

            // The top image is shown only for status 1; any other value hides its container.
            if (AppConfig.getTopQurekaStatus() == 1) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(Garden_see_all_frame.this, topAdImage);
            } else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
        // Ad setup runs before the extras are read, so the ad calls do not depend on the request
        // values.
        if (AppUtils.canShowAds(Garden_see_all_frame.this)) {
            AdManager.initAds(Garden_see_all_frame.this);
            loadNativeAd(Garden_see_all_frame.this);
        }

        // The "method" extra becomes the server method for every page request and is forwarded to
        // the editor.
        requestMethod = getIntent().getStringExtra("method");
        // The "type" extra decides which view-record method a tap uses and is passed on as the
        // editor's "option".
        frameType = getIntent().getStringExtra("type");

        catId = getIntent().getStringExtra("catid");
        topTitle = getIntent().getStringExtra("top");
        titleView = findViewById(R.id.title);
        titleView.setText(topTitle);
        requestHelper = new QuotesHelper(this);
        initViews();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



    }

    /**
     * Must run after setContentView, because every view is looked up here, and after the extras
     * are read, because currentMethod and catId go into the first request.
     */
    public void initViews() {
        requestHelper = new QuotesHelper(this);
        items = new ArrayList<>();
        loadedItems = new ArrayList<>();
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        // Retry requests again with currentMethod at the current page value, so a failed first
        // load asks for page 1 again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFrames(currentMethod);
            }
        });
        progressBar = findViewById(R.id.pb_quote_by_cat);
        recyclerView = findViewById(R.id.recyclerview);
        // Tells the RecyclerView its size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        currentMethod = requestMethod;
        Log.e("#methoddddd", currentMethod);
        // The first page is requested before the layout manager is attached; its result arrives
        // asynchronously through ItemFetchTask.
        loadFrames(currentMethod);
        // Two vertical columns; staggered so frames of different heights pack without gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The listener's own page argument is only logged; the request uses this activity's page
        // field.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", page + "-" + totalItemsCount);
                // Once an empty page has arrived, further scroll events request nothing.
                if (!noMoreItems) {
                    // The load is delayed by 500 ms on the main thread, and reloading is set first
                    // so the result updates the adapter in place.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloading = true;
                            callLoadFrames(Garden_see_all_frame.this, currentMethod);
                        }
                    }, 500);
                }
            }
        });
        // The position passed here indexes items, which holds every loaded page in display order.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(this, recyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // "editor" and "frame" types each record a view with their own server method; any
                // other type records nothing but still opens the frame.
                if (frameType.equals("editor")) {
                    Log.e("#type11", frameType);
                    callRecordView(Garden_see_all_frame.this, position, "get_image_photo_editor_View");
                } else if (frameType.equals("frame")) {
                    Log.e("#type22", frameType);
                    callRecordView(Garden_see_all_frame.this, position, "get_image_photo_frame_View");
                }
                // The static id is set before any ad or dialog, so the editor can read it once it
                // starts.
                Garden_Edit_Activity.currentFrameId = items.get(position).getId();
                // Frames whose premium value is "on" go through the video dialog. A null or any other
                // status goes straight to an interstitial and then the editor.
                if (items.get(position).getPremium() != null) {
                    if (items.get(position).getPremium().equals("on")) {
                        String url = items.get(position).getPreviewUrl();
                        callShowVideoDialog(Garden_see_all_frame.this, Garden_see_all_frame.this, position, url);
                    } else {
                        // After the interstitial completes, the editor gets the frame URL,
                        // category id, request method and type as extras.
                        AdManager.showInterstitial(Garden_see_all_frame.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent mIntent = new Intent(Garden_see_all_frame.this, Garden_Edit_Activity.class);
                                mIntent.putExtra("frame", items.get(position).getFrameUrl());
                                mIntent.putExtra("catid", catId);
                                mIntent.putExtra("method", requestMethod);
                                mIntent.putExtra("option", frameType);
                                startActivity(mIntent);
                            }
                        });

                    }
                } else {
                    // A frame with no premium value takes the same interstitial path as a non-"on"
                    // value.
                    Log.e("#adonfff222", String.valueOf(items.get(position).getPremium()));
                    AdManager.showInterstitial(Garden_see_all_frame.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent mIntent = new Intent(Garden_see_all_frame.this, Garden_Edit_Activity.class);
                            mIntent.putExtra("frame", items.get(position).getFrameUrl());
                            mIntent.putExtra("catid", catId);
                            mIntent.putExtra("method", requestMethod);
                            mIntent.putExtra("option", frameType);
                            startActivity(mIntent);
                        }
                    });

                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }

        }));
    }

    /**
     * The transparent window background leaves only the dialog layout visible. The frame preview
     * is loaded from the item at position.
     */
    public final void showVideoDialog(final Activity activity, int position, String imageUrl) {
        // The dialog can be cancelled by back or outside touch as well as by the cancel image.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow);

        ImageView imgvideoshow = dialog.findViewById(R.id.adimshow);
        CardView showim = dialog.findViewById(R.id.showim);
        ImageView canshow = dialog.findViewById(R.id.cancle_dialog);

        // Glide shows a loader drawable until the preview arrives.
        com.bumptech.glide.Glide.with(activity).load(items.get(position).getPreviewUrl())
                .placeholder(R.drawable.garden_portrait_loader).into(imgvideoshow);
        // Tapping the card hands the dialog and position to DialogClickListener, which starts the
        // video ad and then the editor.
        showim.setOnClickListener(new Garden_see_all_frame.DialogClickListener(this,activity,dialog,position));
        canshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The static forwarders let code outside the instance, such as the delayed scroll runnable,
     * reach these methods.
     */
    public static void callLoadFrames(Garden_see_all_frame activity, String method) {
        activity.loadFrames(method);
    }

    public static void callRecordView(Garden_see_all_frame activity, int position, String method) {
        activity.recordView(position, method);
    }

    public static void callShowVideoDialog(Garden_see_all_frame activity, Activity host, int position, String imageUrl) {
        activity.showVideoDialog(host, position, imageUrl);
    }

    public static void callUpdateEmptyState(Garden_see_all_frame activity, Boolean show, String message) {
        activity.updateEmptyState(show, message);
    }

    public static void callRefreshAdapter(Garden_see_all_frame activity) {
        activity.refreshAdapter();
    }
    
    @Override
    public void onBackPressed() {
        // finish is called after the default back handling so the activity is closed even when the
        // superclass does not finish it.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // The native ad is held in a shared static field, so it is destroyed here when this screen
        // goes away.
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a request from the method, current page, category id and the shared request key, then
     * appends the returned frames. With no network nothing is sent and page is unchanged.
     */
    public final void loadFrames(String method) {
        if (requestHelper.isNetworkConnected()) {
            RequestBody request = requestHelper.buildRequestBody(method, page, "", "", "", catId, "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null);
            new ItemFetchTask(new ItemCallback()

            {

                @Override
                public void onStart() {
                    // The spinner and hidden grid appear only for the first load; later pages load
                    // behind the visible grid.
                    if (items.size() == 0) {
                        items.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onComplete(String status, String code, String message, ArrayList<FrameItem> mainData, int total) {
                    // Status "1" means the server answered; codes -1 and -2 are auth errors that
                    // show a dialog and add no items.
                    if (status.equals("1")) {
                        if (code.equals("-1") || code.equals("-2")) {
                            if (code.equals("-2")) {
                                requestHelper.showInvalidUserDialog(message);
                            } else {
                                requestHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // An empty page marks the end of data; updateEmptyState then keeps the
                            // grid if frames exist, and shows the "no quotes" message only when
                            // none were ever loaded.
                            if (mainData.size() == 0) {
                                noMoreItems = true;
                                updateEmptyState(noMoreItems, getString(R.string.err_no_quotes_found));
                            } else {
                                // For example, a first page of 10 frames leaves 10 items, moves
                                // page to 2, and builds a new adapter because reloading is still
                                // false.
                                loadedItems.addAll(mainData);
                                for (int i = 0; i < mainData.size(); i++) {
                                    items.add(mainData.get(i));
                                }
                                Log.e("#walllll", items.size() + "");
                                page++;
                                refreshAdapter();
                            }
                        }
                    } else {
                        // On a server error the grid stays if frames are already shown; with none,
                        // the error message replaces it.
                        updateEmptyState(items.size() > 0, getString(R.string.err_server));
                    }
                    // The spinner is hidden after every answer, whatever its status.
                    progressBar.setVisibility(View.GONE);
                }


            }, request).execute();
        } else {
            // Offline, the message shows only while nothing is loaded yet.
            updateEmptyState(items.size() > 0, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a view-record request for the tapped frame's id, with page 0 and the given method.
     * Nothing is sent when items is empty, the id is null or the network is down; exceptions
     * raised while building the request are logged and ignored.
     */
    public final void recordView(final int position, final String method) {
        try {
            if (items.size() != 0 && items.get(position).getId() != null) {
                Log.e("#view_frm", items.get(position).getId());
                if (requestHelper.isNetworkConnected()) {
                    new ItemFetchTask(new ItemCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(String status, String code, String message, ArrayList<FrameItem> mainData,
                                             int total) {
                            if (status.equals("1")) {
                                Log.e("#view_success", status);
                                // Auth errors show the same dialogs as in loadFrames and leave the
                                // count unchanged.
                                if (code.equals("-1") || code.equals("-2")) {
                                    if (code.equals("-2")) {
                                        requestHelper.showInvalidUserDialog(message);
                                    } else {
                                        requestHelper.showDialog(getString(R.string.error_unauth_access), message);
                                    }
                                } else {
                                    // On success the view count is raised by one locally.
                                    // getViewCount() must hold integer text for this to work.
                                    items.get(position).setViewCount(String.valueOf(Integer.parseInt(items.get(position).getViewCount()) + 1));

                                }
                            }
                        }

                    }, requestHelper.buildRequestBody(method, 0, items.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "", null))
                            .execute();
                }
            }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * Before the first scroll load a new adapter is set for every page; afterwards the existing
     * one is notified. Either way it finishes by asking updateEmptyState to show the grid.
     */
    public final void refreshAdapter() {
        if (!reloading) {
            Log.e("#walllll111212", frameType);
            adapter = new FrameAdapter(this, false, items, loadedItems, frameType);
            recyclerView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Passing true shows the grid whenever items is non-empty; with zero items the "no quotes"
        // message appears instead.
        updateEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * The grid is shown only when show is true and items is non-empty; every other case shows the
     * message. For example, show false with 5 items still hides the grid and displays the message.
     */
    public final void updateEmptyState(Boolean show, String message) {
        if (show && items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    
    /**
     * Handles a tap on the dialog's preview card. The dialog is dismissed only while the host
     * activity is not finishing, and the video ad is requested either way.
     */
    public static class DialogClickListener implements View.OnClickListener {
        public final Garden_see_all_frame seeAllFrame;
        public final Activity activity;
        public final Dialog dialog;
        public final int position;

        public DialogClickListener(Garden_see_all_frame seeAllFrame, Activity activity, Dialog dialog, int position) {
            this.seeAllFrame = seeAllFrame;
            this.activity = activity;
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (activity != null && !activity.isFinishing()) {
                dialog.dismiss();
            }
            // The callback receives this listener so it can read the activity and position later,
            // when the ad completes.
            AdManager.showVideoAd(seeAllFrame, new EditLaunchCallback( this));
        }
    }

    /**
     * Opens the editor once the video ad completes, reading the frame from the activity's items at
     * the stored position at that moment, with the same extras as the interstitial path.
     */
    public static class EditLaunchCallback implements AdManager.AdCallback {
        public final DialogClickListener dialogClickListener;

        public EditLaunchCallback(DialogClickListener dialogClickListener) {
            this.dialogClickListener = dialogClickListener;
        }

        @Override
        public void onComplete() {
            Intent mIntent = new Intent(dialogClickListener.seeAllFrame, Garden_Edit_Activity.class);
            mIntent.putExtra("frame", dialogClickListener.seeAllFrame.items.get(dialogClickListener.position).getFrameUrl());
            mIntent.putExtra("catid", dialogClickListener.seeAllFrame.catId);
            mIntent.putExtra("method", dialogClickListener.seeAllFrame.requestMethod);
            mIntent.putExtra("option", dialogClickListener.seeAllFrame.frameType);
            dialogClickListener.seeAllFrame.startActivity(mIntent);
        }
    }
}
