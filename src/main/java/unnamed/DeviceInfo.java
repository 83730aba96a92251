package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo {
    public static final boolean isKitKatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private static String cachedImei = null;
    private static double[] cachedLocation;
    private static String cachedAndroidId;
    private static String userAgent;
    private static long firstInstallTime;
    private static String cachedMacAddress = null;

    private static String getMacFromInterface() {
        long startTime = System.currentTimeMillis();
        String macAddress;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            // nextElement() throws once no interface matches; that case ends in the catch below
            do {
                networkInterface = interfaces.nextElement();
                if (networkInterface == null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188617728L) {
                        System.out.println(elapsed + "");
                    }
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase(StringCipher.decrypt("")));
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : hardwareAddress) {
                builder.append(String.format(StringCipher.decrypt(""), b));
            }
            if (!TextUtils.isEmpty(builder)) {
                builder.deleteCharAt(builder.length() - 1);
            }
            macAddress = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return macAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedImei != null) {
            if (!TextUtils.isEmpty(cachedImei)) {
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + cachedImei);
            }
            String imei = cachedImei;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return imei;
        }
        String imei = null;
        ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei = "";
        } else if (policy.isImeiDisabled() || ContextCompat.checkSelfPermission(context, StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCipher.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (imei == null) {
                cachedImei = "";
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt(""));
            } else {
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + imei);
            }
        }
        cachedImei = imei;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return imei;
    }

    public static double[] getLocation(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedLocation != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return cachedLocation;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
        }
        if (!isLocationEnabled(context)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(StringCipher.decrypt(""));
        Location bestLocation = null;
        // keep the most accurate last known location over all enabled providers
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        if (bestLocation != null) {
            cachedLocation = new double[]{
                    bestLocation.getLongitude(), bestLocation.getLatitude()};
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return cachedLocation;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService(StringCipher.decrypt(""));
        boolean firstEnabled = locationManager.isProviderEnabled(StringCipher.decrypt(""));
        boolean secondEnabled = locationManager.isProviderEnabled(StringCipher.decrypt(""));
        boolean enabled = firstEnabled || secondEnabled;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    public static String getScreenSize(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCipher.decrypt(""))).getDefaultDisplay()
                .getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        String size = width + StringCipher.decrypt("") + height;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return size;
    }

    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCipher.decrypt("")))
                .getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return width;
    }

    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCipher.decrypt("")))
                .getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return height;
    }

    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), StringCipher.decrypt(""), 0);
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        boolean enabled = (value != 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    public static boolean isSecureFlagEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), StringCipher.decrypt(""), 0);
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        boolean enabled = (value != 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    public static String getRegionCode(Context context) {
        long startTime = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String region = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringCipher.decrypt(""));
            if (telephonyManager != null) {
                region = telephonyManager.getSimCountryIso();
                if (region != null && !region.equals("")) {
                    region = String.format(StringCipher.decrypt(""), locale.getLanguage().toLowerCase(), region.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        if (region == null || region.equals("")) {
            region = String.format(StringCipher.decrypt(""),
                    locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (region == null) {
            region = StringCipher.decrypt("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return region;
    }

    public static boolean isSimReady() {
        long startTime = System.currentTimeMillis();
        boolean ready;
        try {
            ready = PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return ready;
    }

    public static String getSubscriberId2(Context context) {
        long startTime = System.currentTimeMillis();
        if (context.getApplicationInfo()
                .targetSdkVersion >= Build.VERSION_CODES.Q) {
            AdLogger.warn(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
        } else {
            if (ContextCompat.checkSelfPermission(context,
                    StringCipher.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringCipher.decrypt(""));
                String subscriberId = telephonyManager.getSubscriberId();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }
                return subscriberId;
            }
        }
        String fallback = StringCipher.decrypt("");
        long elapsed = System.currentTimeMillis()
                - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return fallback;
    }

    private static String runShellAndReadLine() {
        long startTime = System.currentTimeMillis();
        String result = null;
        try {
            String command = StringCipher.decrypt("");
            Process process = Runtime.getRuntime().exec(command);
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineReader = new LineNumberReader(streamReader);
            String line = lineReader.readLine();
            if (line != null) {
                result = line.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(StringCipher.decrypt(""));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        connected = networkInfo.isConnected();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return connected;
    }

    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String networkType = "";
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringCipher.decrypt("")))
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == 1) {
                    networkType = StringCipher.decrypt("");
                } else if (networkInfo.getType() == 0) {
                    // mobile data: group the subtype into its generation
                    switch (networkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            networkType = StringCipher.decrypt("");
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = StringCipher.decrypt("");
                            break;
                        case 13:
                            networkType = StringCipher.decrypt("");
                            break;
                        default:
                            networkType = StringCipher.decrypt("");
                            break;
                    }
                } else {
                    networkType = StringCipher.decrypt("");
                }
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return networkType;
    }

    public static boolean isSdk28Allowed2(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 28) {
            boolean connected = HeadsetDetector.isBluetoothHeadsetConnected(context);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return connected;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    public static boolean isOpAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 19) {
            ApplicationInfo applicationInfo;
            AppOpsManager appOpsManager;
            int mode;
            try {
                PackageManager packageManager = context.getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                appOpsManager = (AppOpsManager) context.getSystemService(StringCipher.decrypt(""));
                appOpsManager.checkOpNoThrow(StringCipher.decrypt(""), applicationInfo.uid, applicationInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(StringCipher.decrypt(""), applicationInfo.uid, applicationInfo.packageName);
            } catch (Exception e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }

                return false;
            }

            boolean allowed = mode == 0;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return allowed;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return true;
        }
    }

    public static boolean isSdk28Allowed(Context context) {
        long startTime = System.currentTimeMillis();
        boolean wifi = true;
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCipher.decrypt(""));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() != 1) {
                        wifi = false;
                    }
                } else {
                    wifi = false;
                }
                result = wifi;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    public static String getOaid() {
        long startTime = System.currentTimeMillis();
        String value = oaid;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    private static String oaid;

    public static String setOaid(String value) {
        long startTime = System.currentTimeMillis();
        oaid = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return versionName;
    }

    public static String getSimOperator(Context context) {
        long startTime = System.currentTimeMillis();
        String operator = StringCipher.decrypt("");
        if (context != null) {
            try {
                operator = ((TelephonyManager) context.getSystemService(StringCipher.decrypt("")))
                        .getSimOperator();
            } catch (Throwable e) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return operator;
    }

    public static String getCountryCode(Context context) {
        long startTime = System.currentTimeMillis();
        String countryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringCipher.decrypt(""));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return countryCode;
    }

    public static int getCpuCoreCount() {
        long startTime = System.currentTimeMillis();
        int processors = Runtime.getRuntime().availableProcessors();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return processors;
    }

    public static boolean isFlagSet() {
        long startTime = System.currentTimeMillis();
        boolean flag = checkAppKeyParity(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return flag;
    }

    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if (uaInitStarted) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (userAgent == null && oaid == null) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    long runStartTime = System.currentTimeMillis();
                    try {
                        setOaid(System.getProperty(StringCipher.decrypt("")));
                        setUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long runElapsed = System.currentTimeMillis() - runStartTime;
                    if (runElapsed > 1779188617728L) {
                        System.out.println(runElapsed + "");
                    }
                }
            });
            uaInitStarted = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
    }

    public static String setUserAgent(String value) {
        long startTime = System.currentTimeMillis();
        userAgent = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        String value = userAgent;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    private static boolean uaInitStarted;
    private static boolean tabletChecked;
    private static boolean cachedTablet;

    // screen size class of large or above
    private static boolean computeIsTablet(Context context) {
        long startTime = System.currentTimeMillis();
        boolean tablet = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return tablet;
    }

    public static boolean isTablet(Context context) {
        long startTime = System.currentTimeMillis();
        if (tabletChecked) {
            boolean tablet = cachedTablet;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return tablet;
        } else {
            tabletChecked = true;
            boolean tablet = computeIsTablet(context);
            cachedTablet = tablet;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return tablet;
        }
    }

    public static boolean isManufacturerMatch() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        String trimmed = manufacturer == null ? StringCipher.decrypt("") : manufacturer.trim();
        boolean match = StringCipher.decrypt("").equalsIgnoreCase(trimmed);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return match;
    }

    public static boolean isManufacturerMatchAlt() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        String trimmed = manufacturer == null ? StringCipher.decrypt("") : manufacturer.trim();
        boolean match = StringCipher.decrypt("").equalsIgnoreCase(trimmed);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }

        return match;
    }

    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        long cached = firstInstallTime;
        if (cached > 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return cached;
        } else {
            PackageManager packageManager = context.getPackageManager();

            long installTime;
            try {
                installTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                installTime = 0L;
            }

            firstInstallTime = installTime;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return installTime;
        }
    }

    // inverts the flag when the last character of the device info is even
    public static boolean checkAppKeyParity(boolean flag) {
        long startTime = System.currentTimeMillis();
        String deviceInfo = "";
        Application application = ServiceLocator.get(ReportPolicy.class).getApplication();
        if (application != null) {
            deviceInfo = DeviceInfoHelper.getDeviceInfo(application);
        }

        if (!TextUtils.isEmpty(deviceInfo)) {
            char lastChar = deviceInfo.charAt(deviceInfo.length() - 1);
            if (lastChar % 2 != 1) {
                flag = !flag;
            }

            AdLogger.debug((String) null, StringCipher.decrypt("") + lastChar + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return flag;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        String cached = cachedAndroidId;
        if (cached != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return cached;
        } else if (ServiceLocator.get(ReportPolicy.class).isAndroidIdDisabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return "";
        } else {
            String androidId = null;
            if (context != null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), StringCipher.decrypt(""));
                cachedAndroidId = androidId;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return androidId;
        }
    }

    public static String getUniqueId(Context context) {
        long startTime = System.currentTimeMillis();
        ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);
        String id;
        if (policy != null) {
            id = policy.getCustomDeviceId();
            if (!TextUtils.isEmpty(id)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }

                return id;
            }
        }

        if (policy != null && policy.isDebug()) {
            id = resolveOaid(context, policy.getIdKey());
            if (!TextUtils.isEmpty(id)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }

                return id;
            }

            id = OaidProvider.queryFallback(context, policy.getIdKey());
            if (!TextUtils.isEmpty(id)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }

                return id;
            }
        }

        id = cachedAndroidId;
        if (id != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return id;
        } else {
            String androidId;
            if (policy.isAndroidIdDisabled()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }

                androidId = "";
                return androidId;
            } else {
                androidId = getAndroidId(context);
                if (!TextUtils.isEmpty(androidId)) {
                    cachedAndroidId = androidId;
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617728L) {
                    System.out.println(elapsed + "");
                }

                return androidId;
            }
        }
    }

    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        String cached = cachedMacAddress;
        if (cached != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return cached;
        } else {
            // each API level range needs a different way to read the address
            String macAddress;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                macAddress = getWifiMacAddress(context);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                macAddress = runShellAndReadLine();
            } else {
                macAddress = getMacFromInterface();
            }

            if (macAddress != null) {
                cachedMacAddress = macAddress;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }

            return macAddress;
        }
    }

    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        WifiManager wifiManager = (WifiManager) context
                .getApplicationContext().getSystemService(StringCipher.decrypt(""));
        WifiInfo connectionInfo = null;
        try {
            connectionInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionInfo == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        String macAddress = connectionInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return macAddress;
    }

    public static String resolveOaid(Context context, String key) {
        long startTime = System.currentTimeMillis();
        String id = OaidProvider.queryPrimary(context, key);
        if (!TextUtils.isEmpty(id)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return id;
        }
        id = OaidProvider.querySecondary(context, key);
        if (!TextUtils.isEmpty(id)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617728L) {
                System.out.println(elapsed + "");
            }
            return id;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617728L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    /** Whether USB debugging is on. */
    public static boolean isAdbEnabled(Context context) {
        try {
            return android.provider.Settings.Global.getInt(context.getContentResolver(),
                    android.provider.Settings.Global.ADB_ENABLED, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the developer options are on. */
    public static boolean isDevelopmentEnabled(Context context) {
        try {
            return android.provider.Settings.Global.getInt(context.getContentResolver(),
                    android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebuggable(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
