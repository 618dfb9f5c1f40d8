/*
 * Read-only amounts record: six private fields with getters only and no setters or constructor
 * arguments, so nothing shown here assigns them.
 */
package com.quatetix.common.entity.shopcart.res;

public class QueryTicketEntity {
    private String title;
    private Double giveAmount;
    private Double leftAmount;
    /**
     * Boxed Double, so a getter returns null when unset, and unboxing that null to double throws a
     * NullPointerException.
     */
    private Double todayGiveAmount;
    private Double todayLeftAmount;
    private Double totalAmount;

    public String getTitle() {
        return title;
    }

    public Double getGiveAmount() {
        return giveAmount;
    }

    public Double getLeftAmount() {
        return leftAmount;
    }

    public Double getTodayGiveAmount() {
        return todayGiveAmount;
    }

    public Double getTodayLeftAmount() {
        return todayLeftAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }
}
