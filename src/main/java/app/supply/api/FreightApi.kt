package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.FreightTplReq
import com.quatetix.common.entity.square.supply.ExpressCompanyEntity
import com.quatetix.common.entity.square.supply.FreightManageListEntity
import com.quatetix.common.entity.square.supply.FreightTplEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 供应管理-->运费模板接口
 */
interface FreightApi {
    /**
     * 获取物流公司列表
     */
    @POST("system/logisticsCompany/getLogisticsCompanyList.do")
    fun getExpressCompanyList(): Observable<ResponseEntity<ExpressCompanyEntity>>

    /**
     * 保存运费模板
     */
    @POST("product/freight/addFreightTemplate.do")
    fun addFreightTemplate(@Body params: FreightTplReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 获取运费模板详情
     */
    @POST("product/freight/getFreightTemplateDetailById.do")
    fun getFreightTemplateDetail(@Body params: RequestBody): Observable<ResponseEntity<FreightTplEntity>>

    /**
     * 修改运费模板
     */
    @POST("product/freight/updateFreightTemplate.do")
    fun updateFreightTemplate(@Body params: FreightTplReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 设置为默认模板
     */
    @POST("product/freight/updateIsDefault.do")
    fun updateIsDefault(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 获取运费列表
     */
    @POST("product/freight/getFreightTemplatePage.do")
    fun getFreightTemplatePage(@Body params: RequestBody): Observable<ResponseEntity<FreightManageListEntity>>

    /**
     * 更改运费模板状态
     */
    @POST("product/freight/updateStatus.do")
    fun updateStatus(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 删除运费模板
     */
    @POST("product/freight/deleteFreightTemplate.do")
    fun deleteFreightTemplate(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

}
