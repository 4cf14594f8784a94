// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyFormatBuilder.java; no served package fits.
package unnamed;

public class Policy {}
