/*
 * A RecyclerView adapter that shows one editable row per ProductSkuDTO, with fields for sale,
 * market and cost price, stock and weight, and writes each edit straight back into that SKU object
 * in the list. bind fills the fields from the SKU first and then attaches fresh TextWatchers that
 * hold the same SKU. Clicks on is_setting, delete_tv and unit_tv are passed to
 * support.callBack.itemClick along with the clicked view and the row position. The sale and cost
 * watchers also recompute the profit shown in integral_num.
 */
package app.square.supply.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.square.req.ProductSkuDTO
import app.base.recycler.ImageViewHolder
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import app.util.FormUtils
import app.util.LogUtil
import com.quatetix.square.R

/**
 * mUnit is the unit shown for, and written into, any SKU whose own unit is null. When isEdit is
 * true, each bound row hides delete_tv.
 */
class GoodsPropertyMatchAdapter(
    var support: Support,
    listItem: ArrayList<ProductSkuDTO>,
    var mUnit: String,
    var isEdit: Boolean,
) : SimpleBaseAdapter<ProductSkuDTO, GoodsPropertyMatchAdapter.GoodsPropertyMatchViewHolder>(
    listItem
) {

    /**
     * A position outside the list is ignored. notifyDataSetChanged rebinds every row, so the
     * positions captured by the click listeners shift to match the shortened list.
     */
    fun removeItem(position: Int) {
        if (position >= 0 && position < list!!.size) {
            list!!.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): GoodsPropertyMatchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.price_setting_item, parent, false)
        return GoodsPropertyMatchViewHolder(support, view)
    }

    /**
     * Each listener captures the position from bind time. The callback receives the clicked view,
     * so the receiver can tell the three targets apart by id.
     */
    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductSkuDTO) {
        itemView.findViewById<AppCompatTextView>(R.id.is_setting).setOnClickListener {
            support.callBack.itemClick(itemView.findViewById(R.id.is_setting), position)
        }
        itemView.findViewById<AppCompatTextView>(R.id.delete_tv).setOnClickListener {
            support.callBack.itemClick(itemView.findViewById(R.id.delete_tv), position)
        }
        itemView.findViewById<AppCompatTextView>(R.id.unit_tv).setOnClickListener {
            support.callBack.itemClick(itemView.findViewById(R.id.unit_tv), position)
        }
    }



    inner class GoodsPropertyMatchViewHolder(support: Support, itemView: View) :
        ImageViewHolder<ProductSkuDTO>(support, itemView) {
        /**
         * Holds the (field, watcher) pairs this holder attached, so the next bind can detach them
         * when the view is recycled.
         */
        private val watchers = ArrayList<Pair<AppCompatEditText, TextWatcher>>()

        private fun watch(id: Int, watcher: TextWatcher) {
            val view = itemView.findViewById<AppCompatEditText>(id)
            view.addTextChangedListener(watcher)
            watchers.add(view to watcher)
        }

        override fun bind(sku: ProductSkuDTO) {
            LogUtil.log("正在刷新数据项：$adapterPosition")
            // Detaching has to happen before the setText calls below. Otherwise those calls would
            // fire the previous SKU's watchers and overwrite that SKU with this row's values.
            watchers.forEach { it.first.removeTextChangedListener(it.second) }
            watchers.clear()
            if (isEdit){
                itemView.findViewById<TextView>(R.id.delete_tv).visibility = View.GONE
            }
            // Joins the "*"-separated property values as “a”+“b”+...
            var propertyValues = ""
            // For example, "red*XL" becomes “red”+“XL”, and "red" alone becomes “red”. A null
            // propertyValues throws here.
            sku.propertyValues!!.split("*").forEachIndexed { index, s ->
                propertyValues = if (index == 0) {
                    "“${s}”"
                } else {
                    propertyValues + "+“" + s + "”"
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.group_name).setTextOrEmpty(propertyValues)
            // is_setting shows a label only when the SKU has a thumbnail; otherwise it is blanked.
            if (sku.skuThumbnailApp.isNullOrEmpty()){
                itemView.findViewById<AppCompatTextView>(R.id.is_setting).setTextOrEmpty("")
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.is_setting).setTextOrEmpty("已设置")
            }
            // The comparison with "null" works as a null check. A null price sets the field to
            // null, which leaves it empty.
            itemView.findViewById<AppCompatEditText>(R.id.sell_price).setText(if (sku.salePrice.toString()!="null"){ FormUtils.formatTwoDecimals(sku.salePrice!!) }else{ null })
            itemView.findViewById<AppCompatEditText>(R.id.market_price).setText(if (sku.marketPrice.toString()!="null"){ FormUtils.formatTwoDecimals(sku.marketPrice!!) }else{ null })
            itemView.findViewById<AppCompatEditText>(R.id.cost_price).setText(if (sku.costPrice.toString()!="null"){ FormUtils.formatTwoDecimals(sku.costPrice!!) }else{ null })
            // Profit is salePrice minus costPrice. For example, 12.5 and 8.0 pass 4.5 to
            // formatTwoDecimals. If either price is null, the label is set from null instead.
            itemView.findViewById<AppCompatTextView>(R.id.integral_num).setTextOrEmpty(if (sku.salePrice.toString()!="null"&&sku.costPrice.toString()!="null"){ FormUtils.formatTwoDecimals(sku.salePrice!!-sku.costPrice!!) }else{ null })
            itemView.findViewById<AppCompatEditText>(R.id.goods_inventory).setText(if (sku.productStock.toString()!="null"){ sku.productStock.toString() }else{ null })
            itemView.findViewById<AppCompatEditText>(R.id.goods_weight).setText(if (sku.weight.toString()!="null"){ FormUtils.formatTwoDecimals(sku.weight!!) }else{ null })
            itemView.findViewById<AppCompatTextView>(R.id.unit_tv).setTextOrEmpty(if (sku.unit.toString()!="null"){ sku.unit } else{ mUnit })
            // Reading the label back stores the mUnit fallback into the SKU, so a SKU with no unit
            // leaves bind carrying the adapter's default.
            sku.unit = itemView.findViewById<AppCompatTextView>(R.id.unit_tv).text.toString()
            // The watchers are added only after every field is filled, so filling the fields does
            // not trigger them.
            watch(R.id.sell_price,
                SellTextChangedListener(
                    sku,
                    itemView.findViewById(R.id.cost_price),
                    itemView.findViewById(R.id.integral_num)
                )
            )
            watch(R.id.market_price, MarketTextChangedListener(sku))
            watch(R.id.cost_price,
                CostTextChangedListener(
                    sku,
                    itemView.findViewById(R.id.sell_price),
                    itemView.findViewById(R.id.integral_num)
                )
            )
            watch(R.id.goods_inventory, InventoryTextChangedListener(sku))
            watch(R.id.goods_weight, WeightTextChangedListener(sku))
        }
    }
    /**
     * Holds the row's cost field and profit label so it can recompute profit whenever the sale
     * price changes.
     */
    inner class SellTextChangedListener(var sku: ProductSkuDTO, private var costPrice: AppCompatEditText, private var integralNum: AppCompatTextView) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Text that is empty or not a number sets salePrice to null. Profit is recomputed only
            // when both price fields hold numbers, otherwise integral_num keeps its last value.
            val sale = s.toString().toDoubleOrNull()
            sku.salePrice = sale
            val cost = costPrice.text.toString().toDoubleOrNull()
            if (sale != null && cost != null) integralNum.setText(FormUtils.formatTwoDecimals(sale - cost))
        }
    }

    inner class CostTextChangedListener(var sku: ProductSkuDTO, private var sellPrice: AppCompatEditText, private var integralNum: AppCompatTextView) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Mirrors the sale listener. With "10" in sale_price, typing "3" here sets costPrice
            // to 3.0 and passes 7.0 to formatTwoDecimals for integral_num.
            val cost = s.toString().toDoubleOrNull()
            sku.costPrice = cost
            val sale = sellPrice.text.toString().toDoubleOrNull()
            if (sale != null && cost != null) integralNum.setText(FormUtils.formatTwoDecimals(sale - cost))
        }
    }

    inner class MarketTextChangedListener(var sku: ProductSkuDTO) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Works in onTextChanged rather than afterTextChanged, where s already holds the new
            // text. An empty or non-numeric entry stores null.
            sku.marketPrice = s.toString().toDoubleOrNull()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    inner class InventoryTextChangedListener(private var sku: ProductSkuDTO) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Parsing is integer-only, so "2.5" or an empty field sets productStock to null.
            sku.productStock = s.toString().toIntOrNull()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    inner class WeightTextChangedListener(private var sku: ProductSkuDTO) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any text that is not a number, including an empty field, clears weight to null.
            sku.weight = s.toString().toDoubleOrNull()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

}
