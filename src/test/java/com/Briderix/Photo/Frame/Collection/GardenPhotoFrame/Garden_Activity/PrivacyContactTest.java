/*
 * Robolectric tests that open the privacy and contact screens from the settings screen and check
 * what each one does. The privacy test loads the bundled HTML asset into a WebView, then calls the
 * JavaScript bridge method directly, standing in for the page script, to see the text reach the
 * screen. The contact test checks the mail intent built from the configured address.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import unnamed.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyContactTest {

    /**
     * Builds the settings screen, clicks the given row and returns the intent that the click
     * started.
     */
    private Intent openFromSettings(int row) {
        Garden_setting_activity settings = Robolectric.buildActivity(Garden_setting_activity.class).setup().get();
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsPrivacyLoadsThePrivacyPage() throws Exception {
        Intent intent = openFromSettings(R.id.setting_privacy);
        Garden_BF_privacy_activity privacy = Robolectric.buildActivity(Garden_BF_privacy_activity.class, intent).setup().get();
        WebView webView = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // The asset is read directly to confirm the page really contains the text the bridge is
        // later fed.
        try (InputStream in = privacy.getAssets().open("privacy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
        // The page-finished script hands the body text to INTERFACE.processContent.
        Object bridge = shadowOf(webView).getJavascriptInterface("INTERFACE");
        // The method is looked up by reflection, because only the object is known here; a WebView
        // exposes to scripts only methods that carry @JavascriptInterface.
        Method process = bridge.getClass().getMethod("processContent", String.class);
        assertNotNull(process.getAnnotation(JavascriptInterface.class));
        process.invoke(bridge, "Privacy policy");
        // Runs any work processContent posted to the main looper before the text view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Privacy policy", ((TextView) privacy.findViewById(R.id.contentView)).getText().toString());
    }

    @Test
    public void settingsContactSendsMailtoIntent() {
        Intent intent = openFromSettings(R.id.setting_contact);
        Garden_BF_contact_activity contact = Robolectric.buildActivity(Garden_BF_contact_activity.class, intent).setup().get();
        contact.findViewById(R.id.contact_privacy).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The address comes from AppConfig, and the subject is the app name.
        assertEquals(Uri.parse("mailto:" + AppConfig.getContactEmail()), mail.getData());
        assertEquals(contact.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
