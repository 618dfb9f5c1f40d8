/*
 * Shows freight template items as rows of five numeric edit fields and copies user input back into
 * a parallel list. GeneralFreightAdapter inflates general_freight_layout for each row, and
 * GeneralFreightViewHolder fills the fields from the bound item before attaching one
 * GeneralTextChangedListener per field. Each listener writes edited text into the
 * specialAreaFreightList element at the same adapter position, not into the bound item, so that
 * list needs an element for every row shown. On each bind the bound item's id is copied to that
 * element, which keeps the two lists paired by position.
 */
package app.square.supply.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.SimpleBaseAdapter
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.ResourceIds
import app.square.supply.adapter.GeneralFreightAdapter.GeneralFreightViewHolder
import com.quatetix.common.entity.square.req.FreightTemplateItemDTO
import app.util.FormUtils

/**
 * @describe : 通用运费的适配器
 */
class GeneralFreightAdapter(
    var support: Support,
    generalDataList: ArrayList<FreightTemplateItemDTO>,
    specialAreaFreightList: ArrayList<FreightTemplateItemDTO>
) : SimpleBaseAdapter<FreightTemplateItemDTO, GeneralFreightViewHolder>(generalDataList) {
    /**
     * Receives user edits and is indexed by adapter position, so it works as a list parallel to
     * the displayed data list.
     */
    var specialAreaFreightList: ArrayList<FreightTemplateItemDTO> = specialAreaFreightList

    /**
     * Item clicks do nothing here; rows react to input only through their text watchers.
     */
    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: FreightTemplateItemDTO
    ) {
    }

    /**
     * Every view type gets the same layout, because viewType is not used.
     */
    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralFreightViewHolder {
        return GeneralFreightViewHolder(
            support,
            LayoutInflater.from(parent.context).inflate(
                ResourceIds.LayoutRes.general_freight_layout, parent, false
            )
        )
    }

    inner class GeneralFreightViewHolder(support: Support, itemView: View) :
        ImageViewHolder<FreightTemplateItemDTO>(support, itemView) {
        /**
         * Watchers attached during the last bind, kept so that a recycled view can detach them
         * before it is filled for a new row.
         */
        private val watchers = ArrayList<GeneralTextChangedListener>()

        override fun bind(entity: FreightTemplateItemDTO) {
            // Detaching comes first because the setText calls below would otherwise fire the
            // previous row's watchers and overwrite that row's template with this row's values.
            watchers.forEach { it.editText.removeTextChangedListener(it) }
            watchers.clear()
            val firstHeavy = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.first_heavy)
            // A null Double prints as "null", so the formatted value is used only when amountFirst
            // is set; otherwise setText(null) leaves the field empty.
            val firstHeavyValue = if (entity.amountFirst.toString() != "null") {
                FormUtils.instance.formatTwoDecimals(entity.amountFirst!!)
            } else {
                null
            }
            firstHeavy.setText(firstHeavyValue)

            val firstHeavyPrice = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.first_heavy_price)
            val firstHeavyPriceValue = if (entity.amountFirstPrice.toString() != "null") {
                FormUtils.instance.formatTwoDecimals(entity.amountFirstPrice!!)
            } else {
                null
            }
            firstHeavyPrice.setText(firstHeavyPriceValue)

            val continuedHeavy = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.continued_heavy)
            val continuedHeavyValue = if (entity.amountContinued.toString() != "null") {
                FormUtils.instance.formatTwoDecimals(entity.amountContinued!!)
            } else {
                null
            }
            continuedHeavy.setText(continuedHeavyValue)

            val continuedHeavyPrice = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.continued_heavy_price)
            val continuedHeavyPriceValue = if (entity.amountContinuedCost.toString() != "null") {
                FormUtils.instance.formatTwoDecimals(entity.amountContinuedCost!!)
            } else {
                null
            }
            continuedHeavyPrice.setText(continuedHeavyPriceValue)

            val ordinaryPostage = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.ordinary_postage)
            val ordinaryPostageValue = if (entity.shippingCondition.toString() != "null") {
                FormUtils.instance.formatTwoDecimals(entity.shippingCondition!!)
            } else {
                null
            }
            ordinaryPostage.setText(ordinaryPostageValue)
            // Copies the bound item's id into the paired element; for example, binding position 2
            // sets specialAreaFreightList[2].id to this row's id.
            specialAreaFreightList[adapterPosition].id =
                entity.id


            // Watchers are attached only after every field is filled, so filling the fields above
            // does not write back into the template.
            val firstHeavyE = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.first_heavy)
            firstHeavyE.addTextChangedListener(
                GeneralTextChangedListener(
                    firstHeavyE,
                    specialAreaFreightList[adapterPosition]
                ).also { watchers.add(it) }
            )

            val firstHeavyPriceE =
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.first_heavy_price)
            firstHeavyPriceE.addTextChangedListener(
                GeneralTextChangedListener(
                    firstHeavyPriceE,
                    specialAreaFreightList[adapterPosition]
                ).also { watchers.add(it) }
            )

            val continuedHeavyE =
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.continued_heavy)
            continuedHeavyE.addTextChangedListener(
                GeneralTextChangedListener(
                    continuedHeavyE,
                    specialAreaFreightList[adapterPosition]
                ).also { watchers.add(it) }
            )

            val continuedHeavyPriceE =
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.continued_heavy_price)
            continuedHeavyPriceE.addTextChangedListener(
                GeneralTextChangedListener(
                    continuedHeavyPriceE,
                    specialAreaFreightList[adapterPosition]
                ).also { watchers.add(it) }
            )

            val ordinaryPostageE =
                itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.ordinary_postage)
            ordinaryPostageE.addTextChangedListener(
                GeneralTextChangedListener(
                    ordinaryPostageE,
                    specialAreaFreightList[adapterPosition]
                ).also { watchers.add(it) }
            )
        }
    }

    //文本输入监听
    inner class GeneralTextChangedListener : TextWatcher {
        /**
         * The field this watcher listens to. Its id selects which template property onTextChanged
         * updates, and bind uses it to detach the watcher.
         */
        var editText: AppCompatEditText
        /**
         * The specialAreaFreightList element for this row, which changes on every keystroke.
         */
        var template: FreightTemplateItemDTO

        constructor(view: AppCompatEditText, tpl: FreightTemplateItemDTO) {
            this.editText = view
            this.template = tpl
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
            when (editText.id) {
                ResourceIds.IdRes.first_heavy -> {
                    template.amountFirst = s.toString().toDoubleOrNull()
                }
                ResourceIds.IdRes.first_heavy_price -> {
                    template.amountFirstPrice = s.toString().toDoubleOrNull()
                }
                ResourceIds.IdRes.continued_heavy -> {
                    template.amountContinued = s.toString().toDoubleOrNull()
                }
                ResourceIds.IdRes.continued_heavy_price -> {
                    template.amountContinuedCost =s.toString().toDoubleOrNull()
                }
                ResourceIds.IdRes.ordinary_postage -> {
                    template.shippingCondition =s.toString().toDoubleOrNull()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
