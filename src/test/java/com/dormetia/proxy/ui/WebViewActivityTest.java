/*
 * Builds WebViewActivity with URL, title and id extras and checks the toolbar title and the URL
 * loaded into the WebView. It then destroys the page and checks that the last queued report is a
 * duration event for the site carrying its id. The storage and report helpers are set up and the
 * event queue emptied first, so the last queued event comes from this page.
 */
package com.dormetia.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.settings.MMKVHelper;
import com.dormetia.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void siteOpensUnderItsTitleAndItsTimeIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVHelper.Companion.getInstance().init(app);
        AnalyticsHelper.get().init(app);
        AppsflyerHelper.get().init(app);
        ApiReportHelper.get().init(app);
        // Emptying the queue means the last entry afterwards was added by this page.
        AppSettings.INSTANCE.deleteDataList();
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("weburl", "http://127.0.0.1/site")
                .putExtra("webtitle", "Site")
                .putExtra("webid", "7");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent);
        // Set between build and setup, so the AppCompat NoActionBar theme is in place before
        // onCreate runs.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        WebViewActivity activity = controller.setup().get();

        assertEquals("Site", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("http://127.0.0.1/site", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Taking the page through pause, stop and destroy is what queues the duration report.
        controller.pause().stop().destroy();
        List<ReportUserBehaviorEventBody> queue = AppSettings.INSTANCE.getDataList();
        // An empty queue would make this throw IndexOutOfBoundsException rather than fail the
        // assertion.
        ReportUserBehaviorEventBody last = queue.get(queue.size() - 1);
        assertEquals("dur_nav_site", last.getAction());
        // The op_status text doubles as the failure message and must carry the id as a JSON field.
        assertTrue(last.getOp_status(), last.getOp_status().contains("\"id\":\"7\""));
    }
}
