package app.enums

/**
 * 订单退货等状态
 */
enum class OrderStatus(var code: Int) {

    //  全部
    ORDER_ALL(0),

    //  待付款
    ORDER_WAIT_PAY(1),

    //  待发货
    ORDER_WAIT_SEND(2),

    //  待确认
    ORDER_WAIT_SURE(3),

    //  待评价
    ORDER_WAIT_EVALUATE(4),

    //  售后中
    ORDER_WAIT_AFTER_SALE(5)

}
