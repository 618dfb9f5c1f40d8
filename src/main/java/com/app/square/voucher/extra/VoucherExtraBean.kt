/*
 * Class without members, and each instance holds no state.
 */
package com.app.square.voucher.extra

class VoucherExtraBean
