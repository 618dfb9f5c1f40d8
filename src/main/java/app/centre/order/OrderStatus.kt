package app.centre.order

/**
 * Compare statuses by code, not ordinal, because CREDIT_ORDER has ordinal 6 but code 7.
 */
internal enum class OrderStatus(var code: Int) {
    WAIT_PAY(0), //待下单
    WAIT_SEND(1),//待发货
    WAIT_SURE(2),//待确认
    WAIT_EVALUATE(3),//待评价
    WAIT_AFTER_SERVICE(4),//待售后
    WAIT_STORE(5),//待提货
    CREDIT_ORDER(7); //赊销
}
