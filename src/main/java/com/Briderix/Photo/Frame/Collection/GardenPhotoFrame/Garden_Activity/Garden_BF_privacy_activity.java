/*
 * Loads the bundled privacy HTML page into a WebView with JavaScript turned on, then copies the
 * page's plain text into a TextView. After the asset loads, onPageFinished runs a javascript: URL
 * that reads the body's innerText and passes it to processContent on the bridge object.
 * processContent then posts setText to the UI thread. Back, whether from the layBack row or the
 * system key, only finishes the activity.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.BaseActivity;

public class Garden_BF_privacy_activity extends BaseActivity {

    public LinearLayout layBack;

    /**
     * Both the layBack row and the system back key end here, and the activity finishes without
     * setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_activity_privacy);

        layBack = findViewById(R.id.layBack);
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final WebView webView = findViewById(R.id.webView);
        final TextView textView = findViewById(R.id.contentView);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be enabled, or the javascript: URL run in onPageFinished could not
        // execute and the bridge would never receive the text.
        webView.getSettings().setJavaScriptEnabled(true);

        // Registered with the page's script under the name INTERFACE
        class ContentInterface {
            public TextView textView;

            public ContentInterface(TextView textView) {
                this.textView = textView;
            }

            // The page's script calls this on the WebView's JavaBridge thread, so the text is
            // set on the UI thread.
            @JavascriptInterface
            public void processContent(final String content) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(content);
                    }
                });
            }
        }
        // The bridge is added before the loadUrl below because injected objects only become
        // visible to JavaScript on the next page load.
        webView.addJavascriptInterface(new ContentInterface(textView), "INTERFACE");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", " ==> " + url);
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script reads the first body element, so the TextView receives the page's
                // rendered text without markup. If the page has no body, the script fails and the
                // TextView keeps its layout text.
                view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
            }
        });
        // The privacy page ships with the app as an asset.
        webView.loadUrl("file:///android_asset/privacy.html");
    }

}
