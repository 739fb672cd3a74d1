/*
 * Static helpers over DB_MyManager storage. ConfigKV key-value rows hold the liveStatus flag and
 * any keys written with put and read with get. A single SendTimeBean row under the sendTime code
 * holds the last send time. getThisDateBetweenLossByMM compares that stored time with the current
 * time. The writers update an existing row, or insert one when none is found.
 */
package com.dorrifen.dxdjapp.service;

import com.dorrifen.dxdjapp.base.DB_MyManager;
import com.dorrifen.dxdjapp.bean.ConfigKV;
import com.dorrifen.dxdjapp.bean.SendTimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LocationServiceUtils {
    private static final String LIVE_STATUS = "liveStatus";
    private static final String TRADE_STATUS = "tradeIsRun";
    private static final String SEND_TIME = "sendTime";
    /**
     * One shared pattern both writes time_str in setDateByMap and parses it in getDateByMap.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * One Calendar instance is shared and reset to the current time on each setDateByMap call.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * 解析和保存时间戳
     */
    public static Date getDateByMap() {
        // Returns null when there is no row, when there is more than one row, or when time_str
        // does not parse.
        try {
            List<SendTimeBean> sendTimeList = DB_MyManager.getSendTimeList(SEND_TIME);
            if (sendTimeList != null && sendTimeList.size() == 1) {
                return DATE_FORMAT.parse(sendTimeList.get(0).getTime_str());
            }
        } catch (ParseException e) {

        }
        return null;
    }

    /**
     * Leaves exactly one row holding the current time. A single row is updated, a missing row is
     * created, and duplicates are all deleted and replaced by one new row.
     */
    public static void setDateByMap() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        List<SendTimeBean> sendTimeList = DB_MyManager.getSendTimeList(SEND_TIME);
        if (sendTimeList != null && sendTimeList.size() == 1) {
            SendTimeBean sendTimeBean = sendTimeList.get(0);
            sendTimeBean.setTime_str(DATE_FORMAT.format(calendar.getTime()));
            sendTimeBean.setIns_time(calendar.getTime());
            sendTimeBean.save();
        } else if (sendTimeList == null || sendTimeList.size() == 0) {
            SendTimeBean sendTimeBean = new SendTimeBean();
            sendTimeBean.setCode(SEND_TIME);
            sendTimeBean.setTime_str(DATE_FORMAT.format(calendar.getTime()));
            sendTimeBean.setIns_time(calendar.getTime());
            sendTimeBean.save();
        } else if (sendTimeList.size() > 1) {
            DB_MyManager.delSendTimeAll(SEND_TIME);
            SendTimeBean sendTimeBean = new SendTimeBean();
            sendTimeBean.setCode(SEND_TIME);
            sendTimeBean.setTime_str(DATE_FORMAT.format(calendar.getTime()));
            sendTimeBean.setIns_time(calendar.getTime());
            sendTimeBean.save();
        }
    }

    /**
     * 判断距上次保存的时间是否在指定毫秒数内
     */
    public static boolean getThisDateBetweenLossByMM(Long intervalTime) {
        //intervalTime 毫秒，当前时间-保存时间<=intervalTime
        if (getDateByMap() != null && ((System.currentTimeMillis() - getDateByMap().getTime()) <= intervalTime)) {
            return true;
        }
        return false;
    }

    /** 设置是否需要启动定位 */
    public static void setLiveStatus(boolean live) {
        // The flag is stored as the string "true" or "false" under liveStatus.
        ConfigKV kv = DB_MyManager.getConfigKV(LIVE_STATUS);
        if (kv != null) {
            kv.setValue(String.valueOf(live));
            kv.setIns_time(new Date());
            kv.setIns_time_str(DB_MyManager.getDateStr());
            kv.save();
        } else {
            ConfigKV kv1 = new ConfigKV();
            kv1.setIns_time(new Date());
            kv1.setKey(LIVE_STATUS);
            kv1.setValue(String.valueOf(live));
            kv1.setIns_time_str(DB_MyManager.getDateStr());
            kv1.save();
        }
    }

    /** 获取是否需要启动定位 */
    public static boolean getLiveStatus() {
        // A missing row gives false, and only the exact string "true" gives true.
        ConfigKV kv = DB_MyManager.getConfigKV(LIVE_STATUS);
        if (kv == null) {
            return false;
        }
        String value = kv.getValue();
        if ("true".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the value under key, updating an existing row and its insert time or creating a new
     * one.
     */
    public static void put(String key, String value) {
        ConfigKV kv = DB_MyManager.getConfigKV(key);
        if (kv != null) {
            kv.setValue(value);
            kv.setIns_time(new Date());
            kv.setIns_time_str(DB_MyManager.getDateStr());
            kv.save();
        } else {
            ConfigKV kv1 = new ConfigKV();
            kv1.setKey(key);
            kv1.setValue(value);
            kv1.setIns_time(new Date());
            kv1.setIns_time_str(DB_MyManager.getDateStr());
            kv1.save();
        }
    }

    /**
     * A missing key returns an empty string, never null.
     */
    public static String get(String key) {
        ConfigKV kv = DB_MyManager.getConfigKV(key);
        if (kv != null) {
            return kv.getValue();
        }
        return "";
    }
}
