package unnamed;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements SecurityEngineFactory {
    @Override
    public final Object getKeyPairGenerator(String str, Provider provider) throws NoSuchAlgorithmException {
        // Without a provider, the most preferred installed provider that supports the algorithm is
        // used.
        if (provider == null) {
            return KeyPairGenerator.getInstance(str);
        }
        return KeyPairGenerator.getInstance(str, provider);
    }
}
