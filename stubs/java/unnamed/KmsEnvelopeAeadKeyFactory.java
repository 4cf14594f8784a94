// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyManager.java; no served package fits.
package unnamed;

public class KmsEnvelopeAeadKeyFactory extends KeyTypeManager.KeyFactory {
    public KmsEnvelopeAeadKeyFactory(KmsEnvelopeAeadKeyManager manager, Class<?> formatClass) {}
}
