/*
 * Shows one editable row per InventoryEntity: its property values, its available stock and an
 * input field whose text is written back into the entity's inventoryEdit. On each bind the holder
 * detaches its previous InventoryChangedListener, fills the field from the bean, then attaches a
 * new listener tied to that bean, so edits land on the entity the recycled view currently shows.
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
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.ResourceIds
import app.util.ToastHelper
import com.quatetix.common.entity.square.supply.InventoryEntity

/**
 * 添加库存adapter
 */
class AddInventoryAdapter constructor(
    var support: Support,
        listItem: MutableList<InventoryEntity>
) :
        SimpleBaseAdapter<InventoryEntity, AddInventoryAdapter.AddInventoryViewHolder>(listItem) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): AddInventoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(ResourceIds.LayoutRes.add_inventory_item, parent, false)
        return AddInventoryViewHolder(support, itemView)
    }

    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: InventoryEntity) {

    }

    inner class AddInventoryViewHolder constructor(support: Support, itemView: View) :
            ImageViewHolder<InventoryEntity>(support, itemView) {

        /**
         * Holds the watcher attached to this holder's input field, so the next bind can remove it
         * before the view is reused for another entity.
         */
        private var inventoryWatcher: InventoryChangedListener? = null

        override fun bindBean(bean: InventoryEntity) {
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_name), bean.propertyValues)
            // A null stock turns into the string "null", so in that case the label is shown with
            // nothing after it instead of that word.
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.inventory_tv), "库存：${if (bean.availableStock.toString() != "null") bean.availableStock.toString() else ""}")
            // This detach has to come before setText below, or that call would fire the old
            // watcher and write this bean's value into the entity previously bound to this view.
            inventoryWatcher?.let { itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.inventory_edit).removeTextChangedListener(it) }
            itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.inventory_edit).setText(if (bean.inventoryEdit.toString() != "null") bean.inventoryEdit.toString() else null)
            itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.inventory_edit).addTextChangedListener(InventoryChangedListener(bean).also { inventoryWatcher = it })
        }

    }


    inner class InventoryChangedListener constructor(var entity: InventoryEntity) : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            val trim = editable.toString().trim();
            // Blank text leaves inventoryEdit unchanged, so clearing the field keeps the last
            // accepted value. For example, "12.5" stores 12.5, while "0" or "-3" shows a toast and
            // leaves the stored value as it was.
            if (trim.isNotBlank()) {
                // incomplete input such as "." or "-" is ignored
                val parseDouble = trim.toDoubleOrNull() ?: return
                if (parseDouble > 0) {
                    entity.inventoryEdit = parseDouble
                } else {
                    ToastHelper.showShort("库存量必须大于0")
                }
            }

        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }


}
