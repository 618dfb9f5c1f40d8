/*
 * Holds a summary for a counting period: begin and end times as strings, two counts and a recharge
 * total. All values are stored as given, and nothing checks that the begin time comes before the
 * end time.
 */
package com.quatetix.common.entity.shopcart.quantum;

import java.math.BigDecimal;

public class FinancialVerificationEntity {

    public String beginCountTime;
    public String endCountTime;
    public int memberCardNum;
    /**
     * BigDecimal keeps the total as an exact decimal, but unlike the int counts, an unset total
     * reads null rather than zero, so callers that format or add it must handle null.
     */
    public BigDecimal rechargeTotal;
    public int memberNum;

    public String getBeginCountTime() {
        return beginCountTime;
    }

    public String getEndCountTime() {
        return endCountTime;
    }

    public int getMemberCardNum() {
        return memberCardNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public BigDecimal getRechargeTotal() {
        return rechargeTotal;
    }

    public void setBeginCountTime(String beginCountTime) {
        this.beginCountTime = beginCountTime;
    }

    public void setEndCountTime(String endCountTime) {
        this.endCountTime = endCountTime;
    }

    public void setMemberCardNum(int memberCardNum) {
        this.memberCardNum = memberCardNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setRechargeTotal(BigDecimal rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }
}
