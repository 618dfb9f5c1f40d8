/*
 * Supplies the user-centre menu as a fixed list of Chinese labels, handed to ParamsHelper once at
 * construction.
 */
package app.centre

import com.quatetix.common.entity.ParamsHelper

/**
 * 用户菜单参数实体类（用户中心）
 */
class UserMenuParams : ParamsHelper<ArrayList<String>>() {

    init {
        // The 25 labels go in this order through setResource from ParamsHelper; arrayListOf builds
        // a new list for every instance.
        setResource(
            arrayListOf(
                "登录注册",
                "设置",
                "个人中心-消息",
                "选择服务类型",
                "新建收货地址",
                "产品授信管理",
                "我的订单",
                "签到",
                "收藏夹",
                "我的发票",
                "个人信息",
                "账户信息",
                "发票-订单页",
                "品牌运营商店铺地址",
                "样本品牌-店铺订单",
                "示例品牌-店铺订单",
                "样本品牌补助订货",
                "示例品牌补助列表",
                "示例品牌-我要订货",
                "销售补助",
                "优选专区订货-设置地址",
                "签署协议",
                "个人中心晒单",
                "充值",
                "购物车"
            )
        )
    }

}
