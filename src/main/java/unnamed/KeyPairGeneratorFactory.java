/*
 * Lets Tink's EngineWrapper create KeyPairGenerator instances. With a null provider the default
 * JCA provider search picks the implementation; otherwise the given provider must supply the
 * algorithm, or NoSuchAlgorithmException propagates.
 */
package unnamed;

import com.google.crypto.tink.subtle.EngineWrapper;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements EngineWrapper {
    @Override
    public final Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
        }
        return KeyPairGenerator.getInstance(algorithm, provider);
    }
}
