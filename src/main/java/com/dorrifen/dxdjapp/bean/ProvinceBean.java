/*
 * A picker option with an id and a name. The picker shows the name, and the id is stored but never
 * read here.
 */
package com.dorrifen.dxdjapp.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One option of a picker.
 */
public class ProvinceBean implements IPickerViewData {
    private long id;
    private String name;

    public ProvinceBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
