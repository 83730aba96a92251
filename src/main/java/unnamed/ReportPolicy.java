package unnamed;

import android.app.Application;

import org.json.JSONObject;

/**
 * The host app's settings for the SDK's device and report parts, found through ServiceLocator. An implementer
 * overrides what it knows; the defaults report nothing, read ids from the device and keep the production server.
 */
public interface ReportPolicy {
    default Application getApplication() {
        return AppManager2.getApplication();
    }

    /** Whether stats are sent at all. */
    default boolean isEnabled() {
        return false;
    }

    default boolean isDebug() {
        return false;
    }

    default boolean isAndroidIdDisabled() {
        return false;
    }

    default boolean isImeiDisabled() {
        return true;
    }

    default boolean useDefaultDeviceId() {
        return false;
    }

    /** Server of the SDK: 0 production (the others are test servers). */
    default int getServerMode() {
        return 0;
    }

    default int getMode() {
        return getServerMode();
    }

    default int getType() {
        return 0;
    }

    default int getSDKVersionCode() {
        return 0;
    }

    default String getSdkVersionName() {
        return null;
    }

    /** A device id the host supplies instead of the device's own; null when none. */
    default String getCustomDeviceId() {
        return null;
    }

    default String getIdKey() {
        return null;
    }

    default String getDeviceName() {
        return AppManager2.getDeviceName(getApplication());
    }

    /** The device's OAID as the host knows it; null when none. */
    default String getOaid() {
        return null;
    }

    default String getAppId() {
        return null;
    }

    default String getAppName() {
        return null;
    }

    default String getAppSource() {
        return null;
    }

    default String getProductId() {
        return null;
    }

    default String getChannel() {
        return null;
    }

    default String getSubChannel() {
        return null;
    }

    default String getExternalUserId() {
        return null;
    }

    default String getSessionId() {
        return null;
    }

    /** Sends one stats event; without a host sender nothing is sent. */
    default void send(String event, JSONObject payload) {
    }

    /** Reports one business event; without a host reporter nothing is reported. */
    default void report(String event, JSONObject data) {
    }

    /** Whether the SDK's reports are switched off (they are when the policy is not enabled). */
    default boolean isDisabled() {
        return !isEnabled();
    }
}
