// Stand-in: minimal declaration of an outside library type used by unnamed/KeyPairGeneratorFactory.java; no served package fits.
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface SecurityEngineFactory {
    Object getKeyPairGenerator(String algorithm, Provider provider) throws GeneralSecurityException;
}
