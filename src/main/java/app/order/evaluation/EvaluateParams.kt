/*
 * Mutable holder for the values of an order review form, typed against EvaluateReq through
 * ParamsHelper; text fields start null, numeric fields start at 0 and the product list starts
 * empty.
 */
package app.order.evaluation

import com.quatetix.common.entity.ParamsHelper
import com.quatetix.common.entity.req.EvaluateReq
import com.quatetix.common.entity.req.OrderProductReq

class EvaluateParams : ParamsHelper<EvaluateReq>() {
    //订单编号
    var orderNo: String? = null

    //评论内容
    var content: String? = null

    //评论图片
    var image: String? = null

    //评论视频
    var video: String? = null

    //评论备注
    var remark: String? = null

    //服务星级
    var score: Int = 0;

    var products: ArrayList<OrderProductReq> = ArrayList()

    var star: Int = 0

    //是否匿名
    var anonymous: Int = 0

    //状态
    var status: Int = 0
}
