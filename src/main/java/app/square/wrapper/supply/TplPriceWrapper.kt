/*
 * Renders one editable price row per product-template property in a RecyclerView list and writes
 * edits back into the bound ProductTemplatePropertyDTO. The Factory turns the layoutId view type
 * into a TplPriceHolder. TplPrice items report that view type, while Loading, Empty and Error
 * report the shared placeholder types and carry no entity. On bind the holder fills the row from
 * the DTO, disables the sale, market and weight inputs, and attaches two watchers: one stores the
 * typed cost price and refreshes the profit figure, the other stores the typed stock. Each holder
 * detaches its previous watchers before rebinding, so a recycled row does not write into the
 * entity it showed before.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.ProductTemplatePropertyDTO

/**
 * 商品属性
 *
 */
class TplPriceWrapper : AbsWrapper<ProductTemplatePropertyDTO>() {
    companion object {
        /**
         * View type that routes items to TplPriceHolder: TplPrice.viewType returns it and Factory
         * matches it.
         */
        val layoutId: Int = ResourceIds.LayoutRes.price_setting_item

    }

    interface ListVisitable : PropertyVisitable {
        /**
         * Null for the Loading, Empty and Error states; only TplPrice returns a real entity.
         */
        fun entity(): ProductTemplatePropertyDTO?
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == layoutId) {
                return TplPriceHolder(itemView, support)
            }
            // Any other view type, including the placeholder types, is handed to the base factory.
            return super.createViewHolder(viewType, itemView, support)
        }
    }

    /**
     * 开始加载
     */
    open class Loading : ListVisitable {
        override val message: String
            get() = ""

        override fun name(): String {
            return "Loading"
        }

        override fun viewType(): Int {
            return ViewType.instance.getLoadingType()
        }


        override fun entity(): ProductTemplatePropertyDTO? {
            return null
        }
    }

    /**
     * 无数据时显示
     */
    open class Empty : ListVisitable {
        override val message: String
            get() = ""

        override fun name(): String {
            return "Empty"
        }

        override fun viewType(): Int {
            return ViewType.instance.getEmptyType()
        }


        override fun entity(): ProductTemplatePropertyDTO? {
            return null
        }
    }

    /**
     * 错误时
     */
    open class Error(override val message: String?) : ListVisitable {

        override fun name(): String {
            return "Error"
        }

        override fun viewType(): Int {
            return ViewType.instance.getErrorType()
        }

        override fun entity(): ProductTemplatePropertyDTO? {
            return null
        }
    }

    class TplPriceHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Watchers attached by the last bind, kept so the next bind can detach them from the
         * reused EditTexts.
         */
        private var costWatcher: TextWatcher? = null
        private var inventoryWatcher: TextWatcher? = null
        override fun bind(data: Visitable) {
            // The cast throws for anything but a TplPrice; in this file only TplPrice returns
            // layoutId.
            val listVisitable = data as TplPrice
            /**数据类型*/
            val tpl: ProductTemplatePropertyDTO? = listVisitable.entity()
            // The old watchers are detached before any text is set below, because setting the new
            // row's values would otherwise fire them and write those values into the previously
            // bound DTO.
            costWatcher?.let { itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.cost_price).removeTextChangedListener(it) }
            inventoryWatcher?.let { itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.goods_inventory).removeTextChangedListener(it) }
            // With a null entity the row keeps its old contents and no new watchers are attached.
            tpl?.let { t ->
                /**分组名称*/
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.group_name)
                    .showText(t.propertyValues)//属性值
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.delete_tv).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.is_setting).visibility = View.GONE

                /***
                 *售价
                 */
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.sell_price).showText(
                    FormUtils.formatTwoDecimals(
                        t.salePrice ?: 0.0
                    )
                )
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.sell_price).isEnabled = false

                /**
                 * 市场价
                 */
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.market_price).showText(
                    FormUtils.formatTwoDecimals(
                        t.marketPrice ?: 0.0
                    )
                )
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.market_price).isEnabled = false
                /**
                 *成本价
                 */
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.cost_price).showText(
                    FormUtils.formatTwoDecimals(
                        t.costPrice ?: 0.0
                    )
                )
                // The hint shows the allowed cost range, for example "5.0~8.0"; a null bound
                // prints as "null".
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.cost_price).hint =
                    t.costPriceLowest.toString() + "~" + t.costPriceHighest.toString()
                /**
                 * 积分收益
                 */
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.integral_num).showText(
                    FormUtils.formatTwoDecimals((t.salePrice ?: 0.0) - (t.costPrice ?: 0.0))
                )
                /**
                 *商品库存
                 */

                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.goods_inventory).showText(
                    if (t.productStock.toString() != "null") t.productStock.toString() else null);
                /**
                 * 商品单位
                 */

                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.unit_tv).showText(t.unit);
                /**
                 * 商品重量
                 */
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.goods_weight).showText(
                    FormUtils.formatTwoDecimals(
                        t.weight ?: 0.0
                    )
                );
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.goods_weight).isEnabled = false
                // Watchers are added only after every field is filled, so populating the row does
                // not write back into the DTO. The cost watcher captures salePrice at this moment
                // as the base for the profit, for example a sale price of 10.0 with a stored cost
                // of 6.0 first shows 4.0.
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.cost_price).addTextChangedListener(
                    CostTextChangedListener(
                        t,
                        t.salePrice ?: 0.0,
                        itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.integral_num)
                    ).also { costWatcher = it }
                )

                // Stock edits are written straight into t.productStock, the same object the list
                // item holds.
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.goods_inventory)
                    .addTextChangedListener(
                        InventoryTextChangedListener(
                            t
                        ).also { inventoryWatcher = it }
                    )
            }
        }
    }

    /**
     * 成本价输入监听
     */
    class CostTextChangedListener(
        tpl: ProductTemplatePropertyDTO,
        private var integralValue: Double,
        private var integralNum: AppCompatTextView
    ) :
        TextWatcher {
        /**
         * The same DTO instance the holder bound, so cost edits land in the list's data.
         */
        var tpl = tpl
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Shown profit is the captured sale price minus the typed cost, for example 10.0 and 6.5
         * give 3.5. The cost is stored even when it is out of range. Empty or non-numeric text
         * stores null and leaves the profit as it was.
         */
        override fun afterTextChanged(s: Editable?) {
            tpl.costPrice = (s.toString().toDoubleOrNull());
            if (tpl.costPrice.toString() != "null") {
                // A null bound counts as 0.0, as in TplPriceActivity's confirm check. Example: with
                // range 5~8, entering 9 stores 9 but leaves the shown profit unchanged.
                if (tpl.costPrice!! <= (tpl.costPriceHighest ?: 0.0) && tpl.costPrice!! >= (tpl.costPriceLowest ?: 0.0)) {
                    integralNum.text = FormUtils.formatTwoDecimals(integralValue - tpl.costPrice!!)
                }
            }
        }
    }

    /**
     * 库存输入监听
     */
    class InventoryTextChangedListener(tpl: ProductTemplatePropertyDTO) : TextWatcher {
        var tpl = tpl
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Written on every change. Text that is not an integer, including empty text, stores
            // null.
            tpl.productStock = (s.toString().toIntOrNull());
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    class TplPrice(private val entity: ProductTemplatePropertyDTO) : ListVisitable {


        override fun name(): String {
            // The item name is the DTO id as text, or "null" when the id is null.
            return entity.id.toString()
        }

        override val message: String
            get() = ""

        override fun viewType(): Int {
            return layoutId
        }


        override fun entity(): ProductTemplatePropertyDTO? {
            return entity
        }
    }
}
