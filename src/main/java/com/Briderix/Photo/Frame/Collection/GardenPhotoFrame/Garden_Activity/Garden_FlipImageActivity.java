/*
 * Lets the user mirror an image passed in through ImageHolder.bitmap and hands the result back
 * through a static field instead of intent extras. onCreate points originalBitmap and
 * currentBitmap at that bitmap. Each flip button runs flipHorizontal or flipVertical on
 * currentBitmap through the static helpers and stores the new bitmap back. Done sets RESULT_OK and
 * finishes. A banner is shown when AppUtils.canShowAds allows it, and the banner objects held in
 * AdManager are paused, resumed and destroyed along with the activity.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ImageHolder;

/**
 * Shows ImageHolder.bitmap and lets the user mirror it horizontally or vertically. The
 * result stays in the static currentBitmap when Done returns.
 */
public class Garden_FlipImageActivity extends BaseActivity {

   /**
    * These are static so a caller can read currentBitmap after this activity has finished. Each
    * onCreate overwrites both fields from ImageHolder.bitmap.
    */
   public static Bitmap originalBitmap,currentBitmap ;
    /**
     * These static helpers only forward to the instance methods of the given activity, because
     * those methods read and reset that instance's toggle flags.
     */
    public static Bitmap flipHorizontalOf(Garden_FlipImageActivity activity, Bitmap bitmap) {

        return activity.flipHorizontal(bitmap);
    }

    public static Bitmap flipVerticalOf(Garden_FlipImageActivity activity, Bitmap bitmap) {

        return activity.flipVertical(bitmap);
    }

    public ImageView imageView;
    /**
     * When a flag is true, the matching flip method mirrors the bitmap. When it is false, the
     * method returns its input unchanged once and sets the flag back to true.
     */
    public boolean horizontalToggle=true;
    public boolean verticalToggle=true;
    /**
     * Holds the last result of either flip method, since both methods write to it.
     */
    public Bitmap flippedBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.garden_jan_26_activity_flipimage);
        if (AppUtils.canShowAds(this)) {

            AdManager.initAds(Garden_FlipImageActivity.this);
            showAd(Garden_FlipImageActivity.this, "100");
        }
        imageView=findViewById(R.id.flpimage);
        // ImageHolder.bitmap has to be set before this screen starts. If it is null, the image
        // stays blank and a flip press throws on getWidth.
        originalBitmap=ImageHolder.bitmap;
        // currentBitmap starts as the same object as originalBitmap, not a copy. Flips replace
        // currentBitmap with new bitmaps and leave originalBitmap as it was loaded.
        currentBitmap=originalBitmap;


        imageView.setImageBitmap(originalBitmap);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        findViewById(R.id.flp_hori).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons flip currentBitmap, so each press adds to the earlier ones.
                // Horizontal then vertical shows both flips.
                Bitmap bitmap = flipHorizontalOf(Garden_FlipImageActivity.this, currentBitmap);
                currentBitmap = bitmap;
                imageView.setImageBitmap(bitmap);
            }
        });
        findViewById(R.id.flp_ver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = flipVerticalOf(Garden_FlipImageActivity.this, currentBitmap);
                currentBitmap = bitmap;
                imageView.setImageBitmap(bitmap);
            }
        });
        findViewById(R.id.doneflp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The intent carries no extras; the image is passed through currentBitmap.
                Garden_FlipImageActivity.this.setResult(RESULT_OK, intent);
                Garden_FlipImageActivity.this.finish();
            }
        });
    }

    /**
     * Returns a mirrored copy on every call, so each press mirrors the picture again.
     */
    public final Bitmap flipHorizontal(Bitmap myImg) {


        if (horizontalToggle) {
            Matrix matrix = new Matrix();
            // preScale(-1, 1) negates x, and createBitmap applies the matrix to the full width and
            // height, with filtering on. For example, a 100 by 50 bitmap yields a new 100 by 50
            // bitmap in which column 0 becomes column 99.
            matrix.preScale(-1.0f, 1.0f);
            int width = myImg.getWidth();
            int height = myImg.getHeight();
            flippedBitmap = Bitmap.createBitmap(myImg, 0, 0, width, height, matrix, true);
        }else {
            horizontalToggle=true;
            flippedBitmap=myImg;
        }
        return flippedBitmap;
    }

    /**
     * Same as flipHorizontal, but it mirrors top to bottom.
     */
    public final Bitmap flipVertical(Bitmap bitmap){

        if (verticalToggle) {

            Matrix matrix = new Matrix();
            // preScale(1, -1) negates y, so in a 100 by 50 bitmap row 0 becomes row 49 while the
            // width stays 100.
            matrix.preScale(1.0f, -1.0f);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }else {
            verticalToggle=true;
            flippedBitmap=bitmap;
        }

        return flippedBitmap;
    }

    /**
     * This finishes without calling setResult, so the caller gets RESULT_CANCELED. currentBitmap
     * still holds any flips made before back was pressed.
     */
    @Override
    public void onBackPressed() {
        try {

            finish();

        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
        }
    }

    /**
     * When AppConfig.getBannerStatus() is 1, this resets AdManager's show and click counts and
     * requests a banner for the network named by the string "1" to "4" in AdManager.bannerNetwork.
     * With a null network, no banner is requested, but rlay_ad still gets the configured
     * background color. Any other status hides rlay_ad. Failures, such as Color.parseColor
     * rejecting the color string, are logged and dropped.
     */
    public static void showAd(Activity activity, String screenNo) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.adShowCount = 0;
                AdManager.adClickCount = 0;

                if (AdManager.bannerNetwork != null) {

                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, screenNo);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), screenNo);
                    } else if (AdManager.bannerNetwork.equals("3")) {

                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), screenNo);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, screenNo);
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
     * The banners are released before super.onDestroy. The null checks cover runs where no banner
     * was created, for example when canShowAds returned false.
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

    /**
     * The banners are paused along with the activity and resumed in onResume, using the same null
     * checks as onDestroy.
     */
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
}
