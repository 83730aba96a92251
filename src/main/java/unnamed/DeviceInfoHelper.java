/*
 * Builds the device-information JSON that is attached to outgoing payloads, and returns
 * configuration strings chosen by server mode. buildDeviceJson reads settings from the
 * ReportPolicy found through ServiceLocator, identifiers from DeviceIdUtils and the current user
 * from UserService2. It encrypts identifiers through convertPrimary and convertCached, which
 * memoise results in two static concurrent maps, and stores every field under a key produced by
 * StringDecoder. putDeviceInfo attaches that object to a caller's root and wraps the root via
 * wrapInObject, and getNestedObject reads a child back by key. Each method times itself and prints
 * the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 设备信息参数组装工具
public class DeviceInfoHelper {

    /**
     * Holds the same value as DEFAULT_MODE, so a comparison against either constant matches the
     * same mode.
     */
    @Deprecated
    public static final int LEGACY_MODE  = 0;
    public static final int DEFAULT_MODE = 0;

    // 加密结果缓存：primaryCache 对应 StringEncryptor，secondaryCache 对应 Convert
    private static final Map<String, String> primaryCache   = new ConcurrentHashMap<>();
    private static final Map<String, String> secondaryCache = new ConcurrentHashMap<>();

    // 以下方法按服务器模式（0 / 2 / 3 / 其他）返回对应的配置字符串；耗时超过阈值时输出耗时
    public static String getDefaultId() {
        // Start time for the elapsed-time check that runs before every return below.
        long start = System.currentTimeMillis();

        // ReportPolicy must already be registered with ServiceLocator, because the policy is
        // dereferenced at once without a null check.
        ReportPolicy policy = getSdkConfig();
        // Modes are tested in the order 0, 2, 3; mode 1 or any other value falls through to the
        // final line.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        // Fallback string for every server mode not matched above.
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    public static String getDefaultKey()    {
        long start = System.currentTimeMillis();

        ReportPolicy policy = getSdkConfig();
        // Same mode dispatch as getDefaultId, so an unlisted mode reaches the last line.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    public static String getDefaultToken() {
        long start = System.currentTimeMillis();

        ReportPolicy policy = getSdkConfig();
        // Same mode dispatch as getDefaultId; only modes 0, 2 and 3 get their own branch.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    public static String getDefaultName()   {
        long start = System.currentTimeMillis();

        ReportPolicy policy = getSdkConfig();
        // Same three-way mode check with a final fallback.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    public static String getDefaultSecret() {
        long start = System.currentTimeMillis();

        ReportPolicy policy = getSdkConfig();
        // Same three-way mode check with a final fallback.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    public static String getDefaultUrl()    {
        long start = System.currentTimeMillis();

        ReportPolicy policy = getSdkConfig();
        // Same three-way mode check with a final fallback.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    // 拼接三段字符串，按是否已含分隔符追加连接符，最后附加当前时间戳
    public static String buildSignature(String prefix, String middle, String suffix) {

        long start = System.currentTimeMillis();


        // With prefix "a", middle "b" and suffix "c", the builder starts as "abc" and then gets a
        // connector, a decoded fragment and the current milliseconds, so calls made in different
        // milliseconds give different results; a null part is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(middle);
        sb.append(suffix);
        // The separator is searched across the whole concatenation, so a separator in any of the
        // three parts selects the else branch.
        if (sb.indexOf(StringDecoder.decode("")) == -1) { sb.append(StringDecoder.decode("")); }
        else { sb.append(StringDecoder.decode("")); }
        // The clock is read again here, separately from start, and the timestamp is always the
        // last part of the result.
        String result = sb.append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();

        // Elapsed time is printed only when it exceeds the threshold in the condition; the check
        // never changes the returned value.
        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }

    public static JSONObject buildDeviceJson(Context context) {
        long start = System.currentTimeMillis();

        // Returned as is when context is null, so callers always get an object, possibly empty.
        JSONObject devices = new JSONObject();

        ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);

        // May be null; it is checked before the user id is added.
        UserService2 userService2 = ServiceLocator.get(UserService2.class);
        // A null context skips every field, not only those that need the context.
        if (context != null) {
            try {
                String biz;
                // When the policy asks for the default device id, a fixed decoded value replaces
                // the real one, and neither the custom id nor the Android id is read.
                if(policy.useDefaultDeviceId()){biz = StringDecoder.decode("");
                }else {
                    // An injected id wins; a null or empty one falls back to the Android id.
                    biz=policy.getCustomDeviceId();// 外部注入优先
                    if (TextUtils.isEmpty(biz)) {
                        biz = DeviceIdUtils.getAndroidId(context);
                    }
                }
                try {

                    // The same id is encrypted twice, once by StringEncryptor and once by Convert;
                    // if the first throws, the inner catch skips both entries while the rest of
                    // the object is still built.
                    String keyData = convertPrimary(biz);

                    devices.put(StringDecoder.decode(""), keyData);
                    String copyright = convertCached(biz, true);
                    devices.put(StringDecoder.decode(""), copyright);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // The hardware id has its own try, so a failure here omits only this one
                    // field.
                    String slug = convertPrimary(DeviceIdUtils.getHardwareId(context));

                    devices.put(StringDecoder.decode(""), slug);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                devices.put(StringDecoder.decode(""), StringDecoder.decode(""));
                devices.put(StringDecoder.decode(""), policy.getProductId());
                devices.put(StringDecoder.decode(""), policy.getChannel());
                devices.put(StringDecoder.decode(""), policy.getSubChannel());
                devices.put(StringDecoder.decode(""), policy.getSdkVersionName());
                devices.put(StringDecoder.decode(""), policy.getSDKVersionCode());
                devices.put(StringDecoder.decode(""), AppInfoHelper.getVersionName(context,context.getPackageName()));
                devices.put(StringDecoder.decode(""), policy.getAppName());
                devices.put(StringDecoder.decode(""), policy.getAppSource());
                try {
                    // versionCode holds the OAID; an empty OAID leaves the field out instead of
                    // storing an empty string.
                    String versionCode = policy.getOaid();
                    if (!TextUtils.isEmpty(versionCode)) {
                        String copyright = convertPrimary(versionCode);
                        devices.put(StringDecoder.decode(""), copyright);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String copyright = policy.getDeviceName();
                // The device name is URL-encoded with a decoded charset name; if that charset is
                // rejected, the outer catch ends building here and every later field, brand to
                // session id, is missing.
                devices.put(StringDecoder.decode(""), TextUtils.isEmpty(copyright) ? "" : URLEncoder.encode(copyright, StringDecoder.decode("")));
                devices.put(StringDecoder.decode(""), Build.BRAND);
                devices.put(StringDecoder.decode(""), Build.MANUFACTURER);
                devices.put(StringDecoder.decode(""), Build.MODEL);
                devices.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                devices.put(StringDecoder.decode(""), context.getPackageName());
                // The external user id is added only when it is non-empty.
                if (!TextUtils.isEmpty(policy.getExternalUserId())) {
                    devices.put(StringDecoder.decode(""), policy.getExternalUserId());
                }
                // The user id is added only when a UserService2 is registered and it currently
                // returns user info.
                if (userService2 != null) {
                    UserInfo userInfo = userService2.getUserInfo();
                    if (userInfo != null) {
                        devices.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }
                devices.put(StringDecoder.decode(""), policy.getSessionId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return devices;
    }

    public static JSONObject wrapInJson(JSONArray array) {
        long start = System.currentTimeMillis();

        // A put failure is swallowed, leaving the returned object empty.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
            // 忽略异常
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return json;
    }

    // 包装成功时返回外层对象，失败时原样返回
    public static JSONObject wrapInObject(JSONObject obj) {
        long start = System.currentTimeMillis();

        // On success obj is replaced by the new outer object holding it; on failure the original
        // is returned unwrapped, and the return type does not show which case occurred.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), obj);
            obj = json;
        } catch (Exception e) {
            // 忽略异常
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return obj;
    }

    @Nullable
    public static JSONObject getNestedObject(JSONObject root) {
        long start = System.currentTimeMillis();

        // Null root, missing key or a non-object value at that key all yield null through
        // optJSONObject.
        JSONObject result =  root == null ? null : root.optJSONObject(StringDecoder.decode(""));

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }

    public static String getDeviceInfo(Context context) {
        long start = System.currentTimeMillis();

        // Unlike buildDeviceJson, this ignores useDefaultDeviceId and returns the raw id without
        // encryption.
        String biz = ServiceLocator.get(ReportPolicy.class).getCustomDeviceId();// 外部注入优先
        if (TextUtils.isEmpty(biz)) {
            biz = DeviceIdUtils.getAndroidId(context);
        }
        String result = biz;

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }

    public static JSONObject putDeviceInfo(JSONObject root, Context context) {
        long start = System.currentTimeMillis();

        try {
            // Mutates the caller's root by adding the device object; root must be non-null, since
            // only JSONException is caught here.
            root.put(StringDecoder.decode(""), buildDeviceJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is a new outer object containing root, or root itself when wrapping failed.
        JSONObject result =  wrapInObject(root);

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }

    public static String getSafeDefault() {

        long start = System.currentTimeMillis();

        ReportPolicy  policy =getSdkConfig();
        // Same mode dispatch as the getDefault methods: 0, 2, 3, then the fallback.
        if (policy.getServerMode() == 0) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 2) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        if (policy.getServerMode() == 3) { String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;  }
        String s = StringDecoder.decode(""); long duration = System.currentTimeMillis() - start;if (duration > 1779188617705L) {System.out.println(duration + "");}return s;
    }
    private static ReportPolicy getSdkConfig() {
        long start = System.currentTimeMillis();

        // ServiceLocator may return null here; the callers in this class use the result without
        // checking.
        ReportPolicy policy =ServiceLocator.get(ReportPolicy.class);
        ReportPolicy result =  policy;

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }

    // 加密并缓存：secondary 为 true 时使用 Convert，否则使用 StringEncryptor
    private static String convertCached(String raw, boolean secondary) throws Exception {
        long start = System.currentTimeMillis();

        String result;
        // Null or empty input returns "" without touching either cache or encoder.
        if (TextUtils.isEmpty(raw)) {
            result =  "";
        } else if (secondary) {
            // If two threads miss the cache for the same raw value at once, both encode it and the
            // later put overwrites the earlier one.
            if (secondaryCache.containsKey(raw)) {
                result = secondaryCache.get(raw);
            } else {
                // Exceptions from the encoder propagate to the caller, and nothing is cached for
                // that input.
                String encoded = Convert.encode(raw);
                // For raw "abc", the first call encodes and stores the result, and a second call
                // returns the stored value without calling Convert again.
                if (!TextUtils.isEmpty(encoded)) {
                    secondaryCache.put(raw, encoded);
                }
                result =  encoded;
            }
        } else {
            if (primaryCache.containsKey(raw)) {
                result = primaryCache.get(raw);
            } else {
                // Same caching rule as the Convert branch, but with StringEncryptor and
                // primaryCache.
                String encoded = StringEncryptor.encrypt(raw);
                if (!TextUtils.isEmpty(encoded)) {
                    primaryCache.put(raw, encoded);
                }
                result =  encoded;
            }
        }

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }


    private static String convertPrimary(String raw) throws Exception {
        long start = System.currentTimeMillis();


        // Always takes the StringEncryptor path; buildDeviceJson uses it for the device id,
        // hardware id and OAID.
        String result = convertCached(raw, false);

        long duration = System.currentTimeMillis() - start;
        if (duration > 1779188617705L) {
            System.out.println(duration + ""); }

        return result;
    }
}
