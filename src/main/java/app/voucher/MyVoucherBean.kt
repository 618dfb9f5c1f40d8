/*
 * Empty class with no members, so instances hold no data.
 */
package app.voucher

class MyVoucherBean
