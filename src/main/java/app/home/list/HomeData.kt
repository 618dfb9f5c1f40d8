/*
 * Holds the home screen's state as plain mutable fields. These cover the selected tab, the fetched
 * articles and zones, the paging counters and load flags for the product list, the four fixed tab
 * titles, and the category page number. Nothing here fetches data or checks it, so callers must
 * keep the fields consistent with each other.
 */
package app.home.list

import com.quatetix.common.entity.home.ArticleEntity
import com.quatetix.common.entity.home.CertificateExchangeZoneEntity
import com.quatetix.common.entity.home.PrefectureEntity
import com.quatetix.common.entity.home.SeniorMemberRewardsZoneEntity
import com.quatetix.common.entity.home.VouchersExchangeZoneEntity

class HomeData {
    //当前选中的tab index
    var tabIndex: Int = 0

    //首页文章列表
    var articles: List<ArticleEntity>? = null

    //首页专区
    var firstPrefecture: PrefectureEntity? = null

    //首页专区
    var secondPrefecture: PrefectureEntity? = null

    //首页代金券兑专区
    var vouchersZone: VouchersExchangeZoneEntity? = null

    //首页权益凭证专区
    var certificateZone: CertificateExchangeZoneEntity? = null

    //首页高级会员奖励专区
    var seniorRewardsZone: SeniorMemberRewardsZoneEntity? = null

    //产品列表当前页码
    var pageCount: Int = 0

    //底部列表是否加载中
    var loading: Boolean = false

    //底部列表是否还有更多
    var hasMore: Boolean = false

    //商品列表整体tab的标题
    val tabTitles: ArrayList<String> = arrayListOf("本地推荐", "供应端推荐", "系统热销", "发现新品")

    // NewHomeFragment's name for the tab titles
    val recommendTitles: ArrayList<String> get() = tabTitles

    //首页分类标签第几页
    var pageNumber: Int = 1
}
