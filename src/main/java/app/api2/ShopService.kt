/*
 * Declares the HTTP endpoints the app calls for cart, orders, payment, product pages, the health
 * zone, warehouse entries, subsidies, ports and reports, as a Retrofit interface that Retrofit
 * implements at runtime. Every method but one is a POST: any request object is serialized as the
 * body by the converter the Retrofit instance is built with, and the reply is decoded into
 * ResponseEntity or ResponseListEntity, except for the Excel download. The interface holds no
 * state and needs no call order. Each returned Observable is cold, so no request goes out until
 * subscription, and every new subscription, including a retry, issues the call again.
 */
package app.api2

import com.quatetix.common.entity.OrderListEntity
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.ResponseListEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.req.ActivePositionListReq
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.CountDownProductReq
import com.quatetix.common.entity.req.DoOrderPayReq
import com.quatetix.common.entity.req.FreightPriceReq
import com.quatetix.common.entity.req.FreightTempReq
import com.quatetix.common.entity.req.GetProductPageBySortIdReq
import com.quatetix.common.entity.req.HotLabReq
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.entity.req.NewBookingProductReq
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.req.PaymentReq
import com.quatetix.common.entity.req.PreSellProductsReq
import com.quatetix.common.entity.req.PropertyReq
import com.quatetix.common.entity.req.ResetAddressReq
import com.quatetix.common.entity.req.ResetFreightTempReq
import com.quatetix.common.entity.req.ResetSelfAddressReq
import com.quatetix.common.entity.req.SearchPositionProductReq
import com.quatetix.common.entity.req.SearchProductReq
import com.quatetix.common.entity.req.SearchSortProductReq
import com.quatetix.common.entity.req.ZoneInfoReq
import com.quatetix.common.entity.shopcart.ProductSortEntity
import com.quatetix.common.entity.shopcart.quantum.ConsumptionRecordEntity
import com.quatetix.common.entity.shopcart.quantum.ImplantOrderInfoEntity
import com.quatetix.common.entity.shopcart.quantum.LevelConfigDTOListBean
import com.quatetix.common.entity.shopcart.quantum.SeniorGetRecordBean
import com.quatetix.common.entity.shopcart.quantum.SeniorReceiveProductListEntity
import com.quatetix.common.entity.shopcart.req.AddByProductListReq
import com.quatetix.common.entity.shopcart.req.AddHealthAddressReq
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.entity.shopcart.req.ArticleIdsReq
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.req.BusDepMemberDetailReq
import com.quatetix.common.entity.shopcart.req.BusDepMemberListReq
import com.quatetix.common.entity.shopcart.req.BusDepTotalReq
import com.quatetix.common.entity.shopcart.req.CartChangeGroupCheckStateReq
import com.quatetix.common.entity.shopcart.req.CartCheckAllReq
import com.quatetix.common.entity.shopcart.req.CartDeleteReq
import com.quatetix.common.entity.shopcart.req.CartListReq
import com.quatetix.common.entity.shopcart.req.CartProductNumReq
import com.quatetix.common.entity.shopcart.req.CartProductPropertyReq
import com.quatetix.common.entity.shopcart.req.CartUpdateShipmentAddressReq
import com.quatetix.common.entity.shopcart.req.ChangeWarehouseInfoReq
import com.quatetix.common.entity.shopcart.req.ConfirmAgentReq
import com.quatetix.common.entity.shopcart.req.CreateCashOrderReq
import com.quatetix.common.entity.shopcart.req.CreditGetGiftReq
import com.quatetix.common.entity.shopcart.req.EnergyMonthReq
import com.quatetix.common.entity.shopcart.req.EnergyMothDetailReq
import com.quatetix.common.entity.shopcart.req.EntryHealthOrderReq
import com.quatetix.common.entity.shopcart.req.GetEnergyReq
import com.quatetix.common.entity.shopcart.req.GetSubsidyReq
import com.quatetix.common.entity.shopcart.req.GiveTicketReq
import com.quatetix.common.entity.shopcart.req.GroupIncomesReq
import com.quatetix.common.entity.shopcart.req.HealthAccountListReq
import com.quatetix.common.entity.shopcart.req.HealthAgentListReq
import com.quatetix.common.entity.shopcart.req.HealthAgentOrderReq
import com.quatetix.common.entity.shopcart.req.HealthMemberIncomesReq
import com.quatetix.common.entity.shopcart.req.HealthOrderProductReq
import com.quatetix.common.entity.shopcart.req.HealthOrderZoneReq
import com.quatetix.common.entity.shopcart.req.HealthOrdersReq
import com.quatetix.common.entity.shopcart.req.HealthZoneReq
import com.quatetix.common.entity.shopcart.req.ImplantSelfOrderReq
import com.quatetix.common.entity.shopcart.req.InvoiceContentReq
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.req.OrderIdReq
import com.quatetix.common.entity.shopcart.req.OrderNoReq
import com.quatetix.common.entity.shopcart.req.ParentIdReq
import com.quatetix.common.entity.shopcart.req.PortListReq
import com.quatetix.common.entity.shopcart.req.QueryReceiveProductReq
import com.quatetix.common.entity.shopcart.req.QueryWarehouseIdReq
import com.quatetix.common.entity.shopcart.req.QueryWarehouseMemberListReq
import com.quatetix.common.entity.shopcart.req.QueryWarehouseRecordReq
import com.quatetix.common.entity.shopcart.req.ResetProductPropertyReq
import com.quatetix.common.entity.shopcart.req.SelfAddressListReq
import com.quatetix.common.entity.shopcart.req.SelfProductListReq
import com.quatetix.common.entity.shopcart.req.SignatureReq
import com.quatetix.common.entity.shopcart.req.SubjectReq
import com.quatetix.common.entity.shopcart.req.SubsidyMonthReq
import com.quatetix.common.entity.shopcart.req.SubsidyMothDetailReq
import com.quatetix.common.entity.shopcart.req.TitleReq
import com.quatetix.common.entity.shopcart.req.WarehouseMemberListReq
import com.quatetix.common.entity.shopcart.res.ActivePositionRes
import com.quatetix.common.entity.shopcart.res.AgentOrderDetailRes
import com.quatetix.common.entity.shopcart.res.BusDepIncomesLogRes
import com.quatetix.common.entity.shopcart.res.BusDepMemberDetailRes
import com.quatetix.common.entity.shopcart.res.BusDepMemberListRes
import com.quatetix.common.entity.shopcart.res.BusDepTakesRes
import com.quatetix.common.entity.shopcart.res.BusDepTotalEntity
import com.quatetix.common.entity.shopcart.res.BusinessPortListRes
import com.quatetix.common.entity.shopcart.res.CartNumEntity
import com.quatetix.common.entity.shopcart.res.ChangeCartSelfAddressRes
import com.quatetix.common.entity.shopcart.res.ChangeGroupResEntity
import com.quatetix.common.entity.shopcart.res.ClusterPortInfoEntity
import com.quatetix.common.entity.shopcart.res.ClusterPortListRes
import com.quatetix.common.entity.shopcart.res.ConfirmOrderEntity
import com.quatetix.common.entity.shopcart.res.ConsumerPortRes
import com.quatetix.common.entity.shopcart.res.CreateCashOrderRes
import com.quatetix.common.entity.shopcart.res.EnergyMonthDetailRes
import com.quatetix.common.entity.shopcart.res.EnergyMonthRes
import com.quatetix.common.entity.shopcart.res.FreightTempRes
import com.quatetix.common.entity.shopcart.res.GiftStartMonthEntity
import com.quatetix.common.entity.shopcart.res.GiveTicketRes
import com.quatetix.common.entity.shopcart.res.HealthAccountInfo
import com.quatetix.common.entity.shopcart.res.HealthAccountRes
import com.quatetix.common.entity.shopcart.res.HealthAgentListRes
import com.quatetix.common.entity.shopcart.res.HealthManageIncomesRes
import com.quatetix.common.entity.shopcart.res.HealthManageReleaseRes
import com.quatetix.common.entity.shopcart.res.HealthMenuRes
import com.quatetix.common.entity.shopcart.res.HealthOrderZoneMainRes
import com.quatetix.common.entity.shopcart.res.HealthZoneRes
import com.quatetix.common.entity.shopcart.res.HotLabRes
import com.quatetix.common.entity.shopcart.res.ImplantationPropertyRes
import com.quatetix.common.entity.shopcart.res.OrderPayInfoEntity
import com.quatetix.common.entity.shopcart.res.OrderPayResEntity
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyRes
import com.quatetix.common.entity.shopcart.res.PaymentRes
import com.quatetix.common.entity.shopcart.res.ProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.entity.shopcart.res.QueryTicketEntity
import com.quatetix.common.entity.shopcart.res.SelfAddressListRes
import com.quatetix.common.entity.shopcart.res.SeniorTipEntity
import com.quatetix.common.entity.shopcart.res.ServerAgreementEntity
import com.quatetix.common.entity.shopcart.res.ShopCartEntity
import com.quatetix.common.entity.shopcart.res.SignContractEntity
import com.quatetix.common.entity.shopcart.res.SortListApiDTO
import com.quatetix.common.entity.shopcart.res.SubsidyMonthDetailRes
import com.quatetix.common.entity.shopcart.res.SubsidyMonthRes
import com.quatetix.common.entity.shopcart.res.WareHouseInfoEntity
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import com.quatetix.common.entity.shopcart.res.WarehouseMemberListRes
import com.quatetix.common.entity.shopcart.res.WarehouseRecordListRes
import com.quatetix.common.entity.shopcart.res.ZoneInfoEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

import okhttp3.ResponseBody

/**
 * Each method is bound to a path relative to the configured base URL, and its return type is Observable of
 * the decoded response. Some paths are bound by more than one method with different request types:
 * getTopArticleByCode, getProductPage and getProductSkuPageByPosition are each used three times. A
 * change to one of those paths has to be made in every method that names it.
 */
interface ShopService {

    /**
     * Takes no parameter, so Retrofit sends this POST with an empty body and the caller cannot
     * narrow the result; any selection the reply reflects is decided outside this call.
     * ImplantationPropertyRes is the payload of no other method here, so a change to it affects
     * only this endpoint.
     */
    @POST("warehouse/implant/queryCategoryList.do")
    fun getCategoryList(): Observable<ResponseEntity<ImplantationPropertyRes>>

    /**
     * 获取活动位置列表
     */
    @POST("product/position/getProductPositionList.do")
    fun getActivePositionList(@Body req: ActivePositionListReq): Observable<ResponseEntity<ActivePositionRes?>>

    /**
     * 订单确认界面
     */
    @POST("order/consume/prepareOrder.do")
    fun prepareOrder(@Body req: ConfimOrderReq): Observable<ResponseEntity<ConfirmOrderEntity>>

    /**
     * 获取倒计时商品列表
     */
    @POST("product/basic/getProductSkuPageByPosition.do")
    fun getCountDownProductSkuPage(@Body req: CountDownProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 发起订单支付
     */
    @POST("order/pay/payRequestSuper.do")
    fun requestOrderPay(@Body req: DoOrderPayReq): Observable<ResponseEntity<OrderPayResEntity>>

    /**
     * 获取运费详情
     */
    @POST("product/freight/getFreightTemplateFreightPage.do")
    fun getFreightPriceList(@Body req: FreightPriceReq):Observable<ResponseEntity<FreightTempRes>>

    /**
     * 运费模板
     */
    @POST("product/freight/getFreightTemplatePage.do")
    fun getFreightTemplatePage(@Body req: FreightTempReq): Observable<ResponseEntity<FreightTempRes>>

    /**
     * 获取分类下的商品
     */
    @POST("product/basic/getProductPageBySortId.do")
    fun getProductPageBySortId(@Body req: GetProductPageBySortIdReq): Observable<ResponseEntity<ProductRes>>


    /**
     * 获取热门标签
     */
    @POST("system/base/getLabelList.do")
    fun getHotLabList(@Body req: HotLabReq): Observable<ResponseEntity<HotLabRes>>

    /**
     * 添加到购物车
     */
    @POST("order/cart/addProduct.do")
    fun addLocalCartProduct(@Body req: LocalCartReq): Observable<ResponseEntity<CartNumEntity>>

    /**
     * 新人预约商品
     */
    @POST("product/basic/getProductSkuPageByPosition.do")
    fun getNewBookingProductPage(@Body req: NewBookingProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 获取支付信息
     */
    @POST("order/pay/payInfo.do")
    fun getOrderPayInfo(@Body req: OrderPayInfoReq): Observable<ResponseEntity<OrderPayInfoEntity>>

    /**
     * 下单
     */
    @POST("order/consume/createOrder.do")
    fun createOrder(@Body req: PaymentReq): Observable<ResponseEntity<PaymentRes>>

    /**
     * 预售商品
     */
    @POST("product/basic/getProductPage.do")
    fun getPreSellProductPage(@Body req: PreSellProductsReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 商品属性
     */
    @POST("zone/health/getHealthyProductSkuPropertyList.do")
    fun getProductPropertyList(@Body req: PropertyReq): Observable<ResponseEntity<OrderProductPropertyRes>>

    /**
     * 修改地址
     */
    @POST("order/consume/resetAddress.do")
    fun resetAddress(@Body req: ResetAddressReq): Observable<ResponseEntity<ConfirmOrderEntity>>

    /**
     * 重置运费模板
     */
    @POST("order/consume/resetFreightTemplate.do")
    fun resetFreightTemplate(@Body req: ResetFreightTempReq): Observable<ResponseEntity<ConfirmOrderEntity>>

    /**
     * 上传自提地址
     */
    @POST("order/consume/resetBusinessAddress.do")
    fun resetSelfAddress(@Body req: ResetSelfAddressReq): Observable<ResponseEntity<ConfirmOrderEntity>>

    /**
     * 获取健康专区活动位置商品
     */
    @POST("zone/health/getHealthyProductSkuPageByPosition.do")
    fun searchPositionProductPage(@Body req: SearchPositionProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 获取搜索商品
     */
    @POST("product/basic/getProductPage.do")
    fun searchProductPage(@Body req: SearchProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 按分类搜索商品
     */
    @POST("product/basic/getProductPage.do")
    fun searchSortProductPage(@Body req: SearchSortProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 获取专区详情
     */
    @POST("product/zone/getZoneDetail.do")
    fun getZoneDetail(@Body req: ZoneInfoReq): Observable<ResponseEntity<ZoneInfoEntity>>

    /**
     * 加入购物车
     */
    @POST("order/cart/addByProductList.do")
    fun addByProductList(@Body req: AddByProductListReq): Observable<ResponseEntity<ShopCartEntity>>

    /**
     * 修改收货地址
     */
    @POST("member/address/updateMemberAddress.do")
    fun updateMemberAddress(@Body req: AddHealthAddressReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取文章信息
     */
    @POST("system/article/getTopArticleByCode.do")
    fun getArticleDetail(@Body req: ArticleDetailReq): Observable<ResponseEntity<ArticleDetailEntity>>

    /**
     * 获取服务协议
     */
    @POST("system/article/getListByIds.do")
    fun getArticleListByIds(@Body req: ArticleIdsReq): Observable<ResponseEntity<List<ServerAgreementEntity>>>

    /**
     * 获取高级会员起始日期
     */
    @POST("warehouse/repay/receiveTime.do")
    fun getReceiveTime(@Body req: AuroraCodeReq): Observable<ResponseEntity<GiftStartMonthEntity>>

    /**
     * Starts a run of report/base group-report calls. Each of these three takes its own request
     * type and decodes its own response type, so their request classes are not interchangeable
     * even though the paths differ only in the last segment, and passing the wrong one does not
     * compile.
     */
    @POST("report/base/getGroupMemberDetails.do")
    fun getGroupMemberDetails(@Body req: BusDepMemberDetailReq): Observable<ResponseEntity<BusDepMemberDetailRes>>

    /**
     * Returns BusDepMemberListRes for BusDepMemberListReq, while getGroupMemberDetails returns
     * BusDepMemberDetailRes for BusDepMemberDetailReq. The list and detail types are separate
     * classes, so a field added to one is not decoded by the other.
     */
    @POST("report/base/getGroupMemberSums.do")
    fun getGroupMemberSums(@Body req: BusDepMemberListReq): Observable<ResponseEntity<BusDepMemberListRes>>

    /**
     * Decodes BusDepTotalEntity, an Entity class rather than one of the Res types of the
     * neighbouring group reports. The payload is declared non-null, so Kotlin will not force a
     * null check on it, though what an absent payload becomes is up to the converter.
     */
    @POST("report/base/getGroupSumSale.do")
    fun getGroupSumSale(@Body req: BusDepTotalReq): Observable<ResponseEntity<BusDepTotalEntity>>

    /**
     * 勾选购物车
     */
    @POST("order/cart/updatePickStatus.do")
    fun updateCartPickStatus(@Body req: CartChangeGroupCheckStateReq): Observable<ResponseEntity<ChangeGroupResEntity>>

    /**
     * 全选购物车
     */
    @POST("order/cart/updateAllPickStatus.do")
    fun updateCartAllPickStatus(@Body req: CartCheckAllReq): Observable<ResponseEntity<ShopCartEntity>>

    /**
     * 删除商品
     */
    @POST("order/cart/deleteProduct.do")
    fun deleteCartProduct(@Body req: CartDeleteReq): Observable<ResponseEntity<ShopCartEntity>>

    /**
     * 获取购物车列表
     */
    @POST("order/cart/queryProduct.do")
    fun queryCartProduct(@Body req: CartListReq): Observable<ResponseEntity<ShopCartEntity>>

    /**
     * 修改商品数量
     */
    @POST("order/cart/updateProductNum.do")
    fun updateCartProductNum(@Body req: CartProductNumReq): Observable<ResponseEntity<ChangeGroupResEntity>>

    /**
     * 获取购物车商品属性
     */
    @POST("product/basic/getCartProductProperty.do")
    fun getCartProductProperty(@Body req: CartProductPropertyReq): Observable<ResponseEntity<ProductPropertyEntity>>

    /**
     * 修改商品自提地址
     */
    @POST("order/cart/updateShipmentAddress.do")
    fun updateCartShipmentAddress(@Body req: CartUpdateShipmentAddressReq): Observable<ResponseEntity<ChangeCartSelfAddressRes>>

    /**
     * 切换仓库
     */
    @POST("warehouse/implant/updateWarehouse.do")
    fun updateWarehouse(@Body req: ChangeWarehouseInfoReq):Observable<ResponseEntity<Any>>

    /**
     * 确认代理商
     */
    @POST("report/base/confirmAgent.do")
    fun confirmAgent(@Body req: ConfirmAgentReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 创建购买商品单
     */
    @POST("order/cash/createCashOrder.do")
    fun createCashOrder(@Body req: CreateCashOrderReq): Observable<ResponseEntity<CreateCashOrderRes>>

    /**
     * 信用专区领取赠品
     */
    @POST("zone/credit/receiveGift.do")
    fun receiveCreditGift(@Body req: CreditGetGiftReq): Observable<ResponseEntity<ConfirmOrderEntity>>

    /**
     * 获取能量月度列表
     */
    @POST("report/energy/getEnergyMonthList.do")
    fun getEnergyMonthList(@Body req: EnergyMonthReq): Observable<ResponseEntity<EnergyMonthRes>>

    /**
     * This path is separate from getEnergyMonthList, with its own request and response types.
     */
    @POST("report/energy/getEnergyMonthPageList.do")
    fun getEnergyMonthPageList(@Body req: EnergyMothDetailReq): Observable<ResponseEntity<EnergyMonthDetailRes>>

    /**
     * 填写安置
     */
    @POST("warehouse/implant/insertMemberCardOrder.do")
    fun insertMemberCardOrder(@Body req: EntryHealthOrderReq): Observable<ResponseEntity<Any>>

    /**
     * 领取能量赠品
     */
    @POST("zone/health/receiveEnergyProduct.do")
    fun receiveEnergyProduct(@Body req: GetEnergyReq): Observable<ResponseEntity<ConfirmOrderEntity>>

    /**
     * 领取补贴
     */
    @POST("zone/health/receiveReplenish.do")
    fun receiveReplenish(@Body req: GetSubsidyReq): Observable<ResponseEntity<Any>>

    /**
     * 赠送体验券
     */
    @POST("zone/health/giveTicket.do")
    fun giveTicket(@Body req: GiveTicketReq): Observable<ResponseEntity<GiveTicketRes?>>

    /**
     * Shares GroupIncomesReq with getGroupIncomes; the two differ only in path and in decoded
     * type, BusDepTakesRes here against BusDepIncomesLogRes there. A field added to
     * GroupIncomesReq is therefore sent to both endpoints.
     */
    @POST("report/base/getGroupTakes.do")
    fun getGroupTakes(@Body req: GroupIncomesReq): Observable<ResponseEntity<BusDepTakesRes>>

    /**
     * Posts to the health zone rather than to report/base and decodes HealthAccountRes. It is
     * separate from queryUser, which takes MemberNoReq and yields a nullable HealthAccountInfo, so
     * account lists and single-account lookups use different request and response classes.
     */
    @POST("zone/health/healthAccountList.do")
    fun getHealthAccountList(@Body req: HealthAccountListReq): Observable<ResponseEntity<HealthAccountRes>>

    /**
     * 获取服务商下级代理商列表
     */
    @POST("report/base/getMemberByReferrerList.do")
    fun getMemberByReferrerList(@Body req: HealthAgentListReq): Observable<ResponseEntity<HealthAgentListRes>>

    /**
     * Takes HealthAgentOrderReq and decodes AgentOrderDetailRes, while getMemberByReferrerList
     * takes HealthAgentListReq, so the agent list and the agent order detail under report/base
     * each need their own request object.
     */
    @POST("report/base/queryAgentOrder.do")
    fun queryAgentOrder(@Body req: HealthAgentOrderReq): Observable<ResponseEntity<AgentOrderDetailRes>>

    /**
     * Shares HealthMemberIncomesReq with getMemberIncomes; only the path and the response class
     * differ, HealthManageReleaseRes here against HealthManageIncomesRes there. Both post the same
     * serialized fields, so the request class is their shared contract and a change to it reaches
     * both endpoints.
     */
    @POST("report/base/getMemberIncomeTakes.do")
    fun getMemberIncomeTakes(@Body req: HealthMemberIncomesReq): Observable<ResponseEntity<HealthManageReleaseRes>>

    /**
     * Decodes ProductRes, the type also returned by the sort, search, position, pre-sale,
     * senior-member and self-operated product pages, so a change to ProductRes alters the decoding
     * of all of them. Its request class, HealthOrderProductReq, is used by no other method here.
     */
    @POST("zone/health/getHealthyProductPage.do")
    fun getHealthyProductPage(@Body req: HealthOrderProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 获取订单信息总览
     */
    @POST("zone/health/getOrderHealth.do")
    fun getOrderHealth(@Body req: HealthOrderZoneReq): Observable<ResponseEntity<HealthOrderZoneMainRes>>

    /**
     * This method decodes to OrderListEntity from com.quatetix.common.entity, not from the
     * shopcart.res package used by most methods here.
     */
    @POST("order/consume/orderList.do")
    fun getOrderList(@Body req: HealthOrdersReq): Observable<ResponseEntity<OrderListEntity>>

    /**
     * 获取健康专区首页
     */
    @POST("zone/health/getIndexHealth.do")
    fun getIndexHealth(@Body req: HealthZoneReq): Observable<ResponseEntity<HealthZoneRes>>

    /**
     * Takes ImplantSelfOrderReq, which no other method uses, and returns ResponseEntity<Any>, so
     * the reply carries no typed order back. Orders under the same AccountImplantOrder naming are
     * listed through queryAccountImplantOrderList.
     */
    @POST("warehouse/implant/insertAccountImplantOrder.do")
    fun insertAccountImplantOrder(@Body req: ImplantSelfOrderReq): Observable<ResponseEntity<Any>>

    /**
     * 获取文章信息
     */
    @POST("system/article/getTopArticleByCode.do")
    fun getInvoiceArticleDetail(@Body req: InvoiceContentReq): Observable<ResponseEntity<ArticleDetailEntity>>

    /**
     * 查询是否有体验券
     */
    @POST("zone/health/queryTicket.do")
    fun queryTicket(@Body req: MemberNoReq): Observable<ResponseEntity<QueryTicketEntity>>

    /**
     * One of three calls that post OrderIdReq to a delete-named path; deleteMemberCardOrder and
     * deleteMemberOrder take the same type. Because the request class cannot tell them apart,
     * calling the wrong method still compiles and the body reaches a different endpoint.
     */
    @POST("warehouse/implant/delBulkCardOrder.do")
    fun delBulkCardOrder(@Body req: OrderIdReq): Observable<ResponseEntity<Any>>

    /**
     * 余款审核申请
     */
    @POST("warehouse/repay/applyImplantHalfOrder.do")
    fun applyImplantHalfOrder(@Body req: OrderNoReq): Observable<ResponseEntity<Any>>

    /**
     * 获取个人中心菜单列表
     */
    @POST("member/menu/getMenuList.do")
    fun getMenuList(@Body req: ParentIdReq): Observable<ResponseEntity<HealthMenuRes>>

    /**
     * PortListReq is shared by three port lists: this one and getConsumerPortList under cluster/,
     * and getBusinessPortList under product/business/. Each decodes its own class,
     * ClusterPortListRes, ConsumerPortRes and BusinessPortListRes, so one request object can be
     * passed to any of them.
     */
    @POST("cluster/getClusterPortList.do")
    fun getClusterPortList(@Body req: PortListReq): Observable<ResponseEntity<ClusterPortListRes>>

    /**
     * 领取高级会员产品列表
     */
    @POST("warehouse/repay/queryReceiveProduct.do")
    fun queryReceiveProduct(@Body req: QueryReceiveProductReq): Observable<ResponseEntity<SeniorReceiveProductListEntity?>>

    /**
     * This call takes QueryWarehouseIdReq rather than the QueryWarehouseRecordReq used by the
     * other record lists.
     */
    @POST("warehouse/implant/queryAccountImplantOrderList.do")
    fun queryAccountImplantOrderList(@Body req: QueryWarehouseIdReq): Observable<ResponseEntity<ConsumptionRecordEntity>>

    /**
     * 查询批量卡会员列表
     */
    @POST("warehouse/implant/queryBulkCardMemberList.do")
    fun queryBulkCardMemberList(@Body req: QueryWarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    /**
     * 查询消费记录
     */
    @POST("warehouse/implant/queryBulkCardConsumeList.do")
    fun queryBulkCardConsumeList(@Body req: QueryWarehouseRecordReq): Observable<ResponseEntity<WarehouseRecordListRes>>

    /**
     * 购买其它商品单
     */
    @POST("order/cart/repeatProduct.do")
    fun repeatProduct(@Body req: ResetProductPropertyReq): Observable<ResponseEntity<ShopCartEntity>>

    /**
     * 获取自提地址列表
     */
    @POST("product/address/getBusinessSelfOperatedAddressList.do")
    fun getBusinessSelfAddressList(@Body req: SelfAddressListReq): Observable<ResponseEntity<SelfAddressListRes>>

    /**
     * 获取自营商品
     */
    @POST("zone/health/getHealthySelfProductPage.do")
    fun getHealthySelfProductPage(@Body req: SelfProductListReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 添加签名信息
     */
    @POST("member/sign/addSignContract.do")
    fun addSignContract(@Body req: SignatureReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取商品分类列表
     */
    @POST("product/sort/getProductSortList.do")
    fun getProductSortList(@Body req: SubjectReq): Observable<ResponseListEntity<ProductSortEntity>>

    /**
     * 获取补贴月度列表
     */
    @POST("report/subsidy/getSubsidyMonthList.do")
    fun getSubsidyMonthList(@Body req: SubsidyMonthReq): Observable<ResponseEntity<SubsidyMonthRes?>>

    /**
     * 获取商户补贴明细
     */
    @POST("warehouse/repay/listSubsidiesMoneyWithReceive.do")
    fun listSubsidiesMoneyWithReceive(@Body req: SubsidyMothDetailReq): Observable<ResponseEntity<SubsidyMonthDetailRes>>

    /**
     * 获取文章详情
     */
    @POST("system/article/getTopArticleByCode.do")
    fun getTitleArticleDetail(@Body req: TitleReq): Observable<ResponseEntity<ArticleDetailEntity>>

    /**
     * 查询余款
     */
    @POST("warehouse/repay/queryRepayAccountList.do")
    fun queryRepayAccountList(@Body req: WarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    @GET("warehouse/excel.do")
    @Streaming
    fun downloadWarehouseExcel(@QueryMap params: Map<String, String>): Observable<ResponseBody>

    /**
     * Takes no parameter, so the POST goes out with an empty body. It decodes the same nullable
     * SubsidyMonthRes as getSubsidyMonthList, so callers must handle a null payload;
     * queryReceiveMonthList, by contrast, takes AuroraCodeReq and yields SeniorGetRecordBean.
     */
    @POST("warehouse/repay/queryReceiveMonthStrList.do")
    fun queryReceiveMonthStrList(): Observable<ResponseEntity<SubsidyMonthRes?>>

    /**
     * 信用专区获取商品属性
     */
    @POST("zone/credit/getCreditProductSkuPropertyList.do")
    fun getCreditProductSkuPropertyList(@Body req: PropertyReq): Observable<ResponseEntity<OrderProductPropertyRes>>

    /**
     * 获取活动位置商品列表
     */
    @POST("product/basic/getProductSkuPageByPosition.do")
    fun getPositionProductSkuPage(@Body req: SearchPositionProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 获取高级会员商品列表
     */
    @POST("product/basic/getSeniorMemberProductPage.do")
    fun getSeniorMemberProductPage(@Body req: SearchSortProductReq): Observable<ResponseEntity<ProductRes>>

    /**
     * 添加收货地址
     */
    @POST("member/address/addMemberAddress.do")
    fun addMemberAddress(@Body req: AddHealthAddressReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * AuroraCodeReq is the request type for several lookups: getReceiveTime, this method,
     * queryWarehouseInfo, queryReceivePrompt, queryReceiveMonthList and queryRepayShareholderInfo.
     * Here it decodes a single WarehouseMemberEntity, while queryRepayShareholderInfo decodes the
     * list type WarehouseMemberListRes from the same request.
     */
    @POST("warehouse/implant/queryMemberCardInfo.do")
    fun queryMemberCardInfo(@Body req: AuroraCodeReq): Observable<ResponseEntity<WarehouseMemberEntity>>

    /**
     * EntryHealthOrderReq is the body for four calls: insertMemberCardOrder, insertBulkCardOrder,
     * this update and updateMemberCardOrder. Only the path distinguishes insert from update and
     * bulk card from member card, and all four return ResponseEntity<Any>, so none of them hands
     * back a typed record.
     */
    @POST("warehouse/implant/updateBulkCardOrder.do")
    fun updateBulkCardOrder(@Body req: EntryHealthOrderReq): Observable<ResponseEntity<Any>>

    /**
     * 余账户领取补贴
     */
    @POST("warehouse/repay/receiveSubsidiesMoney.do")
    fun receiveSubsidiesMoney(@Body req: GetSubsidyReq): Observable<ResponseEntity<Any>>

    /**
     * Because getGroupTakes takes the same GroupIncomesReq, one request instance can be sent to
     * both; the replies still need separate handling, since this one decodes BusDepIncomesLogRes.
     */
    @POST("report/base/getGroupIncomes.do")
    fun getGroupIncomes(@Body req: GroupIncomesReq): Observable<ResponseEntity<BusDepIncomesLogRes>>

    /**
     * Reads incomes as HealthManageIncomesRes for the same HealthMemberIncomesReq that
     * getMemberIncomeTakes sends. A caller showing both can build the request once and subscribe
     * to both Observables, each of which issues its own HTTP call.
     */
    @POST("report/base/getMemberIncomes.do")
    fun getMemberIncomes(@Body req: HealthMemberIncomesReq): Observable<ResponseEntity<HealthManageIncomesRes>>

    /**
     * 获取用户信息
     */
    @POST("zone/health/queryUser.do")
    fun queryUser(@Body req: MemberNoReq): Observable<ResponseEntity<HealthAccountInfo?>>

    /**
     * queryImplantOrderInfo and getOrderDetail both take OrderIdReq and decode
     * ImplantOrderInfoEntity from different warehouse/implant paths, so code consuming that entity
     * works with either; switching a screen between them changes the server endpoint, not the
     * Kotlin types.
     */
    @POST("warehouse/implant/queryImplantOrderInfo.do")
    fun queryImplantOrderInfo(@Body req: OrderIdReq): Observable<ResponseEntity<ImplantOrderInfoEntity>>

    /**
     * Same PortListReq as getClusterPortList and getBusinessPortList; only this one decodes
     * ConsumerPortRes, whose name lacks the List suffix of its two siblings even though all three
     * post to port-list paths.
     */
    @POST("cluster/getConsumerPortList.do")
    fun getConsumerPortList(@Body req: PortListReq): Observable<ResponseEntity<ConsumerPortRes>>

    /**
     * 查询会员卡列表
     */
    @POST("warehouse/implant/queryMemberCardList.do")
    fun queryMemberCardList(@Body req: QueryWarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    /**
     * 查询余款安置订单列表
     */
    @POST("warehouse/repay/queryHalfImplantOrderList.do")
    fun queryHalfImplantOrderList(@Body req: QueryWarehouseRecordReq): Observable<ResponseEntity<WarehouseRecordListRes>>

    /**
     * Shares SignatureReq with addSignContract; the add and update paths are separate under
     * member/sign, so choosing between them is left to the caller. Both return
     * ResponseSuccessEntity. The stored contract is read back with getSignContract, which takes
     * MemberNoReq instead.
     */
    @POST("member/sign/updateSignContract.do")
    fun updateSignContract(@Body req: SignatureReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取三级商品分类列表
     */
    @POST("product/sort/getThreeProductSortList.do")
    fun getThreeProductSortList(@Body req: SubjectReq): Observable<ResponseListEntity<SortListApiDTO>>

    /**
     * Takes SubsidyMothDetailReq and decodes SubsidyMonthDetailRes, the same pair of types as
     * listSubsidiesMoneyWithReceive under warehouse/repay. The two are interchangeable at the type
     * level, so only the path decides which server list a screen shows. The energy report uses the
     * same month-list plus page-list split with its own types.
     */
    @POST("report/subsidy/getSubsidyMonthPageList.do")
    fun getSubsidyMonthPageList(@Body req: SubsidyMothDetailReq): Observable<ResponseEntity<SubsidyMonthDetailRes>>

    /**
     * 查询仓库会员列表
     */
    @POST("warehouse/implant/queryWarehouseMemberList.do")
    fun queryWarehouseMemberList(@Body req: WarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    /**
     * 查询等级配置列表
     */
    @POST("warehouse/implant/queryLevelConfigList.do")
    fun queryLevelConfigList(): Observable<ResponseEntity<List<LevelConfigDTOListBean>>>

    /**
     * Reads WareHouseInfoEntity from AuroraCodeReq. Switching warehouses goes through
     * updateWarehouse, which takes ChangeWarehouseInfoReq and returns an untyped payload, so
     * updated warehouse data is not in that reply and has to come from a call such as this one.
     */
    @POST("warehouse/implant/queryWarehouseInfo.do")
    fun queryWarehouseInfo(@Body req: AuroraCodeReq): Observable<ResponseEntity<WareHouseInfoEntity>>

    /**
     * Creates a bulk-card entry from EntryHealthOrderReq. The matching delBulkCardOrder and
     * updateBulkCardOrder paths take only an OrderIdReq and the full EntryHealthOrderReq again,
     * respectively.
     */
    @POST("warehouse/implant/insertBulkCardOrder.do")
    fun insertBulkCardOrder(@Body req: EntryHealthOrderReq): Observable<ResponseEntity<Any>>

    /**
     * The payload is typed Any, so only the response envelope is usable.
     */
    @POST("cluster/receiveClusterPortReward.do")
    fun receiveClusterPortReward(@Body req: MemberNoReq): Observable<ResponseEntity<Any>>

    /**
     * Same request and response types as queryImplantOrderInfo, bound to orderDetail.do instead.
     * The two are separate bindings, so changing one path does not change the other.
     */
    @POST("warehouse/implant/orderDetail.do")
    fun getOrderDetail(@Body req: OrderIdReq): Observable<ResponseEntity<ImplantOrderInfoEntity>>

    /**
     * The one port-list call outside cluster/: it posts PortListReq to product/business/ and
     * decodes BusinessPortListRes.
     */
    @POST("product/business/getBusinessPortList.do")
    fun getBusinessPortList(@Body req: PortListReq): Observable<ResponseEntity<BusinessPortListRes>>

    /**
     * 获取安置会员列表
     */
    @POST("warehouse/implant/lisetEntryMember.do")
    fun listEntryMember(@Body req: QueryWarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    /**
     * Takes the same QueryWarehouseRecordReq as queryCardConsumeList.
     */
    @POST("warehouse/implant/queryMemberEntryOrderList.do")
    fun queryMemberEntryOrderList(@Body req: QueryWarehouseRecordReq): Observable<ResponseEntity<WarehouseRecordListRes>>

    /**
     * 是否显示领取产品的提示
     */
    @POST("warehouse/repay/queryReceivePrompt.do")
    fun queryReceivePrompt(@Body req: AuroraCodeReq): Observable<ResponseEntity<SeniorTipEntity>>

    /**
     * Updates a member-card entry with the full EntryHealthOrderReq, the same body
     * insertMemberCardOrder sends, while deleteMemberCardOrder needs only an OrderIdReq. As with
     * the other implant write calls, the reply payload is untyped.
     */
    @POST("warehouse/implant/updateMemberCardOrder.do")
    fun updateMemberCardOrder(@Body req: EntryHealthOrderReq): Observable<ResponseEntity<Any>>

    /**
     * 获取公排端口信息
     */
    @POST("cluster/getClusterPortInfo.do")
    fun getClusterPortInfo(@Body req: MemberNoReq): Observable<ResponseEntity<ClusterPortInfoEntity>>

    /**
     * 删除会员卡安置订单
     */
    @POST("warehouse/implant/deleteMemberCardOrder.do")
    fun deleteMemberCardOrder(@Body req: OrderIdReq): Observable<ResponseEntity<Any>>

    /**
     * 仓库服务列表
     */
    @POST("warehouse/implant/listWarehouseService.do")
    fun listWarehouseService(@Body req: QueryWarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    /**
     * 会员卡安置记录
     */
    @POST("warehouse/implant/queryMemberCardEntryOrderList.do")
    fun queryMemberCardEntryOrderList(@Body req: QueryWarehouseRecordReq): Observable<ResponseEntity<WarehouseRecordListRes>>

    /**
     * 获取可领取月份
     */
    @POST("warehouse/repay/queryReceiveMonthList.do")
    fun queryReceiveMonthList(@Body req: AuroraCodeReq): Observable<ResponseEntity<SeniorGetRecordBean>>

    /**
     * The member's signed contract.
     */
    @POST("member/sign/getSignContract.do")
    fun getSignContract(@Body req: MemberNoReq): Observable<ResponseEntity<SignContractEntity>>

    /**
     * 删除会员安置订单
     */
    @POST("warehouse/implant/deleteMemberOrder.do")
    fun deleteMemberOrder(@Body req: OrderIdReq): Observable<ResponseEntity<Any>>

    /**
     * 查询仓库关联经销商
     */
    @POST("warehouse/repay/queryDealerWithWarehouse.do")
    fun queryDealerWithWarehouse(@Body req: QueryWarehouseMemberListReq): Observable<ResponseEntity<WarehouseMemberListRes>>

    /**
     * 消费记录
     */
    @POST("warehouse/implant/queryCardConsumeList.do")
    fun queryCardConsumeList(@Body req: QueryWarehouseRecordReq): Observable<ResponseEntity<WarehouseRecordListRes>>

    /**
     * 查询仓库关联股东信息
     */
    @POST("warehouse/repay/queryRepayShareholderInfo.do")
    fun queryRepayShareholderInfo(@Body req: AuroraCodeReq): Observable<ResponseEntity<WarehouseMemberListRes>>
}
