/*
 * Static helpers that query the PackageManager for app names, icons, versions, install time and
 * installed packages, and that build and start intents for files, URLs, app pages and permission
 * flows. Most starts go through startIntentSafely, which turns any launch exception into a false
 * result; startDefaultActivity, ensurePermission, launchApp and openUrl call startActivity
 * directly, and the last two catch exceptions themselves. Action names, URI prefixes and other
 * literals come from StringCipher.decrypt at call time. The only shared state is the cached
 * first-install time. Every method also measures its own elapsed wall-clock milliseconds and
 * prints them only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用相关方法的工具类
 */
public class AppInfoHelper {
    /**
     * 为文件构建 Intent 并通过 ApplicationContext 启动。
     */
    public static boolean startFileIntent(Context context, File file) {

        // Elapsed time is computed before each return and printed only above the fixed constant;
        // the same block repeats in every method and does not change any result.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        // The intent is built even when the file is invalid; in that case it carries only the
        // action and flags, and it is still started.
        Intent intent = AppInfoHelper.createFileIntent(context, file);
        // The application context has no activity task, so the launch depends on
        // FLAG_ACTIVITY_NEW_TASK, which createFileIntent always sets.
        boolean result = AppInfoHelper.startIntentSafely(context.getApplicationContext(), intent);
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }

        return result;
    }

    /**
     * 构建指向文件的 Intent。
     * targetSdkVersion 与系统版本均 >= 24 时使用 FileProvider 生成的 content:// Uri，否则使用 file:// Uri。
     */
    public static Intent createFileIntent(Context context, File file) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        // The action string is produced at run time by StringCipher.decrypt and is never written
        // in the source.
        Intent intent = new Intent(StringCipher.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 早退：缺失 context 或文件无效（仍返回 intent）
        if (context == null || !file.exists() || !file.isFile()) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return intent;
        }

        boolean needContent = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

        Uri contentUri;
        if (needContent) {
            // FileProvider resolves the authority against a provider declared in the manifest. The
            // package name plus the decrypted suffix has to match that declaration exactly, or
            // getUriForFile throws.
            String authority = context.getPackageName()
                    + StringCipher.decrypt("");
            contentUri = FileProvider.getUriForFile(context, authority, file);
        } else {
            contentUri = Uri.fromFile(file);
        }

        String mimeType = StringCipher.decrypt("");
        // Data and type are set together because setData and setType called separately would each
        // clear the other.
        intent.setDataAndType(contentUri, mimeType);

        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return intent;
    }

    // 记忆首次安装时间，减少频繁调用 PackageManager。
    private static long cachedFirstInstallTime = 0L;

    /**
     * 启动指定 Intent，出现异常时返回 false。
     */
    public static boolean startIntentSafely(Context ctx, Intent intent) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        try {
            // Any Exception is caught here, such as ActivityNotFoundException when nothing handles
            // the intent, or a SecurityException. Either one yields false.
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617727L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    /**
     * Checks only that some activity can handle an intent built from a decrypted action and Uri.
     * Nothing is started.
     */
    public static boolean isIntentResolvable(Context ctx) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        Uri uri = Uri.parse(StringCipher.decrypt(""));
        Intent intent = new Intent(StringCipher.decrypt(""), uri);
        // resolveActivity returns null when no activity matches, which gives false here.
        boolean result = intent.resolveActivity(ctx.getPackageManager()) != null;
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 获取应用名称(label)
     */
    public static String getAppLabel(Context context, ApplicationInfo info) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        // A null context or info gives an empty string, not null, so callers can display the
        // result directly.
        if (context == null || info == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return "";
        }
        CharSequence cs = info.loadLabel(context.getPackageManager());

        String result = cs != null ? cs.toString() : "";
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return result;
    }


    /**
     * Returns true only when getPackageInfo finds the package. NameNotFoundException, or any other
     * exception, leaves info null and gives false.
     */
    public static boolean isPackageInstalled(Context ctx, String pkg) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (ctx == null || pkg == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617727L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        PackageInfo info = null;
        try { info = ctx.getPackageManager().getPackageInfo(pkg, 0); } catch (Exception ignored) {}
        boolean result = info != null;
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 验证 ComponentName 是否有效（组件存在且可解析）。
     */
    public static boolean isComponentAvailable(Context ctx, ComponentName cn) {
        // Resolves an explicit intent that targets the component, so only activities count. A
        // service or receiver with this name gives false.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (ctx == null || cn == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            Intent probe = new Intent();
            probe.setComponent(cn);
            List<ResolveInfo> list = pm.queryIntentActivities(probe, 0);
            // A null or empty query result falls through to false, just as an exception does.
            if (list != null && !list.isEmpty()) {
                endTime = System.currentTimeMillis();
                costTime = endTime - startTime;
                if (costTime > 1779188617728L) {
                    System.out.println(costTime + "");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    /**
     * 获取应用图标 Drawable。
     */
    public static Drawable getAppIconDrawable(Context ctx, String pkg) {
        // Returns null on null input, on an unknown package, or when loading the icon fails.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (ctx == null || pkg == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            Drawable drawable = ai.loadIcon(pm);
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 图标过大可能 OOM，此处忽略
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return null;
    }

    /* ========================= 应用信息 ========================= */

    /**
     * 获取当前应用名称，AppUtils 取不到时回退到 ApplicationInfo 的 label。
     */
    public static String getAppName(Context context) {
        // Two stages: AppUtils first, then the label from this context's ApplicationInfo. Each
        // stage swallows its own failures.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored){}
        try {
            // The fallback runs only when AppUtils gave null or empty. With a null context, the
            // NullPointerException thrown here is swallowed and "" is returned.
            if (TextUtils.isEmpty(appName)) {
                ApplicationInfo appInfo = context.getApplicationInfo();
                PackageManager pm = context.getPackageManager();
                CharSequence cs = appInfo.loadLabel(pm);
                appName = cs.toString();
            }
        } catch (Exception ignored){}
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return appName;
    }

    /**
     * 通过反射调用静态方法获取进程名（getCurrentProcessName 的兜底）。
     */
    public static String getProcessNameViaReflection() {
        // Returns null whenever the lookup fails or the call returns a non-String.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        try {
            // Passing false loads the class named by the decrypted string without running its
            // static initializers.
            Class<?> threadClz = Class.forName(StringCipher.decrypt(""), false, Application.class.getClassLoader());
            Method getProcessName = threadClz.getDeclaredMethod(StringCipher.decrypt(""));
            getProcessName.setAccessible(true);
            // invoke(null) only works for a static method; on an instance method it throws, and
            // the exception is swallowed by the catch below.
            Object result = getProcessName.invoke(null);
            if (result instanceof String) {
                endTime = System.currentTimeMillis();
                costTime = endTime - startTime;
                if (costTime > 1779188617727L) {
                    System.out.println(costTime + "");
                }
                return (String) result;
            }
        } catch (Throwable ignore) {}
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return null;
    }

    /**
     * Returns the cached value after the first successful lookup. On failure it returns 0.
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        // A real install time is never 0, so 0 can serve as the "not cached" marker.
        if (cachedFirstInstallTime != 0L) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return cachedFirstInstallTime;
        }
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            long firstInstall = info.firstInstallTime;
            long lastUpdate = info.lastUpdateTime;
            // The first-install and last-update times are both logged. Only the first-install time
            // is cached.
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + firstInstall + StringCipher.decrypt("") + lastUpdate);
            cachedFirstInstallTime = firstInstall;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long result = cachedFirstInstallTime;
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Returns "" when the package is not found or context is null. The PackageInfo field itself
     * may be null if the package declares no version name.
     */
    public static String getVersionName(Context context, String packageName) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return versionName;
    }

    /**
     * Tries four sources in order: Application.getProcessName on API 28 and above, then the first
     * line of a per-process file whose path is built from the current pid, then the
     * running-process list, then reflection.
     */
    public static String getCurrentProcessName(Context context) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            // An empty name from the platform API does not end the search; control moves on to the
            // file read.
            if (!TextUtils.isEmpty(name)) {
                endTime = System.currentTimeMillis();
                costTime = endTime - startTime;
                if (costTime > 1779188617727L) {
                    System.out.println(costTime + "");
                }
                return name;
            }
        }
        try {
            String procFile = StringCipher.decrypt("");
            // The path is the decrypted prefix, then the pid, then the decrypted suffix. For
            // example, with pid 1234 the number 1234 sits between the two decrypted parts.
            File statFile = new File(procFile + android.os.Process.myPid() + StringCipher.decrypt(""));
            BufferedReader reader = new BufferedReader(new FileReader(statFile));
            // On an empty file readLine returns null and trim throws. The catch below absorbs
            // this, and control falls through to the ActivityManager lookup.
            String line = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(line)) {
                endTime = System.currentTimeMillis();
                costTime = endTime - startTime;
                if (costTime > 1779188617727L) {
                    System.out.println(costTime + "");
                }
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pid = android.os.Process.myPid();
        // The service name also comes from StringCipher.decrypt, and the cast assumes it yields an
        // ActivityManager.
        ActivityManager am = (ActivityManager) context.getSystemService(StringCipher.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo ai : list) {
                if (ai.pid == pid) {
                    endTime = System.currentTimeMillis();
                    costTime = endTime - startTime;
                    if (costTime > 1779188617727L) {
                        System.out.println(costTime + "");
                    }
                    return ai.processName;
                }
            }
            // When the list exists but holds no entry for this pid, the method returns null here
            // and never tries reflection.
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617727L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        // Reflection is reached only when getRunningAppProcesses returned null.
        String result = getProcessNameViaReflection();
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 从 ApplicationInfo 直接取图标（若你已经有 ApplicationInfo）。
     */
    public static Drawable getAppIconFromInfo(Context ctx, ApplicationInfo info) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        // Unlike getAppIconDrawable, this method catches nothing, so an exception from loadIcon
        // reaches the caller.
        if (ctx == null || info == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        Drawable result = info.loadIcon(ctx.getPackageManager());
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /* ========================= 权限辅助（补充） ========================= */

    // 已有权限则启动对应页面，否则在 Activity 中申请权限。
    public static void ensurePermission(Context ctx) {
        // When the permission is granted, this starts an activity and does not request anything. A
        // non-activity context without the permission does nothing.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        String target = StringCipher.decrypt("");
        if (ContextCompat.checkSelfPermission(ctx, target) == PackageManager.PERMISSION_GRANTED) {
            // 已授予可做后续操作
            Intent i = new Intent(StringCipher.decrypt(""));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This call is not wrapped, so a missing handler throws ActivityNotFoundException to
            // the caller.
            ctx.startActivity(i);
        } else if (ctx instanceof Activity) {
            // Request code 1001 is what the Activity's onRequestPermissionsResult receives. The
            // handler has to check that same number.
            ActivityCompat.requestPermissions((Activity) ctx,
                    new String[]{target}, 1001);
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Tries two Uri prefixes, each followed by this app's package name. The second is used only if
     * nothing resolves the first, and the same action is kept for both.
     */
    public static void openOwnAppPage(Context ctx) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        Uri uri = Uri.parse(StringCipher.decrypt("") + ctx.getPackageName());
        Intent intent = new Intent(StringCipher.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving before starting avoids a failed launch. If neither Uri resolves, the method
        // returns silently.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            startIntentSafely(ctx, intent);
        } else {
            uri = Uri.parse(StringCipher.decrypt("") + ctx.getPackageName());
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                startIntentSafely(ctx, intent);
            }
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Uses the int versionCode field of PackageInfo. Returns 0 when the package is missing or the
     * lookup throws.
     */
    public static int getVersionCode(Context ctx, String packageName) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        int code = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return code;
    }

    /**
     * Unlike startDefaultAction, this starts the activity directly, so a launch failure propagates
     * to the caller as an exception.
     */
    public static void startDefaultActivity(Context ctx) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        Intent i = new Intent(StringCipher.decrypt(""));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 根据包名获取应用名称，失败返回空字符串。
     */
    public static String getAppLabelByPackage(Context context, String packageName) {
        // On any failure, including a null context or an unknown package, it logs the exception
        // and returns "".
        long startTime = System.currentTimeMillis(), endTime, costTime;
        String label;
        try {
            PackageManager pm = context.getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            label = "";
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return label;
    }

    /**
     * The result is a resource id inside the target package's own resources, so it cannot be
     * loaded through this app's Resources. 0 means no icon or a failed lookup.
     */
    public static int getAppIconResId(Context context, String packageName) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (context == null || packageName == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return 0;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            int result = ai.icon;
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // ignore
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return 0;
    }

    /**
     * Returns null for a null context, but an empty list when no user packages are found.
     */
    public static List<String> getInstalledUserPackages(Context context) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (context == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
        List<String> result = new ArrayList<>();
        for (PackageInfo p : installed) {
            // A package is kept only when FLAG_SYSTEM is clear. Preinstalled apps that were
            // updated still carry FLAG_SYSTEM and are excluded.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(p.packageName);
            }
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * The intent goes through startIntentSafely, so a launch failure is swallowed and the boolean
     * result is discarded.
     */
    public static void startDefaultAction(Context ctx) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        Intent i = new Intent(StringCipher.decrypt(""));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntentSafely(ctx, i);
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns the external storage root only when the state string matches the decrypted value,
     * ignoring case; otherwise it returns null.
     */
    public static String getExternalStoragePath() {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(StringCipher.decrypt(""))) {
            String result = Environment.getExternalStorageDirectory().toString();
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617727L) {
                System.out.println(costTime + "");
            }
            return result;
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return null;
    }

    /**
     * getActivityIcon throws NameNotFoundException for an unknown component, and that case ends in
     * null.
     */
    public static Drawable getActivityIcon2(Context ctx, ComponentName cmp) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (ctx == null || cmp == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        try {
            Drawable result = ctx.getPackageManager().getActivityIcon(cmp);
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return null;
    }

    /**
     * Same two-step fallback as openOwnAppPage, but for any package name. A null name is appended
     * as the text "null" and is not rejected.
     */
    public static void openAppPage(Context ctx, String packageName) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        Uri uri = Uri.parse(StringCipher.decrypt("") + packageName);
        Intent intent = new Intent(StringCipher.decrypt(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            startIntentSafely(ctx, intent);
        } else {
            intent.setData(Uri.parse(StringCipher.decrypt("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                startIntentSafely(ctx, intent);
            }
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 通过包名启动应用的启动入口 Intent，启动失败返回 false。
     */
    public static boolean launchApp(Context ctx, String pkg) {
        // getLaunchIntentForPackage returns null for a package with no launcher entry. That null
        // is passed on unchecked, and any exception it causes is reported as false.
        long startTime = System.currentTimeMillis(), endTime, costTime;
        boolean result = false;
        try {
            PackageManager pm = ctx.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
            ctx.startActivity(launchIntent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * The argument order is package first, then context, which is the reverse of the other
     * helpers. Returns null when either is null or when the package has no launch intent.
     */
    public static Intent getLaunchIntent(String pkg, Context context) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (pkg == null || context == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617728L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        Intent result = context.getPackageManager().getLaunchIntentForPackage(pkg);
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617728L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Only a null url is rejected up front. A null context fails inside the try and yields false.
     */
    public static boolean openUrl(Context context, String url) {
        long startTime = System.currentTimeMillis(), endTime, costTime;
        if (url == null) {
            endTime = System.currentTimeMillis();
            costTime = endTime - startTime;
            if (costTime > 1779188617727L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        boolean flag = false;
        // Uri.parse does not validate the string, so a malformed url is caught only when no
        // activity can start it.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringCipher.decrypt(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;
        if (costTime > 1779188617727L) {
            System.out.println(costTime + "");
        }
        return flag;
    }

}
