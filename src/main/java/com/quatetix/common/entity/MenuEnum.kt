/*
 * Defines the fixed set of menu entries. Each constant holds a string key in values and a display
 * label in names. The constants fall into two groups, CENTER_ and HEALTH_, and the text before the
 * hyphen in each label names the group.
 */
package com.quatetix.common.entity

/**
 * values usually differs from the constant's identifier: CENTER_ACCOUNT_NANNY holds
 * accountHousemaid. names is a separate property from the built-in name, which returns the
 * identifier itself.
 */
enum class MenuEnum(val values:String ,val names:String) {
    CENTER_HEALTH_SALES_MANAGEMENT("centerHealthSalesManagement","管理中心-健康销售管理"),
    CENTER_HEALTH_WAITER("healthWaiter","管理中心-健康服务人员"),
    CENTER_HEALTH_CLERK("healthClerk","管理中心-健康录入人员"),
    CENTER_HEALTH_OPERATION("healthOperationsCenter","管理中心-健康操作中心"),
    CENTER_ACCOUNT_NANNY("accountHousemaid","管理中心-账号保姆"),
    CENTER_HEALTH_MEMBERSHIP_CARD("healthMembershipCard","管理中心-健康会员卡"),
    CENTER_HEALTH_MANAGE_CENTER("healthManagementCenter","管理中心-健康管理中心"),
    CENTER_HEALTH_MEMBER_FEEDBACK("seniorMemberFeedbackManagement","管理中心-资深会员回馈管理"),
    CENTER_HEALTH_OPTIMIZED_MANAGEMENT("centerHealthOptimizedManagement","管理中心-健康优选管理"),
    CENTER_PRODUCT_CREDIT_MANAGEMENT("centerProductCreditManagement","管理中心-产品授信管理"),
    CENTER_SALES_SUBSIDY("centerSalesSubsidy","管理中心-销售补助"),
    CENTER_INNOVATION("innovation","管理中心-成长扶持计划"),
    CENTER_FINANCIAL_COLLECTION("financialCollection","管理中心-财务收款"),

    /**
     * The HEALTH_ entries share a label prefix, just as the CENTER_ entries share theirs.
     */
    HEALTH_I_WANT_TO_ORDER("healthIWantToOrder","健康优选管理-我要订货"),
    HEALTH_MY_RECORDED_ORDER("healthMyRecordedOrder","健康优选管理-我记录的订货"),
    HEALTH_SALES_MANAGEMENT("healthSalesManagement","健康优选管理-销售管理"),
    HEALTH_INVESTMENT_DEPARTMENT_MANAGEMENT("healthInvestmentDepartmentManagement","健康优选管理-招商部管理"),
    HEALTH_VOUCHER_MANAGEMENT("healthVoucherManagement","健康优选管理-代金券管理"),
    HEALTH_EXCLUSIVE_AREA_FOR_AGENTS("healthExclusiveAreaForAgents","健康优选管理-代理商专享专区"),
    HEALTH_APOCALYPTIC_ACTIVITIES("healthApocalypticActivities","健康优选管理-天启活动"),
    HEALTH_SHARE_SHOP("healthShareShop","健康优选管理-分享店铺"),

}
