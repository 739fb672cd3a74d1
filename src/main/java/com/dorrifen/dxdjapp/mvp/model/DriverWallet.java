/*
 * Plain bean for one wallet record, filled by the JSON converter through its setters. It does no
 * parsing or checking, so total_fee stays text and any field may be null.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.util.Date;

/**
 * One wallet movement: type 1 充值 … 8 保险扣费; total_fee an integer string, negative for a debit.
 */
public class DriverWallet {
    /**
     * A boxed Integer, so a missing type reads as null rather than 0.
     */
    private Integer type;
    private String total_fee;
    /**
     * Turned into a Date by the converter from whatever form the answer uses; this class never
     * parses it.
     */
    private Date create_time;
    private String discount_name;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }
}
