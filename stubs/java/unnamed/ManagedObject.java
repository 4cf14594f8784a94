// Stand-in: minimal declaration of an outside library type used by unnamed/AbstractKeyManager.java; no served package fits.
package unnamed;

public class ManagedObject {}
