/*
 * Builds the rows of the member-management lists, with six kinds of row. Each Visitable wraps a
 * WarehouseMemberEntity and reports one of the layout ids from the companion object as its
 * viewType. The Factory maps that viewType to a holder, and the holder's bind casts the Visitable
 * back to its own class and copies entity fields into views. Every tap on an action view goes to
 * support.callBack.itemClick with the tapped view and the current layoutPosition, so the host
 * tells the actions apart by view id. Each Visitable and holder pair must share a view type, or
 * the cast in bind throws ClassCastException.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.shopcart.health.wrapper

import app.base.recycler.PropertyVisitable
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.base.util.lockClick
import app.ui.permission.ShopcartResources
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import java.text.DecimalFormat

/**
 *会员管理
 */
class HealthCenterPersonManageWrapper : CommonWrapper() {
    /**
     * Builds holders for the six view types declared in the companion object and passes any other
     * view type to CommonFactory.
     */
    class Factory : CommonWrapper.CommonFactory() {

        /**
         * The companion values are plain vals rather than constants, so the when compares viewType
         * against each one by equality, top to bottom. If two of them held the same id, the first
         * matching branch would win and the later holder could never be created.
         */
        override fun createViewHolder(
                viewType: Int,
                itemView: View,
                support: Support
        ): BaseViewHolder {
            // Mapping as coded: implantationType builds ImplantCardMemberHolder and
            // implantCardMemberType builds GiftCardMemberHolder. Go by these branches rather than
            // by how similar the names are.
            return when (viewType) {
                bulkMemberType -> {
                    BulkMemberHolder(itemView, support)
                }
                implantationType -> {
                    ImplantCardMemberHolder(itemView, support)
                }
                serviceSelectType -> {
                    ServerPersonHolder(itemView, support)
                }
                regionalType -> {
                    RegionalHolder(itemView, support)
                }

                implantCardMemberType -> {
                    GiftCardMemberHolder(itemView, support)
                }
                seniorFeedbackType -> {
                    SeniorFeedbackHolder(itemView, support)
                }
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    //会员管理
    companion object {
        /**
         * Each view type is the id of a layout resource. That id is what the Factory matches on,
         * so the ids must differ from each other and from any view type that CommonWrapper
         * handles.
         */
        val bulkMemberType = ShopcartResources.LayoutRes.item_bulk_member
        val implantationType = ShopcartResources.LayoutRes.item_implant_card_member
        val serviceSelectType = ShopcartResources.LayoutRes.item_service_personnel_select
        val regionalType = ShopcartResources.LayoutRes.item_regional_distributor
        // 赠送
        val implantCardMemberType = ShopcartResources.LayoutRes.item_implantation_member

        //高层意见反馈
        val seniorFeedbackType = ShopcartResources.LayoutRes.item_senior_feedback
    }

    //大会员卡
    class BulkMemberVisitable(var entity: WarehouseMemberEntity) : CommonVisitable(), PropertyVisitable {
        /**
         * Routes this item to BulkMemberHolder through the Factory.
         */
        override val viewType: Int
            get() = bulkMemberType

        /**
         * Uses the entity id as this item's name, or an empty string when the id is null.
         */
        override fun getName2(): String = entity.id ?: ""

        /**
         * Always an empty string, for this item and for every other Visitable in this wrapper.
         */
        override fun getMessage(): String? = ""


    }

    //植入会员
    class ImplantCardMemberVisitable(var entity: WarehouseMemberEntity, var hasServiceIcon: Boolean) :
            CommonVisitable(), PropertyVisitable {
        /**
         * Routes to ImplantCardMemberHolder. hasServiceIcon decides whether that holder shows the
         * service-name icon and makes it tappable.
         */
        override val viewType: Int
            get() = implantationType

        override fun getName2(): String = entity.id ?: ""

        override fun getMessage(): String? = ""


    }

    //选择服务人员
    class ServerPersonVisitable(var entity: WarehouseMemberEntity, var editable: Boolean) : CommonVisitable(), PropertyVisitable {
        /**
         * Routes to ServerPersonHolder. editable chooses between showing the checkbox and showing
         * the edit button.
         */
        override val viewType: Int
            get() = serviceSelectType

        override fun getName2(): String = entity.id ?: ""

        override fun getMessage(): String? = ""


    }

    //建设人
    class RegionalVisitable(var entity: WarehouseMemberEntity) : CommonVisitable(), PropertyVisitable {
        /**
         * Routes to RegionalHolder, which shows the recommender's name instead of the service
         * name.
         */
        override val viewType: Int
            get() = regionalType

        override fun getName2(): String = entity.id ?: ""

        override fun getMessage(): String? = ""


    }

    // 植入赠送
    class GiftMemberVisitable(var entity: WarehouseMemberEntity, var hasServiceIcon: Boolean) :
            CommonVisitable(), PropertyVisitable {
        /**
         * Routes to GiftCardMemberHolder. hasServiceIcon works as it does in
         * ImplantCardMemberVisitable.
         */
        override val viewType: Int
            get() = implantCardMemberType

        override fun getName2(): String = entity.id ?: ""

        override fun getMessage(): String? = ""

    }

    class SeniorFeedbackVisitable(var entity: WarehouseMemberEntity) :
            CommonVisitable(), PropertyVisitable {
        override val viewType: Int
            get() = seniorFeedbackType

        /**
         * Differs from the other Visitables here: its name comes from auroraCode, not id, and is
         * empty when auroraCode is null.
         */
        override fun getName2(): String = entity.auroraCode ?: ""

        override fun getMessage(): String? = ""

    }

    //大会员卡
    class BulkMemberHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Unchecked cast: it relies on the Factory having built this holder only for
            // bulkMemberType.
            val visitable = data as BulkMemberVisitable
            //姓名
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_name).showText(visitable.entity.realName)

            //电话
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_phone).showText(visitable.entity.memberMobile)

            //会员编号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_number).showText(visitable.entity.auroraCode)

            //加入时间
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_join_time).showText(visitable.entity.createTime)

            //服务归属
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name)
                    .showText(visitable.entity.serviceName)

            //所属公司
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_company_name)
                    .showText(visitable.entity.companyName)

            //服务归属
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).lockClick {
                // The listener reads layoutPosition when the tap happens, not when bind runs. A
                // row that has moved since binding still reports its current adapter position.
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name),
                        layoutPosition
                )
            }

            //操作
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_operation).lockClick {
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_operation),
                        layoutPosition
                )
            }

            //查看记录
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_look_record).lockClick {
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_look_record),
                        layoutPosition
                )
            }

        }

    }

    //植入卡会员
    class ImplantCardMemberHolder(
            itemView: View,
            support: Support
    ) : BaseViewHolder(itemView, support) {
        /**
         * Two fixed decimals, for example 12.5 becomes "12.50". A null accountPrice is replaced
         * with 0.0 below and shows "0.00".
         */
        private val priceFormat = DecimalFormat("0.00")
        /**
         * Captured once, when the holder is built from the freshly inflated layout and before any
         * bind can clear them. A recycled holder whose icon was removed by the else branch can
         * then put the original drawables back.
         */
        private val serviceNameDrawables =
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).compoundDrawables
        override fun bind(data: Visitable) {
            // Unchecked cast that relies on the Factory pairing implantationType with this holder.
            val visitable = data as ImplantCardMemberVisitable

            //姓名
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_name).showText(visitable.entity.realName)

            //植入卡余额
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_implant_card_balance).showText(
                    priceFormat.format(
                            visitable.entity.accountPrice ?: 0.0
                    )
            )

            //会员等级
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_level).showText(visitable.entity.levelName)

            //会员编号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_number).showText(visitable.entity.auroraCode)

            //电话
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_phone).showText(visitable.entity.memberMobile)

            //加入时间
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_join_time).showText(visitable.entity.createTime)
            //服务人员
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).showText(visitable.entity.serviceName)

            //植入订单
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_entry_order).lockClick {
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_entry_order),
                        layoutPosition
                )
            }

            //查看记录
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_look_record).lockClick {
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_look_record),
                        layoutPosition
                )
            }

            //充值
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_top_up).lockClick {
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_top_up),
                        layoutPosition
                )
            }

            // Both branches set the icon and the click state on every bind. A recycled holder
            // therefore keeps nothing from the row it showed before.
            if (visitable.hasServiceIcon) {
                // Puts back the four drawables captured at construction (start, top, end, bottom)
                // with the bounds they already carry.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).setCompoundDrawables(
                        serviceNameDrawables[0], serviceNameDrawables[1], serviceNameDrawables[2], serviceNameDrawables[3]
                )
                //服务人员点击
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).lockClick {
                    support.callBack.itemClick(
                            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name),
                            layoutPosition
                    )
                }
            } else {
                // Removes all four compound drawables so the icon does not appear on rows without
                // hasServiceIcon.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name)
                        .setCompoundDrawables(null, null, null, null)
                // Drops any listener left by an earlier bind of this recycled holder that had the
                // icon. Without this step the row would still fire the service-name click.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).setOnClickListener(null)
                // Turned off after removing the listener, so the view also stops reacting to
                // touches as a clickable view.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).isClickable = false
            }
        }

    }

    // 植入卡会员赠送
    class GiftCardMemberHolder(
            itemView: View,
            support: Support
    ) : BaseViewHolder(itemView, support) {

        private val priceFormat = DecimalFormat("0.00")
        private val serviceNameDrawables =
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).compoundDrawables
        override fun bind(data: Visitable) {

            // Unchecked cast that relies on the Factory pairing implantCardMemberType with this
            // holder.
            val visitable = data as GiftMemberVisitable
            //姓名
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_name).showText(visitable.entity.realName)

            //电话
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_phone).showText(visitable.entity.memberMobile)

            //会员编号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_number).showText(visitable.entity.auroraCode)

            //加入时间
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_join_time).showText(visitable.entity.createTime)

            //建设人
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).showText(visitable.entity.serviceName)

            //运行状态不为1时显示暂无数据
            if ((visitable.entity.runStatus ?: 0) != 1) {
                // A null runStatus counts as 0, so every value except exactly 1, null included,
                // replaces the join time with the placeholder text. This must run after the
                // createTime line above, which it overwrites.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_join_time).showText("暂无数据")
            }

            //操作
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_operation).lockClick {
                // Sends the operation tap to the host, together with the row's position at the
                // time of the tap.
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_operation),
                        layoutPosition
                )
            }
            //查看记录
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_look_record).lockClick {

                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_look_record),
                        layoutPosition
                )
            }

            // Same icon and click toggle as in ImplantCardMemberHolder, using the drawables this
            // holder captured when it was built.
            if (visitable.hasServiceIcon) {
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).setCompoundDrawables(
                        serviceNameDrawables[0], serviceNameDrawables[1], serviceNameDrawables[2], serviceNameDrawables[3]
                )
                //建设人
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).lockClick {
                    support.callBack.itemClick(
                            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name),
                            layoutPosition
                    )
                }
            } else {
                // Clears the icon, listener and clickable flag so a recycled holder loses any
                // state from an earlier row that had hasServiceIcon.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name)
                        .setCompoundDrawables(null, null, null, null)
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).setOnClickListener(null)
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).isClickable = false
            }
        }

    }

    /**
     * Binds one selectable service-person row. realName goes into tv_service_name here, not into a
     * member-name view.
     */
    class ServerPersonHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val visitable = data as ServerPersonVisitable
            //服务人员
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).showText(visitable.entity.realName)

            //电话
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_phone).showText(visitable.entity.memberMobile)

            //编号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_number).showText(visitable.entity.auroraCode)

            //多选
            itemView.findViewById<CheckBox>(ShopcartResources.IdRes.cb_service).setChecked(
                    visitable.entity.isChecked
            )
            // The checked state comes from entity.isChecked on each bind. A host that changes the
            // selection in itemClick must update that flag, or the next rebind shows the old
            // state.
            itemView.findViewById<CheckBox>(ShopcartResources.IdRes.cb_service).lockClick {
                support.callBack.itemClick(
                        itemView.findViewById<CheckBox>(ShopcartResources.IdRes.cb_service),
                        layoutPosition
                )
            }

            //编辑
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_edit).lockClick {
                // The edit tap reaches the host the same way as the checkbox tap; the host tells
                // them apart by the view passed in.
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_edit),
                        layoutPosition
                )
            }

            // The checkbox and the edit button are never visible together: editable shows only the
            // checkbox, otherwise only the edit button. Both visibilities are set on every bind
            // because holders are recycled.
            if (visitable.editable) {
                itemView.findViewById<CheckBox>(ShopcartResources.IdRes.cb_service).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_edit).setVisibility(View.GONE)
            } else {
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_edit).setVisibility(View.VISIBLE)
                itemView.findViewById<CheckBox>(ShopcartResources.IdRes.cb_service).setVisibility(View.GONE)
            }


        }
    }

    /**
     * Reuses a layout that has a family section and a service label. It hides the family section
     * and relabels the service field with fixed text.
     */
    class RegionalHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Unchecked cast that relies on the Factory pairing regionalType with this holder.
            val visitable = data as RegionalVisitable

            //服务人员
            itemView.findViewById<AppCompatTextView>(ShopcartResources.IdRes.tv_service).showText("建设人")

            //隐藏家族
            itemView.findViewById<LinearLayout>(ShopcartResources.IdRes.ll_family).setVisibility(View.GONE)

            //姓名
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_name).showText(visitable.entity.realName)
            //会员编号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_number).showText(visitable.entity.auroraCode)

            //电话
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_phone).showText(visitable.entity.memberMobile)

            //加入时间
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_join_time).showText(visitable.entity.createTimeStr)

            //归属人
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).showText(visitable.entity.recommendRealName)

            //归属人
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name).lockClick {
                // The tap on the recommender name is forwarded the same way as in the other
                // holders, with tv_service_name as the view.
                support.callBack.itemClick(
                        itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_service_name),
                        layoutPosition
                )
            }


        }

    }

    /**
     * Binds a feedback row. Its received-total count is converted with toString before it is
     * shown.
     */
    class SeniorFeedbackHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {

            // Unchecked cast that relies on the Factory pairing seniorFeedbackType with this
            // holder.
            val visitable = data as SeniorFeedbackVisitable
            //姓名
            itemView.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_name).showText(visitable.entity.realName)

            //电话
            itemView.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_phone).showText(visitable.entity.memberMobile)

            //vip编号
            itemView.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_vip_number).showText(visitable.entity.auroraCode)

            //加入时间
            itemView.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_vip_time).showText(visitable.entity.createTime)

            //领取总数(份)
            itemView.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_num).showText(visitable.entity.receiveTotalNum.toString())

            //点击
            itemView.findViewById<ConstraintLayout>(ShopcartResources.IdRes.cl_root).lockClick {
                // The whole row, not a single child view, forwards its tap, with the root layout
                // as the view passed to the host.
                support.callBack.itemClick(
                        itemView.findViewById<ConstraintLayout>(ShopcartResources.IdRes.cl_root),
                        layoutPosition
                )
            }


        }

    }

}
