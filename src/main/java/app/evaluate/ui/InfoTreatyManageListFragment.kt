/*
 * Shows one tab of a paged list of contract deals and lets the user act on each entry. newInstance
 * stores the tab status and search text in the arguments. onViewCreated copies them into tabType
 * and searchContent before handing over to the base class. requestList sends both with the page
 * number, wraps each returned entity and passes the batch to setData: page 1 replaces the list and
 * later pages append to it. Item clicks branch on the clicked view id and then on tabType, either
 * opening a detail or edit screen or calling the server. A successful server change removes the
 * entry from the local list.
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
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.DisInfoContractReq
import com.quatetix.common.entity.square.supply.InfoTreatyManageEntity
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseDataObserver
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.util.FormUtils as DataUtils
import app.util.MD5Utils
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import com.quatetix.square.R
import app.square.supply.adapter.InfoTreatyManageAdapter
import app.supply.api.ContractDealApi2
import com.quatetix.square.ui.activity.supply.TaskSupplyDetailsActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyActivity
import app.square.util.UIUtils
import app.square.widget.dialog.callback.OnDialogButtonListener as DialogListener
import app.square.widget.dialog.callback.OnTextInputListener
import app.square.wrapper.supply.InfoTreatyManageWrapper

class InfoTreatyManageListFragment : SmartRefreshFragment<InfoTreatyManageWrapper.ListVisitable, BaseViewModel>(enableLoadMore = true) {
    /**
     * Status code from the TYPE argument, defaulting to 0. It is sent as "status" in every page
     * request, handed to the adapter, and selects what each click does; the click handlers only
     * react to values 0 to 3.
     */
    private var tabType: Int = 0
    /**
     * Set only in onViewCreated, from CONTENT or "" when absent; reading it before that assignment
     * throws UninitializedPropertyAccessException, so requestList must not run earlier.
     */
    private lateinit var searchContent: String

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setAdapter(support: Support): InfoTreatyManageAdapter {
        return InfoTreatyManageAdapter(support, tabType)
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        val divideDecoration = DividerDecoration()
        // activity!! throws if the fragment is not attached when the decoration is built.
        divideDecoration.setColor(ContextCompat.getColor(activity!!, R.color.main_bg))
        divideDecoration.setDividerWidth(30)
        return divideDecoration
    }

    /**
     * index is the page number, with 1 meaning the first page; every page asks for 10 entries.
     */
    override fun requestList(index: Int) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["businessId"] = BaseConfig.businessId
        map["status"] = tabType
        // Title filter taken from the search text; an empty string is sent when no search was
        // given.
        map["title"] = searchContent
        map["pageNo"] = index
        map["pageSize"] = 10
        //百货
        map["subject"] = ZoneCodeEnum.DEPARTMENT_STORE_AREA.zoneCode
        // The map becomes the request body; the observer is registered with compositeDisposable.
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .getContractDealPage(DataUtils.getRequestBody(map))
            .compose(ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<InfoTreatyManageEntity>(compositeDisposable) {
                override fun onData(t: InfoTreatyManageEntity) {
                    val contractDealDTOEntities = t.contractDealDTOList
                    // Page 1 replaces: no entries shows the empty state, otherwise setData(list,
                    // true). Any other page appends: no entries ends load-more, otherwise
                    // setData(list, false); for example page 3 returning 4 deals adds 4 rows.
                    if (index == 1) {
                        if (contractDealDTOEntities.isNullOrEmpty()) {
                            //空
                            emptyWithDefaults()
                        } else {
                            // Each deal entity is wrapped in an InfoTreatyManage visitable, the
                            // item type the adapter binds.
                            val list = ArrayList<InfoTreatyManageWrapper.ListVisitable>(contractDealDTOEntities.size)
                            contractDealDTOEntities.forEach {
                                list.add(InfoTreatyManageWrapper.InfoTreatyManage(it))
                            }
                            setData(list, true)
                        }
                    } else {
                        if (contractDealDTOEntities.isNullOrEmpty()) {
                            //没有更多数据了
                            finishLoadMore()
                        } else {
                            val list = ArrayList<InfoTreatyManageWrapper.ListVisitable>(contractDealDTOEntities.size)
                            contractDealDTOEntities.forEach {
                                list.add(InfoTreatyManageWrapper.InfoTreatyManage(it))
                            }
                            setData(list, false)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // decrementIndex is called on the base class before postError shows the
                    // message.
                    decrementIndex()
                    postError(apiThrowable.message)
                }

            })
    }

    /**
     * The bounds check makes out-of-range positions a no-op, including -1 from indexOf when the
     * item is no longer in the list; with 5 items, positions 5 and -1 are both ignored.
     * notifyItemRemoved animates just that row instead of rebinding the whole list.
     */
    fun removeItem(position: Int) {
        if (position >= 0 && list.size > position) {
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }


    /**
     * Nothing to observe; results arrive through direct Rx subscriptions instead.
     */
    override fun bindLiveData() {

    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun injectListener() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both fields are filled before super.onViewCreated, so the base class setup that follows
        // sees the real tab and search values.
        tabType = arguments?.getInt("TYPE") ?: 0
        searchContent = arguments?.getString("CONTENT") ?: ""
        super.onViewCreated(view, savedInstanceState)
    }

    /*****************************
     *信息合约点击
     *****************************/
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        // The clicked child view picks the action family; tabType then picks the action within it.
        when (view.id) {
            // Tab 0 opens details by id, tab 1 submits the deal for audit (flag 0), tab 2 opens
            // details with "end" set to true; tab 3 does nothing here.
            R.id.details_state_layout -> when (tabType) {
                0 -> { //详情
                    val bundle = Bundle()
                    bundle.putString("id", list[position].entity()!!.id)
                    openActivity(TaskSupplyDetailsActivity::class.java, bundle)
                }
                1 -> { //提交审核
                    submitAudit(0, position)
                }
                2 -> { //详情
                    val bundle = Bundle()
                    bundle.putString("id", list[position].entity()!!.id)
                    bundle.putBoolean("end", true)
                    openActivity(TaskSupplyDetailsActivity::class.java, bundle)
                }
            }
            // This row area only responds on tab 2, opening the same ended-deal detail screen.
            R.id.ll_detail -> when (tabType) {
                2 -> { //详情
                    val bundle = Bundle()
                    bundle.putString("id", list[position].entity()!!.id)
                    bundle.putBoolean("end", true)
                    openActivity(TaskSupplyDetailsActivity::class.java, bundle)
                }
            }
            // Tab 0 cancels publication after a password prompt, tab 1 deletes after a
            // confirmation dialog, and tab 3 resubmits or publishes depending on the view's tag;
            // tab 2 does nothing.
            R.id.slide_delete ->
                when (tabType) {
                    // The typed password is passed on as entered; cancelRelease hashes it before
                    // sending.
                    0 -> UIUtils.sendPasDialog(context!!, "取消发布合约", "确认", object : OnTextInputListener {
                        override fun onTextConfirm(dialog: AlertDialog, password: String) { //取消发布
                            cancelRelease(position, password)
                            dialog.dismiss()
                        }
                    })
                    1 -> { //删除
                        UIUtils.showBlueAlertDialog(
                                context!!,
                                getString(R.string.confirm_delete_treaty),
                                getString(R.string.think_twice),
                                getString(R.string.confirm),
                                object : DialogListener {
                                    // The positive button only closes the dialog; deletion runs
                                    // from onNegativeClick below.
                                    override fun onPositiveClick(v: View, dialog: AlertDialog) {
                                        dialog.dismiss()
                                    }

                                    override fun onNegativeClick(v: View, dialog: AlertDialog) { //删除
                                        // The item is captured so its current index can be looked
                                        // up again when the response arrives, even if the list has
                                        // shifted meanwhile.
                                        val item = list[position]
                                        val map: MutableMap<String, Any> = mutableMapOf()
                                        map["id"] = item.entity()!!.id
                                        ApiCreate.createIicService(ContractDealApi2::class.java)
                                            .deleteContractDeal(DataUtils.getRequestBody(map))
                                            .compose(ApiSchedulers.transformer())
                                            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                                                override fun onData(t: SimpleEntity) {
                                                    dialog.dismiss()
                                                    // When the server answers false, a delete_failed
                                                    // toast is shown and the row stays; the dialog is
                                                    // dismissed before either branch.
                                                    if (t.value) {
                                                        removeItem(list.indexOf(item))
                                                    } else {
                                                        ToastHelper.showShort(getString(R.string.delete_failed))
                                                    }
                                                }

                                                override fun onFailure(apiThrowable: ApiException) {
                                                    // On a request failure only a toast appears; this
                                                    // path does not dismiss the dialog.
                                                    ToastHelper.showShort(apiThrowable.message!!)
                                                }

                                            })
                                    }
                                })
                    }
                    3 ->
                        //根据标签重新提交审核或发布合约
                        when (view.tag) {
                            0 -> submitAudit(1, position)
                            1 -> UIUtils.sendPasDialog(context!!, "发布合约", "确认", object : OnTextInputListener {
                                override fun onTextConfirm(dialog: AlertDialog, password: String) {
                                    releaseTreaty(position, password)
                                    dialog.dismiss()
                                }
                            })
                        }
                }
            // Tab 0 takes the deal down after a password prompt; tabs 1 and 3 open
            // InfoTreatyActivity in edit mode for the deal's id; tab 2 does nothing.
            R.id.slide_modify -> //修改信息合约
                when (tabType) {
                    0 -> { //下架合约
                        UIUtils.sendPasDialog(context!!, "下架合约", "确认", object : OnTextInputListener {
                            override fun onTextConfirm(dialog: AlertDialog, password: String) {
                                treatySoldOut(position, password)
                                dialog.dismiss()
                            }
                        })
                    }
                    1, 3 -> {
                        val bundle = Bundle()
                        bundle.putString("id", list[position].entity()!!.id)
                        bundle.putBoolean("isEdit", true)
                        bundle.putString("Title", "修改信息合约")
                        openActivity(InfoTreatyActivity::class.java, bundle)
                    }
                }


        }
    }

    /*****************************
     *下架合约
     ****************************/
    private fun treatySoldOut(position: Int, pas: String) {
        // treatySoldOut, releaseTreaty and cancelRelease all call shelfContractDeal and differ
        // only in the status sent (0, 1 and 2 respectively) and the toast. Each hashes the
        // password with MD5Utils.encrypt, shows the loading dialog on subscribe and hides it in
        // doFinally, which runs on success, error or disposal.
        val item = list[position]
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .shelfContractDeal(DisInfoContractReq(
                id = list[position].entity()?.id,
                password = MD5Utils.encrypt(pas),
                status = 0
            ))
            .compose(ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissLoading() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(t: SimpleEntity) {
                    // Only a true value removes the row; a false value leaves it in place with no
                    // message.
                    if (t.value) {
                        ToastHelper.showShort("下架成功")
                        removeItem(list.indexOf(item))
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Errors show their message as a toast and the row remains.
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /*****************************
     *发布合约
     ****************************/
    private fun releaseTreaty(position: Int, pas: String) {
        // Same flow as treatySoldOut, but sends status 1 and shows the release-success text.
        val item = list[position]
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .shelfContractDeal(DisInfoContractReq(
                id = list[position].entity()?.id,
                password = MD5Utils.encrypt(pas),
                status = 1
            ))
            .compose(ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissLoading() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(t: SimpleEntity) {
                    // On success the deal leaves this tab's list.
                    if (t.value) {
                        ToastHelper.showShort(getString(R.string.immediately_release_succeed))
                        removeItem(list.indexOf(item))
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /*****************************
     *取消发布
     ****************************/
    private fun cancelRelease(position: Int, pas: String) {
        // Same flow as treatySoldOut, but sends status 2 and shows the cancel-success text.
        val item = list[position]
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .shelfContractDeal(DisInfoContractReq(
                id = list[position].entity()?.id,
                password = MD5Utils.encrypt(pas),
                status = 2
            ))
            .compose(ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissLoading() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(t: SimpleEntity) {
                    // On success the deal leaves this tab's list.
                    if (t.value) {
                        ToastHelper.showShort(getString(R.string.cancel_release_succeed))
                        removeItem(list.indexOf(item))
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**********************************
     *提交审核、重新审核
     *********************************/
    private fun submitAudit(flag: Int, position: Int) {
        // flag only chooses the success toast: 0 for a first submission from tab 1, 1 for a
        // resubmission from tab 3. Both use the same verifyContractDeal call with just the deal
        // id.
        val item = list[position]
        val map: MutableMap<String, Any> = mutableMapOf()
        map["id"] = list[position].entity()!!.id
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .verifyContractDeal(DataUtils.getRequestBody(map))
            .compose(ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissLoading() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(t: SimpleEntity) {
                    if (t.value) {
                        when (flag) {
                            0 -> ToastHelper.showShort("提交审核成功")
                            1 -> ToastHelper.showShort("重新审核成功")
                        }
                        // A successfully submitted deal is dropped from this tab by looking up the
                        // captured item again.
                        removeItem(list.indexOf(item))
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The TYPE and CONTENT keys must match the ones onViewCreated reads back, or the fragment
         * falls back to status 0 and an empty search.
         */
        fun newInstance(typeLabelEntities: Int, searchContent: String): InfoTreatyManageListFragment {
            val bundle = Bundle()
            val fragment = InfoTreatyManageListFragment()
            bundle.putInt("TYPE", typeLabelEntities)
            bundle.putString("CONTENT", searchContent)
            fragment.arguments = bundle
            return fragment
        }
    }
}
