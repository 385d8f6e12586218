/*
 * Static checks on device state: whether a network is present, whether a package is installed and
 * whether a given activity is on top. It also has a helper that finds the first digit in a string.
 */
package com.dormetia.proxy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {
    /**
     * Returns true whenever an active network is reported, without checking its connected state. A
     * null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            return networkInfo != null;
        }
        return false;
    }

    /**
     * 返回字符串中第一个数字的位置
     *
     * @param str
     * @return
     */
    public static int findFirstIndexNumberOfStr(String str) {
        // Gives the index of the first ASCII digit: for example, "ab3c7" gives 2 and "abc" gives
        // -1.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return m.start();
        } else {
            return -1;
        }
    }

    /**
     * 检查包是否存在
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A package counts as installed when the package manager resolves its name;
        // NameNotFoundException is the only signal for "not installed".
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @param cl  所判断Activity的class
     * @param ctx 上下文
     * @return true位于栈顶，false没有位于栈顶
     */
    public static boolean isActivityTop(Class cl, Context ctx) {
        // Compares the full class name of the top activity in the most recent task with
        // cl.getName(), so a subclass of cl does not match.
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String name = am.getRunningTasks(1).get(0).topActivity.getClassName();
        if (name.equals(cl.getName())) {
            return true;
        }
        return false;
    }
}
