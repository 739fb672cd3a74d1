package com.dorrifen.dxdjapp.bean;

/**
 * Answer of the file upload, not wrapped in HttpResult: url is where the stored file is served.
 */
public class UpLoadBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
