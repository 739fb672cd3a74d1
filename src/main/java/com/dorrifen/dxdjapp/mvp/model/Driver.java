/*
 * Holds one driver's account and profile as plain serializable fields, with a getter and setter
 * for each and a toString listing all of them. The only converting accessor is getSubmit_date,
 * which formats its Date into text through DateUtil; every other getter returns the field as
 * stored. TokenAuthenticator reads getToken from the Driver returned by its re-login call and
 * saves it as the new session token.
 */
package com.dorrifen.dxdjapp.mvp.model;

import com.dorrifen.dxdjapp.util.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Driver implements Serializable {
    /**
     * Fixed serial version; changing it stops older serialized drivers from being read back.
     */
    private static final long serialVersionUID = 4633723005611224328L;


    private String driver_xh;

    private String driver_xm; //姓名

    private String driver_password; //密码

    private String driver_phone; //电话

    /**
     * Age is kept as text, so a numeric comparison needs parsing first; the same holds for
     * driver_cljszrq.
     */
    private String driver_age; //年龄

    private String driver_sfzhm; //身份证号码

    private String driver_jszbh; //驾驶证编号

    private String driver_address; //地址

    /**
     * Company and city are primitive ints, so a missing value reads as 0, not null, and 0 cannot
     * be told apart from an unset id.
     */
    private int driver_company; //公司

    private int driver_city;//城市ID

    private String driver_jg; //籍贯

    private String driver_cljszrq; //初领驾驶证日期

    /**
     * Stored as a Date, but its getter exposes it only as formatted text.
     */
    private java.util.Date submit_date; //提交审核时间

    private String driver_sfzzmxp; //身份证正面照片

    private String driver_sfzfmxp; //身份证副面照片

    private String driver_jszzmxp; //驾驶证正面照片

    private String driver_jszfmxp; //驾驶证副面照片

    private String driver_jsz_type; //驾驶证类型

    private String contact_person; //紧急联系人

    private String contact_phone; //紧急联系电话

    private String driver_number;

    /**
     * A double that defaults to 0.0, so an unrated driver and a zero score look the same.
     */
    private double driver_point; //驾驶员评分

    /**
     * BigDecimal keeps the balance exact; it stays null until set, so callers must check for null
     * before calling its methods.
     */
    private BigDecimal driver_money;//驾驶员余额

    /**
     * Dates here are returned as the same mutable objects that are stored, so editing a returned
     * Date changes this record.
     */
    private Date passing_time;

    private String driver_status; //状态

    private String driver_remark; //备注

    private Date driver_zhgxsj; //账户更新时间

    /**
     * TokenAuthenticator sends its own DeviceIdUtil value at re-login rather than reading this
     * field.
     */
    private String device; //设备号

    private String city_name;//城市名称
    /**
     * Boxed, so it may be null; unboxing it to int without a check throws a NullPointerException.
     */
    private Integer is_bd;      // 是否绑定
    private String openid;
    private String nickname; // 昵称
    /**
     * A separate copy of the name; setting driver_company does not update it.
     */
    private String company_name;

    /**
     * Filled from the re-login response in TokenAuthenticator, which stores it in shared
     * preferences under the key token.
     */
    private String token; //Token
    private String driver_jl; //驾龄

    /**
     * The name is kept as text beside the numeric driver_city; nothing here keeps the two in step.
     */
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDriver_password() {
        return driver_password;
    }

    public void setDriver_password(String driver_password) {
        this.driver_password = driver_password;
    }

    public String getDriver_xh() {
        return driver_xh;
    }

    public void setDriver_xh(String driver_xh) {
        this.driver_xh = driver_xh;
    }

    public String getDriver_xm() {
        return driver_xm;
    }

    public void setDriver_xm(String driver_xm) {
        this.driver_xm = driver_xm;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getDriver_age() {
        return driver_age;
    }

    public void setDriver_age(String driver_age) {
        this.driver_age = driver_age;
    }

    public String getDriver_sfzhm() {
        return driver_sfzhm;
    }

    public void setDriver_sfzhm(String driver_sfzhm) {
        this.driver_sfzhm = driver_sfzhm;
    }

    public String getDriver_jszbh() {
        return driver_jszbh;
    }

    public void setDriver_jszbh(String driver_jszbh) {
        this.driver_jszbh = driver_jszbh;
    }

    public String getDriver_address() {
        return driver_address;
    }

    public void setDriver_address(String driver_address) {
        this.driver_address = driver_address;
    }

    public int getDriver_company() {
        return driver_company;
    }

    public void setDriver_company(int driver_company) {
        this.driver_company = driver_company;
    }

    public int getDriver_city() {
        return driver_city;
    }

    public void setDriver_city(int driver_city) {
        this.driver_city = driver_city;
    }

    public String getDriver_jg() {
        return driver_jg;
    }

    public void setDriver_jg(String driver_jg) {
        this.driver_jg = driver_jg;
    }

    public String getDriver_cljszrq() {
        return driver_cljszrq;
    }

    public void setDriver_cljszrq(String driver_cljszrq) {
        this.driver_cljszrq = driver_cljszrq;
    }

    /**
     * Formats through DateUtil with the pattern yyyy-MM-dd HH:mm:ss, so half past two in the
     * afternoon ends in 14:30:00. The getter returns String while the setter takes Date, so tools
     * that pair accessors by type see no matching property.
     */
    public String getSubmit_date() {
        return DateUtil.format(submit_date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Takes a Date even though the getter hands back a String; pass the Date itself, not formatted
     * text.
     */
    public void setSubmit_date(java.util.Date submit_date) {
        this.submit_date = submit_date;
    }

    public String getDriver_sfzzmxp() {
        return driver_sfzzmxp;
    }

    public void setDriver_sfzzmxp(String driver_sfzzmxp) {
        this.driver_sfzzmxp = driver_sfzzmxp;
    }

    public String getDriver_sfzfmxp() {
        return driver_sfzfmxp;
    }

    public void setDriver_sfzfmxp(String driver_sfzfmxp) {
        this.driver_sfzfmxp = driver_sfzfmxp;
    }

    public String getDriver_jszzmxp() {
        return driver_jszzmxp;
    }

    public void setDriver_jszzmxp(String driver_jszzmxp) {
        this.driver_jszzmxp = driver_jszzmxp;
    }

    public String getDriver_jszfmxp() {
        return driver_jszfmxp;
    }

    public void setDriver_jszfmxp(String driver_jszfmxp) {
        this.driver_jszfmxp = driver_jszfmxp;
    }

    public String getDriver_jsz_type() {
        return driver_jsz_type;
    }

    public void setDriver_jsz_type(String driver_jsz_type) {
        this.driver_jsz_type = driver_jsz_type;
    }


    public String getDriver_jl() {
        return driver_jl;
    }

    public void setDriver_jl(String driver_jl) {
        this.driver_jl = driver_jl;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getDriver_number() {
        return driver_number;
    }

    public void setDriver_number(String driver_number) {
        this.driver_number = driver_number;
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


    public Date getPassing_time() {
        return passing_time;
    }

    public void setPassing_time(Date passing_time) {
        this.passing_time = passing_time;
    }

    public String getDriver_status() {
        return driver_status;
    }

    public void setDriver_status(String driver_status) {
        this.driver_status = driver_status;
    }

    public String getDriver_remark() {
        return driver_remark;
    }

    public void setDriver_remark(String driver_remark) {
        this.driver_remark = driver_remark;
    }

    public Date getDriver_zhgxsj() {
        return driver_zhgxsj;
    }

    public void setDriver_zhgxsj(Date driver_zhgxsj) {
        this.driver_zhgxsj = driver_zhgxsj;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }


    public Integer getIs_bd() {
        return is_bd;
    }

    public void setIs_bd(Integer is_bd) {
        this.is_bd = is_bd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Prints every field, including driver_password and token, in roughly declaration order;
     * submit_date appears as the raw Date's own toString, not the formatted text from
     * getSubmit_date.
     */
    @Override
    public String toString() {
        return "Driver{" + "driver_xh='" + driver_xh + '\'' +
                ", driver_xm='" + driver_xm + '\'' +
                ", driver_password='" + driver_password + '\'' +
                ", driver_phone='" + driver_phone + '\'' +
                ", driver_age='" + driver_age + '\'' +
                ", driver_sfzhm='" + driver_sfzhm + '\'' +
                ", driver_jszbh='" + driver_jszbh + '\'' +
                ", driver_address='" + driver_address + '\'' +
                ", driver_company=" + driver_company +
                ", driver_city=" + driver_city +
                ", driver_jg='" + driver_jg + '\'' +
                ", driver_cljszrq='" + driver_cljszrq + '\'' +
                ", submit_date=" + submit_date +
                ", driver_sfzzmxp='" + driver_sfzzmxp + '\'' +
                ", driver_sfzfmxp='" + driver_sfzfmxp + '\'' +
                ", driver_jszzmxp='" + driver_jszzmxp + '\'' +
                ", driver_jszfmxp='" + driver_jszfmxp + '\'' +
                ", driver_jsz_type='" + driver_jsz_type + '\'' +
                ", contact_person='" + contact_person + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                ", driver_number='" + driver_number + '\'' +
                ", driver_point=" + driver_point +
                ", driver_money=" + driver_money +
                ", passing_time=" + passing_time +
                ", driver_status='" + driver_status + '\'' +
                ", driver_remark='" + driver_remark + '\'' +
                ", driver_zhgxsj=" + driver_zhgxsj +
                ", device='" + device + '\'' +
                ", is_bd=" + is_bd +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", company_name='" + company_name + '\'' +
                ", token='" + token + '\'' +
                ", city_name='" + city_name + '\'' +
                ", driver_jl='" + driver_jl + '\'' +
                '}';
    }
}
