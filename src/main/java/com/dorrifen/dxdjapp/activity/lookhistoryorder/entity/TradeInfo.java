/*
 * Holds three strings for an order (info text, creation time and price) through plain getters and
 * setters, and toString prints all three on one line.
 */
package com.dorrifen.dxdjapp.activity.lookhistoryorder.entity;

public class TradeInfo {

    private String tradeInfo;
    private String trade_creat_time;
    private String trade_price;

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getTrade_creat_time() {
        return trade_creat_time;
    }

    public void setTrade_creat_time(String trade_creat_time) {
        this.trade_creat_time = trade_creat_time;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    /**
     * A null field prints as the text null inside the quotes, since string concatenation converts
     * it.
     */
    @Override
    public String toString() {
        return "TradeInfo{" +
                "tradeInfo='" + tradeInfo + '\'' +
                ", trade_creat_time='" + trade_creat_time + '\'' +
                ", trade_price='" + trade_price + '\'' +
                '}';
    }
}
