package com.quatetix.common.entity;

import java.util.List;

/**
 * A page of invoices. Kotlin callers read it both as getList() and as .list, so it is a Java class.
 */
public class InvoiceListEntity {
    private List<InvoiceEntity> list;

    public List<InvoiceEntity> getList() {
        return list;
    }
}
