/*
 * Shows a contact screen with two tappable rows. One row opens a mail app through a mailto view
 * intent addressed to AppConfig.getContactEmail(), with the app name as the subject and a Play
 * Store link for this package as the body. The other row goes back through onBackPressed.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.AppConfig;
import unnamed.BaseActivity;

public class Garden_BF_contact_activity extends BaseActivity {

    public LinearLayout layBack,contact_privacy;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView, so the screen is
        // already fullscreen when the layout is first drawn.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_contact);

        layBack = findViewById(R.id.layBack);
        contact_privacy = findViewById(R.id.contact_privacy);
        contact_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app handles the mailto intent, startActivity throws
                // ActivityNotFoundException. This catch stops that from crashing the screen and
                // only prints the stack trace, so the tap then does nothing visible.
                try {
                    Intent contactIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("mailto:" + AppConfig.getContactEmail()));
                    contactIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The body is the fixed prefix followed by the Play Store details URL for
                    // getPackageName(), so it always points at whatever package this build is.
                    contactIntent.putExtra(Intent.EXTRA_TEXT, "Share it :" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(contactIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }
}
