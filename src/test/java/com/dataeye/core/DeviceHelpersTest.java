/*
 * Checks the device helpers against values set on Robolectric's telephony shadow. getDeviceIds
 * returns the stub IMEI only while it passes validation; a 15-digit run of ones and a 5-digit id
 * both give an empty list. getImei and the SIM operator read back as set. The two channel lookups
 * give "3003981234" and an empty string for this test package.
 */
package com.dataeye.core;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.StubSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    @Test
    public void deviceIdsKeepOnlyValidImeis() {
        Application app = StubSupport.device();
        assertEquals(Collections.singletonList(StubSupport.IMEI), SimInfoUtils.getDeviceIds(app));
        assertEquals(StubSupport.IMEI, CommonUtils.getImei(app));
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setDeviceId("111111111111111");
        assertTrue(SimInfoUtils.getDeviceIds(app).isEmpty());
        shadowOf(manager).setDeviceId("12345");
        assertTrue(SimInfoUtils.getDeviceIds(app).isEmpty());
        shadowOf(manager).setSimOperator("46001");
        assertEquals("46001", CommonUtils.getSimOperator(app));
    }

    @Test
    public void channelsComeFromPackageFiles() {
        Application app = StubSupport.device();
        assertEquals("3003981234", ChannelUtils.getChannelFromMM(app));
        assertEquals("", ChannelUtils.getChannelFromWo(app));
    }
}
