// Stand-in: minimal declaration of an outside library type used by unnamed/Callback.java; no served package fits.
package unnamed;

public class Completion<T> {}
