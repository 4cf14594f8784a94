/*
 * Shows the image held in Garden_wallpaper_activity.currentBitmap, lets the user apply one of a
 * row of filter effects to it, and saves what is on screen as a PNG in an app-named folder under
 * the public Pictures directory. onCreate sets up the ads, loads the image into shareImg, wires
 * the save and back buttons, and then builds the filter list. On save, captureView draws shareImg
 * into a new bitmap and saveBitmap passes it to saveToGallery. saveToGallery writes the file,
 * records savedImagePath and savedBitmap, and asks the media scanner to index the file. The screen
 * closes only when savedBitmap was set, and the shared AdManager banners follow this activity's
 * pause, resume and destroy.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_HorizontalListView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ImageFilters;
import unnamed.IconAdapter;
import unnamed.BaseActivity;
import unnamed.QuotesHelper;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AdManager;

public class Garden_effect_wallpaper extends BaseActivity {
    public ImageView ivSave, shareImg;
    /**
     * Static so the result outlives this activity, which finishes right after saving. Cleared when
     * the screen opens, so a return without a save leaves the caller's preview as it was; only
     * saveToGallery assigns it, and sets it to null when the write fails.
     */
    public static Bitmap savedBitmap;
    public Garden_HorizontalListView filter;
    public IconAdapter filterAdapter;
    public Animation animLeft;
    public Activity activity;
    /**
     * Static, like savedBitmap, so it can be read after this screen closes. It is built and
     * assigned before the write is attempted, so a failed write still leaves the path of the file
     * that was not written.
     */
    public static String savedImagePath;
    public QuotesHelper wallpaperHelper;


    /**
     * Runs only when the configured banner status is 1, and then first resets AdManager's retry
     * and fail counters. Otherwise the rlay_ad container is hidden. A bannerNetwork of "1" to "4"
     * selects the matching show call; null or any other value shows no banner. Any exception is
     * logged and swallowed, so a missing rlay_ad view or a color string that Color.parseColor
     * rejects never stops onCreate.
     */
    public static void loadBannerAd(Activity context, String adCode) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.bannerRetryCount = 0;
                AdManager.bannerFailCount = 0;
                // Picks the banner network by the configured platform code
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(context, adCode);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(context, AppConfig.getNetworkTwoBannerId(), adCode);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(context, AppConfig.getNetworkThreeBannerId(), adCode);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", String.valueOf(AdManager.bannerNetwork));
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(context, adCode);
                    }
                    context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }

                // Runs whether or not a network was chosen, so the container takes the configured
                // color even when bannerNetwork is null.
                context.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            } else {
                context.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("#1bancatch_ban", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }



    /**
     * Renders the view at its current size. The view must already be laid out, because a width or
     * height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(b);

        Drawable bgDrawable = view.getBackground();
        // With no background drawable, the canvas is filled white first, so transparent parts of
        // the view come out white in the saved PNG rather than transparent.
        if (bgDrawable != null) {
            bgDrawable.draw(cvs);
        } else {
            cvs.drawColor(Color.WHITE);
        }

        view.draw(cvs);
        return b;
    }

    public static void saveBitmap(Garden_effect_wallpaper activity, Bitmap bitmap) {

        activity.saveToGallery(bitmap);

    }



    /**
     * The file name is the current time to the second plus ".png". Two saves within the same
     * second get the same name, and the second save overwrites the first file.
     */
    public final void saveToGallery(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String picturesPath = picturesDir.getAbsolutePath();
        File dir = new File(picturesPath + "/" + getString(R.string.app_name));
        // The return value is ignored. If the folder cannot be created, the FileOutputStream below
        // throws and the catch block handles it.
        dir.mkdirs();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = format.format(new Date());
        fileName = fileName + ".png";

        File file = new File(dir, fileName);
        File file2 = new File(dir, fileName);
        file2.renameTo(file);

        Garden_effect_wallpaper.savedImagePath = picturesDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        Log.e("uri", savedImagePath + "");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Both the scanner connection and the scan broadcast are used to get the new file
            // indexed, so it shows up in gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/png"}, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception ex) {
            ex.printStackTrace();
            savedBitmap = null;
            return;
        }
        // Assigned only when the file was written; a failed write leaves it null.
        savedBitmap = bitmap;
    }

    public static IconAdapter getFilterAdapter(Garden_effect_wallpaper activity) {
        return activity.filterAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_effect_wallpaper);

        // Ads are set up only when AppUtils.canShowAds allows it, and initAds runs before the
        // banner is requested. "50" is passed through to AdManager as the ad code.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            loadBannerAd(this, "50");
        }

        animLeft = AnimationUtils.loadAnimation(this, R.anim.left);

        activity = this;
        wallpaperHelper = new QuotesHelper(this);
        savedBitmap = null;


        shareImg = findViewById(R.id.shareImg);
        ivSave = findViewById(R.id.ivSave);
        filter = findViewById(R.id.filter);
        filter.startAnimation(animLeft);

        // Reads a static field of the previous screen, which must be set before this activity
        // starts; Glide then loads it into shareImg.
        Glide.with(this).load(Garden_wallpaper_activity.currentBitmap).into(shareImg);

        // Captures shareImg as drawn, with any applied effect, then closes the screen once the file
        // is written.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture happens at click time, so whatever filter was last applied to
                // shareImg ends up in the file.
                saveBitmap(Garden_effect_wallpaper.this, captureView(shareImg));
                if (savedBitmap != null) finish();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through the same path as the system back key.
                onBackPressed();
            }
        });


        // Must run after filter has been found above, because setupFilterList attaches the adapter
        // and click listener to it.
        this.setupFilterList();
    }

    @Override
    public void onDestroy() {
        // The banner objects are static in AdManager and shared across screens. Destroying them
        // here releases this screen's ads when it closes.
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
        // Pauses the banners while the screen is hidden; onResume below resumes them.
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
     * One entry per list cell. setupFilterList fills it, so it feeds the adapter that shows the
     * filter choices.
     */
    public ArrayList<Integer> thumbnailIds = new ArrayList<>();

    public final void setupFilterList() {

        // Adds 18 entries, all the launcher icon, so the list shows positions 0 to 17 with
        // identical thumbnails.
        for (int i = 0; i < 18; i++) {

            this.thumbnailIds.add(R.mipmap.ic_launcher);

        }

        // The adapter is kept in a field so the item click listener can mark the chosen position
        // on it.
        this.filterAdapter = new IconAdapter(this, this.thumbnailIds);

        this.filter.setAdapter(this.filterAdapter);

        this.filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection is stored before notifyDataSetChanged, so the redraw highlights
                // the cell that was just tapped.
                getFilterAdapter(Garden_effect_wallpaper.this).setSelectedPosition(position);
                getFilterAdapter(Garden_effect_wallpaper.this).notifyDataSetChanged();

                // Each position calls the ImageFilters effect with the same number, applied
                // directly to shareImg. For example, tapping the fourth cell (position 3) runs
                // applyEffect3, and the next save captures that look.
                switch (position) {
                    case 0: {
                        ImageFilters.applyEffect0(shareImg);
                    }
                    break;

                    case 1: {
                        ImageFilters.applyEffect1(shareImg);
                    }
                    break;

                    case 2: {
                        ImageFilters.applyEffect2(shareImg);
                    }
                    break;

                    case 3: {
                        ImageFilters.applyEffect3(shareImg);
                    }
                    break;
                    case 4: {
                        ImageFilters.applyEffect4(shareImg);
                    }
                    break;
                    case 5: {
                        ImageFilters.applyEffect5(shareImg);
                    }
                    break;
                    case 6: {
                        ImageFilters.applyEffect6(shareImg);
                    }
                    break;
                    case 7: {
                        ImageFilters.applyEffect7(shareImg);
                    }
                    break;
                    case 8: {
                        ImageFilters.applyEffect8(shareImg);
                    }
                    break;
                    case 9: {
                        ImageFilters.applyEffect9(shareImg);
                    }
                    break;
                    case 10: {
                        ImageFilters.applyEffect10(shareImg);
                    }
                    break;
                    case 11: {
                        ImageFilters.applyEffect11(shareImg);
                    }
                    break;
                    case 12: {
                        ImageFilters.applyEffect12(shareImg);
                    }
                    break;
                    case 13: {
                        ImageFilters.applyEffect13(shareImg);
                    }
                    break;
                    case 14: {
                        ImageFilters.applyEffect14(shareImg);
                    }
                    break;
                    case 15: {
                        ImageFilters.applyEffect15(shareImg);
                    }
                    break;
                    case 16: {
                        ImageFilters.applyEffect16(shareImg);
                    }
                    break;
                    case 17: {
                        ImageFilters.applyEffect17(shareImg);
                    }
                    break;
                    case 18: {
                        ImageFilters.applyEffect18(shareImg);
                    }
                    break;
                }
            }
        });

    }



}
