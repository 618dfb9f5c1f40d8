package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.service.TaskDetailsEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 进入合约需求方合约接口
 */
interface ContractDealApi {

    /**
     *根据合约id 查询合约订单详情
     */
    @POST("product/contract/getContractDealById.do")
    fun getContractDealById(@Body params: RequestBody): Observable<ResponseEntity<TaskDetailsEntity>>

    /**
     *供应商变更备案
     */
    @POST("product/contract/updateContractDealRecord.do")
    fun updateContractDealRecord(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     *供应商变更备案
     */
    @POST("product/contract/updateContractDealRecord.do")
    fun saveContractDealRecord(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     *供应商删除备案
     */
    @POST("product/contract/deleteContractDealRecord.do")
    fun deleteContractDealRecord(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     *供应商新增备案
     */
    @POST("product/contract/addContractDealRecord.do")
    fun addContractDealRecord(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>
}
