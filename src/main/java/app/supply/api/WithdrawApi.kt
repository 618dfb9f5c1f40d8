package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.req.WidthdrawOrderDetailReq
import com.quatetix.common.entity.square.supply.RechargeOrderListEntity
import com.quatetix.common.entity.square.supply.WidthdrawOrderDetailEntity
import com.quatetix.common.entity.square.supply.WidthdrawOrderEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 提现相关接口
 */
interface WithdrawApi {

    /**
     * 需求方提现记录详情
     */
    @POST("order/widthdraw/orderDetail.do")
    fun getWidthdrawOrderDetail(@Body req: WidthdrawOrderDetailReq): Observable<ResponseEntity<WidthdrawOrderDetailEntity>>

    // The callers' name of getWidthdrawOrderDetail
    @POST("order/widthdraw/orderDetail.do")
    fun widthdrawOrderDetail(@Body req: WidthdrawOrderDetailReq): Observable<ResponseEntity<WidthdrawOrderDetailEntity>>

    /**
     * 需求方提现清单
     */
    @POST("order/widthdraw/orderList.do")
    fun getWidthdrawOrderList(@Body params: RequestBody): Observable<ResponseEntity<WidthdrawOrderEntity>>

    /**
     * 需求方充值清单
     */
    @POST("order/recharge/orderList.do")
    fun getRechargeOrderList(@Body params: RequestBody): Observable<ResponseEntity<RechargeOrderListEntity>>
}
