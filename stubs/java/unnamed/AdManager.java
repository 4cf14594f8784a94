// Stand-in for the ad SDK wrapper: ads are not rebuilt. Every "show an ad, then go on" call runs its callback at once,
// as if the ad had closed; banner and native loaders show nothing. Each name below is one the app's callers use.
package unnamed;

import android.app.Activity;

public class AdManager {

    public interface AdCallback {
        void onComplete();
    }

    // the banner network "1".."4", and the native one
    public static String bannerNetwork = "0";
    public static String nativePlatform = "0";
    // banner / native counters
    public static int bannerRetryCount = 0;
    public static int bannerErrorCount = 0;
    public static int bannerLoadCount = 0;
    public static int bannerFailCount = 0;
    public static int bannerRequestCount = 0;
    public static int bannerCount = 0;
    public static int bannerSlot = 0;
    public static int interstitialSlot = 0;
    public static int impressionCount = 0;
    public static int requestCount = 0;
    public static int adRetryCount = 0;
    public static int adRetry = 0;
    public static int adIndex = 0;
    public static int adCounter = 0;
    public static int adShowCount = 0;
    public static int adClickCount = 0;
    public static int adAttemptCount = 0;
    public static int nativeAdmobCount = 0;
    public static int nativeLoadCount = 0;
    // network-4 banner and custom native flags
    public static boolean isNetworkFourBanner = false;
    public static boolean customNativeEnabled = false;
    // the two banner views each screen pauses, resumes and destroys, and the native ad (never created here)
    public static AdController bannerAd;
    public static AdController secondBannerAd;
    public static AdController nativeAd;

    // SDK start-up
    public static void initAds(Activity activity) { }

    // full-screen, rewarded and video ads: no ad, go on at once
    public static void showInterstitial(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showRewarded(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showVideoAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdThen(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdThenCallback(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdWithCallback(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdOnClick(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showDialogAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showFrameUnlockAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showFullScreenAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showInterstitialThenRun(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showSaveAd(Activity activity, AdCallback callback) { callback.onComplete(); }

    // banners for networks 1..4 into R.id.rlay_ad: nothing is shown
    public static void showNetworkOneBanner(Activity activity, String size) { }
    public static void showNetworkTwoBanner(Activity activity, String unitId, String size) { }
    public static void showNetworkThreeBanner(Activity activity, String unitId, String size) { }
    public static void showNetworkFourBanner(Activity activity, String size) { }

    // natives into R.id.rlay_native: nothing is shown
    public static void loadAdmobNative(Activity activity) { }
    public static void loadPlatformFourNative(Activity activity) { }
    public static void loadPlatformTwoNative(Activity activity, String unitId) { }
    public static void loadPlatformThreeNative(Activity activity, String unitId) { }
}
