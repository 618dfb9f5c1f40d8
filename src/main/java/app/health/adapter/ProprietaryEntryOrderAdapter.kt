/*
 * Backs an editable list of entry order rows, one per EntryOrderDetailEntity. Each row shows the
 * product's name, texture, length, weight and frequency, and has a field for typing a quantity.
 * The typed quantity is written straight into productNumber of the item in the adapter's list.
 * Taps on the five field rows go to support.callBack.itemClick with the tapped view and the row's
 * layout position, so that callback picks the values. The delete label removes the row in place.
 * Each holder keeps one TextWatcher and replaces it on every bind.
 */
package app.health.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity

import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import com.quatetix.shopcart.R
import app.base.util.onLockClick as onClick
import app.util.ToastHelper

class ProprietaryEntryOrderAdapter(
    val support: Support,
    data: ArrayList<EntryOrderDetailEntity>
) : SimpleBaseAdapter<EntryOrderDetailEntity, ProprietaryEntryOrderAdapter.ProprietaryEntryOrderHolder>(
    data
) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): ProprietaryEntryOrderHolder {
        return ProprietaryEntryOrderHolder(
            support, LayoutInflater.from(parent.context).inflate(
                R.layout.item_proprietary_entry_order, parent, false
            )
        )
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: EntryOrderDetailEntity
    ) {
        // holder.layoutPosition is read at tap time rather than captured at bind time, so earlier
        // removals do not shift which item is deleted. The item leaves items before
        // notifyItemRemoved, so the list already matches when the adapter is told.
        itemView.findViewById<TextView>(R.id.tv_delete).onClick {
            items.removeAt(holder.layoutPosition)
            notifyItemRemoved(holder.layoutPosition)
        }
        // Each field row passes its own view, so the callback can tell which field was tapped by
        // the view it receives. The position is read when the tap happens.
        itemView.findViewById<RelativeLayout>(R.id.rl_goods_name).onClick {
            support.callBack.itemClick(
                itemView.findViewById<RelativeLayout>(R.id.rl_goods_name), holder.layoutPosition
            )
        }
        itemView.findViewById<RelativeLayout>(R.id.rl_texture).onClick {
            support.callBack.itemClick(
                itemView.findViewById<RelativeLayout>(R.id.rl_texture), holder.layoutPosition
            )
        }
        itemView.findViewById<RelativeLayout>(R.id.rl_length).onClick {
            support.callBack.itemClick(
                itemView.findViewById<RelativeLayout>(R.id.rl_length), holder.layoutPosition
            )
        }
        itemView.findViewById<RelativeLayout>(R.id.rl_weight).onClick {
            support.callBack.itemClick(
                itemView.findViewById<RelativeLayout>(R.id.rl_weight), holder.layoutPosition
            )
        }
        itemView.findViewById<RelativeLayout>(R.id.rl_frequency).onClick {
            support.callBack.itemClick(
                itemView.findViewById<RelativeLayout>(R.id.rl_frequency), holder.layoutPosition
            )
        }
    }

    inner class ProprietaryEntryOrderHolder(support: Support, view: View) :
        SimpleBaseViewHolder<EntryOrderDetailEntity>(support, view) {

        private var numberWatcher: TextWatcher? = null

        override fun bindTo(bean: EntryOrderDetailEntity) {
            // The row at position 0 never shows the delete label, so it cannot be removed from
            // this list; rows at later positions show it.
            if (layoutPosition != 0) {
                itemView.findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
            }
            val number = bean.productNumber
            itemView.findViewById<TextView>(R.id.tv_name).let {
                it.text = bean.productName
            }
            itemView.findViewById<TextView>(R.id.tv_texture).let {
                it.text = bean.productTexture
            }
            itemView.findViewById<TextView>(R.id.tv_length).let {
                it.text = bean.productLength
            }
            itemView.findViewById<TextView>(R.id.tv_weight).let {
                it.text = bean.productWeight
            }
            itemView.findViewById<TextView>(R.id.tv_frequency).let {
                it.text = bean.productFrequency
            }
            // The previous watcher is detached before setText, so filling a recycled holder does
            // not run it, and the field never has more than one watcher from this holder. A
            // productNumber of 0 is shown as an empty field.
            numberWatcher?.let { itemView.findViewById<EditText>(R.id.et_number).removeTextChangedListener(it) }
            itemView.findViewById<EditText>(R.id.et_number).setText(
                if (number == 0) "" else number.toString()
            )
            val watcher = (
                object : TextWatcher {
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

                    // This runs after every change to the text and reads layoutPosition at that
                    // moment, so the value goes into whichever item the holder shows now. Example:
                    // typing 1 and then 2 stores 1 and then 12, and deleting all the text stores
                    // 0.
                    override fun afterTextChanged(s: Editable?) {
                        s.let {
                            if (it.toString().isBlank()) {
                                items[layoutPosition].productNumber = 0
                            } else {
                                // Parsed as Long first, so a value such as 2147483648 can be
                                // compared before toInt would fail on it; text too long for a
                                // Long counts as too large. Anything at or above
                                // Int.MAX_VALUE is cleared, reported in a short toast and stored
                                // as 0. Clearing runs this watcher again with blank text, which
                                // stores 0 as well.
                                if ((it.toString().toLongOrNull() ?: Long.MAX_VALUE) >= Int.MAX_VALUE) {
                                    // Text that is not a whole number, such as 1.5, also fails
                                    // toLongOrNull and is cleared like a value that is too large.
                                    s?.clear()
                                    ToastHelper.showShort("超过最大值")
                                    items[layoutPosition].productNumber = 0
                                } else {
                                    // Example: the text 250 parses as a Long below Int.MAX_VALUE,
                                    // so 250 is stored.
                                    items[layoutPosition].productNumber = it.toString().toInt()
                                }
                            }
                        }
                    }
                }
            )
            // The watcher is kept so that the next bind of this holder can detach it before
            // refilling the field.
            numberWatcher = watcher
            itemView.findViewById<EditText>(R.id.et_number).addTextChangedListener(watcher)
        }
    }
}
