/*
 * Loads native ads from a list of ad units in waterfall order, keeps each loaded ad on a per-unit
 * stack and later pops one to inflate into a caller's layout. loadAd walks the list from index 0,
 * skipping disabled units and moving to the next unit only when a request fails; a success stops
 * the walk. A loaded ad is pushed onto its unit's cache and, unless preloading, announced on the
 * EventBus with EVENT_AD and the AdData. fill then tries units in list order and shows the first
 * cached ad that inflates.
 */
package com.dormetia.base.center

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.android.support.SupportApplication
import com.android.support.eventbus.EventBus
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.dormetia.base.R
import com.dormetia.base.model.AdData
import com.dormetia.base.utils.LogUtils
import java.util.Stack

object ADCenter {

    /**
     * 广告事件
     */
    const val EVENT_AD = 0x45

    /**
     * 广告缓存
     */
    private val mNativeADCache: MutableMap<String, Stack<UnifiedNativeAd>> =
        mutableMapOf()

    /**
     * 填充广告
     *
     * @param group
     */
    fun fill(group: ViewGroup, ad: AdData?, layout: Int): Boolean {
        if (ad == null) return false
        // The ad is popped before the view is built, so if inflation fails it is already out of
        // the cache and false is returned.
        val nativeAd = getCacheNativeAD(ad)
        if (nativeAd != null) {
            val view = createView(nativeAd, layout)
            if (view != null) {
                group.removeAllViews()
                group.addView(view)
                LogUtils.d("ADCenter====广告 填充 key=${ad.key} [${getADDescription(ad)}]")
                LogUtils.d("ADCenter====广告 缓存剩余 [${getCacheSize(ad)}个] key=${ad.key} [${getADDescription(ad)}]")
                return true
            }
        }
        return false
    }

    /**
     * 填充广告
     *
     * @param group
     */
    fun fill(group: ViewGroup, ads: List<AdData>?, layout: Int): Boolean {
        // Returns on the first unit that fills. A unit whose cached ad failed to inflate has still
        // lost that ad, and a null or empty list gives false.
        ads?.let {
            for (ad in ads) {
                if (fill(group, ad, layout)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 广告是否已经加载
     *
     * @param ad
     * @return
     */
    private fun isLoaded(ad: AdData?): Boolean {
        // True only when the unit has a non-empty stack; a null ad or an unknown key gives false.
        ad?.let {
            if (mNativeADCache[ad.key] != null) {
                val cache = mNativeADCache[ad.key]
                if (cache != null && !cache.isEmpty()) {
                    return !cache.isEmpty()
                }
                return false
            }
        }
        return false
    }


    /**
     * 广告是否已经加载
     *
     * @return
     */
    fun isLoaded(ads: List<AdData>?): Boolean {
        ads?.let {
            for (ad in ads) {
                if (isLoaded(ad)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 预加载广告
     */
    fun preloadAd(ads: List<AdData>?) {
        // Preloading fills the cache without posting EVENT_AD, while loadAd posts on each
        // successful load.
        loadAd(ads, 0, 1, true)
    }

    /**
     * 加载广告
     */
    fun loadAd(ads: List<AdData>?) {
        loadAd(ads, 0, 1, false)
    }

    /**
     * 加载广告
     */
    private fun loadAd(ads: List<AdData>?, index: Int, sum: Int, preload: Boolean) {
        ads?.takeIf { it.isNotEmpty() }?.let {
            // index starts at 0 and only advances while index + 1 is below the list size, so it
            // stays in range. With units [A disabled, B, C], B is requested, and C only if B
            // fails.
            val ad = ads[index]
            val key = ad.key
            if (!ad.enable) {
                LogUtils.e("ADCenter===广告 被禁用 key=$key[${getADDescription(ad)}]")
                if (index + 1 < it.size) {
                    loadAd(ads, index + 1, sum, preload)
                }
                return
            }
            LogUtils.e("ADCenter===广告 请求 key=$key[${getADDescription(ad)}]")
            // The unit's key is also the ad unit id that the loader requests.
            val builder = AdLoader.Builder(SupportApplication.getApplication(), key)
            builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                    try {
                        // Exceptions from caching or posting are swallowed, so the loader callback
                        // does not throw.
                        cacheNativeAD(ad, unifiedNativeAd)
                        if (!preload) {
                            EventBus.post(EVENT_AD, ad)
                        }
                    } catch (e: Exception) {
                    }
                }
            })
            // Video ads start with sound on.
            val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    LogUtils.w(
                        "ADCenter===广告 请求失败 key=$key [${getADDescription(ad)}] 加载广告失败 -> ${
                            getADMobErrorCodeMessage(errorCode)
                        }"
                    )
                    // After the last unit fails, the walk ends with nothing cached.
                    if (index + 1 < it.size) {
                        loadAd(ads, index + 1, sum, preload)
                    }
                }

                override fun onAdLoaded() {
                    LogUtils.d("ADCenter===广告 请求成功 key=$key [${getADDescription(ad)}] 加载成功！")
                }
            })
            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * 填充广告视图
     *
     * @param nativeAd
     * @param adView
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Binds the asset views by id from the inflated layout, so the layout must contain these
        // ids. The headline is cast without a check, so it must be a TextView.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        val headlineView = adView.headlineView as TextView
        headlineView.text = nativeAd.headline
        // A missing body or call-to-action is hidden with INVISIBLE and keeps its space, while a
        // missing icon uses GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }
        // Registers the ad with the view after every asset view is assigned and filled.
        adView.setNativeAd(nativeAd)
    }

    /**
     * 缓存广告
     *
     * @param ad
     * @param nativeAd
     */
    @Synchronized
    fun cacheNativeAD(ad: AdData, nativeAd: UnifiedNativeAd) {
        var stack: Stack<UnifiedNativeAd>? = mNativeADCache[ad.key]
        if (stack == null) {
            stack = Stack()
            mNativeADCache[ad.key] = stack
        }
        stack.push(nativeAd)
        LogUtils.d("ADCenter===广告 放入缓存[count=" + stack.size + "个] key=" + ad.key + " [" + getADDescription(ad) + "]")
    }


    /**
     * 取广告
     *
     * @param ad
     * @return
     */
    @Synchronized
    private fun getCacheNativeAD(ad: AdData): UnifiedNativeAd? {
        // Stores an empty stack for an unseen key, so a later isLoaded finds the entry but still
        // returns false.
        var stack: Stack<UnifiedNativeAd>? = mNativeADCache[ad.key]
        if (stack == null) {
            stack = Stack()
            mNativeADCache[ad.key] = stack
        }
        try {
            if (stack.size > 0) {
                return stack.pop()
            }
        } catch (e: Exception) {
        }
        LogUtils.w("ADCenter===广告 没有缓存 key=" + ad.key + " [" + getADDescription(ad) + "]")
        return null
    }

    /**
     * 创建广告视图
     *
     * @return
     */
    private fun createView(nativeAd: UnifiedNativeAd, layout: Int): View? {
        try {
            val inflater = LayoutInflater.from(SupportApplication.getApplication())
            // Inflates with no parent. The root is what fill adds, and only when it contains a
            // native_ad_view; otherwise the result is null.
            val view = inflater.inflate(layout, null)
            val adView =
                view.findViewById<View>(R.id.native_ad_view) as UnifiedNativeAdView?
            if (adView != null) {
                populateUnifiedNativeAdView(nativeAd, adView)
                return view
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 翻译错误码
     *
     * @param errorCode
     * @return
     */
    fun getADMobErrorCodeMessage(errorCode: Int): String {
        // Turns the AdRequest error constants into a readable line prefixed with the numeric code;
        // any other code gets a generic unknown-error text.
        return when (errorCode) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                "code=" + errorCode + " " + "内部发生了一些事情; 例如，从广告服务器收到无效响应。"
            }
            AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                "code=" + errorCode + " " + "广告请求无效; 例如，广告单元ID不正确。"
            }
            AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                "code=" + errorCode + " " + "由于网络连接，广告请求未成功。"
            }
            AdRequest.ERROR_CODE_NO_FILL -> {
                "code=" + errorCode + " " + "广告请求已成功，但由于缺少广告资源，因此未返回任何广告。"
            }
            else -> {
                "code=" + errorCode + " " + "未知的请求错误！"
            }
        }
    }


    /**
     * 获取广告描述
     */
    fun getADDescription(ad: AdData?): String {
        ad?.let {
            // A null ad or a null or empty description all yield an empty string.
            if (!ad.description.isNullOrEmpty()) {
                return ad.description.toString()
            }
            return ""
        }
        return ""
    }

    //获取缓存广告
    private fun getCacheSize(ad: AdData?): Int {
        ad?.let {
            val stack: Stack<UnifiedNativeAd>? = mNativeADCache[ad.key]
            if (stack != null) {
                return stack.size
            }
        }
        return 0
    }
}
