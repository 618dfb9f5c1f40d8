/*
 * Declares contract-deal HTTP calls for a Retrofit client. Each method sends one POST to a path
 * resolved against the client's base URL and returns an RxJava Observable of ResponseEntity
 * wrapping a typed payload. Nothing is sent until a caller subscribes. The methods share no state,
 * so they can be called in any order. Methods that take typed requests rely on the client's
 * converter to serialize the argument, while the RequestBody methods post whatever the caller has
 * already encoded.
 */
package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.DisInfoContractReq
import com.quatetix.common.entity.square.req.EditInfoTreatyReq
import com.quatetix.common.entity.square.service.InfosManageEntity
import com.quatetix.common.entity.square.supply.AuditDetailsEntity
import com.quatetix.common.entity.square.supply.InfoTreatyManageEntity
import com.quatetix.common.entity.square.supply.SelectAutoListEntity
import com.quatetix.common.entity.square.supply.TaskDetailsEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Only addContractDeal, updateContractDeal and shelfContractDeal take typed request objects; the
 * rest accept a prebuilt RequestBody, so the caller chooses its content type and field names.
 * Write and status calls decode into SimpleEntity, while detail, list, record and user-selection
 * calls decode into their own entity types. updateDealStatus and updateDealStatusOnly both post to
 * product/contract/updateDealStatus.do, so the request sent depends only on the body passed in,
 * not on which method is called.
 */
interface ContractDealApi2 {

    /**
     * 询盘-询盘合同管理-新增合同
     */
    @POST("product/contract/addContractDealApi.do")
    fun addContractDeal(@Body req: EditInfoTreatyReq):Observable<ResponseEntity<SimpleEntity>>

    /**
     * 询盘-询盘合同管理-修改合同
     */
    @POST("product/contract/updateContractDealApi.do")
    fun updateContractDeal(@Body req: EditInfoTreatyReq):Observable<ResponseEntity<SimpleEntity>>

    /**
     * 询盘-信息发布-任务下架
     */
    @POST("product/contract/shelfContractDeal.do")
    fun shelfContractDeal(@Body req: DisInfoContractReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 询盘-信息发布-更新审核信息
     */
    @POST("product/contract/updateContractDealIsVerify.do")
    fun verifyContractDeal(@Body body:RequestBody):Observable<ResponseEntity<SimpleEntity>>

    /**
     * 询盘-询盘合同管理-合同详情
     */
    @POST("product/contract/getContractDealById.do")
    fun getContractDealById(@Body body:RequestBody):Observable<ResponseEntity<TaskDetailsEntity>>

    /**
     * 询盘-询盘合同管理-记录更新
     */
    @POST("product/contract/updateContractDealRecord.do")
    fun updateContractDealRecord(@Body body:RequestBody):Observable<ResponseEntity<SimpleEntity>>

    /**
     * 询盘-信息发布-任务信息列表 prod-询盘合同列表(PC)
     */
    @POST("product/contract/getContractDealPage.do")
    fun getContractDealPage(@Body body: RequestBody): Observable<ResponseEntity<InfoTreatyManageEntity>>

    /**
     * 采购-询盘合同管理-询盘合同列表
     */
    @POST("product/contract/getConsumerContractDealPage.do")
    fun getConsumerContractDealPage(@Body body: RequestBody): Observable<ResponseEntity<InfosManageEntity>>

    /**
     * 询盘-询盘合同管理-删除
     */
    @POST("product/contract/deleteContractDealApi.do")
    fun deleteContractDeal(@Body body:RequestBody):Observable<ResponseEntity<SimpleEntity>>

    /**
     * 询盘-询盘合同管理-选择用户列表
     */
    @POST("product/basic/getProductSourceListByContract.do")
    fun getProductSourceListByContract(@Body body:RequestBody):Observable<ResponseEntity<SelectAutoListEntity>>

    /**
     * 询盘-询盘合同管理-合同记录保存
     */
    @POST("product/contract/updateDealStatus.do")
    fun updateDealStatus(@Body body:RequestBody):Observable<ResponseEntity<SimpleEntity>>

    /**
     *询盘-询盘合同管理-只更改状态
     */
    @POST("product/contract/updateDealStatus.do")
    fun updateDealStatusOnly(@Body body:RequestBody):Observable<ResponseEntity<SimpleEntity>>

    /**
     *采购-询盘合同管理-记录查询
     */
    @POST("product/contract/getContractDealRecordById.do")
    fun getContractDealRecordById(@Body body:RequestBody):Observable<ResponseEntity<AuditDetailsEntity>>
}
