/*
 * Declares the supply-side trading-account HTTP calls for a Retrofit client; each method posts to
 * a relative path and emits the decoded ResponseEntity through an RxJava Observable once
 * subscribed.
 */
package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.req.AccountBalanceReq
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.common.entity.square.supply.SupplyWithdrawEntity
import com.quatetix.common.entity.square.supply.TreatyDetailEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getAccount takes a typed AccountBalanceReq serialized by the client's converter, while
 * withdrawal creation and the record page post a caller-built RequestBody.
 */
interface SupplyAccountApi {
    /**
     * 供货端-交易账户-账户首页
     */
    @POST("order/account/getAccount.do")
    fun getAccount(@Body body: AccountBalanceReq) : Observable<ResponseEntity<AccountBalanceEntity>>


    /**
     * 供货端-交易账户-提现申请
     */
    @POST("order/widthdraw/createOrder.do")
    fun createWithdrawOrder(@Body body: RequestBody): Observable<ResponseEntity<SupplyWithdrawEntity>>

    /**
     * 供货端-交易账户-交易记录列表
     */
    @POST("order/account/getAccountRecordPage.do")
    fun getAccountRecordPage(@Body body: RequestBody): Observable<ResponseEntity<TreatyDetailEntity>>

}
