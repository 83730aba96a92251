/*
 * Static Android helpers for screen geometry: converting between dp and px with the display
 * density, reading screen and status bar sizes, resizing or detaching a view, and detecting a
 * display cutout. hasNotch combines API 28 window insets with reflective calls and a system
 * feature check. All class, method, resource and feature names for these come from
 * StringCipher.decrypt. getDisplayHeightDp ties the pieces together: it applies immersive UI
 * flags, reads the real display height, subtracts the status bar height when a notch is found and
 * converts the rest to dp. The class holds no mutable state.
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

public class ScreenUtils3 {

    public static final int LEGACY_UI_FLAGS = 8;
    /**
     * Passed, boxed to an Integer, as the single int argument of the reflective method called in
     * hasReflectFlag.
     */
    public static final int REFLECT_FLAG = 0x00000020;

    public static void detachFromParent(View view) {
                        long startTime=System.currentTimeMillis();
        // A null view, or a view whose parent is missing or is not a ViewGroup, is left as it is.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(view);
            }
        }
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
    }
    public static int dpToPx(Context context, float dp) {
                        long startTime=System.currentTimeMillis();
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        int px = (int) (dp * density + 0.5F);
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return px;
    }
    public static int getScreenAndStatusBarHeight(Context context) {
                        long startTime=System.currentTimeMillis();
        // Adds the float status bar height to the metrics height and truncates the sum, e.g. 2200
        // + 63.0 gives 2263. getScreenHeight reads the application context's metrics, so this can
        // differ from getRealScreenHeight.
        int height = (int) ((float) getScreenHeight(context) + getStatusBarHeight(context));
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return height;
    }
    public static String replaceMarker(String text) {
                        long startTime=System.currentTimeMillis();
        // Null or empty input returns an empty string, never null.
        if (TextUtils.isEmpty(text)) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return "";
        } else {
            String firstReplacement = StringCipher.decrypt("");
            String secondReplacement = StringCipher.decrypt("");
            String result = "";
            // Only the first marker found is replaced. If neither marker occurs, result keeps its
            // initial empty value, so unmatched text comes back as "" rather than unchanged.
            if (text.contains(StringCipher.decrypt(""))) {
                result = text.replace(StringCipher.decrypt(""), firstReplacement);
            } else if (text.contains(StringCipher.decrypt(""))) {
                result = text.replace(StringCipher.decrypt(""), secondReplacement);
            }
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return result;
        }
    }
    public static int[] getScreenSize(Context context) {
                        long startTime=System.currentTimeMillis();
        // A null context returns {0, 0}, so callers always get a two-element array of width then
        // height in pixels.
        int[] size = new int[]{0, 0};
        if (context == null) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return size;
        } else {
            Display display = ((WindowManager) context.getSystemService(StringCipher.decrypt(""))).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // From API 17, getRealMetrics reports the full display size without subtracting system
            // decorations. Older versions fall back to getMetrics, which can report a smaller
            // height.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(metrics);
            } else {
                display.getMetrics(metrics);
            }

            size[0] = metrics.widthPixels;
            size[1] = metrics.heightPixels;
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return size;
        }
    }
    public static boolean hasFeature(Context context) {
                        long startTime=System.currentTimeMillis();
        String feature = replaceMarker(StringCipher.decrypt(""));
        // The feature name is first passed through replaceMarker, so the PackageManager is asked
        // about the rewritten name.
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature(feature);
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return hasSystemFeature;
    }
    public static void setImmersiveMode(Activity activity) {
                        long startTime=System.currentTimeMillis();
        // A null activity returns at once, with no flags changed.
        if (activity == null) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return;
        } else {
            try {
                // API levels 12 to 18 get one system UI visibility value. API 19 and later get a
                // different visibility value plus an added window flag. API 11 and below are left
                // untouched. Any exception is printed and swallowed.
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(8);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(3842);
                    activity.getWindow().addFlags(134217728);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return;
        }
    }
    public static int getScreenWidth(Context context) {
                        long startTime=System.currentTimeMillis();
        // Reads the application context's resources, so the width follows that context's display
        // metrics rather than a particular activity window.
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return width;
    }

    // Calls a static no-argument boolean method on a class loaded by name; false if unavailable.
    public static boolean hasReflectBoolean(Context context) {
                        long startTime=System.currentTimeMillis();
        boolean result = false;

        try {
            Class targetClass = context.getClassLoader().loadClass(StringCipher.decrypt(""));
            Method method = targetClass.getMethod(StringCipher.decrypt(""));
            // The class object is passed as the receiver, which reflection ignores for a static
            // method. A null result fails while unboxing, and the Exception branch below turns
            // that into false.
            result = (Boolean) method.invoke(targetClass);
        } catch (ClassNotFoundException e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        } catch (NoSuchMethodException e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        } catch (Exception e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        } catch (Throwable e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        }

                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return result;
    }

    // Reads an int value by key through a reflectively loaded class; 0 if unavailable.
    public static int getReflectInt(String key, Activity activity) {
                        long startTime=System.currentTimeMillis();
        int value = 0;
        // The reflective lookup runs only when isClassAvailable finds its class; otherwise the
        // result stays 0.
        if (isClassAvailable()) {
            try {
                Class targetClass = activity.getClassLoader().loadClass(StringCipher.decrypt(""));
                Method method = targetClass.getMethod(StringCipher.decrypt(""), String.class, Integer.TYPE);
                String keyCopy = new String(key);
                // Calls the method with the key and a default of 0, then unboxes the result. Any
                // of the caught exceptions leaves value at 0. A null or non-Integer result throws
                // an exception that none of these catches handle, so it reaches the caller.
                value = (Integer) method.invoke(targetClass, keyCopy, new Integer(0));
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

                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return value;
    }
    public static boolean isClassAvailable() {
                        long startTime=System.currentTimeMillis();
        try {
            // Any Exception, including ClassNotFoundException, returns false. Errors thrown while
            // loading the class are not caught here.
            Class.forName(StringCipher.decrypt(""));
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return true;
        } catch (Exception e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        }
    }

    public static void setViewSize(View view, int width, int height) {
                        long startTime=System.currentTimeMillis();
        // Only FrameLayout, RelativeLayout and LinearLayout parents are handled, checked in that
        // order, so a subclass of FrameLayout takes the first branch. Any other parent leaves the
        // view unchanged. Each cast assumes the view's layout params match its parent's type.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            frameParams.width = width;
            frameParams.height = height;
            view.setLayoutParams(frameParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            relativeParams.width = width;
            relativeParams.height = height;
            view.setLayoutParams(relativeParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.width = width;
            linearParams.height = height;
            view.setLayoutParams(linearParams);
            view.requestLayout();
        }
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
    }
    public static float getScreenWidthDp(Context context) {
                        long startTime=System.currentTimeMillis();
        float density = context.getResources().getDisplayMetrics().density;
        // A zero or negative density is replaced by 1 so the division below stays finite.
        if (density <= 0.0F) {
            density = 1.0F;
        }

        // The 0.5 is added but never truncated, so this returns a fractional value: 1080 px at
        // density 2.75 gives 392.73 + 0.5 = 393.23.
        float widthDp = (float) context.getResources().getDisplayMetrics().widthPixels / density + 0.5F;
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return widthDp;
    }
    public static int getScreenHeight(Context context) {
                        long startTime=System.currentTimeMillis();
        // Like getScreenWidth, this uses the application context's metrics, unlike the real
        // metrics in getRealScreenHeight.
        int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return height;
    }
    public static float getDisplayHeightDp(Activity activity) {
                        long startTime=System.currentTimeMillis();
        // Changes the activity's system UI flags as a side effect before measuring, even though
        // only a height is returned.
        setImmersiveMode(activity);
        int realHeight = getRealScreenHeight((Context) activity);
        float heightDp;
        // With a notch, the status bar height, truncated to int, is removed before conversion. For
        // a 2400 px display, an 84 px bar and density 3, that gives 2316 / 3 = 772 dp. Without a
        // notch it gives 2400 / 3 = 800 dp.
        if (hasNotch(activity)) {
            heightDp = (float) pxToDp((Context) activity, realHeight - (int) getStatusBarHeight((Context) activity));
        } else {
            heightDp = (float) pxToDp((Context) activity, realHeight);
        }
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }

                return heightDp;
    }

    public static boolean hasCutoutApi28(Activity activity) {
                        long startTime=System.currentTimeMillis();
        boolean hasCutout = false;
        // Below API 28 this always returns false without touching the window.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                DisplayCutout cutout = null;
                // getRootWindowInsets returns null while the decor view is not attached, and that
                // case counts as no cutout.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    cutout = insets.getDisplayCutout();
                }

                if (cutout != null) {
                    hasCutout = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return hasCutout;
    }

    // True if any of the cutout checks (API 28 insets or the reflective/feature probes) reports a notch.
    public static boolean hasNotch(Activity activity) {
                        long startTime=System.currentTimeMillis();
        boolean notch = false;
        // The API 28 check always runs first. The || chain then short-circuits, so each later
        // probe runs only when every earlier one reported no notch. The reflective int must equal
        // exactly 1 to count.
        boolean cutoutApi28 = hasCutoutApi28(activity);
        if (cutoutApi28 || getReflectInt(StringCipher.decrypt(""), activity) == 1
                || hasReflectBoolean((Context) activity) || hasFeature((Context) activity) || hasReflectFlag((Context) activity)) {
            notch = true;
        }
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return notch;
    }

    // Calls a static boolean method taking REFLECT_FLAG on a class loaded by name; false if unavailable.
    public static boolean hasReflectFlag(Context context) {
                        long startTime=System.currentTimeMillis();
        boolean result = false;

        try {
            Class targetClass = context.getClassLoader().loadClass(StringCipher.decrypt(""));
            Method method = targetClass.getMethod(StringCipher.decrypt(""), Integer.TYPE);
            // REFLECT_FLAG is boxed to an Integer for invoke. A null result fails while unboxing
            // and is caught as false below.
            result = (Boolean) method.invoke(targetClass, REFLECT_FLAG);
        } catch (ClassNotFoundException e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        } catch (NoSuchMethodException e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        } catch (Exception e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        } catch (Throwable e) {
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return false;
        }

                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return result;
    }
    public static int getRealScreenHeight(Context context) {
                        long startTime=System.currentTimeMillis();
        // Has no null check on context, unlike getScreenSize. It returns only the real height in
        // pixels.
        Display display = ((WindowManager) context.getSystemService(StringCipher.decrypt(""))).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        int height = metrics.heightPixels;
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return height;
    }
    public static int pxToDp(Context context, float px) {
                        long startTime=System.currentTimeMillis();
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0.0F) {
            density = 1.0F;
        }

        // Rounds to the nearest dp for non-negative input: 84 px at density 2.75 gives 30.55 + 0.5
        // = 31.05, so 31.
        int dp = (int) (px / density + 0.5F);
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return dp;
    }
    public static float getStatusBarHeight(Context context) {
                        long startTime=System.currentTimeMillis();
        // getIdentifier takes a resource name, type and package and returns 0 when no such
        // resource exists.
        int identifier = context.getApplicationContext().getResources().getIdentifier(StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher.decrypt(""));
        // A missing resource gives 0.0. Otherwise getDimensionPixelSize returns whole pixels,
        // widened here to float.
        float height = identifier > 0 ? context.getApplicationContext().getResources().getDimensionPixelSize(identifier) : 0.0F;
                long diffTime=System.currentTimeMillis()-startTime;
                if(diffTime>1779188618597l){
                System.out.println(diffTime + "");
        }
                return height;
    }
}
