/*
 * Wraps the list of TradingRecordBean entries in transactionList; it is null until set, and the
 * setter keeps the given list.
 */
package com.quatetix.common.entity.wallet;

import java.util.List;

public class TradingRecordRes {


    public List<TradingRecordBean> transactionList;

    public List<TradingRecordBean> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<TradingRecordBean> transactionList) {
        this.transactionList = transactionList;
    }
}
