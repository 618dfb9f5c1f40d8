/*
 * Shows one row per ProductProperty, with the property's values as check boxes in a FlowLayout,
 * and tracks one chosen value per row. On a row's first bind, its name and id are appended to the
 * group lists, and an empty list is stored in mapList under the row's position. Toggling a box
 * updates the isSelect flags, rewrites that row's list in mapList and rebinds every row. Because
 * anewEdit stays true until the first toggle, every bind before then clears all selections.
 */
package app.square.widget.dialog.paypassword.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.ResourceIds.IdRes
import app.square.ResourceIds.LayoutRes
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.ProductPropertyValue
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.nex3z.flowlayout.FlowLayout
import com.quatetix.common.utils.DisplayUtils
import java.util.TreeMap

class AddGoodsSkuAdapter : BaseListAdapter3<ProductProperty,AddGoodsSkuAdapter.AddGoodsSkuViewHolder>(ArrayList()) {

    // While true, binding clears each group's selections
    private var anewEdit = true
    /**
     * Keyed by row position, and the TreeMap keeps keys in row order; each list holds that row's
     * single selected value, or nothing.
     */
    var mapList = TreeMap<Int, ArrayList<ProductPropertyValue>>()
    // The sku dialogs' name for mapList
    val mMapList: TreeMap<Int, ArrayList<ProductPropertyValue>>
        get() = mapList

    /**
     * Names and ids are appended in the order rows are first bound, alongside the mapList entries.
     */
    var groupNameList = ArrayList<String>()
    var groupIdList = ArrayList<String>()
    /**
     * Each row inflates type_setting_item.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AddGoodsSkuViewHolder = AddGoodsSkuViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.type_setting_item,parent,false))
    /**
     * Left empty; the row's content is filled in AddGoodsSkuViewHolder.bind.
     */
    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductProperty) {}
    inner class AddGoodsSkuViewHolder(itemView: View) : ImageViewHolder<ProductProperty>(Support(SimpleImageLoad(itemView.context)),itemView) {
        override fun bind(bean: ProductProperty) {
            // Only on a group's first bind; rebinds keep names and selections.
            if (!mapList.containsKey(adapterPosition)) {
                groupNameList.add(bean.name)
                groupIdList.add(bean.id)
                mapList[adapterPosition] = ArrayList<ProductPropertyValue>()
            }
            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(IdRes.property_name), bean.name)
            val flowLayout = itemView.findViewById<FlowLayout>(IdRes.flow_layout)
            // A recycled row starts from an empty layout, so check boxes never pile up across
            // binds.
            flowLayout.removeAllViews()
            if (bean?.productPropertyValueList.isNullOrEmpty()) return
            // Each box gets a third of the screen width minus 20dp; for example, a 1080px screen
            // at density 3 gives 360 - 60 = 300px.
            val width = DisplayUtils.getScreenWidth(itemView.context.applicationContext) /3 -DisplayUtils.dp2px( itemView.context.applicationContext, 20f )
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            bean?.productPropertyValueList!!.forEachIndexed { index, productPropertyValue ->
                View.inflate(itemView.context, LayoutRes.check_box_layout, null).apply {
                    val checkBox = findViewById<CheckBox>(IdRes.check_box)
                    checkBox.text = bean.productPropertyValueList[index].value
                    if (anewEdit)
                        bean.productPropertyValueList[index].isSelect = false
                    // The check state is set before the listener is attached, so setting it here
                    // does not trigger onCheckedChanged.
                    checkBox.isChecked = bean.productPropertyValueList[index].isSelect
                    flowLayout.addView(this,params)
                    // The listener captures the row position and value index as they are at bind
                    // time.
                    checkBox.setOnCheckedChangeListener(OnCheckedChange(bean,this@AddGoodsSkuViewHolder.adapterPosition,index))
                }
            }
        }
    }

    /**
     * Handles one check box, identified by its row position and its index among that row's values.
     */
    inner class OnCheckedChange(var bean:ProductProperty,var groupPosition: Int,var position:Int): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isCheck: Boolean) {
            // Non-null once this group has been bound.
            val array = mapList[groupPosition]!!
            // Single choice per row: only the toggled value takes the new state, and all others
            // are cleared. For example, checking index 1 of three values leaves the flags false,
            // true, false.
            bean.run {
                productPropertyValueList.forEachIndexed { index, productPropertyValue ->
                    if (index == position) {
                        bean.productPropertyValueList[index].isSelect = isCheck
                    }
                    else
                        bean.productPropertyValueList[index].isSelect = false
                }
            }
            // From now on, binds keep each isSelect flag instead of clearing it.
            anewEdit = false
            if (isCheck) {
                // The value replaces what is there rather than being added, so the list never
                // holds more than one value.
                array.clear()
                array.add(bean.productPropertyValueList[position])
            }
            else
                array.remove(bean.productPropertyValueList[position])
            // Rebinds every row so that the sibling boxes cleared above are shown unchecked.
            notifyDataSetChanged()
        }
    }
}
