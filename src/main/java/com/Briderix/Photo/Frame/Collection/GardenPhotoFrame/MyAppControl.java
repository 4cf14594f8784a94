package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame;

import android.app.Activity;
import android.app.Application;

import unnamed.AppConfig;

public class MyAppControl extends Application {

    // The app-open ad; no ad SDK is built in, so it stays null.
    public static Object openAd;

    public interface OpenAdListener {
        void onAdFinished();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
    }

    // Shows the app-open ad when there is one; there never is, so it goes on at once.
    public void showOpenAd(Activity activity, OpenAdListener listener) {
        listener.onAdFinished();
    }
}
