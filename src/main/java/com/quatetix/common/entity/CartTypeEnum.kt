/*
 * Lists the cart types, each pairing an integer code in values with a text label in names. The
 * codes are grouped by their hundreds digit: 0 and 1, then 101, 201 to 205, 301 to 305, 401 and
 * 501. The code is a separate property, so it does not depend on the ordinal and reordering
 * constants leaves each code unchanged.
 */
package com.quatetix.common.entity

/**
 * 购物车类型
 */
enum class CartTypeEnum( val values: Int, val names: String) {

    /**
     * All fifteen codes are distinct, so a code maps back to exactly one constant.
     */
    NO_CART(0, "立即购买"),
    COMMON_CART(1, "百货购物车"),
    COMMON_EQUITY_CERTIFICATE_HEALTHPRODUCT_CART(101, "首页-权益凭证积分健康产品兑换专区购物车"),
    HEALTH_PREFERENCE_CART(201, "健康优选-我要订货购物车"),
    HEALTH_AGENT_CART(202, "健康优选-代理商专享区购物车"),
    HEALTH_SUBSIDY_CART(203,"健康优选-招商部代理商补贴活动购物车"),
    HEALTH_PREFERENCE_PRESELL_CART(204,"健康优选-预售专区购物车"),
    HEALTH_REGION_SELF_SUPPORT_CART(205,"健康优选-各区域供应端自营产品购物车"),

    CREDIT_AURORA_PREFERENCE_CART(301, "授信专区-星河产品授信专区-我要订货购物车"),
    CREDIT_AURORA_RECEIVING_SUBSIDY_CART(302,"授信专区-星河产品授信专区-领取补助购物车"),
    CREDIT_HEAVEN_PREFERENCE__CART(303,"授信专区-天上人间产品授信专区-我要订货购物车"),
    CREDIT_HEAVEN_SUBSIDY_CART(304,"授信专区-天上人间产品授信专区-补助订货购物车"),
    CREDIT_HEALTH_HEALTH_PREFERENCE_CART(305,"授信专区-健康优选产品授信专区-我要订货购物车"),

    MANAGE_CENTER_SALES_SUBSIDY_CART(401, "管理中心-健康销售补助"),
    WARE_HOUSE_UPRODUCT_CART(501,"管理管理中心-赠送额度-半成品等额赠送产品兑换专区")

}
