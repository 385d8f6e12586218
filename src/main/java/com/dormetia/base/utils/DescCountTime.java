package com.dormetia.base.utils;

import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left of a countdown as hh:mm:ss.
 */
public class DescCountTime {
    public static void liveDescCountTime(long millisLeft, TextView textView) {
        long s = millisLeft / 1000;
        textView.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
