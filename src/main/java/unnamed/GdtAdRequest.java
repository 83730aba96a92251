/*
 * Wraps the GDT ad SDK behind the AdRequest contract. It reports fixed version and error-code
 * values, requests missing runtime permissions when an activity is prepared on API 23 and above,
 * and starts the SDK. doInit uses the initializing flag as a gate: the caller that wins it
 * resolves the app id and starts the SDK asynchronously, while callers that find it set are
 * answered at once or queued in pendingCallbacks. The start listener routes its result through
 * notifyFinished to finishInit, which clears the flag and answers the direct callback and then the
 * queue with the same result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtAdRequest extends AdRequest {
    /**
     * Set while an initialization run is in progress; compareAndSet in doInit lets one caller at a
     * time start a run, and finishInit resets it on success and failure alike, so the gate covers
     * only a run in progress and a call after completion passes it again.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Callbacks from callers that arrived while a run was in progress, guarded by locking the set
     * itself; as a HashSet, the same callback queued twice is answered once, and finishInit
     * empties it after answering.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Id handed to the SDK; written by doInit from the config and read back by getAppId and
     * getAppIdForLog, so it is null before the first doInit.
     */
    private String appId;

    /**
     * Returns the fixed code 31020; the elapsed-time check around it prints only when the measured
     * interval exceeds the fixed threshold and never changes the result.
     */
    @Override
    public int getVersionCode() {
        long findEnd = System.currentTimeMillis();
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return 31020;
    }

    /**
     * Only code 6 is an error, while isDeniedCode accepts 6 and 12, so 6 is both an error and a
     * denial.
     */
    @Override
    public boolean isErrorCode(int code) {
        long findEnd = System.currentTimeMillis();
        boolean ret = code == 6;
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return ret;
    }

    /**
     * Code 12 is a denial without being an error; every other code, including 0, is neither.
     */
    @Override
    public boolean isDeniedCode(int code) {
        long findEnd = System.currentTimeMillis();
        boolean ret = code == 6 || code == 12;
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return ret;
    }

    /**
     * Collects each of three permissions the activity does not hold yet and asks for all missing
     * ones in one system request. Activity.checkSelfPermission and requestPermissions exist only
     * from API 23, which is why prepareActivity checks the SDK level before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        long findEnd = System.currentTimeMillis();
        List<String> perms = new ArrayList<>();
        if (activity.checkSelfPermission(StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(StringCipher.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(StringCipher.decrypt(""));
        }

        if (activity.checkSelfPermission(StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(StringCipher.decrypt(""));
        }
        // When every permission is already granted the list is empty and no request is made.
        if (perms.size() > 0) {
            String[] reqPerms = new String[perms.size()];
            perms.toArray(reqPerms);
            // The answer arrives later in the activity's onRequestPermissionsResult under request
            // code 1024; nothing here waits for it.
            activity.requestPermissions(reqPerms, 1024);
        }
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }

    /**
     * Runs the base preparation first, then the permission request only on API 23 and above, where
     * runtime permissions exist.
     */
    @Override
    public void prepareActivity(Activity activity) {
        long findEnd = System.currentTimeMillis();
        super.prepareActivity(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }

    @Override
    public String getSdkName() {
        long findEnd = System.currentTimeMillis();
        String ret = StringCipher.decrypt("");
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return ret;
    }

    /**
     * Prefix for the log messages built in setPrivacyAgreed, the start listener, getAppIdForLog
     * and finishInit.
     */
    @Override
    public String getSdkTag() {
        long findEnd = System.currentTimeMillis();
        String ret = StringCipher.decrypt("");
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return ret;
    }

    /**
     * Passes no callback, so the outcome shows only in the logs and in callbacks queued by other
     * doInit calls during the same run.
     */
    @Override
    public void init(Context context, AdConfig config) {
        long findEnd = System.currentTimeMillis();
        AdLogger.i(null, StringCipher.decrypt(""));
        doInit(context, config, null);
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }

    /**
     * Passes the flag straight to the SDK global setting and logs it; it does not touch the
     * initializing flag or the queue.
     */
    @Override
    public void setPrivacyAgreed(boolean agreed) {
        long findEnd = System.currentTimeMillis();
        // 是否同意使用个人信息推荐广告
        GlobalSetting.setAgreePrivacyStrategy(agreed);
        AdLogger.w(null, getSdkTag() + StringCipher.decrypt("") + agreed);
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }

    /**
     * If another run holds the flag, the callback gets success at once when isInitFinished is
     * true, is queued otherwise, and a null callback is dropped. If no app id can be found, the
     * run ends at once through finishInit with failure. Otherwise global settings are applied and
     * the SDK start is launched, and this method returns before the start completes.
     */
    @Override
    public void doInit(Context context, AdConfig config, InitCallback callback) {
        long findEnd = System.currentTimeMillis();
        // Only the caller that flips the flag from false to true continues; two threads calling
        // together get true and false respectively.
        if (!initializing.compareAndSet(false, true)) {
            if (callback != null) {
                if (isInitFinished()) {
                    callback.onResult(true, null);
                    AdLogger.i(null, StringCipher.decrypt(""));
                } else {
                    // Locked because finishInit iterates and clears the same set, possibly on the
                    // main thread, while this caller adds.
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AdLogger.i(null, StringCipher.decrypt(""));
                }
            }
            long ss =  System.currentTimeMillis() - findEnd;
            if(ss > 1779188617960L){
                System.out.println(ss+"");
            }
            return;
        }
        String adv = StringCipher.decrypt("");
        // The id from adInterstitialType takes precedence; the list lookup keyed by adv is only a
        // fallback, and only its first entry is used.
        appId = config.adInterstitialType();
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = config.cacheCount(adv);
            // A null or empty list leaves appId empty, which sends the run to the failure branch
            // below.
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            StringCipher.decrypt("");
            AdLogger.e(null, StringCipher.decrypt(""));
            // finishInit clears the flag, so a later doInit can try again after this failure.
            finishInit(false, StringCipher.decrypt(""), callback);
            long ss =  System.currentTimeMillis() - findEnd;
            if(ss > 1779188617960L){
                System.out.println(ss+"");
            }
            return;
        }
        // All global settings are set before initWithoutStart and start below.
        Map<String, Boolean> convSetting = new HashMap<>();
        convSetting.put(StringCipher.decrypt(""), false);
        GlobalSetting.setConvOptimizeInfo(convSetting);
        Map<String, Boolean> infoMap = new HashMap<>();
        infoMap.put(StringCipher.decrypt(""), false);
        infoMap.put(StringCipher.decrypt(""), false);
        // In ad-free mode two more entries are put into the map, also with false.
        if (AppManager2.isAdFree()) {
            infoMap.put(StringCipher.decrypt(""), false);
            infoMap.put(StringCipher.decrypt(""), false);
        }
        // The map is logged only when the feature flag is on.
        if (AppManager2.isFeatureEnabled()) {
            AdLogger.d(null, StringCipher.decrypt("") + infoMap.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(infoMap);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);
        // 异步方式初始化
        GDTAdSdk.initWithoutStart(context, appId);
        // The SDK may call this listener on any thread; each branch checks for the main looper and
        // otherwise hands the notification to ThreadHelper.runOnMainThread.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            // onSdkStarted runs before finishInit, so the started hook has already run when any
            // callback sees success.
            private void notifySuccess(InitCallback callback) {
                long findEnd = System.currentTimeMillis();
                onSdkStarted();
                notifyFinished(GdtAdRequest.this, true, null, callback);
                long ss =  System.currentTimeMillis() - findEnd;
                if(ss > 1779188617959L){
                    System.out.println(ss+"");
                }
            }

            // Failure skips onSdkStarted and only reports the message.
            private void notifyFailure(String message, InitCallback callback) {
                long findEnd = System.currentTimeMillis();
                notifyFinished(GdtAdRequest.this, false, message, callback);
                long ss =  System.currentTimeMillis() - findEnd;
                if(ss > 1779188617959L){
                    System.out.println(ss+"");
                }
            }

            @Override
            public void onStartSuccess() {
                long findEnd = System.currentTimeMillis();
                // Checking the current looper avoids an extra post when the SDK already calls back
                // on the main thread.
                boolean isMain = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                AdLogger.d(null, getSdkTag() + StringCipher.decrypt("") + getAppId(GdtAdRequest.this)
                        + StringCipher.decrypt("") + isMain);
                // The callback captured here is the one passed to this doInit call; queued
                // callbacks are reached through finishInit.
                Runnable task = () -> notifySuccess(callback);
                if (isMain) {
                    task.run();
                } else {
                    ThreadHelper.runOnMainThread(task);
                }
                long ss =  System.currentTimeMillis() - findEnd;
                if(ss > 1779188617959L){
                    System.out.println(ss+"");
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                long findEnd = System.currentTimeMillis();
                boolean isMain = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                // The same message is logged and handed to every callback as the failure reason.
                String message = getSdkTag() + StringCipher.decrypt("") + getAppId(GdtAdRequest.this) + StringCipher.decrypt("") + isMain;
                AdLogger.e(null, message);
                Runnable task = () -> notifyFailure(message, callback);
                if (isMain) {
                    task.run();
                } else {
                    ThreadHelper.runOnMainThread(task);
                }
                long ss =  System.currentTimeMillis() - findEnd;
                if(ss > 1779188617959L){
                    System.out.println(ss+"");
                }
            }
        });
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }

    /**
     * Logs the current id with the SDK tag and returns it; null before any doInit.
     */
    public String getAppIdForLog() {
        long findEnd = System.currentTimeMillis();
        AdLogger.d(null, getSdkTag() + StringCipher.decrypt("") + appId);
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return appId;
    }

    /**
     * Reads the id of the given request; a null request throws NullPointerException.
     */
    public static String getAppId(GdtAdRequest request) {
        long findEnd = System.currentTimeMillis();
        String ret = request.appId;
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
        return ret;
    }

    /**
     * The flag is cleared before any callback runs, so a callback that calls doInit again starts a
     * new run rather than being queued; then the direct callback is answered, then every queued
     * one with the same success and message.
     */
    private void finishInit(boolean success, String message, InitCallback callback) {
        long findEnd = System.currentTimeMillis();
        if (AppManager2.isFeatureEnabled()) {
            boolean isMain = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AdLogger.d(null, getSdkTag() + StringCipher.decrypt("") + appId + StringCipher.decrypt("") + isMain);
        }
        initializing.set(false);
        if (callback != null) {
            callback.onResult(success, message);
        }
        // Queued callbacks run while the lock is held, so a doInit on another thread that wants to
        // queue waits until all of them have been answered.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (InitCallback cb : pendingCallbacks) {
                    cb.onResult(success, message);
                }
                pendingCallbacks.clear();
            }
        }
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }

    /**
     * Static bridge that the start listener uses to reach finishInit on the given request.
     */
    public static void notifyFinished(GdtAdRequest request, boolean success, String message, InitCallback callback) {
        long findEnd = System.currentTimeMillis();
        request.finishInit(success, message, callback);
        long ss =  System.currentTimeMillis() - findEnd;
        if(ss > 1779188617960L){
            System.out.println(ss+"");
        }
    }
}
