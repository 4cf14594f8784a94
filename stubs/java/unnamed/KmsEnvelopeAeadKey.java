// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyManager.java; no served package fits.
package unnamed;

public class KmsEnvelopeAeadKey extends ProtoMessage {
    public static KmsEnvelopeAeadKey parseFrom(ByteSequence bytes, ParseRegistry registry) { return new KmsEnvelopeAeadKey(); }
    public int getVersion() { return 0; }
}
