/*
 * Holds the health menu as eight fixed titles paired with eight icons, plus two empty lists of
 * menu entities and visitable groups.
 */
package app.shopcart.health.model

import com.quatetix.common.entity.shopcart.res.HealthMenuEntity
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources

class HealthMenuData {

    /**
     * The titles are matched to menuIcons by index, so adding, removing or reordering one needs
     * the same change there.
     */
    val menuTitles = arrayOf(
        "我要订货", "我的订货记录", "销售管理", "招商部管理",
        "代金券管理", "代理商专享区", "天启活动", "分享店铺"
    )

    // Icons in the same order as menuTitles
    val menuIcons = intArrayOf(
        ShopcartResources.DrawableRes.ic_health_want_order,
        ShopcartResources.DrawableRes.ic_health_my_order_history,
        ShopcartResources.DrawableRes.ic_health_sell_manage,
        ShopcartResources.DrawableRes.ic_health_business_department,
        ShopcartResources.DrawableRes.ic_health_voucher_manage,
        ShopcartResources.DrawableRes.ic_health_agents_exclusive,
        ShopcartResources.DrawableRes.ic_health_oracle_active,
        ShopcartResources.DrawableRes.ic_health_share_shop
    )

    /**
     * Both lists are var and start empty, so callers may replace them as well as add to them.
     */
    var healthMenus = ArrayList<HealthMenuEntity>()

    var groups = ArrayList<Visitable>()
}
