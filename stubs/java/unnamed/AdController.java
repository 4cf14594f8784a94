// Stand-in for the ad SDK's ad view controller: the same no-op pause/resume/destroy holder as BannerAd.
package unnamed;

public class AdController extends BannerAd {
}
