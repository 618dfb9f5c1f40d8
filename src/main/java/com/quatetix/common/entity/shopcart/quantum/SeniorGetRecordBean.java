/*
 * Groups receive entries by month in two levels: the outer list holds one MonthDTOListBean per
 * month label, and each of those holds its own list of ReceiveDTOListBean entries. Both lists are
 * null until set, and nothing here sorts them or checks that entries belong to their month.
 */
package com.quatetix.common.entity.shopcart.quantum;

import java.util.List;

public class SeniorGetRecordBean  {


    public List<MonthDTOListBean> monthDTOList;

    public List<MonthDTOListBean> getMonthDTOList() {
        return monthDTOList;
    }

    public void setMonthDTOList(List<MonthDTOListBean> monthDTOList) {
        this.monthDTOList = monthDTOList;
    }

    public static class MonthDTOListBean {

        /**
         * The month label is free text and is never parsed here.
         */
        public String monthStr;
        public List<ReceiveDTOListBean> receiveDTOList;

        public String getMonthStr() {
            return monthStr;
        }

        public List<ReceiveDTOListBean> getReceiveDTOList() {
            return receiveDTOList;
        }

        public void setMonthStr(String monthStr) {
            this.monthStr = monthStr;
        }

        public void setReceiveDTOList(List<ReceiveDTOListBean> receiveDTOList) {
            this.receiveDTOList = receiveDTOList;
        }

        public static class ReceiveDTOListBean {

            public String createTime;
            public String orderNo;
            /**
             * Primitive int, so an entry with no count set reads 0; the order number and time stay
             * strings.
             */
            public int productNum;

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getProductNum() {
                return productNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }
        }
    }
}
