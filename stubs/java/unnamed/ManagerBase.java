// Stand-in: minimal declaration of an outside library type used by unnamed/AbstractKeyManager.java; no served package fits.
package unnamed;

public interface ManagerBase {
    ObjectSource getSource();
    class Config {}
    class Environment {}
    class Options {}
}
