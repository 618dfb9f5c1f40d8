/*
 * Mutable state for a product detail screen, holding text fields, price, stock, favorite and
 * visibility flags, counts and a menu. The class is open, so it can be subclassed, and it has no
 * logic of its own.
 */
package app.goods.detail

import com.quatetix.common.entity.home.ProductDetailCountEntity
import com.quatetix.common.entity.po.MenuDialogEntity
import com.quatetix.system.R

open class ProductDetailState {
    var haveSubmit: Boolean = false
    var haveSubmitAction: Boolean = false
    var tags: List<String>? = null
    var title: String? = null
    var subtitle: String? = null
    var brand: String? = null
    var category: String? = null
    var originalPrice: String? = null
    var shopName: String? = null
    var coverUrl: String? = ""
    var detailUrl: String? = ""
    var pageTitle: String = ""
    var imageUrl: String = ""
    var videoUrl: String? = ""
    var description: String = ""
    var remark: String = ""
    var address: String = ""
    var shareUrl: String = ""
    var specification: String? = ""
    var quantity: Int? = 1
    var score: Double? = null
    var isFavorite: Boolean = false
    var isInStock: Boolean = false
    var countEntity: ProductDetailCountEntity? = null
    var sku: String? = null
    var isVisible: Boolean = false
    var isEnabled: Boolean = true
    /**
     * Built per instance with two entries, ids 1 and 2, each pairing an icon with a message or
     * home label.
     */
    val menuItems: ArrayList<MenuDialogEntity> = arrayListOf(
        MenuDialogEntity(1, R.drawable.ic_msg, R.string.message),
        MenuDialogEntity(2, R.drawable.ic_house, R.string.home)
    )
}
