/*
 * Static helpers over a LitePal store and key-value settings for trade records: location history,
 * send history, action history, track points, send times and config pairs. Trade status and
 * activity name are written to both SPUtils and LocationServiceUtils, so either getter of a pair
 * reads the same value. Inserts go through add, which wraps each save in a transaction, and
 * history inserts skip duplicates unless they are track or record rows. Rows saved under trade
 * number '1' can later be moved to a real order number, and a cleanup pass drops history older
 * than 372 days and track points older than 31 days.
 */
package com.dorrifen.dxdjapp.base;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.bean.ActionHis;
import com.dorrifen.dxdjapp.bean.ConfigKV;
import com.dorrifen.dxdjapp.bean.LocationHis;
import com.dorrifen.dxdjapp.bean.LocationRun;
import com.dorrifen.dxdjapp.bean.SendHis;
import com.dorrifen.dxdjapp.bean.SendTimeBean;
import com.dorrifen.dxdjapp.service.LocationServiceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class DB_MyManager {
    /**
     * addLocationHis and addSendHis compare getType() with the literal "3", which equals
     * IS_TYPE_RECORD.
     */
    public static final String IS_TYPE_OK = "1";
    public static final String IS_TYPE_ERR = "2";
    public static final String IS_TYPE_RECORD = "3";
    /**
     * Spans in milliseconds built on 31-day months: 186 days, 31 days and 372 days (12 × 31 ×
     * 86,400,000).
     */
    public static final long TIME_HALF_YEAR = 16070400000L;
    public static final long TIME_ONE_MONTH = 2678400000L;
    public static final long TIME_ALL_YEAR = 32140800000L;  //一年

    /**
     * No setter for LogTradeNo exists in this class, so the two stores are read separately.
     */
    public static String getTradeNoBySpUtils() {
        return SPUtils.getInstance().getString("LogTradeNo");
    }

    public static String getTradeNoByDB() {
        return LocationServiceUtils.get("LogTradeNo");
    }


    public static String getTradeStatus() {
        return SPUtils.getInstance().getString("LogTradeStatus");
    }

    public static String getTradeStatusByDB() {
        return LocationServiceUtils.get("LogTradeStatus");
    }

    public static String getActivityName() {
        return SPUtils.getInstance().getString("LogActivityName");
    }

    public static String getActivityNameByDB() {
        return LocationServiceUtils.get("LogActivityName");
    }

    public static void setTradeStatus(String status) {
        SPUtils.getInstance().put("LogTradeStatus", status);
        LocationServiceUtils.put("LogTradeStatus", status);

    }

    public static void setTradeActivityName(String name) {
        SPUtils.getInstance().put("LogActivityName", name);
        LocationServiceUtils.put("LogActivityName", name);
    }

    public static String getSpeedAndBearingBySpUtils() {
        return "speed:" + SPUtils.getInstance().getString("speed") + ";bearing:" + SPUtils.getInstance().getString("bearing");
    }

    /**
     * Gives longitude first, then latitude, joined by a comma, each part as the string stored in
     * the preferences.
     */
    public static String getLatAndLonBySpUtils() {
        return SPUtils.getInstance().getString("longitude") + "," + SPUtils.getInstance().getString("latitude");
    }

    public static String getDateStr() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // output uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }


    //公共增加方法
    public static <T extends LitePalSupport> Long add(T t) {
        // The result is the 0L set here on every path; no row id is read back from save().
        Long id = 0L;
        LitePal.beginTransaction();
        try {
            // If save() throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back before the exception reaches the caller.
            t.save();
            LitePal.setTransactionSuccessful();
        } finally {
            LitePal.endTransaction();
        }
        return id;
    }

    public static Long addActionHis(ActionHis actionHis) {
        return add(actionHis);
    }

    /**
     * @description 插入数据库（轨迹定位）
     */
    public static Long addLocationHis(LocationHis locationHis) {
        String tradeType = locationHis.getAction();
        //判断是否是轨迹
        if ("LogTradeRun".equals(tradeType)) {
            return add(locationHis);
        } else if ("3".equals(locationHis.getType())) {
            return add(locationHis);
        } else {
            //过滤掉同一个交易下,同一个类型跟同一操作数据
            int count = LitePal
                    .where(" tranno = ? and  action = ? and activityname = ? ",
                            locationHis.getTranNo(),
                            locationHis.getAction(),
                            locationHis.getActivityName())
                    .count(LocationHis.class);
            // An existing row with the same trade number, action and activity name means the new
            // row is skipped and 0L is returned, so only the first of such repeats is kept.
            if (count <= 0) {
                return add(locationHis);
            } else {
                return 0L;
            }
        }
    }

    /**
     * @description 插入数据库（发件定位）
     */
    public static Long addSendHis(SendHis sendHis) {
        // Same rules as addLocationHis, but SendHis keys its trade number on column tradeno
        // instead of tranno.
        String tradeType = sendHis.getAction();
        //判断是否是轨迹
        if ("LogTradeRun".equals(tradeType)) {
            return add(sendHis);
        } else if ("3".equals(sendHis.getType())) {
            return add(sendHis);
        } else {
            //过滤掉同一个交易下,同一个类型跟同一操作数据
            int count = LitePal
                    .where(" tradeno = ? and  action = ?" +
                                    " and " +
                                    "  activityname = ? ",
                            sendHis.getTradeNo(),
                            sendHis.getAction(),
                            sendHis.getActivityName())
                    .count(SendHis.class);
            if (count <= 0) {
                return add(sendHis);
            } else {
                return 0L;
            }
        }
    }

    public static void SendHisLoadInfo(String orderNo) {
        List<SendHis> sendHis;
        // Rows stored with the literal trade number '1' are given orderNo; each row is saved
        // separately, not inside add's transaction.
        sendHis = LitePal.where(" tradeno = '1' ").find(SendHis.class);
        for (int i = 0; i < sendHis.size(); i++) {
            SendHis sendHisOne = sendHis.get(i);
            sendHisOne.setTradeNo(orderNo);
            sendHisOne.save();
        }
    }


    public static void ActionHisInfo(String orderNo) {
        List<ActionHis> actionHis;
        actionHis = LitePal.where(" tradeno = '1' ").find(ActionHis.class);
        for (int i = 0; i < actionHis.size(); i++) {
            ActionHis actionHis1 = actionHis.get(i);
            actionHis1.setTradeNo(orderNo);
            actionHis1.save();
        }
    }

    public static void LocationHisLoadInfo(String orderNo) {

        List<LocationHis> locationHis;
        // LocationHis names its trade-number column tranno, unlike the other two history tables.
        locationHis = LitePal.where(" tranno = '1' ").find(LocationHis.class);
        for (int i = 0; i < locationHis.size(); i++) {
            LocationHis locationHis1 = locationHis.get(i);
            locationHis1.setTranNo(orderNo);
            locationHis1.save();
        }
    }

    public static List<LocationHis> getLocationHisListByTrade(String tradeNo) {
        // Any query error yields null rather than an empty list, so callers must check for null;
        // rows come oldest first by instime.
        try {
            return LitePal
                    .where(" tranno = ? ", tradeNo)
                    .order(" instime ASC ")
                    .find(LocationHis.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<ActionHis> getActionHisListByTrade(String tradeNo) {
        try {
            return LitePal
                    .where(" tradeno = ? ", tradeNo)
                    .order(" idate asc ")
                    .find(ActionHis.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<SendHis> getSendHisListByTrade(String tradeNo) {
        try {
            return LitePal
                    .where(" tradeno = ? ", tradeNo)
                    .order(" itime asc ")
                    .find(SendHis.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<SendTimeBean> getSendTimeList(String code) {
        // An unknown code gives an empty list.
        return LitePal.where(" code = ?", code).find(SendTimeBean.class);
    }

    public static ConfigKV getConfigKV(String key) {
        // findFirst gives the first matching row, or null when no row has the key.
        return LitePal.where(" key = ? ", key).findFirst(ConfigKV.class);
    }


    /**
     * @description 获取一年前毫秒数
     */
    public static Long getAllYearTimeMillis() {
        return System.currentTimeMillis() - TIME_ALL_YEAR;
    }

    public static Long getAllMonth() {
        return System.currentTimeMillis() - TIME_ONE_MONTH;
    }

    /**
     * @description 获取某个时间之前的数据
     */
    public static Integer getCountByTimeFront(Class clazz, String columnsName, Long delTime) {
        // The column name is placed straight into the SQL, so it must be a real column of clazz;
        // only the cutoff is bound as a parameter.
        return LitePal.where(" " + columnsName + " < ? ", String.valueOf(delTime)).count(clazz);
    }

    public static Integer getCountLocationRun() {
        return LitePal.count(LocationRun.class);
    }

    public static List<LocationRun> getListLocationRun() {
        return LitePal.findAll(LocationRun.class);
    }

    /**
     * @description 获取某个时间之后的数据
     */
    public static Integer getCountByTimeAfter(Class clazz, String columnsName, Long delTime) {
        // Strictly greater than the cutoff, so a row stamped exactly at delTime is counted by
        // neither this nor getCountByTimeFront.
        return LitePal.where(" " + columnsName + " > ? ", String.valueOf(delTime)).count(clazz);
    }

    //删除一年以前的记录及一个月以前的轨迹数据
    public static void delTableToBeforeByHisAndAllYear() {
        SLog.e("检查删除数据开始");
        // The history cutoff is now minus 372 days and the track cutoff now minus 31 days; for
        // example, at now = 40,000,000,000 ms the history cutoff is 7,859,200,000.
        delTableToBeforeByHis(getAllYearTimeMillis());
        delLocationRunByTime(getAllMonth());
    }

    /**
     * @description 删除表数据
     */
    public static void delTableToBeforeByHis(Long delTime) {

        // The three history tables share one cutoff, and each delete stands alone, so one table
        // being empty does not stop the others.
        delActionByTime(delTime);
        //删除轨迹数据
        delLocationByTime(delTime);
        //删除发件数据
        delSendByTime(delTime);
        SLog.e("检查删除数据结束");
    }

    public static void delSendTimeAll(String code) {
        LitePal.deleteAll(SendTimeBean.class, " code = ?", code);
    }

    /**
     * @description 删除action表数据
     */
    public static void delActionByTime(Long delTime) {
        // The count only decides what is deleted and logged: with older rows present they are
        // deleted, otherwise the number of newer rows is logged.
        int count = DB_MyManager.getCountByTimeFront(ActionHis.class, "idate", delTime);
        if (count > 0) {
            LitePal.deleteAll(ActionHis.class, " idate < ? ", String.valueOf(delTime));
            SLog.e("删除过去操作数据:" + delTime);
        } else {
            SLog.e("Action Count is :" + DB_MyManager.getCountByTimeAfter(ActionHis.class, "idate", delTime));
        }
    }

    /**
     * @description 删除订单定位表数据
     */
    public static void delLocationByTime(Long delTime) {
        int count = DB_MyManager.getCountByTimeFront(LocationHis.class, "instime", delTime);
        if (count > 0) {
            LitePal.deleteAll(LocationHis.class, " instime < ? ", String.valueOf(delTime));
            SLog.e("删除过去订单定位数据：" + delTime);
        } else {
            SLog.e("Location Count is " + DB_MyManager.getCountByTimeAfter(LocationHis.class, "instime", delTime));
        }
    }

    /**
     * @description 删除发送定位表数据
     */
    public static void delSendByTime(Long delTime) {
        int count = DB_MyManager.getCountByTimeFront(SendHis.class, "itime", delTime);
        if (count > 0) {
            LitePal.deleteAll(SendHis.class, " itime < ? ", String.valueOf(delTime));
            SLog.e("删除过去订单发送定位数据：" + delTime);
        } else {
            SLog.e("Send Count is " + DB_MyManager.getCountByTimeAfter(SendHis.class, "itime", delTime));
        }
    }

    /**
     * 删除轨迹定位表数据
     */
    public static void delLocationRunByTime(Long delTime) {
        // LocationRun stamps its rows in column ins_time rather than the history tables' column
        // names.
        int count = DB_MyManager.getCountByTimeFront(LocationRun.class, "ins_time", delTime);
        if (count > 0) {
            LitePal.deleteAll(LocationRun.class, " ins_time < ? ", String.valueOf(delTime));
            SLog.e("删除过去定位数据" + delTime);
        } else {
            SLog.e("location Count is " + DB_MyManager.getCountByTimeAfter(LocationRun.class, "ins_time", delTime));
        }
    }

    /**
     * 获取轨迹数据
     */
    public static List<LocationRun> getLocationRunToUpServer(String tradeNo) {
        // Only track rows of the given trade whose tradetype is LogTradeRun are returned, oldest
        // first.
        return LitePal.where("tradeno = ? and tradetype = ? ", tradeNo, "LogTradeRun")
                .order("ins_time asc").find(LocationRun.class);
    }

    public static int delLocationAll() {
        // Clears every track point of every trade and returns the number of rows removed.
        return LitePal.deleteAll(LocationRun.class);
    }
}
