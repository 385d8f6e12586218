package com.dormetia.proxy.ui

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.support.view.NestedScrollWebView
import com.dormetia.base.analytics.AnalyticsHelper
import com.dormetia.base.analytics.ApiReportHelper
import com.dormetia.base.analytics.AppsflyerHelper
import com.dormetia.proxy.R

/**
 * A navigation site from the home screen's sheet, shown in a WebView under its title. How long it
 * stayed open is reported as the site's dur_nav_site, in ms.
 */
class WebViewActivity : AppCompatActivity() {
    private var openTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        openTime = System.currentTimeMillis()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("webtitle")
        toolbar.setNavigationOnClickListener { finish() }
        val webView = findViewById<NestedScrollWebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open in this view, not in another app.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("weburl")?.let { webView.loadUrl(it) } ?: finish()
    }

    override fun onDestroy() {
        val webId = intent.getStringExtra("webid")
        val dur = System.currentTimeMillis() - openTime
        AnalyticsHelper.get().reportDurNavSite(webId, dur)
        AppsflyerHelper.get().reportDurNavSite(webId, dur)
        ApiReportHelper.get().reportDurNavSite(webId, dur)
        findViewById<NestedScrollWebView>(R.id.web_view).destroy()
        super.onDestroy()
    }
}
