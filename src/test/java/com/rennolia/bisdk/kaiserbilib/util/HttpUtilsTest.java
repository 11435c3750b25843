/*
 * Unit tests, without an Android host, for the HttpUtils parameter builders, which read user, role
 * and app fields from the entity installed in the CommonData singleton. They check key sets, the
 * online and offline naming of pay parameters, the query-string form and the duration arithmetic.
 */
package com.rennolia.bisdk.kaiserbilib.util;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;
import com.rennolia.bisdk.kaiserbilib.model.CommonData;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpUtilsTest {
    private CommonEntity entity;

    @Before
    public void setUp() {
        // Each test gets a fresh entity, since upgradeParam changes the level of the one it reads
        // and the singleton outlives each test.
        entity = new CommonEntity();
        entity.setAppId("app1");
        entity.setBrand("brand");
        entity.setuId("u1");
        entity.setRoleId("r1");
        entity.setLevel(5);
        entity.setServerId(7);
        CommonData.getInstance().setmCommonEntity(entity);
    }

    /**
     * Fails naming the missing key and listing the keys present, so a gap in a builder is easy to
     * read.
     */
    private static void assertKeys(Map<String, String> params, String... keys) {
        for (String key : keys) {
            assertTrue(key + " in " + params.keySet(), params.containsKey(key));
        }
    }

    @Test
    public void mapToStringParamsOrdersKeysAndLeavesOutEmptyValues() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "3");
        params.put("b", "");
        params.put("a", "1");
        params.put("d", null);
        // Keys come out sorted and empty or null values are left out: from c=3, b empty, a=1 and d
        // null, only a=1&c=3 remains.
        assertEquals("a=1&c=3", HttpUtils.mapToStringParams(params));
        params.put("a", "");
        // Emptying a leaves c alone, with no stray separator.
        assertEquals("c=3", HttpUtils.mapToStringParams(params));
    }

    @Test
    public void onlineAndOfflineParamsDiffer() {
        Map<String, String> online = HttpUtils.payParams(true, "cp1", "pay1", 6.0, "CNY", "alipay", "gem");
        assertKeys(online, "app_id", "brand", "cp_orderno", "pay_orderno", "money_amount", "money_type", "pay_type",
                "goods", "uid", "cp_uid", "role_id", "level", "game_server", "payUploadTime");
        // The double 6.0 appears as its Java text, and level 5 is read from the entity, not passed
        // in.
        assertEquals("6.0", online.get("money_amount"));
        assertEquals("5", online.get("level"));

        Map<String, String> offline = HttpUtils.payParams(false, "cp1", "pay1", 6.0, "CNY", "alipay", "gem");
        assertKeys(offline, "appid", "br", "dvid", "dt", "chal", "orderno", "money", "goods", "type");
        assertEquals("app1", offline.get("appid"));
        // The offline form takes the cp order number as orderno and drops the online names.
        assertEquals("cp1", offline.get("orderno"));
        assertFalse(offline.containsKey("pay_orderno"));
        assertFalse(offline.containsKey("app_id"));
    }

    @Test
    public void buildersGiveTheirKeys() {
        String[] role = {"app_id", "uid", "cp_uid", "role_id", "level", "game_server", "vip_level", "power"};
        assertKeys(HttpUtils.roleParams(), role);
        assertKeys(HttpUtils.loginParams("u1", 1), "app_id", "uid", "gender");
        assertKeys(HttpUtils.playBaseInfoParams("u1", "r1", "s1", "3"), "app_id", "uid", "rid", "level", "svid");
        assertKeys(HttpUtils.activityEndParam(1, 2, true, 30, "win"), "activity_id", "activity_type", "duration",
                "is_succ", "reason", "role_id");
        assertKeys(HttpUtils.playEndParam(1, 2, 30, false, "lose"), "play_id", "play_type", "duration", "is_succ",
                "reason", "role_id");
        assertKeys(HttpUtils.currencyParam(1, 2, 3, 4, 5), "reason", "coin_type", "coin_num", "coin_cnt", "type");
        assertKeys(HttpUtils.itemGetParam(1, 2, 3, 4, 5, 6), "item_id", "item_type", "item_num", "reason",
                "coin_num", "coin_type", "role_id");
        assertKeys(HttpUtils.itemConsumeParam(1, 2, 3, 4, "m1", "t1"), "item_id", "mission_point", "task_point");
        // Mission and currency builders add nothing to the common key set.
        assertEquals(HttpUtils.commonParams().keySet(), HttpUtils.missionParams("m1", "1").keySet());
        assertEquals(HttpUtils.commonParams().keySet(), HttpUtils.currencyParams("gold", "1", "2").keySet());

        Map<String, String> missionEnd = HttpUtils.missionEndParam(1, 2, 30, false, "boss");
        assertKeys(missionEnd, role);
        assertEquals("0", missionEnd.get("is_succ"));
        assertEquals("boss", missionEnd.get("reason"));

        Map<String, String> upgrade = HttpUtils.upgradeParam(5, 6, 120);
        // upgradeParam(5, 6, 120) reports 6 as level and 5 as start_level, and also writes 6 back
        // to the entity.
        assertEquals("6", upgrade.get("level"));
        assertEquals("5", upgrade.get("start_level"));
        assertEquals(6, entity.getLevel());
    }

    @Test
    public void durationsCountFromTheirBegin() {
        long now = System.currentTimeMillis();
        entity.setEnterGameTime(now - 125900);
        Map<String, String> logout = HttpUtils.loginOutParams();
        assertKeys(logout, "login_time", "logout_time", "role_id");
        // 125900 ms ago gives 125: whole seconds with the fraction cut off, and the 0.9 s leaves
        // room for time passing before the builder reads the clock.
        assertEquals("125", logout.get("interval"));

        entity.setTaskBeginTime("t1", now - 42500);
        Map<String, String> taskEnd = HttpUtils.taskEndParams("t1", 1, true, "done");
        // Likewise 42500 ms gives 42, from the begin time stored under t1.
        assertEquals("42", taskEnd.get("duration"));
        assertEquals("1", taskEnd.get("is_succ"));
        assertKeys(taskEnd, "task_id", "task_type", "reason", "role_id");
    }
}
