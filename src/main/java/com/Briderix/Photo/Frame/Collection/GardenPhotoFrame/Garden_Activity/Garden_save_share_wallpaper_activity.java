/*
 * Shows the wallpaper that Garden_wallpaper_activity left in its static currentBitmap and shares
 * the PNG at its static lastSavedPath, so both statics must be set before this screen starts. The
 * "type" extra picks the title and whether sharing starts at once, and the share button repeats
 * the same share.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import java.io.File;

import unnamed.BaseActivity;

/**
 * Shown after Garden_wallpaper_activity wrote its PNG: the wallpaper it saved, and a share button.
 * Type "share" opens the share chooser at once; type "save" only shows the saved wallpaper.
 */
public class Garden_save_share_wallpaper_activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_save_share_wallpaper);
        // A missing or different "type" extra counts as save, so only the exact string "share"
        // opens the chooser on start.
        boolean share = "share".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.saved_title)).setText(share ? R.string.wallpaper_share : R.string.wallpaper_saved);
        ((ImageView) findViewById(R.id.saved_wallpaper)).setImageBitmap(Garden_wallpaper_activity.currentBitmap);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.share_saved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWallpaper();
            }
        });
        // Runs after the views are set up, so the chooser opens over a screen that already shows
        // the wallpaper.
        if (share) {
            shareWallpaper();
        }
    }

    private void shareWallpaper() {
        // The authority must match the FileProvider declared for this package, and the file must
        // lie in one of that provider's configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Garden_wallpaper_activity.lastSavedPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.wallpaper_share)));
    }
}
