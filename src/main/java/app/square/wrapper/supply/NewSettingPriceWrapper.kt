/*
 * Builds the rows of a price-setting list: each Visitable reports a layout resource id as its view
 * type, Factory turns that id into a holder, and the holder binds the row. Top rows show product
 * properties and their values as check boxes, and editing them changes a shared list of
 * ProductSkuPropertyDTO in place. Bottom rows show one ProductSkuDTO each, and TextWatchers write
 * edited prices, stock and weight straight back into that DTO. A watcher is attached only while
 * its field has focus, and each bind first detaches the old watcher, then rebinds and reattaches.
 * Button clicks are passed on through support.callBack.itemClick with the row position, so those
 * actions are handled by the callback's owner.
 */
package app.square.wrapper.supply

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import app.square.supply.adapter.PriceSettingAdapter
import app.square.supply.adapter.ProductPropertyAdapter
import app.util.FormUtils
import app.util.LogUtil
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.ProductPropertyValue
import com.quatetix.common.entity.square.req.ProductSkuDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyValueDTO
import com.nex3z.flowlayout.FlowLayout
import com.quatetix.common.utils.DisplayUtils

/**
 * Only groups the row models, their holders, the Factory and the view-type ids; the wrapper itself
 * carries no data, hence the Void type argument.
 */
class NewSettingPriceWrapper : AbsWrapper<Void>() {
    /**
     * Common type for every row model in this list, so the status rows and the content rows can
     * sit in one list.
     */
    interface PriceSettingVisitable : Visitable

    /**
     * Row holding the whole property list; both lists are handed by reference to
     * ProductPropertyAdapter, so changes made through that adapter show up in this object's lists.
     */
    class TopPropertyVisitable(var showProperty: ArrayList<ProductProperty>, var checkedProperties: ArrayList<ProductSkuPropertyDTO>?) : PriceSettingVisitable {
        override fun getViewType(): Int {
            return addTopPropertyItemType
        }

        override fun getName(): String {
            return "TopPropertyVisitable"
        }

        override fun getMessage(): String {
            return ""
        }

    }

    /**
     * One property per row; checkedProperties is the shared list that the check-box listeners
     * below add to and remove from, and selected switches the row between editable and read-only.
     */
    class TopPropertyItemVisitable(var showProperty: ProductProperty,var checkedProperties: ArrayList<ProductSkuPropertyDTO>?,var selected:Boolean) : PriceSettingVisitable {
        override fun getViewType(): Int {
            return typeSettingItemType
        }

        /**
         * Returns the property id rather than a fixed label, so rows of this type differ by name,
         * one per property.
         */
        override fun getName(): String {
            return showProperty.id;
        }

        override fun getMessage(): String {
            return ""
        }

    }

    /**
     * selected decides whether GeneBtnHolder shows or hides the whole row.
     */
    class GeneBtnVisitable(var selected: Boolean) : PriceSettingVisitable {
        override fun getViewType(): Int {
            return geneBtnType
        }

        override fun getName(): String {
            return "GeneBtnVisitable"
        }

        override fun getMessage(): String {
            return ""
        }

    }
    /**
     * selected decides whether AddSpecificationHolder shows or hides the whole row.
     */
    class AddSpecificationBtnVisitable(var selected: Boolean) : PriceSettingVisitable {
        override fun getViewType(): Int {
            return addSpecificationType
        }

        override fun getName(): String {
            return "AddSpecificationBtnVisitable"
        }

        override fun getMessage(): String {
            return ""
        }

    }
    /**
     * Carries no state; its holder only forwards the button click.
     */
    class BatchBtnVisitable(): PriceSettingVisitable {
        override fun getViewType(): Int {
            return bulkSetPriceType
        }

        override fun getName(): String {
            return "BatchBtnVisitable"
        }

        override fun getMessage(): String {
            return ""
        }

    }
    /**
     * All three values are passed to PriceSettingAdapter, which builds the inner list of SKU rows.
     */
    class BottomPropertyVisitable(var listProperty: ArrayList<ProductSkuDTO>,var unit:String,var selected:Boolean) : PriceSettingVisitable {
        override fun getViewType(): Int {
            return addBottomPropertyItemType
        }

        override fun getName(): String {
            return "BottomPropertyVisitable"
        }

        override fun getMessage(): String {
            return ""
        }

    }

    /**
     * One SKU row: unit is the fallback shown when the SKU has no unit, and index picks the hint
     * set (0 or 1) in BottomPropertyItemHolder.
     */
    class BottomPropertyItemVisitable(var property: ProductSkuDTO,var unit:String,var selected:Boolean,var index:Int) : PriceSettingVisitable {
        override fun getViewType(): Int {
            return priceSettingItemType
        }

        /**
         * Uses the SKU's propertyValuesIds as the row name, or an empty string when it is null.
         */
        override fun getName(): String {
            return property.propertyValuesIds?:"";
        }

        override fun getMessage(): String {
            return ""
        }

    }

    /**
     * Its view type comes from the shared ViewType instance, so Factory passes it on to the base
     * factory through super.createViewHolder.
     */
    open class Error(private var message: String?) : PriceSettingVisitable {

        override fun getViewType(): Int {
            return ViewType.instance.getErrorType()
        }

        override fun getName(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return message
        }

    }
    /**
     * Like Error, this type is not matched in Factory and is handled by the base factory.
     */
    open class Loading : PriceSettingVisitable {

        override fun getViewType(): Int {
            return ViewType.instance.getLoadingType()
        }

        override fun getName(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

    }
    /**
     * Like Error and Loading, this type is handled by the base factory.
     */
    open class Empty : PriceSettingVisitable {

        override fun getViewType(): Int {
            return ViewType.instance.getEmptyType()
        }

        override fun getName(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

    }
    /**
     * Binds the top block: a confirm button and a nested list of properties.
     */
    class TopPropertyHolder(itemView:View, support: Support) : BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as TopPropertyVisitable
            // setOnClickListener replaces any earlier listener, so binding the same holder again
            // does not stack handlers.
            itemView.findViewById<AppCompatTextView>(R.id.confirm_produce).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,layoutPosition)
                }

            })
            // The confirm button shows only while nothing is checked yet, whether
            // checkedProperties is null or empty.
            if(data.checkedProperties.isNullOrEmpty()){
                itemView.findViewById<AppCompatTextView>(R.id.confirm_produce).visibility = View.VISIBLE
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.confirm_produce).visibility = View.GONE
            }
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.top_recycler_view)
            // With nested scrolling off, the inner list does not take scroll events away from the
            // outer list.
            recyclerView.isNestedScrollingEnabled = false
            // A new adapter is built on every bind, and it works on the same checkedProperties
            // list as this row's model.
            recyclerView.adapter = ProductPropertyAdapter(support,data.checkedProperties,data.showProperty)
            val linearLayoutManager = LinearLayoutManager(itemView.context)
            recyclerView.layoutManager = linearLayoutManager

        }
    }
    /**
     * Binds one property: its name, a flow of value check boxes, and add/delete actions that
     * appear only when the row is selected.
     */
    class TopPropertyItemHolder(itemView:View, support: Support) : BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as TopPropertyItemVisitable
            val property = data.showProperty
            var list = data.checkedProperties
            val flowLayout = itemView.findViewById<FlowLayout>(R.id.flow_layout)

            val propertyName = itemView.findViewById<AppCompatTextView>(R.id.property_name)
            setText(propertyName,property.name);

            // Each value cell is one third of the screen width less 13.5dp. For example, a 1080px
            // screen where 13.5dp converts to 40px gives cells 320px wide, so about three fit per
            // line.
            val linearLayoutParams = LinearLayout.LayoutParams(
                DisplayUtils.getScreenWidth(itemView.context.applicationContext)/3-DisplayUtils.dp2px(itemView.context.applicationContext,13.5f),ViewGroup.LayoutParams.WRAP_CONTENT)

            // The add-value and delete-specification actions appear only in selected (editable)
            // rows.
            if(data.selected){
                itemView.findViewById<AppCompatTextView>(R.id.tv_add_property).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_delete_specification).visibility = View.VISIBLE

            }else{
                itemView.findViewById<AppCompatTextView>(R.id.tv_add_property).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tv_delete_specification).visibility = View.GONE

            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_add_property).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,layoutPosition)
                }

            })
            itemView.findViewById<AppCompatTextView>(R.id.tv_delete_specification).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,layoutPosition)
                }

            })
            // Run last, after the header controls are set, because it rebuilds every child of the
            // flow layout.
            populateFlowLayout(flowLayout, property, list, data, linearLayoutParams)
        }

        /**
         * Clears and rebuilds the flow layout with one inflated check box per value of the
         * property. A value is checked when its id equals any propertyValueId in any DTO of the
         * list, and an empty value list leaves the layout empty.
         */
        private fun populateFlowLayout(flowLayout: FlowLayout, property: ProductProperty, list: ArrayList<ProductSkuPropertyDTO>?, data: TopPropertyItemVisitable, linearLayoutParams: LinearLayout.LayoutParams) {
            flowLayout.removeAllViews()
            if (property.productPropertyValueList.isNotEmpty()) {
                for ((i, productPropertyValue) in property.productPropertyValueList.withIndex()) {
                    val inflate = View.inflate(itemView.context, R.layout.check_box_layout, null)
                    val checkBox = inflate.findViewById<CheckBox>(R.id.check_box)
                    val deleteProperty = inflate.findViewById<ImageView>(R.id.iv_delete_property)
                    checkBox.text = productPropertyValue.value
                    list?.let {
                        for (productSkuPropertyDTO in it) {
                            val valueList = productSkuPropertyDTO.productSkuPropertyValueDTOList
                            if (valueList != null) {
                                for (productSkuPropertyValueDTO in valueList) {
                                    if (productSkuPropertyValueDTO!!.propertyValueId == productPropertyValue.id) {
                                        // isChecked is set before any listener is attached, so
                                        // restoring the saved state does not fire
                                        // PropertyValueCheckListener and does not change the list
                                        // again.
                                        checkBox.isChecked = true;
                                    }
                                }
                            }
                        }
                    }
                    // Editable rows get a delete icon and a check listener. In other rows the
                    // check box is disabled and shows the saved state read-only.
                    if (data.selected) {
                        deleteProperty.visibility = View.VISIBLE
                        // Index i is the value's position when the layout was built. After each
                        // removal the layout is rebuilt, so the remaining values get fresh
                        // indexes.
                        deleteProperty.setOnClickListener(PropertyValueRemoveListener(productPropertyValue, i, this, property, list, data, flowLayout, linearLayoutParams))
                        checkBox.setOnCheckedChangeListener(PropertyValueCheckListener(productPropertyValue, this, property, list, data, flowLayout, linearLayoutParams))
                    } else {
                        deleteProperty.visibility = View.GONE
                        checkBox.isEnabled = false
                    }
                    flowLayout.addView(inflate, linearLayoutParams)
                }
            }
        }

        /**
         * Deletes one value: it drops the value from the checked DTO (and drops the DTO once it
         * has no values left), removes it from the property's own value list at index, then
         * rebuilds the flow layout.
         */
        class PropertyValueRemoveListener(private val productPropertyValue: ProductPropertyValue,
                                          private val index: Int,
                                          private val holder: TopPropertyItemHolder,
                                          private val data: ProductProperty,
                                          private val list: ArrayList<ProductSkuPropertyDTO>?,
                                          private val topPropertyItemVisitable: TopPropertyItemVisitable,
                                          private val flowLayout: FlowLayout,
                                          private val linearLayoutParams: LinearLayout.LayoutParams
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // Looks up this property's entry in the checked list by propertyId; when no entry
                // or no list exists, only the property's own value list changes.
                val exitPropertyDTO = list?.firstOrNull { it.propertyId == data.id }
                if (exitPropertyDTO != null) {
                    val valueDto = exitPropertyDTO.productSkuPropertyValueDTOList?.firstOrNull { it?.propertyValueId  == productPropertyValue.id }
                    if (valueDto != null) {
                        (exitPropertyDTO.productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>).remove(valueDto)
                        // An entry with no checked values left is removed, so the list keeps only
                        // properties that have at least one checked value.
                        if(exitPropertyDTO.productSkuPropertyValueDTOList.isNullOrEmpty()){
                            list?.remove(exitPropertyDTO)
                        }
                    }
                }

                (data.productPropertyValueList as ArrayList<ProductPropertyValue>).removeAt(index)
                // The rebuild gives every remaining value a new listener with its new index.
                holder.populateFlowLayout(flowLayout, data, list, topPropertyItemVisitable, linearLayoutParams)
            }
        }

        /**
         * Keeps the shared checked list in step with a check box: checking adds the value, and
         * unchecking removes it.
         */
        class PropertyValueCheckListener(private val productPropertyValue: ProductPropertyValue,
                                         private val holder: TopPropertyItemHolder,
                                         private val data: ProductProperty,
                                         private val list: ArrayList<ProductSkuPropertyDTO>?,
                                         private val topPropertyItemVisitable: TopPropertyItemVisitable,
                                         private val flowLayout: FlowLayout,
                                         private val linearLayoutParams: LinearLayout.LayoutParams
        ) : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // The check state is also copied onto the value object itself, apart from the
                // list.
                productPropertyValue.setSelect(isChecked)
                if (isChecked) {
                    // When checking a value, a property with no entry yet gets a new DTO built
                    // from its name and id, the holder's adapterPosition and an empty value list,
                    // and the value goes into it.
                    val exitPropertyDTO = list?.firstOrNull { it.propertyId == data.id }
                    if (exitPropertyDTO == null) {
                        val productSkuPropertyDTO = ProductSkuPropertyDTO(null, data.name, holder.adapterPosition,
                            ArrayList<ProductSkuPropertyValueDTO>(), data.id)
                        // When list is null, nothing is recorded in it; the new DTO and its value
                        // exist only locally.
                        list?.add(productSkuPropertyDTO)
                        val productSkuPropertyValueDTO = ProductSkuPropertyValueDTO(null, null, productPropertyValue.id, productPropertyValue.value)
                        (productSkuPropertyDTO.productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>).add(productSkuPropertyValueDTO)
                    } else {
                        val valueDto = exitPropertyDTO.productSkuPropertyValueDTOList?.firstOrNull { it?.propertyValueId  == productPropertyValue.id }
                        // The value is added only if it is not already in the entry, so firing the
                        // listener twice does not add it twice.
                        if (valueDto == null) {
                            val productSkuPropertyValueDTO = ProductSkuPropertyValueDTO(null, null, productPropertyValue.id, productPropertyValue.value)
                            (exitPropertyDTO.productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>).add(productSkuPropertyValueDTO)
                        }
                    }
                } else {
                    // Unchecking undoes the entry the same way the remove listener does, but
                    // leaves the property's own value list untouched.
                    val exitPropertyDTO = list?.firstOrNull { it.propertyId == data.id }
                    if (exitPropertyDTO != null) {
                        val valueDto = exitPropertyDTO.productSkuPropertyValueDTOList?.firstOrNull { it?.propertyValueId  == productPropertyValue.id }
                        if (valueDto != null) {
                            (exitPropertyDTO.productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>).remove(valueDto)
                            if(exitPropertyDTO.productSkuPropertyValueDTOList.isNullOrEmpty()){
                                list?.remove(exitPropertyDTO)
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * The button view is looked up once in init, and each bind only sets visibility and the click
     * forwarding.
     */
    class GeneBtnHolder(itemView:View, support: Support) : BaseViewHolder(itemView, support){
        val button:AppCompatTextView

        init {
            button = itemView.findViewById(R.id.confirm_produce)

        }
        override fun bind(data: Visitable) {
            data as GeneBtnVisitable
            // Hiding the whole item view hides the button along with it whenever the model is not
            // selected.
            if(data.selected){
                itemView.visibility = View.VISIBLE
            }else{
                itemView.visibility = View.GONE
            }
            button.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,layoutPosition)
                }

            })
        }
    }

    /**
     * Same pattern as GeneBtnHolder, for the add-specification action.
     */
    class AddSpecificationHolder(itemView:View, support: Support) : BaseViewHolder(itemView, support){
        val addSpecificationView:AppCompatTextView

        init {
            addSpecificationView = itemView.findViewById(R.id.tv_add_specification)

        }
        override fun bind(data: Visitable) {
            data as AddSpecificationBtnVisitable
            if(data.selected){
                itemView.visibility = View.VISIBLE
            }else{
                itemView.visibility = View.GONE
            }
            addSpecificationView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,layoutPosition)

                }
            })
        }

    }

    /**
     * Forwards the batch-setting click; there is no model state to show.
     */
    class BulkSetPriceHolder(itemView:View, support: Support) : BaseViewHolder(itemView, support){
        val button:AppCompatTextView

        init {
            button = itemView.findViewById(R.id.batch_setting)
        }
        override fun bind(data: Visitable) {
            data as BatchBtnVisitable
            button.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,layoutPosition)
                }

            })
        }

    }

    /**
     * Each bind creates a new PriceSettingAdapter over the SKU list, with the fallback unit and
     * the selected flag.
     */
    class BottomPropertyHolder(itemView:View, support: Support) : BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as BottomPropertyVisitable
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.bottom_recycler_view)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = PriceSettingAdapter(support,data.listProperty,data.unit,data.selected)
            val linearLayoutManager = LinearLayoutManager(itemView.context)
            recyclerView.layoutManager = linearLayoutManager
        }
    }

    /**
     * Binds one SKU row: a title built from its values, a thumbnail status, price, stock and
     * weight fields, a profit label and a unit.
     */
    class BottomPropertyItemHolder( itemView:View,support: Support) : BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as BottomPropertyItemVisitable
            // These clicks report adapterPosition, while the top rows report layoutPosition.
            itemView.findViewById<AppCompatTextView>(R.id.is_setting).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,adapterPosition)
                }

            })
            itemView.findViewById<AppCompatTextView>(R.id.delete_tv).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,adapterPosition)
                }

            })
            itemView.findViewById<AppCompatTextView>(R.id.unit_tv).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    support.callBack.itemClick(v,adapterPosition)
                }

            })
            val productSkuDTO = data.property
            LogUtil.log("正在刷新数据项："+adapterPosition)
            // Selected rows hide the delete action.
            if(data.selected){
                itemView.findViewById<AppCompatTextView>(R.id.delete_tv).visibility = View.GONE
            }

            // propertyValues must be non-null here. The values are separated by "*", and each part
            // is put in curly quotes and joined with "+". For example, "Red*XL" becomes
            // “Red”+“XL”.
            val productValue = productSkuDTO.propertyValues!!
            var text = ""
            for ((i, s) in productValue.split("*").withIndex()) {
               if(i==0){
                   text = "“"+s+"”"
               }else{
                   text += "+" + "“"+s+"”"
               }

            }

            val tv_group_name = itemView.findViewById<AppCompatTextView>(R.id.group_name);
            setText(tv_group_name,text)

            val thumbnail = productSkuDTO.skuThumbnailApp
            val tv_icon_img = itemView.findViewById<AppCompatTextView>(R.id.is_setting);

            // A null or empty thumbnail gives a blank label; any other value gives the marker
            // text.
            if(thumbnail==null||thumbnail.isEmpty()){
                setText(tv_icon_img,"")
            }
            else{
                setText(tv_icon_img,"已设置")
            }
            // The focused field is told it lost focus, so the watcher from the previous bind is
            // detached before the setText calls below. Without this, refilling the fields would
            // write this SKU's values into whatever DTO that older watcher holds.
            itemView.findFocus()?.let { it.onFocusChangeListener?.onFocusChange(it, false) }
            val et_sell_price = itemView.findViewById<AppCompatEditText>(R.id.sell_price);
            // A null price gives setText(null), which clears the field instead of keeping the
            // previous row's text.
            et_sell_price.setText(productSkuDTO.salePrice?.let { FormUtils.instance.formatTwoDecimals(it) })
            val et_market_price = itemView.findViewById<AppCompatEditText>(R.id.market_price);
            et_market_price.setText(productSkuDTO.marketPrice?.let{ FormUtils.instance.formatTwoDecimals(it) })
            val et_cost_price = itemView.findViewById<AppCompatEditText>(R.id.cost_price);
            et_cost_price.setText(productSkuDTO.costPrice?.let{ FormUtils.instance.formatTwoDecimals(it) })

            var ll_integral = itemView.findViewById<LinearLayout>(R.id.ll_integral)
            // Index 0 shows the integral row with sale and market hints. Index 1 hides it and
            // shifts the hints to order and sale prices. Any other index keeps whatever the view
            // had before.
            if(data.index==0){
                ll_integral.visibility = View.VISIBLE
                et_sell_price.hint = "销售价"
                et_market_price.hint = "市场价"
            }else if(data.index==1){
                ll_integral.visibility = View.GONE
                et_sell_price.hint = "订货价"
                et_market_price.hint = "销售价"

            }
            val tv_integral_num = itemView.findViewById<AppCompatTextView>(R.id.integral_num);

            val sellPrice = productSkuDTO.salePrice
            val costPrice = productSkuDTO.costPrice


            // The label shows sale minus cost (for example 20 and 12.3 give 7.7, formatted by
            // formatTwoDecimals). It is cleared when either price is missing.
            setText(tv_integral_num,if(sellPrice!=null&&costPrice!=null){
                FormUtils.instance.formatTwoDecimals(sellPrice-costPrice)
            }else{
                null
            })
            val et_inventory = itemView.findViewById<AppCompatEditText>(R.id.goods_inventory);
            // Stock is a plain integer string, with no decimal formatting.
            et_inventory.setText(productSkuDTO.productStock?.toString())
            val et_weight = itemView.findViewById<EditText>(R.id.goods_weight);
            et_weight.setText(productSkuDTO.weight?.let{ FormUtils.instance.formatTwoDecimals(it) })
            val unit_tv = itemView.findViewById<AppCompatTextView>(R.id.unit_tv)
            // toString() gives "null" when the unit is null, so a missing unit falls back to the
            // row's default unit.
            setText(unit_tv,if(productSkuDTO.unit.toString()=="null"){data.unit}else{productSkuDTO.unit})
            // The shown unit is written back, so after binding the DTO always carries a unit, even
            // if it was only the fallback.
            productSkuDTO.unit = unit_tv.text.toString()
            val costEditText = itemView.findViewById<AppCompatEditText>(R.id.cost_price)
            // New watchers are made on each bind, bound to this bind's DTO and views. A field
            // writes to the DTO only while it holds focus, because the focus listener adds the
            // watcher on gain and removes it on loss.
            val sellTextChangedListener = SellTextChangedListener(productSkuDTO,costEditText,tv_integral_num)
            // Setting onFocusChangeListener replaces the previous bind's listener, so only this
            // bind's watcher can be attached afterwards.
            itemView.findViewById<AppCompatEditText>(R.id.sell_price).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if(hasFocus){
                        itemView.findViewById<AppCompatEditText>(R.id.sell_price).addTextChangedListener(sellTextChangedListener)
                    }else{
                        itemView.findViewById<AppCompatEditText>(R.id.sell_price).removeTextChangedListener(sellTextChangedListener)
                    }
                }

            }
            val marketTextChangedListener = MarketTextChangedListener(productSkuDTO)
            itemView.findViewById<AppCompatEditText>(R.id.market_price).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if(hasFocus){
                        itemView.findViewById<AppCompatEditText>(R.id.market_price).addTextChangedListener(marketTextChangedListener)
                    }else{
                        itemView.findViewById<AppCompatEditText>(R.id.market_price).removeTextChangedListener(marketTextChangedListener)
                    }
                }

            }
            val sellEditText = itemView.findViewById<AppCompatEditText>(R.id.sell_price)
            val costTextChangedListener = CostTextChangedListener(productSkuDTO,sellEditText,tv_integral_num)
            itemView.findViewById<AppCompatEditText>(R.id.cost_price).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if(hasFocus){
                        itemView.findViewById<AppCompatEditText>(R.id.cost_price).addTextChangedListener(costTextChangedListener)
                    }else{
                        itemView.findViewById<AppCompatEditText>(R.id.cost_price).removeTextChangedListener(costTextChangedListener)
                    }
                }

            }
            val inventoryTextChangedListener = InventoryTextChangedListener(productSkuDTO)
            itemView.findViewById<AppCompatEditText>(R.id.goods_inventory).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if(hasFocus){
                        itemView.findViewById<AppCompatEditText>(R.id.goods_inventory).addTextChangedListener(inventoryTextChangedListener)
                    }else{
                        itemView.findViewById<AppCompatEditText>(R.id.goods_inventory).removeTextChangedListener(inventoryTextChangedListener)
                    }
                }

            }
            val weightTextChangedListener = WeightTextChangedListener(productSkuDTO)
            itemView.findViewById<AppCompatEditText>(R.id.goods_weight).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if(hasFocus){
                        itemView.findViewById<AppCompatEditText>(R.id.goods_weight).addTextChangedListener(weightTextChangedListener);
                    }else{
                        itemView.findViewById<AppCompatEditText>(R.id.goods_weight).removeTextChangedListener(weightTextChangedListener);
                    }

                }

            }
            // The focus handler runs again with true, so a field the user was typing in when the
            // row was rebound gets this bind's watcher back at once.
            itemView.findFocus()?.let { it.onFocusChangeListener?.onFocusChange(it, true) }
        }

        /**
         * Writes the sale price when editing finishes; empty or non-numeric text stores null.
         */
        inner class SellTextChangedListener(var sku: ProductSkuDTO,private var costPrice: AppCompatEditText,private var integralNum:AppCompatTextView) : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                sku.salePrice = editable.toString().toDoubleOrNull()
                // The profit is recomputed only when both fields hold a number. For example, sale
                // "12.5" with cost "8" gives 4.5.
                val sale = editable.toString().toDoubleOrNull()
                // Cost is read from the cost field's current text, not from the DTO.
                val cost = costPrice.text.toString().toDoubleOrNull()
                if(sale!=null&&cost!=null){
                    integralNum.text = FormUtils.instance.formatTwoDecimals(sale - cost)
                }
            }

        }
        /**
         * Writes the market price on each text change; text that does not parse as a number stores
         * null.
         */
        inner class MarketTextChangedListener(var sku: ProductSkuDTO) : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                sku.marketPrice = text.toString().toDoubleOrNull()
            }

            override fun afterTextChanged(editable: Editable?) {

            }

        }
        /**
         * Mirror of SellTextChangedListener: stores the cost and recomputes the profit from the
         * sale field's text.
         */
        inner class CostTextChangedListener(var sku: ProductSkuDTO,private var sellPrice: AppCompatEditText,private var integralNum:AppCompatTextView) : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                sku.costPrice = editable.toString().toDoubleOrNull()
                val sale = sellPrice.text.toString().toDoubleOrNull()
                val cost = editable.toString().toDoubleOrNull()
                // If either field does not parse, the profit label keeps its previous text.
                if(sale!=null&&cost!=null){
                    integralNum.text = FormUtils.instance.formatTwoDecimals(sale - cost)
                }
            }

        }
        /**
         * Stock must parse as an integer, so "12.5" or an empty field stores null.
         */
        inner class InventoryTextChangedListener(private var sku: ProductSkuDTO) : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                sku.productStock = text.toString().toIntOrNull()
            }

            override fun afterTextChanged(editable: Editable?) {

            }

        }
        /**
         * Writes the weight on each change; non-numeric text stores null.
         */
        inner class WeightTextChangedListener(private var sku: ProductSkuDTO) : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                sku.weight = text.toString().toDoubleOrNull()
            }

            override fun afterTextChanged(editable: Editable?) {

            }

        }

    }

    /**
     * Maps each layout-id view type to its holder. Any other type, such as the error, loading and
     * empty types from ViewType, goes to the base factory.
     */
    class Factory : AbsFactory(){
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return if (viewType == addTopPropertyItemType) {
                TopPropertyHolder(itemView, support)
            } else if(viewType== typeSettingItemType) {
                TopPropertyItemHolder(itemView, support)
            }else if(viewType== addSpecificationType){
                AddSpecificationHolder(itemView, support)
            }else if(viewType== geneBtnType){
                GeneBtnHolder(itemView, support)
            } else if (viewType == bulkSetPriceType) {
                BulkSetPriceHolder(itemView, support)
            }else if(viewType== addBottomPropertyItemType){
                BottomPropertyHolder(itemView, support)
            }else if(viewType== priceSettingItemType){
                BottomPropertyItemHolder(itemView, support)
            } else {
                super.createViewHolder(viewType, itemView, support)
            }
        }
    }
    /**
     * The view types are layout resource ids, so distinct layouts give distinct view types without
     * a separate numbering.
     */
    companion object{
        val addTopPropertyItemType = R.layout.new_price_add_top_property_item
        val typeSettingItemType = R.layout.type_setting_item
        val addSpecificationType = R.layout.new_price_add_specification
        val geneBtnType = R.layout.new_price_gene_btn
        val bulkSetPriceType = R.layout.new_bulk_set_price_item
        val addBottomPropertyItemType = R.layout.new_price_add_bottom_property_item
        val priceSettingItemType = R.layout.price_setting_item

    }






}
