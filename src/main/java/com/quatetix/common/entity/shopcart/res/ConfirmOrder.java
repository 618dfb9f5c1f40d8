/*
 * Read-only view of one confirmed order: code, business name, freight weight, count and amount
 * totals, its ConfirmOrderItem lines, and Option entries that may carry Params. The only setter in
 * the file is Option.setInputValue, so an option's input is the one value callers can change once
 * the object is filled.
 */
package com.quatetix.common.entity.shopcart.res;

import java.util.List;

/**
 * There is no constructor and there are no setters, so fields stay null until something writes
 * them directly, as reflection-based JSON mappers do.
 */
public class ConfirmOrder {
    private String orderCode;
    private String businessName;
    private String freightWeight;
    /**
     * Boxed Doubles that may be null; unboxing a null throws NullPointerException, so check before
     * arithmetic.
     */
    private Double buyTotalNum;
    private Double productTotalAmount;
    private Double payTotalAmount;
    private Double ticketPayTotalAmount;
    private List<ConfirmOrderItem> orderItems;
    private List<Option> orderOptions;

    public String getOrderCode() {
        return orderCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getFreightWeight() {
        return freightWeight;
    }

    public Double getBuyTotalNum() {
        return buyTotalNum;
    }

    public Double getProductTotalAmount() {
        return productTotalAmount;
    }

    public Double getPayTotalAmount() {
        return payTotalAmount;
    }

    public Double getTicketPayTotalAmount() {
        return ticketPayTotalAmount;
    }

    public List<ConfirmOrderItem> getOrderItems() {
        return orderItems;
    }

    public List<Option> getOrderOptions() {
        return orderOptions;
    }

    public static class Option {
        private Integer type;
        private String key;
        private String prefix;
        private String value;
        /**
         * Kept apart from value, so it can change while value stays as received.
         */
        private String inputValue;
        private String suffix;
        private Params params;

        public Integer getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getValue() {
            return value;
        }

        public String getInputValue() {
            return inputValue;
        }

        public void setInputValue(String inputValue) {
            this.inputValue = inputValue;
        }

        public String getSuffix() {
            return suffix;
        }

        public Params getParams() {
            return params;
        }
    }

    /**
     * canSetTemplate is a boxed Integer and may be null.
     */
    public static class Params {
        private String businessId;
        private String httpUrl;
        private Integer canSetTemplate;

        public String getBusinessId() {
            return businessId;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public Integer getCanSetTemplate() {
            return canSetTemplate;
        }
    }
}
