// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyFormatBuilder.java; no served package fits.
package unnamed;

public abstract class AbstractMessageBuilder {
    protected Object instance;
    protected boolean isBuilt;

    protected AbstractMessageBuilder(Object defaultInstance) {
        instance = defaultInstance;
    }
    protected void copyOnWrite() {}
}
