package com.dorrifen.dxdjapp.bean;

/**
 * One option of a picker.
 */
public class ProvinceBean {
    private long id;
    private String name;

    public ProvinceBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
