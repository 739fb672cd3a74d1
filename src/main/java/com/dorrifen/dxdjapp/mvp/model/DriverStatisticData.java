/*
 * Carries a driver's current standing and daily activity figures as a serializable bean whose
 * getters and setters read and replace fields with no checks. Values come in mixed types: the
 * score is a double, the balance a BigDecimal, and the deposit, daily counts and income are
 * Strings, while the online status and flags are numbers. Callers must therefore parse or compare
 * each value according to its own type. toString prints everything, and a static accessor exposes
 * the serialization version.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class DriverStatisticData implements Serializable {


    /**
     * Fixed serialization version; changing it makes previously serialized instances of this class
     * unreadable, failing with InvalidClassException.
     */
    private static final long serialVersionUID = 5501749833217512145L;
    /**
     * A primitive double that defaults to 0.0 when unset. toString prints whole numbers with a
     * trailing .0, so 5 shows as driver_point=5.0.
     */
    private double driver_point;                    //司机评分
    private BigDecimal driver_money;                //司机余额
    /**
     * The deposit is a String while the balance above is a BigDecimal, so arithmetic between them
     * needs parsing first, and a non-numeric value is only caught where it is parsed.
     */
    private String driver_zd_money;                 //司机押金（保证金）
    /**
     * Primitive int, so an unset status reads as 0 and can never be null.
     */
    private int driver_status;                      //司机状态（在线状态）
    /**
     * Daily counts and income are Strings, so comparing them as text puts "10" before "9"; parse
     * them to numbers before sorting or adding.
     */
    private String today_order_count;               //今日累计接单数
    private String today_xorder_count;
    private String today_jorder_count;
    private String today_order_gain;                //今日累计收入
    private String city_name;                       //城市名称
    private String company_name;                    //所属公司名称
    /**
     * Nullable Integer, like build_level: null means never set, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer is_black;                       //是否黑名单
    private String version_name;                    //版本名称
    private String version_code;                    //版本号
    private String phone_brand;                     //司机手机品牌
    private String phone_model;                     //司机手机型号
    private Integer build_level;
    private String build_version;

    public String getDriver_zd_money() {
        return driver_zd_money;
    }

    public void setDriver_zd_money(String driver_zd_money) {
        this.driver_zd_money = driver_zd_money;
    }

    public String getToday_order_count() {
        return today_order_count;
    }

    public void setToday_order_count(String today_order_count) {
        this.today_order_count = today_order_count;
    }

    public String getToday_xorder_count() {
        return today_xorder_count;
    }

    public void setToday_xorder_count(String today_xorder_count) {
        this.today_xorder_count = today_xorder_count;
    }

    public String getToday_jorder_count() {
        return today_jorder_count;
    }

    public void setToday_jorder_count(String today_jorder_count) {
        this.today_jorder_count = today_jorder_count;
    }

    public String getToday_order_gain() {
        return today_order_gain;
    }

    public void setToday_order_gain(String today_order_gain) {
        this.today_order_gain = today_order_gain;
    }

    public double getDriver_point() {
        return driver_point;
    }

    public void setDriver_point(double driver_point) {
        this.driver_point = driver_point;
    }

    public BigDecimal getDriver_money() {
        return driver_money;
    }

    public void setDriver_money(BigDecimal driver_money) {
        this.driver_money = driver_money;
    }

    public int getDriver_status() {
        return driver_status;
    }

    public void setDriver_status(int driver_status) {
        this.driver_status = driver_status;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public Integer getIs_black() {
        return is_black;
    }

    public void setIs_black(Integer is_black) {
        this.is_black = is_black;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public Integer getBuild_level() {
        return build_level;
    }

    public void setBuild_level(Integer build_level) {
        this.build_level = build_level;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    /**
     * String fields are quoted and numeric ones are not, so a null today_order_gain prints as
     * today_order_gain='null' but a null is_black prints as is_black=null.
     */
    @Override
    public String toString() {
        return "DriverStatisticData{" +
                "driver_point=" + driver_point +
                ", driver_money=" + driver_money +
                ", driver_zd_money='" + driver_zd_money + '\'' +
                ", driver_status=" + driver_status +
                ", today_order_count='" + today_order_count + '\'' +
                ", today_xorder_count='" + today_xorder_count + '\'' +
                ", today_jorder_count='" + today_jorder_count + '\'' +
                ", today_order_gain='" + today_order_gain + '\'' +
                ", city_name='" + city_name + '\'' +
                ", company_name='" + company_name + '\'' +
                ", is_black=" + is_black +
                ", version_name='" + version_name + '\'' +
                ", version_code='" + version_code + '\'' +
                ", phone_brand='" + phone_brand + '\'' +
                ", phone_model='" + phone_model + '\'' +
                ", build_level=" + build_level +
                ", build_version='" + build_version + '\'' +
                '}';
    }

    /**
     * Static, so it belongs to the class rather than to any instance, and returns the same
     * constant that Java serialization compares when reading an object back.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
