/*
 * Holds one payment record for a driver as a serializable bean with plain getters and setters. The
 * amount is a BigDecimal, which keeps decimal amounts exact, while the time is a String kept
 * exactly as set.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class DriverJfOrder implements Serializable {

    private static final long serialVersionUID = -4615640425641173364L;
    private String driver_xh;       //司机工号
    private BigDecimal jf_price;    //缴费金额
    private String jf_time;         //缴费时间

    public String getDriver_xh() {
        return driver_xh;
    }

    public void setDriver_xh(String driver_xh) {
        this.driver_xh = driver_xh;
    }

    public BigDecimal getJf_price() {
        return jf_price;
    }

    public void setJf_price(BigDecimal jf_price) {
        this.jf_price = jf_price;
    }

    public String getJf_time() {
        return jf_time;
    }

    public void setJf_time(String jf_time) {
        this.jf_time = jf_time;
    }

    /**
     * Quotes jf_price but prints jf_time bare, so a null amount appears as jf_price='null'.
     */
    @Override
    public String toString() {
        return "DriverJfOrder{" +
                "driver_xh='" + driver_xh + '\'' +
                ", jf_price='" + jf_price + '\'' +
                ", jf_time=" + jf_time +
                '}';
    }
}
