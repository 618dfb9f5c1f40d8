/*
 * Shows an editable list of order entry rows, each with name, quantity, price and remark fields
 * whose edits are written straight back into the adapter's items list. Each holder keeps one
 * TextWatcher per field in a map and replaces it on every bind, so a reused view does not pile up
 * listeners. When text changes, the watchers find their row by layoutPosition instead of keeping
 * the bound bean. Every row except the first gets a delete button that removes its item and
 * notifies the list.
 */
package app.health.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.util.setClickListenerWithLock
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import com.quatetix.shopcart.R
import java.text.DecimalFormat

class BulkEntryOrderAdapter(
    val support: Support,
    data: ArrayList<EntryOrderDetailEntity>
) : SimpleBaseAdapter<EntryOrderDetailEntity, BulkEntryOrderAdapter.BulkEntryOrderHolder>(data) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): BulkEntryOrderHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_bulk_entry_order, parent, false)
        return BulkEntryOrderHolder(support, itemView)
    }

    inner class BulkEntryOrderHolder(support: Support, view: View) :
        SimpleBaseViewHolder<EntryOrderDetailEntity>(support, view) {

        /**
         * Keyed by EditText id; holds the watcher attached on the last bind so that it can be
         * detached before the next one is added.
         */
        private val watchers = HashMap<Int, TextWatcher>()

        /**
         * Without the removal, a recycled view would gain one more watcher per bind, and each of
         * them would fire on every edit, repeating the writes and toasts.
         */
        private fun watch(id: Int, watcher: TextWatcher) {
            val editText = itemView.findViewById<EditText>(id)
            watchers[id]?.let { editText.removeTextChangedListener(it) }
            watchers[id] = watcher
            editText.addTextChangedListener(watcher)
        }

        /**
         * On a rebind, the setText calls below run while the previous bind's watchers are still
         * attached, so they fire and write the new text into items[layoutPosition]; the price is
         * stored reformatted, e.g. "5" becomes "5.00".
         */
        override fun bindTo(bean: EntryOrderDetailEntity) {
            // Position 0 never shows delete, so the first row cannot be removed through these
            // buttons.
            if (layoutPosition != 0) itemView.findViewById<TextView>(R.id.tv_delete).visibility =
                View.VISIBLE else itemView.findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
            var number = bean.productNumber
            itemView.findViewById<EditText>(R.id.et_goods_name).setText(bean.productName)
            // A quantity of 0 is shown as an empty field, which the quantity watcher maps back to
            // 0.
            itemView.findViewById<EditText>(R.id.et_number).setText(if (number == 0) "" else number.toString())
            itemView.findViewById<EditText>(R.id.et_money).setText(bean.productPrice)
            itemView.findViewById<EditText>(R.id.et_remark).setText(bean.productRemark)
            watch(R.id.et_goods_name, object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    items[layoutPosition].productName = editable.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            watch(R.id.et_number, object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable.toString().isBlank()) {
                        items[layoutPosition].productNumber = 0
                    } else if ((editable.toString().toLongOrNull() ?: Long.MAX_VALUE) >= Integer.MAX_VALUE) {
                        // Clearing re-enters afterTextChanged with blank text, which also stores
                        // 0.
                        editable?.clear()
                        ToastHelper.showShort("超过最大值")
                        items[layoutPosition].productNumber = 0
                    } else {
                        items[layoutPosition].productNumber = editable.toString().toInt()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            watch(R.id.et_money, object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // A blank field stores an empty price, and a lone "." is cleared because it
                    // cannot be formatted.
                    if (editable.toString().isBlank()) {
                        items[layoutPosition].productPrice = ""
                    } else if (editable.toString() == ".") {
                        editable?.clear()
                        items[layoutPosition].productPrice = ""
                    } else if (editable.toString().length >= 15) {
                        editable?.clear()
                        ToastHelper.showShort("超过最大值")
                        items[layoutPosition].productPrice = ""
                    } else if (editable.toString().length > 3 && editable.toString().indexOf(".") == editable.toString().length - 4) {
                        // a third decimal digit was typed: drop it and keep two decimals
                        editable?.delete(editable.length - 1, editable.length)
                        items[layoutPosition].productPrice = DecimalFormat("0.00").format(editable.toString().toDouble())
                        ToastHelper.showShort("建议保留两位小数")
                    } else {
                        // The model gets two decimals, e.g. "7" becomes "7.00" and "12.3" becomes
                        // "12.30", while the field keeps the text as typed.
                        items[layoutPosition].productPrice = DecimalFormat("0.00").format(editable.toString().toDouble())
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            watch(R.id.et_remark, object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    items[layoutPosition].productRemark = editable.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: EntryOrderDetailEntity
    ) {
        // The click uses the holder's layoutPosition at click time, not at bind time, so earlier
        // removals do not shift the target. removeAt runs before notifyItemRemoved so the item
        // count already matches when the list is notified.
        itemView.findViewById<TextView>(R.id.tv_delete)
            .setClickListenerWithLock {
                items.removeAt(holder.layoutPosition)
                notifyItemRemoved(holder.layoutPosition)
            }
    }
}
