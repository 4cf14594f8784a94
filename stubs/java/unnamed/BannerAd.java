// Stand-in for the ad SDK's banner view (an AdView-like holder): the ads are not rebuilt, so it does nothing.
package unnamed;

public class BannerAd {

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
