package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.supply.InvoiceApplyDetailsEntity
import com.quatetix.common.entity.square.supply.InvoiceApplyEntity
import com.quatetix.common.entity.square.supply.InvoiceDetailsEntity
import com.quatetix.common.entity.square.supply.InvoiceListEntity
import com.quatetix.common.entity.square.supply.InvoiceRecorListEntity
import com.quatetix.common.entity.square.supply.InvoiceWithdrawDetailsEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *发票相关接口
 */
interface InvoiceApi {

    /**
     * 获取订单发票分页列表
     */
    @POST("order/invoice/getOrderInvoicePage.do")
    fun getOrderInvoicePage(@Body params: RequestBody): Observable<ResponseEntity<InvoiceRecorListEntity>>

    /**
     * 获取发票提现记录详情
     */
    @POST("order/widthdraw/invoiceOrderWithdrawDetail.do")
    fun getInvoiceWithdrawDetail(@Body params: RequestBody): Observable<ResponseEntity<InvoiceWithdrawDetailsEntity>>

    /**
     *获取发票提现记录清单
     */
    @POST("order/widthdraw/invoiceOrderWithdrawList.do")
    fun getInvoiceWithdrawList(@Body params: RequestBody): Observable<ResponseEntity<InvoiceListEntity>>
     /**
     *订单明细信息
     */
     @POST("order/invoice/getOrderInvoiceDetails.do")
     fun getOrderInvoiceDetails(@Body params: RequestBody): Observable<ResponseEntity<InvoiceDetailsEntity>>

    /**
     * 获取发票信息详情
     */
    @POST("member/invoiceOutCash/getInvoiceInfoDetail.do")
    fun getInvoiceInfoDetail(@Body params: RequestBody): Observable<ResponseEntity<InvoiceApplyDetailsEntity>>

    /**
     *商家开具发票
     */
    @POST("order/invoice/createInvoiceByBusiness.do")
    fun createInvoiceByBusiness(@Body params: RequestBody): Observable<ResponseEntity<InvoiceApplyEntity>>
}
