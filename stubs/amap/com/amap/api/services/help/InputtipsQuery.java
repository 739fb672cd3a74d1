// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;
    private final String city;

    /** city may be null or empty: then every city's places are searched. */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
