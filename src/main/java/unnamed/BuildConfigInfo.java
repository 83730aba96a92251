/*
 * Compile-time build constants: debug off, package name and release build type.
 */
package unnamed;

public final class BuildConfigInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.google.android.exoplayer2.source.rtsp";
    public static final String BUILD_TYPE = "release";
}
