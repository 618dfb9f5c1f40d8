package app.api2

import com.quatetix.common.entity.HotEntityList
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.SearchProductListEntity
import com.quatetix.common.entity.SearchSupplyListEntity
import com.quatetix.common.entity.TemplateEntity
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.home.BannerEntity
import com.quatetix.common.entity.home.EvaluateListEntity
import com.quatetix.common.entity.home.HomeCategoryEntityList
import com.quatetix.common.entity.home.HomeProductEntityList
import com.quatetix.common.entity.home.PrefectureEntity
import com.quatetix.common.entity.home.ProductCategory
import com.quatetix.common.entity.home.ProductDetailEntity
import com.quatetix.common.entity.home.SecondTypeEntity
import com.quatetix.common.entity.home.ShopEntity
import com.quatetix.common.entity.home.ShopListEntity
import com.quatetix.common.entity.req.ArticleDetailReq
import com.quatetix.common.entity.req.BannerReq
import com.quatetix.common.entity.req.CategoryReq
import com.quatetix.common.entity.req.EvaluateListReq
import com.quatetix.common.entity.req.EvaluateReq
import com.quatetix.common.entity.req.FollowReq
import com.quatetix.common.entity.req.HomeRecommendReq
import com.quatetix.common.entity.req.HotReq
import com.quatetix.common.entity.req.ProductDetailReq
import com.quatetix.common.entity.req.ProductReq
import com.quatetix.common.entity.req.RemoveFollowReq
import com.quatetix.common.entity.req.SearchReq
import com.quatetix.common.entity.req.SecondTypeReq
import com.quatetix.common.entity.req.ShopProductReq
import com.quatetix.common.entity.req.ShopReq
import com.quatetix.common.entity.req.TemplateReq

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 描述：首页接口
 */
interface HomeApi {

    //首页专区和广告位信息
    @POST("product/position/getIndexZoneAndPosition.do")
    fun getIndexZoneAndPosition(): Observable<ResponseEntity<PrefectureEntity>>

    //根据id查询文章
    @POST("system/article/getArticleById.do")
    fun getArticleDetail(@Body req: ArticleDetailReq): Observable<ResponseEntity<ArticleDetailEntity>>

    //根据编码查广告列表
    @POST("system/advertising/getAdvertisingListByCode.do")
    fun getBannerList(@Body req: BannerReq): Observable<ResponseEntity<List<BannerEntity>>>


    //根据编码查看分类
    @POST("product/sort/getProductSortMoreList.do")
    fun getProductCategoryMore(@Body req: CategoryReq): Observable<ResponseEntity<ProductCategory>>


    //查看商品评论列表
    @POST("product/comment/getProductCommentPage.do")
    fun getEvaluateList(@Body req: EvaluateListReq): Observable<ResponseEntity<EvaluateListEntity>>


    //添加订单评论
    @POST("product/comment/addOrderComment.do")
    fun addOrderComment(@Body req: EvaluateReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    //添加供应商关注
    @POST("product/notice/addBusinessNotice.do")
    fun addBusinessNotice(@Body req: FollowReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    //获取首页推荐分页数据
    @POST("product/basic/getProductPage.do")
    fun getHomeProductPage(@Body req: HomeRecommendReq): Observable<ResponseEntity<HomeProductEntityList>>


    //查询标签列表
    @POST("system/base/getLabelList.do")
    fun getLabelList(@Body req: HotReq): Observable<ResponseEntity<HotEntityList>>


    //获取商品详情
    @POST("product/basic/getProductDetail.do")
    fun getProductDetail(@Body req: ProductDetailReq): Observable<ResponseEntity<ProductDetailEntity>>


    //查询商品分页数据
    @POST("product/basic/getProductPage.do")
    fun searchProductPage(@Body req: ProductReq): Observable<ResponseEntity<SearchProductListEntity>>


    //取消关注
    @POST("product/notice/removeBusinessNotice.do")
    fun removeBusinessNotice(@Body req: RemoveFollowReq): Observable<ResponseEntity<ResponseSuccessEntity>>


    //根据名称查询供应商
    @POST("product/business/getBusinessByName.do")
    fun searchBusinessByName(@Body req: SearchReq): Observable<ResponseEntity<SearchSupplyListEntity>>


    //获取二级分类
    @POST("product/basic/getProductPageBySort.do")
    fun getProductPageBySort(@Body req: SecondTypeReq): Observable<ResponseEntity<SecondTypeEntity>>


    //获取供应商商品列表分页数据
    @POST("product/basic/getProductPage.do")
    fun getShopProductPage(@Body req: ShopProductReq): Observable<ResponseEntity<ShopListEntity>>


    //查询供应商详情
    @POST("product/business/getBusinessDetail.do")
    fun getBusinessDetail(@Body req: ShopReq): Observable<ResponseEntity<ShopEntity>>


    //获取运费模板信息
    @POST("product/freight/getFreight.do")
    fun getFreight(@Body req: TemplateReq): Observable<ResponseEntity<TemplateEntity>>


    //查询首页分类
    @POST("product/sort/getHomeProductSortList.do")
    fun getHomeProductSortList(): Observable<ResponseEntity<HomeCategoryEntityList>>


}
