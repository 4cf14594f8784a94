// Stand-in for the ad helper: the "may we show ads" gate is whether a network is connected; the top promo
// ("qureka") image loaders show nothing, since ads are not rebuilt.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

public class AppUtils {

    public static boolean openAdHandled;

    public static boolean canShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAdAllowed(Context context) { return canShowAds(context); }
    public static boolean isOnline(Context context) { return canShowAds(context); }
    public static boolean isNetworkConnected(Context context) { return canShowAds(context); }
    public static boolean isNetworkAvailable(Context context) { return canShowAds(context); }
    public static boolean isEnabled(Context context) { return canShowAds(context); }
    public static boolean isConnected(Context context) { return canShowAds(context); }
    public static boolean canLoadAds(Context context) { return canShowAds(context); }
    public static boolean shouldShowAds(Context context) { return canShowAds(context); }
    public static boolean isTopQuizEnabled(Context context) { return canShowAds(context); }

    public static void loadTopAd(Activity activity, ImageView imageView) { }
    public static void showTopAd(Activity activity, ImageView imageView) { }
    public static void loadImage(Activity activity, ImageView imageView) { }
    public static void showTopPromo(Activity activity, ImageView imageView) { }
    public static void loadTopQuizIcon(Activity activity, ImageView imageView) { }
    public static void showQurekaImage(Activity activity, ImageView imageView) { }
}
