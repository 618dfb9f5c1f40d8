/*
 * Lists order lines in a RecyclerView and writes each row's edits straight back into the shared
 * items list. Binding fills in the name, four option texts with their prices, the quantity,
 * discount, subtotal and remark; a price field can be edited only when the bean's matching bargain
 * flag is set. Each price or quantity edit recomputes the subtotal as (60 + the four prices) ×
 * quantity, stores it as the item's price and posts "EntryOrderPrice" on EventBus, as deleting a
 * row also does. Taps on the four option rows go to support.callBack.itemClick with the row's
 * current position.
 */
package app.health.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.util.lockClick
import app.ui.permission.ShopcartResources
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.util.ArrayList

class EntryMemberCardOrderAdapter(val support: Support, data: ArrayList<EntryOrderDetailEntity>) :
    SimpleBaseAdapter<EntryOrderDetailEntity, EntryMemberCardOrderAdapter.ProprietaryEntryOrderHolder>(data) {
/**
 * Shared by every price field of every row; DecimalDigitsFilter is a single object, so it holds no
 * per-row state.
 */
val inputFilter: InputFilter = DecimalDigitsFilter
/**
 * One CharacterFilter instance serves all remark fields; since this is a var, a new filter reaches
 * only rows bound after it is set.
 */
var remarkInputFilter: InputFilter = CharacterFilter()

/**
 * Inflates without attaching to parent, because the RecyclerView adds item views itself.
 */
override fun initViewHolder(parent: ViewGroup, viewType: Int): ProprietaryEntryOrderHolder {
    return ProprietaryEntryOrderHolder(
        support, LayoutInflater.from(parent.context).inflate(
            ShopcartResources.LayoutRes.item_entry_member_card_order,
            parent, false
        )
    )
}

/**
 * Each listener reads holder.layoutPosition when tapped, not the position passed in, so it acts on
 * where the row sits at that moment rather than where it was when bound.
 */
override fun onBindItemClickListener(
    holder: RecyclerView.ViewHolder,
    itemView: View,
    position: Int,
    bean: EntryOrderDetailEntity
) {
    itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_delete).lockClick {
        // The item leaves the backing list before the adapter is told of the removal; the same
        // "EntryOrderPrice" event that the price watchers post then goes out.
        items.removeAt(holder.layoutPosition)
        notifyItemRemoved(holder.layoutPosition)
        EventBus.getDefault().post("EntryOrderPrice")
    }
    // The four option rows all call the same itemClick; only the view passed in, here the tapped
    // RelativeLayout, differs between them.
    itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_texture).lockClick {
        support.callBack.itemClick(itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_texture), holder.layoutPosition)
    }

    itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_length).lockClick {
        support.callBack.itemClick(itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_length), holder.layoutPosition)
    }

    itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_weight).lockClick {
        support.callBack.itemClick(itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_weight), holder.layoutPosition)
    }

    itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_frequency).lockClick {
        support.callBack.itemClick(itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_frequency), holder.layoutPosition)
    }
}

inner class ProprietaryEntryOrderHolder(support: Support, view: View) :
    SimpleBaseViewHolder<EntryOrderDetailEntity>(support, view) {
    /**
     * Maps each EditText id to the watcher attached to it by the most recent bind; it lives with
     * the holder, so it survives recycling.
     */
    private val watchers = HashMap<Int, TextWatcher>()

    // Each field keeps one watcher: the one from an earlier bind is removed before the new one
    // is added.
    private fun watch(id: Int, watcher: TextWatcher) {
        val editText = itemView.findViewById<EditText>(id)
        // Without this removal a recycled holder would gain another watcher on each bind, and a
        // single keystroke would run every one of them, each writing the item and posting the
        // event again.
        watchers[id]?.let { editText.removeTextChangedListener(it) }
        watchers[id] = watcher
        editText.addTextChangedListener(watcher)
    }

    /**
     * Each field is filled from the bean and then given a new watcher; the watchers write to
     * items[layoutPosition] at the time of typing, not to the bean captured here.
     */
    override fun bindTo(bean: EntryOrderDetailEntity) {
        // Only the row at position 0 hides its delete button in this bind; every other row shows
        // it.
        if (layoutPosition!=0) {
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_delete).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_delete).visibility = View.GONE
        }
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_goods_name).setText(bean.getProductName())

        watch(ShopcartResources.IdRes.et_goods_name, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The name is copied back on every change, so the list holds the typed text
                // without any save step.
                items[layoutPosition].setProductName((s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // With the bargain flag set the price is editable, hinted and underlined; otherwise it is
        // disabled and its underline hidden, though its stored text is still shown below.
        if (bean.isTextureBargain()) {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_texture_price).isEnabled = true
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_texture_price).hint = "请输入"
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price1).visibility = View.VISIBLE
        } else {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_texture_price).isEnabled = false
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price1).visibility = View.GONE
        }
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_texture_price).setText(bean.getProductTexturePrice())
        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_texture).text = bean.getProductTexture()
        // Limits the texture price to two decimal places as the user types.
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_texture_price).filters = arrayOf(inputFilter)
        watch(ShopcartResources.IdRes.et_texture_price, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                items[layoutPosition].setProductTexturePrice((if (s.isNullOrBlank()) "0" else s.toString()))
                // With a negative quantity the subtotal and stored price are left as they were,
                // but the event below is still posted.
                if (items[layoutPosition].getProductNumber() >= 0) {
                    // Example: prices 10, 5.5, 0 and 2 with quantity 3 give (60 + 10 + 5.5 + 0 +
                    // 2) × 3 = 232.5, shown as "232.50".
                    itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text =
                        DecimalFormat("0.00").format(
                            (60 +
                                    (items[layoutPosition].getProductTexturePrice()
                                        ?: "0.0").toDouble() + (items[layoutPosition].getProductLengthPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductWeightPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductFrequencyPrice() ?: "0.0").toDouble()) *
                                    (items[layoutPosition].getProductNumber())
                        )
                    // The stored price is the formatted subtotal text read back from the view, so
                    // the item and the screen hold the same two-decimal string.
                    items[layoutPosition].setProductPrice(itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text.toString())
                }
                // Posted on every change, whether or not the subtotal was redone above.
                EventBus.getDefault().post("EntryOrderPrice")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Same enable, hint and underline handling as the texture price, driven by the length
        // bargain flag.
        if (bean.isLengthBargain()) {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_length_price).isEnabled = true
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_length_price).hint = "请输入"
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price2).visibility = View.VISIBLE
        } else {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_length_price).isEnabled = false
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price2).visibility = View.GONE
        }
        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_length).text = bean.getProductLength()
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_length_price).setText(bean.getProductLengthPrice())
        // Same two-decimal limit as the texture price.
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_length_price).filters = arrayOf(inputFilter)
        watch(ShopcartResources.IdRes.et_length_price, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Stores the length price, then redoes the subtotal from all four prices exactly
                // as the texture watcher does.
                items[layoutPosition].setProductLengthPrice((if (s.isNullOrBlank()) "0" else s.toString()))
                if (items[layoutPosition].getProductNumber() >= 0) {
                    itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text =
                        DecimalFormat("0.00").format(
                            (60 +
                                    (items[layoutPosition].getProductTexturePrice()
                                        ?: "0.0").toDouble() + (items[layoutPosition].getProductLengthPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductWeightPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductFrequencyPrice() ?: "0.0").toDouble()) *
                                    (items[layoutPosition].getProductNumber())
                        )
                    items[layoutPosition].setProductPrice(itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text.toString())
                }
                EventBus.getDefault().post("EntryOrderPrice")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Weight price follows the same pattern: the bargain flag decides editability, then come
        // the text, the filter and a watcher that recomputes the subtotal.
        if (bean.isWeightBargain()) {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_weight_price).isEnabled = true
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_weight_price).hint = "请输入"
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price3).visibility = View.VISIBLE
        } else {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_weight_price).isEnabled = false
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price3).visibility = View.GONE
        }
        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_weight).text = bean.getProductWeight()
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_weight_price).setText(bean.getProductWeightPrice())
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_weight_price).filters = arrayOf(inputFilter)
        watch(ShopcartResources.IdRes.et_weight_price, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank again becomes "0", so the weight term adds nothing to the sum.
                items[layoutPosition].setProductWeightPrice((if (s.isNullOrBlank()) "0" else s.toString()))
                if (items[layoutPosition].getProductNumber() >= 0) {
                    itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text =
                        DecimalFormat("0.00").format(
                            (60 +
                                    (items[layoutPosition].getProductTexturePrice()
                                        ?: "0.0").toDouble() + (items[layoutPosition].getProductLengthPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductWeightPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductFrequencyPrice() ?: "0.0").toDouble()) *
                                    (items[layoutPosition].getProductNumber())
                        )
                    items[layoutPosition].setProductPrice(itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text.toString())
                }
                EventBus.getDefault().post("EntryOrderPrice")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Frequency price, the last of the four, is handled the same way as the other three.
        if (bean.isFrequencyBargain()) {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_frequency_price).isEnabled = true
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_frequency_price).hint = "请输入"
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price4).visibility = View.VISIBLE
        } else {
            itemView.findViewById<EditText>(ShopcartResources.IdRes.et_frequency_price).isEnabled = false
            itemView.findViewById<View>(ShopcartResources.IdRes.line_price4).visibility = View.GONE
        }

        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_frequency).text = bean.getProductFrequency()
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_frequency_price)
            .setText(bean.getProductFrequencyPrice())

        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_frequency_price).filters = arrayOf(inputFilter)
        watch(ShopcartResources.IdRes.et_frequency_price, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Writes the frequency price, then recomputes and stores the subtotal and posts
                // the event like the other price watchers.
                items[layoutPosition].setProductFrequencyPrice((if (s.isNullOrBlank()) "0" else s.toString()))
                if (items[layoutPosition].getProductNumber() >= 0) {
                    itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text =
                        DecimalFormat("0.00").format(
                            (60 +
                                    (items[layoutPosition].getProductTexturePrice()
                                        ?: "0.0").toDouble() + (items[layoutPosition].getProductLengthPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductWeightPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductFrequencyPrice() ?: "0.0").toDouble()) *
                                    (items[layoutPosition].getProductNumber())
                        )
                    items[layoutPosition].setProductPrice(itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text.toString())
                }
                EventBus.getDefault().post("EntryOrderPrice")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        val number = bean.getProductNumber()
        // A quantity of 0 shows as an empty field rather than "0".
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_number).setText(if (number == 0) "" else "$number")
        watch(ShopcartResources.IdRes.et_number, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field sets the quantity to 0, which makes the subtotal below
                // "0.00".
                if (s.toString().isBlank()) {
                    items[layoutPosition].setProductNumber(0)
                } else if ((s.toString().toLongOrNull() ?: Long.MAX_VALUE) >= Int.MAX_VALUE) {
                    // clear() changes the text, so this watcher runs again with blank text and
                    // sets the quantity to 0 before this call carries on.
                    s?.clear()
                    ToastHelper.showShort("超过最大值")
                    items[layoutPosition].setProductNumber(0)
                } else {
                    items[layoutPosition].setProductNumber(s.toString().toInt())
                }

                // The subtotal uses the same formula as the price watchers, now with the new
                // quantity.
                if (items[layoutPosition].getProductNumber() >= 0) {
                    itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text =
                        DecimalFormat("0.00").format(
                            (60 +
                                    (items[layoutPosition].getProductTexturePrice()
                                        ?: "0.0").toDouble() + (items[layoutPosition].getProductLengthPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductWeightPrice()
                                ?: "0.0").toDouble() + (items[layoutPosition].getProductFrequencyPrice() ?: "0.0").toDouble()) *
                                    (items[layoutPosition].getProductNumber())
                        )
                    items[layoutPosition].setProductPrice(itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text.toString())
                }
                EventBus.getDefault().post("EntryOrderPrice")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Recomputed at bind from the bean's own fields so the subtotal matches its prices before
        // any edit; a quantity of 0 or less gives "0.00" without reading the prices.
        bean.setProductPrice(if (bean.getProductNumber() > 0) DecimalFormat("0.00").format(
            ((60 +
                    (bean.getProductTexturePrice() ?: "0.0").toDouble() + (bean.getProductLengthPrice()
                ?: "0.0").toDouble() + (bean.getProductWeightPrice()
                ?: "0.0").toDouble() + (bean.getProductFrequencyPrice() ?: "0.0").toDouble())
                    * bean.getProductNumber())
        ) else "0.00")

        // The discount is only displayed; it takes no part in the subtotal.
        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_discount).text = bean.getProductDiscount()

        // Set after the price is recomputed above, so it shows the bind-time subtotal rather than
        // an earlier one.
        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtotal).text = bean.getProductPrice()

        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_remark).setText(bean.getProductRemark())
        // Remark input goes through the shared CharacterFilter, which drops any insertion outside
        // its allowed characters.
        itemView.findViewById<EditText>(ShopcartResources.IdRes.et_remark).filters = arrayOf<InputFilter>(remarkInputFilter)
        watch(ShopcartResources.IdRes.et_remark, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Copied back on every change, like the name.
                items[layoutPosition].setProductRemark(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }
}
}
