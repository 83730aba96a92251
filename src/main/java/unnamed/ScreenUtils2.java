/*
 * Static Android helpers for converting between dp and px with the display density, reading screen
 * sizes from display metrics, resizing or detaching views, hiding system bars and detecting a
 * notched display. Notch detection in hasNotch combines a cutout-inset check on Android P and
 * later with reflective calls and a system-feature lookup whose class, method and feature names
 * come from StringCipher.decrypt. getContentHeightDp ties these together: it hides system UI,
 * reads the real screen height, subtracts a resource dimension when a notch is found and converts
 * to dp. Every method times itself and prints the elapsed milliseconds only when they exceed a
 * fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils2 {
    public static final int LOW_PROFILE_FLAG = 8;
    /**
     * Passed as the single int argument of the reflectively invoked method in checkHiddenFlag.
     */
    public static final int HIDDEN_FLAG = 32;

    /**
     * Does nothing when the child is null or its parent is not a ViewGroup, such as a detached
     * view.
     */
    public static void removeFromParent(View child) {
        final long start = System.currentTimeMillis();

        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * px转dp
     */
    public static int px2dp(Context context, float pxValue) {
        final long start = System.currentTimeMillis();

        float scale = context.getResources().getDisplayMetrics().density;
        // A density of zero or less falls back to 1 so the division cannot produce infinity or
        // NaN.
        scale = (scale <= 0) ? 1 : scale;
        // Adding 0.5 before the int cast rounds half up for non-negative input: 301 px at density
        // 2.0 gives 150.5 + 0.5 = 151.
        int dp = (int) (pxValue / scale + 0.5f);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return dp;
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        final long start = System.currentTimeMillis();

        float scale = context.getResources().getDisplayMetrics().density;
        // No density guard here; rounding works as in px2dp, e.g. 10.2 dp at density 3.0 gives
        // 30.6 + 0.5 = 31.1, cast to 31.
        int px = (int) (dpValue * scale + 0.5f);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return px;
    }

    public static int getTotalScreenHeight(Context context) {
        final long start = System.currentTimeMillis();

        // Adds the application metrics height to the dimension from getResourceDimensionPx, and
        // the float sum is truncated toward zero.
        int height = (int) (getScreenHeightPx(context) + getResourceDimensionPx(context));

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return height;
    }

    public static String normalizeText(String original) {
        final long start = System.currentTimeMillis();

        // Null or empty input returns an empty string without touching StringCipher.
        if (TextUtils.isEmpty(original)) {
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188612057L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        String ONE_STRING = StringCipher.decrypt("");
        String TWO_STRING = StringCipher.decrypt("");

        String normalized;
        // Only the first marker that is present is replaced, with every occurrence of it
        // rewritten; the second marker is checked only when the first is absent, and text
        // containing neither yields an empty string rather than the input.
        if (original.contains(StringCipher.decrypt(""))) {
            normalized = original.replace(StringCipher.decrypt(""), ONE_STRING);
        } else if (original.contains(StringCipher.decrypt(""))) {
            normalized = original.replace(StringCipher.decrypt(""), TWO_STRING);
        } else {
            normalized = "";
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return normalized;
    }

    /**
     * 获取设备屏幕的大小
     *
     * @return 长度为2的一维数组，第一个是设备的宽度，第二个是设备的高度
     */
    public static int[] getScreenSize(Context context) {
        final long start = System.currentTimeMillis();

        // Index 0 is width and index 1 is height in pixels; a null context returns both as 0.
        int[] size = {0, 0};
        if (context == null) {
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188612057L) {
                System.out.println(elapsed + "");
            }
            return size;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(StringCipher.decrypt(
                ""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // On API 17 and later the real metrics cover the whole display including areas used by
        // system bars; older versions fall back to getMetrics.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return size;
    }

    public static boolean hasFeature(Context context) {
        final long start = System.currentTimeMillis();

        String FEATURE_NAME = StringCipher.decrypt("");
        // The decrypted feature name is passed through normalizeText before the PackageManager
        // lookup, so it is looked up in its rewritten form.
        FEATURE_NAME = normalizeText(FEATURE_NAME);

        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature(FEATURE_NAME);
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return hasSystemFeature;
    }

    public static void hideSystemUi(Activity activity) {
        final long start = System.currentTimeMillis();

        if (activity == null) {
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188612057L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        try {
            // API levels 12 to 18 get a single raw visibility value; API 11 and below are left
            // unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {
                // From API 19 the layout extends under the status and navigation bars, the
                // navigation bar is hidden in immersive mode, and the window's navigation area is
                // made translucent.
                int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            // Any failure while changing flags is printed and swallowed, so callers such as
            // getContentHeightDp carry on measuring.
            e.printStackTrace();
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 取得屏幕宽度
     *
     * @return 屏幕宽度，单位：px
     */
    public static int getScreenWidth(Context context) {
        final long start = System.currentTimeMillis();

        // Reads the application context's metrics rather than the display's real metrics, so it
        // can differ from getScreenSize on devices with system bars.
        final int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return width;
    }

    public static boolean hasNotchByReflection(Context context) {
        final long start = System.currentTimeMillis();

        // The class and no-argument method names come from StringCipher; invoke passes the Class
        // object as receiver, which is accepted only when the method is static.
        try {
            Class cls = context.getClassLoader().loadClass(StringCipher.decrypt(""));
            Method method = cls.getMethod(StringCipher.decrypt(""));
            boolean result = (boolean) method.invoke(cls);
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188612057L) {
                System.out.println(elapsed + "");
            }
            return result;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable t) {
        }
        // Reached after any throwable, from a missing class or method to a failure inside the
        // call, and all of them mean false.
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    public static int getIntByReflection(String key, Activity activity) {
        final long start = System.currentTimeMillis();

        int ret = 0;
        // Runs the reflective call only when isReflectionClassAvailable succeeds; otherwise the
        // result is 0.
        if (isReflectionClassAvailable()) {
            try {
                Class cls = activity.getClassLoader().loadClass(StringCipher.decrypt(
                        ""));
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                // Looks up a method taking (String, int) and calls it statically with the key and
                // 0 as the second argument.
                Method mid = cls.getMethod(StringCipher.decrypt(""), typeArgs);
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                valueArgs[1] = new Integer(0);
                // The reflective result is unboxed to int; any caught reflection failure is
                // printed and leaves ret at 0.
                ret = (int) (Integer) mid.invoke(cls, valueArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    public static boolean isReflectionClassAvailable() {
        final long start = System.currentTimeMillis();

        try {
            // Uses Class.forName with this class's own loader, unlike the other reflective
            // helpers, which go through a context's class loader.
            Class.forName(StringCipher.decrypt(""));
        } catch (Exception e) {
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188612057L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public static void setViewSize(View view, int w, int h) {
        final long start = System.currentTimeMillis();

        // Parents are checked in this order and the LayoutParams are cast to the parent's type; a
        // parent of any other kind, or no parent, leaves the view unchanged.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.width = w;
            lp.height = h;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = w;
            lp.height = h;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = w;
            lp.height = h;
            view.setLayoutParams(lp);
            view.requestLayout();
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取屏幕宽度(dp)
     *
     * @return 屏幕宽度，单位：dp
     */
    public static float getScreenWidthDp(Context context) {
        final long start = System.currentTimeMillis();


        float scale = context.getResources().getDisplayMetrics().density;
        scale = (scale <= 0) ? 1 : scale;
        // Same density guard as px2dp, but the result stays a float.
        float widthDp = (float) (context.getResources().getDisplayMetrics().widthPixels / scale + 0.5f);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return widthDp;
    }

    /**
     * 取得屏幕高度
     *
     * @return 屏幕高度，单位：px
     */
    public static int getScreenHeightPx(Context context) {
        final long start = System.currentTimeMillis();

        final int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return height;
    }

    /**
     * 获取内容区域的高度
     *
     * @param context 上下文
     * @return 屏幕高度，单位：dp
     */
    public static float getContentHeightDp(Activity context) {
        final long start = System.currentTimeMillis();

        // Hides system UI first, so measuring changes the activity's window flags as a side
        // effect.
        hideSystemUi(context);
        int rawHeight = getRealScreenHeight(context);
        float heightDp;
        // When a notch is found the resource dimension is subtracted before converting; e.g. 2340
        // px real height, an 80 px dimension and density 3.0 give 2260 / 3 + 0.5 = 753.83,
        // truncated to 753.
        if (hasNotch(context)) {
            heightDp = px2dp(context, rawHeight - getResourceDimensionPx(context));
        } else {
            heightDp = px2dp(context, rawHeight);
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return heightDp;
    }

    /**
     * 判定是否是刘海屏
     *
     * @return 是否是刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        final long start = System.currentTimeMillis();

        boolean Android_Pie = hasDisplayCutout(activity);
        // Checks run left to right and stop at the first true, so the cutout inset check comes
        // first and the reflective and feature lookups run only while earlier ones are false; the
        // reflected int must equal exactly 1.
        boolean result = Android_Pie ||
                getIntByReflection(
                        StringCipher.decrypt(""),
                        activity) == 1 ||
                hasNotchByReflection(activity) ||
                hasFeature(activity) ||
                checkHiddenFlag(activity);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return result;

    }

    public static boolean checkHiddenFlag(Context context) {
        final long start = System.currentTimeMillis();

        try {
            Class cls = context.getClassLoader().loadClass(StringCipher.decrypt(""));
            Method method = cls.getMethod(StringCipher.decrypt(""), int.class);
            // Invokes a static method taking one int with HIDDEN_FLAG (32); any throwable returns
            // false.
            boolean result = (boolean) method.invoke(cls, HIDDEN_FLAG);
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188612057L) {
                System.out.println(elapsed + "");
            }
            return result;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 获取屏幕真实高度
     */
    public static int getRealScreenHeight(Context context) {
        final long start = System.currentTimeMillis();

        // Same metrics path as getScreenSize but without a null-context check, returning only the
        // height.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringCipher.decrypt(
                ""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        int height = displayMetrics.heightPixels;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return height;
    }

    public static float getResourceDimensionPx(Context context) {
        final long start = System.currentTimeMillis();


        // Looks up a resource id by decrypted name, type and package; getIdentifier returns 0 when
        // nothing matches.
        int resourceId = context.getApplicationContext().getResources().getIdentifier(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher
                .decrypt(""));
        float dimension = 0f;
        // A missing resource leaves 0f, so getTotalScreenHeight and getContentHeightDp add or
        // subtract nothing.
        if (resourceId > 0) {
            dimension = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return dimension;
    }

    public static boolean hasDisplayCutout(Activity activity) {
        final long start = System.currentTimeMillis();

        boolean ret = false;
        // Below API 28 the DisplayCutout API does not exist and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getDisplayCutout
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                // Root insets are null while the decor view is not attached, which also yields
                // false; a non-null cutout means true.
                DisplayCutout cutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
                ret = cutout != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188612057L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }


}
