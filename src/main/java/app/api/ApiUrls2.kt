package app.api

/**
 * OkGo 请求地址（钱包、健康中心、版本检查）。
 * 地址前缀只在 [base] 一处；启动时改 [base]（在首次请求之前），各地址随之改变。
 */
object ApiUrls2 {

    //  地址前缀
    @JvmStatic
    var base: String = "https://front.example/iic-api-front/"
        set(value) {
            for (f in ApiUrls2::class.java.declaredFields) {
                val url = if (f.type == String::class.java && f.name != "base") f.get(null) as String else continue
                if (url.startsWith(field)) f.set(null, value + url.substring(field.length))
            }
            field = value
        }

    //  版本检查
    @JvmField var GET_NEW_APP_VERSION_URL = base + "system/version/getNewAppVersion.do"
    @JvmField var GET_MSG_NUMBER_URL = base + "getMsgNumber.do"
    //  协议页面，后接店名
    @JvmField var TREATY_DETAIL_URL = base + "files/treaty.html?storeName="

    //  健康中心
    @JvmField var ADD_WAREHOUSE_MEMBER_URL = base + "warehouse/implant/addWarehouseMember.do"
    @JvmField var UPDATE_WAREHOUSE_MEMBER_URL = base + "warehouse/implant/updateWarehouseMember.do"
    @JvmField var QUERY_WAREHOUSE_MEMBER_URL = base + "warehouse/implant/queryWarehouseMember.do"
    @JvmField var QUERY_WAREHOUSE_MEMBER_LIST_URL = base + "warehouse/implant/queryWarehouseMemberList.do"
    @JvmField var INSERT_MEMBER_CARD_URL = base + "warehouse/implant/insertMemberCard.do"
    @JvmField var UPDATE_MEMBER_CARD_URL = base + "warehouse/implant/updateMemberCard.do"
    @JvmField var QUERY_MEMBER_CARD_LIST_URL = base + "warehouse/implant/queryMemberCardList.do"
    @JvmField var QUERY_CARD_LIST_BY_SERVICE_CODE = base + "warehouse/implant/queryCardListByServiceCode.do"
    @JvmField var QUERY_SERVICE_CODE_BY_CARD_CODE_URL = base + "warehouse/implant/queryServiceCodeByCardCode.do"
    @JvmField var ADD_BULK_CARD_MEMBER_URL = base + "warehouse/implant/addBulkCardMember.do"
    @JvmField var UPDATE_BULK_CARD_URL = base + "warehouse/implant/updateBulkCard.do"
    @JvmField var INSERT_OR_UPDATE_ENTRY_MEMBER_URL = base + "warehouse/implant/insertOrUpdateEntryMember.do"
    @JvmField var ADD_WAREHOUSE_SERVICE_URL = base + "warehouse/implant/addWarehouseService.do"
    @JvmField var UPDATE_WAREHOUSE_SERVICE_URL = base + "warehouse/implant/updateWarehouseService.do"
    @JvmField var DELETE_WAREHOUSE_SERVICE_URL = base + "warehouse/implant/deleteWarehouseService.do"
    @JvmField var INSERT_OR_UPDATE_OPERATOR_URL = base + "warehouse/implant/insertOrUpdateOperator.do"
    @JvmField var QUERY_OPERATOR_URL = base + "warehouse/implant/queryOperator.do"
    @JvmField var QUERY_SYS_AGENT_URL = base + "warehouse/implant/queryBySysAgent.do"
    @JvmField var QUERY_LEVEL_CONFIG_LIST_URL = base + "warehouse/implant/queryLevelConfigDTOList.do"
    @JvmField var INSERT_OR_UPDATE_DEALER_URL = base + "warehouse/repay/insertOrUpdateDealer.do"
    @JvmField var ADD_REPAY_ACCOUNT_URL = base + "warehouse/repay/addRepayAccount.do"
    @JvmField var ADD_WAREHOUSE_ORDER_URL = base + "warehouse/implant/addWarehouseOrder.do"
    @JvmField var UPDATE_MEMBER_ORDER_URL = base + "warehouse/implant/updateMemberOrder.do"
    @JvmField var QUERY_LIST_ORDER = base + "warehouse/implant/queryListOrder.do"
    @JvmField var COUNT_ORDER_NUM_URL = base + "warehouse/implant/countOrderNum.do"
    @JvmField var CONFIRM_MEMBER_CARD_ORDER = base + "warehouse/implant/confirmMemberCardOrder.do"
    @JvmField var QUERY_CONFIRM_ORDER_LIST_URL = base + "warehouse/implant/queryConfirmOrderList.do"
    @JvmField var PAY_MEMBER_CARD_ORDER_URL = base + "warehouse/implant/payMemberCardOrder.do"
    @JvmField var CONFIRM_ORDER_SELF_URL = base + "warehouse/implant/confirmOrderSelf.do"
    @JvmField var RECHARGE_MEMBER_CARD_URL = base + "warehouse/implant/rechargeMemberCard.do"
    @JvmField var GET_ACCOUNT_RECORD_PAGE_URL = base + "order/account/getAccountRecordPage.do"
    @JvmField var STATISTICS_ACCOUNT_URL = base + "warehouse/statistics/statisticsAccount.do"
    @JvmField var CHECK_STATISTICS_ABLE_URL = base + "warehouse/statistics/checkStatisticsAble.do"
    @JvmField var LIST_STATISTICS_DATA_URL = base + "warehouse/statistics/listStatisticsData.do"
    @JvmField var LIST_SERVICE_EXCEL_DATA_URL = base + "warehouse/statistics/listServiceExcelData.do"

    //  钱包
    @JvmField var CREATE_WALLET_URL = base + "wallet/account/createWallet.do"
    @JvmField var CREATE_TOKEN_WALLET_URL = base + "wallet/token/createWallet.do"
    @JvmField var IMPORT_WALLET_URL = base + "wallet/account/importWallet.do"
    @JvmField var IMPORT_TOKEN_WALLET_URL = base + "wallet/token/importWallet.do"
    @JvmField var AUTO_WALLET_URL = base + "wallet/account/autoWallet.do"
    @JvmField var WALLET_STATUS_URL = base + "wallet/account/walletStatus.do"
    @JvmField var EXPORT_WALLET_KEY_URL = base + "wallet/account/exportKey.do"
    @JvmField var EXPORT_TOKEN_KEY_URL = base + "wallet/token/exportKey.do"
    @JvmField var MODIFY_WALLET_PWD_URL = base + "wallet/account/modifyPassword.do"
    @JvmField var MODIFY_TOKEN_PWD_URL = base + "wallet/token/modifyPassword.do"
    @JvmField var GET_MODIFY_PWD_MESSAGE_NUMBER_URL = base + "wallet/account/getModifyPwdMessageNumber.do"
    @JvmField var MODIFY_PWD_BY_PHONE_URL = base + "wallet/account/modifyPwdByPhone.do"
    @JvmField var GET_ACCOUNT_URL = base + "wallet/account/getAccount.do"
    @JvmField var GET_WALLET_ACCOUNT_RECORD_PAGE_URL = base + "wallet/account/getAccountRecordPage.do"
    @JvmField var ACCOUNT_TRANSFER_URL = base + "wallet/account/transfer.do"
    @JvmField var BALANCE_LIST = base + "wallet/balance/list.do"
    @JvmField var UNACTIVE_BALANCE_LIST = base + "wallet/balance/unactiveList.do"
    @JvmField var CONTRIBUTE_BALANCE_LIST = base + "wallet/balance/contributeList.do"
    @JvmField var QUERY_WALLET_CONTRACT_URL = base + "wallet/contact/queryContact.do"
    @JvmField var QUERY_TOKEN_CONTRACT_URL = base + "wallet/token/queryContact.do"
    @JvmField var DELETE_WALLET_CONTRACT_URL = base + "wallet/contact/deleteContact.do"
    @JvmField var DELETE_TOKEN_CONTRACT_URL = base + "wallet/token/deleteContact.do"

}
