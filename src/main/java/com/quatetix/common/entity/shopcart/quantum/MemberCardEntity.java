/*
 * Holds a response envelope with a code, a message and a data body, where the body carries a list
 * of member card rows. Reading a card takes three steps: getData, then getCardListDTOList, then
 * each row. Any level may be null if it was never set, so each step needs a null check. The code
 * is a String, so checks against expected values must use string equality, not numeric comparison.
 */
package com.quatetix.common.entity.shopcart.quantum;

import java.math.BigDecimal;
import java.util.List;

public class MemberCardEntity {

    public String code;
    public DataBean data;
    public String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Body with a single field, the card list; an unset body and a body with an unset list both
     * leave callers with no rows.
     */
    public static class DataBean {
        public List<CardListDTOListBean> cardListDTOList;

        public List<CardListDTOListBean> getCardListDTOList() {
            return cardListDTOList;
        }

        public void setCardListDTOList(List<CardListDTOListBean> cardListDTOList) {
            this.cardListDTOList = cardListDTOList;
        }

        public static class CardListDTOListBean {

            public String auroraCode;
            public String realName;
            public String companyName;
            public String warehouseId;
            /**
             * runStatus is a primitive int, so an unset status reads 0; its codes are not defined
             * here.
             */
            public int runStatus;
            public String levelName;
            public String memberMobile;
            /**
             * Both amounts use BigDecimal and read null when unset; nothing here ties money to
             * totalMoney, and each is stored as given.
             */
            public BigDecimal money;
            public String createTime;
            /**
             * Typed Object, so it holds whatever value was assigned, of any type; callers must
             * check its runtime type before treating it as a flag or a number.
             */
            public Object isFirstCharge;
            public BigDecimal totalMoney;

            public String getAuroraCode() {
                return auroraCode;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Object getIsFirstCharge() {
                return isFirstCharge;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getMemberMobile() {
                return memberMobile;
            }

            public BigDecimal getMoney() {
                return money;
            }

            public String getRealName() {
                return realName;
            }

            public int getRunStatus() {
                return runStatus;
            }

            public BigDecimal getTotalMoney() {
                return totalMoney;
            }

            public String getWarehouseId() {
                return warehouseId;
            }

            public void setAuroraCode(String auroraCode) {
                this.auroraCode = auroraCode;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIsFirstCharge(Object isFirstCharge) {
                this.isFirstCharge = isFirstCharge;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setMemberMobile(String memberMobile) {
                this.memberMobile = memberMobile;
            }

            public void setMoney(BigDecimal money) {
                this.money = money;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setRunStatus(int runStatus) {
                this.runStatus = runStatus;
            }

            public void setTotalMoney(BigDecimal totalMoney) {
                this.totalMoney = totalMoney;
            }

            public void setWarehouseId(String warehouseId) {
                this.warehouseId = warehouseId;
            }
        }
    }
}
