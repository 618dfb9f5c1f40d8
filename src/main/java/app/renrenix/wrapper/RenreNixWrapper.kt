/*
 * Maps list items for group members, incoming and outgoing certificate log records and subsidy
 * records onto their row layouts. Each visitable reports a layout id from the companion object as
 * its viewType. RenreNixFactory turns that id back into the matching holder, and each holder's
 * bind casts the item to its visitable and fills the row's TextViews. Any other view type is
 * passed to CommonFactory. A visitable and its holder must share the same layout id, or the cast
 * in bind fails.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.renrenix.wrapper

import android.view.View
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.config.AppResources
import com.quatetix.common.entity.ApplySubsidyRecordEntity
import com.quatetix.common.entity.GrowCertificateLogEntity
import com.quatetix.common.entity.GrowSupportMemberEntity
import java.text.DecimalFormat

class RenreNixWrapper : CommonWrapper() {

    class RenreNixFactory : CommonFactory() {
        /**
         * The branch is chosen by comparing viewType with the companion's layout ids. For example,
         * an InLogVisitable reports inLogLayout and gets an InLogHolder.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                groupMemberLayout -> GroupMemberHolder(itemView, support)
                inLogLayout -> InLogHolder(itemView, support)
                outLogLayout -> OutLogHolder(itemView, support)
                subsidyLayout -> SubsidyHolder(itemView, support)
                else -> {
                    super.createViewHolder(viewType, itemView, support)
                }
            }
        }

    }

    /**
     * These layout ids serve both as RecyclerView view types and as the layouts the rows are built
     * from, so each must be distinct for the factory to tell the rows apart.
     */
    companion object {
        val subsidyLayout: Int = AppResources.LayoutIds.item_apply_subsidy_record
        val groupMemberLayout: Int = AppResources.LayoutIds.item_growth_group_member
        val inLogLayout: Int = AppResources.LayoutIds.item_certificate_log_in
        val outLogLayout: Int = AppResources.LayoutIds.item_certificate_log_out
    }


    class GroupMemberHolder internal constructor(itemView: View, support: Support) :
        AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val visitable = data as GroupMemberVisitable
            val tvNumber = itemView.findViewById<TextView>(AppResources.ViewIds.tv_number)
            // Concatenating with "" turns a null field into the text "null" rather than failing.
            setText(tvNumber,""+visitable.entity.auroraCode)

            val tvName = itemView.findViewById<TextView>(AppResources.ViewIds.tv_name)
            setText(tvName,""+visitable.entity.frName)

            val tvRole = itemView.findViewById<TextView>(AppResources.ViewIds.tv_role)
            setText(tvRole,""+visitable.entity.roleName)

            val tvPhone = itemView.findViewById<TextView>(AppResources.ViewIds.tv_phone)
            setText(tvPhone,""+visitable.entity.frPhone)
        }

    }

    class InLogHolder internal constructor(itemView: View, support: Support) :
        AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * The pattern always shows two decimals: 3.5 becomes "3.50", and a null money becomes
         * "0.00".
         */
        val df = DecimalFormat("0.00")
        override fun bind(data: Visitable) {
            val visitable = data as InLogVisitable
            val tvAmount = itemView.findViewById<TextView>(AppResources.ViewIds.tv_amount)
            tvAmount.text = "${df.format(visitable.entity.money?:0.0)}"

            val tvTime = itemView.findViewById<TextView>(AppResources.ViewIds.tv_time)
            tvTime.text = visitable.entity.createTime

            val tvOrderNum = itemView.findViewById<TextView>(AppResources.ViewIds.tv_order_num)
            tvOrderNum.text = ""+visitable.entity.id

            val tvSource = itemView.findViewById<TextView>(AppResources.ViewIds.tv_source)
            // Incoming rows put the entity's source in tv_source, while OutLogHolder puts remark
            // there.
            tvSource.text = ""+visitable.entity.source

        }

    }

    class OutLogHolder internal constructor(itemView: View, support: Support) :
        AbsWrapper.BaseViewHolder(itemView, support) {
        val df = DecimalFormat("0.00")
        /**
         * This mirrors InLogHolder except for the tv_source field.
         */
        override fun bind(data: Visitable) {
            val visitable = data as OutLogVisitable
            val tvAmount = itemView.findViewById<TextView>(AppResources.ViewIds.tv_amount)
            tvAmount.text = "${df.format(visitable.entity.money?: 0.0)}"

            val tvTime = itemView.findViewById<TextView>(AppResources.ViewIds.tv_time)
            tvTime.text = visitable.entity.createTime

            val tvOrderNum = itemView.findViewById<TextView>(AppResources.ViewIds.tv_order_num)
            tvOrderNum.text = ""+visitable.entity.id

            val tvSource = itemView.findViewById<TextView>(AppResources.ViewIds.tv_source)
            tvSource.text = visitable.entity.remark

        }

    }

    /**
     * name2 falls back to an empty string when the entity has no id.
     */
    class GroupMemberVisitable(val entity: GrowSupportMemberEntity) : CommonVisitable(), PropertyVisitable {
        override val message: String
            get() = ""
        override val name2: String
            get() = entity.id?:""

        override val viewType: Int
            get() = groupMemberLayout
    }

    class InLogVisitable(val entity: GrowCertificateLogEntity) : CommonVisitable(), PropertyVisitable {
        override val message: String
            get() = ""
        override val name2: String
            get() = entity.id?:""

        override val viewType: Int
            get() = inLogLayout
    }

    /**
     * This wraps the same entity type as InLogVisitable. Only the viewType differs, which selects
     * OutLogHolder instead.
     */
    class OutLogVisitable(val entity: GrowCertificateLogEntity) : CommonVisitable(), PropertyVisitable {
        override val message: String
            get() = ""
        override val name2: String
            get() = entity.id?:""

        override val viewType: Int
            get() = outLogLayout
    }

    class SubsidyHolder internal constructor(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(
        itemView,
        support
    ) {
        val df = DecimalFormat("0.00")
        override fun bind(data: Visitable) {
            val visitable = data as SubsidyVisitable
            val tvMoney = itemView.findViewById<TextView>(AppResources.ViewIds.tv_money)
            // withdrawMoney is formatted like the log amounts, with null shown as "0.00".
            tvMoney.text = "${df.format(visitable.entity.withdrawMoney?: 0.0)}"
            val tvTime = itemView.findViewById<TextView>(AppResources.ViewIds.tv_time)
            tvTime.text = visitable.entity.createTime

            val tvOrderNo = itemView.findViewById<TextView>(AppResources.ViewIds.tv_order_no)
            tvOrderNo.text = ""+visitable.entity.id

            // Each listed status sets tv_state to an empty string. A status outside these three
            // leaves tv_state as it was.
            when(visitable.entity.approvalStatus){
                "SUCCESS"->{
                    val tvState = itemView.findViewById<TextView>(AppResources.ViewIds.tv_state)
                    tvState.text = ""
                }
                ""->{
                    val tvState = itemView.findViewById<TextView>(AppResources.ViewIds.tv_state)
                    tvState.text = ""
                }
                "FAIL"->{
                    val tvState = itemView.findViewById<TextView>(AppResources.ViewIds.tv_state)
                    tvState.text = ""
                }
            }
        }
    }

    /**
     * SubsidyVisitable pairs with SubsidyHolder through subsidyLayout. Its name2 is the record id,
     * or empty when that id is null.
     */
    class SubsidyVisitable(val entity: ApplySubsidyRecordEntity) : CommonVisitable(), PropertyVisitable {
        override val message: String
            get() = ""
        override val name2: String
            get() = entity.id?:""

        override val viewType: Int
            get() = subsidyLayout
    }
}
