/*
 * Shows a dialog of MenuDialogEntity entries in a four-column grid and opens a screen chosen by
 * the tapped entry's id. The constructor's list goes both to the base class and to items.
 * bindSource builds the lateinit adapter and fills it, and bindListener then attaches the item
 * listener to that adapter, so bindSource must run first or the adapter access throws. The close
 * icon, the shadow view and any item tap each dismiss the dialog.
 */
package app.filter.entity

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.R
import app.dialog.edit.BaseDialogFragment
import app.util.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.po.MenuDialogEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad

class MenuDialogFragment: BaseDialogFragment<MenuDialogEntity>, ItemEventListener {

    companion object {
        const val TAG = "MenuDialogFragment"
    }

    /**
     * itemClick indexes this list by position, so it has to hold the same entries, in the same
     * order, as the adapter shows.
     */
    var items: ArrayList<MenuDialogEntity>

    private lateinit var adapter: MenuAdapter

    constructor(data: ArrayList<MenuDialogEntity>) : super(false, true, data) {
        this.items = data
    }

    override fun bindSource(view: View, list: ArrayList<MenuDialogEntity>) {
        this.playInTopAnimation(view)

        this.adapter = MenuAdapter(Support(SimpleImageLoad<String>(this), this))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // With four columns, eight entries fill two rows and a fifth entry starts a second row.
        recyclerView.layoutManager = GridLayoutManager(view.context, 4)
        recyclerView.adapter = adapter
        this.adapter.setData(list)
    }

    /**
     * A position outside items throws IndexOutOfBoundsException before the dialog is dismissed.
     */
    override fun itemClick(view: View, position: Int) {
        ToastHelper.showShort(items[position].title)
        dismissDialog()
    }

    override fun getLayoutId(): Int = R.layout.layout_menu

    /**
     * Unlike safeShow, this neither flushes pending transactions nor checks isAdded.
     */
    fun show(manager: FragmentManager) = show(manager, TAG)

    override fun bindListener(view: View) {
        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            dismissDialog()
        }

        view.findViewById<View>(R.id.vv_shadow).setOnClickListener {
            dismissDialog()
        }

        this.adapter.setOnItemClickListener(object : ItemClickListener<MenuDialogEntity> {
            override fun onClick(position: Int, data: MenuDialogEntity) {
                dismissDialog()

                // Ids 1 to 5 each open a route; any other id only closes the dialog, because
                // dismissDialog has already run.
                when (data.id) {
                    1 -> ARouter.getInstance().build("/centre/CentreNewsActivity").navigation()
                    2 -> ARouter.getInstance().build("/system/MainActivity").withInt("POSITION", 0).navigation()
                    3 -> ARouter.getInstance().build("/system/ScanCodeActivity").navigation()
                    4 -> ARouter.getInstance().build("/system/AuditGoodsActivity").navigation()
                    5 -> ARouter.getInstance().build("/system/AuditSupplyActivity").navigation()
                }
            }
        })
    }

    fun safeShow(supportManager: FragmentManager) {
        // 确保在提交新事务之前，已提交的事务已经执行完了
        supportManager.executePendingTransactions()

        // The isAdded check stops the same fragment from being added to the manager twice.
        if (!isAdded) {
            show(supportManager, TAG)
        }
    }

    override fun reload() {

    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
