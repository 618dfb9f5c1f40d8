/*
 * Holds the request addresses as strings, each the prefix base followed by a path. All but the
 * treaty page end in .do, and that one ends in an open storeName= query for the caller to
 * complete. base passes the built-in prefix through ApiHost.of once, when the object is first
 * initialized, so the app.backend property must be set before any of these fields is first read,
 * and a later change is not seen. @JvmField and @JvmStatic let Java code read them as static
 * members.
 */
package app.api

/**
 * OkGo 请求地址（钱包、健康中心、版本检查）。
 * 地址前缀只在 [base] 一处，取自后台的地址设置 [ApiHost]。
 */
object ApiUrls2 {

    //  地址前缀：后台的地址设置（ApiHost）在首次使用时读取
    @JvmStatic
    val base: String = ApiHost.of("https://front.example/iic-api-front/")

    //  版本检查
    @JvmField val GET_NEW_APP_VERSION_URL = base + "system/version/getNewAppVersion.do"
    /**
     * Initializers run top to bottom, so base has to stay above every field that uses it. A field
     * moved above base would be built while base is still unset. This one has no module segment
     * between base and its file name.
     */
    @JvmField val GET_MSG_NUMBER_URL = base + "getMsgNumber.do"
    //  协议页面，后接店名
    @JvmField val TREATY_DETAIL_URL = base + "files/treaty.html?storeName="

    //  健康中心
    @JvmField val ADD_WAREHOUSE_MEMBER_URL = base + "warehouse/implant/addWarehouseMember.do"
    /**
     * The health-centre group sits under warehouse/implant/, except the dealer and repay-account
     * entries, which use warehouse/repay/, and the statistics entries, which use
     * warehouse/statistics/.
     */
    @JvmField val UPDATE_WAREHOUSE_MEMBER_URL = base + "warehouse/implant/updateWarehouseMember.do"
    @JvmField val QUERY_WAREHOUSE_MEMBER_URL = base + "warehouse/implant/queryWarehouseMember.do"
    @JvmField val QUERY_WAREHOUSE_MEMBER_LIST_URL = base + "warehouse/implant/queryWarehouseMemberList.do"
    @JvmField val INSERT_MEMBER_CARD_URL = base + "warehouse/implant/insertMemberCard.do"
    @JvmField val UPDATE_MEMBER_CARD_URL = base + "warehouse/implant/updateMemberCard.do"
    @JvmField val QUERY_MEMBER_CARD_LIST_URL = base + "warehouse/implant/queryMemberCardList.do"
    @JvmField val QUERY_CARD_LIST_BY_SERVICE_CODE = base + "warehouse/implant/queryCardListByServiceCode.do"
    @JvmField val QUERY_SERVICE_CODE_BY_CARD_CODE_URL = base + "warehouse/implant/queryServiceCodeByCardCode.do"
    @JvmField val ADD_BULK_CARD_MEMBER_URL = base + "warehouse/implant/addBulkCardMember.do"
    @JvmField val UPDATE_BULK_CARD_URL = base + "warehouse/implant/updateBulkCard.do"
    @JvmField val INSERT_OR_UPDATE_ENTRY_MEMBER_URL = base + "warehouse/implant/insertOrUpdateEntryMember.do"
    @JvmField val ADD_WAREHOUSE_SERVICE_URL = base + "warehouse/implant/addWarehouseService.do"
    @JvmField val UPDATE_WAREHOUSE_SERVICE_URL = base + "warehouse/implant/updateWarehouseService.do"
    @JvmField val DELETE_WAREHOUSE_SERVICE_URL = base + "warehouse/implant/deleteWarehouseService.do"
    @JvmField val INSERT_OR_UPDATE_OPERATOR_URL = base + "warehouse/implant/insertOrUpdateOperator.do"
    @JvmField val QUERY_OPERATOR_URL = base + "warehouse/implant/queryOperator.do"
    @JvmField val QUERY_SYS_AGENT_URL = base + "warehouse/implant/queryBySysAgent.do"
    @JvmField val QUERY_LEVEL_CONFIG_LIST_URL = base + "warehouse/implant/queryLevelConfigDTOList.do"
    @JvmField val INSERT_OR_UPDATE_DEALER_URL = base + "warehouse/repay/insertOrUpdateDealer.do"
    @JvmField val ADD_REPAY_ACCOUNT_URL = base + "warehouse/repay/addRepayAccount.do"
    @JvmField val ADD_WAREHOUSE_ORDER_URL = base + "warehouse/implant/addWarehouseOrder.do"
    @JvmField val UPDATE_MEMBER_ORDER_URL = base + "warehouse/implant/updateMemberOrder.do"
    @JvmField val QUERY_LIST_ORDER = base + "warehouse/implant/queryListOrder.do"
    @JvmField val COUNT_ORDER_NUM_URL = base + "warehouse/implant/countOrderNum.do"
    @JvmField val CONFIRM_MEMBER_CARD_ORDER = base + "warehouse/implant/confirmMemberCardOrder.do"
    @JvmField val QUERY_CONFIRM_ORDER_LIST_URL = base + "warehouse/implant/queryConfirmOrderList.do"
    @JvmField val PAY_MEMBER_CARD_ORDER_URL = base + "warehouse/implant/payMemberCardOrder.do"
    @JvmField val CONFIRM_ORDER_SELF_URL = base + "warehouse/implant/confirmOrderSelf.do"
    @JvmField val RECHARGE_MEMBER_CARD_URL = base + "warehouse/implant/rechargeMemberCard.do"
    /**
     * The only path here under order/account/. GET_WALLET_ACCOUNT_RECORD_PAGE_URL below asks for a
     * file of the same name under wallet/account/, so the two must not be swapped.
     */
    @JvmField val GET_ACCOUNT_RECORD_PAGE_URL = base + "order/account/getAccountRecordPage.do"
    @JvmField val STATISTICS_ACCOUNT_URL = base + "warehouse/statistics/statisticsAccount.do"
    @JvmField val CHECK_STATISTICS_ABLE_URL = base + "warehouse/statistics/checkStatisticsAble.do"
    @JvmField val LIST_STATISTICS_DATA_URL = base + "warehouse/statistics/listStatisticsData.do"
    @JvmField val LIST_SERVICE_EXCEL_DATA_URL = base + "warehouse/statistics/listServiceExcelData.do"

    //  钱包
    @JvmField val CREATE_WALLET_URL = base + "wallet/account/createWallet.do"
    /**
     * Wallet entries come in account and token forms that differ only in the segment after
     * wallet/. Create, import, export key and modify password each have both.
     */
    @JvmField val CREATE_TOKEN_WALLET_URL = base + "wallet/token/createWallet.do"
    @JvmField val IMPORT_WALLET_URL = base + "wallet/account/importWallet.do"
    @JvmField val IMPORT_TOKEN_WALLET_URL = base + "wallet/token/importWallet.do"
    @JvmField val AUTO_WALLET_URL = base + "wallet/account/autoWallet.do"
    @JvmField val WALLET_STATUS_URL = base + "wallet/account/walletStatus.do"
    @JvmField val EXPORT_WALLET_KEY_URL = base + "wallet/account/exportKey.do"
    @JvmField val EXPORT_TOKEN_KEY_URL = base + "wallet/token/exportKey.do"
    @JvmField val MODIFY_WALLET_PWD_URL = base + "wallet/account/modifyPassword.do"
    @JvmField val MODIFY_TOKEN_PWD_URL = base + "wallet/token/modifyPassword.do"
    /**
     * These two have only a wallet/account/ form, with no token counterpart.
     */
    @JvmField val GET_MODIFY_PWD_MESSAGE_NUMBER_URL = base + "wallet/account/getModifyPwdMessageNumber.do"
    @JvmField val MODIFY_PWD_BY_PHONE_URL = base + "wallet/account/modifyPwdByPhone.do"
    @JvmField val GET_ACCOUNT_URL = base + "wallet/account/getAccount.do"
    @JvmField val GET_WALLET_ACCOUNT_RECORD_PAGE_URL = base + "wallet/account/getAccountRecordPage.do"
    @JvmField val ACCOUNT_TRANSFER_URL = base + "wallet/account/transfer.do"
    /**
     * The balance lists share wallet/balance/ and differ only in the file name: list, unactiveList
     * and contributeList.
     */
    @JvmField val BALANCE_LIST = base + "wallet/balance/list.do"
    @JvmField val UNACTIVE_BALANCE_LIST = base + "wallet/balance/unactiveList.do"
    @JvmField val CONTRIBUTE_BALANCE_LIST = base + "wallet/balance/contributeList.do"
    /**
     * The contact entries pair wallet/contact/ with wallet/token/, unlike the pairs above, which
     * pair wallet/account/ with wallet/token/.
     */
    @JvmField val QUERY_WALLET_CONTRACT_URL = base + "wallet/contact/queryContact.do"
    @JvmField val QUERY_TOKEN_CONTRACT_URL = base + "wallet/token/queryContact.do"
    @JvmField val DELETE_WALLET_CONTRACT_URL = base + "wallet/contact/deleteContact.do"
    @JvmField val DELETE_TOKEN_CONTRACT_URL = base + "wallet/token/deleteContact.do"

}
