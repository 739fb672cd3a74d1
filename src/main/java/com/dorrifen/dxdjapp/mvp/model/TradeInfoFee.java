/*
 * Describes one fee line of an order as a plain bean, with tradeno tying it to the order. Only the
 * implicit no-argument constructor exists, so every field starts null and is filled through
 * setters.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.util.Date;

public class TradeInfoFee{
    //订单号
    private String tradeno;
    //费用类型
    private String trade_type;
    //费用金额
    private String trade_fee;
    //费用详情
    private String fee_detail;
    //费用时间
    private Date fee_time;
    //是否计费 1计算  0不计算
    private Integer fee_iscalc;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    /**
     * The amount is kept as text and never parsed here, so summing fees is left to callers.
     */
    public String getTrade_fee() {
        return trade_fee;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }

    public String getFee_detail() {
        return fee_detail;
    }

    public void setFee_detail(String fee_detail) {
        this.fee_detail = fee_detail;
    }

    public Date getFee_time() {
        return fee_time;
    }

    public void setFee_time(Date fee_time) {
        this.fee_time = fee_time;
    }

    /**
     * Returns null when the flag was never set, so unboxing it for a comparison such as == 1
     * throws NullPointerException, while Integer.valueOf(1).equals(getFee_iscalc()) just yields
     * false.
     */
    public Integer getFee_iscalc() {
        return fee_iscalc;
    }

    public void setFee_iscalc(Integer fee_iscalc) {
        this.fee_iscalc = fee_iscalc;
    }

    @Override
    public String toString() {
        return "TradeInfoFee{" +
                "tradeno='" + tradeno + '\'' +
                ", trade_type='" + trade_type + '\'' +
                ", trade_fee='" + trade_fee + '\'' +
                ", fee_detail='" + fee_detail + '\'' +
                ", fee_time=" + fee_time +
                ", fee_iscalc=" + fee_iscalc +
                '}';
    }
}
