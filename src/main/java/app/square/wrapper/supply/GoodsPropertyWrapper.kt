/*
 * Builds the recycler rows of a product specification screen: property rows with one checkbox per
 * value, a price header, price rows that show whether a price is set, and a confirm button. Each
 * item type reports a view type that equals a layout resource id, and Factory uses it to pick the
 * holder. Factory hands three shared collections to the holders, so every row of a kind reads and
 * writes the same instances: selected values per adapter position, property names, and which
 * positions have a price. Property rows restore their checkboxes from the same per-position list
 * that their OnCheckedChange listeners edit, so both sides must build identical value strings.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.AbsWrapper.AbsFactory
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.R
import app.util.DensityUtils
import app.util.ScreenUtils as ScreenUtil
import com.quatetix.common.entity.ProductProperty
import com.nex3z.flowlayout.FlowLayout
import java.util.TreeMap

/**
 * The wrapper is typed on GoodsPropertyVisitable, so every item it shows must supply position() as
 * well as the PropertyVisitable members.
 */
class GoodsPropertyWrapper : AbsWrapper<GoodsPropertyWrapper.GoodsPropertyVisitable>() {

    /**
     * Empty, Error and Loading return 0 here, and the four content items return 1.
     */
    interface GoodsPropertyVisitable : PropertyVisitable {
        fun position(): Int
    }

    /**
     * Placeholder item whose view type comes from ViewType.emptyType and whose message is an empty
     * string.
     */
    open class Empty : GoodsPropertyVisitable {
        override val viewType: Int
            get() = ViewType.emptyType
        override val name: String
            get() = "Empty"

        override fun getMessage(): String {
            return ""
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Carries a nullable message that getMessage returns unchanged.
     */
    open class Error : GoodsPropertyVisitable {
        private val errorMessage: String?

        constructor(message: String?) {
            this.errorMessage = message
        }

        override val viewType: Int
            get() = ViewType.errorType
        override val name: String
            get() = "Error"

        override fun getMessage(): String? {
            return errorMessage
        }

        override fun position(): Int {
            return 0
        }
    }

    open class Loading : GoodsPropertyVisitable {
        override val viewType: Int
            get() = ViewType.loadingType
        override val name: String
            get() = "Loading"

        override fun getMessage(): String {
            return ""
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Wraps one ProductProperty; its view type is the property-row layout id, so Factory builds a
     * ProductPropertyHolder for it.
     */
    class ProductPropertyVisitable(
        //规格
        var productProperty: ProductProperty
    ) : GoodsPropertyVisitable {
        override val viewType: Int
            get() = typeSettingItem
        override val name: String
            get() = "ProductProperty"

        override fun getMessage(): Nothing? {
            return null
        }

        override fun position(): Int {
            return 1
        }

    }

    /**
     * Item for the confirm button row; it holds no data of its own.
     */
    class ConfirmVisitable : GoodsPropertyVisitable {
        override val viewType: Int
            get() = goodsProduceConfirmItem
        override val name: String
            get() = "confirm"

        override fun getMessage(): Nothing? {
            return null
        }

        override fun position(): Int {
            return 1
        }

    }

    /**
     * Item for the price header row; it holds no data.
     */
    class SettingPriceHeadVisitable : GoodsPropertyVisitable {
        override val viewType: Int
            get() = settingPriceHeadItem
        override val name: String
            get() = "header"

        override fun getMessage(): Nothing? {
            return null
        }

        override fun position(): Int {
            return 1
        }

    }

    /**
     * One price row; title is the text shown in the row's group_name view.
     */
    class SettingPriceVisitable     //规格名称
    (var title: String) : GoodsPropertyVisitable {
        override val viewType: Int
            get() = priceSettingItem
        override val name: String
            get() = "setting_price"

        override fun getMessage(): Nothing? {
            return null
        }

        override fun position(): Int {
            return 1
        }

    }

    /**
     * The collections are kept by reference and given to each holder created, so changes made in
     * any row are visible to whoever built the factory.
     */
    class Factory(//规格名辅助list
        private val mapList: TreeMap<Int, ArrayList<String>>, //规格名辅助list
        private val skuNameList: ArrayList<String>, //记录每项是否设置过价格
        private val positionMap: HashMap<Int, Boolean>
    ) : AbsFactory() {
        /**
         * Types that match none of the four layout ids, such as Empty, Error and Loading, fall
         * through to the base factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return if (viewType == typeSettingItem) {
                ProductPropertyHolder(itemView, support, mapList, skuNameList)
            } else if (viewType == goodsProduceConfirmItem) {
                GoodsProduceConfirmHolder(itemView, support)
            } else if (viewType == settingPriceHeadItem) {
                SettingPriceHeadHolder(itemView, support)
            } else if (viewType == priceSettingItem) {
                SettingPriceHolder(itemView, support, positionMap)
            } else super.createViewHolder(viewType, itemView, support)
        }
    }

    //规则设置
    class ProductPropertyHolder : BaseViewHolder {
        //每项选中的规格值
        private val mapList: TreeMap<Int, ArrayList<String>>
        /**
         * Gets one name added per newly seen adapter position, in the order rows are first bound,
         * not in position order.
         */
        private val skuNameList: ArrayList<String>

        constructor(
            itemView: View, support: Support, mapList: TreeMap<Int, ArrayList<String>>,
            skuNameList: ArrayList<String>
        ) : super(itemView, support) {
            this.mapList = mapList
            this.skuNameList = skuNameList
        }

        /**
         * Rebuilds the whole checkbox group on every bind and marks each box from the selections
         * stored for this adapter position.
         */
        override fun bind(data: Visitable) {
            val k = data as ProductPropertyVisitable
            k.productProperty.getName()
            // The first bind of a position creates its selection list and records its name; later
            // binds keep the stored selections.
            if (!mapList.containsKey(getAdapterPosition())) {
                mapList.put(getAdapterPosition(), ArrayList<String>())
                skuNameList.add(k.productProperty.getName())
            }
            // Cannot be null, because the branch above creates the entry when it is missing.
            val selected = mapList.get(getAdapterPosition())!!
            val flow: FlowLayout = itemView.findViewById(R.id.flow_layout)
            // Holders are recycled, so old checkboxes must be cleared or each rebind would append
            // another full set.
            flow.removeAllViews()
            val property_name: AppCompatTextView = itemView.findViewById(R.id.property_name)
            setText(property_name, k.productProperty.getName())

            //每个条目宽度 - 屏幕宽度 / 3 - 13.5dp
            val width = (ScreenUtil.getScreenWidth(itemView.getContext()) / 3
                    - DensityUtils.dp2px(itemView.getContext(), 13.5f))
            //每个条目高度 - 28dp
            val height: Int = DensityUtils.dp2px(itemView.getContext(), 28f)
            // One LayoutParams instance is reused for every checkbox added below.
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(width, height)
            for (i in 0 until k.productProperty.getProductPropertyValueList().size) {
                // Inflated without a parent; the size comes from the params passed to addView.
                val item: View = View.inflate(itemView.getContext(), R.layout.check_box_layout, null)
                val checkbox: CheckBox = item.findViewById(R.id.check_box)
                checkbox.setText(k.productProperty.getProductPropertyValueList().get(i).getValue())
                // Builds the same key format as OnCheckedChange. For the value Red, position 2
                // gives “Red”+ and position 1 gives “Red”. The check state is set before any
                // listener is attached to this new box, so restoring it does not add a duplicate
                // entry.
                checkbox.setChecked(
                    selected.contains(
                        '“'.toString() + checkbox.getText().toString() + '”'.toString() +
                                (if (getAdapterPosition() != 1) "+" else "")
                    )
                )
                // The listener captures the adapter position at bind time and uses it later as the
                // key into the shared map.
                checkbox.setOnCheckedChangeListener(
                    OnCheckedChange(
                        mapList,
                        getAdapterPosition()
                    )
                )
                flow.addView(item, layoutParams)
            }
        }
    }

    /**
     * Keeps the shared per-position selection list in step with user clicks on one row's
     * checkboxes.
     */
    internal class OnCheckedChange(
        private val selectionMap: TreeMap<Int, ArrayList<String>>,
        private val position: Int
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            var result: String? = null
            val list = selectionMap.get(position)
            // The key format must match the one ProductPropertyHolder.bind tests with contains():
            // position 1 gets no trailing plus sign, and every other position gets one.
            if (position != 1) {
                result = '“'.toString() + buttonView.getText().toString() + '”'.toString() + "+"
            } else {
                result = '“'.toString() + buttonView.getText().toString() + '”'.toString()
            }
            // The add does not check for duplicates, and the remove deletes only the first
            // matching string. Both throw if no list exists for the position, which bind prevents
            // by creating it first.
            if (isChecked) {
                list!!.add(result!!)
            } else {
                list!!.remove(result!!)
            }
        }

    }

    //确认生产
    class GoodsProduceConfirmHolder internal constructor(
        itemView: View,
        support: Support
    ) : BaseViewHolder(itemView, support) {
        /**
         * The click listener is attached once, when the holder is created, and reads the adapter
         * position at click time. It passes the confirm view and that position to the support
         * callback.
         */
        init {
            val confirm: AppCompatTextView = itemView.findViewById(R.id.goods_produce_confirm)
            confirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    support.getCallBack().itemClick(
                        itemView.findViewById(R.id.goods_produce_confirm),
                        getAdapterPosition()
                    )
                }
            })
        }

        /**
         * The cast enforces the item type: any other Visitable here throws ClassCastException.
         */
        override fun bind(data: Visitable) {
            val b = data as ConfirmVisitable
        }
    }

    //价格头
    class SettingPriceHeadHolder internal constructor(
        itemView: View,
        support: Support
    ) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val m = data as SettingPriceHeadVisitable
        }
    }

    //价格
    class SettingPriceHolder : BaseViewHolder {
        /**
         * Keyed by adapter position; a true value makes the row show the set marker.
         */
        private val positionMap: HashMap<Int, Boolean>

        constructor(
            itemView: View, support: Support,
            positionMap: HashMap<Int, Boolean>
        ) : super(itemView, support) {
            this.positionMap = positionMap
        }

        override fun bind(data: Visitable) {
            val o = data as SettingPriceVisitable
            //规格名
            val group_name: AppCompatTextView = itemView.findViewById(R.id.group_name)
            setText(group_name, o.title)
            //是否设置了价格
            if (positionMap != null && positionMap.get(getAdapterPosition()) != null) {
                val has = positionMap.get(getAdapterPosition())!!
                if (has) {
                    val is_setting: AppCompatTextView = itemView.findViewById(R.id.is_setting)
                    setText(is_setting, "已设置")
                }
            } else {
                val is_setting: AppCompatTextView = itemView.findViewById(R.id.is_setting)
                setText(is_setting, "")
            }
            val etSellPrice: AppCompatEditText = itemView.findViewById(R.id.sell_price)
            etSellPrice.addTextChangedListener(TextChangedListener(getAdapterPosition()))

            val etMarketPrice: AppCompatEditText = itemView.findViewById(R.id.market_price)
            etMarketPrice.addTextChangedListener(TextChangedListener(getAdapterPosition()))

            val etCostPrice: AppCompatEditText = itemView.findViewById(R.id.cost_price)
            etCostPrice.addTextChangedListener(TextChangedListener(getAdapterPosition()))
        }
    }

    class TextChangedListener(private val position: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The view-type values are layout resource ids, which are distinct from one another, so
     * Factory can tell the four row kinds apart by plain equality.
     */
    companion object {
        private val typeSettingItem: Int = R.layout.type_setting_item
        private val goodsProduceConfirmItem: Int = R.layout.goods_produce_confirm_item
        private val settingPriceHeadItem: Int = R.layout.setting_price_head_item
        private val priceSettingItem: Int = R.layout.price_setting_item
    }
}
