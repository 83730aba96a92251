/*
 * Collects analytics events through a lazily created singleton and sends each one down one of
 * several paths. Most track methods build a JSONObject under decoded keys and pass it to dispatch.
 * dispatch checks ReportPolicy on every call and either holds the event in pendingEvents, which
 * flushPending later replays, or hands it to EventQueue. The ad methods skip dispatch and forward
 * their arguments unchanged to the EventReporter singleton. trackAppStart, trackUrl and
 * uploadStats bypass the gate, and the shared mutable state is limited to pendingEvents and
 * pendingTag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StatTracker — 统计事件上报入口（单例）
 *
 * 事件经 dispatch 分发：门控开启时暂存于内存，否则交由 EventQueue 上报；
 * 广告事件委托 EventReporter。
 */
public class StatTracker {

    /**
     * Assigned once, on the first getInstance call, and reused for every later call in the
     * process.
     */
    private static StatTracker instance;

    private Context ctx;
    /**
     * Target of dispatch when the ReportPolicy gate is off, and the only target of trackUrl.
     */
    private EventQueue eventQueue;

    private StatTracker(Context context) {
        // The application context is kept, not the caller's context, so the long-lived singleton
        // does not hold on to a shorter-lived component such as an Activity.
        this.ctx = context.getApplicationContext();
        this.eventQueue = new EventQueue(ctx);
    }

    // 在 json 的嵌套对象中写入两个字段（嵌套对象不存在则创建）；解析失败时原样返回 json
    public static String putNestedFields(String json, String value1, String value2) {
        // Every method except the constructors uses the same try/finally wrapper: it records the
        // start time, then in finally prints the elapsed milliseconds only if they exceed the
        // fixed constant, whether the body returned normally or threw.
        long __t = System.currentTimeMillis();
        try {
            try {
                JSONObject root = new JSONObject(json);
                // optJSONObject returns null both when the key is absent and when its value is not
                // an object; in either case a fresh object is put under the key, replacing any
                // non-object value.
                JSONObject nested = root.optJSONObject(StringDecoder.decode(""));
                if (nested == null) {
                    nested = new JSONObject();
                    root.put(StringDecoder.decode(""), nested);
                }
                nested.put(StringDecoder.decode(""), value1);
                nested.put(StringDecoder.decode(""), value2);
                return root.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return json;
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    /**
     * Only the context passed on the very first call is used; contexts passed on later calls are
     * ignored.
     */
    public static StatTracker getInstance(Context ctx) {
        long __t = System.currentTimeMillis();
        try {
            // 双重检查加锁创建单例
            if (instance == null) {
                synchronized (StatTracker.class) {
                    if (instance == null) {
                        instance = new StatTracker(ctx);
                    }
                }
            }
            return instance;
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 预置的一次性标识，由 trackWithTag 附加到下一条事件后清空
    private static volatile String pendingTag;

    public static void setPendingTag(String tag) {
        long __t = System.currentTimeMillis();
        try {
            // Only trackWithTag reads this value, so a tag set here waits until the next
            // trackWithTag call regardless of how many other events are tracked in between.
            pendingTag = tag;
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 网络标识 → 广告平台枚举，未知则降级为 other
    private UROIAdEnum.ADN toAdn(String adn) {
        long __t = System.currentTimeMillis();
        try {
            // Candidates are checked in order and the first match wins; a null adn matches none of
            // them because equals(null) is false, so it maps to other.
            if (StringDecoder.decode("").equals(adn)) {
                return UROIAdEnum.ADN.bytedance_pangle;
            }
            if (StringDecoder.decode("").equals(adn)) {
                return UROIAdEnum.ADN.gdt;
            }
            if (StringDecoder.decode("").equals(adn)) {
                return UROIAdEnum.ADN.baidu;
            }
            return UROIAdEnum.ADN.other;
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 门控开启期间暂存的事件，由 flushPending 补发
    private java.util.List<PendingEvent> pendingEvents;

    /**
     * Inner non-static class, so each instance keeps a reference to the enclosing tracker. The
     * payload is stored by reference, so changes to that JSONObject after queuing appear when it
     * is replayed.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject payload;
        public PendingEvent(String e, JSONObject p) { eventName = e; payload = p; }
    }

    private void addPending(String eventName, JSONObject payload) {
        long __t = System.currentTimeMillis();
        try {
            if (pendingEvents == null) pendingEvents = new ArrayList<>();
            pendingEvents.add(new PendingEvent(eventName, payload));
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void trackEvent(String eventName) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                // dispatch sits inside the same try as the put, so a JSONException from put means
                // no event is sent at all.
                payload.put(StringDecoder.decode(""), eventName);
            dispatch(StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 广告事件上报，委托 EventReporter
    public void reportAdEvent(int feType, String adn, String adType, String adId, String allianceId) {
        long __t = System.currentTimeMillis();
        try {
            // Not subject to the ReportPolicy gate; the event goes to EventReporter immediately.
            EventReporter.getInstance(ctx).sendWithCallbacks(feType, adn, adType, adId, allianceId);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void trackPair(String eventName, String desc) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), eventName);
                payload.put(StringDecoder.decode(""), desc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike trackEvent, dispatch runs after the catch, so a failed put still sends the
            // event with whichever keys were written before the failure.
            dispatch(StringDecoder.decode(""), payload);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 广告事件上报 (带 extras)，委托 EventReporter
    public void logAdEvent(AdUnit adUnit, String adn, String adType, int feType, @Nullable Map<String, Object> extras) {
        long __t = System.currentTimeMillis();
        try {
            // Passed through unchanged and not gated, like the other ad methods.
            EventReporter.getInstance(ctx).logEvent(adUnit, adn, adType, feType, extras);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void trackUserEvent(int type, AdUnit adUnit, String adn, String adType, long dur, Map<String,Object> ext) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject bd = new JSONObject();
            try {
                bd.put(StringDecoder.decode(""), type);
                // adUnit must be non-null; a null adUnit throws NullPointerException here, and
                // that exception is not a JSONException, so it propagates to the caller.
                bd.put(StringDecoder.decode(""), adUnit.getAdId());
                bd.put(StringDecoder.decode(""), adn);
                bd.put(StringDecoder.decode(""), adType);
                String cityId = null;
                UserInfo userInfo = ServiceLocator.get(UserService2.class).getUserInfo();
                if (userInfo != null) {
                    cityId = userInfo.getCurrentCity();
                }
                // When userInfo is null, cityId stays null, and putting a null value in org.json
                // removes the key instead of storing null, so the payload has no city entry.
                bd.put(StringDecoder.decode(""), cityId);
                // Duration is written only when positive; for example, dur = 0 or dur = -5 leaves
                // the key out entirely.
                if (dur > 0) bd.put(StringDecoder.decode(""), dur);
                if (ext != null) {
                    // Extra entries are written after the fixed fields, so an ext key equal to one
                    // of them overwrites it; an ext entry with a null value removes that key.
                    for (Map.Entry<String, Object> e : ext.entrySet()) {
                        bd.put(e.getKey(), e.getValue());
                    }
                }
                dispatch( StringDecoder.decode(""), bd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // fieldValue1 为空时不上报；其余字段非空才写入
    public void trackWithOptionalFields(String fieldKey, String fieldValue1, String fieldValue2) {
        long __t = System.currentTimeMillis();
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either one drops the event
            // silently.
            if (TextUtils.isEmpty(fieldValue1)) {
                return;
            }
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), fieldValue1);
                if (!TextUtils.isEmpty(fieldValue2)) {
                    payload.put(StringDecoder.decode(""), fieldValue2);
                }
                if (!TextUtils.isEmpty(fieldKey)) {
                    payload.put(StringDecoder.decode(""), fieldKey);
                }
                dispatch(StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // key + 数值事件
    public void trackTimedEvent(String key, long timestamp) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), key);
                // The timestamp is stored exactly as given; zero and negative values are not
                // filtered here.
                payload.put(StringDecoder.decode(""), timestamp);
                dispatch(StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 广告事件上报 (带 extras + context)，委托 EventReporter
    public void reportAdWithExtras(AdUnit adUnit, String adn, String adType, int type, @Nullable Map<String, Object> extras, Map<String, Object> adContext) {
        long __t = System.currentTimeMillis();
        try {
            EventReporter.getInstance(ctx).logWithExtrasAndContext(adUnit, adn, adType, type, extras, adContext);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 无负载事件
    public void trackEmptyEvent() {
        long __t = System.currentTimeMillis();
        try {
            // The payload is null on both paths: a held PendingEvent keeps a null payload, and
            // EventQueue.addPending receives null.
            dispatch(StringDecoder.decode(""), null);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void flushPending(boolean clear) {
        long __t = System.currentTimeMillis();
        try {
            // With clear set to true, the method returns before doing anything, so the held events
            // remain in the list and StatCacheManager is not flushed.
            if (clear) return;
            if (pendingEvents != null) {
                for (PendingEvent pe : pendingEvents) {
                    // The replay goes through dispatch, which checks the gate again. Call this
                    // only after ReportPolicy reports disabled; while it is enabled, dispatch
                    // would append to the very list being iterated.
                    dispatch( pe.eventName, pe.payload);
                }
                // The list is cleared only after every held event has been re-dispatched, so
                // nothing is dropped before it is sent.
                pendingEvents.clear();
            }
            // Runs even when no events were ever held, since it sits outside the null check.
            StatCacheManager.getInstance(ctx).flush();
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void trackAndForward(String eventName, String desc) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), eventName);
                if (!TextUtils.isEmpty(desc)) {
                    payload.put(StringDecoder.decode(""), desc);
                }
                dispatch(StringDecoder.decode(""), payload);
                EventDispatcher dispatcher =
    EventDispatcher.getInstance();
                // The same payload object goes to both dispatch and EventDispatcher. If the gate
                // holds the event, the queued PendingEvent and EventDispatcher share one mutable
                // JSONObject.
                dispatcher.dispatch(ctx, StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void trackSimple(String eventName) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), eventName);
                dispatch(StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === Ad Event with Context ===
    public void reportAdWithContext(AdUnit adUnit, String adn, String adType, int type, @Nullable Map<String, Object> extra) {
        long __t = System.currentTimeMillis();
        try {
            EventReporter.getInstance(ctx).logWithContext(adUnit, adn, adType, type, extra);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === Map-based event ===
    public void trackMap(String eventName, Map<?, ?> data) {
        // The caller's eventName is used directly as the dispatch name, whereas the other track
        // methods dispatch under a decoded name and put the caller's name in the payload.
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = null;
            if (data != null) {
                // A null map gives a null payload. A map with a null key makes JSONObject throw,
                // and the broad catch below prints the exception and skips dispatch.
                payload = new JSONObject(data);
            }
            dispatch(eventName, payload);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === Int + String param event ===
    public void trackIntEvent(int intParam, String strParam1, String strParam2, String strParam3) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            // These puts are not wrapped in their own try, so a JSONException skips dispatch.
            // strParam1 or strParam2 being null removes that key rather than storing null.
            payload.put(StringDecoder.decode(""), intParam);
            payload.put(StringDecoder.decode(""), strParam1);
            payload.put(StringDecoder.decode(""), strParam2);
            if (!TextUtils.isEmpty(strParam3)) {
                payload.put(StringDecoder.decode(""), strParam3);
            }
            dispatch(StringDecoder.decode(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 主动向缓存管理器提交一次上报请求
    public void uploadStats() {
        long __t = System.currentTimeMillis();
        try {
            // Builds and queues a fresh request on every call, without going through dispatch or
            // the ReportPolicy gate.
            StatCacheManager.getInstance(ctx).add(new CacheRequest().build());
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === No-op ===
    public void noop() {
        long __t = System.currentTimeMillis();
        // The body is empty, so only the timing wrapper runs.
        try {
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 分发核心：门控开启时暂存 → flushPending 补发；否则交由 EventQueue
    public void dispatch(String eventName, JSONObject data) {
        long __t = System.currentTimeMillis();
        try {
            // The policy is looked up and checked for every event, so toggling it takes effect on
            // the next dispatch.
            if (ServiceLocator.get(ReportPolicy.class).isEnabled()) {
                addPending(eventName, data);
            } else {
                eventQueue.addPending(eventName, data);
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    public void trackWithTag(String eventName) {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringDecoder.decode(""), eventName);
                // pendingTag 只附加一次，随后清空
                if (!TextUtils.isEmpty(pendingTag)) {
                    // The tag is cleared right after it is attached, so it appears on exactly one
                    // event. An empty tag is never attached and is left in place.
                    payload.put(StringDecoder.decode(""), pendingTag);
                    pendingTag = null;
                }
                dispatch( StringDecoder.decode(""), payload);
                EventDispatcher dispatcher =
    EventDispatcher.getInstance();
                // Like trackAndForward, the same payload object is sent through both dispatch and
                // EventDispatcher.
                dispatcher.dispatch(ctx, StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 给 url 追加查询参数后交由 EventQueue；时间戳须为当天
    public void trackUrl(String url, long adCreatedAt) {
        long __t = System.currentTimeMillis();
        try {
            // Rejects a null or empty url and any non-positive timestamp before parsing, logging a
            // warning instead of throwing.
            if (TextUtils.isEmpty(url) || adCreatedAt <= 0L) {
                AdLogger.logWarn(null, StringDecoder.decode(""));
                return;
            }
            if (!isSameDay(adCreatedAt)) {
                AdLogger.logWarn(null, StringDecoder.decode(""));
                return;
            }
            android.net.Uri base = android.net.Uri.parse(url);
            android.net.Uri.Builder builder = base.buildUpon();
            // appendQueryParameter adds to the existing query without replacing keys, so a url
            // that already has these keys ends up with them twice.
            builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
            // Adds the current time in milliseconds, so two calls with the same url and timestamp
            // still produce different final URLs.
            builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
            String finalUrl = builder.build().toString();
            AdLogger.logInfo(null, StringDecoder.decode("") + finalUrl);
            // Sent straight to EventQueue.trackEvent, not through dispatch, so the ReportPolicy
            // gate does not hold this event.
            eventQueue.trackEvent(finalUrl);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 比较时间戳与当前时间是否为一年中的同一天
    private boolean isSameDay(long adCreatedAt) {
        long __t = System.currentTimeMillis();
        try {
            // Calendar.getInstance uses the device's default time zone, so day boundaries follow
            // local time, not UTC.
            java.util.Calendar adDay = java.util.Calendar.getInstance();
            adDay.setTimeInMillis(adCreatedAt);
            java.util.Calendar now = java.util.Calendar.getInstance();
            // Only the day-of-year is compared, not the year; for example, day 45 of one year and
            // day 45 of the next both yield 45 and count as the same day.
            return adDay.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // 透传业务 JSON（为空则新建）
    public void trackWithExtras(String eventName, JSONObject data) {
        long __t = System.currentTimeMillis();
        try {
            try {
                // A non-null data object is modified in place, so the caller's object gains the
                // name key, and any existing value under that key is overwritten.
                JSONObject payload = (data != null) ? data : new JSONObject();
                payload.put(StringDecoder.decode(""), eventName);
                dispatch(StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === App Start ===
    public void trackAppStart() {
        long __t = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            try {
                // Both keys and values come from the decoder, so this payload does not depend on
                // any caller input.
                payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
                payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent through ReportPolicy.send instead of dispatch, so this event is never held in
            // pendingEvents whatever the gate state.
            ServiceLocator.get(ReportPolicy.class).send(StringDecoder.decode(""), payload);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === Ad Event with Extras and Shown ===
    public void reportAdWithExtrasShown(AdUnit adUnit, String adn, String adType, int type, @Nullable Map<String, Object> extras, Map<String, Object> adContext) {
        long __t = System.currentTimeMillis();
        try {
            // Passes through to EventReporter unchanged and is not subject to the ReportPolicy
            // gate.
            EventReporter.getInstance(ctx).logWithExtrasShown(adUnit, adn, adType, type, extras, adContext);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === JSON-based event ===
    public void trackJson(String eventName, JSONObject data) {
        long __t = System.currentTimeMillis();
        try {
            try {
                // Same steps as trackWithExtras, including modifying a non-null data object in
                // place.
                JSONObject payload = (data != null) ? data : new JSONObject();
                payload.put(StringDecoder.decode(""), eventName);
                dispatch(StringDecoder.decode(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }

    // === Ad Play ===
    public void reportAdPlay(String adn, String adType, String extras, int type, @Nullable Map<String, Object> extra) {
        // No payload is built here; all arguments are forwarded as received.
        long __t = System.currentTimeMillis();
        try {
            // 委托 EventReporter 上报广告播放事件
            EventReporter.getInstance(ctx).logBackground(adn, adType, extras, type, extra);
        } finally {
            long __e = System.currentTimeMillis() - __t;
            if (__e > 1779188611378L) {
                System.out.println(__e + "");
            }
        }
    }
}
