// Stand-in: minimal declaration of an outside library type used by unnamed/AbstractResult.java; no served package fits.
package unnamed;

public class Origin {}
