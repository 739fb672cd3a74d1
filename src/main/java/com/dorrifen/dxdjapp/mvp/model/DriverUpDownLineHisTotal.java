package com.dorrifen.dxdjapp.mvp.model;

/**
 * Online time of a day (type 0) or a month (type 1); count in minutes.
 */
public class DriverUpDownLineHisTotal {
    private String time_str;
    private Integer type;
    private String count;

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
