/*
 * Checks that values written through AppSettings land in MMKVHelper storage under the "data_user"
 * group. It also checks that the queue of behaviour report events keeps its order and fields until
 * deleteDataList clears it.
 */
package com.dormetia.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormetia.base.model.ReportUserBehaviorEventBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Test
    public void valueIsStoredAndReadThroughANewHelper() {
        // Each test initialises the helper with the application before calling AppSettings.
        MMKVHelper.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        AppSettings.INSTANCE.setAccessToken("token-1");
        AppSettings.INSTANCE.setVipState(1);
        // A newly built helper reads from storage rather than from AppSettings, so matching values
        // show that both writes were persisted.
        MMKVHelper fresh = new MMKVHelper();
        assertEquals("token-1", fresh.get("data_user").getString("access_token", ""));
        assertEquals(1, fresh.get("data_user").getInt("vip_state", 0));
    }

    @Test
    public void reportQueueKeepsTypedEventsInOrderUntilDeleted() {
        MMKVHelper.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        AppSettings.INSTANCE.setDataList(new ReportUserBehaviorEventBody("main", "push", "open", 1702345678901L));
        // This uses the five-argument constructor. Its last argument, "{}", is read back as
        // op_status on the second queued event.
        AppSettings.INSTANCE.setDataList(new ReportUserBehaviorEventBody("main", "", "connect", 1702345678902L, "{}"));
        List<ReportUserBehaviorEventBody> queue = AppSettings.INSTANCE.getDataList();
        assertEquals(2, queue.size());
        ReportUserBehaviorEventBody first = queue.get(0);
        assertEquals("open", first.getAction());
        // The event time written as a primitive long comes back as a boxed Long through
        // getC_time().
        assertEquals(Long.valueOf(1702345678901L), first.getC_time());
        assertEquals("{}", queue.get(1).getOp_status());
        AppSettings.INSTANCE.deleteDataList();
        assertTrue(AppSettings.INSTANCE.getDataList().isEmpty());
    }
}
