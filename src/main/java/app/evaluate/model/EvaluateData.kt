/*
 * Holds one order evaluation as mutable nullable string fields plus an integer status.
 */
package app.evaluate.model

class EvaluateData {

    var orderId // 订单id
            : String? = null
    var userName // 用户名
            : String? = null
    var token // 令牌
            : String? = null
    var score // 评分
            : String? = null
    var comment // 用户评价
            : String? = null
    var title // 标题
            : String? = null
    var imageUrl // 图片地址
            : String? = null
    var shopName // 店铺名称
            : String? = null
    /**
     * Status starts at 1 on every new instance.
     */
    var status
            = 1
}
