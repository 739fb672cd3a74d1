/*
 * Tests DB_MyManager's local tables: location track rows, action logs and send logs (the logs are
 * written through SLog), and how they are read per trade and pruned by age. A second test checks
 * that the values LocationServiceUtils stores are the ones DB_MyManager reads back for the current
 * trade.
 */
package com.dorrifen.dxdjapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrifen.dxdjapp.bean.ActionHis;
import com.dorrifen.dxdjapp.bean.LocationRun;
import com.dorrifen.dxdjapp.bean.SendHis;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DB_MyManagerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    /**
     * Builds a track row stamped agoMs before now; the fixed longitude "113.6" lets the test check
     * that a field survives the round trip through the table.
     */
    private static LocationRun run(String tradeNo, String type, long agoMs) {
        LocationRun run = new LocationRun();
        run.setTradeno(tradeNo);
        run.setTradeType(type);
        run.setLongitudestr("113.6");
        run.setIns_time(new Date(System.currentTimeMillis() - agoMs));
        return run;
    }

    @Test
    public void storesReadsAndPrunesTrackAndLogRows() {
        DB_MyManager.add(run("T1", "LogTradeRun", 2000));
        DB_MyManager.add(run("T1", "LogTradeRun", 1000));
        DB_MyManager.add(run("T1", "LogWait", 500));
        // Four rows are stored, and 3 come back from the query at 116. Pruning removes this
        // 40-day-old row, which leaves 3 rows in the table (delLocationAll's count at 130) and 2
        // returned by the query at 126.
        DB_MyManager.add(run("T1", "LogTradeRun", 40 * DAY));
        SLog.action_e("到达", "T1", "到达目的地");
        SLog.send_e("T1", "LogTradeRun", "service", "连接成功", "1", "", "");
        // Three send_e calls are made, the last two with identical arguments, and they yield two
        // rows, the first one holding the 连接成功 message.
        SLog.send_e("T1", "LogWait", "service", "等待", "1", "", "");
        SLog.send_e("T1", "LogWait", "service", "等待", "1", "", "");
        // A 400-day-old action row sits beside the one SLog wrote: there are 2 rows before
        // pruning, and only the SLog row is left afterwards.
        DB_MyManager.addActionHis(new ActionHis("旧", "", "T1", "old", System.currentTimeMillis() - 400 * DAY));

        List<LocationRun> track = DB_MyManager.getLocationRunToUpServer("T1");
        assertEquals(3, track.size());
        assertTrue(track.get(0).getIns_time().before(track.get(1).getIns_time()));
        assertEquals("113.6", track.get(2).getLongitudestr());
        assertEquals(2, DB_MyManager.getActionHisListByTrade("T1").size());
        List<SendHis> sends = DB_MyManager.getSendHisListByTrade("T1");
        assertEquals(2, sends.size());
        assertEquals("连接成功", sends.get(0).getMsg());

        DB_MyManager.delTableToBeforeByHisAndAllYear();
        assertEquals(2, DB_MyManager.getLocationRunToUpServer("T1").size());
        List<ActionHis> actions = DB_MyManager.getActionHisListByTrade("T1");
        assertEquals(1, actions.size());
        assertEquals("到达目的地", actions.get(0).getMsg());
        // delLocationAll returns how many rows it deleted: 3 here, since pruning already took the
        // fourth row.
        assertEquals(3, DB_MyManager.delLocationAll());
        assertEquals(0, (int) DB_MyManager.getCountLocationRun());
    }

    @Test
    public void locationServiceUtilsKeepsItsValues() {
        // Before anything is stored, a missing key reads as "" and the live flag reads as false.
        assertEquals("", LocationServiceUtils.get("LogTradeNo"));
        assertFalse(LocationServiceUtils.getLiveStatus());
        LocationServiceUtils.put("LogTradeNo", "1");
        // The second put replaces the first one, so getTradeNoByDB returns "T9". This shows that
        // it reads the same store that LocationServiceUtils writes.
        LocationServiceUtils.put("LogTradeNo", "T9");
        LocationServiceUtils.setLiveStatus(true);
        DB_MyManager.setTradeStatus("LogTradeRun");

        assertEquals("T9", DB_MyManager.getTradeNoByDB());
        assertEquals("LogTradeRun", DB_MyManager.getTradeStatusByDB());
        assertTrue(LocationServiceUtils.getLiveStatus());
        LocationServiceUtils.setLiveStatus(false);
        assertFalse(LocationServiceUtils.getLiveStatus());
    }
}
