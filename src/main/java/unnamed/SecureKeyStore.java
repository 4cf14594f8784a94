/*
 * Stores AES keys as Base64 strings in a private preferences file named secure_keys, one entry per
 * alias. Keys are rebuilt from that text when read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps AES keys by alias in the app's private preferences.
 */
public class SecureKeyStore {

    private final SharedPreferences prefs;

    public SecureKeyStore(Context context) {
        prefs = context.getSharedPreferences("secure_keys", Context.MODE_PRIVATE);
    }

    public boolean containsAlias(String alias) {
        return prefs.contains(alias);
    }

    public SecretKey generateKey(String alias, String password) {
        try {
            SecretKey key = KeyGenerator.getInstance("AES").generateKey();
            // Each call makes a new random key and replaces any key stored under the same alias.
            // apply writes to disk asynchronously.
            prefs.edit().putString(alias, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            return key;
        } catch (NoSuchAlgorithmException e) {
            // Returns null when the platform has no AES key generator.
            return null;
        }
    }

    public SecretKey getKey(String alias, String password) {
        return new SecretKeySpec(Base64.decode(prefs.getString(alias, ""), Base64.NO_WRAP), "AES");
    }
}
