// Stand-in: minimal declaration of an outside library type used by unnamed/ConfigHolder.java; no served package fits.
package unnamed;

public final class SettingsProviders {
    public static SettingsProvider ofInstance(final Object value) {
        return new SettingsProvider() {
            @Override
            public Object getSettings() {
                return value;
            }
        };
    }

    public static SettingsProvider memoize(SettingsProvider provider) { return provider; }
}
