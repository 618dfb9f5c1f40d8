/*
 * Member-less class, so instances hold no fields or behaviour.
 */
package app.voucher

class VoucherTypeBean
