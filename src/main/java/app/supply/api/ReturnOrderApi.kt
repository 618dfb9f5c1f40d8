package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.AddressDetailsEntity
import com.quatetix.common.entity.square.supply.BusReturnListRes
import com.quatetix.common.entity.square.supply.OrderDetailEntity
import com.quatetix.common.entity.square.supply.OrderManageEntity
import com.quatetix.common.entity.square.supply.OrderRefundEntity
import com.quatetix.common.entity.square.supply.ReturnAddressEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 供应订单及退货相关接口
 */
interface ReturnOrderApi {

    /**
     * 提交退货处理
     */
    @POST("order/return/commitProcess.do")
    fun commitProcess(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 供应退货退款申请列表
     */
    @POST("order/supply/getBusReturnApplyList.do")
    fun getBusReturnApplyList(@Body params: RequestBody): Observable<ResponseEntity<BusReturnListRes>>

    /**
     * 通过退货地址id获取详情
     */
    @POST("product/address/getBusinessReturnAddressById.do")
    fun getBusinessReturnAddressById(@Body params: RequestBody): Observable<ResponseEntity<AddressDetailsEntity>>

    /**
     * 修改发票
     */
    @POST("order/invoice/updateInvoice.do")
    fun updateInvoice(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 修改自营地址接口
     */
    @POST("product/address/updateBusinessSelfOperatedAddress.do")
    fun updateSelfOperatedAddress(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 供应订单清单
     */
    @POST("order/supply/orderList.do")
    fun getOrderList(@Body params: RequestBody): Observable<ResponseEntity<OrderManageEntity>>

    /**
     * 退货地址添加
     */
    @POST("product/address/addBusinessReturnAddress.do")
    fun addBusinessReturnAddress(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 修改供应退货地址接口
     */
    @POST("product/address/updateBusinessReturnAddress.do")
    fun updateBusinessReturnAddress(@Body params: RequestBody): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 添加供应退货地址
     */
    @POST("product/address/addBusinessReturnAddress.do")
    fun addBusinessReturnAddressWithResult(@Body params: RequestBody): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 供应退货地址列表
     */
    @POST("product/address/getBusinessReturnAddressPage.do")
    fun getBusinessReturnAddressPage(@Body params: RequestBody): Observable<ResponseEntity<ReturnAddressEntity>>

    /**
     * 删除供应商退货地址接口
     */
    @POST("product/address/deleteBusinessReturnAddress.do")
    fun deleteBusinessReturnAddress(@Body params: RequestBody): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 供应订单 -> 对应的退货申请
     */
    @POST("order/supply/getOrderSupplyReturnItem.do")
    fun getOrderRefundItem(@Body params: RequestBody): Observable<ResponseEntity<OrderRefundEntity>>

    /**
     * 供应订单详情
     */
    @POST("order/supply/orderDetail.do")
    fun getOrderDetail(@Body params: RequestBody): Observable<ResponseEntity<OrderDetailEntity>>

    /**
     * 供应订单发货
     */
    @POST("order/supply/orderDeliverGoods.do")
    fun deliverOrderGoods(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>
}
