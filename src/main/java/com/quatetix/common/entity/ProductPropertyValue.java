package com.quatetix.common.entity;

/**
 * One value of a ProductProperty. Kotlin callers call setSelect(...) and set .isSelect, so it is a Java class. Only
 * id and value are read; the other constructor arguments are named by their values' kinds.
 */
public class ProductPropertyValue {
    private long createTime;
    private String id;
    private int orderValue;
    private String propertyId;
    private String remark;
    private String value;
    private boolean select;

    public ProductPropertyValue(long createTime, String id, int orderValue, String propertyId, String remark,
                                String value, boolean select) {
        this.createTime = createTime;
        this.id = id;
        this.orderValue = orderValue;
        this.propertyId = propertyId;
        this.remark = remark;
        this.value = value;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
