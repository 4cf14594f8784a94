// Stand-in: minimal declaration of an outside library type used by unnamed/MediaPlaybackService.java; no served package fits.
package unnamed;

public interface MediaPlaybackCallback {}
