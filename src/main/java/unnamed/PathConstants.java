/*
 * Collects path strings, each obtained through StringCipher.decrypt, along with the storage
 * locations built from them. StoragePaths derives rootPath from externalRoot, and the data, app
 * and temp paths from rootPath, once when the class is initialized. refreshStoragePaths can later
 * replace all five values. Because they are mutable statics, code that reads them before a refresh
 * sees the external-storage values, and code that reads them afterwards sees the new ones.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

/**
 * 路径相关的字符串常量
 */
public interface PathConstants {

    /**
     * Constant fields of an interface are fixed at first use, so each decrypt call here runs once
     * per class load.
     */
    public static final String storageRoot = StringCipher.decrypt("");

    public static final String dataDirFull = StringCipher.decrypt("");

    public static final String appDirFull = StringCipher.decrypt("");

    public static final String tempDirFull = StringCipher.decrypt("");

    // 路径分隔符
    public static final String separator = PathConstants2.PathSeparator;

    interface PathStringsA {

        String stringA01 = StringCipher.decrypt("");

        String stringA02 = StringCipher.decrypt("");

        String stringA03 = StringCipher.decrypt("");

        String stringA04 = StringCipher.decrypt("");

        String stringA05 = StringCipher.decrypt("");

        String stringA06 = StringCipher.decrypt("");

        String stringA07 = StringCipher.decrypt("");

        String stringA08 = StringCipher.decrypt("");

        String stringA09 = StringCipher.decrypt("");

        String stringA10 = StringCipher.decrypt("");

        String stringA11 = StringCipher.decrypt("");

        String stringA12 = StringCipher.decrypt("");

        String stringA13 = StringCipher.decrypt("");

        String stringA14 = StringCipher.decrypt("");

        String stringA15 = StringCipher.decrypt("");

        String stringA16 = StringCipher.decrypt("");

        String stringA17 = StringCipher.decrypt("");

        String stringA18 = StringCipher.decrypt("");

        String stringA19 = StringCipher.decrypt("");

        String stringA20 = StringCipher.decrypt("");

        String stringA21 = StringCipher.decrypt("");

        String stringA22 = StringCipher.decrypt("");

        String stringA23 = StringCipher.decrypt("");

        String stringA24 = StringCipher.decrypt("");

        String stringA25 = StringCipher.decrypt("");

        String stringA26 = StringCipher.decrypt("");

        String stringA27 = StringCipher.decrypt("");

        String stringA28 = StringCipher.decrypt("");
    }

    interface PathStringsB {

        String stringB01 = StringCipher.decrypt("");

        String stringB02 = StringCipher.decrypt("");

        String stringB03 = StringCipher.decrypt("");

        String stringB04 = StringCipher.decrypt("");

        String stringB05 = StringCipher.decrypt("");

        String stringB06 = StringCipher.decrypt("");

        String stringB07 = StringCipher.decrypt("");

        String stringB08 = StringCipher.decrypt("");

        String stringB09 = StringCipher.decrypt("");

        String stringB10 = StringCipher.decrypt("");

        String stringB11 = StringCipher.decrypt("");

        String stringB12 = StringCipher.decrypt("");
    }

    /**
     * Holds the mutable storage locations; each derived path is built by appending separator and a
     * decrypted segment to rootPath.
     */
    class StoragePaths {

        /**
         * Initial root comes from the public external storage directory; on newer targets
         * refreshStoragePaths may swap it for an app-owned one.
         */
        public static String externalRoot = Environment.getExternalStorageDirectory().getPath();

        /**
         * Built from externalRoot, so every path below changes whenever externalRoot is reassigned
         * and the chain is rebuilt in this order.
         */
        public static String rootPath = externalRoot + separator + StringCipher.decrypt("");
        public static String dataPath = rootPath + separator + StringCipher.decrypt("");
        /**
         * The app path inserts the package name between rootPath's separator and its decrypted
         * suffix, giving each app its own folder.
         */
        public static String appPath = rootPath + separator + AppUtils.getAppPackageName() + StringCipher.decrypt("");
        public static String tempPath = rootPath + separator + StringCipher.decrypt("");

        /**
         * 为targetSdkVersion为30+准备
         */
        @TargetApi(Build.VERSION_CODES.R)
        public static void refreshStoragePaths(Context context) {
            long s = System.currentTimeMillis();
            // targetSdk 与系统均为 30+ 且没有全部文件访问权限时，改用应用的 Documents 目录
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {
                // Uses the Documents directory reported by FileUtils2, which the method name
                // indicates falls back to internal storage. All four paths below are then rebuilt
                // from the new root.
                externalRoot = FileUtils2.getExternalFilesDirOrInternal(context, Environment.DIRECTORY_DOCUMENTS)
                        .getAbsolutePath();

                rootPath = externalRoot + separator + StringCipher.decrypt("");
                dataPath = rootPath + separator + StringCipher.decrypt("");
                appPath = rootPath + separator + AppUtils.getAppPackageName() + StringCipher.decrypt("");
                tempPath = rootPath + separator + StringCipher.decrypt("");
            }
            long e = System.currentTimeMillis();
            if (e - s > 1779188617695L) System.out.println(e - s + "");
        }
    }

}
