/*
 * Carries up to three kinds of order record side by side: a bulk card order, a card order and a
 * member order, each held in its own nested static class. Every field is public as well as exposed
 * through a getter and setter, so values can be read or written either way with the same effect.
 * Nothing links the three records or checks them, and each stays null until something sets it.
 */
package com.quatetix.common.entity.shopcart.quantum;

public class PickUpGoodsEntity {

    /**
     * Each of these three references is independent; a holder may have any mix of them set, so
     * read each one with a null check.
     */
    public BulkCardOrderDTOBean bulkCardOrderDTO;
    public CardOrderDTOBean cardOrderDTO;
    public MemberOrderDTOBean memberOrderDTO;

    public BulkCardOrderDTOBean getBulkCardOrderDTO() {
        return bulkCardOrderDTO;
    }

    public CardOrderDTOBean getCardOrderDTO() {
        return cardOrderDTO;
    }

    public MemberOrderDTOBean getMemberOrderDTO() {
        return memberOrderDTO;
    }

    public void setBulkCardOrderDTO(BulkCardOrderDTOBean bulkCardOrderDTO) {
        this.bulkCardOrderDTO = bulkCardOrderDTO;
    }

    public void setCardOrderDTO(CardOrderDTOBean cardOrderDTO) {
        this.cardOrderDTO = cardOrderDTO;
    }

    public void setMemberOrderDTO(MemberOrderDTOBean memberOrderDTO) {
        this.memberOrderDTO = memberOrderDTO;
    }

    /**
     * Bulk card order: creation time, id, price, type code and product text; unlike
     * CardOrderDTOBean it has no warehouse id.
     */
    public static class BulkCardOrderDTOBean {

        /**
         * Times are kept as plain strings; this class never parses or validates them.
         */
        public String createTime;
        public String orderId;
        /**
         * Primitive double, so an unset price reads as 0.0 and cannot be told apart from a real
         * zero price.
         */
        public double orderPrice;
        /**
         * The type code is stored as given; no values are defined or checked here.
         */
        public int orderType;
        public String productInfo;

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setProductInfo(String productInfo) {
            this.productInfo = productInfo;
        }
    }

    /**
     * Same order fields as BulkCardOrderDTOBean plus warehouseId, but with a boxed price.
     */
    public static class CardOrderDTOBean {

        public String createTime;
        public String orderId;
        /**
         * Boxed Double can be null; unboxing it, e.g. double p = getOrderPrice(), throws
         * NullPointerException when no price was set.
         */
        public Double orderPrice;
        public int orderType;
        public String productInfo;
        public String warehouseId;

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public Double getOrderPrice() {
            return orderPrice;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderPrice(Double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setProductInfo(String productInfo) {
            this.productInfo = productInfo;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }
    }

    /**
     * Member order: has a product count in place of a price.
     */
    public static class MemberOrderDTOBean {

        public String createTime;
        public String orderId;
        public int orderType;
        public String productInfo;
        /**
         * Primitive int, so a missing count reads as 0.
         */
        public int productNum;

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setProductInfo(String productInfo) {
            this.productInfo = productInfo;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }
    }
}
