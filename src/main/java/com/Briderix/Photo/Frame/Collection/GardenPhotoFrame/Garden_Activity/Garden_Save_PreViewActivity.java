/*
 * Shows the image last saved by SaveImageHQ and lets the user share it, go home, or open the
 * creations list. onCreate sets up a full-screen window and builds a share caption from the app
 * name and its store link. It loads ads when AppUtils allows them, and starts a review request
 * whose failure falls back to a rate dialog. Each share button turns the static imagePath into a
 * content URI through the app's FileProvider and sends it with ACTION_SEND; the targeted buttons
 * show a toast when the target app is missing. Banners held in static AdManager fields are paused,
 * resumed and destroyed along with this screen.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import java.io.File;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import unnamed.SaveImageHQ;

public class Garden_Save_PreViewActivity extends BaseActivity {

    public ImageView previewImage;
    public ImageView whatsappButton, facebookButton, shareMoreButton, twitterButton, instagramButton;
    /**
     * Caption added as EXTRA_TEXT by all five share buttons; it stays empty until onCreate fills
     * it with the app name and store link.
     */
    public String shareText = "";
    /**
     * Copied from SaveImageHQ.savedImagePath in onCreate and read by every share handler at click
     * time. Because it is static, a newer instance of this screen overwrites it.
     */
    public static String imagePath;
    /**
     * Set in onCreate. The Share More button uses it as subject and sms_body, and skips both
     * extras while it is null.
     */
    public static String appName;
    public ImageView creationButton, homeButton;

    /**
     * Created in onCreate before requestReview runs, because requestReview calls it without a null
     * check.
     */
    public ReviewManager reviewManager;

    /**
     * Loads the banner that AdManager.bannerNetwork selects into the R.id.rlay_ad container, and
     * hides the container when ads are off. The retry counters are reset first, so each screen
     * starts a fresh attempt. Any exception is logged and swallowed, so a failed banner never
     * stops the screen.
     */
    public static void showBannerAd(final Activity activity, String placement) {
        try {
            // A status of 1 turns banners on; any other value hides the ad container.
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.bannerCount = 0;
                AdManager.bannerRetryCount = 0;
                // When no network is set, nothing loads, but the container still gets the
                // configured background colour below.
                if (AdManager.bannerNetwork != null) {
                    // Only the codes "1" to "4" load a banner; any other string leaves the
                    // container empty.
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, placement);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), placement);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), placement);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, placement);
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

    /**
     * Completion callback for requestReviewFlow. On success it casts the result to ReviewInfo and
     * launches the review flow on this activity; on failure it shows this screen's own rate dialog
     * instead.
     */
    private void onReviewRequested(Task task) {
        if (task.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) task.getResult();
            // The completion result is ignored, because onReviewFlowComplete is empty.
            reviewManager.launchReviewFlow(this, info)
                    .addOnCompleteListener(Garden_Save_PreViewActivity::onReviewFlowComplete);
        } else {
            showRateDialog();
        }
    }

    /**
     * Three-button dialog: the positive button opens the store listing through openPlayStore, the
     * negative and neutral buttons only dismiss it, and the dismiss listener does nothing.
     */
    public final void showRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> onRatePositive(dialog, which))
                .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> onRateNegative(dialog, which))
                .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> onRateNeutral(dialog, which))
                .setOnDismissListener(dialog -> onRateDismiss(dialog))
                .show();
    }

    public static void onReviewFlowComplete(Task task) {
    }

    private void onRatePositive(DialogInterface dialog, int which) {
        openPlayStore();
    }

    public static void onRateNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    public static void onRateNeutral(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    public static void onRateDismiss(DialogInterface dialog) {

    }

    /**
     * Hides the watermark view held statically by Garden_flipactivity before closing. This
     * requires that field to be set already.
     */
    @Override
    public void onBackPressed() {
        Garden_flipactivity.addwatermark.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the window flags are applied
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.garden_save_image_preview);
        // Built from the package name, so the caption always links to this app's own listing.
        String appLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
        this.shareText = "Created by :- " + getResources().getString(R.string.app_name) + "\n" + appLink + "\n";

        // Ad setup and the top promo block run only when AppUtils allows ads; otherwise the layout
        // keeps its defaults.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            showBannerAd(Garden_Save_PreViewActivity.this, "100");
            RelativeLayout topQurekaRelative = findViewById(R.id.rel_topque);
            ImageView topQurekaImageView = findViewById(R.id.top_qureka);
            // A status of 1 shows the promo block and loads its image; any other value hides it.
            if (AppConfig.getTopQurekaStatus() == 1) {
                topQurekaRelative.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(this, topQurekaImageView);
            } else {
                topQurekaRelative.setVisibility(View.GONE);
            }
        }

        // A review request starts on each onCreate of this screen.
        reviewManager = ReviewManagerFactory.create(this);
        requestReview();

        creationButton = findViewById(R.id.save_creation);
        homeButton = findViewById(R.id.save_home);
        appName = getString(R.string.app_name);
        // Both navigation buttons start the next screen only from the interstitial's onComplete.
        // This screen is not finished, so it stays on the back stack.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitial(Garden_Save_PreViewActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Save_PreViewActivity.this, Garden_Start_Activity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitial(Garden_Save_PreViewActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Save_PreViewActivity.this, Garden_MyImageCreationActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        // The back arrow goes through onBackPressed, so the watermark is hidden on this path too.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.previewImage = findViewById(R.id.PreviewImagView);
        // decodeFile returns null for a missing or unreadable file, which leaves the preview
        // empty.
        this.previewImage.setImageBitmap(BitmapFactory.decodeFile(SaveImageHQ.savedImagePath));
        imagePath = SaveImageHQ.savedImagePath;

        this.instagramButton = findViewById(R.id.iv_instagram);
        this.facebookButton = findViewById(R.id.iv_facebook);
        this.whatsappButton = findViewById(R.id.iv_whatsapp);
        this.shareMoreButton = findViewById(R.id.iv_Share_More);
        this.twitterButton = findViewById(R.id.iv_Twitter);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws IllegalArgumentException unless the authority
                // <package>.fileprovider is declared and the file lies inside one of its
                // configured paths.
                File image = new File(imagePath);
                Uri uriForFile = FileProvider.getUriForFile(Garden_Save_PreViewActivity.this, Garden_Save_PreViewActivity.this.getPackageName() + ".fileprovider", image);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // Only the last setType counts, so this intent goes out as image/jpeg.
                sendIntent.setType("text/plain");
                // setPackage limits the send to a single app. If that app is absent, startActivity
                // throws ActivityNotFoundException, which is caught below and shown as a toast.
                sendIntent.setPackage("com.instagram.android");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                sendIntent.setType("image/jpeg");
                // Lets the receiver read the content URI.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Garden_Save_PreViewActivity.this, "instagram not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same steps as the handler above; only the target package and the toast text differ.
        whatsappButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File image = new File(imagePath);
                Uri uriForFile = FileProvider.getUriForFile(Garden_Save_PreViewActivity.this, Garden_Save_PreViewActivity.this.getPackageName() + ".fileprovider", image);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                sendIntent.setType("image/jpeg");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Garden_Save_PreViewActivity.this, "Whatapp not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same steps again, with a different target package and toast text.
        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File image = new File(imagePath);
                Uri uriForFile = FileProvider.getUriForFile(Garden_Save_PreViewActivity.this, Garden_Save_PreViewActivity.this.getPackageName() + ".fileprovider", image);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.facebook.katana");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                sendIntent.setType("image/jpeg");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Garden_Save_PreViewActivity.this, "facebook not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // No target package is set, so the system chooser lists every app that accepts the intent.
        shareMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File image = new File(imagePath);
                Uri uriForFile = FileProvider.getUriForFile(Garden_Save_PreViewActivity.this, Garden_Save_PreViewActivity.this.getPackageName() + ".fileprovider", image);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                if (Garden_Save_PreViewActivity.appName != null) {
                    sharingIntent.putExtra("sms_body", Garden_Save_PreViewActivity.appName);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Garden_Save_PreViewActivity.appName);
                }
                // The saved image is a PNG.
                sharingIntent.setType("image/png");
                // The read grant is added only on API 23 and above; below that the intent carries
                // no grant flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                startActivity(Intent.createChooser(sharingIntent, "Share image by..."));
            }
        });
        // Same targeted-send steps as the earlier buttons, with its own package and toast text.
        twitterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File image = new File(imagePath);
                Uri uriForFile = FileProvider.getUriForFile(Garden_Save_PreViewActivity.this, Garden_Save_PreViewActivity.this.getPackageName() + ".fileprovider", image);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.twitter.android");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                sendIntent.setType("image/jpeg");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Garden_Save_PreViewActivity.this, "twitter not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Banners live in static AdManager fields, so this screen destroys them when it goes. Each
     * field is null-checked because it is null when no banner was created.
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
        // Pause and resume act on the same two static banners that onDestroy releases.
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

    public void openPlayStore() {
        String packageName = getPackageName(); // Get the current app's package name
        try {
            // Try to open the Play Store app
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If the Play Store app is not available, open the Play Store website
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Starts the review request. onReviewRequested then chooses between the review flow and the
     * fallback dialog.
     */
    public void requestReview() {
        reviewManager.requestReviewFlow()
                .addOnCompleteListener(this::onReviewRequested);
    }
}
