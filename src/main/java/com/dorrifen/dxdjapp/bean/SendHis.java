/*
 * Logs one outgoing send, as a LitePalSupport row. It records the trade number, the interface
 * action, the screen, a message, a type, the sent payload and a longitude/latitude string. Times
 * are stored twice, timeStr from DB_MyManager.getDateStr() and iTime in epoch milliseconds. The
 * constructors chain. The seven-argument form adds timeStr, the eight-argument form adds iTime
 * from System.currentTimeMillis(), and the nine-argument form assigns all fields.
 */
package com.dorrifen.dxdjapp.bean;

import com.dorrifen.dxdjapp.base.DB_MyManager;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Silences the missing-serialVersionUID warning. Java then computes the ID from the class shape,
 * so any field change alters it.
 */
@SuppressWarnings("serial")
public class SendHis extends LitePalSupport implements Serializable {
    private String tradeNo;
    //所在接口
    private String action;
    private String activityName;
    private String msg;
    private String type;
    /**
     * Boxed Long, so it stays null after the empty constructor.
     */
    private Long iTime;
    private String timeStr;
    private String sendInfo;
    private String lonLat;

    /**
     * All fields stay null until setters run.
     */
    public SendHis() {
    }

    /**
     * sendInfo comes sixth and lonLat last. With only String parameters, a swapped argument still
     * compiles and lands in the wrong column.
     */
    public SendHis(String tradeNo, String action, String activityName, String msg, String type, String sendInfo, String lonLat) {
        this(tradeNo, action, activityName, msg, type, DB_MyManager.getDateStr(), sendInfo, lonLat);
    }

    /**
     * timeStr is passed in, and only the millisecond stamp is taken here.
     */
    public SendHis(String tradeNo, String action, String activityName, String msg, String type, String timeStr, String sendInfo, String lonLat) {
        this(tradeNo, action, activityName, msg, type, System.currentTimeMillis(), timeStr, sendInfo, lonLat);
    }


    public SendHis(String tradeNo, String action, String activityName, String msg, String type, Long iTime, String timeStr, String sendInfo, String lonLat) {
        this.tradeNo = tradeNo;
        this.action = action;
        this.activityName = activityName;
        this.msg = msg;
        this.type = type;
        this.iTime = iTime;
        this.timeStr = timeStr;
        this.sendInfo = sendInfo;
        this.lonLat = lonLat;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getiTime() {
        return iTime;
    }

    public void setiTime(Long iTime) {
        this.iTime = iTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(String sendInfo) {
        this.sendInfo = sendInfo;
    }

    public String getLonLat() {
        return lonLat;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
    }

    @Override
    public String toString() {
        // activityName is left out of this text.
        return "SendHis{" +
                "tradeNo='" + tradeNo + '\'' +
                ", action='" + action + '\'' +
                ", msg='" + msg + '\'' +
                ", type='" + type + '\'' +
                ", iTime=" + iTime +
                ", timeStr='" + timeStr + '\'' +
                ", sendInfo='" + sendInfo + '\'' +
                ", lonLat='" + lonLat + '\'' +
                '}';
    }
}
