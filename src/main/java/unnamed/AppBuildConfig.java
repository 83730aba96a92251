package unnamed;

public final class AppBuildConfig {

    public static final String exoPlayerCommonPackage = "com.google.android.exoplayer2.common";

    public static final boolean debugEnabled = false;

    public static final String buildType = "release";
}
