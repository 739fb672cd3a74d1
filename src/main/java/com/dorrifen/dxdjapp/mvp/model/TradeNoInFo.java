/*
 * Serializable holder for one trade record: a trade number plus a string, two timestamps and an
 * integer status. Each value is reached only through a plain getter and setter, with no checks or
 * conversions.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;
import java.util.Date;

public class TradeNoInFo implements Serializable{

    private String tradeno;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }


    private String trade_yyd;
    private Date trade_createtime;
    private Date trade_ddmddsj;
    /**
     * The status is primitive, so an unset status reads as 0 rather than null.
     */
    private int trade_status;

    public String getTrade_yyd() {
        return trade_yyd;
    }

    public void setTrade_yyd(String trade_yyd) {
        this.trade_yyd = trade_yyd;
    }

    /**
     * Hands back the stored Date itself, so a caller that changes the returned object changes this
     * record too; the same holds for the second timestamp.
     */
    public Date getTrade_createtime() {
        return trade_createtime;
    }

    public void setTrade_createtime(Date trade_createtime) {
        this.trade_createtime = trade_createtime;
    }

    public Date getTrade_ddmddsj() {
        return trade_ddmddsj;
    }

    public void setTrade_ddmddsj(Date trade_ddmddsj) {
        this.trade_ddmddsj = trade_ddmddsj;
    }

    public int getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(int trade_status) {
        this.trade_status = trade_status;
    }
}
