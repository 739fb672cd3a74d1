/*
 * Holds a notice's title, text and insert time. Because it is Serializable, the whole notice can
 * be put into an Intent or a Bundle.
 */
package com.dorrifen.dxdjapp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One notice sent to the driver.
 */
public class DriverNoticeInfo implements Serializable {
    private String notice_title;
    private String notice_msg;
    private Date ins_time;

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public Date getIns_time() {
        return ins_time;
    }

    public void setIns_time(Date ins_time) {
        this.ins_time = ins_time;
    }
}
