/*
 * Defines the rows of a service home list: loading, empty and error rows, an account balance row,
 * and a row holding a two-group expandable menu. Each row model reports a view type, and Factory
 * maps the two custom view types (the layout ids in the companion object) to their holders,
 * leaving all other types to the base factory. ServerHomeAccountHolder fills in the balance text
 * and passes clicks on three controls to support.callBack along with the adapter position.
 * SecondLevelHolder builds the menu from string arrays, keeps its groups expanded, and opens
 * activities or a share dialog when a child is clicked.
 */
package app.square.wrapper2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.api.BaseConfig
import app.dialog.edit.ShareDialogFragment
import com.quatetix.common.entity.square.supply.AccountBalanceEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.util.FormUtils
import com.quatetix.square.R
import app.square.adapter.GroupedListAdapter
import com.quatetix.square.ui.activity.service.AccountLogActivity
import com.quatetix.square.ui.activity.service.ConstructServerActivity
import com.quatetix.square.ui.activity.service.ConstructSupplyActivity
import com.quatetix.square.ui.activity.service.DistributionSchemeActivity
import com.quatetix.square.ui.activity.service.PortInfosActivity
import com.quatetix.square.ui.activity.service.PortVipActivity
import app.ui.fragment.FragmentImageLoader
import com.quatetix.square.widget.NestedExpandaleListView
import java.util.Arrays

class ServiceHomeWrapper : AbsWrapper<ServiceHomeWrapper.ListVisitable>() {
    interface ListVisitable : Visitable {
        /**
         * Fixed ordering value per row kind: the status rows return 0, the account row 1 and the
         * menu row 2.
         */
        fun position(): Int
    }

    open class Loading   : ListVisitable {
        override fun position(): Int = 0
        override fun getViewType(): Int = ViewType.instance.loadingType()
        override fun getName2(): String = "Loading"
        override fun getMessage(): String = ""
    }

    open class Empty     : ListVisitable {
        override fun position(): Int = 0
        override fun getViewType(): Int = ViewType.instance.emptyType()
        override fun getName2(): String = "Empty"
        override fun getMessage(): String = ""
    }

    /**
     * The message may be null, and getMessage returns it unchanged.
     */
    open class Error(private var message: String?) : ListVisitable {
        override fun position(): Int = 0
        override fun getViewType(): Int = ViewType.instance.errorType()
        override fun getName2(): String = "Error"
        override fun getMessage(): String? = message
    }


    /**
     * accountBalance is a var, so the entity can be swapped without creating a new row.
     */
    class ServerHomeAccount (entity: AccountBalanceEntity):ListVisitable {
        var accountBalance:AccountBalanceEntity = entity
        override fun position(): Int = 1
        override fun getViewType(): Int = serverHomeAccountLayout
        override fun getName2(): String = "ServerHomeAccount"
        override fun getMessage(): String = ""
    }

    /**
     * childCount only chooses which string array fills the first menu group: 0 selects
     * server_child_2_3, and any other value selects server_child_2.
     */
    class SecondLevel (val childCount :Int):ListVisitable {
        override fun position(): Int = 2
        override fun getViewType(): Int = secondLevelLayout
        override fun getName2(): String = "SecondLevel"
        override fun getMessage(): String = ""
    }

    class Factory constructor() : AbsWrapper.AbsFactory() {
        /**
         * View types are layout resource ids, so each branch matches a companion constant
         * directly.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                serverHomeAccountLayout -> ServerHomeAccountHolder(itemView, support)
                secondLevelLayout -> SecondLevelHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class ServerHomeAccountHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView,support){
        override fun bind(data: Visitable) {
            // The cast throws if the row bound here is not a ServerHomeAccount.
            val serverHomeAccount=data as ServerHomeAccount
            serverHomeAccount.accountBalance.accountList?.also {
                if (it.isNotEmpty()){
                    // Only members of account type 9 fill the balance text
                    for (member in it) {
                        if (member.accountType!= 9) continue
                        // A null totalAmount turns into the string "null" and clears the text,
                        // which also keeps the !! from running on null. When several members have
                        // type 9, each one overwrites the text, so the last one is shown.
                        setText(itemView.findViewById(R.id.balance_account),if (member.totalAmount.toString()!="null") FormUtils.instance.formatTwoDecimals(member.totalAmount!!) else "")
                    }
                }
            }
        }

        /**
         * Listeners are attached once per holder, and adapterPosition is read at click time, so
         * the position reported follows the row the holder currently shows.
         */
        init {
            itemView.findViewById<AppCompatTextView>(R.id.balance_account_tv).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById(R.id.balance_account_tv),adapterPosition)
            }
            itemView.findViewById<AppCompatButton>(R.id.withdraw_deposit_btn).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById(R.id.withdraw_deposit_btn),adapterPosition)
            }
            itemView.findViewById<AppCompatTextView>(R.id.withdraw_deposit_manage).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById(R.id.withdraw_deposit_manage),adapterPosition)
            }
        }

    }

    class SecondLevelHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView,support){
        override fun bind(data: Visitable) {
            val secondLevel=data as (SecondLevel)
            val imageArray = intArrayOf(
                R.drawable.ic_server_manage,
                R.drawable.ic_server_group,
                R.drawable.ic_server_port)
            // These labels become map keys, and LinkedHashMap keeps insertion order. Group index 0
            // is therefore the first label and index 1 the second, which is the numbering the
            // child click handler uses.
            val sections = arrayOf("运营服务小组", "我的人集群端口")
            val map: LinkedHashMap<String, ArrayList<String>> =
                LinkedHashMap()
            var sectionTitles:List<String>? = null;
            // Example: section 0 takes server_child_2_3 when childCount is 0 and server_child_2
            // otherwise; section 1 always takes server_child_3. sectionTitles is set in both
            // branches, so the !! below always has a value.
            for (section in 0 until sections.size) {
                when(section){
                    0->{
                        if (secondLevel.childCount==0){
                            sectionTitles = Arrays.asList(*itemView.context.resources.getStringArray(R.array.server_child_2_3));
                        }else{
                            sectionTitles = Arrays.asList(*itemView.context.resources.getStringArray(R.array.server_child_2));
                        }
                    }
                    1->{
                        sectionTitles = Arrays.asList(*itemView.context.resources.getStringArray(R.array.server_child_3));
                    }
                }
                val channels = ArrayList(
                    sectionTitles!!)
                map[sections[section]] = channels
            }

            // A new adapter and map are built on every bind, so changing childCount and rebinding
            // rebuilds the first group.
            val adapter=GroupedListAdapter(itemView.context,map,imageArray)
            itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).setAdapter(adapter)
            // Every group is expanded straight away; with group clicks consumed below, they stay
            // open.
            for (i in 0 until adapter.groupCount) {
                itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).expandGroup(i)
            }

            itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
                val intent: Intent;
                val bundle =Bundle()
                // The title is the clicked child's string. It travels in the bundle only to the
                // activities chosen for group 1, because group 0 builds its own intents.
                bundle.putString("Title",map[sections[groupPosition]]!![childPosition]);
                var activity:Class<*>?=null
                when(groupPosition){
                    0->{
                        when(childPosition){
                            0->{
                                // Children 0 and 1 of group 0 open the same activity and differ
                                // only in the TYPE extra, 1 or 2.
                                intent=Intent(itemView.context,AccountLogActivity::class.java);
                                intent.putExtra("TYPE",1);
                                itemView.context.startActivity(intent)
                            }
                            1->{
                                intent= Intent(itemView.context,AccountLogActivity::class.java);
                                intent.putExtra("TYPE",2);
                                itemView.context.startActivity(intent)
                            }
                            2->{
                                intent = Intent(itemView.context,DistributionSchemeActivity::class.java);
                                itemView.context.startActivity(intent)
                            }
                            3->{
                                // The share dialog opens only when the support object is a
                                // FragmentImageLoader, whose fragmentManager hosts it; any other
                                // support does nothing here.
                                this.getSupport() ?.also {
                                    if (it !is FragmentImageLoader) return@also
                                    ShareDialogFragment(BaseConfig.instance.shareContent(),9).show(it.fragmentManager)
                                }
                            }
                        }
                    }
                    1->{
                        when(childPosition){
                            0->{
                                activity=PortInfosActivity::class.java;

                            }
                            1->{
                                activity=PortVipActivity::class.java
                            }
                            2->{
                                activity=ConstructServerActivity::class.java
                            }
                            3->{
                                activity=ConstructSupplyActivity::class.java;
                            }
                        }
                    }
                }
                // activity is set only for group 1 children 0 to 3. Clicks on group 0, or on
                // positions with no branch, start nothing at this step.
                activity?.also {
                    val intents= Intent(itemView.context,it);
                    intents.putExtras(bundle);
                    itemView.context.startActivity(intents)
                }
                // Returning true reports every child click as handled, including positions that
                // trigger no action.
                true
            }

            // Groups stay expanded: group clicks are consumed
            itemView.findViewById<NestedExpandaleListView>(R.id.server_elv).setOnGroupClickListener(object :
                    ExpandableListView.OnGroupClickListener {
                    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int,
                                              id: Long): Boolean {
                        return true
                    }
                })
        }
    }

    companion object {
        /**
         * Each layout id is reused as the view type returned by its row and matched by Factory.
         */
        val serverHomeAccountLayout: Int = R.layout.server_home_account_item
        val secondLevelLayout: Int = R.layout.second_level_item
    }
}
