/*
 * Shows the image composed on the editing screen, lets the user restyle it with a row of effect
 * thumbnails, and saves it as a PNG. The image comes through the static
 * Garden_Edit_Activity.frameBitmap, not through the intent. The intent only supplies a type
 * string, which picks the download method reported to the server when Save is tapped. Save shows
 * the watermark overlay and a dialog holding two previews of the current image. Either save choice
 * captures the relay layout to a bitmap, writes it under the public Pictures folder and opens the
 * preview screen. The AdManager's static banners are paused, resumed and destroyed along with this
 * screen.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_HorizontalListView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.IconAdapter;
import unnamed.ImageFilters;
import unnamed.QuotesHelper;
import unnamed.ItemFetchTask;
import unnamed.FrameItem;
import unnamed.ItemCallback;
import unnamed.SaveImageHQ;

public class Garden_flipactivity extends BaseActivity {

    public Activity activity;
    public Animation animright;
    public TextView saveTextView;
    public String type;
    public QuotesHelper quotesHelper;
    public ImageView shareImage;

    /**
     * Static, so the dialog listeners can toggle it. Save makes it visible; the cancel and
     * no-watermark choices hide it again, so the capture taken after the no-watermark choice has
     * the overlay hidden.
     */
    public static RelativeLayout addwatermark;

    /**
     * setupFilterBar appends eighteen entries to this list and never clears it, so a second call
     * would double the list.
     */
    public ArrayList<Integer> thumbnailIds = new ArrayList<>();
    public IconAdapter adapter;
    public Garden_HorizontalListView filterBar;
    public RelativeLayout relay;

    // Shows the banner of the configured ad network, or hides the ad container
    public static void showBannerAd(Activity activity, String banSize) {
        try {
            // A status of 1 enables banners; any other value hides the ad container.
            if (AppConfig.getBannerStatus() == 1) {

                // The shared counters are reset to zero before each new banner request.
                AdManager.adCounter = 0;
                AdManager.adRetry = 0;


                // Only the codes "1" to "4" request a banner. A null or unknown code requests
                // nothing, but the container still gets its background color below.
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {


                        AdManager.showNetworkOneBanner(activity, banSize);

                    } else if (AdManager.bannerNetwork.equals("2")) {

                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), banSize);


                    } else if (AdManager.bannerNetwork.equals("3")) {

                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), banSize);


                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;

                        AdManager.showNetworkFourBanner(activity, banSize);


                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }

                // Color.parseColor throws IllegalArgumentException on a malformed color string;
                // the catch below logs it and the screen carries on without a banner.
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));


            } else {
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);

            }
        } catch (Exception ex) {
            // Every exception is logged and swallowed here, including a missing rlay_ad view, so
            // ad problems never stop onCreate.
            Log.e("#1bancatch_ban", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_hill_flipactivity);
        // Ad setup and the banner both depend on AppUtils.canShowAds; when it returns false the ad
        // container keeps its layout state.
        if (AppUtils.canShowAds(Garden_flipactivity.this)) {

            AdManager.initAds(Garden_flipactivity.this);
            showBannerAd(Garden_flipactivity.this, "100");
        }
        animright = AnimationUtils.loadAnimation(Garden_flipactivity.this, R.anim.right);

        // The save handler checks for three values. Any other value reports no download, but the
        // watermark and dialog are still shown.
        type = getIntent().getStringExtra("type");

        activity = this;
        quotesHelper = new QuotesHelper(this);
        addwatermark = findViewById(R.id.addwatermark);
        relay = findViewById(R.id.relay);
        shareImage = findViewById(R.id.shareImg);
        saveTextView = findViewById(R.id.ivSave);
        filterBar = findViewById(R.id.filter);
        filterBar.startAnimation(animright);
        // Garden_Edit_Activity.frameBitmap must already be set before this screen starts, because
        // this is the only source of the image.
        shareImage.setImageBitmap(Garden_Edit_Activity.frameBitmap);

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("#1111type",type);

                // "frame" and "editor" both send Garden_Edit_Activity.currentFrameId and differ
                // only in the method name. The third branch sends
                // Garden_landscap_frame.lastSelectedId instead.
                if (type.equals("frame")) {

                    request(Garden_flipactivity.this, Garden_Edit_Activity.currentFrameId, "get_image_photo_frame_download");

                } else if (type.equals("editor")) {

                    request(Garden_flipactivity.this, Garden_Edit_Activity.currentFrameId, "get_image_photo_editor_download");

                } else if (type.equals("landscap")) {

                    request(Garden_flipactivity.this, Garden_landscap_frame.lastSelectedId, "get_image_dual_photo_frame_download");

                }


                // The overlay becomes visible before the dialog opens and stays visible unless the
                // user picks cancel or no watermark.
                addwatermark.setVisibility(View.VISIBLE);

                showWatermarkDialog(activity);

            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupFilterBar();
    }

    /*
    * add adapter
    * */
    public final void setupFilterBar() {
        // Eighteen entries give thumbnail positions 0 to 17, and each position is matched to the
        // effect of the same number below.
        for (int i = 0; i < 18; i++) {
            thumbnailIds.add(R.mipmap.ic_launcher);
        }
        adapter = new IconAdapter(Garden_flipactivity.this, thumbnailIds);
        filterBar.setAdapter(adapter);

        filterBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The selection is stored and the adapter refreshed before the effect runs, so the
                // tapped thumbnail is highlighted even if the effect call fails.
                adapter.setSelectedPosition(position);

                adapter.notifyDataSetChanged();

                // The position picks the ImageFilters method of the same number; tapping the
                // fourth thumbnail (position 3) calls applyEffect3. Effects act on the shareImage
                // view, not on frameBitmap, so later captures pick up whatever the view currently
                // draws.
                switch (position) {
                    case 0:
                        ImageFilters.applyEffect0(shareImage);
                        break;
                    case 1:
                        ImageFilters.applyEffect1(shareImage);
                        break;
                    case 2:
                        ImageFilters.applyEffect2(shareImage);
                        break;
                    case 3:
                        ImageFilters.applyEffect3(shareImage);
                        break;
                    case 4:
                        ImageFilters.applyEffect4(shareImage);
                        break;
                    case 5:
                        ImageFilters.applyEffect5(shareImage);
                        break;
                    case 6:
                        ImageFilters.applyEffect6(shareImage);
                        break;
                    case 7:
                        ImageFilters.applyEffect7(shareImage);
                        break;
                    case 8:
                        ImageFilters.applyEffect8(shareImage);
                        break;
                    case 9:
                        ImageFilters.applyEffect9(shareImage);
                        break;

                    case 10:
                        ImageFilters.applyEffect10(shareImage);
                        break;

                    case 11:
                        ImageFilters.applyEffect11(shareImage);
                        break;

                    case 12:
                        ImageFilters.applyEffect12(shareImage);
                        break;


                    case 13:
                        ImageFilters.applyEffect13(shareImage);
                        break;

                    case 14:
                        ImageFilters.applyEffect14(shareImage);
                        break;

                    case 15:
                        ImageFilters.applyEffect15(shareImage);
                        break;
                    case 16:
                        ImageFilters.applyEffect16(shareImage);
                        break;
                    case 17:
                        ImageFilters.applyEffect17(shareImage);
                        break;

                    case 18:
                        ImageFilters.applyEffect18(shareImage);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Forwards to the instance method of the same name; target must not be null.
     */
    public static void request(Garden_flipactivity target, String id, String methodName) {

        target.request(id, methodName);

    }

    /**
     * Holds the most recent dialog preview and is replaced each time the dialog opens.
     */
    public static Bitmap previewBitmap;

    public void showWatermarkDialog(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.garden_hill_dialog_watermark_new);

            ImageView awimg = dialog.findViewById(R.id.awimg);
            final ImageView rwimg = dialog.findViewById(R.id.rwimg);
            final RelativeLayout adview = dialog.findViewById(R.id.relad);

            // The preview is drawn from shareImage as it looks on screen, so it includes the
            // selected effect. If the view has zero width or height, Bitmap.createBitmap throws,
            // the catch below takes it and no dialog is shown.
            previewBitmap = drawViewToBitmap(shareImage);
            awimg.setImageBitmap(previewBitmap);
            rwimg.setImageBitmap(previewBitmap);

            // A Handler built on the UI thread posts back to it. The 500 ms delay lets the dialog
            // lay out, so that rwimg has a measured size to copy; before layout both sizes are 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rwimg.getWidth(), rwimg.getHeight());
                    adview.setLayoutParams(params);
                    Log.e("handler_done", "asdfsdfsdf");
                }
            }, 500);


            // Cancel hides the overlay and closes the dialog without saving anything.
            dialog.findViewById(R.id.cancledialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addwatermark.setVisibility(View.GONE);
                    // Dismiss is skipped while the activity is finishing.
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });

            // This choice saves with the overlay visible. It replaces frameBitmap with the
            // capture, so screens that read it afterwards see the saved image.
            dialog.findViewById(R.id.svadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addwatermark.setVisibility(View.VISIBLE);
                    Bitmap bitmap = captureView(relay);
                    Garden_Edit_Activity.frameBitmap = bitmap;
                    saveToGallery(bitmap);
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.findViewById(R.id.svno).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addwatermark.setVisibility(View.GONE);
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }

                    // The ad runs first, and the capture and save happen only in onComplete, so
                    // nothing is saved if the callback does not fire. The overlay was already
                    // hidden above, so the capture does not show it.
                    AdManager.showAdWithCallback(Garden_flipactivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Bitmap bitmap = captureView(relay);
                            Garden_Edit_Activity.frameBitmap = bitmap;
                            saveToGallery(bitmap);
                        }
                    });
                }
            });
            // The dialog opens only while the activity is alive.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final Bitmap drawViewToBitmap(ImageView viewImageView) {
        // The bitmap matches the view size at 4 bytes per pixel; a 1080 by 1080 view needs 1080 ×
        // 1080 × 4 = 4,665,600 bytes.
        Bitmap viewBitmap = Bitmap.createBitmap(viewImageView.getWidth(), viewImageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        //Draw image to an empty canvas of same size of iv.
        viewImageView.draw(canvas);
        return viewBitmap;
    }

    // Reports the download of the given item to the server; the response is ignored
    public final void request(String id, String methodName) {
        try {
            Log.e("#iddd_gret", id);
            // Without a network connection nothing is sent, and no error is raised.
            if (quotesHelper.isNetworkConnected()) {
                // The request body carries the method name, a 0, and the id; every remaining
                // argument is an empty string except the final null. Both callbacks are empty, so
                // neither the start nor the result changes the screen.
                ItemFetchTask requestTask = new ItemFetchTask(new ItemCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String status, String msg, String result, ArrayList<FrameItem> items, int totalItems) {


                    }
                }, quotesHelper.buildRequestBody(methodName, 0, id, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)
                );
                requestTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {

        // The AdManager banner fields are static and may be null when no banner was created, for
        // example when ads are disabled, hence the checks. They are destroyed before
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
        // Both banners pause before super.onPause and resume before super.onResume, mirroring each
        // other.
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

    public static Bitmap captureView(View view) {
        // The background is drawn first and the view over it. With no background drawable the
        // canvas is filled white, so transparent areas come out white in the saved PNG. A view of
        // zero size makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return b;
    }
    /**
     * Both fields are assigned by saveToGallery. savedBitmap and savedImagePath are set before the
     * write, while SaveImageHQ.savedImagePath is set only after the write succeeds.
     */
    public static Bitmap savedBitmap;
    public static String savedImagePath;


    public final void saveToGallery(Bitmap bitmap) {
        savedBitmap = bitmap;
        // Images go into a folder named after the app under the public Pictures directory. The
        // result of mkdirs is not checked. If the folder is missing, the FileOutputStream
        // constructor throws, and the catch below prints the error and returns.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String sPath = path.getAbsolutePath();
        String sPathToSave = this.getString(R.string.app_name);
        File thisImageDirectory = new File(sPath + "/" + sPathToSave);
        thisImageDirectory.mkdirs();

        // The pattern yields names such as yyyyMMdd_HHmmss.png, fifteen characters before the
        // extension, so names are unique only to the second. A second save in the same second
        // reopens the same file, and FileOutputStream truncates it, so the new image replaces the
        // old.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";

        File file = new File(thisImageDirectory, name);
        file.renameTo(file);

        // This builds the same path as file, from the same Pictures directory, app name and file
        // name.
        savedImagePath = path.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + name;
        Log.e("uri", "" + savedImagePath);
        try {

            FileOutputStream fOut = new FileOutputStream(file);

            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this
            // format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // These run only after the file has been written and closed, so the media scanner
            // indexes the finished image.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/png"}, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The path is published and the preview screen is opened only when the write above succeeded.
        SaveImageHQ.savedImagePath = savedImagePath;
        // The preview screen reads the path published on the line above, so that line must stay
        // before this one.
        startActivity(new Intent(Garden_flipactivity.this, Garden_Save_PreViewActivity.class));
    }


}
