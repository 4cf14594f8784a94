/*
 * Builds the settings screen. Two rows open the privacy and contact screens, one shares a text
 * with the app's store page address, one opens that page for rating, and the back row acts as the
 * system back. The store address is built once from the package name and used by both the share
 * and the rate listeners.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * Settings menu opened from home: privacy policy, contact, share the app and rate it.
 */
public class Garden_setting_activity extends BaseActivity {

    public LinearLayout layBack, privacy, contact, share, rate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_setting);
        layBack = findViewById(R.id.layBack);
        privacy = findViewById(R.id.setting_privacy);
        contact = findViewById(R.id.setting_contact);
        share = findViewById(R.id.setting_share);
        rate = findViewById(R.id.setting_rate);
        // Final so that the anonymous listeners below can read it. Because it is built from
        // getPackageName, it follows whatever package id the app is installed under.
        final String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Garden_setting_activity.this, Garden_BF_privacy_activity.class));
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Garden_setting_activity.this, Garden_BF_contact_activity.class));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The store address goes into the message body, while EXTRA_SUBJECT carries the
                // app name for receiving apps that use a subject.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share it :" + storeLink);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.setting_share)));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first, which a store app on the device handles. When no
                // activity takes it, startActivity throws and the web page opens in its place.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                }
            }
        });
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so this row behaves the same as
                // the system back button.
                onBackPressed();
            }
        });
    }
}
