package unnamed;

public final class AppBuildConfig {

    public static final String exoPlayerCommonPackage = "com.google.android.exoplayer2.common";

    public static final boolean debugEnabled = false;

    public static final String buildType = "release";

    // ---- The build identity as the app reads it here (the same values as AppBuildConfig2)

    /** The application context. */
    public static final android.content.Context context = com.blankj.utilcode.util.Utils.getApp();

    /** Whether the build is debuggable. */
    public static final boolean isDebug = AppBuildConfig2.INSTANCE.isDebug();

    public static android.content.Context appContext() {
        return context;
    }

    public static boolean isDebug() {
        return AppBuildConfig2.INSTANCE.isDebug();
    }

    public static String getChannel() {
        return AppBuildConfig2.INSTANCE.getChannel();
    }

    public static String userId() {
        return AppBuildConfig2.INSTANCE.getUserId();
    }

    /** The same values for the analytics and push helpers. */
    public static final class ConfigHolder {
        private ConfigHolder() {
        }

        public static boolean isDebug() {
            return AppBuildConfig.isDebug();
        }

        public static String userId() {
            return AppBuildConfig2.INSTANCE.getUserId();
        }

        public static String channel() {
            return AppBuildConfig2.INSTANCE.getChannel();
        }

        public static String appKey() {
            return AppBuildConfig2.INSTANCE.getAppKey();
        }
    }
}
