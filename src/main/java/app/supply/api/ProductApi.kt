package app.supply.api

import com.quatetix.common.entity.GoodsPropertyEntity
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.ClassifyEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.AddInventoryReq
import com.quatetix.common.entity.square.req.ReleaseCustomTreatyReq
import com.quatetix.common.entity.square.req.ReleaseTplTreatyReq
import com.quatetix.common.entity.square.supply.AddInventoryEntity
import com.quatetix.common.entity.square.supply.CustomSupplyDetailsEntity
import com.quatetix.common.entity.square.supply.RelevancyListEntity
import com.quatetix.common.entity.square.supply.TplPriceListEntity
import com.quatetix.common.entity.square.supply.TplTreatyDetailsEntity
import com.quatetix.common.entity.square.supply.TreatyManageEntity
import com.quatetix.common.entity.square.supply.TreatyManageReleaseEntity
import com.quatetix.common.entity.square.supply.UnitListEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 货物接口
 */
interface ProductApi {
    /**
     *获取单位列表
     */
    @POST("product/unit/getUnitList.do")
    fun getUnitList(): Observable<ResponseEntity<UnitListEntity>>

    /**
     *批量调整库存
     */
    @POST("product/stock/addAndReduceProductStock.do")
    fun adjustProductStock(@Body params: AddInventoryReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     *修改自定义合约上架商品
     */
    @POST("product/basic/updateProduct.do")
    fun updateProduct(@Body params: ReleaseCustomTreatyReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     *修改合约模板商品
     */
    @POST("product/basic/updateProductTemplateSource.do")
    fun updateProductTemplateSource(@Body params: ReleaseTplTreatyReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     *申请商品审核
     */
    @POST("product/basic/applyProductVerify.do")
    fun applyProductVerify(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     *自定义合约商品上架
     */
    @POST("product/basic/addProduct.do")
    fun addProduct(@Body params: ReleaseCustomTreatyReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     *模板上架商品
     */
    @POST("product/basic/addProductByTemplate.do")
    fun addProductByTemplate(@Body params: ReleaseTplTreatyReq): Observable<ResponseEntity<SimpleEntity>>

    /**
     *获取商品规格属性
     */
    @POST("product/property/getBusinessPropertyList.do")
    fun getBusinessPropertyList(@Body params: RequestBody): Observable<ResponseEntity<GoodsPropertyEntity>>

    /**
     *删除自定义商品列表
     */
    @POST("product/basic/deleteProductSource.do")
    fun deleteProductSource(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     *商品自定义合约管理
     */
    @POST("product/basic/getProductSourcePage.do")
    fun getProductSourcePage(@Body params: RequestBody): Observable<ResponseEntity<TreatyManageEntity>>

    /**
     *商品模板合约
     */
    @POST("product/basic/getProductTemplatePage.do")
    fun getProductTemplatePage(@Body params: RequestBody): Observable<ResponseEntity<RelevancyListEntity>>

    /**
     *合约分类
     */
    @POST("product/sort/getProductSortList.do")
    fun getProductSortList(@Body params: RequestBody): Observable<ResponseEntity<ClassifyEntity>>

    /**
     *商品上下架管理页面
     */
    @POST("product/basic/getProductPage.do")
    fun getProductPage(@Body params: RequestBody): Observable<ResponseEntity<TreatyManageReleaseEntity>>

    /**
     *获取合约模板属性
     */
    @POST("product/basic/getProductTemplatePropertyList.do")
    fun getProductTemplatePropertyList(@Body params: RequestBody): Observable<ResponseEntity<TplPriceListEntity>>

    /**
     *模板合约商品上下架
     */
    @POST("product/basic/publishProduct.do")
    fun publishProduct(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     *获取自定义合约商品详情SKU清单
     */
    @POST("product/basic/getProductSkuInfoList.do")
    fun getProductSkuInfoList(@Body params: RequestBody): Observable<ResponseEntity<AddInventoryEntity>>

    /**
     *获取自定义合约商品详情
     */
    @POST("product/basic/getProductSourceInfo.do")
    fun getProductSourceInfo(@Body params: RequestBody): Observable<ResponseEntity<CustomSupplyDetailsEntity>>

    /**
     *获取模板合约商品详情
     */
    @POST("product/basic/getProductTemplateInfo.do")
    fun getProductTemplateInfo(@Body params: RequestBody): Observable<ResponseEntity<TplTreatyDetailsEntity>>
}
