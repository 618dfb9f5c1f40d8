package app.dialog.list

import app.dialog.list.DialogListWrapper.DialogListVisitable
import com.quatetix.common.entity.home.PickupEntity

/**
 * count defaults to -1, while badge, sortOrder and quantity start at 1 and checked starts false.
 */
class ListDataHolder<T>(var count: Int = -1) {
    var label: String? = null
    var hint: String? = null
    var code: String? = null
    var remark: String? = null
    var weight: Double = 0.0
    var item: T? = null
    var itemList: List<T>? = null
    /**
     * Each of the four maps is created with the argument 10.
     */
    val nameMapA: c.h.a_2<Int, String> = c.h.a_2(10)
    val nameMapB: c.h.a_2<Int, String> = c.h.a_2(10)
    val nameMapC: c.h.a_2<Int, String> = c.h.a_2(10)
    val nameMapD: c.h.a_2<Int, String> = c.h.a_2(10)
    var checked: Boolean = false
    var badge: Int? = 1
    var sortOrder: Int = 1
    var pickupEntity: PickupEntity? = null
    var quantity: Int = 1
    var items: ArrayList<DialogListVisitable>? = null

}
