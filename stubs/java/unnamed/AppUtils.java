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

    public static void showQurekaImage(Activity activity, ImageView imageView) { }
}
