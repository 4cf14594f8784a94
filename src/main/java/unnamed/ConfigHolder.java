package unnamed;

public final class ConfigHolder implements SettingsProvider {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public final SettingsProvider instanceProvider;

    public ConfigHolder() {
        SettingsProvider provider = SettingsProviders.ofInstance(new DefaultConfigSettings());
        // Settings come from a memoized provider that wraps one DefaultConfigSettings instance.
        instanceProvider = SettingsProviders.memoize(provider);
    }

    public static boolean isAvailable() {
        return ConfigHolder.INSTANCE.getSettings().isEnabled();
    }

    @Override
    public final ConfigSettings getSettings() {
        // The cast throws ClassCastException if the provider yields another type.
        return (ConfigSettings) instanceProvider.getSettings();
    }
}
