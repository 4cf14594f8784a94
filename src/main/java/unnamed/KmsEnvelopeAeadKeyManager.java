/*
 * Tink key manager for KmsEnvelopeAeadKey. It gives the type URL, marks the key material as REMOTE
 * and version-checks keys. Aead primitives come from KmsEnvelopeAeadPrimitiveFactory and new keys
 * from KmsEnvelopeAeadKeyFactory.
 */
package unnamed;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadKeyManager extends KeyTypeManager {
    public KmsEnvelopeAeadKeyManager() {
        super(KmsEnvelopeAeadKey.class, new KmsEnvelopeAeadPrimitiveFactory(Aead.class));
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final KeyMaterialType keyMaterialType() {
        // REMOTE tells Tink that the key material is held outside the process rather than inside
        // the key proto.
        return KeyMaterialType.REMOTE;
    }

    @Override
    public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
        // Accepts only version 0; validateVersion throws GeneralSecurityException for a negative
        // version or any version above 0.
        Validators.validateVersion(((KmsEnvelopeAeadKey) message).getVersion(), 0);
    }

    @Override
    public final ProtoMessage parseKey(ByteSequence bytes) {
        // Parses the bytes as a KmsEnvelopeAeadKey using the ParseRegistry returned by
        // ParseRegistry.empty().
        return KmsEnvelopeAeadKey.parseFrom(bytes, ParseRegistry.empty());
    }

    @Override
    public final KeyFactory keyFactory() {
        return new KmsEnvelopeAeadKeyFactory(this, KmsEnvelopeAeadKeyFormat.class);
    }
}
