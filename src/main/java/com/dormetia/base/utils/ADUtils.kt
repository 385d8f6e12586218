/*
 * Fills view groups with ads through ADCenter, using a card layout for banners and a full-screen
 * layout for interstitials. Banner fills first give the group a slide-in transition, so the ad
 * enters from the right edge.
 */
package com.dormetia.base.utils

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.Application
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.android.support.SupportApplication
import com.dormetia.base.R
import com.dormetia.base.center.ADCenter
import com.dormetia.base.model.AdData

object ADUtils {

    private var screenWidth = 0

    fun fillBanner(group: ViewGroup, ad: AdData?) : Boolean {
        addAnimator(group)
        return ADCenter.fill(
            group,
            ad,
            R.layout.google_ad_card_view
        )
    }

    fun fillBanner(group: ViewGroup, ads: MutableList<AdData>?) : Boolean {
        addAnimator(group)
        return ADCenter.fill(
            group,
            ads,
            R.layout.google_ad_card_view
        )
    }

    fun fillInterstitial(group: ViewGroup, ad: AdData?) : Boolean {
        return ADCenter.fill(group, ad, R.layout.google_ad_full_view)
    }

    fun fillInterstitial(group: ViewGroup, ads: MutableList<AdData>?) : Boolean {
        return ADCenter.fill(
            group,
            ads,
            R.layout.google_ad_full_view
        )
    }

    /**
     * Replaces any transition the group already had. Appearing children move at constant speed
     * from translationX equal to the screen width down to 0 over 500 ms, for example from 1080f to
     * 0f on a display 1080 px wide.
     */
    private fun addAnimator(group: ViewGroup) {
        val mLayoutTransitioner = LayoutTransition()
        // The target is null because LayoutTransition applies the animator to each appearing
        // child.
        val animator = ObjectAnimator.ofFloat(
            null,
            "translationX", getScreenWidth(), 0f
        )
        animator.interpolator = LinearInterpolator()
        mLayoutTransitioner.setDuration(LayoutTransition.APPEARING, 500) // 改变时间
        mLayoutTransitioner.setAnimator(LayoutTransition.APPEARING, animator)
        group.layoutTransition = mLayoutTransitioner
    }

    private fun getScreenWidth() : Float {
        // Zero means the width has not been read yet, so the width from the first call is cached
        // and reused afterwards.
        if (screenWidth == 0) {
            val app: Application = SupportApplication.getApplication()
            val res = app.resources
            val dm: DisplayMetrics = res.getDisplayMetrics()
            screenWidth = dm.widthPixels
        }
        return screenWidth.toFloat()
    }
}
