/*
 * Holds one order as a mutable bean: every field is read and written through a matching getter and
 * setter, and the all-arguments constructor fills the same fields in their declared order. No
 * setter validates, converts or copies its argument, so whatever the caller passes, including
 * null, is stored and later returned unchanged. Prices, coordinates and most codes are kept as
 * text and numeric ids as boxed Integer, so unset values read back as null rather than zero. The
 * order can point to a TradeInfoTime, which has its own TradeInfo and TradeInfoFee slots, and
 * toString prints that nested object inline.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.util.Date;

/**
 * No field has an initializer, so an instance made with the no-argument constructor has every
 * field null until its setters run.
 */
public class TradeInfo {
    //预约时间状态
    //101 待确定
    //102 省公司同意
    //103 订单过期，司机未抢单
    //104 司机放弃抢单
    //105 变更时间请重新预约
    //110 空闲提示
    //120 约车完成
    private String msg;
    //A 立即 B 预约
    private String type;
    //订单编号
    private String tradeno;
    //订单来源 1、APP  2、热线  3、微信 10a、SP  20b、手机WEB 30c、导航 40d、上门 50、录订单 60、MAS 70、紧急 80、短信 90、按键
    private Integer trade_from;
    //来源描述
    private String tradeFormDesc;
    //客户电话号码
    private String customer_phone;
    //客户id
    private Integer trade_user;
    //客户姓名
    private String trade_name;
    //客户联系电话
    private String trade_tel;
    //服务人员电话
    private String trade_fwry;
    //服务人员姓名
    private String trade_fwry_name;
    //服务人员电话
    private String trade_fwry_tel;
    //系统号
    private String customer_xh;
    //订单创建时间
    private Date trade_createtime;
    //订单创建人
    private String trade_createuser;
    //订单创建人姓名
    private String trade_createusername;
    //司机所属公司ID
    private Integer company_id;
    //司机所属公司名称
    private String company_name;
    //区域ID
    private Integer area_id;
    //区域名称
    private String area_name;
    //预约地
    private String trade_yyd;
    //预约地经度
    private String trade_yyd_lng;
    //预约地纬度
    private String trade_yyd_lat;
    //预约时间
    private Date trade_yysj;
    //目的地
    private String trade_mdd;
    //起飞地
    private String trade_cfd;
    //登机地
    private String trade_ddd;
    //订单状态
    private Integer status;
    //订单状态描述
    private String statusDesc;
    //是否照片 0-不需要拍照 1需要拍照前 2 需要拍照后 3 长假
    private Integer trade_sfzp;
    //照片存储目录
    private String trade_zpr;
    /**
     * The three price fields are plain strings that nothing in this class parses or compares, so
     * any number format, currency text or empty value passes through untouched and callers must
     * convert them before doing arithmetic.
     */
    private String trade_price;
    private String trade_driver_price;
    private String trade_origin_price;
    private String remark;
    /**
     * Link to the timing record of this order; setting it does not fill that object's own
     * tradeinfo field, so the two directions match only if callers set both.
     */
    private TradeInfoTime tradeInfoTime;
    /**
     * Like the other boxed fields, jifei_item_id, pay_type and workstatus read null when never
     * supplied, and unboxing a null one into an int throws NullPointerException.
     */
    private Integer jifei_item_id;
    private String bxyhqid;
    private String couponid;
    private String contact_number;
    private Integer pay_type;
    private Integer workstatus;

    /**
     * Declared explicitly because the all-arguments constructor below would otherwise remove
     * Java's implicit one; it leaves every field null.
     */
    public TradeInfo() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    /**
     * Returns the boxed source code, null when unset; passing it straight to
     * TradeInfoTime.setTrade_from, which takes an int, unboxes it and throws NullPointerException
     * for a null value.
     */
    public Integer getTrade_from() {
        return trade_from;
    }

    public void setTrade_from(Integer trade_from) {
        this.trade_from = trade_from;
    }

    public String getTradeFormDesc() {
        return tradeFormDesc;
    }

    public void setTradeFormDesc(String tradeFormDesc) {
        this.tradeFormDesc = tradeFormDesc;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public Integer getTrade_user() {
        return trade_user;
    }

    public void setTrade_user(Integer trade_user) {
        this.trade_user = trade_user;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    public String getTrade_tel() {
        return trade_tel;
    }

    public void setTrade_tel(String trade_tel) {
        this.trade_tel = trade_tel;
    }

    public String getTrade_fwry() {
        return trade_fwry;
    }

    public void setTrade_fwry(String trade_fwry) {
        this.trade_fwry = trade_fwry;
    }

    public String getTrade_fwry_name() {
        return trade_fwry_name;
    }

    public void setTrade_fwry_name(String trade_fwry_name) {
        this.trade_fwry_name = trade_fwry_name;
    }

    public String getTrade_fwry_tel() {
        return trade_fwry_tel;
    }

    public void setTrade_fwry_tel(String trade_fwry_tel) {
        this.trade_fwry_tel = trade_fwry_tel;
    }

    public String getCustomer_xh() {
        return customer_xh;
    }

    public void setCustomer_xh(String customer_xh) {
        this.customer_xh = customer_xh;
    }

    /**
     * Returns the stored Date object itself, not a copy, so calling setTime on the result alters
     * this order's creation time too.
     */
    public Date getTrade_createtime() {
        return trade_createtime;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show up
     * here.
     */
    public void setTrade_createtime(Date trade_createtime) {
        this.trade_createtime = trade_createtime;
    }

    public String getTrade_createuser() {
        return trade_createuser;
    }

    public void setTrade_createuser(String trade_createuser) {
        this.trade_createuser = trade_createuser;
    }

    public String getTrade_createusername() {
        return trade_createusername;
    }

    public void setTrade_createusername(String trade_createusername) {
        this.trade_createusername = trade_createusername;
    }

    public Integer getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Integer company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getTrade_yyd() {
        return trade_yyd;
    }

    public void setTrade_yyd(String trade_yyd) {
        this.trade_yyd = trade_yyd;
    }

    /**
     * Longitude is held as text; a caller needing a number must parse it, for example
     * Double.parseDouble("116.40") gives 116.4, while an empty string throws
     * NumberFormatException.
     */
    public String getTrade_yyd_lng() {
        return trade_yyd_lng;
    }

    public void setTrade_yyd_lng(String trade_yyd_lng) {
        this.trade_yyd_lng = trade_yyd_lng;
    }

    public String getTrade_yyd_lat() {
        return trade_yyd_lat;
    }

    public void setTrade_yyd_lat(String trade_yyd_lat) {
        this.trade_yyd_lat = trade_yyd_lat;
    }

    /**
     * Same sharing rule as the creation time: the Date returned is the stored instance, and edits
     * to it change this order.
     */
    public Date getTrade_yysj() {
        return trade_yysj;
    }

    public void setTrade_yysj(Date trade_yysj) {
        this.trade_yysj = trade_yysj;
    }

    public String getTrade_mdd() {
        return trade_mdd;
    }

    public void setTrade_mdd(String trade_mdd) {
        this.trade_mdd = trade_mdd;
    }

    public String getTrade_cfd() {
        return trade_cfd;
    }

    public void setTrade_cfd(String trade_cfd) {
        this.trade_cfd = trade_cfd;
    }

    public String getTrade_ddd() {
        return trade_ddd;
    }

    public void setTrade_ddd(String trade_ddd) {
        this.trade_ddd = trade_ddd;
    }

    /**
     * Status is an Integer here but an int in TradeInfoTime, so copying it across throws
     * NullPointerException when it is null, and a TradeInfoTime never given a status reads 0.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public Integer getTrade_sfzp() {
        return trade_sfzp;
    }

    public void setTrade_sfzp(Integer trade_sfzp) {
        this.trade_sfzp = trade_sfzp;
    }

    public String getTrade_zpr() {
        return trade_zpr;
    }

    public void setTrade_zpr(String trade_zpr) {
        this.trade_zpr = trade_zpr;
    }

    /**
     * Returns the text exactly as stored, so "0", "0.00" and an empty string stay distinct values
     * for any caller comparing them.
     */
    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public String getTrade_driver_price() {
        return trade_driver_price;
    }

    public void setTrade_driver_price(String trade_driver_price) {
        this.trade_driver_price = trade_driver_price;
    }

    public String getTrade_origin_price() {
        return trade_origin_price;
    }

    public void setTrade_origin_price(String trade_origin_price) {
        this.trade_origin_price = trade_origin_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the linked TradeInfoTime object itself; edits made through it change what this order
     * and its toString see.
     */
    public TradeInfoTime getTradeInfoTime() {
        return tradeInfoTime;
    }

    /**
     * Accepts null to unlink the timing record, after which toString prints tradeInfoTime=null.
     */
    public void setTradeInfoTime(TradeInfoTime tradeInfoTime) {
        this.tradeInfoTime = tradeInfoTime;
    }

    public Integer getJifei_item_id() {
        return jifei_item_id;
    }

    public void setJifei_item_id(Integer jifei_item_id) {
        this.jifei_item_id = jifei_item_id;
    }

    public String getBxyhqid() {
        return bxyhqid;
    }

    public void setBxyhqid(String bxyhqid) {
        this.bxyhqid = bxyhqid;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public Integer getPay_type() {
        return pay_type;
    }

    public void setPay_type(Integer pay_type) {
        this.pay_type = pay_type;
    }

    public Integer getWorkstatus() {
        return workstatus;
    }

    public void setWorkstatus(Integer workstatus) {
        this.workstatus = workstatus;
    }

    /**
     * Takes all 42 fields positionally in declaration order, from msg to workstatus. Several
     * neighbours share a type, for example the six strings from trade_name through customer_xh, so
     * swapping two of them still compiles and stores values in the wrong fields. Every parameter
     * is a reference type, so null is accepted for any of them.
     */
    public TradeInfo(String msg, String type, String tradeno, Integer trade_from, String tradeFormDesc, String customer_phone, Integer trade_user, String trade_name, String trade_tel, String trade_fwry, String trade_fwry_name, String trade_fwry_tel, String customer_xh, Date trade_createtime, String trade_createuser, String trade_createusername, Integer company_id, String company_name, Integer area_id, String area_name, String trade_yyd, String trade_yyd_lng, String trade_yyd_lat, Date trade_yysj, String trade_mdd, String trade_cfd, String trade_ddd, Integer status, String statusDesc, Integer trade_sfzp, String trade_zpr, String trade_price, String trade_driver_price, String trade_origin_price, String remark, TradeInfoTime tradeInfoTime, Integer jifei_item_id, String bxyhqid, String couponid, String contact_number, Integer pay_type, Integer workstatus) {
        this.msg = msg;
        this.type = type;
        this.tradeno = tradeno;
        this.trade_from = trade_from;
        this.tradeFormDesc = tradeFormDesc;
        this.customer_phone = customer_phone;
        this.trade_user = trade_user;
        this.trade_name = trade_name;
        this.trade_tel = trade_tel;
        this.trade_fwry = trade_fwry;
        this.trade_fwry_name = trade_fwry_name;
        this.trade_fwry_tel = trade_fwry_tel;
        this.customer_xh = customer_xh;
        this.trade_createtime = trade_createtime;
        this.trade_createuser = trade_createuser;
        this.trade_createusername = trade_createusername;
        this.company_id = company_id;
        this.company_name = company_name;
        this.area_id = area_id;
        this.area_name = area_name;
        this.trade_yyd = trade_yyd;
        this.trade_yyd_lng = trade_yyd_lng;
        this.trade_yyd_lat = trade_yyd_lat;
        this.trade_yysj = trade_yysj;
        this.trade_mdd = trade_mdd;
        this.trade_cfd = trade_cfd;
        this.trade_ddd = trade_ddd;
        this.status = status;
        this.statusDesc = statusDesc;
        this.trade_sfzp = trade_sfzp;
        this.trade_zpr = trade_zpr;
        this.trade_price = trade_price;
        this.trade_driver_price = trade_driver_price;
        this.trade_origin_price = trade_origin_price;
        this.remark = remark;
        this.tradeInfoTime = tradeInfoTime;
        this.jifei_item_id = jifei_item_id;
        this.bxyhqid = bxyhqid;
        this.couponid = couponid;
        this.contact_number = contact_number;
        this.pay_type = pay_type;
        this.workstatus = workstatus;
    }

    /**
     * Builds a one-line dump with String fields wrapped in single quotes and numbers, Dates and
     * the nested object printed bare. String concatenation turns null into the text null, so an
     * unset msg prints as msg='null' while an unset status prints as status=null. Dates appear in
     * Date.toString form, and tradeInfoTime contributes its own full toString, which in turn
     * embeds its tradeinfo and tradeinfo_fee.
     */
    @Override
    public String toString() {
        return "TradeInfo{" +
                "msg='" + msg + '\'' +
                ", type='" + type + '\'' +
                ", tradeno='" + tradeno + '\'' +
                ", trade_from=" + trade_from +
                ", tradeFormDesc='" + tradeFormDesc + '\'' +
                ", customer_phone='" + customer_phone + '\'' +
                ", trade_user=" + trade_user +
                ", trade_name='" + trade_name + '\'' +
                ", trade_tel='" + trade_tel + '\'' +
                ", trade_fwry='" + trade_fwry + '\'' +
                ", trade_fwry_name='" + trade_fwry_name + '\'' +
                ", trade_fwry_tel='" + trade_fwry_tel + '\'' +
                ", customer_xh='" + customer_xh + '\'' +
                ", trade_createtime=" + trade_createtime +
                ", trade_createuser='" + trade_createuser + '\'' +
                ", trade_createusername='" + trade_createusername + '\'' +
                ", company_id=" + company_id +
                ", company_name='" + company_name + '\'' +
                ", area_id=" + area_id +
                ", area_name='" + area_name + '\'' +
                ", trade_yyd='" + trade_yyd + '\'' +
                ", trade_yyd_lng='" + trade_yyd_lng + '\'' +
                ", trade_yyd_lat='" + trade_yyd_lat + '\'' +
                ", trade_yysj=" + trade_yysj +
                ", trade_mdd='" + trade_mdd + '\'' +
                ", trade_cfd='" + trade_cfd + '\'' +
                ", trade_ddd='" + trade_ddd + '\'' +
                ", status=" + status +
                ", statusDesc='" + statusDesc + '\'' +
                ", trade_sfzp=" + trade_sfzp +
                ", trade_zpr='" + trade_zpr + '\'' +
                ", trade_price='" + trade_price + '\'' +
                ", trade_driver_price='" + trade_driver_price + '\'' +
                ", trade_origin_price='" + trade_origin_price + '\'' +
                ", remark='" + remark + '\'' +
                ", tradeInfoTime=" + tradeInfoTime +
                ", jifei_item_id=" + jifei_item_id +
                ", bxyhqid='" + bxyhqid + '\'' +
                ", couponid='" + couponid + '\'' +
                ", contact_number='" + contact_number + '\'' +
                ", pay_type=" + pay_type +
                ", workstatus=" + workstatus +
                '}';
    }
}
