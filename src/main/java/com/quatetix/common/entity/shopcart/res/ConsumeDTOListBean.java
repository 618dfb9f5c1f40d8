/*
 * Flat record for one consumption entry: order id, product name and description, quantity, prices,
 * discount, level and name fields, two time strings and a code. It has no logic; every getter
 * returns its field and every setter replaces it.
 */
package com.quatetix.common.entity.shopcart.res;

public class ConsumeDTOListBean {

    /**
     * All numeric fields are boxed (Double, Integer), so each may be null; unboxing a null one,
     * e.g. into a double for arithmetic, throws NullPointerException.
     */
    public Double accountPrice;
    public String auroraCode;
    /**
     * createTime and entryTime are both unparsed strings; nothing here orders or compares them.
     */
    public String createTime;
    /**
     * Stored apart from the prices; this class never applies the discount or relates accountPrice
     * to orderPrice.
     */
    public Double discount;
    public String entryTime;
    public String levelName;
    public String orderId;
    public Double orderPrice;
    public String productInfo;
    public String productName;
    /**
     * Integer, not int, so a missing count stays null rather than 0.
     */
    public Integer productNum;
    public String realName;

    public Double getAccountPrice() {
        return accountPrice;
    }

    public String getAuroraCode() {
        return auroraCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Double getDiscount() {
        return discount;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getOrderPrice() {
        return orderPrice;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setAccountPrice(Double accountPrice) {
        this.accountPrice = accountPrice;
    }

    public void setAuroraCode(String auroraCode) {
        this.auroraCode = auroraCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(Double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
