/*
 * Declares Retrofit POST calls for fetching product activity rules and paging contract square
 * deals. Three methods share one page endpoint and differ only in the request class sent as the
 * body.
 */
package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.ResponseListEntity
import com.quatetix.common.entity.square.SquareEntity
import com.quatetix.common.entity.square.req.ProductActivityRuleReq
import com.quatetix.common.entity.square.req.SquareReq
import com.quatetix.common.entity.square.req.SquareReqSearch
import com.quatetix.common.entity.square.req.SquareReqType
import com.quatetix.common.entity.square.supply.ActivityRuleEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 需求方查询广场合约接口
 */
interface ContractSquareApi {
    //获取商品类别活动规则
    @POST("product/rule/getProductActivityRuleList.do")
    fun getProductActivityRuleList(@Body req: ProductActivityRuleReq): Observable<ResponseListEntity<ActivityRuleEntity>>

    /**
     * Plain paging query; because the path matches the two methods below, the server can tell the
     * three apart only by body fields.
     */
    @POST("product/contract/getContractSquareDealPage.do")
    fun getContractSquareDealPage(@Body params: SquareReq): Observable<ResponseEntity<SquareEntity>>
    /**
     * Search variant with the same result type; the search filters travel as SquareReqSearch
     * fields.
     */
    @POST("product/contract/getContractSquareDealPage.do")
    fun searchContractSquareDeal(@Body params: SquareReqSearch): Observable<ResponseEntity<SquareEntity>>
    /**
     * Type-filtered variant of the same page query, sent as a SquareReqType body.
     */
    @POST("product/contract/getContractSquareDealPage.do")
    fun getContractSquareDealPageByType(@Body params: SquareReqType): Observable<ResponseEntity<SquareEntity>>
}
