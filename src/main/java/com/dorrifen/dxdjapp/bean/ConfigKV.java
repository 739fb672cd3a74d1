/*
 * A LitePal row holding a key, a value, and the insert time both as a Date and as a string. Only
 * the value can be read back here; the key and times have setters only.
 */
package com.dorrifen.dxdjapp.bean;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

/**
 * A key and its value in the local database, readable from every process.
 */
public class ConfigKV extends LitePalSupport {
    private String key;
    private String value;
    private Date ins_time;
    private String ins_time_str;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIns_time(Date ins_time) {
        this.ins_time = ins_time;
    }

    public void setIns_time_str(String ins_time_str) {
        this.ins_time_str = ins_time_str;
    }
}
