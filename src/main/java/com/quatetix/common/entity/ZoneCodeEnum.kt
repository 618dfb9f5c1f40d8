/*
 * Lists the zones of the app's catalogue and menus as enum constants. Each has a string code made
 * of Z and four digits, a short display title and a hyphen-separated path that places the zone
 * under its section. Entries are identified from outside by zoneCode, which is the only value an
 * instance keeps.
 */
package com.quatetix.common.entity

/**
 * Only zoneCode is a val; title and content are plain constructor parameters, so they are not
 * stored or exposed by an instance. Titles repeat (four entries use 我要订货 and two use 预售专区), so a
 * title does not pick out one entry, whereas each zoneCode shown here is distinct.
 */
enum class ZoneCodeEnum(
    val zoneCode: String,
    title: String,
    content: String
) {
    /**
     * 百货专区
     */
    DEPARTMENT_STORE_AREA(
        "Z0001",
        "百货专区",
        "首页-百货专区"
    ),

    /**
     * 授信专区
     */
    CREDIT_AREA(
        "Z0002",
        "授信专区",
        "管理中心-产品授信管理"
    ),

    /**
     * 销售补助
     */
    SALES_SUBSIDY(
        "Z0003",
        "销售补助",
        "管理中心-销售补助"
    ),

    /**
     * 健康优选订货
     */
    HEALTH_PREFERENCE(
        "Z0004",
        "我要订货",
        "健康优选-我要订货"
    ),

    /**
     * 自营店
     */
    SELF_OPERATED_STORE(
        "Z0005",
        "各区域供应端自营产品专区",
        "健康优选-各区域供应端自营产品专区"
    ),

    /**
     * 代理商专享区
     */
    HEALTH_AGENT_ZONE(
        "Z0006",
        "代理商专享区",
        "健康优选-代理商专享区"
    ),

    /**
     * 招商部代理商补贴 活动
     */
    HEALTH_SUBSIDY_ZONE(
        "Z0007",
        "招商部代理商补贴活动",
        "健康优选-招商部代理商补贴活动"
    ),

    /**
     * 健康优选 - 预售专区
     */
    HEALTH_PREFERENCE_PRESELL(
        "Z0008",
        "预售专区",
        "健康优选-预售专区"
    ),

    /**
     * 首页 - 预售专区
     */
    PRESALE(
        "Z0009",
        "预售专区",
        "首页-预售专区"
    ),

    /**
     * 首页 - 代金券兑换专区
     */
    VOUCHERS_EXCHANGE(
        "Z0010",
        "代金券兑换专区",
        "首页-代金券兑换专区"
    ),


    /**
     * 首页-百货健康优选
     */
    DEPARTMENT_HEALTH_PREFERENCE(
        "Z0011",
        "百货健康优选",
        "首页-百货健康优选"
    ),

    /**
     * 首页-天上人间专区
     */
    HEAVEN_AND_EARTH(
        "Z0012",
        "天上人间专区",
        "首页-天上人间专区"
    ),

    /**
     * 首页-奥若拉化妆品专区
     */
    AURORA_COSMETIC(
        "Z0013",
        "奥若拉化妆品专区",
        "首页-奥若拉化妆品专区"
    ),

    /**
     * 首页-限时特卖专区
     */
    LIMITED_TIME_SALE(
        "Z0014",
        "限时特卖专区",
        "首页-限时特卖专区"
    ),


    /**
     * 授信专区 - 奥若拉产品授信专区 - 我要订货
     */
    CREDIT_AREA_AURORA_ORDER(
        "Z0015",
        "我要订货",
        "授信专区-奥若拉产品授信专区-我要订货"
    ),


    /**
     * 授信专区 - 奥若拉产品授信专区 - 领取补助
     */
    CREDIT_AREA_AURORA_RECEIVING_SUBSIDY(
        "Z0016",
        "领取补助",
        "授信专区-奥若拉产品授信专区-领取补助"
    ),

    /**
     * 授信专区 - 天上人间产品授信专区 - 我要订货
     */
    CREDIT_AREA_HEAVEN_ORDER(
        "Z0017",
        "我要订货",
        "授信专区-天上人间产品授信专区-我要订货"
    ),

    /**
     * 授信专区 - 天上人间产品授信专区 - 补助订货
     */
    CREDIT_AREA_HEAVEN_SUBSIDY_ORDER(
        "Z0018",
        "补助订货",
        "授信专区-天上人间产品授信专区-补助订货"
    ),


    /**
     * 授信专区 - 健康优选产品授信专区 - 我要订货
     */
    CREDIT_AREA_HEALTH_ORDER(
        "Z0019",
        "我要订货",
        "授信专区-健康优选产品授信专区-我要订货"
    ),

    /**
     * 能量宝专区
     */
    ENERGY_TREASURE(
        "Z0020",
        "能量宝专区",
        "健康优选-天启活动-领取能量宝"
    ),
    /**
     * 授信专区 - 领取赠品
     */
    CREDIT_AREA_RECEIVING_GIFTS(
        "Z0021",
        "领取赠品",
        "授信专区-领取赠品"
    ),

    /**
     * 权益凭证积分健康产品兑换专区
     */
    CERTIFICATE_CHANGE_ZONE(
        "Z0022",
        "权益凭证积分健康产品兑换专区",
        "首页-权益凭证积分健康产品兑换专区"
    ),

    /**
     * 首页-资深会员年卡礼包领取专区
     */
    SENIOR_GIFT_ZONE(
        "Z0023",
        "资深会员年卡礼包领取专区",
        "首页-资深会员年卡礼包领取专区"
    ),


    /**
     * Codes are not contiguous: Z0024 is followed by Z0026, and Z0027 by Z0029. Code that maps a
     * code to an entry must therefore compare zoneCode rather than derive the entry from ordinal
     * or a counter.
     */
    HEALTH_CENTER_GIFT(
        "Z0024",
        "健康管理中心礼包",
        "健康管理中心-健康礼包"
    ),

    /**
     * 半成品订货等额赠送额度
     */
    HALF_ORDER_GIVE_LIMIT(
        "Z0026",
        "半成品订货等额赠送额度",
        "健康管理中心-半成品订货等额赠送额度"
    ),

    /**
     * Ordinal follows declaration order, so inserting or reordering entries changes ordinal values
     * and the order of values(), while the zoneCode strings stay fixed.
     */
    HEALTH_SELL_MANAGE(
        "Z0027",
        "健康销售管理",
        "管理中心-健康销售管理"
    ),

    /**
     * 区域经销商礼包
     */
    REGIONAL_DISTRIBUTOR_GIFT(
        "Z0029",
        "区域经销商礼包",
        "健康管理中心-区域经销商礼包"
    ),

}
