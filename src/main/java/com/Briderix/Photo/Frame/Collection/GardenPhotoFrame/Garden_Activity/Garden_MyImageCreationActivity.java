/*
 * Lists the images saved in the app's folder under the public Pictures directory as a two-column
 * staggered grid, or shows an empty view when there are none. loadImages empties the static
 * ImageFiles.imageFiles list, fills it by scanning the folder, reverses it and gives it to a new
 * ImageListAdapter. It runs in onCreate and again when storage permission is granted. A banner is
 * requested only when images exist and canShowAds allows it. Back starts Garden_Start_Activity
 * instead of finishing this screen.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import java.io.File;
import java.util.Collections;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ImageFiles;
import unnamed.ImageListAdapter;

public class Garden_MyImageCreationActivity extends BaseActivity {

    public RecyclerView imageList;
    /**
     * This is static, so it points at the view of the most recently created instance; that
     * instance clears it in onDestroy.
     */
    public static ImageView emptyView;
    public ImageListAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.garden_jan_26_my_creation__activity_);

        imageList = findViewById(R.id.Image_list);
        emptyView = findViewById(R.id.no_Image_list);
        // Two spans, vertical.
        imageList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        loadImages();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void loadImages() {
        // ImageFiles.imageFiles is static and outlives this screen, so it is emptied before each
        // scan, including the rescan after a permission grant.
        ImageFiles.imageFiles.clear();
        // The folder path is the public Pictures directory, then a slash, then the app_name string
        // resource.
        ImageFiles.scanDirectory(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + getString(R.string.app_name)));
        // The list is reversed in place after the scan, so the grid shows the files in the reverse
        // of scanDirectory's order.
        Collections.reverse(ImageFiles.imageFiles);
        if (ImageFiles.imageFiles == null || ImageFiles.imageFiles.size() <= 0) {
            Log.e("11111111111","1111111");
            emptyView.setVisibility(View.VISIBLE);
            imageList.setVisibility(View.GONE);
            // With no images, the ad container is hidden as well, and no banner is requested,
            // because that only happens in the else branch.
            findViewById(R.id.rlay_ad).setVisibility(View.GONE);
        } else {
            Log.e("11111111111","1111111");
            emptyView.setVisibility(View.GONE);
            imageList.setVisibility(View.VISIBLE);
            findViewById(R.id.rlay_ad).setVisibility(View.VISIBLE);
            if (AppUtils.canShowAds(Garden_MyImageCreationActivity.this)) {

                AdManager.initAds(Garden_MyImageCreationActivity.this);
                showAd(Garden_MyImageCreationActivity.this, "100");
            }
            // Each load creates a new adapter and replaces any earlier one on the RecyclerView.
            adapter = new ImageListAdapter(this, ImageFiles.imageFiles);
            imageList.setAdapter(adapter);
        }

    }

    /**
     * Follows the same steps as Garden_FlipImageActivity.showAd. With banner status 1, it resets
     * the AdManager counts, requests the banner for network "1" to "4" and sets the rlay_ad color.
     * Any other status hides rlay_ad, and exceptions are logged and dropped.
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

    @Override
    public void onBackPressed() {
        // This starts Garden_Start_Activity without calling finish or super, so this screen stays
        // on the back stack beneath it.
        startActivity(new Intent(Garden_MyImageCreationActivity.this, Garden_Start_Activity.class));
    }

    /**
     * The banners are released first, and then the static emptyView reference is dropped before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.destroy();
        }
        if (AdManager.secondBannerAd != null) {
            AdManager.secondBannerAd.destroy();
        }
        // The identity check leaves emptyView alone when a newer instance has already replaced it
        // with its own view.
        if (emptyView == findViewById(R.id.no_Image_list)) {
            emptyView = null;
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
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one this screen passes for storage access. PERMISSION_GRANTED
        // reruns the scan; otherwise the screen asks again while
        // READ_EXTERNAL_STORAGE is still denied, unless the user chose never to be asked again.
        // A cancelled request delivers empty arrays and does neither.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Resumes the banners paused in onPause. The null checks cover visits where none was created,
     * such as when the list was empty.
     */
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
