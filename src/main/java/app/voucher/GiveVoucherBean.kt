package app.voucher

/**
 * 赠送代金卷
 */
data class GiveVoucherBean(
        //赠送原因
        var giveReasons: String
)
