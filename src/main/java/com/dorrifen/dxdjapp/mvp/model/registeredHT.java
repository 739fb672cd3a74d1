/*
 * Serializable bean that ties a company id to a set of connection settings: a protocol, a host, a
 * port and two pattern strings, all kept as text, plus a Long id. It can be filled in one step
 * through the full constructor or field by field through setters. Nothing here checks the values
 * or joins them, so building an address from the parts is left to callers.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;

/**
 * 司机端外接请求参数管理类
 */
public class registeredHT  implements Serializable {

    /**
     * id
     */
    private Long id;
    /**
     * 绑定的公司id
     */
    private String company_id;
    /**
     * http协议
     */
    private String http_agreement;
    /**
     *  IP 地址
     */
    private String http_ip;
    /**
     *  端口号
     */
    private String http_port;
    /**
     * http path
     */
    private String http_path_patten;
    /**
     * http file
     */
    private String http_file_patten;

    /**
     * Leaves every field null, the id included, until setters fill them in.
     */
    public registeredHT() {
        super();
    }

    /**
     * The arguments follow the field order. All but the id are strings, so swapping two of them
     * still compiles and only shows up as wrong data.
     */
    public registeredHT(Long id, String company_id, String http_agreement, String http_ip,
                        String http_port, String http_path_patten, String http_file_patten) {

        super();
        this.id = id;
        this.company_id = company_id;
        this.http_agreement = http_agreement;
        this.http_ip = http_ip;
        this.http_port = http_port;
        this.http_path_patten = http_path_patten;
        this.http_file_patten = http_file_patten;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getHttp_agreement() {
        return http_agreement;
    }

    public void setHttp_agreement(String http_agreement) {
        this.http_agreement = http_agreement;
    }

    public String getHttp_ip() {
        return http_ip;
    }

    public void setHttp_ip(String http_ip) {
        this.http_ip = http_ip;
    }

    /**
     * The port is stored as text, so no numeric or range check happens; "8080" and "abc" are both
     * kept exactly as given.
     */
    public String getHttp_port() {
        return http_port;
    }

    public void setHttp_port(String http_port) {
        this.http_port = http_port;
    }

    public String getHttp_path_patten() {
        return http_path_patten;
    }

    public void setHttp_path_patten(String http_path_patten) {
        this.http_path_patten = http_path_patten;
    }

    public String getHttp_file_patten() {
        return http_file_patten;
    }

    public void setHttp_file_patten(String http_file_patten) {
        this.http_file_patten = http_file_patten;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the id is not. A null field prints as the
        // word null, so an unset port appears as http_port='null' and an unset id as id=null.
        return "registeredHT{" +
                "id=" + id +
                ", company_id='" + company_id + '\'' +
                ", http_agreement='" + http_agreement + '\'' +
                ", http_ip='" + http_ip + '\'' +
                ", http_port='" + http_port + '\'' +
                ", http_path_patten='" + http_path_patten + '\'' +
                ", http_file_patten='" + http_file_patten + '\'' +
                '}';
    }
}
