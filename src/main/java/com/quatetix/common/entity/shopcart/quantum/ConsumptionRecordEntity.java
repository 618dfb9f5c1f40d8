/*
 * Holds consumption records as plain data in three separate lists: a flat list of per-order
 * records, month groups that each carry their own order list with a count and a money total, and
 * month groups of implant orders. None of the types computes anything, so every value, including
 * each month's count and total, arrives through a setter or a public field and is returned
 * unchanged. Because the fields are public, code may read or replace any list directly without the
 * accessors. A list that was never set stays null rather than empty.
 */
package com.quatetix.common.entity.shopcart.quantum;

import java.util.List;

public class ConsumptionRecordEntity {

    /**
     * Flat list of the full twelve-field order records, typed with the top-level
     * ConsumeDTOListBean and not the reduced nested class of the same name inside
     * ConsumeMonthDTOListBean.
     */
    public List<ConsumeDTOListBean> consumeDTOList;
    /**
     * Each month group holds its own separate list of orders, and nothing here keeps those lists
     * in step with consumeDTOList.
     */
    public List<ConsumeMonthDTOListBean> consumeMonthDTOList;
    /**
     * Implant month groups are a third independent list; nothing links their months or counts to
     * consumeMonthDTOList.
     */
    public List<ImplantOrderMonthDTOListBean> implantOrderMonthDTOList;

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list show up
     * in this object, and the same holds for the other list getters.
     */
    public List<ConsumeDTOListBean> getConsumeDTOList() {
        return consumeDTOList;
    }

    public List<ConsumeMonthDTOListBean> getConsumeMonthDTOList() {
        return consumeMonthDTOList;
    }

    public List<ImplantOrderMonthDTOListBean> getImplantOrderMonthDTOList() {
        return implantOrderMonthDTOList;
    }

    public void setConsumeDTOList(List<ConsumeDTOListBean> consumeDTOList) {
        this.consumeDTOList = consumeDTOList;
    }

    public void setConsumeMonthDTOList(List<ConsumeMonthDTOListBean> consumeMonthDTOList) {
        this.consumeMonthDTOList = consumeMonthDTOList;
    }

    public void setImplantOrderMonthDTOList(List<ImplantOrderMonthDTOListBean> implantOrderMonthDTOList) {
        this.implantOrderMonthDTOList = implantOrderMonthDTOList;
    }

    /**
     * One full order record with member and pricing details. Numeric fields are primitives, so a
     * record whose price, discount or count was never set reads 0 or 0.0 rather than null, and a
     * real zero cannot be told apart from a missing value.
     */
    public static class ConsumeDTOListBean {

        public String orderId;
        /**
         * Nothing in this class derives accountPrice from orderPrice and discount; each of the
         * three amounts is stored exactly as given.
         */
        public double accountPrice;
        public String auroraCode;
        public String createTime;
        public double discount;
        public double orderPrice;
        public String productInfo;
        /**
         * Product count is an int and is not checked, so zero or negative values are kept as
         * given.
         */
        public int productNum;
        public String entryTime;
        public String levelName;
        public String realName;
        public String productName;

        public double getAccountPrice() {
            return accountPrice;
        }

        public String getAuroraCode() {
            return auroraCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getDiscount() {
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

        public double getOrderPrice() {
            return orderPrice;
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

        public void setAccountPrice(double accountPrice) {
            this.accountPrice = accountPrice;
        }

        public void setAuroraCode(String auroraCode) {
            this.auroraCode = auroraCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDiscount(double discount) {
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

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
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
    }

    /**
     * One month's group. consumeNum and totalMoney are stored, not counted or summed from
     * consumeDTOList, so a caller that edits the list must update them itself; for example, adding
     * a third order to a two-order month leaves consumeNum at 2 and totalMoney unchanged.
     */
    public static class ConsumeMonthDTOListBean {
        public int consumeNum;
        public double totalMoney;
        public String monthStr;
        /**
         * Inside this class the simple name ConsumeDTOListBean resolves to the nested class below,
         * which shadows the top-level one, so this list holds the reduced seven-field records, and
         * its elements cannot go into the outer consumeDTOList without copying field by field.
         */
        public List<ConsumeDTOListBean> consumeDTOList;

        public List<ConsumeDTOListBean> getConsumeDTOList() {
            return consumeDTOList;
        }

        public int getConsumeNum() {
            return consumeNum;
        }

        public String getMonthStr() {
            return monthStr;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setConsumeDTOList(List<ConsumeDTOListBean> consumeDTOList) {
            this.consumeDTOList = consumeDTOList;
        }

        public void setConsumeNum(int consumeNum) {
            this.consumeNum = consumeNum;
        }

        public void setMonthStr(String monthStr) {
            this.monthStr = monthStr;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        /**
         * Reduced order record that keeps seven of the top-level record's twelve fields and drops
         * the account price, discount, entry time, level name and real name. It shares only its
         * name and field names with the top-level class; there is no type relation between them.
         */
        public static class ConsumeDTOListBean {
            public String orderId;
            public String createTime;
            public String productInfo;
            public String auroraCode;
            public String productName;
            public int productNum;
            public double orderPrice;


            public String getAuroraCode() {
                return auroraCode;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getOrderPrice() {
                return orderPrice;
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

            public void setAuroraCode(String auroraCode) {
                this.auroraCode = auroraCode;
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

            public void setProductInfo(String productInfo) {
                this.productInfo = productInfo;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }
        }
    }

    /**
     * Month group for implant orders. It has a count but no money total, and, as with the
     * consumption groups, the count is stored as given rather than derived from
     * implantOrderDTOList.
     */
    public static class ImplantOrderMonthDTOListBean {
        public int consumeNum;
        public String monthStr;
        public List<ImplantOrderDTOListBean> implantOrderDTOList;

        public int getConsumeNum() {
            return consumeNum;
        }

        public List<ImplantOrderDTOListBean> getImplantOrderDTOList() {
            return implantOrderDTOList;
        }

        public String getMonthStr() {
            return monthStr;
        }

        public void setConsumeNum(int consumeNum) {
            this.consumeNum = consumeNum;
        }

        public void setImplantOrderDTOList(List<ImplantOrderDTOListBean> implantOrderDTOList) {
            this.implantOrderDTOList = implantOrderDTOList;
        }

        public void setMonthStr(String monthStr) {
            this.monthStr = monthStr;
        }
    }
}
