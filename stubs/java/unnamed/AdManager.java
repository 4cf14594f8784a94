// Stand-in for the ad SDK wrapper: ads are not rebuilt. Every "show an ad, then go on" call runs its callback at once,
// as if the ad had closed; banner and native loaders show nothing. Each name below is one the app's callers use.
package unnamed;

import android.app.Activity;

public class AdManager {

    public interface AdCallback {
        void onComplete();
    }

    // network choice "1".."4" per screen
    public static String bannerType = "0";
    public static String bannerAdType = "0";
    public static String bannerNetwork = "0";
    public static String bannerPlatform = "0";
    public static String adType = "0";
    public static String adTypeValue = "0";
    public static String adNetwork = "0";
    public static String adProvider = "0";
    public static String adPlatform = "0";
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
    // network-4 / house banner flags
    public static boolean isBannerTypeFour = false;
    public static boolean customBannerActive = false;
    public static boolean customBannerEnabled = false;
    public static boolean customNativeEnabled = false;
    public static boolean isHouseBanner = false;
    public static boolean bannerFlag = false;
    public static boolean appLovinBannerEnabled = false;
    public static boolean bannerTypeFourLoading = false;
    public static boolean bannerType4Active = false;
    public static boolean isPlatform4Banner = false;
    public static boolean useDefaultBanner = false;
    public static boolean forceBanner = false;
    public static boolean fourthAdEnabled = false;
    public static boolean platformFourBannerRequested = false;
    public static boolean nativeEnabled = false;
    public static boolean useInlineAd = false;
    // banner and ad view holders (never created here)
    public static BannerAd bannerAd;
    public static BannerAd secondBannerAd;
    public static AdController bannerController;
    public static AdController interstitialController;
    public static AdController bannerAdController;
    public static AdController secondaryAdController;
    public static AdController interstitialAdController;
    public static AdController secondBannerController;
    public static AdController primaryAdView;
    public static AdController secondaryAdView;
    public static AdController firstAdView;
    public static AdController secondAdView;
    public static AdController firstAdController;
    public static AdController secondAdController;
    public static AdController firstBanner;
    public static AdController secondBanner;
    public static AdController primaryBanner;
    public static AdController secondaryBanner;
    public static AdController bannerView;
    public static AdController secondBannerView;
    public static AdController nativeBannerAd;
    public static AdController interstitialAd;
    public static AdController nativeAd;

    // SDK start-up / preload
    public static void initAds(Activity activity) { }
    public static void init(Activity activity) { }
    public static void prepareAds(Activity activity) { }
    public static void loadAds(Activity activity) { }
    public static void showInterstitial(Activity activity) { }

    // full-screen, rewarded and video ads: no ad, go on at once
    public static void showInterstitial(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showRewarded(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showVideoAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdThenRun(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdThen(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdThenCallback(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdWithCallback(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showAdOnClick(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showDialogAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showFrameUnlockAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showFullScreenAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showInterstitialAd(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showInterstitialThenRun(Activity activity, AdCallback callback) { callback.onComplete(); }
    public static void showSaveAd(Activity activity, AdCallback callback) { callback.onComplete(); }

    // banners for networks 1..4 into R.id.rlay_ad: nothing is shown
    public static void showBannerTypeOne(Activity activity, String size) { }
    public static void showBannerTypeFour(Activity activity, String size) { }
    public static void loadBanner(Activity activity, String size) { }
    public static void loadCustomBanner(Activity activity, String size) { }
    public static void loadBannerAd(Activity activity, String size) { }
    public static void loadHouseBanner(Activity activity, String size) { }
    public static void showAdmobBanner(Activity activity, String size) { }
    public static void showNativeBanner(Activity activity, String size) { }
    public static void showBanner(Activity activity, String size) { }
    public static void loadAppLovinBanner(Activity activity, String size) { }
    public static void showDefaultBanner(Activity activity, String size) { }
    public static void loadNetworkOneAd(Activity activity, String size) { }
    public static void loadNetworkFourAd(Activity activity, String size) { }
    public static void loadPlatformOneBanner(Activity activity, String size) { }
    public static void loadPlatformFourBanner(Activity activity, String size) { }
    public static void showFirstAd(Activity activity, String size) { }
    public static void showFourthAd(Activity activity, String size) { }
    public static void loadBannerType1(Activity activity, String size) { }
    public static void loadBannerType4(Activity activity, String size) { }
    public static void loadBannerTypeOne(Activity activity, String size) { }
    public static void loadBannerTypeFour(Activity activity, String size) { }
    public static void showBannerAdmob(Activity activity, String size) { }
    public static void showBannerNetwork4(Activity activity, String size) { }
    public static void showBanner1(Activity activity, String size) { }
    public static void showBanner4(Activity activity, String size) { }
    public static void showBannerTypeTwo(Activity activity, String unitId, String size) { }
    public static void showBannerTypeThree(Activity activity, String unitId, String size) { }
    public static void loadBannerWithUnit(Activity activity, String unitId, String size) { }
    public static void loadAltBannerWithUnit(Activity activity, String unitId, String size) { }
    public static void loadBannerAdWithId(Activity activity, String unitId, String size) { }
    public static void loadBannerAdWithPlacement(Activity activity, String unitId, String size) { }
    public static void showAdmobBanner(Activity activity, String unitId, String size) { }
    public static void showFacebookBanner(Activity activity, String unitId, String size) { }
    public static void showStartAppBanner(Activity activity, String unitId, String size) { }
    public static void showBannerWithId(Activity activity, String unitId, String size) { }
    public static void showAltBanner(Activity activity, String unitId, String size) { }
    public static void loadNetworkTwoAd(Activity activity, String unitId, String size) { }
    public static void loadNetworkThreeAd(Activity activity, String unitId, String size) { }
    public static void loadPlatformTwoBanner(Activity activity, String unitId, String size) { }
    public static void loadPlatformThreeBanner(Activity activity, String unitId, String size) { }
    public static void showSecondAd(Activity activity, String unitId, String size) { }
    public static void showThirdAd(Activity activity, String unitId, String size) { }
    public static void loadBannerType2(Activity activity, String unitId, String size) { }
    public static void loadBannerType3(Activity activity, String unitId, String size) { }
    public static void loadBannerTypeTwo(Activity activity, String unitId, String size) { }
    public static void loadBannerTypeThree(Activity activity, String unitId, String size) { }
    public static void loadSecondaryBanner(Activity activity, String unitId, String size) { }
    public static void loadTertiaryBanner(Activity activity, String unitId, String size) { }
    public static void showBannerNetwork2(Activity activity, String unitId, String size) { }
    public static void showBannerNetwork3(Activity activity, String unitId, String size) { }
    public static void showBanner2(Activity activity, String unitId, String size) { }
    public static void showBanner3(Activity activity, String unitId, String size) { }

    // natives into R.id.rlay_native: nothing is shown
    public static void loadAdmobNative(Activity activity) { }
    public static void loadPlatformFourNative(Activity activity) { }
    public static void loadPlatformTwoNative(Activity activity, String unitId) { }
    public static void loadPlatformThreeNative(Activity activity, String unitId) { }
}
