/*
 * Records a location event: the place clicked, the action, the screen, the waybill number, a
 * coordinate string and a type. It is a LitePalSupport row and is Serializable. Each record
 * carries two times, timeStr from DB_MyManager.getDateStr() and insTime in epoch milliseconds. The
 * constructors chain. The six-argument form fills timeStr, the seven-argument form fills insTime
 * from System.currentTimeMillis(), and the eight-argument form assigns all fields.
 */
package com.dorrifen.dxdjapp.bean;

import com.dorrifen.dxdjapp.base.DB_MyManager;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LocationHis extends LitePalSupport implements Serializable {
    /**
     * The ID must stay fixed for old serialized instances to deserialize. It is a separate value
     * from the one in ActionHis.
     */
    private static final long serialVersionUID = 8972192917868748071L;
    //点击位置  比如:移交停车取车点，行驶途中某固定位
    private String msg;
    private String action;
    //运单号
    private String tranNo;
    //经纬度
    private String latLon;
    //存如数据库时间
    private Long insTime;
    /**
     * Formatted time text, kept alongside the numeric insTime.
     */
    private String timeStr;
    private String type;
    //当前页面
    private String activityName;

    public LocationHis() {
    }

    /**
     * Parameter order is msg, action, activityName, tranNo, latLon, type, not the field order.
     * Callers must put activityName third and tranNo fourth, because all are Strings and a swap
     * still compiles.
     */
    public LocationHis(String msg, String action, String activityName, String tranNo, String latLon, String type) {
        this(msg, action, activityName, tranNo, latLon, DB_MyManager.getDateStr(), type);
    }

    public LocationHis(String msg, String action, String activityName, String tranNo, String latLon, String timeStr, String type) {
        this(msg, action, activityName, tranNo, latLon, System.currentTimeMillis(), timeStr, type);
    }

    /**
     * Assigns every field as given. insTime may be null here.
     */
    public LocationHis(String msg, String action, String activityName, String tranNo, String latLon, Long insTime, String timeStr, String type) {
        this.msg = msg;
        this.action = action;
        this.activityName = activityName;
        this.tranNo = tranNo;
        this.latLon = latLon;
        this.insTime = insTime;
        this.timeStr = timeStr;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public String getLatLon() {
        return latLon;
    }

    public void setLatLon(String latLon) {
        this.latLon = latLon;
    }

    public Long getInsTime() {
        return insTime;
    }

    public void setInsTime(Long insTime) {
        this.insTime = insTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // activityName is not part of this text, so two records that differ only by screen print
        // the same.
        return "LocationHis{" +
                "msg='" + msg + '\'' +
                ", action='" + action + '\'' +
                ", tranNo='" + tranNo + '\'' +
                ", latLon='" + latLon + '\'' +
                ", insTime=" + insTime +
                ", timeStr='" + timeStr + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
