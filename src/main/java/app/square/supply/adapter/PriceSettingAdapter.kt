/*
 * Shows one editable row per product SKU and writes each edit straight back into the same
 * ProductSkuDTO objects held in the list, so the list itself carries the entered values. Binding
 * fills the row's fields from the SKU and only then attaches fresh text watchers, after detaching
 * the ones from the previous bind. The sale-price and cost-price watchers also recompute the
 * sale-minus-cost figure shown in the row. Taps on the setting, delete and unit views are
 * forwarded to support.callBack.itemClick with the view and the row position, and the receiver
 * tells them apart by the view's id.
 */
package app.square.supply.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.ResourceIds.IdRes
import app.square.ResourceIds.LayoutRes
import app.util.FormUtils
import app.util.LogUtil
import com.quatetix.common.entity.square.req.ProductSkuDTO

/**
 * mUnit is the unit shown for any SKU whose own unit is null; when isEdit is true the delete
 * button is hidden in every bound row.
 */
class PriceSettingAdapter(
    var support: Support,
    listItem: ArrayList<ProductSkuDTO>,
    var mUnit: String,/*单位*/
    var isEdit: Boolean
) : BaseListAdapter3<ProductSkuDTO, PriceSettingAdapter.SkuViewHolder>(listItem) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
        // Inflating with attachToRoot false leaves adding the view to the parent to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.price_setting_item, parent, false)
        return SkuViewHolder(support, view)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductSkuDTO) {
        // The position is captured when the row is bound, so it stays correct only while rows are
        // rebound after the list changes, as removeItem does.
        itemView.findViewById<AppCompatTextView>(IdRes.is_setting).setOnClickListener { support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(IdRes.is_setting), position) }
        itemView.findViewById<AppCompatTextView>(IdRes.delete_tv).setOnClickListener { support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(IdRes.delete_tv), position) }
        itemView.findViewById<AppCompatTextView>(IdRes.unit_tv).setOnClickListener { support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(IdRes.unit_tv), position) }
    }

    /*------------------删除某项-----------------------------*/
    fun removeItem(position: Int) {
        // Out-of-range positions, including -1, are ignored; otherwise the SKU is removed and
        // every row is rebound, which also refreshes the positions captured by the click
        // listeners.
        if (position >= 0 && position < list!!.size) {
            list!!.removeAt(position)
            notifyDataSetChanged()
        }
    }
    /*------------------删除某项-----------------------------*/

    inner class SkuViewHolder(support: Support, itemView: View) : ImageViewHolder<ProductSkuDTO>(support, itemView) {
        /**
         * Field and watcher pairs attached during the last bind, kept so the next bind of this
         * recycled view can detach them.
         */
        private val watchers = ArrayList<Pair<AppCompatEditText, TextWatcher>>()

        override fun bind(sku: ProductSkuDTO) {
            LogUtil.log("正在刷新数据项：" + adapterPosition)
            // Detaching must come before the setText calls below; otherwise those calls would fire
            // the old watchers and write this SKU's values into the previously bound SKU, and
            // listeners would pile up on reused views.
            watchers.forEach { it.first.removeTextChangedListener(it.second) }
            watchers.clear()
            if (isEdit)/*是编辑状态,则删除按钮隐藏*/ itemView.findViewById<AppCompatTextView>(IdRes.delete_tv).visibility = View.GONE
            /*规格范围展示*/
            var groupName = ""
            // propertyValues must be non-null, because the !! throws otherwise. Each "*"-separated
            // part is wrapped in quotes and the parts are joined with "+", so "Red*XL" becomes
            // “Red”+“XL”.
            sku.propertyValues!!.split("*").forEachIndexed { index, s ->
                groupName = if (index == 0) "“$s”" else "$groupName+“$s”"
            }
            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(IdRes.group_name), groupName)

            /*是否设置展示*/
            val isSetting = itemView.findViewById<AppCompatTextView>(IdRes.is_setting)
            // "已设置" appears only when the SKU has a non-empty thumbnail; otherwise the label is
            // blank.
            if (!sku.skuThumbnailApp.isNullOrEmpty()) setTextOrEmpty(isSetting, "已设置")
            else setTextOrEmpty(isSetting, "")

            /*销售价*/
            val sellPrice = itemView.findViewById<AppCompatEditText>(IdRes.sell_price)
            // A null price passes null to setText, which clears a field left over from the
            // previous SKU.
            sellPrice.setText(sku.salePrice?.let { FormUtils.instance.formatTwoDecimals(it) })

            /*原价,'市场价'*/
            val marketPrice = itemView.findViewById<AppCompatEditText>(IdRes.market_price)
            marketPrice.setText(sku.marketPrice?.let { FormUtils.instance.formatTwoDecimals(it) })

            /*成本价*/
            val costPrice = itemView.findViewById<AppCompatEditText>(IdRes.cost_price)
            costPrice.setText(sku.costPrice?.let { FormUtils.instance.formatTwoDecimals(it) })

            /*奖励积分*/
            val integralNum = itemView.findViewById<AppCompatTextView>(IdRes.integral_num)
            // Shows salePrice minus costPrice when both are set, for example 12.5 and 8 give
            // formatTwoDecimals(4.5); otherwise null is passed.
            setTextOrEmpty(
                integralNum, if (sku.salePrice != null && sku.costPrice != null) {
                    FormUtils.instance.formatTwoDecimals(sku.salePrice!! - sku.costPrice!!)
                } else null
            )

            /*库存*/
            val stock = itemView.findViewById<AppCompatEditText>(IdRes.goods_inventory)
            stock.setText(sku.productStock?.toString())

            /*重量*/
            val weight = itemView.findViewById<AppCompatEditText>(IdRes.goods_weight)
            weight.setText(sku.weight?.let { FormUtils.instance.formatTwoDecimals(it) })

            /*商品单位*/
            val unit = itemView.findViewById<AppCompatTextView>(IdRes.unit_tv)
            setTextOrEmpty(unit, sku.unit ?: mUnit)
            // Reading the text back stores the shown unit, which may be the fallback mUnit, into
            // the SKU even if the user never changes it.
            sku.unit = unit.text.toString()/*获取单位*/

            // Watchers are attached only after all fields have been filled, so the values loaded
            // above are not parsed back into the SKU.
            sellPrice.addTextChangedListener(SalePriceTextWatcher(sku, costPrice, integralNum).also { watchers.add(sellPrice to it) })
            marketPrice.addTextChangedListener(MarketPriceTextWatcher(sku).also { watchers.add(marketPrice to it) })
            costPrice.addTextChangedListener(CostPriceTextWatcher(sku, sellPrice, integralNum).also { watchers.add(costPrice to it) })
            stock.addTextChangedListener(InventoryTextWatcher(sku).also { watchers.add(stock to it) })
            weight.addTextChangedListener(WeightTextWatcher(sku).also { watchers.add(weight to it) })

        }
    }

    /*----------------------------------EditText Text Listener---------------Start-----------*/
    /**
     * 售价
     */
    inner class SalePriceTextWatcher(
        var sku: ProductSkuDTO,
        private val costPriceEdit: AppCompatEditText,
        private val integralNumView: AppCompatTextView
    ) : TextWatcher {
        /**
         * salePrice becomes null for empty or unparsable text. The difference is recomputed only
         * when both prices parse; otherwise the view keeps its last value, so a sale of "10" with
         * an empty cost leaves the old figure.
         */
        override fun afterTextChanged(s: Editable?) {
            sku.salePrice = s.toString().toDoubleOrNull()
            if (!s.isNullOrEmpty() && !costPriceEdit.text.isNullOrEmpty()) {
                val sale = s.toString().toDoubleOrNull()
                val cost = costPriceEdit.text.toString().toDoubleOrNull()
                if (sale != null && cost != null) {
                    integralNumView.text =
                        FormUtils.instance.formatTwoDecimals(sale - cost)
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }
    }

    /**
     * 市场价
     */
    inner class MarketPriceTextWatcher(var sku: ProductSkuDTO) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Writes on every change; empty or non-numeric text stores null.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            sku.marketPrice = s.toString().toDoubleOrNull()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * 成本价
     */
    inner class CostPriceTextWatcher(
        var sku: ProductSkuDTO,
        private val sellPriceEdit: AppCompatEditText,
        private val integralNumView: AppCompatTextView
    ) : TextWatcher {
        /**
         * Mirror of the sale-price watcher: costPrice comes from this field, the sale price is
         * read from the other field, and both must parse before the difference is updated.
         */
        override fun afterTextChanged(s: Editable?) {
            sku.costPrice = s.toString().toDoubleOrNull()
            if (!s.isNullOrEmpty() && !sellPriceEdit.text.isNullOrEmpty()) {
                val sale = sellPriceEdit.text.toString().toDoubleOrNull()
                val cost = s.toString().toDoubleOrNull()
                if (sale != null && cost != null) {
                    integralNumView.text = FormUtils.instance.formatTwoDecimals(
                        sale - cost
                    )
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }
    }
    /*------------------库存---------*/
    inner class InventoryTextWatcher(private val sku: ProductSkuDTO) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // toIntOrNull stores null for decimals such as "3.5" and for empty text.
            sku.productStock = s.toString().toIntOrNull()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /*------------------重量-----------*/
    inner class WeightTextWatcher(private val sku: ProductSkuDTO) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Like the market price, weight is taken from onTextChanged, and text that does not
            // parse becomes null.
            sku.weight = s.toString().toDoubleOrNull()
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    /*----------------------------------EditText Text Listener---------------END-----------*/
}
