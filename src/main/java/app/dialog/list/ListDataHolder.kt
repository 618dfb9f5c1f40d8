/*
 * Holds mutable values for one list entry: text fields, a generic item or list, four Int-to-String
 * maps, check state, counts, a pickup entity and the specification selection.
 */
package app.dialog.list

import app.dialog.list.DialogListWrapper.DialogListVisitable
import com.quatetix.common.entity.home.PickupEntity
import androidx.collection.ArrayMap

/**
 * count defaults to -1 when no value is passed.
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
     * 10 is only the starting capacity; each ArrayMap grows as entries are added.
     */
    val nameMapA: ArrayMap<Int, String> = ArrayMap(10)
    val nameMapB: ArrayMap<Int, String> = ArrayMap(10)
    val nameMapC: ArrayMap<Int, String> = ArrayMap(10)
    val nameMapD: ArrayMap<Int, String> = ArrayMap(10)
    var checked: Boolean = false
    var badge: Int? = 1
    var sortOrder: Int = 1
    var pickupEntity: PickupEntity? = null
    var quantity: Int = 1
    var items: ArrayList<DialogListVisitable>? = null

    // The specification dialog's selection: pickup point id, delivery row and the matched SKU
    var id: String? = null
    var deliveryIndex: Int = 0
    var sourceSkuId: String? = null
    var productSkuId: String? = null

}
