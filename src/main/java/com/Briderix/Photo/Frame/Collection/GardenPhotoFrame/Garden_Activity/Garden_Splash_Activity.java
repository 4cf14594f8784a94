/*
 * Holds the launch screen for about five seconds, then opens Garden_Start_Activity and finishes
 * itself. When AppConfig enables ads, a five-second CountDownTimer writes the seconds left to a
 * static field. When it ends, it asks the MyAppControl application to show its open ad and moves
 * on once that ad is done. Otherwise a Handler posts the same move after 5000 ms. onDestroy
 * cancels whichever wait is still pending.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.MyAppControl;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;

public class Garden_Splash_Activity extends BaseActivity {

    public Activity splashActivity;
    public CountDownTimer countDownTimer;
    public Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garden_content_splash);



        try {
            // An empty builder produces a VM policy with no checks enabled, which replaces any
            // policy set earlier.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            splashActivity = Garden_Splash_Activity.this;
            // The shared open ad is cleared before either wait starts.
            MyAppControl.openAd = null;
            // An ads flag of 1 takes the timer path; any other value takes the plain five-second
            // delay.
            if (AppConfig.getAdsEnabled() == 1) {
                startCountdown(5L); // Start the countdown
    
            } else {
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proceedToMain(Garden_Splash_Activity.this);
                    }
                },5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("#exx_splash", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Holds the last value the timer set, and becomes 0 once the timer finishes.
     */
    public static long secondsLeft;

    public void startCountdown(long seconds) {
        long totalTimeInMillis = seconds * 1000;
        long intervalInMillis = 1000; // 1 second interval for ticks

        countDownTimer = new CountDownTimer(totalTimeInMillis, intervalInMillis) {
            // Integer division floors, so adding 1 rounds up: 4999 ms left gives 4 + 1 = 5, and
            // 999 ms gives 0 + 1 = 1.
            @Override
            public void onTick(long millisUntilFinished) {
                // Calculate seconds left
                setSecondsLeft((millisUntilFinished / 1000) + 1);
            }

            @Override
            public void onFinish() {
                setSecondsLeft(0);

                Application application = getApplication();
                // If the application is not a MyAppControl, the splash still moves on. Both
                // branches set openAdHandled before leaving.
                if (application instanceof MyAppControl) {
                    ((MyAppControl) application).showOpenAd(Garden_Splash_Activity.this, new MyAppControl.OpenAdListener() {
                        @Override
                        public void onAdFinished() {
                            Log.e("#AppOpLOG_TAG", "show");
                            AppUtils.openAdHandled = true;
                            proceedToMain(Garden_Splash_Activity.this);
                        }
                    });
                } else {
                    Log.e("#AppOpLOG_TAG", "Failed to cast application to MyApplication.");
                    AppUtils.openAdHandled = true;
                    proceedToMain(Garden_Splash_Activity.this);
                }
            }
        }.start();
    }

    /**
     * Leaving the splash (Back) cancels the pending wait, so nothing opens after it is gone.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public static long setSecondsLeft(long value) {
        Garden_Splash_Activity.secondsLeft = value;
        return value;
    }

    public static void proceedToMain(Garden_Splash_Activity activity) {
        activity.openStartActivity();
    }



    /**
     * finish() removes the splash from the back stack, so Back from the start screen does not
     * return here.
     */
    public final void openStartActivity() {
        Intent intent = new Intent(this, Garden_Start_Activity.class);
        startActivity(intent);
        finish();
    }
}
