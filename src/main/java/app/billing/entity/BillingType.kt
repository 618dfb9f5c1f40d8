package app.billing.entity

/**
 * Each code equals the constant's declaration position, 0 to 3.
 */
enum class BillingType(var code: Int) {
    RECHARGE(0),//充值记录
    RECHARGE_LIST(1),//充值列表
    CONSUME(2),//消费记录
    CONSUME_LIST(3),//消费列表记录
}
