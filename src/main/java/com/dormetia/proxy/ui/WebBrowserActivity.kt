/*
 * Shows one web page in an in-app browser, with a no-network panel and a try-again panel that
 * replace the web view. start builds the intent from the activity on top of ActivityStack.
 * setupView reads the title and URL extras, configures the web view through initWebView, and loads
 * the URL only when the network is up. The WebViewClient shows the loading dialog when a page
 * starts, hides it when the page finishes, and switches to the try-again panel on a main-frame
 * error.
 */
package com.dormetia.proxy.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.android.support.activity.ActivityStack
import com.android.support.view.NestedScrollWebView
import com.dormetia.proxy.R
import com.dormetia.proxy.databinding.ActivityWebBrowserBinding
import com.dormetia.proxy.ui.base.BaseActivity
import com.dormetia.proxy.ui.dialog.LoadingDialog
import com.dormetia.proxy.util.NetUtils

/**
 * Simple web browser
 */

class WebBrowserActivity : BaseActivity<ActivityWebBrowserBinding>() {
    /**
     * Created in setupView, shown and dismissed by the WebViewClient callbacks, and dismissed
     * again in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        /**
         * Opens [url] with [title] on top of the current activity
         */
        fun start(title: String, url: String) {
            // When ActivityStack has no current activity, nothing is started.
            ActivityStack.instance.currentActivity?.let { activity ->
                Intent(activity, WebBrowserActivity::class.java).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_URL, url)
                    activity.startActivity(this)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web_browser

    override fun setupView(savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialog(this@WebBrowserActivity)
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val webView =
            findViewById<NestedScrollWebView>(R.id.web_view)
        webView.setBackgroundColor(Color.parseColor("#233135"))
        initWebView()

        // A missing title leaves the toolbar's own title in place.
        intent.getStringExtra(EXTRA_TITLE)?.let { title ->
            val toolbar =
                findViewById<Toolbar>(R.id.toolbar)
            toolbar.title = title
        }
        // A missing URL finishes the activity at once. Without a network the URL is never loaded
        // and only the no-network panel is visible; nothing here retries later.
        intent.getStringExtra(EXTRA_URL)?.let { url ->
            if (NetUtils.isNetworkConnected(application)) {
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.VISIBLE
                findViewById<View>(R.id.include_nowork).visibility = View.GONE
                findViewById<View>(R.id.include_try_again).visibility = View.GONE
                findViewById<NestedScrollWebView>(R.id.web_view).loadUrl(url)
            } else {
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                findViewById<View>(R.id.include_nowork).visibility = View.VISIBLE
                findViewById<View>(R.id.include_try_again).visibility = View.GONE
                return
            }
        } ?: run { finish() }
    }

    /**
     * Left empty because all loading happens in setupView.
     */
    override fun setupData() {
    }

    /**
     * Init webview
     */
    private fun initWebView() {
        // JavaScript, DOM storage and file access apply to every page shown here, including pages
        // reached through links.
        with(findViewById<NestedScrollWebView>(R.id.web_view).settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            useWideViewPort = true
        }

        findViewById<NestedScrollWebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {}
        findViewById<NestedScrollWebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingDialog?.show(resources.getString(R.string.ace_loading))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingDialog?.dismiss()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // A load error of the page itself hides the web view, so the try-again panel is the
                // only thing left visible. A failed image or script of the page changes nothing.
                if (request?.isForMainFrame != true) return
                loadingDialog?.dismiss()
                findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                findViewById<View>(R.id.include_nowork).visibility = View.GONE
                findViewById<View>(R.id.include_try_again).visibility = View.VISIBLE
            }

            // Each navigation with a view and request is loaded into this same web view. Returning
            // true stops the web view from handling the request on its own, so links never leave
            // the activity.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (view != null && request != null) {
                    view.loadUrl(request.url.toString())
                }
                return true
            }
        }
    }
    override fun onDestroy() {
        // Releases the web view and the loading dialog before the activity finishes tearing down.
        loadingDialog?.dismiss()
        // Each call looks the web view up by id again; the lookups rely on it still being attached
        // at this point.
        findViewById<NestedScrollWebView>(R.id.web_view).destroy()
        findViewById<NestedScrollWebView>(R.id.web_view).removeAllViews()
        (findViewById<NestedScrollWebView>(R.id.web_view).parent as? ViewGroup)?.removeAllViews()
        super.onDestroy()
    }

}
