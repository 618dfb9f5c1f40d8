/*
 * Declares Retrofit endpoints for uploads, articles, pickup addresses, cart product properties,
 * recharge orders, share parameters and IDs. Retrofit generates the implementation, resolves each
 * relative path against its base URL and converts request bodies and responses with its configured
 * converters. Most calls return an RxJava Observable of ResponseEntity, but downloadFile returns a
 * Call and takes its URL at call time instead of a fixed path. The later methods post to the same
 * paths as earlier ones under other names. In getList, Retrofit splits the @Headers entry
 * "header:test" at the colon, sending a header named header with value test.
 */
package app.api2

import android.util.ArrayMap

import app.api.HeaderKeys

import com.quatetix.common.entity.IdEntity
import com.quatetix.common.entity.ListEntity
import com.quatetix.common.entity.RechargeEntity
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.RechargerEntity
import com.quatetix.common.entity.ShareEntity
import com.quatetix.common.entity.home.ArticleEntity
import com.quatetix.common.entity.home.PickupListEntity
import com.quatetix.common.entity.home.PropertyEntity
import com.quatetix.common.entity.req.ArticleReq
import com.quatetix.common.entity.req.PickUpReq
import com.quatetix.common.entity.req.PropertyReq
import com.quatetix.common.entity.req.RechargeDetailReq
import com.quatetix.common.entity.req.RechargeReq
import com.quatetix.common.entity.req.ShareReq

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * 描述：配置接口
 */
interface ConfigApi {

    //通用/批量文件上传接口
    @Multipart
    @POST("fastdfs/file/uploadFiles.do")
    fun multiUpload(@PartMap params: ArrayMap<String, RequestBody>): Observable<ResponseEntity<List<String>>>


    //根据编码查找文章列表
    @POST("system/article/getListByCode.do")
    fun article(@Body obj: ArticleReq): Observable<ResponseEntity<List<ArticleEntity>>>


    //获取自提地址信息
    @POST("product/address/getBusinessSelfOperatedAddressList.do")
    fun pickupAddress(@Body obj: PickUpReq): Observable<ResponseEntity<PickupListEntity>>


    //获取购物车商品属性信息
    @POST("product/basic/getCartProductProperty.do")
    fun productProperty(@Body obj: PropertyReq): Observable<ResponseEntity<PropertyEntity>>


    //创建充值订单
    @POST("order/recharge/createOrder.do")
    fun recharge(@Body obj: RechargeReq): Observable<ResponseEntity<RechargeEntity>>

    //获取分享参数
    @POST("system/shareLink/getShareParam.do")
    fun share(@Body obj: ShareReq): Observable<ResponseEntity<ShareEntity>>


    //单个文件上传
    @Multipart
    @POST("fastdfs/file/uploadFile.do")
    fun singleUpload(@Part media: MultipartBody.Part): Observable<ResponseEntity<String>>

    //下载文件
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>


    //分页获取列表
    @GET("front/businessProduct/quantum/{page}/{size}")
    @Headers(HeaderKeys.HEADER_TEST)
    fun getList(
        @Path("page") page: Int,
        @Path("size") size:Int,
        @Query("productClassId") productClassId: String = "928"
        ): Observable<ResponseEntity<ListEntity>>

    // The names the callers give the calls above (CommonApi is this interface)
    @Multipart
    @POST("fastdfs/file/uploadFiles.do")
    fun uploadFiles(@PartMap params: ArrayMap<String, RequestBody>): Observable<ResponseEntity<List<String>>>

    /**
     * Posts to the same path as singleUpload; the part must carry its own form name, and the
     * response data is one String.
     */
    @Multipart
    @POST("fastdfs/file/uploadFile.do")
    fun uploadFile(@Part media: MultipartBody.Part): Observable<ResponseEntity<String>>

    /**
     * Posts to the same path as article, sending the ArticleReq as the converted JSON body.
     */
    @POST("system/article/getListByCode.do")
    fun getArticleList(@Body obj: ArticleReq): Observable<ResponseEntity<List<ArticleEntity>>>

    /**
     * Posts to the same path as pickupAddress, with the same request and response types.
     */
    @POST("product/address/getBusinessSelfOperatedAddressList.do")
    fun getPickupAddressList(@Body obj: PickUpReq): Observable<ResponseEntity<PickupListEntity>>

    /**
     * Posts to the same path as productProperty, with the same request and response types.
     */
    @POST("product/basic/getCartProductProperty.do")
    fun getCartProductProperty(@Body obj: PropertyReq): Observable<ResponseEntity<PropertyEntity>>

    /**
     * Posts to the same path as recharge and returns a RechargeEntity for the created order.
     */
    @POST("order/recharge/createOrder.do")
    fun createRechargeOrder(@Body obj: RechargeReq): Observable<ResponseEntity<RechargeEntity>>

    /**
     * Posts to the same path as share, with the same request and response types.
     */
    @POST("system/shareLink/getShareParam.do")
    fun getShareParam(@Body obj: ShareReq): Observable<ResponseEntity<ShareEntity>>

    @POST("util/getId.do")
    fun getId(): Observable<ResponseEntity<IdEntity>>

    /**
     * Returns RechargerEntity, a different type from the RechargeEntity that createRechargeOrder
     * returns.
     */
    @POST("order/recharge/orderDetail.do")
    fun getRechargeOrderDetail(@Body req: RechargeDetailReq): Observable<ResponseEntity<RechargerEntity>>

}
