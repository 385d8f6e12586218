/*
 * Checks WebBrowserActivity opened through Companion.start, which needs no context argument: the
 * test builds a plain resumed activity, reads the started intent back through it, and builds the
 * page from it. One test checks the toolbar title and the loaded URL; the other feeds the page's
 * WebViewClient an error for a request that is not for the main frame and expects the page to stay
 * shown and the retry view to stay hidden.
 */
package com.dormetia.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dormetia.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {
    @Test
    public void startOpensThePageUnderItsTitleOverTheCurrentScreen() {
        // The plain activity is what the started intent is read back through.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        WebBrowserActivity.Companion.start("Help", "about:blank");
        Intent started = shadowOf(current).getNextStartedActivity();
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();

        assertEquals("Help", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(web.isShown());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedImageOfTheLoadedPageLeavesThePageShown() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        WebBrowserActivity.Companion.start("Help", "about:blank");
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // A dynamic proxy implementing only WebResourceRequest: isForMainFrame answers false and
        // every other method answers null, so a call to another method with a primitive return
        // type would throw on unboxing.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        // The error argument is null; only the request decides the outcome here.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        assertTrue(web.isShown());
        assertFalse(page.findViewById(R.id.include_try_again).isShown());
    }
}
