/*
 * Declares no fields, so every instance is empty and distinct.
 */
package com.quatetix.common.entity.req

class DetailInvoiceReq
