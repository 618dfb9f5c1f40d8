/*
 * Shows special-area freight rows whose weight, price and postage fields can be edited, and copies
 * every edit into two objects: the row's own item and a matching entry in a separate upload list.
 * The upload entry sits at the adapter position plus generalDataSize, so the special rows come
 * after the general ones in that list. Each bind detaches the text watchers from the previous
 * bind, fills the fields, then attaches new watchers. Taps on the area label or the delete icon
 * are passed to support.callBack.itemClick together with the row position.
 */
package app.square.supply.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.SimpleBaseAdapter
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.R
import app.util.FormUtils
import com.quatetix.common.entity.square.req.FreightTemplateItemDTO
import java.util.ArrayList

/**
 * specialAreaFreightList must hold at least generalDataSize plus the number of special items.
 * Otherwise the indexing in bind throws IndexOutOfBoundsException.
 */
class SpecialFreightAdapter(
    var support: Support,
    specialDataList: ArrayList<FreightTemplateItemDTO>,
    var generalDataSize: Int,
    var specialAreaFreightList: ArrayList<FreightTemplateItemDTO>
) : SimpleBaseAdapter<FreightTemplateItemDTO, SpecialFreightAdapter.SpecialFreightViewHolder>(specialDataList) {

    inner class SpecialFreightViewHolder(
        support: Support,
        itemView: View
    ) : ImageViewHolder<FreightTemplateItemDTO>(support, itemView) {
        /**
         * Holds the watchers attached in the last bind, so a recycled holder can detach them
         * before it is reused.
         */
        private val watchers = ArrayList<SpecialTextChangedListener>()

        override fun bind(bean: FreightTemplateItemDTO) {
            // This must run before the setText calls below. Otherwise filling the fields would
            // fire the old watchers and write this item's values into the previously bound item
            // and its upload entry.
            watchers.forEach { it.view.removeTextChangedListener(it) }
            watchers.clear()
            if (!bean.targetLocationProvince.isNullOrEmpty() && !bean.targetLocationCity.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.freight_area_tv).text = "${bean.targetLocationProvince} ${bean.targetLocationCity}"
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.freight_area_tv).text = ""
            }
            // A null amount turns into the string "null", so the field is cleared; any other value
            // is shown with two decimals. No watcher is attached yet, so these setText calls
            // change no data.
            itemView.findViewById<AppCompatEditText>(R.id.first_heavy).setText(if (bean.amountFirst.toString() != "null") FormUtils.formatTwoDecimals(bean.amountFirst!!) else  null)
            itemView.findViewById<AppCompatEditText>(R.id.first_heavy_price).setText(if (bean.amountFirstPrice.toString() != "null") FormUtils.formatTwoDecimals(bean.amountFirstPrice!!) else  null)
            itemView.findViewById<AppCompatEditText>(R.id.continued_heavy).setText(if (bean.amountContinued.toString() != "null") FormUtils.formatTwoDecimals(bean.amountContinued!!) else  null)
            itemView.findViewById<AppCompatEditText>(R.id.continued_heavy_price).setText(if (bean.amountContinuedCost.toString() != "null") FormUtils.formatTwoDecimals(bean.amountContinuedCost!!) else  null)
            itemView.findViewById<AppCompatEditText>(R.id.ordinary_postage).setText(if (bean.shippingCondition.toString() != "null") FormUtils.formatTwoDecimals(bean.shippingCondition!!) else  null)
            // Special-area entries follow the general ones in the upload list
            specialAreaFreightList[adapterPosition + generalDataSize].id = bean.id
            // All five watchers share one upload entry. With generalDataSize 2 and adapterPosition
            // 0, that entry is index 2. A watcher knows which property it updates only from its
            // view's id.
            itemView.findViewById<EditText>(R.id.first_heavy).addTextChangedListener(SpecialTextChangedListener(itemView.findViewById(R.id.first_heavy), bean, specialAreaFreightList[adapterPosition + generalDataSize]).also { watchers.add(it) })
            itemView.findViewById<EditText>(R.id.first_heavy_price).addTextChangedListener(SpecialTextChangedListener(itemView.findViewById(R.id.first_heavy_price), bean, specialAreaFreightList[adapterPosition + generalDataSize]).also { watchers.add(it) })
            itemView.findViewById<EditText>(R.id.continued_heavy).addTextChangedListener(SpecialTextChangedListener(itemView.findViewById(R.id.continued_heavy), bean, specialAreaFreightList[adapterPosition + generalDataSize]).also { watchers.add(it) })
            itemView.findViewById<EditText>(R.id.continued_heavy_price).addTextChangedListener(SpecialTextChangedListener(itemView.findViewById(R.id.continued_heavy_price), bean, specialAreaFreightList[adapterPosition + generalDataSize]).also { watchers.add(it) })
            itemView.findViewById<EditText>(R.id.ordinary_postage).addTextChangedListener(SpecialTextChangedListener(itemView.findViewById(R.id.ordinary_postage), bean, specialAreaFreightList[adapterPosition + generalDataSize]).also { watchers.add(it) })
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the view to the parent itself.
     */
    override fun initViewHolder(parent: ViewGroup, viewType: Int): SpecialFreightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.special_freight_layout, parent, false)
        return SpecialFreightViewHolder(support, view)
    }

    /**
     * The position is captured when the row is bound, so the clicks report the value from that
     * bind. The clicked view is passed on, which lets the callback tell the area label from the
     * delete icon.
     */
    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: FreightTemplateItemDTO
    ) {
        itemView.findViewById<AppCompatTextView>(R.id.freight_area_tv).setOnClickListener {
            support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(R.id.freight_area_tv), position)
        }

        itemView.findViewById<AppCompatImageView>(R.id.delete_item).setOnClickListener {
            support.callBack.itemClick(itemView.findViewById<AppCompatImageView>(R.id.delete_item), position)
        }
    }

    // Copies the edited value into both the displayed item and the upload entry
    inner class SpecialTextChangedListener(
        var view: AppCompatEditText,
        var show: FreightTemplateItemDTO,
        var upload: FreightTemplateItemDTO
    ) : TextWatcher {
        /**
         * Only the final text matters, so the before and during-change hooks do nothing.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Picks the property to update from the watched view's id. Any other id leaves both
            // objects unchanged.
            when (view.id) {
                R.id.first_heavy -> {
                    upload.amountFirst = s.toString().toDoubleOrNull()
                    show.amountFirst = s.toString().toDoubleOrNull()
                }
                R.id.first_heavy_price -> {
                    upload.amountFirstPrice = s.toString().toDoubleOrNull()
                    show.amountFirstPrice = s.toString().toDoubleOrNull()
                }
                R.id.continued_heavy -> {
                    upload.amountContinued = s.toString().toDoubleOrNull()
                    show.amountContinued = s.toString().toDoubleOrNull()
                }
                R.id.continued_heavy_price -> {
                    upload.amountContinuedCost = s.toString().toDoubleOrNull()
                    show.amountContinuedCost = s.toString().toDoubleOrNull()
                }
                R.id.ordinary_postage -> {
                    upload.shippingCondition = s.toString().toDoubleOrNull()
                    show.shippingCondition = s.toString().toDoubleOrNull()
                }
            }
        }
    }
}
