/*
 * Holds the mutable filter and list state of the collect screen: open flags for the category and
 * status drop-downs, keyword, source, status and order ids, the drop-down option lists and the
 * loaded entities. Flags start false and ids null, and the status list starts with only its first
 * entry flagged true.
 */
package app.centre.collect

import app.category.model.MediaItem
import com.quatetix.centre.R
import com.quatetix.common.entity.CollectEntity
import com.quatetix.common.widget.drop.CollectCategoryEntity

class CollectState {

    var categoryOpen = false

    var keyword: String? = null

    var sourceId: String? = null

    var statusId: String? = null

    var orderId: String? = null

    //  drop down data
    var statuses: ArrayList<CollectCategoryEntity> = arrayListOf(
        CollectCategoryEntity("全部状态", null, "0", true),
        CollectCategoryEntity("正常", null, "0", false),
        CollectCategoryEntity("已售罄", null, "0", false),
        CollectCategoryEntity("已失效", null, "0", false),

        )

    var statusOpen = false

    // data
    val sourceTypes: ArrayList<String> = arrayListOf("商品", "供应端")

    /**
     * Starts with a single entry carrying a label and two drawable ids.
     */
    var categories = arrayListOf(
        MediaItem(
            "全部分类",
            R.drawable.ic_arrow_drop_up_black,
            R.drawable.ic_triangle_drop_down_black
        )
    )

    // data
    val items: ArrayList<CollectEntity> = arrayListOf()

    fun addItem(visitable: CollectEntity) {
        items.add(visitable)
    }
}
