/*
 * Provides one-shot view animations as static calls: slides built with TranslateAnimation, one
 * alpha fade, and ObjectAnimator shakes. TranslateAnimation takes fromX, toX, fromY and toY as
 * pixel offsets. Each call builds a fresh animation, attaches it to the view and starts it at
 * once, and no state is shared between calls.
 */
package com.dormetia.proxy.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    private static final String TAG = AnimationUtil.class.getSimpleName();

    /**
     * Starts 120 px below the layout position and ends on it over 500 ms, and the view is set
     * VISIBLE right after the animation is started.
     */
    public static void moveToViewLocation(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 120, 0);
        translateAnimation.setDuration(500);
        view.setAnimation(translateAnimation);
        translateAnimation.startNow();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of moveToViewLocation: it moves from 0 to 120 px down, and the view is set GONE in
     * the same call, right after the animation starts.
     */
    public static void moveViewRemove(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 120);
        translateAnimation.setDuration(500);
        view.setAnimation(translateAnimation);
        translateAnimation.startNow();
        view.setVisibility(View.GONE);
    }

    /**
     * Moves the view down 155 px in 300 ms. Fill-after keeps it drawn at the end offset, although
     * its layout position does not change.
     */
    public static void moveTopToBottom(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 155);
        translateAnimation.setDuration(300);
        view.setAnimation(translateAnimation);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.startNow();
    }

    /**
     * Reverse of moveTopToBottom, going from 155 px below back to 0, but over 500 ms instead of
     * 300.
     */
    public static void moveBottomToTop(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 155, 0);
        translateAnimation.setDuration(500);
        view.setAnimation(translateAnimation);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.startNow();
    }

    /**
     * Shifts the view left by w pixels and, with fill-after, leaves it drawn there. enterFromRight
     * with the same w brings a view in from the opposite side.
     */
    public static void moveViewToLeft(int w, View view) {
        Animation animation = new TranslateAnimation(0, -w, 0, 0);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.startNow();

    }

    /**
     * Visibility is set before the animation, so the view is drawn during the slide from w px to
     * the right back to its place.
     */
    public static void enterFromRight(int w, View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(w, 0, 0, 0);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.startNow();
    }

    /**
     * Fades from fully opaque to transparent over 300 ms. Visibility is left unchanged, so the
     * view keeps its place in the layout while it is invisible.
     */
    public static void startAlphaAnimation(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);     //设置持续时间300毫秒
        alpha.setFillAfter(true);   //执行完动画后view所处的状态
        alpha.setFillBefore(false); //执行完动画后view所恢复的状态
        view.startAnimation(alpha); //执行动画
    }

    /**
     * 上下跳动
     *
     * @param view
     */
    public static void topBottomAnimation(final View view) {
        // CycleInterpolator(1) runs one sine cycle, so translationY goes 0, 20, 0, -20, 0 over 500
        // ms and ends where it began.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                0f, 20f);
        animator.setDuration(500);
        animator.setInterpolator(new CycleInterpolator(1));
        animator.start();
    }

    /**
     * 左右跳动
     *
     * @param view
     */
    public static void leftRightAnimation(final View view) {
        // Same one-cycle shake as topBottomAnimation, but along X with a 50 px amplitude.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0f, 50f);
        animator.setDuration(500);
        animator.setInterpolator(new CycleInterpolator(1));
        animator.start();
    }

}
