// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyManager.java; no served package fits.
package unnamed;

public class ByteSequence {}
