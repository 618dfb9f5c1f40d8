package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.supply.RechargeOrderEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 充值相关接口
 */
interface RechargeApi {
    /**
     *创建订单
     */
    @POST("order/recharge/createOrder.do")
    fun createRechargeOrder(@Body params: RequestBody): Observable<ResponseEntity<RechargeOrderEntity>>
}
