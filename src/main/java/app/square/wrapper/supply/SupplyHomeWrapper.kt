/*
 * Builds the rows of a supplier home screen list: placeholder rows for loading, error and empty
 * states, an account balance row, a money row and an expandable menu row. The three content rows
 * use a layout resource id as their view type, and Factory maps that id back to the matching
 * holder, passing any other type to the base factory. The two balance holders scan the entity's
 * account list for one account type and show its total, and they forward button taps through
 * support.callBack.itemClick. The menu holder builds group and child labels from string resources
 * and expands every group. It turns a child tap into an activity launch chosen by group label,
 * child index and the row's status and type.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import com.quatetix.square.ui.activity.supply.AuthenticateActivity
import com.quatetix.square.ui.activity.supply.EvaluateManageActivity
import com.quatetix.square.ui.activity.supply.MaterialSettingActivity
import com.quatetix.square.ui.activity.supply.ReleaseContActivity
import com.quatetix.square.ui.activity.supply.ReturnAddManActivity
import com.quatetix.square.ui.activity.supply.address.AddressManageActivity
import com.quatetix.square.ui.activity.supply.freight.FreightManageActivity
import com.quatetix.square.ui.activity.supply.invoice.InvoiceListActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyManageActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderManageActivity
import com.quatetix.square.ui.activity.supply.treaty.PassedIdentityAuditActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyManageActivity
import com.quatetix.square.widget.NestedExpandaleListView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.R
import app.square.adapter.GroupedListAdapter
import app.util.FormUtils
import java.util.Arrays

/**
 * Wrapper whose rows all implement ListVisitable, so the placeholder rows and the content rows can
 * share one list.
 */
class SupplyHomeWrapper :
    AbsWrapper<SupplyHomeWrapper.ListVisitable>() {

    /**
     * Adds position() to PropertyVisitable. The rows here return fixed values: 0 for the
     * placeholders, then 1, 2 and 3 for the account, money and menu rows.
     */
    interface ListVisitable : PropertyVisitable {
        fun position(): Int
    }

    /**
     * Placeholder row that takes the shared loading view type and has no message.
     */
    open class Loading : ListVisitable {
        override val viewType: Int
            get() = ViewType.loadingType
        override val name: String
            get() = "Loading"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Placeholder row that carries the caller's error message, which may be null, under the shared
     * error view type.
     */
    open class Error(override val message: String?) : ListVisitable {
        override val viewType: Int
            get() = ViewType.errorType
        override val name: String
            get() = "Error"

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Placeholder row for an empty result, with no message.
     */
    open class Empty : ListVisitable {
        override val viewType: Int
            get() = ViewType.emptyType
        override val name: String
            get() = "Empty"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 0
        }
    }

    /**
     * These layout ids serve as both the view types reported by the row models and the keys
     * Factory matches on, so a row model and its holder must name the same constant.
     */
    companion object {
        val accountItemLayout = R.layout.supply_home_account_item
        val moneyItemLayout = R.layout.supply_home_money_item
        val secondLevelItemLayout = R.layout.second_level_item
    }

    class Factory : AbsFactory() {
        /**
         * The viewType received here is the row's layout id. For example, a SupplyHomeMoney row
         * reports moneyItemLayout and gets a SupplyHomeMoneyHolder, while loading, error and empty
         * types reach super.create.
         */
        override fun create(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                accountItemLayout -> SupplyHomeAccountHolder(
                    itemView,
                    support
                )
                moneyItemLayout -> SupplyHomeMoneyHolder(
                    itemView,
                    support
                )
                secondLevelItemLayout -> SecondLevelHolder(
                    itemView,
                    support
                )
                else -> super.create(viewType, itemView, support)
            }
        }
    }

    /**
     * Row model for the account balance card. It holds the whole balance entity, and its holder
     * picks one account out of it.
     */
    class SupplyHomeAccount(entity: AccountBalanceEntity) : ListVisitable {
        override fun position(): Int {
            return 1
        }

        override val viewType: Int
            get() = accountItemLayout
        override val name: String
            get() = "SupplyHomeAccount"
        override val message: String
            get() = ""

        var accountBalance: AccountBalanceEntity = entity
    }

    /**
     * Holder for the balance card. Its three tappable views report to the same callback and differ
     * only in the view passed along.
     */
    class SupplyHomeAccountHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        /**
         * Listeners are set once, when the holder is built. adapterPosition is read at tap time,
         * so the callback gets the row's current position even after rows move.
         */
        init {
            itemView.findViewById<AppCompatTextView>(R.id.balance_account_tv).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById(R.id.balance_account_tv),
                    adapterPosition
                )
            }

            itemView.findViewById<AppCompatButton>(R.id.withdraw_deposit_btn)
                .setOnClickListener {
                    support.callBack.itemClick(
                        itemView.findViewById(R.id.withdraw_deposit_btn),
                        adapterPosition
                    )
                }

            itemView.findViewById<AppCompatTextView>(R.id.withdraw_deposit_manage)
                .setOnClickListener {
                    support.callBack.itemClick(
                        itemView.findViewById(R.id.withdraw_deposit_manage),
                        adapterPosition
                    )
                }
        }

        /**
         * Shows the total of the account whose accountType equals 10. If several entries match,
         * each one overwrites the text and the last one stays. If none match, or the list is null
         * or empty, the text view is not touched here.
         */
        override fun bind(data: Visitable) {
            data as SupplyHomeAccount
            if (data.accountBalance.accountList?.isNotEmpty() == true)
                for (item in data.accountBalance.accountList!!)
                    if (item.accountType?.equals(10) == true)
                        // A null totalAmount turns into the string "null", so that case shows
                        // "0.00" and never reaches the !! call. Any other value goes through
                        // FormUtils.formatTwoDecimals.
                        itemView.findViewById<AppCompatTextView>(R.id.balance_account)
                            .showText(if (item.totalAmount.toString() != "null") FormUtils
                                .formatTwoDecimals(item.totalAmount!!) else "0.00")
        }
    }

    /**
     * Row model for the money card. It holds the same kind of balance entity as SupplyHomeAccount
     * but shows a different account type.
     */
    class SupplyHomeMoney(entity: AccountBalanceEntity) : ListVisitable {
        override fun position(): Int {
            return 2
        }

        override val viewType: Int
            get() = moneyItemLayout
        override val name: String
            get() = "SupplyHomeMoney"
        override val message: String
            get() = ""

        var accountBalance: AccountBalanceEntity = entity
    }

    /**
     * Four tappable views all send the same itemClick call with their own view, so the callback
     * tells them apart by view.
     */
    class SupplyHomeMoneyHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        init {
            itemView.findViewById<AppCompatButton>(R.id.recharge_btn).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById(R.id.recharge_btn),
                    adapterPosition
                )
            }

            itemView.findViewById<AppCompatButton>(R.id.refund_btn).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById(R.id.refund_btn),
                    adapterPosition
                )
            }

            itemView.findViewById<AppCompatTextView>(R.id.recharge_manage).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById(R.id.recharge_manage),
                    adapterPosition
                )
            }

            itemView.findViewById<AppCompatTextView>(R.id.refund_manage).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById(R.id.refund_manage),
                    adapterPosition
                )
            }
        }

        /**
         * Same scan as the account holder, but it matches accountType 4 and writes into
         * replacement_balance. A null total shows "0.00", and when several accounts match, the
         * last one wins.
         */
        override fun bind(data: Visitable) {
            data as SupplyHomeMoney
            if (data.accountBalance.accountList?.isNotEmpty() == true)
                for (item in data.accountBalance.accountList!!) {
                    if (item.accountType?.equals(4) == true)
                        itemView.findViewById<AppCompatTextView>(R.id.replacement_balance)
                            .showText(if (item.totalAmount.toString() != "null") FormUtils
                                .formatTwoDecimals(item.totalAmount!!) else "0.00")
                }
        }
    }

    /**
     * Row model for the expandable menu. Its status and type fields decide which groups appear and
     * where the verification entry leads.
     */
    class SecondLevel (status: Int, type: Int) : ListVisitable {
        override fun position(): Int {
            return 3
        }

        override val viewType: Int
            get() = secondLevelItemLayout
        override val name: String
            get() = "SecondLevel"
        override val message: String
            get() = ""
        var status: Int = status //判断是否实名认证0：未认证 1：已认证
        var type: Int = type //1:个人  2：企业

    }

    /**
     * Each bind builds a new adapter and installs new child and group listeners. The listeners
     * capture this bind's data and label array.
     */
    class SecondLevelHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            data as SecondLevel

            // Always five icons, whether the label array below has four or five groups.
            val resId = intArrayOf(
                R.drawable.ic_supply_manage, R.drawable.ic_supply_noopsyche_manage,
                R.drawable.ic_supply_infos_manage, R.drawable.ic_supply_deal_manage,
                R.drawable.ic_supply_else
            )

            // Only type 2 adds the "信息合约管理" group at index 2. With type 1, index 2 is "交易管理" and
            // index 3 is "其他". With type 2, both of those move one index down.
            val array = if (data.type != 2) {
                arrayOf("供应端管理", "智能合约管理", "交易管理", "其他")
            } else {
                arrayOf(
                    "供应端管理",
                    "智能合约管理",
                    "信息合约管理",
                    "交易管理",
                    "其他"
                )
            }

            // LinkedHashMap keeps insertion order, so the map's keys follow the same order as
            // array, and groupPosition indexes both the same way.
            val childMap = LinkedHashMap<String, ArrayList<String>>()

            // an unknown group keeps the previous group's children
            var child: List<String>? = null
            // Every label in both arrays matches a branch below, so child is never null when it is
            // copied into the map.
            for (item in array) {
                child = when (item) {
                    "供应端管理" -> {
                        listOf(*itemView.context.resources.getStringArray(R.array.supply_child_1))
                    }
                    "智能合约管理" -> {
                        Arrays.asList(*itemView.context.resources.getStringArray(R.array.supply_child_2))
                    }
                    "信息合约管理" -> {
                        Arrays.asList(*itemView.context.resources.getStringArray(R.array.supply_child_3))
                    }
                    "交易管理" -> {
                        Arrays.asList(*itemView.context.resources.getStringArray(R.array.supply_child_4))
                    }
                    "其他" -> {
                        Arrays.asList(*itemView.context.resources.getStringArray(R.array.supply_child_5))
                    }
                    else -> child
                }
                childMap[item] = ArrayList<String>(child)
            }
            // The adapter receives the ordered label-to-children map and the icon ids.
            val adapterT =
                GroupedListAdapter(itemView.context, childMap, resId)
            itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).setAdapter(adapterT)
            // Every group is expanded right after the adapter is set, so all children are visible
            // without a tap.
            val groupCount = adapterT.groupCount
            for (i in 0 until groupCount) {
                itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).expandGroup(i)
            }
            // Finds the group by array[groupPosition]. This relies on the adapter presenting
            // groups in map order, which is array order.
            itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
                val bundle = Bundle()
                // Defaults the Title extra to the tapped child's label. The !! holds because every
                // label in array was put into childMap. The verification branch may replace this
                // title.
                bundle.putString("Title", childMap[array[groupPosition]]!![childPosition])
                // Stays null for taps handled directly below and for child indexes with no branch,
                // so those taps launch nothing in the final block.
                var targetClass: Class<*>? = null
                when (array[groupPosition]) {
                    "供应端管理" -> when (childPosition) {
                        // This direct launch and the verification launches use
                        // startActivityForResult with request code 0. They cast the context to
                        // Activity, so the list must live in an Activity context.
                        0 -> { //商品材料
                            val intent =
                                Intent(itemView.context, MaterialSettingActivity::class.java)
                            bundle.putBoolean("isEdit", true)
                            bundle.putBoolean("isPartEdit", true)
                            intent.putExtras(bundle)
                            (itemView.context as Activity).startActivityForResult(intent,0)
                        }
                        // Worked cases: status 1 with type 2 opens PassedIdentityAuditActivity
                        // titled "企业实名认证". Status 0 with type 1 goes through the ARouter path.
                        // Status 0 with any other type opens AuthenticateActivity without extras.
                        1 -> { //实名认证
                            if (data.status == 1) {
                                if (data.type == 1) {
                                    bundle.putString("Title", "个人实名认证")
                                } else {
                                    bundle.putString("Title", "企业实名认证")
                                }
                                val intent = Intent(
                                    itemView.context,
                                    PassedIdentityAuditActivity::class.java
                                )
                                intent.putExtras(bundle)
                                (itemView.context as Activity).startActivityForResult(intent,0)

                            } else {
                                if (data.type == 1) {
                                    // ARouter's navigation with an Activity and request code 0
                                    // also starts the target for a result.
                                    ARouter.getInstance().build("/centre/IdentityAuthenticationActivity").navigation(itemView.context as Activity,0)
                                } else {
                                    val intent = Intent(itemView.context, AuthenticateActivity::class.java)
                                    (itemView.context as Activity).startActivityForResult(intent,0)
                                }
                            }
                        }
                    }
                    "智能合约管理" -> {
                        // Both contract screens receive the row's type under "TYPE", alongside the
                        // Title extra.
                        when (childPosition) {
                            0 -> { //发布智能合约
                                bundle.putInt("TYPE", data.type)
                                targetClass = ReleaseContActivity::class.java
                            }
                            1 -> {
                                bundle.putInt("TYPE", data.type)
                                targetClass = TreatyManageActivity::class.java
                            }
                        }
                    }
                    "信息合约管理" -> {
                        when (childPosition) {
                            0 -> { //发布信息合约
                                targetClass = InfoTreatyActivity::class.java
                            }
                            1 -> { //信息合约管理
                                targetClass = InfoTreatyManageActivity::class.java
                            }
                        }
                    }
                    "交易管理" -> {
                        when (childPosition) {
                            0 -> {
                                targetClass = OrderManageActivity::class.java
                            }
                            1 -> {
                                targetClass = EvaluateManageActivity::class.java
                            }
                        }
                    }
                    "其他" -> when (childPosition) {
                        0 -> {
                            targetClass = FreightManageActivity::class.java
                        }
                        1 -> {
                            targetClass = AddressManageActivity::class.java
                        }
                        2 -> {
                            targetClass = TreatyDetailActivity::class.java
                        }
                        3 -> {
                            targetClass = InvoiceListActivity::class.java
                        }
                        4 -> {
                            targetClass = ReturnAddManActivity::class.java
                        }

                    }

                }
                // A shared launch for the group branches that set targetClass. It uses plain
                // startActivity, so unlike the direct launches above, no result comes back.
                if (targetClass != null) {
                    val intent = Intent(itemView.context, targetClass)
                    intent.putExtras(bundle)
                    itemView.context.startActivity(intent)
                }
                // Returning true reports the child tap as handled.
                true
            }
            // Every group tap reports as handled, so tapping a header does not run the list's
            // default collapse, and the groups stay expanded.
            itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).setOnGroupClickListener { _, _, _, _ -> true }

        }

    }
}
