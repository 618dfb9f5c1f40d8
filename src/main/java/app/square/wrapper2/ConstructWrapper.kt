/*
 * Builds recycler list rows for two kinds of port records, cluster and business, which share a
 * single layout. Cluster and Business items both report layoutId as their view type, so Factory
 * cannot tell them apart by view type. Instead, the type passed to Factory is copied into every
 * ConstructHolder. In bind, that type decides which item class is expected and which entity fields
 * fill the row. Loading, Error and Empty are placeholder items with view types from
 * ViewType.instance and no entity accessor.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper2

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.ResourceIds.DrawableRes
import app.square.ResourceIds.IdRes
import app.square.entity.service.ConstructBean
import com.quatetix.common.entity.shopcart.res.BusinessPortListEntity
import com.quatetix.common.entity.shopcart.res.ClusterPortListEntity

class ConstructWrapper : AbsWrapper<ConstructBean>() {

    companion object {
        @LayoutRes
        val layoutId = ResourceIds.LayoutRes.server_supply_item
    }

    interface ListVisitable: PropertyVisitable
    /**
     * Cluster and business items expose different entity types through the same entity() name, so
     * each gets its own interface.
     */
    interface ClusterVisitable: ListVisitable {
        fun entity(): ClusterPortListEntity?
    }
    interface BusinessVisitable: ListVisitable {
        fun entity(): BusinessPortListEntity?
    }

    class Factory(var type:Int) : AbsWrapper.AbsFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                // Every row of this layout gets the same holder; the list's content must match the
                // type given here, since bind casts by that type and not by the item.
                layoutId -> ConstructHolder(itemView, support, type)
                else -> super.create(viewType, itemView, support)
            }
        }
    }

    class ConstructHolder(itemView: View, support: Support,
                          val type:Int) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }
        // Type 1 binds cluster ports, type 2 binds business ports
        override fun bind(data: Visitable) {
            // A type other than 1 or 2 leaves the row unbound.
            if(type == 1) {
                // This smart-casts data to Cluster for the rest of the branch and throws
                // ClassCastException if the list holds Business items while type is 1.
                data as Cluster
                itemView.findViewById<AppCompatTextView>(IdRes.tv_port_id).showText("${data.entity()?.id}")
                itemView.findViewById<AppCompatTextView>(IdRes.tv_name).showText(data.entity()?.portUserRealName)
                itemView.findViewById<AppCompatTextView>(IdRes.tv_number).showText(data.entity()?.portAuroraCode)
                itemView.findViewById<AppCompatTextView>(IdRes.tv_join_time).showText(data.entity()?.joinTime)
                // The count title is cleared in both branches, so only tv_num carries the count.
                itemView.findViewById<AppCompatTextView>(IdRes.tv_num_title).showText("")
                itemView.findViewById<AppCompatTextView>(IdRes.tv_num).showText(data.entity()?.portMemberNum)
            } else if(type == 2) {
                data as Business
                // The drawable is cleared explicitly for non-company rows because recycled views
                // would otherwise keep the company sign set for an earlier row.
                if(data.entity()?.type != 2) {
                    itemView.findViewById<AppCompatTextView>(IdRes.tv_port_id)
                            .setCompoundDrawables(null, null, null, null)
                } else {
                    // The !! throws if the drawable resource cannot be loaded.
                    val drawable = ResourcesCompat.getDrawable(itemView.context.resources,
                            DrawableRes.ic_company_sign, null)!!
                    // setCompoundDrawables draws with the drawable's current bounds rather than
                    // its intrinsic size, so without these bounds the sign would not appear; the
                    // minimum width and height are used as its size.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    itemView.findViewById<AppCompatTextView>(IdRes.tv_port_id)
                            .setCompoundDrawables(null, null, drawable, null)
                }
                itemView.findViewById<AppCompatTextView>(IdRes.tv_port_id).showText("${data.entity()?.id}")
                itemView.findViewById<AppCompatTextView>(IdRes.tv_name).showText(data.entity()?.portUserName)
                itemView.findViewById<AppCompatTextView>(IdRes.tv_number).showText(data.entity()?.portAuroraCode)
                itemView.findViewById<AppCompatTextView>(IdRes.tv_join_time).showText(data.entity()?.portJoinDate)
                itemView.findViewById<AppCompatTextView>(IdRes.tv_num_title).showText("")
                itemView.findViewById<AppCompatTextView>(IdRes.tv_num).showText(data.entity()?.productNumber)
            }
        }
    }

    class Cluster(private val entity: ClusterPortListEntity): ClusterVisitable {
        override val viewType: Int
            get() = layoutId
        override fun entity(): ClusterPortListEntity? = entity
        /**
         * name2 falls back to an empty string when the entity has no id.
         */
        override val name2: String
            get() = entity.id?:""
        override val message: String
            get() = ""
    }

    class Business(private val entity:BusinessPortListEntity): BusinessVisitable {
        override val viewType: Int
            get() = layoutId
        override fun entity(): BusinessPortListEntity? = entity
        override val name2: String
            get() = entity.id?:""
        override val message: String
            get() = ""
    }

    open class Loading : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.loadingType
        override val name2: String
            get() = "Loading"
        override val message: String
            get() = ""
    }

    open class Error(override val message:String?) : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.errorType
        override val name2: String
            get() = "Error"
    }

    open class Empty : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.emptyType
        override val name2: String
            get() = "Empty"
        override val message: String
            get() = ""
    }
}
