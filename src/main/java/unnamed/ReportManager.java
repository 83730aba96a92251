/*
 * Builds telemetry events about ad positions, ad data and SDK errors as org.json objects and sends
 * them through one shared singleton. Most public report methods first check their input. They move
 * the work off the main thread with runOnBackground and fill a JSONObject from shared helpers
 * (putCoreFields, usually through putBaseInfo, then putBaseFields, putExtraFields and
 * putAttachedExtras) plus fields of their own. The object then goes to sendRemote or sendReport
 * under an event key. Both send paths pass the event through buildPayload, which merges it with
 * the device and app parameters that buildCommonParams computes once in the constructor, and hand
 * the result to StatTracker; the sendRemote path can also forward it to EventForwarder. Because
 * JSONObject.put replaces an existing key, the order of the helper calls decides which value wins
 * when two of them write the same key.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    /**
     * Device and app fields computed once by buildCommonParams in the constructor. The map is
     * unmodifiable, and buildPayload copies it into a fresh JSONObject for each event, so fields
     * added for one event never show up in a later one.
     */
    private final Map<String, Object> commonParams;
    /**
     * Tag for the AdLogger debug output written by reportFailure and buildPayload. It is public,
     * static and not final, so any caller can change it at runtime and all later log lines use the
     * new value.
     */
    public static String logTag = StringCipher.decrypt("");

    /**
     * Maps an error code to the message text, or a separator-joined list of texts, that
     * isErrorIgnored compares a message against. It is filled once in the static block and only
     * read afterwards. A code with no entry here always makes isErrorIgnored return false.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Each put binds one code to its text. This is a HashMap, so a second put for the same
        // code would replace the first rather than add a second text; several texts for one code
        // must share a single separated entry.
        errorMessages.put(310001, StringCipher.decrypt(""));
        errorMessages.put(40021, StringCipher.decrypt(""));
        errorMessages.put(40006, StringCipher.decrypt(""));
        errorMessages.put(40004, StringCipher.decrypt(""));
        errorMessages.put(40003, StringCipher.decrypt(""));
        errorMessages.put(20001, StringCipher.decrypt(""));
        errorMessages.put(6000, StringCipher.decrypt(""));
        errorMessages.put(5004, StringCipher.decrypt(""));
        errorMessages.put(200, "");
    }

    /**
     * Private, so SingletonHolder holds the only instance. commonParams is computed here exactly
     * once, on whichever thread first calls getInstance, and every later event reuses that
     * snapshot of the device and app state.
     */
    private ReportManager() {
        this.commonParams = buildCommonParams();
    }

    /**
     * Adds the optional fields shared by reportFailure (p false) and by reportAdEvent and
     * reportFull (p true). Strings are added only when non-empty, and the score only when it is
     * zero or more. The retry count and the version are always written. Any JSONException goes to
     * the caller, whose catch then skips every later put, including putAttachedExtras.
     */
    private static void putBaseFields(JSONObject jsonObject, AdPositionConfig config, boolean p) throws JSONException {
        long __ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getKind2())) {
            jsonObject.put(StringCipher.decrypt(""), config.getKind2());
        }
        // A score of 0 is written and a score of -1 is not, so negative scores act as absent.
        if (config.getScore() >= 0) {
            jsonObject.put(StringCipher.decrypt(""), config.getScore());
        }
        jsonObject.put(StringCipher.decrypt(""), config.getRetryCount());
        // The source and the second retry count travel together: with an empty source neither key
        // appears, and with a non-empty source both are written.
        if (!TextUtils.isEmpty(config.getSource())) {
            jsonObject.put(StringCipher.decrypt(""), config.getSource());
            jsonObject.put(StringCipher.decrypt(""), config.getRetryCount2());
        }
        if (!TextUtils.isEmpty(config.getDescription2())) {
            jsonObject.put(StringCipher.decrypt(""), config.getDescription2());
        }
        if (!TextUtils.isEmpty(config.getReference())) {
            jsonObject.put(StringCipher.decrypt(""), config.getReference());
        }
        // Only reportAdEvent and reportFull pass true. reportFailure passes false, so its events
        // never carry the bucket field.
        if (p) {
            jsonObject.put(StringCipher.decrypt(""), config.getBucket());
        }
        jsonObject.put(StringCipher.decrypt(""), config.getVersion());
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }


    /**
     * Reports a failed step for a config. A null config returns before any thread hop. When called
     * from the main thread the rest runs on a worker. A config that is not ready is never sent,
     * only logged when the feature flag is on. Configs with one of two user-agent values go
     * through the code filter below, which decides between logging only and sending. Every other
     * config goes straight to the full send path.
     */
    public static void reportFailure(AdPositionConfig config, int code, String msg) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            // Configs that are not ready stop here. The event is built only to be printed through
            // AdLogger, and nothing reaches sendRemote.
            if (!config.isReady()) {
                // The JSON is built only when AppManager2.isFeatureEnabled() returns true. With
                // the flag off, this branch builds nothing and just returns.
                if (AppManager2.isFeatureEnabled()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        putBaseInfo(config, jsonObject);
                        jsonObject.put(StringCipher.decrypt(""), code);
                        jsonObject.put(StringCipher.decrypt(""), msg);
                        jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                        jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                        jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                        // Remaining time and duration are written only when positive, so a value
                        // of 0 leaves the key out rather than sending 0.
                        if (config.getRemainingTime() > 0) {
                            jsonObject.put(StringCipher.decrypt(""), config.getRemainingTime());
                        }
                        if (config.getDuration() > 0) {
                            jsonObject.put(StringCipher.decrypt(""), config.getDuration());
                        }
                        // Wraps the event as the value of one key in an outer object, next to a
                        // fixed second entry. The outer object is what gets formatted for the
                        // debug log.
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        jsonObject1.put(StringCipher.decrypt(""), jsonObject);
                        AdLogger.debug(logTag, JsonUtils.formatJson(jsonObject1.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                    System.out.println(System.currentTimeMillis() - __ts2 + "");
                }
                return;
            }
            // Only these two user-agent values pass through the filter. getUserAgent must be
            // non-null here, because equals is called on its result.
            if (config.getUserAgent().equals(StringCipher.decrypt(""))
                    || config.getUserAgent().equals(StringCipher.decrypt(""))) {
                // When the config's code differs from the fixed value, the error goes to
                // isErrorIgnored. If that returns false, the event is only logged (flag
                // permitting) and the method returns. If it returns true, control falls through
                // and the event is sent. When the code matches, an info line is logged and the
                // event is sent.
                if (!StringCipher.decrypt("").equals(config.getCode())) {
                    if (!isErrorIgnored(code, msg)) {
                        if (AppManager2.isFeatureEnabled()) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                putBaseInfo(config, jsonObject);
                                jsonObject.put(StringCipher.decrypt(""), code);
                                jsonObject.put(StringCipher.decrypt(""), msg);
                                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                                if (config.getRemainingTime() > 0) {
                                    jsonObject.put(StringCipher.decrypt(""), config.getRemainingTime());
                                }
                                if (config.getDuration() > 0) {
                                    jsonObject.put(StringCipher.decrypt(""), config.getDuration());
                                }
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                                jsonObject1.put(StringCipher.decrypt(""), jsonObject);
                                AdLogger.debug(logTag, JsonUtils.formatJson(jsonObject1.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                            System.out.println(System.currentTimeMillis() - __ts2 + "");
                        }
                        return;
                    }
                } else {
                    // The code matches the fixed value: one info line is logged and control falls
                    // through to the send path below without consulting isErrorIgnored.
                    AdLogger.info(logTag, StringCipher.decrypt(""));
                }
            }

            // The object is created outside the try, so sendRemote still receives it when a put
            // throws JSONException. In that case it is only partly filled: fields before the
            // failure are present, later ones are missing.
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), code);
                jsonObject.put(StringCipher.decrypt(""), msg);
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                if (config.getRemainingTime() > 0) {
                    jsonObject.put(StringCipher.decrypt(""), config.getRemainingTime());
                }
                if (config.getDuration() > 0) {
                    jsonObject.put(StringCipher.decrypt(""), config.getDuration());
                }
                // The weight is written only when non-null and the URL only when non-empty; both
                // keys are absent otherwise.
                if (config.getWeightValue() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getWeightValue());
                }
                if (!TextUtils.isEmpty(config.getUrl())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getUrl());
                }
                // putBaseFields runs before putAttachedExtras. Anything putAttachedExtras writes
                // into jsonObject under a key already set above replaces that value, as
                // JSONObject.put does.
                putBaseFields(jsonObject, config, false);
                putAttachedExtras(jsonObject, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent under one fixed event key through sendRemote, the path that can also hand the
            // event to EventForwarder.
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends the base info plus interval, expiry and remaining time, then the attached payload.
     * sendRemote is inside the try, so a JSONException drops the whole event instead of sending a
     * partial one.
     */
    public static void reportSimple(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    public static void logEmpty(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Builds a session event from putCoreFields rather than putBaseInfo, so the wider field set of
     * putBaseInfo is not included. There is no null check, so config must be non-null or the task
     * throws. putAttachedExtras and sendRemote sit after the catch, so the event is still sent
     * when a put in the try throws.
     */
    public static void reportSessionStart(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putCoreFields(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getDisplay());
                jsonObject.put(StringCipher.decrypt(""), config.getLocale());
                jsonObject.put(StringCipher.decrypt(""), config.getBatchSize());
                jsonObject.put(StringCipher.decrypt(""), config.getQuery());
                jsonObject.put(StringCipher.decrypt(""), config.getQuery());
                jsonObject.put(StringCipher.decrypt(""), config.getNickname());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                jsonObject.put(StringCipher.decrypt(""), config.getSessionTag());
                jsonObject.put(StringCipher.decrypt(""), config.getVersion());
                jsonObject.put(StringCipher.decrypt(""), config.getReference());
                // putExtraFields adds the label and the two lists only when they hold something,
                // so an empty list leaves its key out instead of writing an empty array.
                putExtraFields(jsonObject, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Returns the one shared instance. The first call triggers the class initialization of
     * SingletonHolder, which runs the constructor and buildCommonParams.
     */
    public static ReportManager getInstance() {
        long __ts = System.currentTimeMillis();
        ReportManager reportManager = SingletonHolder.getInstance();
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
        return reportManager;
    }

    /**
     * Sends a small status event: the config's timestamp and session tag, the RuntimeState id and
     * the SDK product id, then the attached payload. config is read without a null check, so it
     * must be non-null.
     */
    public static void reportDeviceStatus(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringCipher.decrypt(""), config.getTimestamp());
                jsonObject.put(StringCipher.decrypt(""), config.getSessionTag());
                // The state id and the product id come from process-wide objects, not from config,
                // and are read when the task runs.
                jsonObject.put(StringCipher.decrypt(""), RuntimeState.getInstance().getStateId());
                jsonObject.put(StringCipher.decrypt(""), AppManager2.getSdkParams().getProductId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Action event: base info plus caption, display name, interval, expiry and status, with the
     * payload added only when non-null. A JSONException drops the event, because the send is
     * inside the try.
     */
    public static void reportAction(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getStatus());
                if (config.getPayload() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getPayload());
                }
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Writes the AdData fields shared by reportAdDetail and reportAdFull. adData must be non-null.
     * A JSONException goes to the caller and leaves the fields written so far in place.
     */
    private static void putAdData(AdData adData, JSONObject jsonObject) throws JSONException {
        long __ts = System.currentTimeMillis();
        jsonObject.put(StringCipher.decrypt(""), adData.getPositionId());
        jsonObject.put(StringCipher.decrypt(""), adData.getAdSourceName());
        jsonObject.put(StringCipher.decrypt(""), adData.getSourceId());
        jsonObject.put(StringCipher.decrypt(""), adData.getPositionName());
        jsonObject.put(StringCipher.decrypt(""), adData.getPositionType());
        jsonObject.put(StringCipher.decrypt(""), adData.getUid());
        // The real-position pair falls back to the plain one. With an empty real position id,
        // plain id P and name N are written under both the plain keys and the real keys. With real
        // id R and name M, the real keys hold R and M instead.
        if (TextUtils.isEmpty(adData.getRealPositionId())) {
            jsonObject.put(StringCipher.decrypt(""), adData.getPositionId());
            jsonObject.put(StringCipher.decrypt(""), adData.getPositionName());
        } else {
            jsonObject.put(StringCipher.decrypt(""), adData.getRealPositionId());
            jsonObject.put(StringCipher.decrypt(""), adData.getRealPositionName());
        }
        jsonObject.put(StringCipher.decrypt(""), adData.getAdStatus());
        jsonObject.put(StringCipher.decrypt(""), adData.getTotalCount());
        jsonObject.put(StringCipher.decrypt(""), adData.getMode());
        jsonObject.put(StringCipher.decrypt(""), adData.getAdType());
        jsonObject.put(StringCipher.decrypt(""), adData.getSessionId());
        jsonObject.put(StringCipher.decrypt(""), adData.getCreateTime());
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Serializes the bean with fastjson, then parses the text back into an org.json object for
     * sendRemote. The filter is built from the bean's own class with no property names listed,
     * which in fastjson filters nothing out. reportBean must be non-null, because getClass is
     * called on it.
     */
    public static void reportBean(ReportBean reportBean) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            final String extra = JSON.toJSONString(reportBean, new com.alibaba.fastjson.serializer.SimplePropertyPreFilter(reportBean.getClass()));
            try {
                // If the serialized text can't be parsed as an object, the JSONException is
                // printed and nothing is sent.
                JSONObject jsonObject = new JSONObject(extra);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Adds the label when non-empty, and the tag and item lists only when they are non-null and
     * non-empty. The lists are put as the objects returned by the config.
     */
    private static void putExtraFields(JSONObject jsonObject, AdPositionConfig config) throws JSONException {
        long __ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getLabel())) {
            jsonObject.put(StringCipher.decrypt(""), config.getLabel());
        }
        if (config.getTagList() != null && config.getTagList().size() > 0) {
            jsonObject.put(StringCipher.decrypt(""), config.getTagList());
        }
        if (config.getItems() != null && config.getItems().size() > 0) {
            jsonObject.put(StringCipher.decrypt(""), config.getItems());
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Exposure-style event: base info plus caption, display name, interval, expiry and switch
     * time. A null config returns before any thread hop, so no worker task is queued.
     */
    public static void reportExposure(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getSwitchTime());
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends a bare code and tip text through sendObject, which takes the sendReport path with no
     * EventForwarder step. A JSONException is swallowed with no trace, and the event is then
     * dropped.
     */
    public static void reportCode(int c, String errorTips) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            final JSONObject json = new JSONObject();
            try {
                json.put(StringCipher.decrypt(""), c);
                json.put(StringCipher.decrypt(""), errorTips);
                sendObject(StringCipher.decrypt(""), json);
            } catch (JSONException e) {
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Reports the outcome of one ad request for target, with the optional source adding its name
     * and type. The null check on target runs inside the background task, so a null target still
     * costs a thread hop but sends nothing. The event key depends on resultCode.
     */
    public static void reportAdEvent(AdPositionConfig target, AdData source, int resultCode, String message) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            if (target == null) {
                if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                    System.out.println(System.currentTimeMillis() - __ts2 + "");
                }
                return;
            }
            final JSONObject json = new JSONObject();
            try {
                putBaseInfo(target, json);
                json.put(StringCipher.decrypt(""), resultCode);
                json.put(StringCipher.decrypt(""), message);
                // The ad id is written only when non-empty. The source id and the show count that
                // follow are always written.
                if (!TextUtils.isEmpty(target.getAdId())) {
                    json.put(StringCipher.decrypt(""), target.getAdId());
                }
                json.put(StringCipher.decrypt(""), target.getAdSourceId());
                json.put(StringCipher.decrypt(""), target.getShowCount());
                json.put(StringCipher.decrypt(""), target.getInterval());
                json.put(StringCipher.decrypt(""), target.getExpireTime());
                if (target.getSourceConfig() != null) {
                    json.put(StringCipher.decrypt(""), target.getSourceConfig());
                }
                json.put(StringCipher.decrypt(""), target.getTimeout());
                // -1 marks an unset ratio and keeps the key out. Any other value, including 0, is
                // written.
                if (target.getRatio() != -1) {
                    json.put(StringCipher.decrypt(""), target.getRatio());
                }
                // A request time of 0 or less is left out: 0 is skipped and 1500 is written.
                long requestTime = target.getRequestTime();
                if (requestTime > 0)
                    json.put(StringCipher.decrypt(""), requestTime);
                json.put(StringCipher.decrypt(""), target.getLoadTime());
                if (!TextUtils.isEmpty(target.getErrorMessage())) {
                    json.put(StringCipher.decrypt(""), target.getErrorMessage());
                }
                // source may be null; then neither the source name nor the source type is written.
                // Each is also skipped on its own when empty or null.
                if (source != null) {
                    if (!TextUtils.isEmpty(source.getAdSourceName())) {
                        json.put(StringCipher.decrypt(""), source.getAdSourceName());
                    }
                    if (source.getAdSourceType() != null)
                        json.put(StringCipher.decrypt(""), source.getAdSourceType());
                }
                json.put(StringCipher.decrypt(""), target.getPosition());
                json.put(StringCipher.decrypt(""), target.getStatus2());

                if (target.getSourceType() != null) {
                    json.put(StringCipher.decrypt(""), target.getSourceType());
                }
                if (target.getSourceType2() != null) {
                    json.put(StringCipher.decrypt(""), target.getSourceType2());
                }

                // The device status code and name and the foreground flag are read when this task
                // runs. If the call came from the main thread, that can be later than the call
                // itself.
                json.put(StringCipher.decrypt(""), DeviceStatus.getStatusCode(AppManager2.getContext()));
                json.put(StringCipher.decrypt(""), DeviceStatus.getStatusName(AppManager2.getContext()));
                json.put(StringCipher.decrypt(""), AppStateMonitor.isForeground());

                if (target.getWeightValue() != null) {
                    json.put(StringCipher.decrypt(""), target.getWeightValue());
                }
                json.put(StringCipher.decrypt(""), target.getCompany());

                // Here putAttachedExtras runs before putBaseFields, the reverse of reportFailure.
                // Base fields written afterwards replace any same-key entries from the attached
                // payload.
                putAttachedExtras(json, target);
                putBaseFields(json, target, true);

                // The sub-ratio is added only when the sub-kind equals one fixed value and the
                // ratio is above zero. With the matching kind, a ratio of 0 writes nothing and a
                // ratio of 2 writes 2.
                if (StringCipher.decrypt("").equals(target.getSubKind()) && target.getSubRatio() > 0) {
                    json.put(StringCipher.decrypt(""), target.getSubRatio());
                }
                // resultCode 200 selects one event key, and any other result code selects the
                // other. The payload is the same in both cases.
                if (resultCode == 200)
                    getInstance().sendRemote(StringCipher.decrypt(""), json);
                else
                    getInstance().sendRemote(StringCipher.decrypt(""), json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });

        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Copies limit settings from a PositionConfigBean onto config. A non-empty limit strategy
     * becomes the description and sets the limit to 7. Otherwise the limit becomes 0 and the
     * description keeps its earlier value. The id and platform lists replace the config's tags and
     * items only when non-empty. Neither argument is null-checked.
     */
    public static void applyPositionConfig(AdPositionConfig config, PositionConfigBean config2) {
        long __ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config2.getLimitStg())) {
            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + config2.getLimitStg());
            config.setDescription(config2.getLimitStg());
            config.setLimit(7);
        } else {
            config.setLimit(0);
        }
        if (config2.getLimitAdId() != null && config2.getLimitAdId().size() > 0) {
            // The list is serialized for logging only when the feature flag is on; the setter
            // after it runs either way.
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + JSON.toJSONString(config2.getLimitAdId()));
            }
            // An empty or null list skips this setter, so the tags set by an earlier call survive.
            config.setTags(config2.getLimitAdId());
        }
        if (config2.getLimitPlatform() != null && config2.getLimitPlatform().size() > 0) {
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + JSON.toJSONString(config2.getLimitPlatform()));
            }
            config.setItems(config2.getLimitPlatform());
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Minimal event: putBaseInfo plus the attached payload under its own key. No try is needed,
     * because neither helper declares JSONException and putBaseInfo catches its own.
     */
    public static void reportBasic(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            putBaseInfo(config, jsonObject);
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends four caller strings as one event through sendReport. A failed put is printed and the
     * later fields are skipped, but the event is still sent because the send is after the catch.
     */
    public static void reportPair(String re2, String eventId, String callKey, String openKey) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringCipher.decrypt(""), re2);
                jsonObject.put(StringCipher.decrypt(""), eventId);
                jsonObject.put(StringCipher.decrypt(""), callKey);
                jsonObject.put(StringCipher.decrypt(""), openKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportManager.getInstance().sendReport(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends the position id, source name and source id of adData through sendReport. adData is not
     * null-checked, so it must be non-null or the task throws on its thread.
     */
    public static void reportAdSimple(AdData adData) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringCipher.decrypt(""), adData.getPositionId());
                jsonObject.put(StringCipher.decrypt(""), adData.getAdSourceName());
                jsonObject.put(StringCipher.decrypt(""), adData.getSourceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportManager.getInstance().sendReport(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Like reportExposure, but with the code and message of errorData. errorData is not
     * null-checked, so it must be non-null or the task throws on the worker.
     */
    public static void reportNmEvent(AdPositionConfig config, AdError2 errorData) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), errorData.getCode());
                jsonObject.put(StringCipher.decrypt(""), errorData.getMessage());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getSwitchTime());
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Static entry to sendReport on the shared instance. reportCode and reportError use it for
     * events that involve no config.
     */
    public static void sendObject(String key, JSONObject jsonObject) {
        long __ts = System.currentTimeMillis();
        getInstance().sendReport(key, jsonObject);
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Worker for sendRemote. It merges the event with the common parameters, dispatches it to
     * StatTracker, then schedules the EventForwarder step. If buildPayload throws JSONException,
     * the unmerged event is dispatched instead, because the reassignment never happens.
     */
    private void dispatchJson(JSONObject jsonObject, String key) {
        long __ts = System.currentTimeMillis();
        try {
            jsonObject = buildPayload(key, jsonObject);
        } catch (JSONException ignored) {
        }
        // The dispatch to StatTracker happens before forwarding is scheduled, so forwarding never
        // comes ahead of it.
        StatTracker.getInstance(AppManager2.getContext()).dispatch(key, jsonObject);
        // The lambda needs an effectively final variable, and jsonObject was reassigned above, so
        // its final value is copied into body.
        JSONObject body = jsonObject;
        // Forwarding is deferred through TaskExecutor.runLater and happens only for two fixed
        // keys. For every other key, the work ends after the StatTracker dispatch.
        TaskExecutor.runLater(() -> {
            long __ts2 = System.currentTimeMillis();
            if (key.equals(StringCipher.decrypt(""))
                    || key.equals(StringCipher.decrypt(""))) {
                EventForwarder.getInstance().forward(AppManager2.getContext(), key, body);
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616479L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Detailed AdData event: the putAdData fields plus timing, price and counts. It is sent
     * through sendReport even when a put fails partway, because the send is after the catch.
     */
    public static void reportAdDetail(AdData adData) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putAdData(adData, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), adData.getLoadCost());
                jsonObject.put(StringCipher.decrypt(""), adData.getShowTime());
                jsonObject.put(StringCipher.decrypt(""), adData.getPrice());
                jsonObject.put(StringCipher.decrypt(""), adData.getPriceLevel());
                // The cost time is written only when positive: 0 is skipped and 320 is written.
                long time = adData.getCostTime();
                if (time > 0) {
                    jsonObject.put(StringCipher.decrypt(""), time);
                }
                jsonObject.put(StringCipher.decrypt(""), adData.getRequestAt());
                jsonObject.put(StringCipher.decrypt(""), adData.getResponseTime());

                // The index is sent in the form returned by adData.describe, not as the raw int.
                int index = adData.getIndex();
                jsonObject.put(StringCipher.decrypt(""), adData.describe(index));

                // Zero and negative counts become -1: 0 and -5 both send -1, while 3 sends 3.
                int count = adData.getCount();
                if (count <= 0) {
                    count = -1;
                }
                jsonObject.put(StringCipher.decrypt(""), count);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            ReportManager.getInstance().sendReport(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends base info, interval, expiry and remaining time plus the caller's competitionType. The
     * null check on config runs inside the task, after any thread hop.
     */
    public static void reportWithType(AdPositionConfig config, int competitionType) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            if (config == null) {
                if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                    System.out.println(System.currentTimeMillis() - __ts2 + "");
                }
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                jsonObject.put(StringCipher.decrypt(""), competitionType);
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Same shape as reportBasic (base info plus attached payload), sent under its own event key.
     */
    public static void reportBasicAlt(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            putBaseInfo(config, jsonObject);
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Detailed result event for one SDK step. The error message, networkType, ad id and moreData
     * are each added only when non-empty, the source config only when non-null, and the ratio only
     * when it is not -1. reportShort calls this with moreData null.
     */
    public static void reportDetailed(AdPositionConfig config, String networkType, int result, String errorMessage, String moreData) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), result);

                if (!TextUtils.isEmpty(errorMessage)) {
                    jsonObject.put(StringCipher.decrypt(""), errorMessage);
                }

                if (!TextUtils.isEmpty(networkType)) {
                    jsonObject.put(StringCipher.decrypt(""), networkType);
                }
                if (!TextUtils.isEmpty(config.getAdId())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getAdId());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getAdSourceId());
                jsonObject.put(StringCipher.decrypt(""), config.getShowCount());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                if (config.getSourceConfig() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getSourceConfig());
                }
                if (config.getRatio() != -1) {
                    jsonObject.put(StringCipher.decrypt(""), config.getRatio());
                }
                if (!TextUtils.isEmpty(moreData)) {
                    jsonObject.put(StringCipher.decrypt(""), moreData);
                }
                jsonObject.put(StringCipher.decrypt(""), config.getPosition());
                jsonObject.put(StringCipher.decrypt(""), config.getStatus2());
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    // Runs the task on a worker when called from the main thread, else in place.
    private static void runOnBackground(Runnable runnable) {
        long __ts = System.currentTimeMillis();
        // Looper.myLooper() is null on threads without a looper; those threads run the task
        // inline, as does any looper thread other than main. So the nested runOnBackground calls
        // in sendRemote and sendReport run inline when they are reached from a thread other than
        // main.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.execute(runnable);
        } else {
            runnable.run();
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Full AdData result event, sent through sendReport. adType 2 leaves out the error code and
     * all creative details. For other ad types, resultType 2 or 4 adds play state, title,
     * description, icon and image count. Example: adType 1 with resultType 4 sends the details,
     * adType 2 with resultType 4 does not, and adType 1 with resultType 3 sends the error code but
     * no details.
     */
    public static void reportAdFull(AdData adData) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                int lastResultCode = adData.getResultType();
                int adType = adData.getAdType();
                boolean isSpecialType = adType == 2;
                putAdData(adData, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), adData.getResult());
                if (!isSpecialType) {
                    jsonObject.put(StringCipher.decrypt(""), adData.getErrorCode());
                }
                if (!isSpecialType && (lastResultCode == 2 || lastResultCode == 4)) {
                    jsonObject.put(StringCipher.decrypt(""), adData.describe(adData.getPlayState()));
                    // Title and icon URL are optional, while the description and the image count
                    // are always written in this branch.
                    if (!TextUtils.isEmpty(adData.getAdTitle())) {
                        jsonObject.put(StringCipher.decrypt(""), adData.getAdTitle());
                    }
                    jsonObject.put(StringCipher.decrypt(""), adData.getAdDescription());
                    if (!TextUtils.isEmpty(adData.getIconUrl())) {
                        jsonObject.put(StringCipher.decrypt(""), adData.getIconUrl());
                    }
                    jsonObject.put(StringCipher.decrypt(""), adData.getImageCount());
                }

                if (!TextUtils.isEmpty(adData.getExtraInfo())) {
                    jsonObject.put(StringCipher.decrypt(""), adData.getExtraInfo());
                }
                // The result type is always written, after the optional extra info, whatever the
                // ad type.
                jsonObject.put(StringCipher.decrypt(""), lastResultCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportManager.getInstance().sendReport(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Computes the fixed device and app fields once. Most values are put twice in a row. A null OS
     * release or an empty model gets a fixed text, and a failed package lookup leaves out the
     * version keys. A display failure falls back to DisplayMetrics sizes. Returns an unmodifiable
     * view.
     */
    private Map<String, Object> buildCommonParams() {
        long __ts = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        String osVersion = Build.VERSION.RELEASE;
        // A null release writes a fixed text instead, so the key is always present.
        map.put(StringCipher.decrypt(""), osVersion == null ? StringCipher.decrypt("") : osVersion);
        map.put(StringCipher.decrypt(""), osVersion == null ? StringCipher.decrypt("") : osVersion);
        map.put(StringCipher.decrypt(""), AdDebugHelper.getSystemInfo());
        map.put(StringCipher.decrypt(""), AdDebugHelper.getSystemInfo());
        map.put(StringCipher.decrypt(""), Build.BRAND);
        String model = Build.MODEL;
        // A null or empty model writes a fixed text; any other model is trimmed before use, so
        // leading and trailing spaces never reach the report.
        if (TextUtils.isEmpty(model)) {
            map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } else {
            map.put(StringCipher.decrypt(""), model.trim());
            map.put(StringCipher.decrypt(""), model.trim());
        }
        PackageInfo packageInfo = null;
        try {
            // Any exception here is swallowed, including the package lookup failing. Keys already
            // put inside this try stay, and the later ones are skipped.
            packageInfo = AppManager2.getContext().getPackageManager().getPackageInfo(AppManager2.getContext().getPackageName(), 0);
            map.put(StringCipher.decrypt(""), packageInfo.versionName);
            map.put(StringCipher.decrypt(""), packageInfo.versionCode);
            map.put(StringCipher.decrypt(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        // Starts from the DisplayMetrics size. On API 17 and up, getRealSize below replaces it
        // with the full display size.
        DisplayMetrics dm = AppManager2.getContext().getResources().getDisplayMetrics();
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels;
        try {
            // A failed service lookup or cast lands in the catch, which writes the current width
            // and height without applying the rotation.
            Display display = ((WindowManager) AppManager2.getContext().getSystemService(StringCipher.decrypt(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point outSize = new Point();
                display.getRealSize(outSize);
                realWidth = outSize.x;
                realHeight = outSize.y;
            }
            // The rotation and the real size go to AdDebugHelper, which returns the width and
            // height written here; each is put twice.
            map.put(StringCipher.decrypt(""), AdDebugHelper.getScreenWidth(rotation, realWidth, realHeight));
            map.put(StringCipher.decrypt(""), AdDebugHelper.getScreenHeight(rotation, realWidth, realHeight));
            map.put(StringCipher.decrypt(""), AdDebugHelper.getScreenWidth(rotation, realWidth, realHeight));
            map.put(StringCipher.decrypt(""), AdDebugHelper.getScreenHeight(rotation, realWidth, realHeight));
        } catch (Exception e) {
            // If the exception came after getRealSize, these are the real sizes. If it came
            // before, they are the DisplayMetrics sizes.
            map.put(StringCipher.decrypt(""), realWidth);
            map.put(StringCipher.decrypt(""), realHeight);
            map.put(StringCipher.decrypt(""), realWidth);
            map.put(StringCipher.decrypt(""), realHeight);
        }
        map.put(StringCipher.decrypt(""), AppManager2.getChannelId());
        map.put(StringCipher.decrypt(""), 31013);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        // Wrapped unmodifiable, so the instance field can be read from worker threads and copied
        // by buildPayload without being changed.
        Map<String, Object> result = Collections.unmodifiableMap(map);
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
        return result;
    }

    /**
     * Sends a flag event. isStart picks one of two fixed values, and the index is sent as a
     * string. The identity field falls back from header to session tag to an empty string.
     * Example: with an empty header and session tag S, S is sent; with both empty, empty text is
     * sent.
     */
    public static void reportWithFlag(AdPositionConfig config, boolean isStart, int index) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                // StringCipher receives one of two inputs depending on isStart, so the written
                // value differs between the two cases.
                jsonObject.put(StringCipher.decrypt(""), StringCipher.decrypt(isStart ? "" : ""));
                jsonObject.put(StringCipher.decrypt(""), String.valueOf(index));
                jsonObject.put(StringCipher.decrypt(""), config.getSubKind());
                jsonObject.put(StringCipher.decrypt(""), config.getEndTime());
                jsonObject.put(StringCipher.decrypt(""), config.getTotal());
                if (!TextUtils.isEmpty(config.getHeader())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getHeader());
                } else if (!TextUtils.isEmpty(config.getSessionTag())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getSessionTag());
                } else {
                    jsonObject.put(StringCipher.decrypt(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so the attached payload is added and the event sent even after a
            // failed put.
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Same as reportWithDesc with no media id, so the media id key is left out.
     */
    public static void reportSimpleInt(AdPositionConfig config, int event) {
        long __ts = System.currentTimeMillis();
        reportWithDesc(config, event, null);
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Returns whatever IdProvider.getId() returns, unchanged.
     */
    public static String getSomeId() {
        long __ts = System.currentTimeMillis();
        String str = IdProvider.getId();
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
        return str;
    }

    /**
     * Passes a task that calls reportFailure to TaskExecutor.runTask. reportFailure still applies
     * its own null check and thread check wherever that task runs.
     */
    public static void reportDelegated(AdPositionConfig config, int code, String msg) {
        long __ts = System.currentTimeMillis();
        TaskExecutor.runTask(() -> {
            long __ts2 = System.currentTimeMillis();
            reportFailure(config, code, msg);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }


    /**
     * Worker for sendReport. It merges the event with the common parameters and dispatches it to
     * StatTracker. Unlike dispatchJson, a JSONException from buildPayload drops the event, and
     * there is no EventForwarder step.
     */
    private void sendAsync(String key, JSONObject jsonObject) {
        long __ts = System.currentTimeMillis();
        try {
            JSONObject body = buildPayload(key, jsonObject);
            StatTracker.getInstance(AppManager2.getContext()).dispatch(key, body);
        } catch (JSONException ignored) {
        }
        if (System.currentTimeMillis() - __ts > 1779188616479L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }


    /**
     * Base info plus caption, display name, interval and expiry, the source config when non-null,
     * and the hint and hint type.
     */
    public static void reportUser(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                if (config.getSourceConfig() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getSourceConfig());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getHint());
                jsonObject.put(StringCipher.decrypt(""), config.getHintType());
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }


    /**
     * Fullest config event: putCoreFields, putBaseFields with the bucket, many config fields and
     * the three caller longs, then putExtraFields and the attached payload. There is no null check
     * on config. A JSONException stops every later put, including the send, because sendRemote is
     * inside the try.
     */
    public static void reportFull(AdPositionConfig config, long 日志上报开关, long 是否开启预加载, long 是否开启错误上报) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putCoreFields(config, jsonObject);
                putBaseFields(jsonObject, config, true);

                jsonObject.put(StringCipher.decrypt(""), config.getSubKind());
                jsonObject.put(StringCipher.decrypt(""), config.getEndTime());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplay());
                jsonObject.put(StringCipher.decrypt(""), config.getLocale());
                jsonObject.put(StringCipher.decrypt(""), config.getLimitCount());
                jsonObject.put(StringCipher.decrypt(""), config.getWeight2());
                jsonObject.put(StringCipher.decrypt(""), config.getRetries());
                jsonObject.put(StringCipher.decrypt(""), config.getUserAgent());
                int source = config.getLevel2();
                jsonObject.put(StringCipher.decrypt(""), source);
                // A level of 0 writes 0 for both the total key and the timeout key. Any other
                // level writes the config's total and timeout in ms. Example: level 0 with total 5
                // sends 0, while level 1 sends 5.
                if (source == 0) {
                    jsonObject.put(StringCipher.decrypt(""), 0);
                    jsonObject.put(StringCipher.decrypt(""), 0);
                } else {
                    jsonObject.put(StringCipher.decrypt(""), config.getTotal());
                    jsonObject.put(StringCipher.decrypt(""), config.getTimeoutMs());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getCode());
                jsonObject.put(StringCipher.decrypt(""), config.getBudget2());
                jsonObject.put(StringCipher.decrypt(""), config.getCategory2());
                jsonObject.put(StringCipher.decrypt(""), 日志上报开关);
                jsonObject.put(StringCipher.decrypt(""), 是否开启预加载);
                jsonObject.put(StringCipher.decrypt(""), 是否开启错误上报);
                jsonObject.put(StringCipher.decrypt(""), config.getSessionTag());
                jsonObject.put(StringCipher.decrypt(""), config.getLanguage());
                jsonObject.put(StringCipher.decrypt(""), config.getFactor2());
                jsonObject.put(StringCipher.decrypt(""), config.getPayload2());
                // As elsewhere, -1 marks an unset ratio and keeps the key out; the same holds for
                // the third ratio below.
                if (config.getRatio2() != -1) {
                    jsonObject.put(StringCipher.decrypt(""), config.getRatio2());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getEnabledFlag());
                jsonObject.put(StringCipher.decrypt(""), config.getNote());
                jsonObject.put(StringCipher.decrypt(""), config.getDeadline());
                if (config.getRatio3() != -1) {
                    jsonObject.put(StringCipher.decrypt(""), config.getRatio3());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getCode2());
                // The second duration is written only when positive.
                if (config.getDuration2() > 0) {
                    jsonObject.put(StringCipher.decrypt(""), config.getDuration2());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getSummary());
                if (!TextUtils.isEmpty(config.getLabel())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getLabel());
                }
                if (config.getTagList() != null && config.getTagList().size() > 0) {
                    jsonObject.put(StringCipher.decrypt(""), config.getTagList());
                }
                if (config.getItems() != null && config.getItems().size() > 0) {
                    jsonObject.put(StringCipher.decrypt(""), config.getItems());
                }
                if (!TextUtils.isEmpty(config.getSubtitle())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getSubtitle());
                }

                jsonObject.put(StringCipher.decrypt(""), config.getCounter());
                jsonObject.put(StringCipher.decrypt(""), config.getRemark());
                if (!TextUtils.isEmpty(config.getBundle())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getBundle());
                }
                if (!TextUtils.isEmpty(config.getPlatform())) {
                    jsonObject.put(StringCipher.decrypt(""), config.getPlatform());
                }
                if (config.getBody() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getBody());
                }
                if (config.getWeightValue() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getWeightValue());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getDelay());
                if (config.getBody() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getBody());
                }
                // SessionInfo.getCurrent() is read when the task runs, not when reportFull was
                // called.
                jsonObject.put(StringCipher.decrypt(""), SessionInfo.getCurrent());
                // putExtraFields adds the label and lists under its own keys; a key equal to one
                // set above is simply replaced with the same value.
                putExtraFields(jsonObject, config);
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Writes the identity and request fields that every config event starts with.
     * reportSessionStart, reportSessionInfo and reportFull call it directly, and the other config
     * reports call it through putBaseInfo. It catches JSONException itself, so a failure keeps the
     * fields written so far and the caller carries on.
     */
    private static void putCoreFields(AdPositionConfig config, JSONObject jsonObject) {
        long __ts = System.currentTimeMillis();
        try {
            jsonObject.put(StringCipher.decrypt(""), config.getDeviceId());
            jsonObject.put(StringCipher.decrypt(""), config.getTimestamp());
            jsonObject.put(StringCipher.decrypt(""), config.getDeviceId2());
            String extraData = config.getIdentity2();
            // Without a second identity, the timestamp and the second label stand in for the
            // identity pair; with one, the second and third identities are used. Example: an empty
            // identity2 writes timestamp T and label L, while identity2 X writes X and identity3.
            if (TextUtils.isEmpty(extraData)) {
                jsonObject.put(StringCipher.decrypt(""), config.getTimestamp());
                jsonObject.put(StringCipher.decrypt(""), config.getLabel2());
            } else {
                jsonObject.put(StringCipher.decrypt(""), extraData);
                jsonObject.put(StringCipher.decrypt(""), config.getIdentity3());
            }
            // The second label is also written under its own key, whichever branch ran.
            jsonObject.put(StringCipher.decrypt(""), config.getLabel2());
            jsonObject.put(StringCipher.decrypt(""), config.getCacheKey());
            jsonObject.put(StringCipher.decrypt(""), config.getCount2());
            jsonObject.put(StringCipher.decrypt(""), config.getRequestCount());
            jsonObject.put(StringCipher.decrypt(""), config.getPriority());
            jsonObject.put(StringCipher.decrypt(""), RuntimeState.getInstance().getStateId());
            // The product id comes from AppManager2's SDK params, not from config.
            jsonObject.put(StringCipher.decrypt(""), AppManager2.getSdkParams().getProductId());
            jsonObject.put(StringCipher.decrypt(""), config.getDeviceUid());
            if (!TextUtils.isEmpty(config.getChannel())) {
                jsonObject.put(StringCipher.decrypt(""), config.getChannel());
            }
            if (!TextUtils.isEmpty(config.getAppVersion())) {
                jsonObject.put(StringCipher.decrypt(""), config.getAppVersion());
            }
            jsonObject.put(StringCipher.decrypt(""), config.getLoadTime());
            jsonObject.put(StringCipher.decrypt(""), config.getLanguage());
            if (!TextUtils.isEmpty(config.getErrorMessage())) {
                jsonObject.put(StringCipher.decrypt(""), config.getErrorMessage());
            }
            // If ServiceLocator returns no user service, or the service has no user info, the IP
            // and city keys are left out. buildPayload, by contrast, calls getUserInfo without
            // this null check.
            UserService2 provider = ServiceLocator.get(UserService2.class);
            if (provider != null) {
                UserInfo userInfo = provider.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jsonObject.put(StringCipher.decrypt(""), currentIp);
                    jsonObject.put(StringCipher.decrypt(""), currentCity);
                }
            }
            jsonObject.put(StringCipher.decrypt(""), config.getStartTime2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Session info event built on putCoreFields plus user agent, display, locale, limits and
     * timing, then putExtraFields. There is no null check on config, and the send still runs after
     * a failed put.
     */
    public static void reportSessionInfo(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putCoreFields(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getUserAgent());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplay());
                jsonObject.put(StringCipher.decrypt(""), config.getLocale());
                jsonObject.put(StringCipher.decrypt(""), config.getLimitCount());
                jsonObject.put(StringCipher.decrypt(""), config.getWeight2());
                jsonObject.put(StringCipher.decrypt(""), config.getRetries());
                jsonObject.put(StringCipher.decrypt(""), config.getBatchSize());
                jsonObject.put(StringCipher.decrypt(""), config.getQuery());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                jsonObject.put(StringCipher.decrypt(""), config.getSessionTag());
                putExtraFields(jsonObject, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Writes putCoreFields and then the wider set of config fields that most report methods begin
     * with. JSONException is caught inside, so callers get whatever was written before a failure
     * and need no try of their own.
     */
    private static void putBaseInfo(AdPositionConfig config, JSONObject jsonObject) {
        long __ts = System.currentTimeMillis();
        putCoreFields(config, jsonObject);
        try {
            jsonObject.put(StringCipher.decrypt(""), config.getSubKind());
            jsonObject.put(StringCipher.decrypt(""), config.getEndTime());
            jsonObject.put(StringCipher.decrypt(""), config.getGroupId());
            jsonObject.put(StringCipher.decrypt(""), config.getChannel2());
            jsonObject.put(StringCipher.decrypt(""), config.getDisplay());
            jsonObject.put(StringCipher.decrypt(""), config.getLocale());
            jsonObject.put(StringCipher.decrypt(""), config.getLimitCount());
            jsonObject.put(StringCipher.decrypt(""), config.getWeight2());
            jsonObject.put(StringCipher.decrypt(""), config.getRetries());
            jsonObject.put(StringCipher.decrypt(""), config.getUserAgent());
            jsonObject.put(StringCipher.decrypt(""), config.getLanguage());
            if (!TextUtils.isEmpty(config.getErrorMessage())) {
                jsonObject.put(StringCipher.decrypt(""), config.getErrorMessage());
            }
            // -1 marks an unset category and is left out; 0 and above are written.
            long category = config.getCategory2();
            if (category != -1) {
                jsonObject.put(StringCipher.decrypt(""), category);
            }
            if (!TextUtils.isEmpty(config.getTitle())) {
                jsonObject.put(StringCipher.decrypt(""), config.getTitle());
            }
            if (!TextUtils.isEmpty(config.getIcon())) {
                jsonObject.put(StringCipher.decrypt(""), config.getIcon());
            }
            if (!TextUtils.isEmpty(config.getChecksum())) {
                jsonObject.put(StringCipher.decrypt(""), config.getChecksum());
            }
            if (!TextUtils.isEmpty(config.getVersion2())) {
                jsonObject.put(StringCipher.decrypt(""), config.getVersion2());
            }
            if (!TextUtils.isEmpty(config.getPlatform2())) {
                jsonObject.put(StringCipher.decrypt(""), config.getPlatform2());
            }
            if (!TextUtils.isEmpty(config.getSubtitle2())) {
                jsonObject.put(StringCipher.decrypt(""), config.getSubtitle2());
            }
            if (!TextUtils.isEmpty(config.getTitle2())) {
                jsonObject.put(StringCipher.decrypt(""), config.getTitle2());
            }
            if (!TextUtils.isEmpty(config.getRegion())) {
                jsonObject.put(StringCipher.decrypt(""), config.getRegion());
            }
            if (!TextUtils.isEmpty(config.getRegion2())) {
                jsonObject.put(StringCipher.decrypt(""), config.getRegion2());
            }
            if (config.getPosition3() != null) {
                jsonObject.put(StringCipher.decrypt(""), config.getPosition3());
            }
            // The total, the timeout and the splash type are written on every call, unlike the
            // optional strings above.
            jsonObject.put(StringCipher.decrypt(""), config.getTotal());
            jsonObject.put(StringCipher.decrypt(""), config.getTimeoutMs());
            jsonObject.put(StringCipher.decrypt(""), config.getSplashType());
            String identity = config.getIdentity();
            if (!TextUtils.isEmpty(identity)) {
                jsonObject.put(StringCipher.decrypt(""), identity);
            }
            jsonObject.put(StringCipher.decrypt(""), config.getVersion3());
            jsonObject.put(StringCipher.decrypt(""), config.getExtra2());
            jsonObject.put(StringCipher.decrypt(""), config.getCode());
            jsonObject.put(StringCipher.decrypt(""), config.getBudget2());
            jsonObject.put(StringCipher.decrypt(""), config.getSessionTag());
            jsonObject.put(StringCipher.decrypt(""), config.getHeader());
            jsonObject.put(StringCipher.decrypt(""), config.getCategory());
            if (!TextUtils.isEmpty(config.getCache())) {
                jsonObject.put(StringCipher.decrypt(""), config.getCache());
            }
            // The fourth status is written only when the third status is non-empty, and the offset
            // only when the sixth status is non-empty.
            if (!TextUtils.isEmpty(config.getStatus3())) {
                jsonObject.put(StringCipher.decrypt(""), config.getStatus4());
                jsonObject.put(StringCipher.decrypt(""), config.getStatus3());
            }
            if (!TextUtils.isEmpty(config.getStatus5())) {
                jsonObject.put(StringCipher.decrypt(""), config.getStatus5());
            }
            if (!TextUtils.isEmpty(config.getStatus6())) {
                jsonObject.put(StringCipher.decrypt(""), config.getOffset());
                jsonObject.put(StringCipher.decrypt(""), config.getStatus6());
            }
            // The score comes from RuntimeState, not from the config. It is written only when
            // hasScore is true and getScore returns non-null.
            boolean t = RuntimeState.hasScore();
            jsonObject.put(StringCipher.decrypt(""), config.getWeight3());
            if (t) {
                Double n = RuntimeState.getScore();
                if (n != null) {
                    jsonObject.put(StringCipher.decrypt(""), n.doubleValue());
                }
            }
            jsonObject.put(StringCipher.decrypt(""), config.getRemark());
            if (!TextUtils.isEmpty(config.getBundle())) {
                jsonObject.put(StringCipher.decrypt(""), config.getBundle());
            }
            if (!TextUtils.isEmpty(config.getPlatform())) {
                jsonObject.put(StringCipher.decrypt(""), config.getPlatform());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Shortcut to reportDetailed, with sdkName as networkType and no extra data.
     */
    public static void reportShort(AdPositionConfig config, String sdkName, int resultCode, String msg) {
        long __ts = System.currentTimeMillis();
        reportDetailed(config, sdkName, resultCode, msg, null);
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Returns true when errorCode has an entry and that entry is empty, equals errorMessage, or,
     * if it contains the separator, has an item equal to errorMessage. Unknown codes return false.
     * Matching is exact and case-sensitive, and a null errorMessage never matches a non-empty
     * entry. In reportFailure, a true result lets the event be sent.
     */
    private static boolean isErrorIgnored(int errorCode, String errorMessage) {
        long __ts = System.currentTimeMillis();
        if (errorMessages.containsKey(errorCode)) {
            String msg = errorMessages.get(errorCode);
            // An empty entry matches any message for this code
            if (TextUtils.isEmpty(msg)) {
                if (System.currentTimeMillis() - __ts > 1779188616478L) {
                    System.out.println(System.currentTimeMillis() - __ts + "");
                }
                return true;
            }
            if (msg != null) {
                if (!msg.contains(StringCipher.decrypt(""))) {
                    boolean b1 = msg.equals(errorMessage);
                    if (System.currentTimeMillis() - __ts > 1779188616478L) {
                        System.out.println(System.currentTimeMillis() - __ts + "");
                    }
                    return b1;
                } else {
                    // split takes a regular expression, so the separator text is read as a
                    // pattern. Example: for an entry of A, the separator and B, message B returns
                    // true and message C falls through to false.
                    String[] itemArray = msg.split(StringCipher.decrypt(""));
                    for (String item : itemArray) {
                        if (item.equals(errorMessage)) {
                            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                                System.out.println(System.currentTimeMillis() - __ts + "");
                            }
                            return true;
                        }
                    }
                }
            }
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
        return false;
    }

    /**
     * Like reportExposure, plus the source type when non-null.
     */
    public static void reportCompact(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getSwitchTime());
                if (config.getSourceType() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getSourceType());
                }
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends two caller strings through sendReport. A failed put skips the second field but the
     * event is still sent.
     */
    public static void reportPairSimple(String eventId, String callKey) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringCipher.decrypt(""), eventId);
                jsonObject.put(StringCipher.decrypt(""), callKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportManager.getInstance().sendReport(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Builds the final payload. It starts from a copy of commonParams and adds the device id, the
     * current city and a time stamp. Then the event goes to AdDebugHelper.copyJson, and three more
     * fields follow. Entries put after copyJson replace any same-key value already in payload.
     * deviceId must be non-null because equals is called on it, and the user service must be
     * registered.
     */
    private JSONObject buildPayload(String key, JSONObject jsonObject) throws JSONException {
        long __ts = System.currentTimeMillis();
        // new JSONObject(Map) copies the entries, so commonParams itself stays unchanged.
        JSONObject payload = new JSONObject(commonParams);
        String deviceId = DeviceIdHelper.getDeviceId(AppManager2.getContext());
        payload.put(StringCipher.decrypt(""), deviceId);

        UserService2 clazz = ServiceLocator.get(UserService2.class);
        UserInfo userInfo = clazz.getUserInfo();
        // Null user info leaves the city null, and put with a null value removes the key instead
        // of writing null.
        String address = userInfo != null ? userInfo.getCurrentCity() : null;
        payload.put(StringCipher.decrypt(""), address);
        // java.sql.Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss with a fractional
        // part of at least one digit.
        payload.put(StringCipher.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());

        AdDebugHelper.copyJson(jsonObject, payload);

        // True only when the device id equals one fixed value.
        payload.put(StringCipher.decrypt(""), deviceId.equals(StringCipher.decrypt("")));
        payload.put(StringCipher.decrypt(""), deviceId);
        payload.put(StringCipher.decrypt(""), true);

        // With the feature flag on, keys starting with one prefix log the raw event, and all other
        // keys log the merged payload. Logging does not change what is returned.
        if (AppManager2.isFeatureEnabled()) {
            JSONObject param = new JSONObject();
            if (key.startsWith(StringCipher.decrypt(""))) {
                param.put(key, jsonObject);
            } else {
                param.put(key, payload);
            }
            AdLogger.debug(ReportManager.logTag, JsonUtils.formatJson(param.toString()));
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
        return payload;
    }

    /**
     * Base info plus caption, display name, interval, expiry and the second max-attempts value.
     */
    public static void reportThird(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getMaxAttempts2());
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Passes the config's attached JSONObject, when non-null, to AdDebugHelper.copyJson with
     * jsonObject as the second argument. A null attached object leaves jsonObject untouched. Most
     * report methods call this last, or just before the send.
     */
    private static void putAttachedExtras(JSONObject jsonObject, AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config.getPayloadObject() != null) {
            AdDebugHelper.copyJson(config.getPayloadObject(), jsonObject);
        }
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Same shape as reportBasic (base info plus attached payload), under its own event key.
     */
    public static void reportFourth(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            putBaseInfo(config, jsonObject);
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Like reportUser plus the payload when non-null. Here the config null check runs inside the
     * task, after any thread hop.
     */
    public static void reportFifth(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            if (config == null) {
                if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                    System.out.println(System.currentTimeMillis() - __ts2 + "");
                }
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getCaption());
                jsonObject.put(StringCipher.decrypt(""), config.getDisplayName());
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                if (config.getSourceConfig() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getSourceConfig());
                }
                jsonObject.put(StringCipher.decrypt(""), config.getHint());
                jsonObject.put(StringCipher.decrypt(""), config.getHintType());
                if (config.getPayload() != null) {
                    jsonObject.put(StringCipher.decrypt(""), config.getPayload());
                }
                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Sends an event number as text, with an optional media id. A null config logs an error and
     * returns without sending. Example: event 3 with mediaId null sends the text 3 and no media id
     * key.
     */
    public static void reportWithDesc(AdPositionConfig config, int event, String mediaId) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            AdLogger.error(StringCipher.decrypt(""), StringCipher.decrypt(""));
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            // Logs the config's end time at debug level before the event is built.
            AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + config.getEndTime() + StringCipher.decrypt(""));
            JSONObject jsonObject = new JSONObject();
            try {
                putBaseInfo(config, jsonObject);
                jsonObject.put(StringCipher.decrypt(""), config.getInterval());
                jsonObject.put(StringCipher.decrypt(""), config.getExpireTime());
                jsonObject.put(StringCipher.decrypt(""), config.getRemainingMillis());
                jsonObject.put(StringCipher.decrypt(""), String.valueOf(event));
                if (!TextUtils.isEmpty(mediaId)) {
                    jsonObject.put(StringCipher.decrypt(""), mediaId);
                }

                putAttachedExtras(jsonObject, config);
                ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Same shape as reportBasic (base info plus attached payload), under its own event key.
     */
    public static void reportSixth(AdPositionConfig config) {
        long __ts = System.currentTimeMillis();
        if (config == null) {
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return;
        }
        runOnBackground(() -> {
            long __ts2 = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            putBaseInfo(config, jsonObject);
            putAttachedExtras(jsonObject, config);
            ReportManager.getInstance().sendRemote(StringCipher.decrypt(""), jsonObject);
            if (System.currentTimeMillis() - __ts2 > 1779188616479L) {
                System.out.println(System.currentTimeMillis() - __ts2 + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Runs sendAsync through runOnBackground: inline from any thread other than main, on
     * ThreadHelper from main.
     */
    public void sendReport(String key, JSONObject jsonObject) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> sendAsync(key, jsonObject));
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }

    /**
     * Runs dispatchJson, the path that can also forward to EventForwarder. The argument order is
     * swapped between this call and dispatchJson.
     */
    public void sendRemote(String key, JSONObject jsonObject) {
        long __ts = System.currentTimeMillis();
        runOnBackground(() -> dispatchJson(jsonObject, key));
        if (System.currentTimeMillis() - __ts > 1779188616478L) {
            System.out.println(System.currentTimeMillis() - __ts + "");
        }
    }


    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which the JVM does
     * once and thread-safely on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final ReportManager INSTANCE = new ReportManager();

        private SingletonHolder() {
        }

        public static ReportManager getInstance() {
            long __ts = System.currentTimeMillis();
            ReportManager reportManager = INSTANCE;
            if (System.currentTimeMillis() - __ts > 1779188616478L) {
                System.out.println(System.currentTimeMillis() - __ts + "");
            }
            return reportManager;
        }
    }

    /** Reports an error of a chain's request with the ad source it came from. */
    public static void reportError(AdSource source, String requestId, int code, String message) {
        runOnBackground(() -> {
            final JSONObject json = new JSONObject();
            try {
                // A null source leaves out its type, id and name; the request id, code and message
                // are always written.
                if (source != null) {
                    json.put(StringCipher.decrypt(""), source.getType());
                    json.put(StringCipher.decrypt(""), source.getId());
                    json.put(StringCipher.decrypt(""), source.getName());
                }
                json.put(StringCipher.decrypt(""), requestId);
                json.put(StringCipher.decrypt(""), code);
                json.put(StringCipher.decrypt(""), message);
                // Goes through sendObject and so takes the sendReport path. A JSONException is
                // swallowed silently, and then nothing is sent.
                sendObject(StringCipher.decrypt(""), json);
            } catch (JSONException e) {
            }
        });
    }
}
