package com.dorrifen.dxdjapp.activity.order.bean;

/**
 * A cancel reason shown as a label.
 */
public class TestBean {
    private String name;
    private int id;

    public TestBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
