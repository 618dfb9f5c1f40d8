/*
 * Builds the rows of the freight template management list. FreightManage wraps one
 * FreightListEntity, and Loading, Error and Empty stand for the list's other states with no
 * entity. The Factory maps the freight layout id to a FreightManageHolder and hands other view
 * types to the base factory. The holder wires three tap targets once (edit, set-default and the
 * status checkbox) to the support callback with the tapped view and row position, so the caller
 * tells the actions apart by view. Bind then fills in the template name, default badge, status,
 * company and free-shipping threshold.
 */
package app.square.wrapper.supply

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.util.FormUtils
import app.square.R
import com.quatetix.common.entity.square.supply.FreightListEntity
import kotlinx.android.synthetic.main.freight_manage_item.view.*

/**
 * 运费管理
 */
class FreightManageWrapper : AbsWrapper<FreightListEntity>() {

    companion object {
        val layoutRes = R.layout.freight_manage_item
    }

    interface ListVisitable : Visitable {
        fun entity(): FreightListEntity?
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return if (viewType == layoutRes)
                FreightManageHolder(itemView, support) else
                super.createViewHolder(viewType, itemView, support)
        }
    }

    class FreightManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // Listeners are set once per holder rather than in bind, since holders are reused;
            // each passes its own view so one itemClick can branch on which control was tapped.
            itemView.modify_tv.setOnClickListener {
                support.callBack.itemClick(itemView.modify_tv, adapterPosition)
            }
            itemView.setting_tpl_tv.setOnClickListener {
                support.callBack.itemClick(itemView.setting_tpl_tv, adapterPosition)
            }
            itemView.cb_status.setOnClickListener {
                support.callBack.itemClick(itemView.cb_status, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val freightManage = data as FreightManage
            freightManage.entity()?.let {
                itemView.tpl_name.showText(it.name)
                // a missing flag counts as the default template
                if (it.isDefault != 0) {
                    // Default templates get a blue badge with white text; other templates show a
                    // grey button that offers to make them the default.
                    itemView.setting_tpl_tv.showText("默认模板")
                    itemView.setting_tpl_tv.setBackgroundResource(R.drawable.shape_blue_bg_4)
                    itemView.setting_tpl_tv.setTextColorRes(R.color.white)
                } else {
                    itemView.setting_tpl_tv.showText("设为默认模板")
                    itemView.setting_tpl_tv.setBackgroundResource(R.drawable.shape_gray_corner_2)
                    itemView.setting_tpl_tv.setTextColorRes(R.color.color_333333)
                }
                // The box is checked only when status is exactly 0; a null status or any other
                // value leaves it unchecked.
                itemView.cb_status.isChecked = it.status?.let { s -> s == 0 } ?: false
                itemView.company_address_tv.showText("快递公司：" + it.logisticsCompany)
                val condition = if (it.shippingCondition.toString() != "null") it.shippingCondition.toString() else "0"
                itemView.phone_cost_tv.showText("普通地区满 " + FormUtils.formatTwoDecimals(condition.toDouble()) + "元 包邮")
            }
        }
    }

    class FreightManage(private val entity: FreightListEntity) : ListVisitable {
        override fun getViewType(): Int {
            return layoutRes
        }

        override fun name2(): String {
            return "AddressManage"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): FreightListEntity? {
            return entity
        }
    }

    open class Loading : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.loadingType
        }

        override fun name2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): FreightListEntity? {
            return null
        }
    }

    open class Error(private val msg: String?) : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.errorType
        }

        override fun name2(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return msg
        }

        override fun entity(): FreightListEntity? {
            return null
        }
    }

    open class Empty : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.emptyType
        }

        override fun name2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): FreightListEntity? {
            return null
        }
    }
}
