/*
 * Stores a code with a time string and an insertion Date as a LitePalSupport row. It has only the
 * implicit empty constructor, so every field starts null and is set through setters.
 */
package com.dorrifen.dxdjapp.bean;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.LitePalSupport;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape.
 */
public class SendTimeBean extends LitePalSupport implements Serializable {
    private String code;
    private String time_str;
    private Date ins_time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public Date getIns_time() {
        return ins_time;
    }

    public void setIns_time(Date ins_time) {
        this.ins_time = ins_time;
    }
}
