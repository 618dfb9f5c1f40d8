/*
 * Renders a recycler row for a distribution scheme application. The Factory maps the layout view
 * type to DistributionSchemeHolder. The holder binds a DistributionSchemeVisitable's entity into
 * the total allotted, the approval status and the creation date. It also forwards taps on the
 * download text to the support callback along with the row position.
 */
package app.square.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.base.util.setLockedClickListener
import app.square.ResourceIds
import com.quatetix.common.entity.square.service.DistriSchemeEntity
import java.text.DecimalFormat

/**
 * 分销申请方案
 */
class DistributionSchemeWrapper : CommonWrapper() {
    companion object {
        /**
         * The layout resource id doubles as the view type, because getViewType returns it and
         * Factory matches on it.
         */
        val distributionSchemeLayout = ResourceIds.LayoutRes.item_distribution_scheme
    }

    class Factory : CommonFactory() {
        override fun createViewHolder(type: Int, itemView: View, support: Support): BaseViewHolder {
            return when (type) {
                distributionSchemeLayout -> DistributionSchemeHolder(itemView, support)
                else -> super.createViewHolder(type, itemView, support)
            }
        }
    }

    class DistributionSchemeHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            // The listener is attached once per holder, and layoutPosition is read at click time,
            // so it stays correct after the holder is rebound to another row.
            itemView.findViewById<TextView>(ResourceIds.IdRes.tv_download).setLockedClickListener {
                support.callBack.itemClick(itemView.findViewById<TextView>(ResourceIds.IdRes.tv_download), layoutPosition)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            data as DistributionSchemeVisitable
            // A null factAllot shows as 0.00, and a value of 1234.5 is padded to 1234.50.
            itemView.findViewById<TextView>(ResourceIds.IdRes.tv_allocation_total).text = ("分配总额：" + DecimalFormat("0.00").format((data.entity.factAllot ?: 0.0)) + '元')
            // Any status other than ING or SUCCESS, null included, is shown as failed.
            itemView.findViewById<TextView>(ResourceIds.IdRes.tv_status).text = when (data.entity.approvalStatus) {
                "ING" -> "审核中"
                "SUCCESS" -> "已审核"
                else -> "审核失败"
            }
            itemView.findViewById<TextView>(ResourceIds.IdRes.tv_date).text = data.entity.createDate
        }
    }

    class DistributionSchemeVisitable(var entity: DistriSchemeEntity) : CommonVisitable() {

        override fun getViewType() = distributionSchemeLayout
        /**
         * A null id becomes an empty string.
         */
        override fun getName2(): String {
            return entity.id ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }
}
