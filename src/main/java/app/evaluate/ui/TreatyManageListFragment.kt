/*
 * Pages the supplier's product sources for one tab and runs row actions on them. FLAG picks the
 * verifyStatus filter and the adapter's mode, and CONTENT is sent as the name filter. requestList
 * loads ten rows per page into the refresh base class. A row's action button either publishes it
 * after a wallet-password dialog or sends it for audit, depending on the tab. Delete removes the
 * row. Any other click opens AddGoodsActivity with the row's id. send performs the network call
 * and drops the row from the list once the call succeeds.
 */
package app.evaluate.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.supply.adapter.TreatyManageAdapter
import app.square.util.UIUtils
import app.square.widget.dialog.callback.OnTextInputListener
import app.square.wrapper.supply.TreatyManageWrapper
import app.supply.api.ProductApi
import app.ui.decoration.DividerDecoration
import app.util.FormUtils as DataUtils
import app.util.MD5Utils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.TreatyManageEntity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.goods.AddGoodsActivity

/**
 * The supplier's own goods (product sources) of one contract-management tab: FLAG 1 the audited
 * ones (verifyStatus 2), published with the wallet password; FLAG 2 the saved ones (not yet
 * audited, waiting or refused), sent for audit. A row opens the goods form to edit it.
 */
class TreatyManageListFragment : SmartRefreshFragment<TreatyManageWrapper.ListVisitable, BaseViewModel>(enableLoadMore = true) {

    /**
     * The FLAG argument. A value of 1 selects the audited tab, and any other value, including the
     * default 0 used when arguments are missing, selects the saved tab.
     */
    private var type = 0

    companion object {
        fun newInstance(flag: Int, searchContent: String) = TreatyManageListFragment().apply {
            arguments = Bundle().apply {
                putInt("FLAG", flag)
                putString("CONTENT", searchContent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // type is assigned before super.onViewCreated so that it is already set for setAdapter and
        // requestList, which both read it.
        type = arguments?.getInt("FLAG") ?: 0
        super.onViewCreated(view, savedInstanceState)
    }

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initLayoutManager() = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration = DividerDecoration().apply {
        setColor(ContextCompat.getColor(context, R.color.main_bg))
        setDividerWidth(30)
    }

    override fun setAdapter(support: Support) = TreatyManageAdapter(support, type)

    override fun bindLiveData() {
    }

    override fun injectListener() {
    }

    override fun requestList(index: Int) {
        val map = mutableMapOf<String, Any>()
        map["businessId"] = BaseConfig.businessId
        map["name"] = arguments?.getString("CONTENT") ?: ""
        // FLAG 1 asks only for status 2. Every other flag asks for statuses 0, 1 and 3 together.
        map["verifyStatus"] = if (type == 1) listOf(2) else listOf(0, 1, 3)
        // The first page is index 1: that value replaces the list and is the only page that can
        // show the empty state.
        map["pageNo"] = index
        map["pageSize"] = 10
        ApiCreate.createIicService(ProductApi::class.java)
            .getProductSourcePage(DataUtils.getRequestBody(map))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<TreatyManageEntity>(compositeDisposable()) {
                override fun onData(entity: TreatyManageEntity) {
                    // Example: index 1 returning no rows shows the empty state, index 3 returning
                    // no rows only ends load-more, and index 1 returning rows replaces the list
                    // while later pages append.
                    val rows = entity.list.map { TreatyManageWrapper.TreatyManage(it) }
                    when {
                        rows.isNotEmpty() -> setData(rows, index == 1)
                        index == 1 -> emptyWithDefaults()
                        else -> finishLoadMore()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    decrementIndex()
                    postError(apiThrowable.message)
                }
            })
    }

    override fun onItemClick(view: View, position: Int) {
        // A row without an entity ignores every click.
        val entity = list[position].entity ?: return
        when (view.id) {
            R.id.add_inventory -> if (type == 1) {
                UIUtils.sendPasDialog(requireContext(), "发布合约", "发布", object : OnTextInputListener {
                    override fun onTextConfirm(dialog: AlertDialog, password: String) {
                        dialog.dismiss()
                        // The typed password is sent only as its MD5Utils hash, together with this
                        // one source id and type 1. The id!! throws if the entity has no id.
                        send(position, ApiCreate.createIicService(ProductApi::class.java).publishProduct(DataUtils.getRequestBody(mapOf(
                            "memberNo" to BaseConfig.memberNo, "businessId" to BaseConfig.businessId, "sourceIdList" to listOf(entity.id!!),
                            "type" to 1, "payPassword" to MD5Utils.MD5(password)))), "发布成功")
                    }
                })
            } else {
                // In the saved tab the same button submits the row for audit instead of publishing
                // it.
                send(position, ApiCreate.createIicService(ProductApi::class.java)
                    .applyProductVerify(DataUtils.getRequestBody(mapOf("id" to entity.id!!))), "提交审核成功")
            }
            R.id.slide_delete -> send(position, ApiCreate.createIicService(ProductApi::class.java)
                .deleteProductSource(DataUtils.getRequestBody(mapOf("id" to entity.id!!))), "删除成功")
            else -> launchActivity(AddGoodsActivity::class.java, Bundle().apply {
                // The id may be null here. Unlike the two calls above, it is passed on without a
                // check.
                putString("Id", entity.id)
                putString("Title", getString(R.string.release_custom_treaty))
            })
        }
    }

    /** An action on a row: once done the row leaves this tab (published, sent for audit or deleted). */
    private fun send(position: Int, call: io.reactivex.Observable<com.quatetix.common.entity.ResponseEntity<SimpleEntity>>, done: String) {
        // The row is captured when the action starts, because the list can be refreshed or
        // shortened before the response arrives.
        val item = list.getOrNull(position)
        // The loading indicator appears on subscribe and is hidden in doFinally, so it goes away
        // on success and on failure alike.
        call.compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable()) {
                override fun onData(entity: SimpleEntity) {
                    ToastHelper.showShort(done)
                    // The row is found again by identity. If a refresh has replaced it, the index
                    // is -1 and nothing is removed, which keeps the call from removing some other
                    // row that now sits at the old position.
                    val index = list.indexOfFirst { it === item }
                    if (item != null && index >= 0) {
                        list.removeAt(index)
                        adapter.notifyItemRemoved(index)
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }
}
