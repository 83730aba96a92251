/*
 * Signs a JSON request body in place: the SHA-256 digest of the body's text is written back into
 * the same object under "sign" as 64 lowercase hex characters.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs a request body: adds the SHA-256 digest (hex) of its content under "sign". */
public final class SignHelper {
    private SignHelper() {
    }

    public static void sign(JSONObject body) throws JSONException {
        // Any earlier signature is dropped first, so the digest covers only the content and
        // signing the same body twice gives the same value.
        body.remove("sign");
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatting a Byte with %x uses its unsigned value, so -1 becomes "ff" and 10
                // becomes "0a".
                hex.append(String.format("%02x", b));
            }
            body.put("sign", hex.toString());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this checked exception is rethrown as
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
