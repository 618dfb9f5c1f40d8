package com.quatetix.common.entity;

import java.util.List;

/**
 * A product property with its values. Kotlin callers read it both as getName() and as .name, so it
 * is a Java class. Only id, name and productPropertyValueList are read; the other constructor
 * arguments (positions 1, 2, 4, 7, 8 of the one call) are named here by their values' kinds.
 */
public class ProductProperty {
    private String businessId;
    private long createTime;
    private String id;
    private int orderValue;
    private String name;
    private List<ProductPropertyValue> productPropertyValueList;
    private String remark;
    private String unit;

    public ProductProperty(String businessId, long createTime, String id, int orderValue, String name,
                           List<ProductPropertyValue> productPropertyValueList, String remark, String unit) {
        this.businessId = businessId;
        this.createTime = createTime;
        this.id = id;
        this.orderValue = orderValue;
        this.name = name;
        this.productPropertyValueList = productPropertyValueList;
        this.remark = remark;
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductPropertyValue> getProductPropertyValueList() {
        return productPropertyValueList;
    }
}
