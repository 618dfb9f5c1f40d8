/*
 * Turns search results into list rows: each product or supplier entity is wrapped in a visitable
 * whose view type is a layout resource id and whose key is built from the entity id. Factory maps
 * those layout ids to view holders and hands every other type to the superclass. Each holder's
 * bind casts the visitable back to the class that reports its layout, so a view type and its
 * visitable class must stay paired. Product holders fill the picture, name, prices and a points
 * line. The supplier holder also hosts a nested three-column grid of SKUs whose clicks reach the
 * ProductSkuSupport child callback. Loading, Error and Empty rows carry no entity and report fixed
 * keys and view types.
 */
package app.search

import app.search.ProductSkuAdapter as StoreProductAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.BusinessEntity
import com.quatetix.common.entity.ProductSkuEntity
import com.quatetix.common.entity.SearchProductEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.system.AppResIds
import com.quatetix.system.R

class SearchWrapper : AbsWrapper<SearchProductEntity>() {


  /**
   * Layout resource ids serve directly as view types: getViewType returns them and Factory matches
   * on them, so each layout used here must stay distinct from the ViewType constants.
   */
  companion object {

    const val horizontalLayout = R.layout.item_goods_list_horizontal

    const val verticalLayout = R.layout.item_goods_list_vertical

    const val supplyLayout = R.layout.item_supply
  }

  /**
   * Adds nullable access to the product entity; supplier and state rows return null, so callers
   * must handle null.
   */
  interface SearchVisitable : Visitable {
    fun entity(): SearchProductEntity?
  }

  /**
   * The horizontal product row; its key appends " H", so product 42 gives "42 H" and never
   * collides with its vertical key "42 V".
   */
  class SearchProductHVisitable(private val product: SearchProductEntity) : SearchVisitable {
    override fun getViewType(): Int {
      return horizontalLayout
    }

    override fun getKey(): String {
      return "${product.id} H"
    }

    override fun getMessage(): String {
      return ""
    }

    override fun entity(): SearchProductEntity {
      return product
    }
  }

  class SearchProductVVisitable(private val product: SearchProductEntity) : SearchVisitable {
    override fun getViewType(): Int {
      return verticalLayout
    }

    override fun getKey(): String {
      return "${product.id} V"
    }

    override fun getMessage(): String {
      return ""
    }

    override fun entity(): SearchProductEntity {
      return product
    }
  }

  /**
   * The supplier row keys on the bare supply id. Its data is read through the public supply
   * property rather than entity().
   */
  class SearchSupplyVisitable(var supply: BusinessEntity) : SearchVisitable {
    override fun getViewType(): Int {
      return supplyLayout
    }

    override fun getKey(): String {
      return supply.id
    }

    override fun getMessage(): String {
      return ""
    }

    /**
     * Always null, since a supplier is not a SearchProductEntity.
     */
    override fun entity(): Nothing? {
      return null
    }
  }

  /**
   * The placeholder row keyed by the fixed string "Loading". It has no holder of its own in
   * Factory, so its view type falls through to the superclass.
   */
  internal open class Loading : SearchVisitable {

    override fun getViewType(): Int {
      return ViewType.loadingType
    }

    override fun getKey(): String {
      return "Loading"
    }

    override fun getMessage(): String {
      return ""
    }

    override fun entity(): SearchProductEntity? {
      return null
    }
  }

  /**
   * Unlike the other rows, the message is mutable and may be null. getMessage and getErrorMessage
   * both return the same field.
   */
  internal open class Error : SearchVisitable {
    private var message: String? = null

    constructor(message: String?) {
      this.message = message
    }

    fun getErrorMessage(): String? {
      return message
    }

    fun setErrorMessage(message: String?) {
      this.message = message
    }

    override fun getViewType(): Int {
      return ViewType.errorType
    }

    override fun getKey(): String {
      return "Error"
    }

    override fun getMessage(): String? {
      return message
    }

    override fun entity(): SearchProductEntity? {
      return null
    }

  }

  /**
   * The empty-state row keyed by the fixed string "Empty". Like Loading and Error, it is created
   * by the superclass factory.
   */
  internal open class Empty: SearchVisitable {
    override fun getViewType(): Int {
      return ViewType.emptyType
    }

    override fun getKey(): String {
      return "Empty"
    }

    override fun getMessage(): String {
      return ""
    }

    override fun entity(): SearchProductEntity? {
      return null
    }
  }

  class Factory : AbsFactory() {
    override fun createViewHolder(
      viewType: Int,
      view: View,
      support: Support
    ): BaseViewHolder {
      // Only the three layout ids get custom holders; loadingType, errorType, emptyType and any
      // unknown type go to AbsFactory.
      return when (viewType) {
        horizontalLayout -> ItemSearchHViewHolder(view, support)
        verticalLayout -> ItemSearchVViewHolder(view, support)
        supplyLayout -> ItemSupplyViewHolder(view, support)
        else -> super.createViewHolder(viewType, view, support)
      }
    }
  }


  class ItemSearchHViewHolder(itemView: View, support: Support) :
    BaseViewHolder(itemView, support) {
    init {
      // adapterPosition is read when the click happens, so it reflects the row's current place.
      // RecyclerView reports NO_POSITION (-1) while a layout update is pending.
      itemView.setOnClickListener {
        support.callBack.itemClick(it, adapterPosition)
      }
    }

    /**
     * Throws ClassCastException if a visitable other than SearchProductHVisitable is bound here;
     * Factory's view-type mapping prevents that.
     */
    override fun bind(data: Visitable) {
      val scope = (data as SearchProductHVisitable).entity()
      itemView.findViewById<AppCompatImageView>(AppResIds.ViewId.aiv_goods_picture).loadImage(scope.thumbnailApp)
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_name).bindText(scope.productName)

      val costPrice = scope.costPrice
      val salePrice = scope.salePrice

      val handleType = scope.handleType
      val integral = scope.integral
      // A null integral counts as 0.0. For example, handleType 2 with integral 5.0 shows the line,
      // while handleType 2 with null, or handleType 1 with 5.0, hides it.
      if (handleType == 2 && (integral ?: 0.0) > 0) {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_rights_certificate_integral).visibility = View.VISIBLE
      } else {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_rights_certificate_integral).visibility = View.GONE
      }
      // The text is bound even when the line is hidden, so it is already current if a later bind
      // makes it visible.
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_rights_certificate_integral).bindText("可获得权益凭证积分：%s 个", formatPrice(integral))
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_sale_price).bindText("￥ %s", scope.salePrice.toString())
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_market_price).bindText("￥ %s", scope.marketPrice.toString())
      //给划线价格文字中心一条划线
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_market_price).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }
  }


  /**
   * Same binding as the horizontal holder, except the price strings put the space after the number
   * instead of after the currency sign.
   */
  class ItemSearchVViewHolder(itemView: View, support: Support) :
    BaseViewHolder(itemView, support) {
    init {
      itemView.setOnClickListener {
        support.callBack.itemClick(it, adapterPosition)
      }
    }

    /**
     * Expects only SearchProductVVisitable, matching verticalLayout in Factory.
     */
    override fun bind(data: Visitable) {
      val scope = (data as SearchProductVVisitable).entity()
      itemView.findViewById<AppCompatImageView>(AppResIds.ViewId.aiv_goods_picture).loadImage(scope.thumbnailApp)
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_name).bindText(scope.productName)
      val costPrice = scope.costPrice
      val salePrice = scope.salePrice

      val handleType = scope.handleType
      val integral = scope.integral
      // Uses the same rule as the horizontal row: handleType must be 2 and integral, with null
      // read as 0.0, must be above zero.
      if (handleType == 2 && (integral ?: 0.0) > 0) {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_rights_certificate_integral).visibility = View.VISIBLE
      } else {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_rights_certificate_integral).visibility = View.GONE
      }
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_rights_certificate_integral).bindText("可获得权益凭证积分：%s 个", formatPrice(integral))
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_sale_price).bindText("￥%s ", scope.salePrice.toString())
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_market_price).bindText("￥%s ", scope.marketPrice.toString())
      //给划线价格文字中心一条划线
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_goods_market_price).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }
  }

  /**
   * Requires a ProductSkuSupport; the cast in init throws ClassCastException during construction
   * for any other Support.
   */
  class ItemSupplyViewHolder(itemView: View, support: Support) :
    BaseViewHolder(itemView, support) {

    /**
     * Each holder owns its own SKU adapter, which is created once and reused across binds.
     */
    private val mAdapter = StoreProductAdapter(support)
    /**
     * The pixel height of the star drawable, read once per holder in init; 0 leaves the rating
     * bar's layout height untouched.
     */
    private var height: Int = 0

    class SupplyProductListener(private val support: Support) :
      ItemClickListener<ProductSkuEntity> {

      /**
       * The position i is ignored; only the clicked SKU is forwarded to
       * childCallback.onItemResult.
       */
      override fun onClick(i: Int, data: ProductSkuEntity) {
        val childCallback = (support as ProductSkuSupport).childCallback
        childCallback.onItemResult(data)
      }
    }

    init {
      // The shop button, not the whole row, reports the click through the shared callBack with the
      // current adapter position.
      support as ProductSkuSupport
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_into_shop)
        .setOnClickListener {
          support.callBack.itemClick(it, adapterPosition)
        }

      val rv = itemView.findViewById<RecyclerView>(AppResIds.ViewId.recycler_product)
      // SKUs are laid out three per row, so seven SKUs fill three rows: 3, 3 and 1.
      rv.layoutManager =
        GridLayoutManager(itemView.context, 3)
      rv.adapter = mAdapter
      mAdapter.setOnItemClickListener(SupplyProductListener(support))
      // BitmapFactory.decodeResource scales the image to the screen density, so height is in
      // device pixels. The image is decoded for every holder created.
      val bitmap: Bitmap = BitmapFactory.decodeResource(itemView.resources, R.drawable.ic_start_red)
      height = bitmap.height;
      //禁用手触摸
      itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).setIsIndicator(true)
    }

    /**
     * Expects only SearchSupplyVisitable, matching supplyLayout in Factory.
     */
    override fun bind(data: Visitable) {
      val scope = (data as SearchSupplyVisitable).supply
      itemView.findViewById<AppCompatImageView>(AppResIds.ViewId.aiv_supply_picture)
        .loadImage(scope.logo)
      itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_name)
        .bindText(scope.name)

      // The score and stars are shown only when comprehensive is non-null and converts to a value
      // above zero. Null, zero or a negative value hides both.
      val comprehensive = scope.comprehensive
      if (comprehensive != null) {
        if (comprehensive.toDouble() > 0) {
          itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_score)
              .bindText("综合评分：%s", scope.comprehensive)
          // The star rating equals the score itself; a score of 4.5 fills four and a half stars.
          itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).rating = scope.comprehensive?.toFloat() ?: 0F
          itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_score).visibility =
            View.VISIBLE
          itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).visibility =
            View.VISIBLE
        } else {
          itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_score).visibility =
            View.GONE
          itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).visibility =
            View.GONE
        }
      } else {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_score).visibility =
          View.GONE
        itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).visibility =
          View.GONE
      }

      //动态设置星星高度
      if (height != 0) {
        // Assumes the rating bar sits in a ConstraintLayout; assigning layoutParams back asks the
        // view to lay itself out again with the new height.
        val layoutParams = itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height=height;
        itemView.findViewById<AppCompatRatingBar>(AppResIds.ViewId.arb_supply_score).layoutParams=layoutParams
      }

      //是否自营
      val self = scope.isSelf
      // Only 1 shows the badge. Any other value hides it.
      if (self != 1) {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_self_support).visibility = View.GONE
      } else if (self == 1) {
        itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_self_support).visibility = View.VISIBLE
      }

      // Every bind replaces the nested adapter's whole list, so a recycled holder never keeps the
      // previous supplier's SKUs.
      val productSkuDTOS = scope.productSkuDTOS
      if (productSkuDTOS != null)
        // ArrayList(...) copies the list, so the adapter does not hold the entity's own list. A
        // null list clears the previous rows.
        mAdapter.setData(ArrayList(productSkuDTOS))
      else
        mAdapter.setData(ArrayList())
    }
  }


}
