// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) payload codec. Its scheme and keys are the
// SDK's own and not known here, so like the app's hidden-string decoders it gives its input back as it is.
package com.yao.guang.convert;

public final class Convert {
    private Convert() {
    }

    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    /** The device JSON as the encrypted body string: here its text as it is. */
    public static String convertEncrypted(org.json.JSONObject json) {
        return encode(json.toString());
    }

    /** The device JSON as the plain body string. */
    public static String convertPlain(org.json.JSONObject json) {
        return json.toString();
    }
}
