/*
 * Holds order counts by category alongside one list of order rows. The five size fields are plain
 * ints set by callers, and none is computed from queryOrderList, so a size can differ from the
 * list's real length. Unset sizes read 0. The list is stored and returned by reference and stays
 * null until it is set.
 */
package com.quatetix.common.entity.shopcart.quantum;

import java.util.List;

public class ImplantationOrderNumberEntity {

    /**
     * Each size is an independent count, and nothing sums the category sizes into orderListSize;
     * setting implantOrderListSize to 3 and memberOrderListSize to 2 leaves orderListSize at
     * whatever value was last set, or 0 if none was.
     */
    public int implantOrderListSize;
    public int bulkCardOrderSize;
    public int memberOrderListSize;
    public int orderListSize;
    public int halfFinishOrderSize;
    public List<QueryOrderListBean> queryOrderList;

    public int getBulkCardOrderSize() {
        return bulkCardOrderSize;
    }

    public int getHalfFinishOrderSize() {
        return halfFinishOrderSize;
    }

    public int getImplantOrderListSize() {
        return implantOrderListSize;
    }

    public int getMemberOrderListSize() {
        return memberOrderListSize;
    }

    public int getOrderListSize() {
        return orderListSize;
    }

    public List<QueryOrderListBean> getQueryOrderList() {
        return queryOrderList;
    }

    public void setBulkCardOrderSize(int bulkCardOrderSize) {
        this.bulkCardOrderSize = bulkCardOrderSize;
    }

    public void setHalfFinishOrderSize(int halfFinishOrderSize) {
        this.halfFinishOrderSize = halfFinishOrderSize;
    }

    public void setImplantOrderListSize(int implantOrderListSize) {
        this.implantOrderListSize = implantOrderListSize;
    }

    public void setMemberOrderListSize(int memberOrderListSize) {
        this.memberOrderListSize = memberOrderListSize;
    }

    public void setOrderListSize(int orderListSize) {
        this.orderListSize = orderListSize;
    }

    public void setQueryOrderList(List<QueryOrderListBean> queryOrderList) {
        this.queryOrderList = queryOrderList;
    }

    /**
     * One order row. orderType is a bare int whose codes are not defined in this class. An unset
     * row reads type 0, price 0.0 and quantity 0, which cannot be told apart from real zeros.
     */
    public static class QueryOrderListBean {

        public int orderType;
        public String memberLevel;
        /**
         * The member, operator and warehouse codes are separate strings on the same row, each set
         * on its own with no cross-check between them.
         */
        public String memberAuroraCode;
        public String realName;
        public String operatorAuroraCode;
        public String warehouseAuroraCode;
        public String productInfo;
        public String productName;
        public int productNum;
        /**
         * Creation time is held as a string, so any ordering by time or any date arithmetic needs
         * parsing by the caller; this class does none.
         */
        public String createTimeStr;
        public String id;
        public double orderPrice;

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getId() {
            return id;
        }

        public String getMemberAuroraCode() {
            return memberAuroraCode;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public String getOperatorAuroraCode() {
            return operatorAuroraCode;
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

        public String getProductName() {
            return productName;
        }

        public int getProductNum() {
            return productNum;
        }

        public String getRealName() {
            return realName;
        }

        public String getWarehouseAuroraCode() {
            return warehouseAuroraCode;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberAuroraCode(String memberAuroraCode) {
            this.memberAuroraCode = memberAuroraCode;
        }

        public void setMemberLevel(String memberLevel) {
            this.memberLevel = memberLevel;
        }

        public void setOperatorAuroraCode(String operatorAuroraCode) {
            this.operatorAuroraCode = operatorAuroraCode;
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

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setWarehouseAuroraCode(String warehouseAuroraCode) {
            this.warehouseAuroraCode = warehouseAuroraCode;
        }
    }
}
