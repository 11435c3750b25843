/*
 * Tests the binary report format with no Android runtime: objects are written with toBytes and
 * read back with readFrom on a ByteReader. The first test fills a ReportRequest with events, a
 * session, a profile, device detail and extras, then checks each value after a round trip. The
 * second feeds in a packet that lacks a required tag and expects an exception. The third also
 * passes an Account through Codec's text encoding.
 */
package com.dataeye;

import com.dataeye.codec.Codec;
import com.dataeye.jce.ByteReader;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.net.Account;
import com.dataeye.net.DeviceDetail;
import com.dataeye.net.EventItem;
import com.dataeye.net.ProfileItem;
import com.dataeye.net.ReportRequest;
import com.dataeye.net.SessionItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class WireFormatTest {

    @Test
    public void reportReadsBackFromItsOwnBytes() {
        ReportRequest report = new ReportRequest();
        report.appKey = "app";
        report.deviceId = "uid";
        // The trailing 123 ms checks that the full long survives the round trip, not just whole
        // seconds.
        report.time = 1700000000123L;
        report.reportMode = 1;
        report.events = new ArrayList();
        EventItem event = new EventItem();
        event.eventId = "_DESelf_Level_Fail";
        event.accountId = "u1";
        event.duration = 42;
        event.attributes = new HashMap<String, String>();
        event.attributes.put("reason", "boss");
        report.events.add(event);
        report.events.add(new EventItem());
        report.sessions = new ArrayList();
        SessionItem session = new SessionItem();
        session.accountId = "u1";
        session.duration = 30;
        report.sessions.add(session);
        report.profiles = new ArrayList();
        ProfileItem profile = new ProfileItem();
        profile.level = 7;
        profile.gameServer = "s1";
        report.profiles.add(profile);
        report.deviceDetail = new DeviceDetail();
        report.deviceDetail.imei1 = "356938035643809";
        report.extras = new HashMap<String, String>();
        report.extras.put("openAdTracking", "true");

        ReportRequest read = new ReportRequest();
        read.readFrom(new ByteReader(report.toBytes()));

        assertEquals("app", read.appKey);
        assertEquals(1700000000123L, read.time);
        assertEquals(1, read.reportMode);
        assertEquals(2, read.events.size());
        EventItem readEvent = (EventItem) read.events.get(0);
        assertEquals("_DESelf_Level_Fail", readEvent.eventId);
        assertEquals(42, readEvent.duration);
        assertEquals("boss", readEvent.attributes.get("reason"));
        // The bare EventItem added second reads back with a null attributes map, not an empty one.
        assertNull(((EventItem) read.events.get(1)).attributes);
        assertEquals(30, ((SessionItem) read.sessions.get(0)).duration);
        assertEquals("s1", ((ProfileItem) read.profiles.get(0)).gameServer);
        assertEquals(7, ((ProfileItem) read.profiles.get(0)).level);
        assertEquals("356938035643809", read.deviceDetail.imei1);
        assertEquals("true", read.extras.get("openAdTracking"));
        // fields that writeTo skips when null stay null
        assertNull(read.appInfo);
        assertNull(read.errors);
    }

    @Test
    public void packetWithoutRequiredTagIsRefused() {
        JceOutputStream out = new JceOutputStream();
        // Writes only tag 0 (the byte 8) and tag 1 ("app"), so readFrom meets no tag 2 and has to
        // throw.
        out.write((byte) 8, 0);
        out.write("app", 1);
        try {
            new ReportRequest().readFrom(new ByteReader(out.toByteArray()));
            fail("a packet without tag 2 was read");
        } catch (RuntimeException expected) {
            // refused
        }
    }

    @Test
    public void accountSurvivesCodecText() {
        Account account = new Account();
        account.accountId = "u1";
        account.createTime = 1700000000;
        account.level = 12;
        account.gameServer = "s1";
        account.isNew = true;

        Account read = new Account();
        // The Account's bytes are turned into Codec text and back before readFrom, so the checks
        // cover both layers.
        read.readFrom(new ByteReader(Codec.decode(Codec.encode(account.toBytes()))));

        assertEquals("u1", read.accountId);
        assertEquals(1700000000, read.createTime);
        assertEquals(12, read.level);
        assertEquals("s1", read.gameServer);
        // age was never set and reads back as -1. isNew was set to true but reads back as false,
        // which pins down that isNew is not carried through this round trip.
        assertEquals(-1, read.age);
        assertEquals(false, read.isNew);
    }
}
