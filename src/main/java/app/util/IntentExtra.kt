package app.util

/**
 * 页面名：公共的key名域
 */
object IntentExtra {

    /** key名 DAO_TYPE*/
    const val DAO_TYPE = "DAO_TYPE"

    /** key名 LONGITUDE*/
    const val LONGITUDE = "LONGITUDE"

    /** key名 PARAMS*/
    const val PARAMS = "PARAMS"

    /** key名 LATITUDE*/
    const val LATITUDE = "LATITUDE"

    /** key名 DATA*/
    const val DATA = "DATA"

    /** key名 PRODUCT_SKU_ID*/
    const val PRODUCT_SKU_ID = "PRODUCT_SKU_ID"

    /** key名 NUM*/
    const val NUM = "NUM"

    /** key名 BUSINESS_ID*/
    const val BUSINESS_ID = "BUSINESS_ID"

    /** key名 WAREHOUSE_ID*/
    const val WAREHOUSE_ID = "WAREHOUSE_ID"

    /** key名 OPERATION_GROUP_ID*/
    const val OPERATION_GROUP_ID = "OPERATION_GROUP_ID"

    /** key名 WAREHOUSE_ADDRESS_ID*/
    const val WAREHOUSE_ADDRESS_ID = "WAREHOUSE_ADDRESS_ID"

    /** key名 SOURCE_ID*/
    const val SOURCE_ID = "SOURCE_ID"

    /** key名 SUBSIDY_CODE*/
    const val SUBSIDY_CODE = "SUBSIDY_CODE"

    /** key名 HIDE_MENU*/
    const val HIDE_MENU = "HIDE_MENU"

    /** key名 TYPE*/
    const val TYPE = "TYPE"

    /** key名 FROM_STORE*/
    const val FROM_STORE = "FROM_STORE"

    /** key名 IS_READ*/
    const val IS_READ = "IS_READ"

    /** key名 AUDIT_STATUS*/
    const val AUDIT_STATUS = "AUDIT_STATUS"

    /** key名 CATEGORY*/
    const val CATEGORY = "CATEGORY"

    /** key名 IS_AUDIT*/
    const val IS_AUDIT = "IS_AUDIT"

    /** key名 SOURCE_TYPE*/
    const val SOURCE_TYPE = "SOURCE_TYPE"

    /** key名 SUPPLY_TYPE*/
    const val SUPPLY_TYPE = "SUPPLY_TYPE"

    /** key名 FLAG*/
    const val FLAG = "FLAG"

    /** key名 SETTING_STORE_ADDRESS*/
    const val SETTING_STORE_ADDRESS = "SETTING_STORE_ADDRESS"

    /** key名 SUCCESS*/
    const val SUCCESS = "SUCCESS"

    /** key名 SETTING_STORE_ADDRESS_ID*/
    const val SETTING_STORE_ADDRESS_ID = "SETTING_STORE_ADDRESS_ID"

    /** key名 PATH*/
    const val PATH = "PATH"

    /** key名 SORT_Id*/
    const val SORT_Id = "SORT_Id"

    /** key名 CENTRE_ORDER*/
    const val CENTRE_ORDER = "CENTRE_ORDER"

    /** key名 SORT_SUBJECT*/
    const val SORT_SUBJECT = "SORT_SUBJECT"

    /** key名 TITLE*/
    const val TITLE = "TITLE"

    /** key名 POSITION_TAG*/
    const val POSITION_TAG = "POSITION_TAG"

    /** key名 WEB_URL*/
    const val WEB_URL = "WEB_URL"

    /** key名 SUBJECT*/
    const val SUBJECT = "SUBJECT"

    /** key名 WEB_RICH_TEXT*/
    const val WEB_RICH_TEXT = "WEB_RICH_TEXT"

    /** key名 PRODUCT_NAME*/
    const val PRODUCT_NAME = "PRODUCT_NAME"

    /** key名 POSITION*/
    const val POSITION = "POSITION"

    /** intent 请求码 REQUEST_CODE*/
    const val REQUEST_CODE = 100

    /** key名 CONTENT*/
    const val CONTENT = "CONTENT"

    /** intent 请求码 REQUEST_CODE_CENTER*/
    const val REQUEST_CODE_CENTER = 200

    /** key名 SKY*/
    const val SKY = "SKY"

    /** intent 请求码 REQUEST_COMFIRM_ORDER*/
    const val REQUEST_COMFIRM_ORDER = 199

    /** key名 SKY_SUBSIDY*/
    const val SKY_SUBSIDY = "SKY_SUBSIDY"

    /** intent 请求码 REQUEST_CODE_CART*/
    const val REQUEST_CODE_CART = 201

    /** key名 AURORA*/
    const val AURORA = "AURORA"

    /** intent 请求码 REQUEST_CODE_ADD_CART*/
    const val REQUEST_CODE_ADD_CART = 202

    /** key名 OPTIMIZATION*/
    const val OPTIMIZATION = "OPTIMIZATION"

    /** intent 请求码 REQUEST_CODE_ADD_COLLECT*/
    const val REQUEST_CODE_ADD_COLLECT = 203

    /** key名 MEMBER_NO*/
    const val MEMBER_NO = "MEMBER_NO"

    /** intent 请求码 REQUEST_CODE_REMOVE_COLLECT*/
    const val REQUEST_CODE_REMOVE_COLLECT = 204

    /** key名 JPUSH_SWITCH*/
    const val JPUSH_SWITCH = "JPUSH_SWITCH"

    /** intent 请求码 REQUEST_CODE_CONTRACT*/
    const val REQUEST_CODE_CONTRACT = 205

    /** key名 IS_AGREE_PRIVACY_POLICY*/
    const val IS_AGREE_PRIVACY_POLICY = "IS_AGREE_PRIVACY_POLICY"

    /** key名 TOKEN*/
    const val TOKEN = "TOKEN"

    /** key名 APK_PATH*/
    const val APK_PATH = "APK_PATH"

    /** key名 IS_FORCE_UPDATE*/
    const val IS_FORCE_UPDATE = "IS_FORCE_UPDATE"

    /** key名 WALLET_TOKEN*/
    const val WALLET_TOKEN = "WALLET_TOKEN"

    /** key名 NOTIFICATION_AUTHORITY*/
    const val NOTIFICATION_AUTHORITY = "NOTIFICATION_AUTHORITY"

    /** key名 ADDRESS*/
    const val ADDRESS = "ADDRESS"

    /** key名 EXIT*/
    const val EXIT = "EXIT"

    /** key名 NOTIFICATION_MASSAGE*/
    const val NOTIFICATION_MASSAGE = "NOTIFICATION_MASSAGE"

    /** key名 ACCOUNT_ID*/
    const val ACCOUNT_ID = "ACCOUNT_ID"

    /** key名 IS_REQUEST*/
    const val IS_REQUEST = "IS_REQUEST"

    /** key名 SHOW_TIP*/
    const val SHOW_TIP = "SHOW_TIP"

    /** 钱包 key 值 WALLET_KEY_VALUE*/
    const val WALLET_KEY_VALUE = "YOUR_WALLET_KEY"

    /** key名 PRODUCT_STOCK*/
    const val PRODUCT_STOCK = "PRODUCT_STOCK"

    /** key名 BUY_LEAST_AMOUNT*/
    const val BUY_LEAST_AMOUNT = "BUY_LEAST_AMOUNT"

    /** key名 VERSION_CODE*/
    const val VERSION_CODE = "VERSION_CODE"

    /** key名 ID*/
    const val ID = "ID"

    /** key名 AWARD*/
    const val AWARD = "AWARD"

    /** key名 VERSION_NAME*/
    const val VERSION_NAME = "VERSION_NAME"

    /** key名 TIME*/
    const val TIME = "TIME"

    /** key名 LOGIN_CODE*/
    const val LOGIN_CODE = "LOGIN_CODE"

    /** key名 SHIPMENT_ADDRESS_ID*/
    const val SHIPMENT_ADDRESS_ID = "SHIPMENT_ADDRESS_ID"

    /** key名 WALLET_LOGIN_CODE*/
    const val WALLET_LOGIN_CODE = "WALLET_LOGIN_CODE"

    /** key名 MONEY*/
    const val MONEY = "MONEY"

    /** key名 IS_EDIT*/
    const val IS_EDIT = "IS_EDIT"

    /** key名 STATE*/
    const val STATE = "STATE"

    /** key名 CUSTOM_MENU*/
    const val CUSTOM_MENU = "CUSTOM_MENU"

    /** key名 VIDEO_URI*/
    const val VIDEO_URI = "VIDEO_URI"

    /** key名 KEY_BOARD_HEIGH*/
    const val KEY_BOARD_HEIGH = "KEY_BOARD_HEIGH"

    /** key名 VIDEO_IMAGE*/
    const val VIDEO_IMAGE = "VIDEO_IMAGE"

    /** key名 PARENT_MENU_ID*/
    const val PARENT_MENU_ID = "PARENT_MENU_ID"

    /** key名 FROM_PAGER*/
    const val FROM_PAGER = "FROM_PAGER"

    /** key名 HEALTH_ADDRESS_ID*/
    const val HEALTH_ADDRESS_ID = "HEALTH_ADDRESS_ID"

    /** key名 HAS_INTERGRAL*/
    const val HAS_INTERGRAL = "HAS_INTERGRAL"

    /** key名 HEALTH_BAND_CODE*/
    const val HEALTH_BAND_CODE = "HEALTH_BAND_CODE"

    /** key名 INDEX*/
    const val INDEX = "INDEX"

    /** key名 ZONE_CODE*/
    const val ZONE_CODE = "ZONE_CODE"

    /** key名 REFUND_TYPE*/
    const val REFUND_TYPE = "REFUND_TYPE"

    /** key名 GROUP_ID*/
    const val GROUP_ID = "GROUP_ID"

    /** key名 RETURN_TYPE*/
    const val RETURN_TYPE = "RETURN_TYPE"

    /** key名 IS_SINGLELOAD*/
    const val IS_SINGLELOAD = "IS_SINGLELOAD"

    /** key名 RETURN_MODEL*/
    const val RETURN_MODEL = "RETURN_MODEL"

    /** key名 SEARCH*/
    const val SEARCH = "SEARCH"

    /** key名 USER_HEAD*/
    const val USER_HEAD = "USER_HEAD"

    /** key名 PHONE*/
    const val PHONE = "PHONE"

    /** key名 USER_NAME*/
    const val USER_NAME = "USER_NAME"

    /** key名 CODE*/
    const val CODE = "CODE"

    /** key名 ROLE_ICON*/
    const val ROLE_ICON = "ROLE_ICON"

    /** key名 INTERCEPTOR*/
    const val INTERCEPTOR = "INTERCEPTOR"

    /** key名 ROLE_CODE*/
    const val ROLE_CODE = "ROLE_CODE"

    /** key名 START_TIME*/
    const val START_TIME = "START_TIME"

    /** key名 ROLE_NAME*/
    const val ROLE_NAME = "ROLE_NAME"

    /** key名 END_TIME*/
    const val END_TIME = "END_TIME"

    /** key名 IS_SERVER*/
    const val IS_SERVER = "IS_SERVER"

    /** key名 SORT_NAME*/
    const val SORT_NAME = "SORT_NAME"

    /** key名 CITY_ID*/
    const val CITY_ID = "CITY_ID"

    /** key名 PRODUCT_SORT_ID*/
    const val PRODUCT_SORT_ID = "PRODUCT_SORT_ID"

    /** key名 PROVINCE_ID*/
    const val PROVINCE_ID = "PROVINCE_ID"

    /** 偏好设置key */
    object SP {
        /** 偏好设置key 登录状态LOGIN_STATUS_KEY*/
        const val LOGIN_STATUS_KEY = "LOGIN_STATUS"
        /** 偏好设置key HEALTH_ORDER_SHIPPING_TIPS_SWITCH*/
        const val HEALTH_ORDER_SHIPPING_TIPS_SWITCH_KEY = "HEALTH_ORDER_SHIPPING_TIPS_SWITCH"
        /** 偏好设置key HEALTH_PREORDER_SHIPPING_TIPS_SWITCH*/
        const val HEALTH_PREORDER_SHIPPING_TIPS_SWITCH_KEY = "HEALTH_PREORDER_SHIPPING_TIPS_SWITCH"
        /** 偏好设置key HEALTH_AGENT_SHIPPING_TIPS_SWITCH*/
        const val HEALTH_AGENT_SHIPPING_TIPS_SWITCH_KEY = "HEALTH_AGENT_SHIPPING_TIPS_SWITCH"
    }


    /** 路由路径 */
    object Arouter {
        /** Arouter 路由路径 PROMOTION_ACTIVE_ACTIVITY_PATH SHOPCART 模块*/
        const val PROMOTION_ACTIVE_ACTIVITY_PATH = "/shopcart/PromotionActiveActivity"

        /** Arouter 路由路径 IDENTITY_AUTHENTICATION_ACTIVITY_PATH CENTRE 模块*/
        const val IDENTITY_AUTHENTICATION_ACTIVITY_PATH = "/centre/IdentityAuthenticationActivity"

        /** Arouter 路由路径 AGENT_ORDER_ACTIVITY_PATH SHOPCART 模块*/
        const val AGENT_ORDER_ACTIVITY_PATH = "/shopcart/AgentOrderActivity"

        /** Arouter 路由路径 ORDER_WAIT_SEND_DETAIL_ACTIVITY_PATH CENTRE 模块*/
        const val ORDER_WAIT_SEND_DETAIL_ACTIVITY_PATH = "/centre/OrderWaitSendDetailActivity"

        /** Arouter 路由路径 COMMON_PRODUCT_ORDER_ACTIVITY_PATH SHOPCART 模块*/
        const val COMMON_PRODUCT_ORDER_ACTIVITY_PATH = "/shopcart/CommonProductOrderActivity"

        /** Arouter 路由路径 ORDER_WAIT_PAY_DETAIL_ACTIVITY_PATH CENTRE 模块*/
        const val ORDER_WAIT_PAY_DETAIL_ACTIVITY_PATH = "/centre/OrderWaitPayDetailActivity"

        /** Arouter 路由路径 HEALTH_CENTER_GIFT_ORDER_ACTIVITY_PATH SHOPCART 模块*/
        const val HEALTH_CENTER_GIFT_ORDER_ACTIVITY_PATH =
            "/shopcart/HealthCenterGiftOrderActivity"

        /** Arouter 路由路径 MULTI_PUBLISH_EVALUATION_ACTIVITY_PATH CENTRE 模块*/
        const val MULTI_PUBLISH_EVALUATION_ACTIVITY_PATH =
            "/centre/MultiPublishEvaluationActivity"

        /** Arouter 路由路径 INDENT_ACTIVITY_PATH SHOPCART 模块*/
        const val INDENT_ACTIVITY_PATH = "/shopcart/IndentActivity"

        /** Arouter 路由路径 EVALUATION_LIST_ACTIVITY_PATH CENTRE 模块*/
        const val EVALUATION_LIST_ACTIVITY_PATH = "/centre/EvaluationListActivity"

        /** Arouter 路由路径 ORDER_RECORED_ACTIVITY_PATH SHOPCART 模块*/
        const val ORDER_RECORED_ACTIVITY_PATH = "/shopcart/OrderRecoredActivity"

        /** Arouter 路由路径 SERVICE_CART_PATH SERVICE 模块*/
        const val SERVICE_CART_PATH = "/service/cart"

        /** Arouter 路由路径 ORDER_DETAIL_ACTIVITY_PATH SHOPCART 模块*/
        const val ORDER_DETAIL_ACTIVITY_PATH = "/shopcart/OrderDetailActivity"

        /** Arouter 路由路径 SERVICE_COLLECT_PATH SERVICE 模块*/
        const val SERVICE_COLLECT_PATH = "/service/collect"

        /** Arouter 路由路径 VOUCHER_MANAGE_ACTIVITY_PATH SQUARE 模块*/
        const val VOUCHER_MANAGE_ACTIVITY_PATH = "/square/ui/activity/VoucherManageActivity"

        /** Arouter 路由路径 SERVICE_AIDL_PATH SERVICE 模块*/
        const val SERVICE_AIDL_PATH = "/service/aidl"

        /** Arouter 路由路径 SCROLLING_ACTIVITY_PATH SQUARE 模块*/
        const val SCROLLING_ACTIVITY_PATH = "/square/ScrollingActivity"

        /** Arouter 路由路径 CHAT_ACTIVITY_PATH JCHAT 模块*/
        const val CHAT_ACTIVITY_PATH = "/jchat/ChatActivity"

        /** Arouter 路由路径 SQUARE_TAB_FRAGMENT_PATH SQUARE 模块*/
        const val SQUARE_TAB_FRAGMENT_PATH = "/square/ui/fragment/SquareTabFragment"

        /** Arouter 路由路径 SQUARE_LIST_ACTIVITY_PATH SQUARE 模块*/
        const val SQUARE_LIST_ACTIVITY_PATH = "/square/ui/activity/SquareListActivity"

        /** Arouter 路由路径 SQUARE_SEARCH_ACTIVITY_PATH SQUARE 模块*/
        const val SQUARE_SEARCH_ACTIVITY_PATH = "/square/ui/activity/SquareSearchActivity"

        /** Arouter 路由路径 SERVICE_HOME_ACTIVITY_PATH SQUARE 模块*/
        const val SERVICE_HOME_ACTIVITY_PATH =
            "/square/ui/activity/service/ServiceHomeActivity"

        /** Arouter 路由路径 SUPPLY_HOME_ACTIVITY_PATH SQUARE 模块*/
        const val SUPPLY_HOME_ACTIVITY_PATH = "/square/ui/activity/supply/SupplyHomeActivity"

        /** Arouter 路由路径 SUPPLY_AUDIT_ACTIVITY_PATH SQUARE 模块*/
        const val SUPPLY_AUDIT_ACTIVITY_PATH =
            "/square/ui/activity/supply/SupplyAuditActivity"

        /** Arouter 路由路径 MATERIAL_SETTING_ACTIVITY_PATH SQUARE 模块*/
        const val MATERIAL_SETTING_ACTIVITY_PATH =
            "/square/ui/activity/supply/MaterialSettingActivity"

        /** Arouter 路由路径 MY_VOUCHER_ACTIVITY_PATH SQUARE 模块*/
        const val MY_VOUCHER_ACTIVITY_PATH = "/square/ui/activity/voucher/MyVoucherActivity"

        /** Arouter 路由路径 AGENT_SUBSIDY_ACTIVITY_PATH SQUARE 模块*/
        const val AGENT_SUBSIDY_ACTIVITY_PATH =
            "/square/ui/activity/subsidy/AgentSubsidyActivity"

        /** Arouter 路由路径 HALF_ORDER_GIVE_LIMIT_ACTIVITY_PATH SQUARE 模块*/
        const val HALF_ORDER_GIVE_LIMIT_ACTIVITY_PATH =
            "/square/ui/activity/subsidy/HalfOrderGiveLimitActivity"

        /** Arouter 路由路径 HEALTH_SELL_MANAGE_ACTIVITY_PATH SQUARE 模块*/
        const val HEALTH_SELL_MANAGE_ACTIVITY_PATH =
            "/square/ui/activity/subsidy/HealthSellManageActivity"

        /** Arouter 路由路径 INFOS_MANAGE_ACTIVITY_PATH SQUARE 模块*/
        const val INFOS_MANAGE_ACTIVITY_PATH = "/square/InfosManageActivity"

        /** Arouter 路由路径 RECHARGE_ACTIVITY_PATH CENTRE 模块*/
        const val RECHARGE_ACTIVITY_PATH = "/centre/RechargeActivity"

        /** Arouter 路由路径 LOGIN_ACTIVITY_PATH CENTRE 模块*/
        const val LOGIN_ACTIVITY_PATH = "/centre/LoginActivity"

        /** Arouter 路由路径 RESET_PWD_ACTIVITY_PATH CENTRE 模块*/
        const val RESET_PWD_ACTIVITY_PATH = "/centre/ResetPwdActivity"

        /** Arouter 路由路径 LOGIN_INTERCEPTOR_NAME 拦截器名字*/
        const val LOGIN_INTERCEPTOR_NAME = "login_interceptor"

        /** Arouter 路由路径 SIGN_ACTIVITY_PATH CENTRE 模块*/
        const val SIGN_ACTIVITY_PATH = "/centre/SignActivity"

        /** Arouter 路由路径 MAIN_ACTIVITY_PATH SYSTEM 模块*/
        const val MAIN_ACTIVITY_PATH = "/system/MainActivity"

        /** Arouter 路由路径 CENTRE_NEWS_ACTIVITY_PATH CENTRE 模块*/
        const val CENTRE_NEWS_ACTIVITY_PATH = "/centre/CentreNewsActivity"

        /** Arouter 路由路径 CENTRE_FRAGMENT_PATH SYSTEM 模块*/
        const val CENTRE_FRAGMENT_PATH = "/system/CentreFragment"

        /** Arouter 路由路径 SETTING_ACTIVITY_PATH CENTRE 模块*/
        const val SETTING_ACTIVITY_PATH = "/centre/SettingActivity"

        /** Arouter 路由路径 SYSTEM_INFORMATION_ACTIVITY_PATH SYSTEM 模块*/
        const val SYSTEM_INFORMATION_ACTIVITY_PATH =
            "/system/SystemInformationActivity"

        /** Arouter 路由路径 PERSON_INFORMATION_ACTIVITY_PATH CENTRE 模块*/
        const val PERSON_INFORMATION_ACTIVITY_PATH =
            "/centre/PersonInformationActivity"

        /** Arouter 路由路径 AUDIT_GOODS_ACTIVITY_PATH SYSTEM 模块*/
        const val AUDIT_GOODS_ACTIVITY_PATH = "/system/AuditGoodsActivity"

        /** Arouter 路由路径 WALLET_PROTOCOL_ACTIVITY_PATH CENTRE 模块*/
        const val WALLET_PROTOCOL_ACTIVITY_PATH = "/centre/WalletProtocolActivity"

        /** Arouter 路由路径 AUDIT_SUPPLY_ACTIVITY_PATH SYSTEM 模块*/
        const val AUDIT_SUPPLY_ACTIVITY_PATH = "/system/AuditSupplyActivity"

        /** Arouter 路由路径 SERVICE_CLIENT_MANAGER_ACTIVITY_PATH CENTRE 模块*/
        const val SERVICE_CLIENT_MANAGER_ACTIVITY_PATH =
            "/centre/ServiceClientManagerActivity"

        /** Arouter 路由路径 GOODS_DETAIL_ACTIVITY_PATH SYSTEM 模块*/
        const val GOODS_DETAIL_ACTIVITY_PATH = "/system/GoodsDetailActivity"

        /** Arouter 路由路径 SUPPLY_CLIENT_MANAGER_ACTIVITY_PATH CENTRE 模块*/
        const val SUPPLY_CLIENT_MANAGER_ACTIVITY_PATH =
            "/centre/SupplyClientManagerActivity"

        /** Arouter 路由路径 PUBLISH_EVALUATION_ACTIVITY_PATH SYSTEM 模块*/
        const val PUBLISH_EVALUATION_ACTIVITY_PATH =
            "/system/PublishEvaluationActivity"

        /** Arouter 路由路径 CENTRE_ORDER_ACTIVITY_PATH CENTRE 模块*/
        const val CENTRE_ORDER_ACTIVITY_PATH = "/centre/CentreOrderActivity"

        /** Arouter 路由路径 SUPPLY_SHOP_ACTIVITY_PATH SYSTEM 模块*/
        const val SUPPLY_SHOP_ACTIVITY_PATH = "/system/SupplyShopActivity"

        /** Arouter 路由路径 MY_COLLECT_ACTIVITY_PATH CENTRE 模块*/
        const val MY_COLLECT_ACTIVITY_PATH = "/centre/MyCollectActivity"

        /** Arouter 路由路径 SEARCH_ACTIVITY_PATH SYSTEM 模块*/
        const val SEARCH_ACTIVITY_PATH = "/system/SearchActivity"

        /** Arouter 路由路径 ACCOUNT_INFORMATION_ACTIVITY_PATH CENTRE 模块*/
        const val ACCOUNT_INFORMATION_ACTIVITY_PATH =
            "/centre/AccountInformationActivity"

        /** Arouter 路由路径 WEB_ACTIVITY_PATH SYSTEM 模块*/
        const val WEB_ACTIVITY_PATH = "/system/WebActivity"

        /** Arouter 路由路径 FINANCIAL_ACCOUNT_INFO_ACTIVITY_PATH CENTRE 模块*/
        const val FINANCIAL_ACCOUNT_INFO_ACTIVITY_PATH =
            "/centre/FinancialAccountInfoActivity"

        /** Arouter 路由路径 SCAN_CODE_ACTIVITY_PATH SYSTEM 模块*/
        const val SCAN_CODE_ACTIVITY_PATH = "/system/ScanCodeActivity"

        /** Arouter 路由路径 ACCOUNT_LOG_ACTIVITY_PATH CENTRE 模块*/
        const val ACCOUNT_LOG_ACTIVITY_PATH = "/centre/AccountLogActivity"

        /** Arouter 路由路径 CART_ACTIVITY_PATH SHOPCART 模块*/
        const val CART_ACTIVITY_PATH = "/shopcart/CartActivity"

        /** Arouter 路由路径 ADDRESS_MANAGER_ACTIVITY_PATH CENTRE 模块*/
        const val ADDRESS_MANAGER_ACTIVITY_PATH = "/centre/AddressManagerActivity"

        /** Arouter 路由路径 SHOP_CART_FRAGMENT_PATH SHOPCART 模块*/
        const val SHOP_CART_FRAGMENT_PATH = "/shopcart/ShopCartFragment"

        /** Arouter 路由路径 ADD_ADDRESS_ACTIVITY_PATH CENTRE 模块*/
        const val ADD_ADDRESS_ACTIVITY_PATH = "/centre/AddAddressActivity"

        /** Arouter 路由路径 HEALTH_PREFE_ACTIVITY_PATH SHOPCART 模块*/
        const val HEALTH_PREFE_ACTIVITY_PATH = "/shopcart/HealthPrefeActivity"

        /** Arouter 路由路径 VOUCHER_OF_RIGHTS_ACTIVITY_PATH CENTRE 模块*/
        const val VOUCHER_OF_RIGHTS_ACTIVITY_PATH = "/centre/VoucherOfRightsActivity"

        /** Arouter 路由路径 HEALTH_PREFE_MANAGE_ACTIVITY_PATH SHOPCART 模块*/
        const val HEALTH_PREFE_MANAGE_ACTIVITY_PATH =
            "/shopcart/HealthPrefeManageActivity"

        /** Arouter 路由路径 MY_INVOICE_ACTIVITY_PATH CENTRE 模块*/
        const val MY_INVOICE_ACTIVITY_PATH = "/centre/MyInvoiceActivity"

        /** Arouter 路由路径 HEALTH_MANAGE_CENTER_ACTIVITY_PATH SHOPCART 模块*/
        const val HEALTH_MANAGE_CENTER_ACTIVITY_PATH =
            "/shopcart/HealthManageCenterActivity"

        /** Arouter 路由路径 ADD_INVOICE_ACTIVITY_PATH CENTRE 模块*/
        const val ADD_INVOICE_ACTIVITY_PATH = "/centre/AddInvoiceActivity"

        /** Arouter 路由路径 CONFIRM_ORDER_ACTIVITY_PATH SHOPCART 模块*/
        const val CONFIRM_ORDER_ACTIVITY_PATH = "/shopcart/ConfirmOrderActivity"

        /** Arouter 路由路径 CREDIT_AURORA_SUBSIDY_MANAGER_ACTIVITY_PATH CENTRE 模块*/
        const val CREDIT_AURORA_SUBSIDY_MANAGER_ACTIVITY_PATH =
            "/centre/CreditAuroraSubsidyManagerActivity"

        /** Arouter 路由路径 ORDER_PAY_ACTIVITY_PATH SHOPCART 模块*/
        const val ORDER_PAY_ACTIVITY_PATH = "/shopcart/OrderPayActivity"

        /** Arouter 路由路径 CREDIT_GRANTING_ACTIVITY_PATH CENTRE 模块*/
        const val CREDIT_GRANTING_ACTIVITY_PATH = "/centre/CreditGrantingActivity"

        /** Arouter 路由路径 ACTIVE_ZONE_ACTIVITY_PATH SHOPCART 模块*/
        const val ACTIVE_ZONE_ACTIVITY_PATH = "/shopcart/ActiveZoneActivity"

        /** Arouter 路由路径 CREDIT_STORE_ORDER_ACTIVITY_PATH CENTRE 模块*/
        const val CREDIT_STORE_ORDER_ACTIVITY_PATH =
            "/centre/CreditStoreOrderActivity"

        /** Arouter 路由路径 VOUCHER_ACTIVITY_PATH SHOPCART 模块*/
        const val VOUCHER_ACTIVITY_PATH = "/shopcart/VoucherActivity"

        /** Arouter 路由路径 SLIDE_SHOW_ACTIVITY_PATH CENTRE 模块*/
        const val SLIDE_SHOW_ACTIVITY_PATH = "/centre/SlideShowActivity"

        /** Arouter 路由路径 CERTIFICATE_ZONE_ACTIVITY_PATH SHOPCART 模块*/
        const val CERTIFICATE_ZONE_ACTIVITY_PATH = "/shopcart/CertificateZoneActivity"

        /** Arouter 路由路径 OPTIMIZATION_MANAGER_ACTIVITY_PATH CENTRE 模块*/
        const val OPTIMIZATION_MANAGER_ACTIVITY_PATH =
            "/centre/OptimizationManagerActivity"

        /** Arouter 路由路径 SENIOR_ZONE_ACTIVITY_PATH SHOPCART 模块*/
        const val SENIOR_ZONE_ACTIVITY_PATH = "/shopcart/SeniorZoneActivity"

        /** Arouter 路由路径 CASH_COUPON_ACTIVITY_PATH CENTRE 模块*/
        const val CASH_COUPON_ACTIVITY_PATH = "/centre/CashCouponActivity"

        /** Arouter 路由路径 TWO_COL_GOODS_FRAGMENT_PATH SHOPCART 模块*/
        const val TWO_COL_GOODS_FRAGMENT_PATH = "/shopcart/TwoColGoodsFragment"

        /** Arouter 路由路径 RECHARGE_LIST_ACTIVITY_PATH CENTRE 模块*/
        const val RECHARGE_LIST_ACTIVITY_PATH = "/centre/RechargeListActivity"

        /** Arouter 路由路径 CART_FRAGMENT_PATH SYSTEM 模块*/
        const val CART_FRAGMENT_PATH = "/system/CartFragment"

        /** Arouter 路由路径 CONVERSATION_LIST_ACTIVITY_PATH CENTRE 模块*/
        const val CONVERSATION_LIST_ACTIVITY_PATH =
            "/centre/ConversationListActivity"

        /** Arouter 路由路径 CERTIFICATE_CART_ACTIVITY_PATH SHOPCART 模块*/
        const val CERTIFICATE_CART_ACTIVITY_PATH = "/shopcart/CertificateCartActivity"

        /** Arouter 路由路径 SERVICE_UPDATE_PATH SERVICE 模块*/
        const val SERVICE_UPDATE_PATH = "/service/update"

        /** Arouter 路由路径 SELF_SUPPORT_CART_ACTIVITY_PATH SHOPCART 模块*/
        const val SELF_SUPPORT_CART_ACTIVITY_PATH =
            "/shopcart/SelfSupportCartActivity"

        /** Arouter 路由路径 SERVICE_TOKEN_PATH SERVICE 模块*/
        const val SERVICE_TOKEN_PATH = "/service/token"
    }
}
