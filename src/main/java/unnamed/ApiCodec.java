package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base fields of every API request (none besides those QuotesHelper adds) and the encoding of the
 * "data" form field: Base64 of the UTF-8 JSON text.
 */
public class ApiCodec {

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
