/*
 * Checks NewsCacheManager's paged and unread queries over push records saved through
 * PushStore.record, on a database that PushStore.fresh reopens before each test.
 */
package com.ralrara.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrara.database.ReceiverBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored push records the push screens page through. */
@RunWith(RobolectricTestRunner.class)
public class PushRecordQueriesTest {
    private NewsCacheManager db;

    @Before
    public void setUp() {
        db = PushStore.fresh();
    }

    @Test
    public void pushPagesHoldTenNewestFirstWithoutNotices() {
        // Eleven pushes, p10 to p20, all with source "1" and push times one minute apart. A
        // twelfth record uses source "12".
        for (int i = 10; i < 21; i++) {
            PushStore.record("p" + i, "1", "2024-05-01 10:" + i, "{}");
        }
        PushStore.record("notice", "12", "2024-05-01 11:00", "{}");

        // Pages hold ten, newest push time first. Page 1 is p20 down to p11, and page 2 holds only
        // p10.
        List<ReceiverBean> first = db.queryPushReceivers(1);
        assertEquals(10, first.size());
        assertEquals("p20", first.get(0).getTitle());
        List<ReceiverBean> second = db.queryPushReceivers(2);
        assertEquals(1, second.size());
        assertEquals("p10", second.get(0).getTitle());
        // queryReceivers returns only the source "12" record on page 1, and page 2 is empty.
        assertEquals(1, db.queryReceivers(1).size());
        assertEquals(0, db.queryReceivers(2).size());
    }

    @Test
    public void savingAReadPushAgainReplacesItAndClearsTheUnreadState() {
        ReceiverBean bean = PushStore.record("p", "1", "2024-05-01 10:00", "{}");
        assertTrue(db.hasUnreadReceiver());

        // The bean is marked read and updated, then saved again. The save must replace the row
        // rather than add a second one, as the page size of 1 shows.
        bean.setHas_read(true);
        db.updateReceiver(bean);
        db.saveReceiver(bean);

        assertFalse(db.hasUnreadReceiver());
        assertEquals(1, db.queryPushReceivers(1).size());
    }

    @Test
    public void anUnreadNoticeIsNoUnreadPush() {
        // An unread record with source "12" does not count toward hasUnreadReceiver.
        PushStore.record("notice", "12", "2024-05-01 10:00", "{}");
        assertFalse(db.hasUnreadReceiver());
    }
}
