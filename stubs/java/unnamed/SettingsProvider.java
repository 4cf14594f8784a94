// Stand-in: minimal declaration of an outside library type used by unnamed/ConfigHolder.java; no served package fits.
package unnamed;

public interface SettingsProvider {
    Object getSettings();
}
