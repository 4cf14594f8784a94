/*
 * Abstract base that makes subclasses supply an ObjectSource and build a ManagedObject from a
 * Config, an Environment and Options.
 */
package unnamed;

public abstract class AbstractKeyManager implements ManagerBase {
    @Override
    public abstract ObjectSource getSource();

    public abstract ManagedObject newInstance(Config config, Environment environment, Options options);
}
