/*
 * Defines the row models and view holders for a voucher management list built on the AbsWrapper
 * recycler framework. Each row model reports a view type, and Factory maps that type to the holder
 * that binds it, with any other type handled by the base factory. Holders pass clicks and text
 * edits to support.callBack().itemClick along with the adapter position. The search row keeps a
 * reference to its bound EditText so that callers can read the typed text through
 * SearchVip.getText.
 */
package app.square.wrapper

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.adapter.VoucherVipAdapter
import app.square.entity.VoucherManageBean
import com.quatetix.common.entity.shopcart.res.ConsumerPortEntity
import com.quatetix.common.entity.shopcart.res.QueryTicketEntity

/**
 * 代金券管理列表的条目类型与 ViewHolder
 */
class VoucherManageWrapper : AbsWrapper<VoucherManageBean>() {

    /**
     * 代金券数据显示
     */
    class GiveVoucherInfo(var entity: QueryTicketEntity) : ListVisitable {

        override fun getViewType(): Int = giveInfoType
        override fun name(): String = "GiveVoucherInfo"
        override fun message(): String = ""

        override fun entity(): QueryTicketEntity? = entity
    }

    /**
     * 查询VIP
     */
    class SearchVip : ListVisitable {

        var editText: AppCompatEditText? = null

        /**
         * Before bind sets editText, the safe call yields null, and toString on a null receiver
         * returns the text "null", not an empty string.
         */
        fun getText(): String = editText?.text.toString()

        override fun getViewType(): Int = searchType
        override fun name(): String = "searchVip"
        override fun message(): String = ""

        override fun entity(): QueryTicketEntity? = null
    }

    /**
     * 代金券数据显示
     */
    class VoucherVip(entitys: List<ConsumerPortEntity>) : ListVisitable {

        /**
         * Can be replaced after construction, and VoucherVipHolder copies whatever list is here at
         * each bind.
         */
        var vips: List<ConsumerPortEntity> = entitys

        override fun getViewType(): Int = voucherVipType
        override fun name(): String = "VoucherVip"
        override fun message(): String = ""

        override fun entity(): QueryTicketEntity? = null
    }

    /*
    *  1.加载动画
    * */
    open class Loading : ListVisitable {
        override fun getViewType(): Int = ViewType.ViewTypeConstants.loadingType

        override fun name(): String = "Loading"
        override fun message(): String = ""
        override fun entity(): QueryTicketEntity? = null
    }

    /*
      * 2.错误类型
      * */
    open class Error(private var message: String?) : ListVisitable {
        override fun getViewType(): Int = ViewType.ViewTypeConstants.errorType

        override fun message(): String? = message
        override fun name(): String = "Error"
        override fun entity(): QueryTicketEntity? = null
    }

    /*
     * 3.图片显示为空展示
     * */
    open class Empty : ListVisitable {
        override fun getViewType(): Int = ViewType.ViewTypeConstants.emptyType
        override fun name(): String = "Empty"
        override fun message(): String = ""
        override fun entity(): QueryTicketEntity? = null
    }

    /**
     * Adds entity() to Visitable. Of the row types here, only GiveVoucherInfo returns a non-null
     * entity.
     */
    interface ListVisitable : Visitable {

        ///业务实体
        fun entity(): QueryTicketEntity?
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Each view type is compared with the companion constants. Any unmatched value, such
            // as the loading, error or empty types, goes to the base factory.
            return when (viewType) {

                giveInfoType -> GiveVoucherInfoHolder(itemView, support)

                searchType -> searchVipHolder(itemView, support)

                voucherVipType -> VoucherVipHolder(itemView, support)

                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * The view type constants are layout resource ids from ResourceIds.LayoutRes, so every row
     * type has its own distinct number.
     */
    companion object {

        ///赠送额度信息   give_info_item
        val giveInfoType: Int = ResourceIds.LayoutRes.give_info_item

        ///查询vip   search_layout
        val searchType: Int = ResourceIds.LayoutRes.search_layout

        ///代金券显示列表: voucher_vip_list
        val voucherVipType: Int = ResourceIds.LayoutRes.voucher_vip_list
    }

    class GiveVoucherInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // adapterPosition can be RecyclerView.NO_POSITION (-1) if the click arrives
                    // while the holder is detached or its position is pending.
                    support.callBack().itemClick(itemView, adapterPosition)
                }
            })
        }

        override fun bind(data: Visitable) {
            data as GiveVoucherInfo
            // Each amount is shown with a ￥ prefix. If a getter returns null, string templating
            // prints the literal text null.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_today_money).showText("今日还可赠送额度：￥${data.entity()?.getTodayLeftAmount()}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_already_set).showText("￥${data.entity()?.getTotalAmount()}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_remain_total).showText("￥${data.entity()?.getLeftAmount()}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_already_give).showText("￥${data.entity()?.getTodayGiveAmount()}")
        }
    }

    class searchVipHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * The whole item view must be an AppCompatEditText; any other root view makes this cast
         * throw ClassCastException.
         */
        init {
            (itemView as AppCompatEditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Fires on every edit, reusing the click callback so the caller can react to
                    // each change and read the text through SearchVip.getText.
                    support.callBack().itemClick(itemView, adapterPosition)
                }
            })
        }

        override fun bind(data: Visitable) {
            val searchVip = data as SearchVip
            // Stores this holder's view in the model. If the holder is later rebound to another
            // SearchVip, the earlier model still refers to the same EditText.
            searchVip.editText = itemView as AppCompatEditText
        }
    }

    /**
     * 展示的列表
     */
    class VoucherVipHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    support.callBack().itemClick(itemView, adapterPosition)
                }
            })
        }

        override fun bind(data: Visitable) {

            data as VoucherVip
            // Copies vips into a fresh ArrayList so that the nested adapter gets its own list,
            // separate from the model's.
            val arrayList = java.util.ArrayList<ConsumerPortEntity>()

            for (vip in data.vips) {
                arrayList.add(vip)
            }

            // A new adapter and a new LinearLayoutManager are created on every bind, replacing any
            // set by an earlier bind of this holder.
            val adapter = VoucherVipAdapter(support, arrayList)

            itemView.findViewById<RecyclerView>(ResourceIds.IdRes.recycler_view).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                // findViewById called on a view checks that view's own id first, so this returns
                // the same RecyclerView being configured.
                findViewById<RecyclerView>(ResourceIds.IdRes.recycler_view).itemAnimator = DefaultItemAnimator()
                this.adapter = adapter
            }
        }
    }
}
