/*
 * Reads the first signing certificate of the running package, hashes its encoded form with a named
 * MessageDigest algorithm and renders the hash as colon-separated uppercase hex pairs.
 * getSignatureDigest produces that string for both public methods, and bytesToHex is its only
 * formatter. reportDevice runs only when AppManager2 reports the feature enabled; it posts the
 * digest with the device name and app key as JSON and logs how the server replied. checkSignature
 * passes the digest through Convert.encode and compares it with an expected value, returning false
 * on empty input or on any failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用检测辅助类
 */

public final class AppSignatureUtils {


    /**
     * Each constant is computed once by StringCipher.decrypt, when the interface is first
     * initialized.
     */
    public interface Keys {
        String KEY_PRIMARY = StringCipher.decrypt("");
        String KEY_SECONDARY = StringCipher.decrypt("");
        String KEY_TERTIARY = StringCipher.decrypt("");
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so 0xAB becomes "ffffffab"; keeping the
     * last two characters restores "ab". Example: {0x1F, 0xAB} gives "1F:AB". An empty array gives
     * an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        final long starts = System.currentTimeMillis();
        StringBuilder hexString = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i]);
            int len = hex.length();
            if (len == 1) {
                // A single hex digit is prefixed with a StringCipher value so that each byte takes
                // two characters.
                hex = StringCipher.decrypt("") + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len);
            }
            hexString.append(hex.toUpperCase());
            // The colon goes only between bytes, so there is no trailing separator.
            if (i < bytes.length - 1) {
                hexString.append(':');
            }
        }
        String nrt = hexString.toString();
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616519L)
            System.out.println(nn + "");
        return nrt;
    }


    /**
     * The digest argument is the algorithm name given to MessageDigest.getInstance. A missing
     * package, certificate type or algorithm throws, and both callers catch Exception. Only
     * signatures[0] is read, so with several signers the rest are ignored.
     */
    private static String getSignatureDigest(final Context application, final String digest) throws Exception {
        final long starts = System.currentTimeMillis();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
        byte[] cert = info.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        // The certificate type name comes from StringCipher, and the generated certificate is cast
        // to X509Certificate.
        CertificateFactory cf = CertificateFactory.getInstance(StringCipher.decrypt(""));
        X509Certificate c = (X509Certificate) cf.generateCertificate(input);

        MessageDigest md = MessageDigest.getInstance(digest);
        // The hash covers the whole encoded certificate, not just its public key.
        byte[] publicKey = md.digest(c.getEncoded());
        String hex = bytesToHex(publicKey);

        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616519L)
            System.out.println(nn + "");
        return hex;
    }

    /**
     * 向服务器上报当前项目应用的签名信息
     */

    public static void reportDevice(final Context application) {
        final long starts = System.currentTimeMillis();
        // With the feature off, nothing is read or sent.
        if (!AppManager2.isFeatureEnabled()) {
            long nn = System.currentTimeMillis() - starts;
            if (nn > 1779188616519L)
                System.out.println(nn + "");
            return;
        }
        try {
            String signatureDigest = getSignatureDigest(application, StringCipher.decrypt(""));

            JSONObject json = new JSONObject();
            try {

                json.put(StringCipher.decrypt(""), AppManager2.getDeviceName(AppManager2.getApplication()));
                json.put(StringCipher.decrypt(""), AppManager2.getAppKey());
                json.put(StringCipher.decrypt(""), signatureDigest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A ReportPolicy mode of 0 selects the first base value; any other mode selects the
            // second.
            String url = DeviceInfoHelper.buildSignature(ServiceLocator.get(ReportPolicy.class).getMode() == 0 ? StringCipher.decrypt("") : StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));
            ApiRequest2 request = (ApiRequest2) HttpClient.with(application).url(url).params(json).method(1).onSuccess(res -> {
                final long starts2 = System.currentTimeMillis();
                // Only a result field equal to 1 counts as success; a missing field defaults to -1
                // and is logged as a warning.
                int ret = res.optInt(StringCipher.decrypt(""), -1);
                if (ret == 1) {
                    AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else {
                    AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt(""), 2);
                }
                long nn2 = System.currentTimeMillis() - starts2;
                if (nn2 > 1779188616519L)
                    System.out.println(nn2 + "");
            }).onFail(error -> {
                final long starts2 = System.currentTimeMillis();
                AdLogger.error(StringCipher.decrypt(""), StringCipher.decrypt(""));
                long nn2 = System.currentTimeMillis() - starts2;
                if (nn2 > 1779188616519L)
                    System.out.println(nn2 + "");
            }).build();

            // Errors from the digest, URL building, request building or send are swallowed, so
            // reportDevice does not throw from these steps.
            request.send();
        } catch (Exception e) {//不关注异常
        }

        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616519L)
            System.out.println(nn + "");
    }


    public static boolean checkSignature(final Context application, final String secureSignature) {
        final long starts = System.currentTimeMillis();
        // The mode is set on every call, before validation, so it is set even when false is
        // returned.
        ModeManager.setMode(2);

        // A null or empty expected value is logged and rejected without reading the certificate.
        if (secureSignature == null || secureSignature.length() == 0) {
            AdLogger.error(null, StringCipher.decrypt(""));
            long nn = System.currentTimeMillis() - starts;
            if (nn > 1779188616519L)
                System.out.println(nn + "");
            return false;
        }
        try {
            String signatureDigest = getSignatureDigest(application, StringCipher.decrypt(""));
            // The comparison uses the encoded form, so secureSignature must come from the same
            // Convert.encode of this digest format.
            signatureDigest = Convert.encode(signatureDigest);

            boolean nrt = TextUtils.equals(signatureDigest, secureSignature);
            long nn = System.currentTimeMillis() - starts;
            if (nn > 1779188616519L)
                System.out.println(nn + "");
            return nrt;
        } catch (Exception e) {
            long nn = System.currentTimeMillis() - starts;
            if (nn > 1779188616519L)
                System.out.println(nn + "");
            return false;
        }
    }


}
