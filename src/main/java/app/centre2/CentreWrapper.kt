/*
 * Builds the rows of a member-centre RecyclerView list: each row class returns a layout resource
 * id as its viewType, and Factory maps that id to the view holder that binds the row. Holders that
 * show nested grids of orders or menus create their child adapter and grid layout manager once, in
 * the constructor, and bind only pushes a new list into that adapter. Every click is forwarded to
 * the shared support.callBack.itemClick with the clicked View and a position, so the host tells
 * clicks apart mainly by the view. Each bind casts the incoming Visitable to the row class it
 * expects, so a holder must only receive rows that Factory routed to it.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.centre2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.centre.order2.CentreOrderEntity
import app.system.AppResIds
import com.quatetix.common.entity.MemberRoleApiEntity
import com.quatetix.common.entity.MemberRoleMenuApiEntity
import com.quatetix.common.entity.RoleEnum
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.system.R

class CentreWrapper : AbsWrapper<CentreWrapper.CentreVisitable>() {
    companion object {
        /**
         * Layout resource ids double as view type values, which lets Factory branch on them
         * directly; they must stay distinct from each other and from the ViewType loading, error
         * and empty values.
         */
        const val layoutCentreInfo = R.layout.item_centre_info
        const val layoutSystemTip = R.layout.item_system_tip
        const val layoutCentreTab = R.layout.item_centre_tab_manager
        const val layoutCentreOrder = R.layout.item_centre_order
        const val layoutCentreType = R.layout.item_centre_type_list
        const val layoutCentreTypeNet = R.layout.item_centre_type_net_list
    }


    //个人信息
    class InfoVisitable : CentreVisitable {
        override val name: String
            get() = "info"
        override val message: Nothing?
            get() = null
        override val viewType: Int
            get() = layoutCentreInfo
        override fun position(): Int {
            return 0
        }
    }
    //系统提示
    class CentreTipVisitable(var helper: MemberCentreData) : CentreVisitable {
        override val name: String
            get() = "CentreTip"
        override val message: Nothing?
            get() = null
        override val viewType: Int
            get() = layoutSystemTip
        override fun position(): Int {
            return 0
        }
    }


    /**
     * A null roleList leaves both join panels hidden when CentreTabViewHolder binds this row.
     */
    class TypeManagerVisitable(var roleList: List<MemberRoleApiEntity>?) : CentreVisitable {
        override val name: String
            get() = "TypeManager"
        override val message: Nothing?
            get() = null
        override val viewType: Int
            get() = layoutCentreTab
        override fun position(): Int {
            return 1
        }
    }

    class CentreOrderVisitable(val orderList: ArrayList<CentreOrderEntity>) : CentreVisitable {
        override val name: String
            get() = "CentreOrder"
        override val message: Nothing?
            get() = null
        override val viewType: Int
            get() = layoutCentreOrder
        override fun position(): Int {
            return 2
        }
    }

    class CentreTypeVisitable(var typeList: ArrayList<CentreOrderEntity>) : CentreVisitable {
        override val name: String
            get() = " CentreType"
        override val message: Nothing?
            get() = null
        override val viewType: Int
            get() = layoutCentreType
        override fun position(): Int {
            return 3
        }
    }

    /**
     * bind copies typeNetList into a new ArrayList before handing it to the adapter, so the
     * adapter never holds this List instance.
     */
    class CentreTypeNetVisitable(var typeNetList: List<MemberRoleMenuApiEntity>) : CentreVisitable {
        override val name: String
            get() = " CentreTypeNet"
        override val message: Nothing?
            get() = null
        override val viewType: Int
            get() = layoutCentreTypeNet
        override fun position(): Int {
            return 3
        }
    }


    /**
     * Adds position() to PropertyVisitable. Each row class returns a constant: 0 is shared by the
     * info, tip, loading, error and empty rows, and 3 by both menu rows, so the value does not
     * single out one row.
     */
    interface CentreVisitable : PropertyVisitable {
        fun position(): Int
    }


    open class LoadingVisitable : CentreVisitable {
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
     * message comes from the caller and may be null, unlike the loading and empty rows, which
     * always return an empty string.
     */
    open class ErrorVisitable(override val message: String?) : CentreVisitable {
        override val viewType: Int
            get() = ViewType.errorType

        override val name: String
            get() = "Error"

        override fun position(): Int {
            return 0
        }
    }

    open class EmptyVisitable : CentreVisitable {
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

    class Factory : AbsFactory() {
        /**
         * Each branch keys on a layout id from the companion. Any other viewType, such as the
         * loading, error and empty types, falls through to AbsFactory's default.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                layoutCentreInfo -> InfoViewHolder(itemView, support)
                layoutCentreOrder -> CentreOrderViewHolder(itemView, support)
                layoutCentreTab -> CentreTabViewHolder(itemView, support)
                layoutCentreType -> CentreTypeViewHolder(itemView, support)
                layoutCentreTypeNet -> CentreTypeNetViewHolder(itemView, support)
                layoutSystemTip -> CentreTipViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }


    class InfoViewHolder : BaseViewHolder {
        /**
         * A click anywhere on the info row reports the row view itself with position 0.
         */
        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.setOnClickListener { support.callBack.itemClick(it, 0) }
        }

        override fun bind(data: Visitable) {


        }
    }


    class CentreTipViewHolder : BaseViewHolder {
        constructor(itemView: View, support: Support) : super(itemView, support) {
            // Only the delete icon is clickable. It also reports position 0, so the host must tell
            // it apart from the info row by the view.
            itemView.findViewById<ImageView>(AppResIds.ViewId.iv_delete).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
        }

        override fun bind(data: Visitable) {
            // orderStatus may be null, in which case total is null and is passed unchanged into
            // the single %s of the template. For example, orderTotalGive 12 fills the %s with 12.
            val orderStatus = (data as CentreTipVisitable).helper.orderStatus
            val total = orderStatus?.orderTotalGive
            itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_content)
                .setFormattedText("您目前还有%s个权益凭证积分未到账待确认收货后会即时到账！",total)

        }
    }

    class CentreTabViewHolder : BaseViewHolder {
        /**
         * Both join buttons report position 0, so the host can distinguish them only by the
         * clicked view.
         */
        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_server_join)
                .setOnClickListener {
                    support.callBack.itemClick(
                        it,
                        0
                    )
                }


            itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_join)
                .setOnClickListener {
                    support.callBack.itemClick(
                        it,
                        0
                    )
                }

        }

        override fun bind(data: Visitable) {
            val centreTabVisitable = data as TypeManagerVisitable
            // Both panels and the shadow are reset to GONE before the role scan because a recycled
            // holder keeps the visibility from its previous bind. Without this reset, a panel
            // shown for an earlier role list would stay visible.
            itemView.findViewById<ConstraintLayout>(AppResIds.ViewId.ll_supply_join).visibility =
                View.GONE
            itemView.findViewById<ConstraintLayout>(AppResIds.ViewId.ll_server_join).visibility =
                View.GONE
            itemView.findViewById<View>(AppResIds.ViewId.vv_shadow).visibility = View.GONE
            // A SUPPLY or PLANT_WAREHOUSE_KEEPER role shows the supply panel, and a SERVER role
            // shows the server panel. A repeated role just sets VISIBLE again.
            centreTabVisitable.roleList?.forEach {
                if (it.roleCode == RoleEnum.SUPPLY.getCode()|| it.roleCode == RoleEnum.PLANT_WAREHOUSE_KEEPER.getCode()) {
                    itemView.findViewById<ConstraintLayout>(AppResIds.ViewId.ll_supply_join).visibility =
                        View.VISIBLE
                }
                if (it.roleCode == RoleEnum.SERVER.getCode()) {
                    itemView.findViewById<ConstraintLayout>(AppResIds.ViewId.ll_server_join).visibility =
                        View.VISIBLE
                }
            }

            // The shadow is shown only when both panels ended up visible. For example, roles
            // [SERVER, SUPPLY] show it, while [SERVER] alone or an empty list leaves it GONE.
            if (itemView.findViewById<ConstraintLayout>(AppResIds.ViewId.ll_server_join).visibility == View.VISIBLE
                && itemView.findViewById<ConstraintLayout>(AppResIds.ViewId.ll_supply_join).visibility == View.VISIBLE
            ) {
                itemView.findViewById<View>(AppResIds.ViewId.vv_shadow).visibility =
                    View.VISIBLE
            }

        }
    }

    class CentreOrderViewHolder : BaseViewHolder {
        /**
         * The adapter is created once per holder and reused across every bind of this row.
         */
        val adapter: MyOrderAdapter

        constructor(itemView: View, support: Support) : super(itemView, support) {
            adapter = MyOrderAdapter(support)
            //所有订单-1 代表更多
            itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_all_order)
                .setOnClickListener { support.callBack.itemClick(it, -1) }

            // 订单点击
            adapter.setOnItemClickListener(object : ItemClickListener<CentreOrderEntity> {
                // A grid cell click reports the nested rl_order RecyclerView and the cell's index
                // within orderList, not the outer row position. The view is what separates this
                // click from the -1 of the all-orders button.
                override fun onClick(position: Int, data: CentreOrderEntity) {
                    support.callBack.itemClick(
                        itemView.findViewById<RecyclerView>(AppResIds.ViewId.rl_order),
                        position
                    )
                }
            })
            //订单
            val layoutManager: LinearLayoutManager = GridLayoutManager(itemView.context, 5)
            layoutManager.setSmoothScrollbarEnabled(true)
            // The grid lays orders out five per row. GridLayoutManager extends
            // LinearLayoutManager, so it fits the declared type.
            itemView.findViewById<RecyclerView>(AppResIds.ViewId.rl_order).layoutManager =
                layoutManager
            itemView.findViewById<RecyclerView>(AppResIds.ViewId.rl_order).adapter = adapter
        }

        override fun bind(data: Visitable) {
            data as CentreOrderVisitable
            // Each bind replaces the child adapter's data with this row's orderList.
            adapter.setData(data.orderList)
        }
    }


    class CentreTypeViewHolder : BaseViewHolder {
        val adapter: MenuAdapter

        constructor(itemView: View, support: Support) : super(itemView, support) {
            //菜单
            val firstSupport: Support = Support(SimpleImageLoad(itemView.context))
            // The menu adapter gets a new Support built around a fresh SimpleImageLoad instead of
            // the support passed in. Its clicks reach the host only through the listener below,
            // which calls the outer support.callBack.
            adapter = MenuAdapter(firstSupport)
            adapter?.setOnItemClickListener(object : ItemClickListener<CentreOrderEntity> {
                // position is the cell's index in typeList. Passing type_recyclerView lets the
                // host tell menu clicks from order clicks that carry the same index.
                override fun onClick(position: Int, data: CentreOrderEntity) {
                    support.callBack.itemClick(
                        itemView.findViewById<RecyclerView>(AppResIds.ViewId.type_recyclerView),
                        position
                    )
                }

            })
            // The menu grid uses four columns.
            val layoutManager: LinearLayoutManager = GridLayoutManager(itemView.context, 4)
            layoutManager.setSmoothScrollbarEnabled(true)
            itemView.findViewById<RecyclerView>(AppResIds.ViewId.type_recyclerView).layoutManager =
                layoutManager
            itemView.findViewById<RecyclerView>(AppResIds.ViewId.type_recyclerView).adapter =
                adapter
        }

        override fun bind(data: Visitable) {
            data as CentreTypeVisitable
            // Each bind swaps the grid's contents for typeList.
            adapter?.setData(data.typeList)
        }
    }


    class CentreTypeNetViewHolder : BaseViewHolder {
        val adapter: RoleMenuAdapter

        constructor(itemView: View, support: Support) : super(itemView, support) {
            //菜单
            val firstSupport: Support = Support(SimpleImageLoad(itemView.context))
            // This holder is built the same way as CentreTypeViewHolder, but for role menu entries
            // shown in type2_recyclerView.
            adapter = RoleMenuAdapter(firstSupport)
            adapter?.setOnItemClickListener(object : ItemClickListener<MemberRoleMenuApiEntity> {
                override fun onClick(position: Int, data: MemberRoleMenuApiEntity) {
                    // position is the cell's index in typeNetList. type2_recyclerView separates
                    // these clicks from the other menu grid's.
                    support.callBack.itemClick(
                        itemView.findViewById<RecyclerView>(AppResIds.ViewId.type2_recyclerView),
                        position
                    )
                }

            })
            val layoutManager: LinearLayoutManager = GridLayoutManager(itemView.context, 4)
            layoutManager.setSmoothScrollbarEnabled(true)
            itemView.findViewById<RecyclerView>(AppResIds.ViewId.type2_recyclerView).layoutManager =
                layoutManager
            itemView.findViewById<RecyclerView>(AppResIds.ViewId.type2_recyclerView).adapter =
                adapter
        }

        override fun bind(data: Visitable) {
            data as CentreTypeNetVisitable
            // The copy gives the adapter an ArrayList of its own on every bind.
            adapter?.setData(ArrayList(data.typeNetList))
        }
    }

}
