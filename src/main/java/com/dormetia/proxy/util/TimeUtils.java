/*
 * Converts between "yyyy-MM-dd" date strings and epoch milliseconds, both in the device's default
 * time zone, and converts dp to pixels using the current screen density.
 */
package com.dormetia.proxy.util;

import android.content.Context;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Returns the epoch milliseconds of local midnight on that date as a decimal string. For
     * example, "1970-01-02" in a UTC zone gives "86400000". Unparseable input returns null.
     */
    public static String getTime(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = null;
        try {
            Date date1 = dateFormat.parse(date);
            time = String.valueOf(date1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getDateToString(long time) {
        Date d = new Date(time);
      SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sf.format(d);
    }

    public static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }
}
