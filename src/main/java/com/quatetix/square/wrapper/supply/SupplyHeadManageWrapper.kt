/*
 * Adapts withdrawal and recharge records into list rows for a recycler built on AbsWrapper. Each
 * record is wrapped in a ListVisitable whose viewType is a layout resource id, Factory maps that
 * id to the matching holder, and the holder's bind fills the row from the wrapped entity. Loading,
 * Empty and Error items report view types from ViewType.instance and are handled by the base
 * factory. Row clicks are forwarded with the adapter position to support.callBack.itemClick.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package com.quatetix.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.util.FormUtils
import com.quatetix.square.R
import com.quatetix.common.entity.square.supply.RechargeEntity
import com.quatetix.common.entity.square.supply.WidthDrawEntity

class SupplyHeadManageWrapper : AbsWrapper<SupplyHeadManageWrapper.ListVisitable>() {


    interface ListVisitable : PropertyVisitable



    class Factory : AbsFactory() {
        override fun create(
            viewType: Int,
            itemView: View,
            support: Support
        ): BaseViewHolder {
            // Holders are picked by comparing viewType with the layout ids in the companion
            // object. An item gets a custom holder only if its viewType equals one of those ids;
            // any other value, including the Loading, Empty and Error types, falls through to
            // AbsFactory.
            return when (viewType) {
                withdrawManageItem -> {
                    WithdrawRefundManageHolder(itemView, support)
                }
                rechargeManageItem -> {
                    RechargeManageHolder(itemView, support)
                }
                else -> {
                    super.create(viewType, itemView, support)
                }
            }
        }
    }


    /**
     * Holds a withdrawal record plus a separate status, which the holder consults only when the
     * record's processType is 4.
     */
    class WithdrawRefundManage(var entity: WidthDrawEntity, var status: Int):ListVisitable{
        override val viewType: Int
            get() = withdrawManageItem

        override val name: String
            get() = entity.withdrawCode?:""

        override val message: String = ""

    }



    class WithdrawRefundManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            // The cast relies on Factory pairing this holder only with WithdrawRefundManage items;
            // any other Visitable here throws ClassCastException.
            val withdrawRefundManage = data as WithdrawRefundManage
            val entity = withdrawRefundManage.entity
            // The listener is replaced on every bind and reads layoutPosition at click time, so a
            // recycled row reports its current position rather than the one it was bound at.
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, layoutPosition)
            }
            itemView.findViewById<AppCompatTextView>(R.id.withdraw_order_num).setText("订单号："+(entity.withdrawCode?:""))
            // A null amount shows a fixed zero text instead of going through formatTwoDecimals.
            itemView.findViewById<AppCompatTextView>(R.id.withdraw_money).setText( if(entity.withdrawAmount != null)
                FormUtils.instance.formatTwoDecimals(entity.withdrawAmount!!) else "0.00元")

            val type = entity.processType
            // Codes 1 to 3 map directly to review labels. Code 4 defers to the wrapper's status,
            // where 0 or 1 gives the withdrawal-success label and 3 gives the refund-success
            // label. For example, processType 4 with status 2, or processType 5, leaves the status
            // text empty.
            var status_String = when (type) {
                1 -> "待审核"
                2 -> "审核成功"
                3 -> "审核失败"
                4 -> {
                    when (withdrawRefundManage.status) {
                        0, 1 -> {
                            "提现成功"
                        }
                        3 -> {
                            "退款成功"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    ""
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.status).setText(status_String)

            itemView.findViewById<AppCompatTextView>(R.id.withdraw_money).setText( if(entity.withdrawAmount != null)
                FormUtils.instance.formatTwoDecimals(entity.withdrawAmount!!) else "0.00元")

            itemView.findViewById<AppCompatTextView>(R.id.withdraw_time).setText(entity.createTime?: "")

        }


    }




    class RechargeManageManage(var entity: RechargeEntity):ListVisitable{
        override val viewType: Int
            get() = rechargeManageItem

        override val name: String
            get() = entity.rechargeCode?:""

        override val message: String = ""

    }



    class RechargeManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            // As in the withdrawal holder, this cast assumes Factory matched the recharge layout
            // id to a RechargeManageManage item.
            val rechargeRefundManage = data as RechargeManageManage
            val entity = rechargeRefundManage.entity
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, layoutPosition)
            }

            // The icon path ends in the payType value, so each payment type needs an image with
            // that number in its name. A null payType becomes the text null in the path.
            itemView.findViewById<AppCompatImageView>(R.id.pay_logo).loadImage("http://203.0.113.1:8888/image/accountIcon/accountType_"+entity.payType+".png")

            itemView.findViewById<AppCompatTextView>(R.id.recharge_order_num).setText("订单号："+(entity.rechargeCode?:""))
            itemView.findViewById<AppCompatTextView>(R.id.recharge_money).setText( if(entity.rechargeAmount != null)
                FormUtils.instance.formatTwoDecimals(entity.rechargeAmount!!) else "0.00元")

            itemView.findViewById<AppCompatTextView>(R.id.recharge_time).setText(entity.createTime?: "")

            // Codes 1 to 4 select the submitted, succeeded, failed and cancelled labels; a null or
            // unlisted code shows empty text.
            var status_String = when (entity.status) {
                1 -> {
                    "已提交"
                }
                2 -> {
                    "已成功"

                }
                3 -> {
                    "已失败"

                }
                4 -> {
                    "已取消"
                    
                }

                else -> {
                    ""
                }
            }

            itemView.findViewById<AppCompatTextView>(R.id.recharge_status).setText(status_String)

        }


    }

    open class Loading : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.loadingType

        override val name: String = "Loading"

        override val message: String = ""
    }

    open class Empty : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.emptyType

        override val name: String = "Empty"

        override val message: String = ""
    }

    /**
     * Unlike Loading and Empty, the message comes from the constructor and may be null.
     */
    open class Error(override val message: String?) : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.errorType

        override val name: String = "Error"
    }

    companion object {
        /**
         * Layout ids double as view types: the item classes return them and Factory matches on
         * them, so changing an id here changes both sides at once.
         */
        val withdrawManageItem = R.layout.withdraw_manage_item
        val rechargeManageItem = R.layout.recharge_manage_item
        val refundManageItem = R.layout.refund_manage_item

    }

}
