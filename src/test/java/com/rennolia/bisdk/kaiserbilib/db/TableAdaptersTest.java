/*
 * Exercises the database adapters for CommonEntity and PaymentSuccessEntity. Each loop pass
 * inserts one common row keyed by startAppTime and one payment row keyed by time, using "t1", "t2"
 * and "t2". query lists the t1 row first. queryByTime returns one row, or null for an unknown key.
 * deleteByTime removes every row with the key and returns the count. delete clears the table and
 * returns how many rows it removed.
 */
package com.rennolia.bisdk.kaiserbilib.db;

import android.content.Context;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.entity.PaymentSuccessEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TableAdaptersTest {

    @Test
    public void rowsAreKeptFoundAndDeletedByTime() {
        Context ctx = RuntimeEnvironment.getApplication();
        // "t2" appears twice, so duplicate keys are allowed and both rows are kept, which gives
        // the 3 rows counted below.
        for (String time : new String[]{"t1", "t2", "t2"}) {
            CommonEntity common = new CommonEntity();
            common.setStartAppTime(time);
            common.setPlatform(2);
            common.setDeviceId("device-" + time);
            CommonEntityTableAdapter.insert(ctx, common);
            PaymentSuccessEntity payment = new PaymentSuccessEntity();
            payment.setTime(time);
            payment.setCpOrderNo("order-" + time);
            payment.setCurrencyAmount(6.5);
            payment.setLevel(9);
            PaymentSuccessEntityTableAdapter.insert(ctx, payment);
        }
        assertEquals(3, CommonEntityTableAdapter.query(ctx).size());
        assertEquals("device-t1", CommonEntityTableAdapter.query(ctx).get(0).getDeviceId());
        assertEquals(2, CommonEntityTableAdapter.queryByTime(ctx, "t2").getPlatform());
        assertEquals(6.5, PaymentSuccessEntityTableAdapter.queryByTime(ctx, "t1").getCurrencyAmount(), 0);
        assertEquals("order-t2", PaymentSuccessEntityTableAdapter.queryByTime(ctx, "t2").getCpOrderNo());
        // Index 2 is the second "t2" payment; every payment row was given level 9.
        assertEquals(9, PaymentSuccessEntityTableAdapter.query(ctx).get(2).getLevel());
        assertNull(CommonEntityTableAdapter.queryByTime(ctx, "t3"));

        // Both "t2" rows go in one call, so the count is 2, which leaves the single "t1" row in
        // each table for delete to remove.
        assertEquals(2, CommonEntityTableAdapter.deleteByTime(ctx, "t2"));
        assertEquals(2, PaymentSuccessEntityTableAdapter.deleteByTime(ctx, "t2"));
        assertEquals(1, CommonEntityTableAdapter.query(ctx).size());
        assertEquals(1, PaymentSuccessEntityTableAdapter.delete(ctx));
        assertEquals(1, CommonEntityTableAdapter.delete(ctx));
        assertEquals(0, PaymentSuccessEntityTableAdapter.query(ctx).size());
        assertEquals(0, CommonEntityTableAdapter.query(ctx).size());
    }
}
