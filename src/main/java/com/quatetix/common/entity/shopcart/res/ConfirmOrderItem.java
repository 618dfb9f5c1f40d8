/*
 * One order line holding SKU name, image, values, prices, count and remark. Every field has a
 * getter and only remark has a setter, so remark is the one field callers can change after the
 * object is filled.
 */
package com.quatetix.common.entity.shopcart.res;

public class ConfirmOrderItem {
    private String orderItemCode;
    private String productSkuName;
    private String productSkuImg;
    private String productSkuValues;
    private Double productSkuPrice;
    private Double productMarketPrice;
    private Double ticketPrice;
    /**
     * buyNum is a boxed Double, not an integer, and may be null.
     */
    private Double buyNum;
    private String remark;

    public String getOrderItemCode() {
        return orderItemCode;
    }

    public String getProductSkuName() {
        return productSkuName;
    }

    public String getProductSkuImg() {
        return productSkuImg;
    }

    public String getProductSkuValues() {
        return productSkuValues;
    }

    public Double getProductSkuPrice() {
        return productSkuPrice;
    }

    public Double getProductMarketPrice() {
        return productMarketPrice;
    }

    public Double getTicketPrice() {
        return ticketPrice;
    }

    public Double getBuyNum() {
        return buyNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
