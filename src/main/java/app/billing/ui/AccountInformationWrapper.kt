/*
 * Describes the rows of an account-information RecyclerView and builds their view holders. Each
 * visitable class stands for one row type and reports a view type, a key and a position. Factory
 * turns those view types into view holders, which fill in the row. Loading, Error and Empty reuse
 * the shared view-type constants and leave holder creation to AbsFactory. Row clicks go to
 * support.callBack.itemClick.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.billing.ui

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.config.AppResources
import app.billing.ui.entity.AccountBalanceEntity
import app.billing.entity.BillingType

class AccountInformationWrapper : AbsWrapper<AccountInformationWrapper.AccountInformationVisitable>() {

    /**
     * Layout ids double as view types: each row visitable returns one of these from viewType, and
     * Factory switches on the same values to pick a holder, so the two must stay in step.
     */
    companion object {
        val rechargeTitleLayout = AppResources.LayoutIds.item_recharge_title
        val rechargeRecordLayout = AppResources.LayoutIds.item_recharge_record
        val otherAccountLayout = AppResources.LayoutIds.item_other_account
    }

    /**
     * Adds an explicit position() on top of PropertyVisitable; row classes return their
     * constructor position, while the state classes return 0.
     */
    interface AccountInformationVisitable : PropertyVisitable {
        fun position(): Int
    }

    class RechargeTitleVisitable(val position: Int, val title: String) :
        AccountInformationVisitable {
        override val viewType: Int
            get() = rechargeTitleLayout
        override val message: Nothing?
            get() = null
        /**
         * Every title row reports the same key, whereas record and other rows use their position
         * as key.
         */
        override val key: String
            get() = "title"

        override fun position(): Int = position
    }

    class RechargeRecordVisitable(val position: Int, val entity: AccountBalanceEntity) :
        AccountInformationVisitable {
        override val viewType: Int
            get() = rechargeRecordLayout
        override val message: Nothing?
            get() = null
        override val key: String
            get() = position.toString()

        override fun position(): Int = position
    }

    class RechargeOtherVisitable(val position: Int, val entityPo: AccountBalanceEntity) :
        AccountInformationVisitable {
        override val viewType: Int
            get() = otherAccountLayout
        override val message: Nothing?
            get() = null
        override val key: String
            get() = position.toString()

        override fun position(): Int = position
    }

    /**
     * Loading, Error and Empty are open classes with no position of their own, so position() is
     * fixed at 0; Error is the only one whose message comes from its caller.
     */
    open class Loading : AccountInformationVisitable {
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.loadingType

        override val key: String
            get() = "Loading"

        override val message = ""

        override fun position(): Int = 0
    }

    open class Error(override val message: String?) : AccountInformationVisitable {
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.errorType

        override val key: String
            get() = "Error"

        override fun position(): Int = 0
    }

    open class Empty : AccountInformationVisitable {
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.emptyType
        override val key: String
            get() = "Empty"
        override val message = ""
        override fun position(): Int = 0
    }

    class Factory : AbsFactory() {
        /**
         * Any view type not listed here, such as the shared loading, error and empty types, is
         * created by AbsFactory's createViewHolder.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                rechargeTitleLayout -> RechargeTitleViewHolder(itemView, support)
                rechargeRecordLayout -> RechargeRecordViewHolder(itemView, support)
                otherAccountLayout -> RechargeOtherViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class RechargeTitleViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        /**
         * The listener is set once per holder in init rather than on each bind, and it reads the
         * title text at click time, so it follows whatever bind last wrote.
         */
        init {
            itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_look_all)
                .setOnClickListener {
                    val title = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_title);
                    // A title equal to this fixed string reports BillingType.RECHARGE's code; any
                    // other title, including an empty one, reports CONSUME's code.
                    if (title.getText().toString() == "充值明细") {
                        support.callBack.itemClick(it, BillingType.RECHARGE.code)
                    } else {
                        support.callBack.itemClick(it, BillingType.CONSUME.code)
                    }
                }
        }

        override fun bind(data: Visitable) {
            val visitable = data as RechargeTitleVisitable
            val title = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_title)
            title.text = visitable.title
        }

    }

    class RechargeRecordViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        init {
            // Passes adapterPosition rather than a billing code as itemClick's second argument, so
            // the callback must tell the row types apart to read that value.
            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val visitable = data as RechargeRecordVisitable
            val atvRecharge = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_recharge)
            atvRecharge bindText ""
            val atvTime = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_time)
            atvTime bindText ""
            val atvOrderNumber = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_order_number)
            atvOrderNumber bindText ""
        }
    }

    class RechargeOtherViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val visitable = data as RechargeOtherVisitable
            // Inside run, entity resolves to entityPo's own entity property, which supplies
            // totalAmount below.
            val entity = visitable.entityPo.run {
                entity
            }
            val atvMoney = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_money)
            // The amount's toString result fills the %s placed after the currency sign.
            atvMoney.setFormattedText("￥%s", entity.totalAmount.toString())
            setImage(itemView.findViewById<ImageView>(AppResources.ViewIds.iv_balance_logo), visitable.entityPo.imgResId)
        }
    }
}
