/*
 * Builds ad tracking events as JSON and hands them to a dispatcher through one shared instance.
 * The public log methods each fix a numeric target type and forward to buildAndDispatch, some
 * through sendWithParams. buildAndDispatch collects base fields, the caller's key-values, a nested
 * map with the user's current city added, and session and event counts. dispatchEvent maps the
 * target type to a name, lifts one nested object into the top level and passes the result to
 * EventDispatcher. sendWithCallbacks takes a separate path through EventSender and only logs the
 * outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告打点上报组件（单例）
 */
public class AdReporter {

    /**
     * Set through double-checked locking in getInstance; volatile makes other threads see a fully
     * built object rather than a partly constructed one.
     */
    private static volatile AdReporter instance;
    private EventSender sender;
    private Context appContext;

    private AdReporter(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no Activity or
        // other short-lived context.
        this.appContext = context.getApplicationContext();
        this.sender = new EventSender(context.getApplicationContext());
    }

    /**
     * The context from the first call decides appContext and the sender; contexts passed on later
     * calls are ignored. The second null check inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static AdReporter getInstance(Context context) {
        long time = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter(context);
                }
            }
        }
        AdReporter reporter = instance;
        long delta = System.currentTimeMillis() - time;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
        return reporter;
    }

    /**
     * 核心方法：构建打点数据并立即分发
     * 
     * @param adId      广告ID
     * @param event     事件
     * @param pageId    页面ID
     * @param bizCode   业务码，大于 0 时才写入
     * @param eventType 事件类型值（0-6），决定分发目标
     * @param adUnit    广告单元
     * @param otherKvs  直接合并进打点数据的键值对
     * @param cityInfo  额外键值对，会补充当前城市后作为子对象写入
     */
    private void buildAndDispatch(String adId, String event, String pageId, int bizCode,
            int eventType, AdUnit adUnit, Map<String, Object> otherKvs,
            Map<String, Object> cityInfo) {

        long startTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        // Stays -1 when adId is not a decimal int: "123" gives 123, but "ad_1", "" or null give
        // -1, and the parse exception is swallowed.
        int adPkgItem = -1;
        try {
            adPkgItem = Integer.parseInt(adId);
        } catch (Exception e) {
            // ignore
        }
        try {
            // 基础字段
            data.put(StringCipher.decrypt(""), adPkgItem);
            data.put(StringCipher.decrypt(""), event);
            data.put(StringCipher.decrypt(""), eventType);
            data.put(StringCipher.decrypt(""), pageId);
            // A bizCode of 0 or less is written as an empty string, so 7 becomes "7" and 0 becomes
            // "".
            data.put(StringCipher.decrypt(""), bizCode > 0 ? String.valueOf(bizCode) : "");
            data.put(StringCipher.decrypt(""),
                    StringCipher.decrypt(TextUtils.equals(event, StringCipher.decrypt("")) ? "" : ""));

            // Caller pairs are put after the base fields, so a key that matches a base field
            // replaces its value.
            if (otherKvs != null) {
                for (Map.Entry<String, Object> entry : otherKvs.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
            // A null map is replaced so the city can still be added. A non-null map belongs to the
            // caller and is changed in place by the put below.
            if (cityInfo == null) {
                cityInfo = new HashMap<>();
            }
            // 当前用户信息
            UserService2 userService = ServiceLocator.get(UserService2.class);
            UserInfo userInfo = userService.getUserInfo();
            // Stays null when there is no user info; the city entry is still put into the map.
            String cityName = null;
            if (userInfo != null) {
                cityName = userInfo.getCurrentCity();
            }
            cityInfo.put(StringCipher.decrypt(""), cityName);

            // The map's entries are copied into a JSONObject and stored as a single nested value
            // under a decrypted key.
            JSONObject obj = new JSONObject(cityInfo);
            data.put(StringCipher.decrypt(""), obj);

            StatsProvider statsProvider = ServiceLocator.get(StatsProvider.class);
            int sessionCount = statsProvider.getSessionCount(appContext);
            // Counts are written only when positive, so a zero count leaves the field absent
            // rather than writing 0.
            if (sessionCount > 0) {
                data.put(StringCipher.decrypt(""), sessionCount);
            }

            int eventCount = statsProvider.getEventCount(appContext);
            if (eventCount > 0) {
                data.put(StringCipher.decrypt(""), eventCount);
            }

        } catch (JSONException e) {
            // A JSONException stops filling at the failing put, but the partly built data is still
            // dispatched below.
            e.printStackTrace();
        }
        // 分发事件
        dispatchEvent(data, eventType);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Chooses a target name from eventType, lifts one nested object to the top level and forwards
     * the result; data is changed in place.
     */
    private void dispatchEvent(@NonNull JSONObject data, int eventType) {
        long time = System.currentTimeMillis();
        String adPkg = "";
        // Values without a case leave adPkg as the empty string set above.
        switch (eventType) {
            case 0:
                adPkg = StringCipher.decrypt("");
                break;
            case 1:
                adPkg = StringCipher.decrypt("");
                break;
            case 3:
                adPkg = StringCipher.decrypt("");
                break;
            case 4:
                adPkg = StringCipher.decrypt("");
                break;
            case 5:
                adPkg = StringCipher.decrypt("");
                break;
            case 6:
                adPkg = StringCipher.decrypt("");
                break;
        }
        // An empty target name ends the call with nothing dispatched. This happens for an unlisted
        // eventType or for a decrypted name that is empty.
        if (TextUtils.isEmpty(adPkg)) {
            long delta = System.currentTimeMillis() - time;
            if (delta > 1779188611385L) {
                System.out.println(delta + "");
            }
            return;
        }
        // If a nested object sits under this decrypted key, it is removed and its entries are
        // copied to the top level, replacing same-named fields. The dispatcher therefore gets a
        // flat object.
        JSONObject extData = data.optJSONObject(StringCipher.decrypt(""));
        if (extData != null) {
            data.remove(StringCipher.decrypt(""));
            try {
                Iterator<String> commonKeys = extData.keys();
                while (commonKeys.hasNext()) {
                    String key = commonKeys.next();
                    data.put(key, extData.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Hands the context, target name and flattened data to the shared EventDispatcher.
        EventDispatcher.getInstance().dispatch(appContext, adPkg, data);
        long delta = System.currentTimeMillis() - time;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    /**
     * 不带额外子对象的打点
     */
    private void sendWithParams(String adId, String event, String pageId, int bizCode,
            int eventType, AdUnit adUnit, Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // Passes null extras, so the event still carries a nested map that holds only the current
        // city.
        buildAndDispatch(adId, event, pageId, bizCode, eventType, adUnit, otherKvs, null);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logEvent(AdUnit adUnit, String event, String pageId, int eventType,
            Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // The caller's eventType goes into the bizCode slot, and the fixed 1 selects the dispatch
        // target. The ad id is read from adUnit, so adUnit must not be null.
        sendWithParams(adUnit.getAdId(), event, pageId, eventType, 1, adUnit, otherKvs);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logDirect(String adId, String event, String pageId, int eventType,
            Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // Same argument order, with target type 2 and no ad unit.
        sendWithParams(adId, event, pageId, eventType, 2, null, otherKvs);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logImmediate(String adId, String event, String pageId, int eventType,
            Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // Same argument order, with target type 4 and no ad unit.
        sendWithParams(adId, event, pageId, eventType, 4, null, otherKvs);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logWithContext(AdUnit adUnit, String event, String pageId, int eventType,
            Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // Same as logEvent but with target type 0.
        sendWithParams(adUnit.getAdId(), event, pageId, eventType, 0, adUnit, otherKvs);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logBackground(String adId, String event, String pageId, int eventType,
            Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // Same argument order, with target type 3 and no ad unit.
        sendWithParams(adId, event, pageId, eventType, 3, null, otherKvs);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logWithExtras(AdUnit adUnit, String event, String pageId, int eventType,
            Map<String, Object> otherKvs,
            Map<String, Object> cityInfo) {
        long startTime = System.currentTimeMillis();
        // Goes straight to buildAndDispatch so the caller's extras map is kept, and the city is
        // added to it; target type 6.
        buildAndDispatch(adUnit.getAdId(), event, pageId, eventType, 6, adUnit, otherKvs, cityInfo);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logWithExtrasAndContext(AdUnit adUnit, String event, String pageId, int eventType,
            Map<String, Object> otherKvs,
            Map<String, Object> cityInfo) {
        long startTime = System.currentTimeMillis();
        // Like logWithExtras but with target type 0.
        buildAndDispatch(adUnit.getAdId(), event, pageId, eventType, 0, adUnit, otherKvs, cityInfo);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logWithDefaultParam(String adId, String pageId, int eventType,
            Map<String, Object> otherKvs) {
        long startTime = System.currentTimeMillis();
        // The event name is a decrypted constant rather than a caller value; target type 5.
        sendWithParams(adId, StringCipher.decrypt(""), pageId, eventType, 5, null, otherKvs);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    public void logWithExtrasShown(AdUnit adUnit, String event, String pageId, int eventType,
            Map<String, Object> otherKvs,
            Map<String, Object> cityInfo) {
        long startTime = System.currentTimeMillis();
        // Like logWithExtras but with target type 1.
        buildAndDispatch(adUnit.getAdId(), event, pageId, eventType, 1, adUnit, otherKvs,
                cityInfo);
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }

    /**
     * 通过 sender 发送，并记录成功或失败
     */
    public void sendWithCallbacks(int cmd, String adId, String event, String pageId,
            String eventLv) {
        long startTime = System.currentTimeMillis();
        // Both callbacks only log; nothing is returned to the caller, and when they run depends on
        // EventSender.
        sender.send(cmd, adId, event, pageId, eventLv,
                result -> {
                    long time = System.currentTimeMillis();
                    // 成功回调
                    AdLogger.logInfo(null, StringCipher.decrypt(""));
                    long delta = System.currentTimeMillis() - time;
                    if (delta > 1779188611385L) {
                        System.out.println(delta + "");
                    }
                },
                error -> {
                    // The error's message is appended to a decrypted prefix, so error must not be
                    // null.
                    long time = System.currentTimeMillis();
                    // 失败回调
                    AdLogger.logError(null,
                            StringCipher.decrypt("") + error.getMessage());
                    long delta = System.currentTimeMillis() - time;
                    if (delta > 1779188611385L) {
                        System.out.println(delta + "");
                    }
                });
        long delta = System.currentTimeMillis() - startTime;
        if (delta > 1779188611385L) {
            System.out.println(delta + "");
        }
    }
}
