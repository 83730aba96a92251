// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) RSA helper: decrypts Base64 data with a
// Base64 PKCS#8 private key through javax.crypto.
package com.yao.guang.convert;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public final class ConvertR {
    private static final int BLOCK = 128;

    private ConvertR() {
    }

    /** The plain text, or "" when the data or the key is unusable. */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] input = Base64.decode(data, Base64.DEFAULT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += BLOCK) {
                out.write(cipher.doFinal(input, offset, Math.min(BLOCK, input.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return "";
        }
    }
}
