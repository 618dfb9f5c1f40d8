/*
 * Declares an empty class holding no data or logic.
 */
package com.app.square.voucher.detail

class VoucherDetailItem
