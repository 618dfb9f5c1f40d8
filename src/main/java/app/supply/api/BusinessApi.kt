package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.MaterialSettingReq
import com.quatetix.common.entity.square.supply.IndustryListEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 创建企业
 */
interface BusinessApi {
    /**
     * 获取行业列表
     */
    @POST("system/industry/getIndustryList.do")
    fun getIndustryList(): Observable<ResponseEntity<IndustryListEntity>>

    /**
     * 修改供应商接口
     */
    @POST("product/business/updateBusiness.do")
    fun updateBusiness(@Body params: MaterialSettingReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 创建供应商接口
     */
    @POST("product/business/addBusiness.do")
    fun addBusiness(@Body params: MaterialSettingReq): Observable<ResponseEntity<SimpleEntity>>
}
