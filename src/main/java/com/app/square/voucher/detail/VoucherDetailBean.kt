/*
 * Class with no members, so every instance is stateless.
 */
package com.app.square.voucher.detail

class VoucherDetailBean
