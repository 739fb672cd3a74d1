/*
 * Stores one sampled position for a trade as a LitePalSupport row: longitude, latitude, bearing
 * and speed, all kept as text. It also holds the trade number and trade type, an insertion Date,
 * and a backup date string. With no declared constructor it has only the implicit empty one, so
 * every field starts null and is filled through setters.
 */
package com.dorrifen.dxdjapp.bean;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.LitePalSupport;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it and breaks reading of earlier serialized instances.
 */
public class LocationRun extends LitePalSupport implements Serializable {
    /**
     * Coordinates, bearing and speed are Strings, so whatever text is set is kept as-is with no
     * numeric check.
     */
    private String longitudestr;//经度
    private String latitudestr;//纬度
    private String bearing;//方向
    private String speed;//速度
    /**
     * ins_time is a java.util.Date, while ins_time_str carries the same moment as text.
     */
    private Date ins_time;//数据库日期
    private String tradeno;//订单号
    private String tradeType;//订单类型
    private String ins_time_str;//数据库额外备份日期

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getLongitudestr() {
        return longitudestr;
    }

    public void setLongitudestr(String longitudestr) {
        this.longitudestr = longitudestr;
    }

    public String getLatitudestr() {
        return latitudestr;
    }

    public void setLatitudestr(String latitudestr) {
        this.latitudestr = latitudestr;
    }

    public String getBearing() {
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public Date getIns_time() {
        return ins_time;
    }

    public void setIns_time(Date ins_time) {
        this.ins_time = ins_time;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getIns_time_str() {
        return ins_time_str;
    }

    public void setIns_time_str(String ins_time_str) {
        this.ins_time_str = ins_time_str;
    }

    @Override
    public String toString() {
        // The Date prints through Date.toString() in the JVM's default time zone.
        return "LocationRun{" +
                "longitudestr='" + longitudestr + '\'' +
                ", latitudestr='" + latitudestr + '\'' +
                ", bearing='" + bearing + '\'' +
                ", speed='" + speed + '\'' +
                ", ins_time=" + ins_time +
                ", tradeno='" + tradeno + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", ins_time_str='" + ins_time_str + '\'' +
                '}';
    }
}
