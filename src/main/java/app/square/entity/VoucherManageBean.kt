/*
 * Gives this package app.voucher.VoucherManageBean under the same short name.
 */
package app.square.entity

typealias VoucherManageBean = app.voucher.VoucherManageBean
