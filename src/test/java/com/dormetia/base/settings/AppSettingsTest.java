package com.dormetia.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormetia.base.model.ReportUserBehaviorEventBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Test
    public void valueIsStoredAndReadThroughANewHelper() throws Exception {
        MMKVHelper.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        // The shared helper may still hold stores that an earlier test opened in its own app.
        Field stores = MMKVHelper.class.getDeclaredField("mmkvMap");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(MMKVHelper.Companion.getInstance())).clear();
        AppSettings.INSTANCE.setAccessToken("token-1");
        AppSettings.INSTANCE.setVipState(1);
        MMKVHelper fresh = new MMKVHelper();
        assertEquals("token-1", fresh.get("data_user").getString("access_token", ""));
        assertEquals(1, fresh.get("data_user").getInt("vip_state", 0));
    }

    @Test
    public void reportQueueKeepsTypedEventsInOrderUntilDeleted() {
        MMKVHelper.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        AppSettings.INSTANCE.setDataList(new ReportUserBehaviorEventBody("main", "push", "open", 1702345678901L));
        AppSettings.INSTANCE.setDataList(new ReportUserBehaviorEventBody("main", "", "connect", 1702345678902L, "{}"));
        List<ReportUserBehaviorEventBody> queue = AppSettings.INSTANCE.getDataList();
        assertEquals(2, queue.size());
        ReportUserBehaviorEventBody first = queue.get(0);
        assertEquals("open", first.getAction());
        assertEquals(Long.valueOf(1702345678901L), first.getC_time());
        assertEquals("{}", queue.get(1).getOp_status());
        AppSettings.INSTANCE.deleteDataList();
        assertTrue(AppSettings.INSTANCE.getDataList().isEmpty());
    }
}
