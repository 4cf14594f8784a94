/*
 * Lets the user apply a bitmap as the device wallpaper on the lock screen, the home screen or
 * both. onCreate takes the bitmap from the static Garden_wallpaper_activity.currentBitmap, loads
 * it into previewImage through Glide and slides contentLayout in with the left animation. Each of
 * the three buttons re-renders previewImage with captureView and hands that bitmap to the shared
 * WallpaperManager, so what gets applied is the view as drawn at its on-screen size, not the
 * source bitmap. The AdManager banner objects are paused, resumed and destroyed along with this
 * screen's lifecycle.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;

public class Garden_set_wallpaper extends BaseActivity {
    /**
     * Obtained from the application context in onCreate and shared by all three button listeners.
     */
    public WallpaperManager wallpaperManager;
    /**
     * homeLockButton, lockButton and homeButton target both screens, the lock screen and the home
     * screen; previewImage is the view every button captures.
     */
    public ImageView homeLockButton, lockButton, homeButton, previewImage;
    public LinearLayout contentLayout;
    public Animation leftAnimation;
    /**
     * Only the Glide source for previewImage; the buttons never pass this bitmap to the
     * WallpaperManager directly.
     */
    public Bitmap wallpaperBitmap;

    // Shows the banner ad of the configured ad network, or hides the ad area when ads are off.
    public static void showBannerAd(Activity ctx,String width){
        try {
            // Status 1 turns banners on; any other value hides the rlay_ad container.
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.adIndex = 0;
                AdManager.adRetryCount = 0;
                if (AdManager.bannerNetwork != null) {
                    // bannerNetwork is a string code from "1" to "4"; an unknown code requests no
                    // banner but still colors the container.
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(ctx, width);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(ctx, AppConfig.getNetworkTwoBannerId(), width);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(ctx, AppConfig.getNetworkThreeBannerId(), width);
                    }else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        // The flag is raised before the network four banner is requested.
                        AdManager.isNetworkFourBanner=true;
                        AdManager.showNetworkFourBanner(ctx, width);
                    }
                    ctx.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                // This runs whenever ads are on, even when bannerNetwork is null. A malformed color
                // string makes Color.parseColor throw, and the catch below absorbs it.
                ctx.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                ctx.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }
    // Renders the view with its background (white if none) into a new bitmap.
    public static Bitmap captureView(View view) {
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException, which the callers' catch blocks absorb.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            // The background is painted first so transparent pixels of the view land on it instead
            // of staying transparent in the result.
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_set_wallpaper);
        // Ads and the rel_topque area are set up only when AppUtils.canShowAds allows it;
        // otherwise those views stay as inflated.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            showBannerAd(this, "50");
            RelativeLayout relativeLayout = findViewById(R.id.rel_topque);
            ImageView qureka = findViewById(R.id.top_qureka);
            if (AppConfig.getTopQurekaStatus() == 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                AppUtils.showQurekaImage(this, qureka);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
        // permitAll lifts every StrictMode check for the UI thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        wallpaperBitmap = Garden_wallpaper_activity.currentBitmap;
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        homeLockButton = findViewById(R.id.home_lock);
        lockButton = findViewById(R.id.lock);
        homeButton = findViewById(R.id.home);

        // The lock and home listeners are attached before previewImage is assigned; they read the
        // field only when clicked, by which point onCreate has set it.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Bitmap bitmap = captureView(previewImage);
                    // Below API 24 the lock button does nothing, since setBitmap with a which flag
                    // exists only from that level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null crop rect uses the whole bitmap, true allows backup, and
                        // FLAG_LOCK changes only the lock screen wallpaper.
                        wallpaperManager.setBitmap(bitmap,null,true,WallpaperManager.FLAG_LOCK);
                        Toast.makeText(Garden_set_wallpaper.this,"set lockscreen wallpaper",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                }

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Bitmap bitmap = captureView(previewImage);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FLAG_SYSTEM changes only the home screen wallpaper, leaving the lock
                        // screen as it was.
                        wallpaperManager.setBitmap(bitmap,null,true,WallpaperManager.FLAG_SYSTEM);
                        Toast.makeText(Garden_set_wallpaper.this,"set homescreen wallpaper",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                }

            }
        });

        previewImage = findViewById(R.id.set_wallpaper);
        contentLayout = findViewById(R.id.lay);
        // Glide loads the in-memory bitmap into previewImage; if it is null, previewImage gets no
        // image from it.
        com.bumptech.glide.Glide.with(this).load(wallpaperBitmap).into(previewImage);
        leftAnimation = AnimationUtils.loadAnimation(this, R.anim.left);
        contentLayout.startAnimation(leftAnimation);

        homeLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Bitmap bitmap = captureView(previewImage);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The single-argument setBitmap applies the bitmap to both the home and
                        // lock screens.
                        wallpaperManager.setBitmap(bitmap);
                        Toast.makeText(Garden_set_wallpaper.this,"set bothscreen wallpaper",Toast.LENGTH_SHORT).show();
                    } else {
                        // Below API 24 there is one wallpaper, shown on both screens.
                        wallpaperManager.setBitmap(bitmap);
                        Toast.makeText(Garden_set_wallpaper.this,"set bothscreen wallpaper",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                }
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
}
