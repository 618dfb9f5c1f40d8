/*
 * Declares the Retrofit service interface for the app's backend, where each method stands for one
 * POST endpoint. Calling a method builds a request to a path relative to the base URL of the
 * Retrofit instance that implements it, and sends the request object as the body through that
 * instance's converter. The reply comes back as an RxJava Observable wrapping a response envelope:
 * ResponseEntity for most calls and ResponseListEntity for two. The interface holds no state, and
 * nothing in it requires calls to happen in any particular order.
 */
package app.api2

import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.AddInvoiceEntity
import com.quatetix.common.entity.AddressEntity
import com.quatetix.common.entity.ApplyReturnEntity
import com.quatetix.common.entity.ApplySubsidyRecordEntity
import com.quatetix.common.entity.AuditSupplyDetailEntity
import com.quatetix.common.entity.AuditSupplyListEntity
import com.quatetix.common.entity.BankListEntity
import com.quatetix.common.entity.CheckProductDetailEntity
import com.quatetix.common.entity.CheckProductListEntity
import com.quatetix.common.entity.CollectListEntity
import com.quatetix.common.entity.CreditEntity
import com.quatetix.common.entity.CreditGiftListEntity
import com.quatetix.common.entity.CreditOrderDetailEntity
import com.quatetix.common.entity.CreditOrderListEntity
import com.quatetix.common.entity.CreditProductListEntity
import com.quatetix.common.entity.CreditSaleProductListEntity
import com.quatetix.common.entity.CreditSubsidyListEntity
import com.quatetix.common.entity.ForgetPswEntity
import com.quatetix.common.entity.GrowCertificateLogEntity
import com.quatetix.common.entity.GrowPlanWithdrawReq
import com.quatetix.common.entity.GrowSupWithdrawInfoEntity
import com.quatetix.common.entity.GrowSupportMemberEntity
import com.quatetix.common.entity.GrowthAccountInfoEntity
import com.quatetix.common.entity.IdEntity
import com.quatetix.common.entity.IdentityEntity
import com.quatetix.common.entity.InvoiceEntity
import com.quatetix.common.entity.InvoiceListEntity
import com.quatetix.common.entity.InvoiceRecordDetailEntity
import com.quatetix.common.entity.InvoiceRecordListEntity
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.NewsCategoryListEntity
import com.quatetix.common.entity.NewsDetailEntity
import com.quatetix.common.entity.NewsListEntity
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.OrderListEntity
import com.quatetix.common.entity.OrderReturnApplyEntity
import com.quatetix.common.entity.OrderReturnEntity
import com.quatetix.common.entity.OrderReturnItem
import com.quatetix.common.entity.OrderReturnProcessEntity
import com.quatetix.common.entity.OrderStatusEntity
import com.quatetix.common.entity.RechargeListEntity
import com.quatetix.common.entity.RechargerEntity
import com.quatetix.common.entity.RegisterEntity
import com.quatetix.common.entity.ResponseAddressList
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.ResponseListEntity
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.SignEntity
import com.quatetix.common.entity.SupplySortListEntity
import com.quatetix.common.entity.UpdateApplyReturnEntity
import com.quatetix.common.entity.UpdateOrderReturnEntity
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AddAddressDReq
import com.quatetix.common.entity.req.AddAddressReq
import com.quatetix.common.entity.req.AddCollectReq
import com.quatetix.common.entity.req.AddInvoiceReq
import com.quatetix.common.entity.req.AddSignReq
import com.quatetix.common.entity.req.AddressLReq
import com.quatetix.common.entity.req.AuditSupplyDetailReq
import com.quatetix.common.entity.req.AuditSupplyListReq
import com.quatetix.common.entity.req.AuditSupplyReq
import com.quatetix.common.entity.req.CancelCollectReq
import com.quatetix.common.entity.req.CheckProductDetailReq
import com.quatetix.common.entity.req.CheckProductListReq
import com.quatetix.common.entity.req.CheckProductReq
import com.quatetix.common.entity.req.CodeReq
import com.quatetix.common.entity.req.CollectCategoryReq
import com.quatetix.common.entity.req.CollectReq
import com.quatetix.common.entity.req.CqzcyMemberListReq
import com.quatetix.common.entity.req.CreditOrderDetailReq
import com.quatetix.common.entity.req.CreditOrderReq
import com.quatetix.common.entity.req.CreditProductReq
import com.quatetix.common.entity.req.CreditSaleProductReq
import com.quatetix.common.entity.req.CreditSubsidyReq
import com.quatetix.common.entity.req.CreditUserReq
import com.quatetix.common.entity.req.DetailInvoiceReq
import com.quatetix.common.entity.req.FeedbackReq
import com.quatetix.common.entity.req.ForgetPswReq
import com.quatetix.common.entity.req.GrowPlanAccountLogReq
import com.quatetix.common.entity.req.GrowPlanWithdrawLogReq
import com.quatetix.common.entity.req.IdentityApproveReq
import com.quatetix.common.entity.req.InvoiceRecordDetailReq
import com.quatetix.common.entity.req.InvoiceRecordReq
import com.quatetix.common.entity.req.InvoiceReq
import com.quatetix.common.entity.req.LoginOutReq
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.common.entity.req.MemberNoPageReq
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.req.NewsListReq
import com.quatetix.common.entity.req.NewsReq
import com.quatetix.common.entity.req.OrderReq
import com.quatetix.common.entity.req.OrderReturnReq
import com.quatetix.common.entity.req.OrderStatusReq
import com.quatetix.common.entity.req.OrdersReq
import com.quatetix.common.entity.req.OrdersReturnDetailReq
import com.quatetix.common.entity.req.OrdersReturnProcessListReq
import com.quatetix.common.entity.req.OrdersReturnProcessReq
import com.quatetix.common.entity.req.OrdersReturnReq
import com.quatetix.common.entity.req.PayPasswordReq
import com.quatetix.common.entity.req.ReadNewsReq
import com.quatetix.common.entity.req.RechargeDetailReq
import com.quatetix.common.entity.req.RechargeListReq
import com.quatetix.common.entity.req.RegisterNewAccountReq
import com.quatetix.common.entity.req.RegisterReq
import com.quatetix.common.entity.req.ReturnListReq
import com.quatetix.common.entity.req.SaleSubsidyReq
import com.quatetix.common.entity.req.SortReq
import com.quatetix.common.entity.req.TopOrderReq
import com.quatetix.common.entity.req.UpdateInvoiceRecordReq
import com.quatetix.common.entity.req.UpdateInvoiceReq
import com.quatetix.common.entity.req.UpdateMemberReq
import com.quatetix.common.entity.req.UpdateMobileReq
import com.quatetix.common.entity.req.UpdateOrderReturnReq
import com.quatetix.common.entity.req.UpdateOrdersReturnReq
import com.quatetix.common.entity.req.UpdatePayPasswordReq
import com.quatetix.common.entity.req.UpdatePwdReq
import com.quatetix.common.entity.res.AccountNannyListRes
import com.quatetix.common.entity.res.WalletAddressRes
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyRes
import com.quatetix.common.entity.square.req.GroupExcelListReq
import com.quatetix.common.entity.square.service.DistriSchemeEntity
import com.quatetix.common.entity.wallet.BindWalletReq
import com.quatetix.common.widget.drop.CollectCategoryListEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit generates the implementation of this interface at runtime, so changing a method means
 * editing only its annotation and its signature. With RxJava 2's call adapter, each returned
 * Observable is cold and starts its HTTP request only when subscribed. It emits one decoded body
 * and completes, or signals an error for a non-2xx status or a body the converter cannot parse.
 * Some paths are bound by two methods with different types: orderList.do for getOrderList and
 * getCreditOrderList, and orderDetail.do for getOrderDetail and getCreditOrderDetail. The server's
 * reply on those paths must therefore decode into both entity types.
 */
interface AuroraApi {
    /**
     * 获取手机验证码
     */
    @POST("getMsgNumber.do")
    fun getMsgNumber(@Body req: CodeReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 登录
     */
    @POST("login.do")
    fun login(@Body req: LoginReq): Observable<ResponseEntity<LoginEntity>>

    /**
     * 设置支付密码
     */
    @POST("member/basic/setPayPassword.do")
    fun setPayPassword(@Body req: PayPasswordReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 注册
     */
    @POST("register.do")
    fun register(@Body req: RegisterReq): Observable<ResponseEntity<RegisterEntity>>

    /**
     * 获取收藏商品分类列表
     */
    @POST("member/collection/getProductTypeList.do")
    fun getCollectProductTypeList(@Body req: CollectCategoryReq): Observable<ResponseEntity<CollectCategoryListEntity>>

    /**
     * 退出登录
     */
    @POST("member/loginOut.do")
    fun loginOut(@Body req: LoginOutReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取会员地址列表
     */
    @POST("member/address/getMemberAddressPage.do")
    fun getMemberAddressPage(@Body req: AddressLReq): Observable<ResponseEntity<ResponseAddressList>>

    /**
     *更新商品状态审核
     */
    @POST("product/verify/verifyProduct.do")
    fun verifyProduct(@Body req: CheckProductReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取家政人员下属会员
     */
    @POST("member/basic/getHousemaidPage.do")
    fun getHousemaidPage(@Body memberNoPageReq: MemberNoPageReq): Observable<ResponseEntity<AccountNannyListRes>>

    /**
     * 获取余额账户记录
     */
    @POST("order/account/getAccountRecordPage.do")
    fun getAccountRecordPage(@Body req: AccountRecordReq): Observable<ResponseEntity<AccountRecordListEntity>>

    /**
     * 查看商品审核详情
     */
    @POST("product/verify/getProductVerify.do")
    fun getProductVerify(@Body req: CheckProductDetailReq): Observable<ResponseEntity<CheckProductDetailEntity>>

    /**
     * 查看商品审核列表
     */
    @POST("product/verify/getProductVerifyPage.do")
    fun getProductVerifyPage(@Body req: CheckProductListReq): Observable<ResponseEntity<CheckProductListEntity>>

    /**
     * 添加收藏
     */
    @POST("member/collection/collection.do")
    fun addCollection(@Body req: AddCollectReq): Observable<ResponseEntity<Boolean>>

    /**
     * 取消收藏
     */
    @POST("member/collection/uncollection.do")
    fun cancelCollection(@Body req: CancelCollectReq): Observable<ResponseEntity<Boolean>>

    // The names the goods screen uses (as CollectApi) for the two calls above
    @POST("member/collection/collection.do")
    fun addCollect(@Body req: AddCollectReq): Observable<ResponseEntity<Boolean>>

    /**
     * This method posts to the same uncollection.do path as cancelCollection, with the same
     * CancelCollectReq body and the same Boolean payload, so the two produce identical requests.
     * The same holds for addCollect and addCollection on collection.do. If the path or types of
     * one member of a pair change, update the other as well, or the two will send different
     * requests.
     */
    @POST("member/collection/uncollection.do")
    fun cancelCollect(@Body req: CancelCollectReq): Observable<ResponseEntity<Boolean>>

    /**
     * 获取收藏列表
     */
    @POST("member/collection/getCollectionList.do")
    fun getCollectionList(@Body req: CollectReq): Observable<ResponseEntity<CollectListEntity>>

    /**
     * 获取订单发票记录
     */
    @POST("order/invoice/getOrderInvoicePage.do")
    fun getOrderInvoicePage(@Body req: InvoiceRecordReq): Observable<ResponseEntity<InvoiceRecordListEntity>>

    /**
     * 添加发票
     */
    @POST("member/invoice/addMemberInvoice.do")
    fun addMemberInvoice(@Body req: AddInvoiceReq): Observable<ResponseEntity<AddInvoiceEntity>>

    /**
     * 修改发票
     */
    @POST("member/invoice/updateMemberInvoice.do")
    fun updateMemberInvoice(@Body req: UpdateInvoiceReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取ID
     */
    @POST("util/getId.do")
    fun getId(): Observable<ResponseEntity<IdEntity>>

    /**
     *修改会员信息
     */
    @POST("member/basic/updateMember.do")
    fun updateMember(@Body req: UpdateMemberReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 添加会员地址
     */
    @POST("member/address/addMemberAddress.do")
    fun addMemberAddress(@Body req: AddAddressReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     *获取银行列表
     */
    @POST("system/bank/getBankList.do")
    fun getBankList(): Observable<ResponseEntity<BankListEntity>>

    /**
     * 添加建议反馈
     */
    @POST("member/suggestion/addSuggestion.do")
    fun addSuggestion(@Body req: FeedbackReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取发票列表
     */
    @POST("member/invoice/getMemberInvoicePage.do")
    fun getMemberInvoicePage(@Body req: InvoiceReq): Observable<ResponseEntity<InvoiceListEntity>>

    /**
     *获取会员发票信息
     */
    @POST("member/invoice/getMemberInvoiceById.do")
    fun getMemberInvoiceById(@Body req: DetailInvoiceReq): Observable<ResponseEntity<InvoiceEntity>>

    /**
     * 删除会员发票
     */
    @POST("member/invoice/deleteMemberInvoice.do")
    fun deleteMemberInvoice(@Body req: DetailInvoiceReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     *获取订单发票信息
     */
    @POST("order/invoice/getOrderInvoiceDetails.do")
    fun getOrderInvoiceDetails(@Body req: InvoiceRecordDetailReq): Observable<ResponseEntity<InvoiceRecordDetailEntity>>

    /**
     * 获取消费者订单各状态数量
     */
    @POST(" order/consume/orderCountByOrderStatus.do")
    fun getOrderCountByStatus(@Body req: OrderStatusReq): Observable<ResponseEntity<OrderStatusEntity>>

    /**
     * 获取消费者订单列表
     */
    @POST("order/consume/orderList.do")
    fun getOrderList(@Body req: OrdersReq): Observable<ResponseEntity<OrderListEntity>>

    /**
     * 获取积分订单列表
     */
    @POST("order/consume/orderList.do")
    fun getCreditOrderList(@Body req: CreditOrderReq): Observable<ResponseEntity<CreditOrderListEntity>>

    /**
     * 获取积分订单详情
     */
    @POST("order/consume/orderDetail.do")
    fun getCreditOrderDetail(@Body req: CreditOrderDetailReq): Observable<ResponseEntity<CreditOrderDetailEntity>>

    /**
     *消费订单删除
     */
    @POST("order/consume/deleteOrder.do")
    fun deleteOrder(@Body req: OrderReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 根据会员编号获取会员身份信息
     */
    @POST("member/basic/getMemberIdentityMessageByMemberNo.do")
    fun getMemberIdentityMessage(@Body req: MemberReq): Observable<ResponseEntity<IdentityEntity>>

    /**
     * 获取消费订单详情
     */
    @POST("order/consume/orderDetail.do")
    fun getOrderDetail(@Body req: OrderReq): Observable<ResponseEntity<OrderDetailEntity>>

    /**
     * 获取充值订单详情
     */
    @POST("order/recharge/orderDetail.do")
    fun getRechargeOrderDetail(@Body req: RechargeDetailReq): Observable<ResponseEntity<RechargerEntity>>

    /**
     * 获取充值订单列表
     */
    @POST("order/recharge/orderList.do")
    fun getRechargeOrderList(@Body req: RechargeListReq): Observable<ResponseEntity<RechargeListEntity>>

    /**
     * 获取积分申领信息
     */
    @POST("zone/credit/getSubsidyList.do")
    fun getSubsidyList(@Body req: CreditSubsidyReq): Observable<ResponseEntity<CreditSubsidyListEntity>>

    /**
     * 会员收到订单
     */
    @POST("order/consume/receive.do")
    fun receiveOrder(@Body req: OrderReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     *消费取消订单
     */
    @POST("order/consume/cancelOrder.do")
    fun cancelOrder(@Body req: OrderReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 提交退货申请
     */
     @POST("order/return/commitApply.do")
     fun commitReturnApply(@Body req: OrdersReturnReq): Observable<ResponseEntity<ApplyReturnEntity>>

    /**
     * 修改退货申请
     */
    @POST("order/return/updateApply.do")
    fun updateReturnApply(@Body req: UpdateOrdersReturnReq): Observable<ResponseEntity<UpdateApplyReturnEntity>>

    /**
     * 获取退货申请列表
     */
    @POST("order/return/applyList.do")
    fun getReturnApplyList(@Body req: ReturnListReq): Observable<ResponseEntity<OrderReturnApplyEntity>>

    /**
     * This method posts OrderReturnReq to commitPageInfo.do and decodes the reply as
     * OrderReturnEntity. That type is not the ApplyReturnEntity returned by commitReturnApply, nor
     * the UpdateOrderReturnEntity returned by updateReturnPageInfo. Although these three calls
     * share the order/return prefix, their results cannot be swapped for one another.
     */
    @POST("order/return/commitPageInfo.do")
    fun getOrderReturnPageInfo(@Body req: OrderReturnReq): Observable<ResponseEntity<OrderReturnEntity>>


    /**
     * 获取退货申请详情
     */
    @POST("order/return/applyDetail.do")
    fun getReturnApplyDetail(@Body req: OrdersReturnDetailReq): Observable<ResponseEntity<OrderReturnItem>>

    /**
     * The list query takes OrdersReturnProcessListReq, while commitReturnProcess below takes
     * OrdersReturnProcessReq. The two request types differ by one word, so check which one a
     * caller builds. The list reply is decoded as OrderReturnProcessEntity, while the commit
     * returns only ResponseSuccessEntity.
     */
    @POST("order/return/processList.do")
    fun getReturnProcessList(@Body req: OrdersReturnProcessListReq): Observable<ResponseEntity<OrderReturnProcessEntity>>

    /**
     * 提交退货处理进度
     */
    @POST("order/return/commitProcess.do")
    fun commitReturnProcess(@Body req: OrdersReturnProcessReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取修改退货申请的页面信息
     */
    @POST("order/return/updatePageInfo.do")
    fun updateReturnPageInfo(@Body req: UpdateOrderReturnReq): Observable<ResponseEntity<UpdateOrderReturnEntity>>

    /**
     * This method sends MemberReq to updateIsDelete.do and gets back only a ResponseSuccessEntity.
     * The same MemberReq type is the body of getMemberIdentityMessage, getMemberSignDetail,
     * checkSetPayPassword and getMemberByMemberNo as well. Adding or renaming a field in MemberReq
     * therefore changes the body of all five requests at once.
     */
    @POST("member/basic/updateIsDelete.do")
    fun updateMemberDeleted(@Body req: MemberReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method shares the NewsReq body type with getUnreadMessageTotal below, so one request
     * object can be built once and passed to both calls. The reply is decoded as
     * NewsCategoryListEntity.
     */
    @POST("system/systemMessage/getMessageTypeList.do")
    fun getMessageTypeList(@Body req: NewsReq): Observable<ResponseEntity<NewsCategoryListEntity>>

    /**
     * This method takes NewsListReq rather than the NewsReq used by the type-list and unread-total
     * calls. It posts to getMessageListByType.do and decodes the reply as NewsListEntity.
     */
    @POST("system/systemMessage/getMessageListByType.do")
    fun getMessageListByType(@Body req: NewsListReq): Observable<ResponseEntity<NewsListEntity>>

    /**
     * The payload type is a bare Int, so the converter must read the envelope's data as a number.
     * If the server sends a value that cannot be read as an Int, the subscriber receives an error
     * instead of a count, and no envelope reaches it.
     */
    @POST("system/systemMessage/getMessageUnreadTotal.do")
    fun getUnreadMessageTotal(@Body req: NewsReq): Observable<ResponseEntity<Int>>

    /**
     * Of all the methods here, only this one returns NewsDetailEntity, so a caller that wants a
     * message's detail gets it from the same request that posts ReadNewsReq to readMessage.do.
     */
    @POST("system/systemMessage/readMessage.do")
    fun readMessage(@Body req: ReadNewsReq): Observable<ResponseEntity<NewsDetailEntity>>

    /**
     * This method sends the shared MemberReq body and decodes the reply as SignEntity. It is the
     * read counterpart of saveMemberSign, which posts AddSignReq.
     */
    @POST("member/sign/getMemberSignDetail.do")
    fun getMemberSignDetail(@Body req: MemberReq): Observable<ResponseEntity<SignEntity>>

    /**
     * This method posts AddSignReq to saveMemberSign.do. The reply carries only a
     * ResponseSuccessEntity, so a caller that needs the stored state has to call
     * getMemberSignDetail again.
     */
    @POST("member/sign/saveMemberSign.do")
    fun saveMemberSign(@Body req: AddSignReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method posts IdentityApproveReq to memberIdentityCheck.do and gets back only a
     * ResponseSuccessEntity. The identity data itself is read through getMemberIdentityMessage,
     * which takes MemberReq and returns IdentityEntity.
     */
    @POST("member/basic/memberIdentityCheck.do")
    fun checkMemberIdentity(@Body req: IdentityApproveReq): Observable<ResponseEntity<ResponseSuccessEntity>>
    /**
     * 修改会员地址
     */
    @POST("member/address/updateMemberAddress.do")
    fun updateMemberAddress(@Body req: AddAddressReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取权益日志
     */
    @POST("cqz/info/queryCqzcyItemList.do")
    fun queryGrowCertificateLog(@Body req: GrowPlanAccountLogReq): Observable<ResponseListEntity<GrowCertificateLogEntity>>

    /**
     * 获取权益提现记录
     */
    @POST("cqz/info/withdrawList.do")
    fun getWithdrawList(@Body req: GrowPlanWithdrawLogReq): Observable<ResponseEntity<List<ApplySubsidyRecordEntity>>>

    /**
     * 权益提现申请
     */
    @POST("cqz/info/applyWithdraw.do")
    fun applyWithdraw(@Body req: GrowPlanWithdrawReq): Observable<ResponseEntity<Any>>

    /**
     * 忘记密码
     */
    @POST("member/basic/forgetPassword.do")
    fun forgetPassword(@Body req: ForgetPswReq): Observable<ResponseEntity<ForgetPswEntity>>
    /**
     * 修改会员密码
     */
    @POST("member/basic/updateMemberPassword.do")
    fun updateMemberPassword(@Body req: UpdatePwdReq): Observable<ResponseEntity<ForgetPswEntity>>

    /**
     * 家政人员注册会员
     */
    @POST("member/basic/housemaidRegisterMember.do")
    fun registerHousemaidMember(@Body req: RegisterNewAccountReq):Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 成长计划成员列表
     */
    @POST("cqz/info/queryGroupMember.do")
    fun queryGroupMember(@Body req: CqzcyMemberListReq): Observable<ResponseEntity<List<GrowSupportMemberEntity>>>

    /**
     * 查询当前会员成长计划账户
     */
    @POST("cqz/info/queryCqzcyInfo.do")
    fun queryGrowthAccountInfo(@Body req: AuroraCodeReq): Observable<ResponseEntity<GrowthAccountInfoEntity>>

    /**
     * The AuroraCodeReq body type is shared with queryGrowthAccountInfo just above, so both calls
     * can take the same request object. This call posts to queryCqzcyWithdrawInfo.do and decodes
     * GrowSupWithdrawInfoEntity.
     */
    @POST("cqz/info/queryCqzcyWithdrawInfo.do")
    fun queryGrowWithdrawInfo(@Body req: AuroraCodeReq): Observable<ResponseEntity<GrowSupWithdrawInfoEntity>>

    /**
     * 获取账户
     */
    @POST("order/account/getAccount.do")
    fun getAccount(@Body req: AccountReq): Observable<ResponseEntity<AccountListEntity>>

    /**
     * 获取销售商品列表  接口：report/sale/list.do
     */
    @POST("report/sale/list.do")
    fun getSaleProductList(@Body req: CreditSaleProductReq): Observable<ResponseEntity<CreditSaleProductListEntity>>

    /**
     * 获取积分申领商品  接口：zone/credit/getCreditProductPage.do
     */
    @POST("zone/credit/getCreditProductPage.do")
    fun getCreditProductPage(@Body req: CreditProductReq): Observable<ResponseEntity<CreditProductListEntity>>

    /**
     * 获取营运中心审核列表
     */
    @POST("product/business/getBusinessPage.do")
    fun getBusinessPage(@Body req: AuditSupplyListReq): Observable<ResponseEntity<AuditSupplyListEntity>>

    /**
     * 审核营运中心
     */
    @POST("product/verify/verifyBusiness.do")
    fun verifyBusiness(@Body req: AuditSupplyReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * 获取营运中心详情
     */
    @POST("product/business/businessInfo.do")
    fun getBusinessInfo(@Body req: AuditSupplyDetailReq): Observable<ResponseEntity<AuditSupplyDetailEntity>>

    /**
     * 获取行业列表
     */
    @POST("system/industry/getIndustryList.do")
    fun getIndustryList(@Body req: SortReq): Observable<ResponseEntity<SupplySortListEntity>>

    /**
     * This method posts CreditUserReq to zone/credit/queryUser.do and decodes the reply as
     * CreditEntity. No other method in this interface returns that type.
     */
    @POST("zone/credit/queryUser.do")
    fun queryCreditUser(@Body req: CreditUserReq): Observable<ResponseEntity<CreditEntity>>

    /**
     * This method uses the same SortReq body and SupplySortListEntity result as getIndustryList;
     * only the path differs. A change to either shared type affects both the product sort list and
     * the industry list.
     */
    @POST("product/sort/getProductSortList.do")
    fun getProductSortList(@Body req: SortReq): Observable<ResponseEntity<SupplySortListEntity>>

    /**
     * The reply is decoded as OrderProductPropertyRes, a type from the shopcart response package.
     * The request is SaleSubsidyReq, and the call posts to the zone/subsidy path.
     */
    @POST("zone/subsidy/getSalesSubsidyProductSkuPropertyList.do")
    fun getSubsidyProductSkuProperties(@Body req: SaleSubsidyReq): Observable<ResponseEntity<OrderProductPropertyRes>>

    /**
     * This method takes the same PayPasswordReq body as setPayPassword but posts to the
     * findPayPayPassword.do path written here. Both calls return only a ResponseSuccessEntity.
     */
    @POST("member/basic/findPayPayPassword.do")
    fun findPayPassword(@Body req: PayPasswordReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method takes UpdatePayPasswordReq, a separate type from the PayPasswordReq used by
     * setPayPassword and findPayPassword. It returns a ResponseSuccessEntity.
     */
    @POST("member/basic/updatePayPassword.do")
    fun updatePayPassword(@Body req: UpdatePayPasswordReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method sends the shared MemberReq to checkSetPayPassword.do. The payload type is the
     * generic ResponseSuccessEntity and not a dedicated status entity.
     */
    @POST("member/basic/checkSetPayPassword.do")
    fun checkSetPayPassword(@Body req: MemberReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method posts UpdateMobileReq to updateBindingMobile.do and receives a
     * ResponseSuccessEntity. It is the only method here that takes UpdateMobileReq.
     */
    @POST("member/basic/updateBindingMobile.do")
    fun updateBindingMobile(@Body req: UpdateMobileReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * The lookup by id, deleteMemberAddress and setDefaultMemberAddress all take AddAddressDReq.
     * In contrast, addMemberAddress and updateMemberAddress take AddAddressReq. This call decodes
     * one AddressEntity.
     */
    @POST("member/address/getMemberAddressById.do")
    fun getMemberAddressById(@Body req: AddAddressDReq): Observable<ResponseEntity<AddressEntity>>

    /**
     * This method sends the same AddAddressDReq body as the lookup by id and the default-setting
     * call, and returns a ResponseSuccessEntity.
     */
    @POST("member/address/deleteMemberAddress.do")
    fun deleteMemberAddress(@Body req: AddAddressDReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method posts AddAddressDReq to updateMemberAddressIsDefault.do and returns a
     * ResponseSuccessEntity, the same as the delete call above.
     */
    @POST("member/address/updateMemberAddressIsDefault.do")
    fun setDefaultMemberAddress(@Body req: AddAddressDReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * This method posts UpdateInvoiceRecordReq under order/invoice. The similarly named
     * updateMemberInvoice instead posts UpdateInvoiceReq under member/invoice.
     */
    @POST("order/invoice/updateInvoice.do")
    fun updateOrderInvoice(@Body req: UpdateInvoiceRecordReq): Observable<ResponseEntity<ResponseSuccessEntity>>

    /**
     * The reply is decoded as LoginEntity, the same type that login returns. As a result, any
     * change to LoginEntity affects both the login result and the member lookup by number.
     */
    @POST("member/basic/getMemberByMemberNo.do")
    fun getMemberByMemberNo(@Body req: MemberReq): Observable<ResponseEntity<LoginEntity>>

    /**
     * This method posts TopOrderReq to topCollection.do and decodes a Boolean payload, like
     * addCollection and cancelCollection.
     */
    @POST("member/collection/topCollection.do")
    fun topCollection(@Body req: TopOrderReq): Observable<ResponseEntity<Boolean>>

    /**
     * This method takes the same CreditSubsidyReq body as getSubsidyList but posts to
     * getGiftList.do and decodes CreditGiftListEntity. One request object can therefore serve both
     * calls.
     */
    @POST("zone/credit/getGiftList.do")
    fun getGiftList(@Body req: CreditSubsidyReq): Observable<ResponseEntity<CreditGiftListEntity>>

    /**
     * 根据会员编号获取绑定的钱包信息
     */
    @POST("member/basic/getBindingWalletAddress.do")
    fun getBindingWalletAddress(@Body req: MemberNoReq): Observable<ResponseEntity<WalletAddressRes>>
    /**
     * 获取群聚分配信息
     */
    @POST("group/getGroupExcelList.do")
    fun getGroupExcelList(@Body req: GroupExcelListReq): Observable<ResponseListEntity<DistriSchemeEntity>>
    /**
     * 绑定钱包信息
     */
    @POST("member/basic/bindingWalletAddress.do")
    fun bindWalletAddress(@Body req: BindWalletReq): Observable<ResponseEntity<ResponseSuccessEntity>>
}
