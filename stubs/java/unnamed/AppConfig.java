// Stand-in for the app's remote config (ad and app settings fetched at start in the original): fixed values.
// The content server's base URL is the string resource server_url, or the system property garden.base_url when set.
// Ads, banners, natives and the top promo are off (0); colours are white; ad unit ids are empty.
package unnamed;

import android.content.Context;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

public class AppConfig {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getBaseUrl() {
        String url = System.getProperty("garden.base_url");
        return url != null ? url : appContext.getString(R.string.server_url);
    }

    public static String getContactEmail() {
        return appContext.getString(R.string.contact_email);
    }

    // server category ids
    public static String getFrameCategoryId() { return "1"; }
    public static String getEditorCategoryId() { return "2"; }
    public static String getWallpaperCategoryId() { return "3"; }
    public static String getAppKey() { return "4"; }

    // ad / banner / native / top promo switches (1 = on)
    public static int getAdsEnabled() { return 0; }
    public static int getBannerStatus() { return 0; }
    public static int getNativeStatus() { return 0; }
    public static int getTopQurekaStatus() { return 0; }

    // banner and native background colours
    public static String getBannerBackgroundColor() { return "#FFFFFF"; }
    public static String getNativeBackgroundColor() { return "#FFFFFF"; }

    // ad unit ids
    public static String getNetworkTwoBannerId() { return ""; }
    public static String getNetworkThreeBannerId() { return ""; }
    public static String getPlatformTwoNativeId() { return ""; }
    public static String getPlatformThreeNativeId() { return ""; }
}
