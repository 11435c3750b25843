/*
 * Checks that onResume alone initializes the SDK from the application's manifest meta-data. The
 * first onResume, with no DC_APPID present, leaves UploadManager uninitialized. After DC_APPID and
 * DC_CHANNEL are put into the package info's metaData, a second onResume initializes it. The first
 * report reaching the stub then carries that app id and "meta_channel".
 */
package com.dataeye;

import android.app.Application;
import android.os.Bundle;

import com.dataeye.core.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManifestInitTest {

    @Test
    public void onResumeAloneInitsFromMetaData() throws Exception {
        StubServer stub = StubSupport.start();
        Application app = StubSupport.device();
        DCAgent.onResume(app);
        assertFalse(UploadManager.initialized);

        Bundle metaData = new Bundle();
        metaData.putString("DC_APPID", StubSupport.APP_ID);
        metaData.putString("DC_CHANNEL", "meta_channel");
        // Set on the shadow package manager's own package info so that the SDK's lookup of
        // application meta-data sees these values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        DCAgent.onResume(app);
        assertTrue(UploadManager.initialized);
        assertNotNull(StubSupport.awaitEvent(stub, "_DESelf_Device_Active"));
        assertEquals(StubSupport.APP_ID, stub.reports.get(0).appKey);
        assertEquals("meta_channel", stub.reports.get(0).channelId);
        stub.stop();
    }
}
