/*
 * Holds one logged action against a trade number, stored as a database row through LitePalSupport
 * and Serializable for Java serialization. It has two timestamps: onThis, a formatted string from
 * DB_MyManager.getDateStr(), and iDate, epoch milliseconds. The constructors chain. The
 * three-argument form fills onThis, the four-argument form fills iDate with
 * System.currentTimeMillis(), and the five-argument form assigns every field.
 */
package com.dorrifen.dxdjapp.bean;

import com.dorrifen.dxdjapp.base.DB_MyManager;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ActionHis extends LitePalSupport implements Serializable {
    /**
     * A fixed ID keeps earlier serialized instances readable. Changing it makes them fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8972192917868748079L;
    private String actionStr;
    private String onThis;
    private String tradeNo;
    private String msg;
    private Long iDate;

    /**
     * Leaves every field null, including iDate.
     */
    public ActionHis() {
    }

    /**
     * Both clocks are read at call time, one after the other, so onThis and iDate can differ by a
     * few milliseconds.
     */
    public ActionHis(String actionStr, String tradeNo, String msg) {
        this(actionStr, DB_MyManager.getDateStr(), tradeNo, msg);
    }

    public ActionHis(String actionStr, String onThis, String tradeNo, String msg) {
        this(actionStr, onThis, tradeNo, msg, System.currentTimeMillis());
    }

    /**
     * iDate is a boxed Long, so null may be passed here.
     */
    public ActionHis(String actionStr, String onThis, String tradeNo, String msg, Long iDate) {
        this.actionStr = actionStr;
        this.onThis = onThis;
        this.tradeNo = tradeNo;
        this.msg = msg;
        this.iDate = iDate;
    }

    public String getActionStr() {
        return actionStr;
    }

    public void setActionStr(String actionStr) {
        this.actionStr = actionStr;
    }

    public String getOnThis() {
        return onThis;
    }

    public void setOnThis(String onThis) {
        this.onThis = onThis;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Long getiDate() {
        return iDate;
    }

    public void setiDate(Long iDate) {
        this.iDate = iDate;
    }

    @Override
    public String toString() {
        // A null field prints as the text null.
        return "ActionHis{" +
                "actionStr='" + actionStr + '\'' +
                ", onThis='" + onThis + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", msg='" + msg + '\'' +
                ", iDate=" + iDate +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
