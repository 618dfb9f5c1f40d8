/*
 * Builds the rows of a RecyclerView screen for editing a freight template: a head row with the
 * template name and logistics company, text labels, a nested general-freight list, a nested
 * special-freight list and an add row. Each item class reports as its viewType a layout id from
 * the companion, and Factory maps that id back to the holder that inflates and binds it, passing
 * any other id to the base factory. Clicks on the company row and the add row go to
 * support.callBack.itemClick with the holder's adapter position. The head holder writes edits to
 * the name field straight into the FreightTplReq it was last bound to.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.supply.adapter.GeneralFreightAdapter
import app.square.supply.adapter.SpecialFreightAdapter
import app.ui.decoration.DividerDecoration
import com.quatetix.common.entity.square.req.FreightTemplateItemDTO
import com.quatetix.common.entity.square.req.FreightTplReq
import lib.util.density.dip
import java.util.ArrayList

class FreightTplWrapper : AbsWrapper<FreightTplWrapper.ListVisitable>() {

    /**
     * These layout ids also serve as view types, so they must differ from each other and from the
     * base ViewType constants for Factory's when to pick the right holder.
     */
    companion object {
        val freightTplHeadLayout = ResourceIds.LayoutRes.freight_tpl_head_layout
        val pureTextViewLayout = ResourceIds.LayoutRes.pure_text_view_layout
        val generalFreightListLayout = ResourceIds.LayoutRes.general_freight_list_layout
        val specialFreightListLayout = ResourceIds.LayoutRes.special_freight_list_layout
        val addFreightTplLayout = ResourceIds.LayoutRes.add_freight_tpl_item
    }

    /**
     * Fixed rows return constants from position() (0 for the state items, 1 head, 3 general list,
     * 5 special list, 6 add row), while PureTextView returns its own index.
     */
    interface ListVisitable : PropertyVisitable {
        fun position(): Int
    }

    open class Loading : ListVisitable {
        override fun position(): Int = 0
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.loadingType
        override val name: String
            get() = "Loading"
        override val message: String
            get() = ""
    }

    /**
     * Unlike Loading and Empty, the message here is a nullable var that callers can set.
     */
    open class Error(override var message: String?) : ListVisitable {
        override fun position(): Int = 0
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.errorType
        override val name: String
            get() = "Error"
    }

    open class Empty : ListVisitable {
        override fun position(): Int = 0
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.emptyType
        override val name: String
            get() = "Empty"
        override val message: String
            get() = ""
    }

    class FreightTplHead(var freightTplReq: FreightTplReq) : ListVisitable {
        override fun position(): Int = 1
        override val viewType: Int
            get() = freightTplHeadLayout
        override val name: String
            get() = "FreightTplHead"
        override val message: String
            get() = ""

    }

    /**
     * The index is both the value of position() and the label selector in PureTextViewHolder: 2
     * gives the general-area heading, any other value gives the special-area heading.
     */
    class PureTextView(var index: Int) : ListVisitable {
        override fun position(): Int = index
        override val viewType: Int
            get() = pureTextViewLayout
        override val name: String
            get() = "PureTextView"
        override val message: String
            get() = ""
    }

    class GeneralFreight : ListVisitable {
        var freightList: ArrayList<FreightTemplateItemDTO>
        var specialFreightList: ArrayList<FreightTemplateItemDTO>

        /**
         * The constructor stores the given lists themselves, not copies, so changes made through
         * these fields show in the caller's lists.
         */
        constructor(entity: ArrayList<FreightTemplateItemDTO>, specialAreaFreightList: ArrayList<FreightTemplateItemDTO>) {
            freightList = entity
            specialFreightList = specialAreaFreightList

        }

        override fun position(): Int = 3
        override val viewType: Int
            get() = generalFreightListLayout
        override val name: String
            get() = "GeneralFreight"
        override val message: String
            get() = ""

    }

    class SpecialFreight : ListVisitable {
        var freightList: ArrayList<FreightTemplateItemDTO>
        var index: Int = 0
        var specialAreaFreightList: ArrayList<FreightTemplateItemDTO>

        /**
         * The index is handed unchanged to SpecialFreightAdapter together with both lists.
         */
        constructor(entity: ArrayList<FreightTemplateItemDTO>, index: Int, specialAreaFreightList: ArrayList<FreightTemplateItemDTO>) {
            freightList = entity
            this.index = index
            this.specialAreaFreightList = specialAreaFreightList

        }

        override fun position(): Int = 5
        override val viewType: Int
            get() = specialFreightListLayout
        override val name: String
            get() = "SpecialFreight"
        override val message: String
            get() = ""
    }


    class AddFreightTpl : ListVisitable {

        override fun position(): Int = 6
        override val viewType: Int
            get() = addFreightTplLayout
        override val name: String
            get() = "AddFreightTpl"
        override val message: String
            get() = ""
    }


    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Matches viewType against the layout ids; an unmatched id such as a loading, error or
            // empty type falls to the base factory.
            return when (viewType) {
                freightTplHeadLayout -> {
                    FreightTplHeadHolder(itemView, support)
                }
                pureTextViewLayout -> {
                    PureTextViewHolder(itemView, support)
                }
                generalFreightListLayout -> {
                    GeneralFreightListHolder(itemView, support)
                }
                specialFreightListLayout -> {
                    SpecialFreightListHolder(itemView, support)
                }
                addFreightTplLayout -> {
                    AddFreightTplHolder(itemView, support)
                }
                else -> {
                    super.createViewHolder(viewType, itemView, support)
                }
            }
        }
    }

    class FreightTplHeadHolder : BaseViewHolder {
        private var tplNameWatcher: TextWatcher? = null

        /**
         * The listener is set once per holder, and adapterPosition is read when the click happens,
         * so it gives the current position rather than the one at creation.
         */
        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<LinearLayout>(ResourceIds.IdRes.express_company).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<LinearLayout>(ResourceIds.IdRes.express_company), adapterPosition)
            }

        }

        override fun bind(data: Visitable) {
            var it = data as FreightTplHead

            // A recycled holder still carries the watcher of its previous item; removing it before
            // setText stops the new text from being written into that earlier FreightTplReq.
            tplNameWatcher?.let { w -> itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.tpl_name).removeTextChangedListener(w) }
            // The literal text "null" counts as no value, so for a name of "null" the field gets
            // null instead of showing that word.
            setText(itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.tpl_name), if (it.freightTplReq.name != "null") it.freightTplReq.name else null)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.company_name), if (it.freightTplReq.logisticsCompany != "null") it.freightTplReq.logisticsCompany else null)


            // The watcher is attached only after setText, so filling the field here does not echo
            // back into freightTplReq.name.
            val watcher = TplNameTextChangedListener(it.freightTplReq)
            tplNameWatcher = watcher
            itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.tpl_name).addTextChangedListener(watcher)
        }

        /**
         * Only onTextChanged acts; every keystroke overwrites tpl.name with the whole current
         * text.
         */
        inner class TplNameTextChangedListener(var tpl: FreightTplReq) : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For a null s, Kotlin's nullable toString yields "null", the same text that bind
                // treats as no name.
                tpl.name = s.toString()
            }
        }
    }

    class PureTextViewHolder : BaseViewHolder {

        constructor(itemView: View, support: Support) : super(itemView, support) {

        }

        override fun bind(data: Visitable) {
            var it = data as PureTextView

            // New params on every bind, so margins from an earlier binding of this recycled view
            // never carry over.
            var lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            itemView.findViewById<LinearLayout>(ResourceIds.IdRes.pure_text_layout).setBackgroundColor(ContextCompat.getColor(itemView.context, ResourceIds.ColorRes.main_bg))
            // For index 2 the label gets 10dp left, top and bottom margins and the grey color; any
            // other index gets no top margin and the light blue color.
            if (it.index == 2) {
                lp.setMargins(itemView.context.dip(10f), itemView.context.dip(10f), 0, itemView.context.dip(10f))
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pure_text_name).setText("普通地区运费设置")
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pure_text_name).setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.ColorRes.color_999999))
            } else {
                lp.setMargins(itemView.context.dip(10f), 0, 0, itemView.context.dip(10f))
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pure_text_name).setText("特殊地区运费设置")
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pure_text_name).setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.ColorRes.light_blue))
            }

            itemView.findViewById<LinearLayout>(ResourceIds.IdRes.pure_text_layout).layoutParams = lp

        }
    }

    class GeneralFreightListHolder : BaseViewHolder {
        constructor(itemView: View, support: Support) : super(itemView, support) {

        }

        override fun bind(data: Visitable) {
            var it = data as GeneralFreight

            // A new adapter is made on each bind with the holder's boundSupport, so the nested
            // rows use the same support and callback as this list.
            var adapter = GeneralFreightAdapter(boundSupport, it.freightList, it.specialFreightList)
            itemView.findViewById<RecyclerView>(ResourceIds.IdRes.recyclerView).run {
                layoutManager = LinearLayoutManager(itemView.context)

                val divider = DividerDecoration()
                divider.setColor(ContextCompat.getColor(itemView.context, ResourceIds.ColorRes.main_bg))
                divider.setDividerWidth(itemView.context.dip(10f))
                // The guard keeps a rebound holder from stacking one more divider on each bind,
                // while the layout manager and animator are simply replaced.
                if (itemDecorationCount == 0) addItemDecoration(divider)
                itemAnimator = DefaultItemAnimator()
                setAdapter(adapter)
            }

        }

    }

    class SpecialFreightListHolder : BaseViewHolder {
        constructor(itemView: View, support: Support) : super(itemView, support) {

        }

        override fun bind(data: Visitable) {
            var it = data as SpecialFreight
            // Unlike the general list, no divider decoration is added to this nested list.
            var adapter = SpecialFreightAdapter(boundSupport, it.freightList, it.index, it.specialAreaFreightList)
            itemView.findViewById<RecyclerView>(ResourceIds.IdRes.recyclerView).run {
                layoutManager = LinearLayoutManager(itemView.context)

                itemAnimator = DefaultItemAnimator()
                setAdapter(adapter)
            }

        }

    }


    class AddFreightTplHolder : BaseViewHolder {
        constructor(itemView: View, support: Support) : super(itemView, support) {
            // The add row's only behavior is this click, reported with the position at click time;
            // bind below sets nothing.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.add_address_tpl).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.add_address_tpl), adapterPosition)
            }


        }

        override fun bind(data: Visitable) {
            // The cast fails with a ClassCastException if any other item type reaches this holder.
            var it = data as AddFreightTpl


        }

    }
}
