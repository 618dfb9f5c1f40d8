/*
 * Holds one half-completed order record as plain data; its two amounts read as 0 through their
 * getters when they are missing.
 */
package com.quatetix.common.entity.shopcart.quantum;

/**
 * 半完成单
 */
public class HalfImplantRecoredBean {

    public String createTime;
    public String auroraCode;
    /**
     * Both amounts are boxed Double so that a missing value can be null; reading the public field
     * directly still yields null, which only the getters turn into 0.
     */
    public Double money;
    public String orderNo;
    public Double orderMoney;
    public String editType;
    public String sourceCode;
    public String productInfo;

    public String getAuroraCode() {
        return auroraCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEditType() {
        return editType;
    }

    /**
     * A money that was never set (left null) reads as 0.
     */
    public double getMoney() {
        return money == null ? 0 : money;
    }

    /**
     * The same applies to orderMoney: a missing amount reads as 0.
     */
    public double getOrderMoney() {
        return orderMoney == null ? 0 : orderMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setAuroraCode(String auroraCode) {
        this.auroraCode = auroraCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    /**
     * Because the setter takes a primitive, it always stores a non-null value; after it is called,
     * null can come back only by assigning the public field directly.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
