// Stand-in for JPush's core (cn.jiguang.api.JCoreInterface; JPush is not served by any registry): switches only.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean lbsEnabled;

    public static void setImLBSEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }
}
