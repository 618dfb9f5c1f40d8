/*
 * Builds the rows of a health account management list for a shared recycler adapter. Each
 * Visitable subclass carries one piece of data and reports a layout resource id as its view type.
 * Factory maps that same id back to a ViewHolder, whose bind casts the Visitable and fills the
 * layout. The operation menu and activity list holders each build a nested adapter with this
 * Factory and fill it with per-item Visitables, so one id table serves both levels. Clicks go to
 * support.callBack.itemClick with the clicked view and either 0 or the row's layoutPosition.
 */
package app.shopcart.health.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.decoration.DividerDecoration2
import com.quatetix.shopcart.R
import app.health.entity.HealthManageBaseInfo
import com.quatetix.common.entity.shopcart.HealthActiveEnterBean
import com.quatetix.common.entity.shopcart.res.HealthAccountInfo
import com.quatetix.common.entity.shopcart.res.HealthMenuEntity
import com.quatetix.common.entity.shopcart.res.HealthUserDTO
import com.quatetix.shopcart.widget.ShapeImageView.CustomShapeImageView
import java.text.DecimalFormat
import com.bumptech.glide.Glide

class HealthPrefeManageWrapper : CommonWrapper() {
    /**
     * Layout ids double as view types, so they must stay distinct. A Visitable returning one of
     * these ids is bound by the matching branch in Factory.
     */
    companion object {
        val layoutBusDepBaseInfo = R.layout.layout_health_manage_busdep_base_info
        val layoutBaseInfo = R.layout.layout_health_manage_base_info
        val layoutOperate = R.layout.layout_health_manage_operate
        val itemOperate = R.layout.item_health_manage_operate
        val layoutHint = R.layout.layout_health_manage_hint
        val layoutPreSellZone = R.layout.layout_health_presell_zone
        val layoutActive = R.layout.layout_health_manage_active
        val itemActive = R.layout.item_health_manage_active

    }

    /**
     * Any view type not in this table is passed to CommonFactory, so a new layout needs both a
     * companion id and a branch here.
     */
    class Factory() : CommonFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                layoutBusDepBaseInfo -> {
                    BaseBusDepInfoViewHolder(itemView, support)
                }
                layoutBaseInfo -> {
                    BaseInfoViewHolder(itemView, support)
                }
                layoutOperate -> {
                    OperationViewHolder(itemView, support)
                }
                layoutHint -> {
                    HintViewHolder(itemView, support)
                }
                layoutActive -> {
                    HealthActiveHolder(itemView, support)
                }
                layoutPreSellZone -> {
                    PreSellZoneHolder(itemView, support)
                }
                itemActive -> {
                    HealthActiveItemHolder(itemView, support)
                }

                itemOperate -> {
                    OperationItemViewHolder(itemView, support)
                }
                else -> {
                    super.createViewHolder(viewType, itemView, support)
                }
            }
        }
    }

    /**
     * Account header row. getKey returns the same string as BaseInfoVisitable, and getMessage here
     * and in every Visitable below returns null.
     */
    class BaseBusDepInfoVisitable(var baseInfo: HealthAccountInfo) : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutBusDepBaseInfo
        }

        override fun getKey(): String {
            return "BaseInfoVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    class BaseInfoVisitable(var baseInfo: HealthManageBaseInfo) : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutBaseInfo
        }

        override fun getKey(): String {
            return "BaseInfoVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * Holds the menu entries for the grid; OperationViewHolder wraps each one in an
     * OperationItemVisitable.
     */
    class OperationVisitable(var operationList: ArrayList<HealthMenuEntity>) : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutOperate
        }

        override fun getKey(): String {
            return "OperationVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    class OperationItemVisitable(var operationItem: HealthMenuEntity) : CommonVisitable() {
        override fun getViewType(): Int {
            return itemOperate
        }

        override fun getKey(): String {
            return "OperationItemVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }


    /**
     * Only firstTotal and finshTime of this user data are read, by HintViewHolder.
     */
    class HintVisitable(var userInfo: HealthUserDTO) : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutHint
        }

        override fun getKey(): String {
            return "HintVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    class PreSellVisitable() : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutPreSellZone
        }

        override fun getKey(): String {
            return "PreSellVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * Holds the whole activity list; HealthActiveHolder turns each entry into an
     * ActiveItemVisitable.
     */
    class ActiveVisitable(var actives: List<HealthActiveEnterBean>) : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutActive
        }

        override fun getKey(): String {
            return "ActiveVisitable"
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    class ActiveItemVisitable(var active: HealthActiveEnterBean) : CommonVisitable() {
        override fun getViewType(): Int {
            return itemActive
        }

        override fun getKey(): String {
            // Appending the id gives each activity row its own key, e.g. id 7 yields
            // "ActiveItemVisitable7", unlike the fixed keys of the other rows.
            return "ActiveItemVisitable" + active.id
        }

        override fun getMessage(): Nothing? {
            return null
        }
    }

    class BaseBusDepInfoViewHolder(itemView: View, support: Support) :
            BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val visitable = data as BaseBusDepInfoVisitable
            val tvSettingAddress = itemView.findViewById<TextView>(R.id.tv_setting_address)
            // An addressStatus of 1 labels the button to modify the address; any other value,
            // including 0, labels it to set one.
            tvSettingAddress.text=
            if(visitable.baseInfo.addressStatus == 1) "修改" else "设置"
            val view = itemView.findViewById<CustomShapeImageView>(R.id.iv_bus_head_portrait)
            // A missing user or head image falls back to an empty string rather than null.
            loadCircleImage(view, visitable.baseInfo.healthUserDTO?.headImage
                    ?: "")
            setText(itemView.findViewById(R.id.tv_advance_log),
                    visitable.baseInfo.healthUserDTO?.healthAccountTip+" 查看")
            setText(itemView.findViewById(R.id.tv_membership_number),
                    "会员编号：${visitable.baseInfo.healthUserDTO?.memberNo}")
            setText(itemView.findViewById(R.id.tv_belong_dep),
                    "所在招商部：${visitable.baseInfo.healthUserDTO?.departmentName}")
            setText(itemView.findViewById(R.id.tv_health_balance),
                    "${visitable.baseInfo.healthUserDTO?.healthAccountAmount}元")
            setText(itemView.findViewById(R.id.tv_phone_number),
                    "${visitable.baseInfo.healthAddressDTO?.name ?: ""} ${visitable.baseInfo.healthAddressDTO?.mobile ?: ""}")
            setText(itemView.findViewById(R.id.tv_receiver_address),
                    "${visitable.baseInfo.healthAddressDTO?.address ?: ""}")

        }

        /**
         * Listeners are attached once per holder, not on every bind. All three pass position 0, so
         * the callback can tell them apart only by the clicked view.
         */
        init {
            with(itemView) {
                //提前订货
                findViewById<AppCompatTextView>(R.id.tv_to_advance).setOnClickListener {
                    support.callBack.itemClick(it, 0)
                }
                //设置
                findViewById<TextView>(R.id.tv_setting_address).setOnClickListener {
                    support.callBack.itemClick(it, 0)
                }
                //健康账户使用记录
                findViewById<TextView>(R.id.tv_advance_log).setOnClickListener {
                    support.callBack.itemClick(it, 0)
                }
            }
        }
    }

    class BaseInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val visitable = data as BaseInfoVisitable
            setText(itemView.findViewById(R.id.tv_membership_number), "会员编号：${visitable.baseInfo.number}")
            setText(itemView.findViewById(R.id.tv_real_name), "真实姓名：${visitable.baseInfo.name}")
            setText(itemView.findViewById(R.id.tv_health_balance), "健康优选订货余额：${visitable.baseInfo.money}元")
            // Phone and address are shown bare, without the labels used on the other fields.
            setText(itemView.findViewById(R.id.tv_phone_number), "${visitable.baseInfo.phone}")
            setText(itemView.findViewById(R.id.tv_receiver_address), "${visitable.baseInfo.address}")

        }

        /**
         * Both buttons report position 0, like the header above; the clicked view is what
         * distinguishes them.
         */
        init {
            with(itemView) {
                //充值
                findViewById<AppCompatTextView>(R.id.tv_top_up).setOnClickListener {
                    support.callBack.itemClick(it, 0)
                }
                //设置
                findViewById<TextView>(R.id.tv_setting_address).setOnClickListener {
                    support.callBack.itemClick(it, 0)
                }
            }
        }
    }

    class OperationViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Each bind builds a new nested adapter with boundSupport and this file's Factory, so
            // the grid cells become OperationItemViewHolders from the same id table.
            val adapter = CommonWrapperAdapter(boundSupport, Factory())
            var listData = arrayListOf<CommonVisitable>()
            for (i: HealthMenuEntity? in (data as OperationVisitable).operationList) {
                // The loop variable is nullable, and a null menu entry throws NullPointerException
                // here before anything is shown.
                listData.add(OperationItemVisitable(i!!))
            }
            with(itemView) {
                // Four columns: eight menu entries fill two rows, and five fill one full row plus
                // one cell.
                findViewById<RecyclerView>(R.id.rv_operation_management).layoutManager = GridLayoutManager(context, 4)
                findViewById<RecyclerView>(R.id.rv_operation_management).adapter = adapter
            }
            adapter.setData(listData)
        }
    }

    class OperationItemViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val visitable = data as OperationItemVisitable
            // Glide loads the icon from the entry's ico value into the cell's image view.
            Glide.with(itemView.context).load(visitable.operationItem.ico).into(itemView.findViewById<ImageView>(R.id.iv_operation_picture))
            itemView.findViewById<TextView>(R.id.tv_operation_name).text = visitable.operationItem.name
        }

        init {
            itemView.findViewById<LinearLayout>(R.id.ll_operation_item).setOnClickListener {
                // layoutPosition is read at click time, so it is the cell's index in the nested
                // grid, not the row's index in the outer list.
                support.callBack.itemClick(it, layoutPosition)
            }
        }
    }

    class HintViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val visitable = data as HintVisitable
            // The pattern always prints two decimals: a firstTotal of 12.5 shows as 12.50, and 3
            // as 3.00.
            var deciMalFormat = DecimalFormat("0.00")
            // finshTime is placed directly before the hour word 点 in the deadline sentence.
            itemView.findViewById<AppCompatTextView>(R.id.tv_hint).text = "系统提示：您当前已经完成产品订货和预付货款支付合计为${deciMalFormat.format(visitable.userInfo.firstTotal)}元，如您已经完成资质订货和预付货款，您可以点下方按钮手动确认。如果需要继续订购和预付货款，则请在${visitable.userInfo.finshTime}点之前完成订购。"
        }

        init {
            // The confirm button reports position 0, so the callback identifies it by the view.
            itemView.findViewById<AppCompatButton>(R.id.bt_confim_money).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
        }
    }

    class PreSellZoneHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Nothing to bind: the layout is static and the whole row is one click target.
         */
        override fun bind(data: Visitable) {
        }

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
        }
    }

    class HealthActiveHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            with(itemView) {
                var recyclerView = findViewById<RecyclerView>(R.id.rv_active)
                // Holders are reused, so the divider from an earlier bind is removed first.
                // Without this step, each rebind would add another divider. Only index 0 is
                // removed, which works while the divider is the sole decoration.
                if (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                var divider = DividerDecoration2(context, 1)
                recyclerView.addItemDecoration(divider)
                // A fresh adapter on each bind replaces any earlier list, and its rows come from
                // this file's Factory as HealthActiveItemHolders.
                val healthActiveAdapter = CommonWrapperAdapter(boundSupport, Factory())
                var listData = arrayListOf<CommonVisitable>()
                for (i: HealthActiveEnterBean in (data as ActiveVisitable).actives) {
                    listData.add(ActiveItemVisitable(i))
                }
                recyclerView.adapter = healthActiveAdapter
                recyclerView.layoutManager = LinearLayoutManager(context)
                // Data is set after both the adapter and the layout manager are attached. An empty
                // actives list leaves the nested list empty.
                healthActiveAdapter.setData(listData)
            }
        }
    }

    class HealthActiveItemHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
                itemView.findViewById<TextView>(R.id.tv_active_name).text = (data as ActiveItemVisitable).active.title
                // This listener is set on every bind, replacing the previous one. It uses
                // boundSupport rather than the constructor's support, and it reads the position
                // only when the title is clicked.
                itemView.findViewById<TextView>(R.id.tv_active_name).setOnClickListener {
                    boundSupport.callBack.itemClick(it, layoutPosition)
                }
        }
    }
}
