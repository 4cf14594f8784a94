/*
 * Gives the process one shared ConfigSettings. INSTANCE builds a DefaultConfigSettings in its
 * constructor and memoizes it, so every get returns that same object. isAvailable reports that
 * object's isEnabled flag.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ConfigHolder implements Supplier {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public final Supplier instanceProvider;

    public ConfigHolder() {
        Supplier provider = Suppliers.ofInstance(new DefaultConfigSettings());
        instanceProvider = Suppliers.memoize(provider);
    }

    public static boolean isAvailable() {
        return ConfigHolder.INSTANCE.get().isEnabled();
    }

    @Override
    public final ConfigSettings get() {
        return (ConfigSettings) instanceProvider.get();
    }
}
