/*
 * Shows a saved image whose file path arrives in the "parth" intent extra and lets the user share
 * it with WhatsApp, Facebook, Instagram or any app picked from a chooser. onCreate stores the path
 * and the app name in static fields, loads the image with Glide, and attaches one click handler
 * per share button. Each handler turns the path into a content URI through FileProvider and sends
 * it as EXTRA_STREAM, with read permission granted to the receiver. The three app-specific
 * handlers each target one package and show a toast when that app is missing.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;

import java.io.File;

import unnamed.BaseActivity;

public class Garden_preview_activity extends BaseActivity {
    public String shareText = "";
    public ImageView backButton, instagramButton, facebookButton, hikeButton, whatsappButton, moreButton, previewImage;
    public Drawable previewDrawable;
    /**
     * Both fields are static, so the latest onCreate sets them and every click handler of this
     * class reads them.
     */
    public static String appName;
    public static String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_preview_creation);
        appName = getString(R.string.app_name);
        String appLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
        // The Instagram and More buttons send this text. WhatsApp and Facebook build their own
        // line with the store link.
        shareText = "Created by :- " + getResources().getString(R.string.app_name) + "\n" + appLink + "\n";
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imagePath = getIntent().getStringExtra("parth");
        previewImage = findViewById(R.id.iv_Show_Image);
        previewDrawable = Drawable.createFromPath(imagePath);
        Glide.with(this)
                .load(imagePath)
                .placeholder(R.drawable.garden_wallpaper_loader)
                .into(previewImage);
        instagramButton = findViewById(R.id.iv_Instagram);
        facebookButton = findViewById(R.id.iv_Facebook);
        hikeButton = findViewById(R.id.iv_Hike);
        whatsappButton = findViewById(R.id.iv_Whatsapp);
        moreButton = findViewById(R.id.tv_more);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File shareFile = new File(imagePath);
                // The authority is the package name plus ".fileprovider" and must match the
                // FileProvider declared for this app.
                Uri imageUri = FileProvider.getUriForFile(Garden_preview_activity.this, getPackageName() + ".fileprovider", shareFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // setPackage limits the intent to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException and the catch below shows a
                // toast.
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created by : " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // This second setType replaces "text/plain", so the intent is sent as image/jpeg.
                intent.setType("image/jpeg");
                // Without this grant the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(Garden_preview_activity.this, "Whatapp not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File shareFile = new File(imagePath);
                Uri imageUri = FileProvider.getUriForFile(Garden_preview_activity.this, getPackageName() + ".fileprovider", shareFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created by : " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // As with WhatsApp, this call overrides the earlier "text/plain" type.
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(Garden_preview_activity.this, "facebook not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File shareFile = new File(imagePath);
                Uri imageUri = FileProvider.getUriForFile(Garden_preview_activity.this, getPackageName() + ".fileprovider", shareFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(Garden_preview_activity.this, "instagram not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File shareFile = new File(imagePath);
                Uri imageUri = FileProvider.getUriForFile(Garden_preview_activity.this, getPackageName() + ".fileprovider", shareFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // appName is set in onCreate before any click can happen, so the subject and
                // sms_body extras carry the app name.
                if (appName != null) {
                    intent.putExtra("sms_body", appName);
                    intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                }
                intent.setType("image/rose_text");
                // The read-grant flag is added only on API 23 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser sets no target package, so the user picks any app that accepts this
                // intent.
                startActivity(Intent.createChooser(intent, "Share image by..."));
            }
        });
    }
}
