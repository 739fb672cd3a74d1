/*
 * Holds one driver's registration and audit record as a plain serializable bean. Each field has a
 * matching getter and setter that read or replace it with no checks or conversion. toString
 * renders every field in declaration order. Nothing is computed, validated or shared between
 * instances, so any rule about which fields must be filled, or what values the status fields may
 * take, lives with the callers that set them.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here is String, int, Integer or Date, all of which are serializable, so default
 * Java serialization of the whole object succeeds without extra code.
 */
public class DriverAudit implements Serializable {

    /**
     * Fixed version number for Java serialization. Keeping it unchanged lets instances written
     * before compatible field changes be read back, while altering it makes reading older
     * serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2995521041301343825L;
    private String driver_xh;                   //司机工号
    private String driver_xm;                   //司机姓名
    private String driver_phone;                //司机电话
    private String driver_sfzhm;                //司机身份证号码
    private String driver_jszbh;                //司机驾驶证编号
    private String driver_address;              //司机家庭住址
    /**
     * Company and city are primitive int, so an instance that never had them set reports 0 rather
     * than null, and callers cannot tell an unset value from a real 0.
     */
    private int driver_company;              //司机所属公司
    private int driver_city;                 //司机注册城市
    private String driver_jg;                   //司机籍贯
    private String driver_cljszrq;              //司机初领驾驶证日期
    /**
     * Kept as a Date, while the first-licence date on the previous field is a String stored
     * exactly as given, with no format check.
     */
    private Date submit_date;                 //登记提交时间（最后一次登记时间）
    /**
     * A free String with no enumeration or check here; any value a caller sets is kept as is.
     */
    private String audit_status;                //审核状态
    private String driver_sfzzmxp;              //身份证正面照片url
    private String driver_sfzfmxp;              //身份证反面照片url
    private String driver_jszzmxp;              //驾驶证正面照片url
    private String driver_jszfmxp;              //驾驶证反面照片url
    private String driver_jsz_type;         //驾驶证类型
    private String contact_person;          //紧急联系人
    private String contact_phone;           //紧急联系人电话
    private String reject_reason;           //拒绝理由
    /**
     * Nullable Integer, like regist_status and regist_ht: an unset value stays null, and assigning
     * the getter's result straight to an int unboxes it and throws NullPointerException.
     */
    private Integer driver_khcj;            //评测考核状态
    private String driver_number;           //司机编号
    private String is_leading;
    private String contact_gx;              //紧急联系人关系
    private Integer regist_status;        //注册状态

    private Integer regist_ht;                 //是否签订登记合同

    private Date create_time;               //创建时间
    private Date update_time;               //修改时间

    /**
     * Stored as given; the class does not tie it to audit_status or reject_reason, so keeping
     * those consistent is up to whoever sets them.
     */
    private String last_name;               // 审核人姓名

    private String token;                   //token

    public Integer getRegist_ht() {
        return regist_ht;
    }

    public void setRegist_ht(Integer regist_ht) {
        this.regist_ht = regist_ht;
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

    /**
     * Returns 0 when the company was never set, since the field is a primitive.
     */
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
     * Returns the same mutable Date object held by the bean, not a copy, so calling setTime on the
     * result also changes this record's submit time; the same holds for create_time and
     * update_time.
     */
    public Date getSubmit_date() {
        return submit_date;
    }

    /**
     * Stores the caller's Date reference itself, so later changes the caller makes to that Date
     * show up here.
     */
    public void setSubmit_date(Date submit_date) {
        this.submit_date = submit_date;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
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

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public Integer getDriver_khcj() {
        return driver_khcj;
    }

    public void setDriver_khcj(Integer driver_khcj) {
        this.driver_khcj = driver_khcj;
    }

    public String getDriver_number() {
        return driver_number;
    }

    public void setDriver_number(String driver_number) {
        this.driver_number = driver_number;
    }

    public String getIs_leading() {
        return is_leading;
    }

    public void setIs_leading(String is_leading) {
        this.is_leading = is_leading;
    }

    public String getContact_gx() {
        return contact_gx;
    }

    public void setContact_gx(String contact_gx) {
        this.contact_gx = contact_gx;
    }

    public Integer getRegist_status() {
        return regist_status;
    }

    public void setRegist_status(Integer regist_status) {
        this.regist_status = regist_status;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Wraps String fields in single quotes and leaves numbers and Dates bare, so a null name
     * prints as driver_xm='null' while a null regist_status prints as regist_status=null. Dates
     * use Date.toString, which formats in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "DriverAudit{" +
                "driver_xh='" + driver_xh + '\'' +
                ", driver_xm='" + driver_xm + '\'' +
                ", driver_phone='" + driver_phone + '\'' +
                ", driver_sfzhm='" + driver_sfzhm + '\'' +
                ", driver_jszbh='" + driver_jszbh + '\'' +
                ", driver_address='" + driver_address + '\'' +
                ", driver_company=" + driver_company +
                ", driver_city=" + driver_city +
                ", driver_jg='" + driver_jg + '\'' +
                ", driver_cljszrq='" + driver_cljszrq + '\'' +
                ", submit_date=" + submit_date +
                ", audit_status='" + audit_status + '\'' +
                ", driver_sfzzmxp='" + driver_sfzzmxp + '\'' +
                ", driver_sfzfmxp='" + driver_sfzfmxp + '\'' +
                ", driver_jszzmxp='" + driver_jszzmxp + '\'' +
                ", driver_jszfmxp='" + driver_jszfmxp + '\'' +
                ", driver_jsz_type='" + driver_jsz_type + '\'' +
                ", contact_person='" + contact_person + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                ", reject_reason='" + reject_reason + '\'' +
                ", driver_khcj=" + driver_khcj +
                ", driver_number='" + driver_number + '\'' +
                ", is_leading='" + is_leading + '\'' +
                ", contact_gx='" + contact_gx + '\'' +
                ", regist_status=" + regist_status +
                ", regist_ht=" + regist_ht +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", last_name='" + last_name + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
