/*
 * Renders each product property as a row holding its name and a grid of check boxes, one per
 * property value, and keeps a shared list of SKU property DTOs in step with the boxes. In edit
 * mode, binding a row adds a DTO for that property if one is missing. Checking a box appends a
 * value DTO to that property's DTO, and unchecking removes the matching value DTO from every DTO.
 * A box starts checked when any DTO already holds its value id, so the list drives what is shown
 * and the boxes drive what the list holds.
 */
package app.square.supply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyValueDTO
import app.base.recycler.ImageViewHolder
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import com.quatetix.square.R
import app.util.DensityUtils
import app.util.ScreenUtils
import com.nex3z.flowlayout.FlowLayout

/**
 * The DTO list is held by reference, so the caller's list sees every add and remove made here.
 */
class GoodsPropertyAdapter(
    var support: Support,
    var mProductSkuPropertyDTOList: ArrayList<ProductSkuPropertyDTO>,
    listItem: ArrayList<ProductProperty>,
    var isEdit: Boolean
) :
    SimpleBaseAdapter<ProductProperty, GoodsPropertyAdapter.GoodsPropertyViewHolder>(listItem) {

    /**
     * Turning edit mode on empties the shared list, so selections are rebuilt from binding and
     * clicks. Turning it off keeps the list, so the rows show the saved choices as disabled boxes.
     */
    fun setEditMode(canEdit: Boolean){
        this.isEdit=canEdit
        if(isEdit){
            mProductSkuPropertyDTOList.clear()
        }
        notifyDataSetChanged()
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): GoodsPropertyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.type_setting_item, parent, false)
        return GoodsPropertyViewHolder(support, view)
    }

    /**
     * Left empty: rows react to nothing themselves, and only the check boxes take input.
     */
    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ProductProperty
    ) {
    }

    inner class GoodsPropertyViewHolder(support: Support, itemView: View) :
        ImageViewHolder<ProductProperty>(support, itemView) {
        override fun bind(bean: ProductProperty) {
            // Bind runs again each time a row is recycled or the data set changes, so the none
            // check keeps at most one DTO per property id.
            if(isEdit && mProductSkuPropertyDTOList.none { it.propertyId == bean.id })
            {
                // Adds an entry for this row, if none exists yet, with an empty value list, keyed by
                // bean.id as its propertyId and using the row position as its third argument.
                mProductSkuPropertyDTOList.add(
                    ProductSkuPropertyDTO(
                        null,
                        bean.name,
                        adapterPosition,
                        ArrayList(),
                        bean.id
                    )
                )
            }
            val flowLayout = itemView.findViewById<FlowLayout>(R.id.flow_layout)
            // The holder's views are reused, so the old boxes must go first or each rebind would
            // stack another set.
            flowLayout.removeAllViews()
            val tvName = itemView.findViewById<AppCompatTextView>(R.id.property_name)
            setTextOrEmpty(tvName, bean.name)
            if (!bean.productPropertyValueList.isNullOrEmpty()) {
                val context = itemView.getContext()
                val appContext = context.applicationContext
                // Three check boxes per row
                val defaultWidth =
                    ScreenUtils.getScreenWidth(appContext) / 3 - DensityUtils.dp2px(appContext, 13.5f)
                // With a 1080px-wide screen and 13.5dp converting to 40px, each box is 1080 / 3 −
                // 40 = 320px wide.
                val defaultHighet = DensityUtils.dp2px(appContext, 28f)
                val flowLayoutParams = LinearLayout.LayoutParams(
                    defaultWidth, defaultHighet
                )

                // The index i runs alongside the loop item and is handed to the listener as
                // valueId, which is a list index and not a value id.
                var i = 0
                for (checkBox in bean.productPropertyValueList) {
                    val child = View.inflate(
                        itemView.context,
                        R.layout.check_box_layout,
                        null
                    )
                    val skuProperty = child.findViewById<CheckBox>(R.id.check_box)
                    skuProperty.text = bean.productPropertyValueList[i].value
                    // The check state is set before any listener is attached, so restoring it
                    // cannot fire onCheckedChanged and add a duplicate value DTO.
                    for (productPropertyDTO in mProductSkuPropertyDTOList) {
                        productPropertyDTO.productSkuPropertyValueDTOList?.filter { it!!.propertyValueId==bean.productPropertyValueList[i].id }?.forEach {
                            skuProperty.isChecked=true
                        }
                    }
                    if(isEdit)
                        skuProperty.setOnCheckedChangeListener(
                            OnCheckedChange(
                                bean,
                                adapterPosition,
                                i
                            )
                        )
                    else{
                        // In read-only mode the box still shows its checked state but cannot be
                        // toggled.
                        skuProperty.isEnabled=false
                    }
                    flowLayout.addView(child, flowLayoutParams)
                    i++
                }

            }
        }
    }

    /**
     * Binds one box to its property and to the index of its value, so a toggle knows which value
     * to record.
     */
    inner class OnCheckedChange(
        bean: ProductProperty,
        position: Int,
        valueId: Int
    ) :
        CompoundButton.OnCheckedChangeListener {
        var bean: ProductProperty
        var valueId: Int
        var position: Int

        init {
            this.bean = bean
            this.position = position
            this.valueId = valueId
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Keeps the value's isSelect flag the same as the box state.
            bean.productPropertyValueList[valueId].isSelect=isChecked
            if(isChecked)
                // Only DTOs whose propertyId matches this row get the new value; the list is cast
                // to ArrayList so it can be appended to.
                mProductSkuPropertyDTOList.filter {
                    it.propertyId==bean.id
                }.forEach {
                    (it.productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>).add(
                        ProductSkuPropertyValueDTO(
                        null,
                        null,
                        bean.productPropertyValueList[valueId].id,
                        bean.productPropertyValueList[valueId].value)
                    )
                }
            else
            {
                // Removal looks through every DTO, not just this property's.
                mProductSkuPropertyDTOList.forEach {
                    val valueList = it.productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>
                    for (productSkuPropertyValueDTO in valueList) {
                        if(productSkuPropertyValueDTO!!.propertyValueId == bean.productPropertyValueList[valueId].id) {
                            valueList.remove(productSkuPropertyValueDTO)
                            // The break stops after the first match in each DTO, and so the loop
                            // never goes on over a list it has just changed.
                            break
                        }
                    }
                }
                for(item in bean.productPropertyValueList){
                    if(item.isSelect){
                        return
                    }
                }
            }
        }
    }
}
