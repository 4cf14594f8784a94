// Stand-in: minimal declaration of an outside library type used by unnamed/ForwardingObserver.java; no served package fits.
package unnamed;

public class Upstream {}
