/*
 * Builds list rows for port VIP members from ConsumerPortEntity values, with placeholder rows for
 * error, loading and empty states. All row types implement PortVipVisitable, but only PortVip
 * reports layoutRes as its view type. Factory turns that view type into a PortVipHolder and passes
 * every other view type to the base factory. The holder's bind fills in the avatar, name, member
 * number and join time from the wrapped entity.
 */
package app.square.wrapper2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import com.quatetix.common.entity.shopcart.res.ClusterPortListEntity
import com.quatetix.common.entity.shopcart.res.ConsumerPortEntity
import com.makeramen.roundedimageview.RoundedImageView

class PortVipWrapper : AbsWrapper<ClusterPortListEntity>() {
    class PortVip(private val portEntity: ConsumerPortEntity) : PortVipVisitable {

        override fun getName2(): String {
            // A null auroraCode gives an empty string, so this name is never null.
            return portEntity.auroraCode ?: ""
        }

        override fun getViewType(): Int {
            return layoutRes
        }

        override fun entity(): ConsumerPortEntity? {
            return portEntity
        }

        override fun getMessage(): String {
            return ""
        }

    }

    open class Error(private val message: String?) : PortVipVisitable {

        override fun getMessage(): String? {
            return message
        }

        override fun getViewType(): Int {
            return ViewType.instance.getErrorType()
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun entity(): ConsumerPortEntity? {
            return null
        }

    }

    open class Loading() : PortVipVisitable {

        override fun getViewType(): Int {
            return ViewType.instance.getLoadingType()
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): ConsumerPortEntity? {
            return null
        }

    }

    open class Empty() : PortVipVisitable {
        override fun getViewType(): Int {
            return ViewType.instance.getEmptyType()
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): ConsumerPortEntity? {
            return null
        }

    }

    /**
     * entity() is non-null only for PortVip; the three placeholders return null.
     */
    interface PortVipVisitable : Visitable {
        fun entity(): ConsumerPortEntity?
    }

    companion object {
        /**
         * PortVip.getViewType and Factory.createHolder share this value, and both must use it for
         * a member row to get a PortVipHolder.
         */
        val layoutRes: Int = ResourceIds.LayoutRes.port_vip_item
    }

    class Factory : AbsFactory() {

        /**
         * Any view type other than layoutRes, including error, loading and empty, is handled by
         * the base factory.
         */
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == layoutRes) {
                return PortVipHolder(itemView, support)
            }
            return super.createHolder(viewType, itemView, support)
        }

    }

    /**
     * This holder attaches no click listeners, so taps on a member row are not reported through
     * Support.
     */
    class PortVipHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Casts to PortVip, so only rows that Factory created for layoutRes may be bound here; a
         * placeholder passed in throws ClassCastException. The head image and member name are
         * passed on exactly as the entity holds them.
         */
        override fun bind(data: Visitable) {
            val item = data as PortVip
            itemView.findViewById<RoundedImageView>(ResourceIds.IdRes.iv_head).loadCircleImage(item.entity()?.headImage)
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_name).showText(item.entity()?.memberName)
            // A null entity or field is shown as empty text rather than "null". The same
            // applies to the join time below.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_number).showText("会员编号：" + (item.entity()?.auroraCode ?: ""))
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_join_time).showText("加入时间：" + (item.entity()?.joinTime ?: ""))
        }

    }

}
