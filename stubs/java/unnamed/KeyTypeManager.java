// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyManager.java; no served package fits.
package unnamed;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

import java.security.GeneralSecurityException;

public abstract class KeyTypeManager {
    protected KeyTypeManager(Class<?> keyClass, Object... primitiveFactories) {}
    public abstract String getKeyType();
    public abstract KeyMaterialType keyMaterialType();
    public abstract void validateKey(ProtoMessage key) throws GeneralSecurityException;
    public abstract ProtoMessage parseKey(ByteSequence bytes);
    public abstract KeyFactory keyFactory();
    public static class KeyFactory {}
}
