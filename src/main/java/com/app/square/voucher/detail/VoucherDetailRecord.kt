/*
 * Empty class with no fields, so instances carry nothing.
 */
package com.app.square.voucher.detail

class VoucherDetailRecord
