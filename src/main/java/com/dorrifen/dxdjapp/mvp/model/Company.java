/*
 * Holds one company record as plain fields with a getter and setter for each, plus a toString
 * listing every field; no method checks or converts the values it stores.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 公司
 */
public class Company implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable after compatible field changes;
     * altering it stops older serialized data from being read back.
     */
    private static final long serialVersionUID = 646791156722579662L;
    /**
     * Primitive, so an id that was never set reads as 0 rather than null.
     */
    private int id; //ID

    private String company_name; //公司名称

    private String company_jc; //公司简称

    private String company_fzr; //负责人

    private String company_tel; //公司电话

    private String company_addr; //公司地址

    /**
     * Boxed flags and status stay null when absent; unboxing them into int without a null check
     * throws a NullPointerException.
     */
    private Integer company_isdelete; //是否删除

    private Integer status; //审核状态

    /**
     * Text held beside the numeric status; nothing here keeps the two in step.
     */
    private String statusDesc;
    private String szsf;
    private String szcs;
    private String szqx;
    /**
     * Held as text, so callers must parse it before any arithmetic; a value such as "0.15" becomes
     * a number only after parsing.
     */
    private String company_ratio; //公司抽成系数
    private Integer company_istop; //是否置顶
    /**
     * The getter returns this same Date object, so changing the returned value changes this
     * record.
     */
    private Date edit_time; //修改时间

    private String edit_user; //操作人

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_jc() {
        return company_jc;
    }

    public void setCompany_jc(String company_jc) {
        this.company_jc = company_jc;
    }

    public String getCompany_fzr() {
        return company_fzr;
    }

    public void setCompany_fzr(String company_fzr) {
        this.company_fzr = company_fzr;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getCompany_addr() {
        return company_addr;
    }

    public void setCompany_addr(String company_addr) {
        this.company_addr = company_addr;
    }

    public Integer getCompany_isdelete() {
        return company_isdelete;
    }

    public void setCompany_isdelete(Integer company_isdelete) {
        this.company_isdelete = company_isdelete;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(Date edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_user() {
        return edit_user;
    }

    public void setEdit_user(String edit_user) {
        this.edit_user = edit_user;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getSzsf() {
        return szsf;
    }

    public void setSzsf(String szsf) {
        this.szsf = szsf;
    }

    public String getSzcs() {
        return szcs;
    }

    public void setSzcs(String szcs) {
        this.szcs = szcs;
    }

    public String getSzqx() {
        return szqx;
    }

    public void setSzqx(String szqx) {
        this.szqx = szqx;
    }

    public String getCompany_ratio() {
        return company_ratio;
    }

    public void setCompany_ratio(String company_ratio) {
        this.company_ratio = company_ratio;
    }

    public Integer getCompany_istop() {
        return company_istop;
    }

    public void setCompany_istop(Integer company_istop) {
        this.company_istop = company_istop;
    }

    /**
     * Lists every field, though not in declaration order: company_istop comes right after status,
     * and statusDesc and the three sz fields follow it.
     */
    @Override
    public String toString() {
        return "Company{" +
                "id=" + id +
                ", company_name='" + company_name + '\'' +
                ", company_jc='" + company_jc + '\'' +
                ", company_fzr='" + company_fzr + '\'' +
                ", company_tel='" + company_tel + '\'' +
                ", company_addr='" + company_addr + '\'' +
                ", company_isdelete=" + company_isdelete +
                ", status=" + status +
                ", company_istop=" + company_istop +
                ", statusDesc='" + statusDesc + '\'' +
                ", szsf='" + szsf + '\'' +
                ", szcs='" + szcs + '\'' +
                ", szqx='" + szqx + '\'' +
                ", company_ratio='" + company_ratio + '\'' +
                ", edit_time=" + edit_time +
                ", edit_user='" + edit_user + '\'' +
                '}';
    }
}
