/*
 * Holds a fixed, ordered list of menu title strings as the resource of a ParamsHelper, assigned
 * during construction. Some titles appear more than once, such as 提现 and 账户日志, so a title's text
 * does not tell its entries apart. Only its position in the list does.
 */
package app.menu

import com.quatetix.common.entity.ParamsHelper

class MenuTitles : ParamsHelper<ArrayList<String>>() {

    init {
        // Order matters, because the blank lines only group entries in source and do not change
        // positions. Inserting or removing an entry shifts every later one.
        resource = arrayListOf(
                "商品信息合约",
                "普通信息合约",
                "信息合约搜索",

                "服务端首页",
                "服务端信息合约管理",
                "服务端任务详情",
                "运营服务小组收益",
                "收益发放记录",
                "端口信息",
                "端口会员",
                "我建设的服务端",
                "我建设的供应端",

                "账户日志",
                "提现",
                "",

                "供应端",
                "发布新合约",
                "运费模板管理",
                "评价管理",
                "未结算金额",
                "合约订单管理",
                "订单详情",
                "发票管理",
                "置换合约",
                "提现",
                "账户日志",
                "资料设置",
                "认证管理",

                "智能合约管理",
                "发布信息合约",
                "信息合约管理",
                "自营店门店地址管理",
                "置换合约管理",
                "售后服务管理",
                "发布自定义合约",
                "供应端信息合约管理/信息合约详情",

                "我的代金券",
                "赠送代金券",
                "代金券管理",

                "招商部代理商补贴活动",
                "支出明细",
                "领取热销产品补贴余额"
        )
    }
}
