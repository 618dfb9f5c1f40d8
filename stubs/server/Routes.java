/*
 * Stands for the backend's URL map, for the stand-in server (see StubServer): each path the app
 * calls (Retrofit interfaces under the iic / mine bases, OkGo URLs of ApiUrls2 / ApiUrls), the
 * operation behind it (Ops) and the kind of record it reads or writes.
 * A line: "path op kind args". page: args = the list key(s) of the page object; get/upd/set/del:
 * the key field; add/upd/set: field=value assignments (@code: a new code, @now: the time).
 * An op written "!op" does op and answers a plain true; "-op" does op on an order paid from a member card (its card pays or, deleted, is paid back).
 * Paths not listed answer a plain success.
 */
package server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Routes {

    private Routes() {
    }

    static final String[] TABLE = {
            // login, member
            "login.do login",
            "register.do register",
            "getMsgNumber.do sms",
            "member/loginOut.do logout",
            "member/basic/forgetPassword.do password password code",
            "member/basic/updateMemberPassword.do password password",
            "member/basic/setPayPassword.do password payPassword",
            "member/basic/updatePayPassword.do password payPassword",
            "member/basic/findPayPayPassword.do password payPassword code",
            "member/basic/checkSetPayPassword.do has payPassword",
            "member/basic/updateBindingMobile.do password mobile code",
            "member/basic/getMemberByMemberNo.do member",
            "member/basic/getMemberIdentityMessageByMemberNo.do member",
            "member/basic/updateMember.do upd member memberNo",
            "member/basic/memberIdentityCheck.do upd member memberNo isIdentity=1",
            "member/basic/updateIsDelete.do upd member memberNo",
            "member/basic/bindingWalletAddress.do upd member memberNo",
            "member/basic/getBindingWalletAddress.do member",
            "member/basic/getHousemaidPage.do page housemaid list",
            "member/basic/housemaidRegisterMember.do add housemaid memberName=$name memberPhone=$mobile",
            "member/menu/getMenuList.do page menu list,menuDTOList",
            "member/suggestion/addSuggestion.do add suggestion",
            "member/sign/getMemberSignDetail.do signDetail memberSignDay",
            "member/sign/saveMemberSign.do signIn memberSignDay",
            "member/sign/addSignContract.do add signContract verifyStatus=0 healthUser.signContractStatus=1",
            "member/sign/getSignContract.do get signContract memberNo",
            "member/sign/updateSignContract.do upd signContract id",
            "member/collection/collection.do !collect collection",
            "member/collection/uncollection.do !uncollect collection",
            "member/collection/topCollection.do !set collection productId topValue=1",
            "member/collection/getCollectionList.do page collection list",
            "member/collection/getProductTypeList.do page collectionCategory categories",
            // addresses
            "member/address/addMemberAddress.do add address",
            "member/address/updateMemberAddress.do upd address id",
            "member/address/updateMemberAddressIsDefault.do upd address id isDefault=1",
            "member/address/deleteMemberAddress.do del address id",
            "member/address/getMemberAddressById.do get address id",
            "member/address/getMemberAddressPage.do page address list",
            "product/address/addBusinessReturnAddress.do add returnAddress",
            "product/address/updateBusinessReturnAddress.do upd returnAddress id",
            "product/address/deleteBusinessReturnAddress.do del returnAddress id",
            "product/address/getBusinessReturnAddressById.do get returnAddress id",
            "product/address/getBusinessReturnAddressPage.do page returnAddress list",
            "product/address/addBusinessSelfOperatedAddress.do add selfAddress",
            "product/address/updateBusinessSelfOperatedAddress.do upd selfAddress id",
            "product/address/updateBusinessSelfAddressStatus.do upd selfAddress id",
            "product/address/deleteBusinessSelfOperatedAddress.do del selfAddress id",
            "product/address/getBusinessSelfOperatedAddressById.do get selfAddress id",
            "product/address/getBusinessSelfOperatedAddressList.do page selfAddress list",
            "product/address/getBusinessSelfOperatedAddressPage.do page selfAddress list",
            // invoices
            "member/invoice/addMemberInvoice.do add invoice",
            "member/invoice/updateMemberInvoice.do upd invoice id",
            "member/invoice/deleteMemberInvoice.do del invoice id",
            "member/invoice/getMemberInvoiceById.do get invoice id",
            "member/invoice/getMemberInvoicePage.do page invoice list",
            "member/invoiceOutCash/getInvoiceInfoDetail.do get invoiceApply id",
            "order/invoice/createInvoiceByBusiness.do billed orderInvoice withdraw id orderCode=@code sourceType=4 invoiceStatus=0",
            "order/invoice/updateInvoice.do upd orderInvoice id",
            "order/invoice/getOrderInvoiceDetails.do get orderInvoice id",
            "order/invoice/getOrderInvoicePage.do page orderInvoice orderInvoiceDTOS",
            "order/widthdraw/invoiceOrderWithdrawList.do page withdraw withdrawDTOList,list status=1",
            "order/widthdraw/invoiceOrderWithdrawDetail.do get withdraw withdrawCode",
            // home, products, shops
            "system/advertising/getAdvertisingListByCode.do list banner",
            "product/position/getIndexZoneAndPosition.do one prefecture",
            "product/position/getProductPositionList.do page position list",
            "product/zone/getZoneDetail.do get zone zoneCode",
            "product/sort/getHomeProductSortList.do page sort list",
            "product/sort/getProductSortList.do page sort list",
            "product/sort/getProductSortMoreList.do page sort list",
            "product/sort/getThreeProductSortList.do page sort list",
            "system/base/getLabelList.do page label list",
            "product/basic/getProductPage.do page product list",
            "product/basic/getProductPageBySort.do page product list",
            "product/basic/getProductPageBySortId.do page product list",
            "product/basic/getProductSkuPageByPosition.do page product list",
            "product/basic/getSeniorMemberProductPage.do page product list",
            "product/basic/getProductDetail.do get product productId",
            "product/basic/getCartProductProperty.do get product productSkuId",
            "product/basic/getProductSkuInfoList.do page product list",
            "product/basic/getProductSourceInfo.do get productSource id",
            "product/basic/getProductSourcePage.do page productSource list",
            "product/basic/getProductSourceListByContract.do page product list",
            "product/basic/getProductTemplateInfo.do get productTemplate id",
            "product/basic/getProductTemplatePage.do page productTemplate list",
            "product/basic/getProductTemplatePropertyList.do page productTemplateProperty productTemplatePropertyDTOList",
            "product/basic/addProduct.do add productSource productId=@code isShelf=0 verifyStatus=0",
            "product/basic/addProductByTemplate.do add productSource productId=@code isShelf=0 verifyStatus=0",
            "product/basic/publishProduct.do publish productSource product",
            "product/basic/updateProduct.do upd productSource id",
            "product/basic/updateProductTemplateSource.do upd productSource id",
            "product/basic/applyProductVerify.do submit verify productSource id verifyStatus=1",
            "product/basic/deleteProductSource.do del productSource id",
            "product/stock/addAndReduceProductStock.do upd product productSkuId",
            "product/property/getBusinessPropertyList.do page property productPropertyList",
            "product/unit/getUnitList.do page unit list",
            "product/rule/getProductActivityRuleList.do page activityRule list",
            "product/freight/getFreight.do one freightQuote",
            "product/freight/addFreightTemplate.do add freight",
            "product/freight/updateFreightTemplate.do upd freight id",
            "product/freight/updateIsDefault.do upd freight id isDefault=1",
            "product/freight/updateStatus.do upd freight id",
            "product/freight/deleteFreightTemplate.do del freight id",
            "product/freight/getFreightTemplateDetailById.do get freight id",
            "product/freight/getFreightTemplatePage.do page freight list",
            "product/freight/getFreightTemplateFreightPage.do page freight list",
            "product/business/getBusinessDetail.do get shop id",
            "product/business/getBusinessById.do get shop id",
            "product/business/getBusinessByMemberNo.do get shop memberNo",
            "product/business/getBusinessByName.do page shop list",
            "product/business/businessInfo.do get shop memberNo",
            "product/business/getBusinessPage.do page shop businessDTOList",
            "product/business/getIdentityCheckInfo.do get identityCheck memberNo",
            "product/business/addBusiness.do add shop status=1",
            "product/business/updateBusiness.do upd shop id",
            "product/business/companyIdentityCheck.do nest identityCheck companyIdentityCheckDTO type=2",
            "product/business/getBusinessPortList.do page businessPort businessClusterDTOList",
            "product/notice/addBusinessNotice.do set shop id isNotice=1",
            "product/notice/removeBusinessNotice.do set shop id isNotice=0",
            "product/verify/getProductVerifyPage.do page verify list",
            "product/verify/getProductVerify.do wrapped verify productVerifyDTO id",
            "product/verify/verifyProduct.do verdict verify sourceId type",
            "product/verify/verifyBusiness.do verdict shop id exerciseEtpState",
            "front/businessProduct/quantum page product list",
            "system/industry/getIndustryList.do page industry list",
            "system/logisticsCompany/getLogisticsCompanyList.do page logistics list",
            "system/bank/getBankList.do page bank list",
            "system/article/getArticleById.do get article id",
            "system/article/getTopArticleByCode.do get article classCode",
            "system/article/getListByCode.do list article",
            "system/article/getListByIds.do list article",
            "system/shareLink/getShareParam.do one share",
            "system/systemMessage/getMessageTypeList.do page messageType list",
            "system/systemMessage/getMessageListByType.do page message list",
            "system/systemMessage/readMessage.do set message id isRead=1",
            "system/systemMessage/getMessageUnreadTotal.do one unreadTotal",
            "util/getId.do add generatedId",
            // evaluations
            "product/comment/addOrderComment.do comment comment",
            "product/comment/addCommentReply.do upd comment id isReply=1",
            "product/comment/getProductCommentPage.do page comment list",
            "product/comment/getBusinessCommentPage.do page comment commentDTOList",
            "product/comment/getBusinessEvaluation.do get shopScore businessId",
            // cart, orders, pay, refunds
            "order/cart/addProduct.do cartAdd",
            "order/cart/addByProductList.do cartAdd",
            "order/cart/queryProduct.do cart",
            "order/cart/repeatProduct.do cart",
            "order/cart/updateProductNum.do cartUpd",
            "order/cart/updatePickStatus.do cartUpd",
            "order/cart/updateShipmentAddress.do cartUpd",
            "order/cart/updateAllPickStatus.do cartPick",
            "order/cart/deleteProduct.do cartDel",
            "order/consume/prepareOrder.do prepare",
            "order/consume/resetAddress.do reset",
            "order/consume/resetBusinessAddress.do reset",
            "order/consume/resetFreightTemplate.do reset",
            "zone/credit/receiveGift.do prepare zoneCode=Z0021",
            "zone/health/receiveEnergyProduct.do prepare zoneCode=Z0020",
            "order/consume/createOrder.do create",
            "order/cash/createCashOrder.do add cashOrder cashCode=@code",
            "order/pay/payInfo.do payInfo",
            "order/pay/payRequestSuper.do pay",
            "order/consume/orderList.do page order orders",
            "order/consume/orderDetail.do get order orderCode",
            "order/consume/orderCountByOrderStatus.do counts order orderStatus status",
            "order/consume/cancelOrder.do set order orderCode orderStatus=6",
            "order/consume/receive.do set order orderCode orderStatus=4 receiveTime=@now",
            "order/consume/deleteOrder.do del order orderCode",
            "order/supply/orderList.do page order orders,list",
            "order/supply/orderDetail.do get order orderCode",
            "order/supply/orderDeliverGoods.do upd order orderCode orderStatus=3 shipmentTime=@now",
            "order/return/commitPageInfo.do returnInfo",
            "order/return/commitApply.do refund",
            "order/return/updatePageInfo.do returnInfo",
            "order/return/updateApply.do upd refund returnCode",
            "order/return/applyDetail.do get refund returnCode",
            "order/return/applyList.do page refund list",
            "order/return/processList.do page refundProcess orderReturnItemList",
            "order/return/commitProcess.do process refund",
            "order/supply/getBusReturnApplyList.do page refund list",
            "order/supply/getOrderSupplyReturnItem.do get refund returnCode",
            // accounts, recharge, withdraw
            "order/account/getAccount.do accounts account",
            "order/account/getAccountRecordPage.do page accountRecord accountRecordList",
            "order/recharge/createOrder.do add recharge rechargeCode=@code status=0",
            "order/recharge/orderDetail.do get recharge rechargeCode",
            "order/recharge/orderList.do page recharge recharges",
            "order/widthdraw/createOrder.do draw withdraw account withdrawAmount totalAmount withdrawCode=@code serviceCharge=0 status=1 transferTime=@now",
            "order/widthdraw/orderDetail.do get withdraw withdrawCode",
            "order/widthdraw/orderList.do page withdraw widthDraws",
            // contracts and tasks
            "product/contract/addContractDealApi.do add contract",
            "product/contract/updateContractDealApi.do upd contract id",
            "product/contract/shelfContractDeal.do upd contract id",
            "product/contract/updateContractDealIsVerify.do upd contract id",
            "product/contract/updateDealStatus.do upd contract id",
            "product/contract/deleteContractDealApi.do del contract id",
            "product/contract/getContractDealById.do deal contract id",
            "product/contract/getContractDealPage.do page contract contractDealDTOList",
            "product/contract/getContractSquareDealPage.do page contract list",
            "product/contract/addContractDealRecord.do add task",
            "product/contract/updateContractDealRecord.do upd task recordId",
            "product/contract/deleteContractDealRecord.do del task recordId",
            "product/contract/getContractDealRecordById.do record task recordId",
            "product/contract/getConsumerContractDealPage.do page task list",
            // credit, growth, subsidies
            "zone/credit/queryUser.do get creditUser memberNo",
            "zone/credit/getCreditProductPage.do page creditProduct list",
            "zone/credit/getCreditProductSkuPropertyList.do page skuProperty list",
            "zone/subsidy/getSalesSubsidyProductSkuPropertyList.do page skuProperty list",
            "zone/credit/getGiftList.do page gift creditGiftList",
            "zone/credit/getSubsidyList.do page subsidy creditSubsidyList",
            "report/sale/list.do page saleReport queryAllowanceDtoList",
            "cqz/info/queryCqzcyInfo.do get growth memberNo",
            "cqz/info/queryCqzcyItemList.do page growthRecord list",
            "cqz/info/queryCqzcyWithdrawInfo.do get growth memberNo",
            "cqz/info/queryGroupMember.do list groupMember",
            "cqz/info/applyWithdraw.do draw growthWithdraw growth money uabBalance id=@code withdrawMoney=$money createTime=@now",
            "cqz/info/withdrawList.do list growthWithdraw",
            "group/getGroupExcelList.do page groupExcel list",
            "group/getGroupInfoByMemberNo.do get group memberNo",
            "cluster/getClusterPortInfo.do get port memberNo",
            "cluster/getClusterPortList.do page clusterPort clusterInfoDTOList",
            "cluster/getConsumerPortList.do page portConsumer consumerInfoDTOList",
            "cluster/receiveClusterPortReward.do set port memberNo isReceive=1",
            // health zone and centre
            "zone/health/getIndexHealth.do one healthZone",
            "zone/health/getOrderHealth.do one healthOrderZone",
            "zone/health/getHealthyProductPage.do page product list",
            "zone/health/getHealthySelfProductPage.do page product list",
            "zone/health/getHealthyProductSkuPageByPosition.do page product list",
            "zone/health/getHealthyProductSkuPropertyList.do page skuProperty list",
            "zone/health/queryUser.do get healthUser memberNo",
            "zone/health/healthAccountList.do page accountRecord healthAccountRecordList",
            "zone/health/queryTicket.do get ticket memberNo",
            "zone/health/giveTicket.do transfer account totalAmount giveAmount",
            "zone/health/receiveReplenish.do add replenish",
            "report/base/getGroupSumSale.do get groupReport memberNo",
            "report/base/getGroupIncomes.do page income list",
            "report/base/getGroupTakes.do page income list",
            "report/base/getGroupMemberSums.do page groupMember list",
            "report/base/getGroupMemberDetails.do page groupMember list",
            "report/base/getMemberByReferrerList.do page agent list",
            "report/base/getMemberIncomes.do page income list",
            "report/base/getMemberIncomeTakes.do page income list",
            "report/base/queryAgentOrder.do page order list,orders",
            "report/base/confirmAgent.do upd agent id",
            "report/energy/getEnergyMonthList.do page energyMonth monthList",
            "report/energy/getEnergyMonthPageList.do page energyRecord list",
            "report/subsidy/getSubsidyMonthList.do page subsidyMonth monthList",
            "report/subsidy/getSubsidyMonthPageList.do page subsidyRecord datalist,recordList",
            "warehouse/excel.do file warehouse.xls",
            "warehouse/implant/queryWarehouseInfo.do get warehouse memberNo",
            "warehouse/implant/updateWarehouse.do upd warehouse id",
            "warehouse/implant/queryWarehouseMemberList.do page warehouseMember dataList,warehouseMemberDTOList,memberList",
            "warehouse/implant/queryMemberCardList.do page memberCard dataList,memberCardDTOList,cardListDTOList",
            "warehouse/implant/queryBulkCardMemberList.do page bulkCard dataList,memberList,warehouseMemberDTOList",
            "warehouse/implant/lisetEntryMember.do page staff dataList,memberList",
            "warehouse/implant/listWarehouseService.do page staff dataList,memberList",
            "warehouse/implant/queryMemberCardInfo.do get memberCard id",
            "warehouse/implant/queryCategoryList.do one implantCategory",
            "warehouse/implant/queryLevelConfigList.do list levelConfig",
            "warehouse/implant/insertAccountImplantOrder.do lines healthOrder potentialLtemList orderId=@code orderType=3 orderStatus=0 productInfo=$potentialLtemList",
            "warehouse/implant/insertMemberCardOrder.do -add healthOrder orderId=@code orderType=2 productInfo=$orderInfos orderPrice=$total auroraCode=$memberNo createTime=@now orderStatus=0",
            "warehouse/implant/insertBulkCardOrder.do add healthOrder orderId=@code orderType=4 productInfo=$orderInfos auroraCode=$memberNo createTime=@now orderStatus=0",
            "warehouse/implant/updateMemberCardOrder.do -upd healthOrder orderId productInfo=$orderInfos orderPrice=$total",
            "warehouse/implant/updateBulkCardOrder.do upd healthOrder orderId productInfo=$orderInfos",
            "warehouse/implant/deleteMemberOrder.do del healthOrder orderId",
            "warehouse/implant/deleteMemberCardOrder.do -del healthOrder orderId",
            "warehouse/implant/delBulkCardOrder.do del healthOrder orderId",
            "warehouse/implant/orderDetail.do get healthOrder orderId",
            "warehouse/implant/queryImplantOrderInfo.do get healthOrder orderId",
            "warehouse/implant/queryAccountImplantOrderList.do months healthOrder implantOrderMonthDTOList implantOrderDTOList orderType=3",
            "warehouse/implant/queryMemberEntryOrderList.do page healthOrder consumeDTOList,finishedOrderDTOList",
            "warehouse/implant/queryMemberCardEntryOrderList.do page healthOrder consumeDTOList,finishedOrderDTOList",
            "warehouse/implant/queryBulkCardConsumeList.do page healthOrder consumeDTOList,finishedOrderDTOList",
            "warehouse/implant/queryCardConsumeList.do page healthOrder consumeDTOList,finishedOrderDTOList",
            "warehouse/repay/applyImplantHalfOrder.do add healthOrder orderId=@code orderType=5 orderStatus=0",
            "warehouse/repay/queryHalfImplantOrderList.do page healthOrder consumeDTOList,finishedOrderDTOList",
            "warehouse/repay/queryDealerWithWarehouse.do page dealer dataList,repayDTOList dealerQuota",
            "warehouse/repay/queryRepayAccountList.do page repayAccount dataList,repayDTOList",
            "warehouse/repay/queryRepayShareholderInfo.do page repayAccount dataList,repayDTOList",
            "warehouse/repay/queryReceiveMonthList.do page seniorReceive monthDTOList",
            "warehouse/repay/queryReceiveMonthStrList.do page subsidyMonth monthList",
            "warehouse/repay/queryReceiveProduct.do page product list",
            "warehouse/repay/queryReceivePrompt.do get seniorTip memberNo",
            "warehouse/repay/listSubsidiesMoneyWithReceive.do subsidies subsidyRecord datalist,recordList",
            "warehouse/repay/receiveSubsidiesMoney.do set subsidyRecord inviteesCode status=3",
            "warehouse/repay/receiveTime.do get giftStart memberNo",
            // uploads
            "fastdfs/file/uploadFile.do upload",
            "fastdfs/file/uploadFiles.do uploads",
            // OkGo URLs (ApiUrls2 / common.api.ApiUrls): version, health centre
            "system/version/getNewAppVersion.do one version",
            "warehouse/implant/addWarehouseMember.do add warehouseMember",
            "warehouse/implant/updateWarehouseMember.do upd warehouseMember id",
            "warehouse/implant/queryWarehouseMember.do get warehouseMember auroraCode",
            "warehouse/implant/insertMemberCard.do card memberCard",
            "warehouse/implant/updateMemberCard.do upd memberCard id",
            "warehouse/implant/addBulkCardMember.do add bulkCard",
            "warehouse/implant/updateBulkCard.do upd bulkCard id",
            "warehouse/implant/queryCardListByServiceCode.do page memberCard cardListDTOList",
            "warehouse/implant/queryServiceCodeByCardCode.do get warehouse memberNo",
            "warehouse/implant/insertOrUpdateEntryMember.do save staff id",
            "warehouse/implant/addWarehouseService.do add staff",
            "warehouse/implant/updateWarehouseService.do upd staff id",
            "warehouse/implant/deleteWarehouseService.do del staff id",
            "warehouse/implant/insertOrUpdateOperator.do save operator id",
            "warehouse/implant/queryOperator.do get operator memberNo",
            "warehouse/implant/queryLevelConfigDTOList.do page levelConfig levelConfigDTOList",
            "warehouse/implant/queryBySysAgent.do get agent memberNo",
            "warehouse/repay/insertOrUpdateDealer.do save dealer id",
            "warehouse/repay/addRepayAccount.do add repayAccount",
            "warehouse/implant/addWarehouseOrder.do add healthOrder orderId=@code memberNo=$auroraCode orderType=1 orderStatus=0",
            "warehouse/implant/updateMemberOrder.do upd healthOrder orderId",
            "warehouse/implant/queryListOrder.do page healthOrder queryOrderList",
            "warehouse/implant/countOrderNum.do sizes healthOrder orderType orderListSize,memberOrderListSize,implantOrderListSize,bulkCardOrderSize,halfFinishOrderSize orderStatus=0",
            "warehouse/implant/confirmMemberCardOrder.do set healthOrder id orderStatus=1",
            "warehouse/implant/queryConfirmOrderList.do one pickUpGoods",
            "warehouse/implant/payMemberCardOrder.do upd healthOrder orderId",
            "warehouse/implant/confirmOrderSelf.do upd healthOrder orderId",
            "warehouse/implant/rechargeMemberCard.do topUp memberCard auroraCode",
            "warehouse/statistics/statisticsAccount.do one statistics",
            "warehouse/statistics/checkStatisticsAble.do ok",
            "warehouse/statistics/listStatisticsData.do file statistics.xls",
            "warehouse/statistics/listServiceExcelData.do file service.xls",
            // OkGo URLs: wallet
            "wallet/account/createWallet.do wallet wallet",
            "wallet/token/createWallet.do wallet wallet",
            "wallet/account/importWallet.do wallet wallet",
            "wallet/token/importWallet.do wallet wallet",
            "wallet/account/autoWallet.do wallet wallet auto",
            "wallet/account/walletStatus.do get wallet address",
            "wallet/account/exportKey.do field wallet privateKey",
            "wallet/token/exportKey.do field wallet privateKey",
            "wallet/account/modifyPassword.do upd wallet address",
            "wallet/token/modifyPassword.do upd wallet memberNo",
            "wallet/account/getModifyPwdMessageNumber.do sms",
            "wallet/account/modifyPwdByPhone.do password walletPassword code",
            "wallet/account/getAccount.do accounts walletAccount",
            "wallet/account/getAccountRecordPage.do page accountRecord accountRecordList,list",
            "wallet/account/transfer.do transfer walletAccount totalAmount",
            "wallet/balance/list.do page walletBalance list",
            "wallet/balance/unactiveList.do page walletInactive list",
            "wallet/balance/contributeList.do page walletContribution list",
            "wallet/balance/balanceByAddress.do page walletBalance list",
            "wallet/balance/inactiveByAddress.do page walletInactive list",
            "wallet/balance/contributionByAddress.do page walletContribution list",
            "wallet/balance/queryTransaction.do page walletTransaction transactionList",
            "wallet/balance/credentialsPage.do page walletCredential list",
            "wallet/contact/queryContact.do page walletContact contractInfoList,list",
            "wallet/token/queryContact.do page walletContact contractInfoList,list",
            "wallet/contact/deleteContact.do del walletContact id",
            "wallet/token/deleteContact.do del walletContact id",
    };

    /** Paths that need no token: the login itself and what a guest's screens read. */
    static final Set<String> OPEN = new HashSet<String>(Arrays.asList("login.do", "register.do", "getMsgNumber.do",
            "member/basic/forgetPassword.do", "system/version/getNewAppVersion.do", "warehouse/excel.do",
            // the wallet server's create and import: the wallet token comes from their answer
            "wallet/account/createWallet.do", "wallet/token/createWallet.do", "wallet/account/importWallet.do", "wallet/token/importWallet.do",
            // the wallet password found again by phone and SMS code
            "wallet/account/getModifyPwdMessageNumber.do", "wallet/account/modifyPwdByPhone.do"));
    static final Set<String> READS = new HashSet<String>(Arrays.asList("page", "list", "get", "one", "deal"));

    /**
     * Per path, the request fields the screens send for a record field of another name
     * ("remark=id": the request's remark is looked up as the record's id), and fields written
     * "recordType!" that a record must hold to be listed when the request names them; "status*0": that
     * value of the request field asks for every value; "createTime>=startTime" / "createTime<=endTime":
     * the record's time lies within the window the request sends; "name<productName": the records listed
     * carry that field from another of their fields.
     */
    static final Map<String, String[]> FIELDS = new HashMap<String, String[]>();
    static {
        // 个性签名 is sent as signature and read from the signed-in member as selfSummary
        FIELDS.put("member/basic/updateMember.do", new String[]{"signature=selfSummary"});
        // the shop screen sends the shop's id as remark
        FIELDS.put("product/business/getBusinessDetail.do", new String[]{"remark=id"});
        // a goods' reviews by star: state is the star count
        FIELDS.put("product/comment/getProductCommentPage.do", new String[]{"state=evaluate"});
        // similar goods: the sort id comes as productNum
        FIELDS.put("product/basic/getProductPage.do", new String[]{"productNum=productSortId"});
        // a month page of the senior gift zone lists that month's gifts only
        FIELDS.put("product/basic/getSeniorMemberProductPage.do", new String[]{"dateMonth!"});
        // the implant goods picker reads the goods' name as name
        FIELDS.put("zone/health/getHealthySelfProductPage.do", new String[]{"name<productName"});
        // the implant order rows read the member's code and the time under these names
        FIELDS.put("warehouse/implant/queryListOrder.do", new String[]{"memberAuroraCode<auroraCode", "createTimeStr<createTime"});
        // the port screens' search fields
        FIELDS.put("cluster/getConsumerPortList.do", new String[]{"search=memberName"});
        FIELDS.put("cluster/getClusterPortList.do", new String[]{"keyword=portUserRealName"});
        FIELDS.put("product/business/getBusinessPortList.do", new String[]{"userName=portUserName"});
        FIELDS.put("order/account/getAccountRecordPage.do", new String[]{"recordType!", "createTime>=startTime", "createTime>=beginTime", "createTime<=endTime"});
        // 信息合约管理's 全部 tab: status 0 asks for every status
        FIELDS.put("product/contract/getContractDealPage.do", new String[]{"status*0"});
    }

    static final Map<String, String[]> BY_PATH = new HashMap<String, String[]>();
    static {
        for (String line : TABLE) {
            String[] r = line.split(" ");
            BY_PATH.put(r[0], r);
        }
    }

    /** The route of a request path: the longest tail of it that is listed (the bases' prefixes fall away). */
    static String[] find(String path) {
        String p = path.replace("%20", "").replace(" ", "").replaceAll("/+", "/").replaceAll("^/|/$", "");
        while (true) {
            if (BY_PATH.containsKey(p)) return BY_PATH.get(p);
            if (p.startsWith("front/businessProduct/quantum/")) return BY_PATH.get("front/businessProduct/quantum");
            int slash = p.indexOf('/');
            if (slash < 0) return new String[]{p, "ok"};
            p = p.substring(slash + 1);
        }
    }

    static boolean open(String[] route) {
        return OPEN.contains(route[0]) || READS.contains(route[1]) && (route[0].startsWith("system/") || route[0].startsWith("product/") || route[0].startsWith("zone/health/"));
    }
}
