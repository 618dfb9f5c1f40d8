/*
 * Shows a paged list of contract-deal records filtered by one consumer status, which comes from
 * the fragment arguments. Each page of 10 entries is fetched from the service, and every entry is
 * wrapped in an InfosItem together with that status. The first page replaces the list, and later
 * pages append to it. Row clicks open a detail screen, or, depending on the status, a completion
 * screen or a delete confirmation. A ServiceTaskEvent received on the main thread clears the list
 * and reloads it from page 1.
 */
package app.account.log

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.event.ServiceTaskEvent
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.square.util.UIUtils
import app.square.widget.dialog.callback.OnDialogButtonListener
import app.square.wrapper2.InfosManageWrapper
import app.supply.api.ContractDealApi
import app.supply.api.ContractDealApi2
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.service.InfosEntity
import com.quatetix.common.entity.square.service.InfosManageEntity
import com.quatetix.square.ui.activity.service.TaskAccomplishActivity
import com.quatetix.square.ui.activity.service.TaskServiceDetailsActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import square.adapter.service.InfosManageAdapter

class TaskManageFragment : SmartRefreshFragment<InfosManageWrapper.InfosVisitable, BaseViewModel>(1, false) {

    /**
     * Status sent as consumerStatus in each request, which also decides what the right_text button
     * does: 0 opens completion and 1 offers deletion. It is refreshed from the arguments at the
     * start of every request.
     */
    private var consumerType: Int = 0

    companion object {

        /**
         * Puts the status under "TYPE", the same key requestList reads back. An instance built
         * without this factory falls back to status 0.
         */
        fun newInstance(type: Int): TaskManageFragment {
            val fragment = TaskManageFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun injectListener() {

    }

    override fun bindLiveData() {
        // The EventBus registration made here is paired with the unregister in onDestroy. Without
        // that pairing, the bus would keep this fragment and deliver events to it after it is
        // gone.
        EventBus.getDefault().register(this)
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskEvent(event: ServiceTaskEvent) {
        adapter.reload()
        requestList(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setAdapter(support: Support): InfosManageAdapter {
        return InfosManageAdapter(support)
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return null
    }

    override fun requestList(page: Int) {
        // Defaults to 0 when the fragment has no arguments bundle.
        consumerType = arguments?.getInt("TYPE") ?: 0
        val params = mutableMapOf<String, Any>()
        params["memberNo"] = BaseConfig.storeName
        params["consumerStatus"] = consumerType
        params["pageNo"] = page
        params["pageSize"] = 10
        val service = ApiCreate.createIicService(ContractDealApi2::class.java)
        val requestBody = DataUtils.getRequestBody(params)
        service.getConsumerContractDealPage(requestBody)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<InfosManageEntity>(requireCompositeDisposable()) {
                override fun onData(data: InfosManageEntity) {
                    val infosEntities = data.list
                    // On page 1, an empty or null list shows the empty state, and anything else
                    // replaces the current rows (setData with true). On later pages, an empty
                    // result just ends the load-more, and otherwise the rows are appended (setData
                    // with false).
                    if (page == 1) {
                        if (infosEntities.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            val wrapperList = ArrayList<InfosManageWrapper.InfosVisitable>(infosEntities.size)
                            for (entity in infosEntities) {
                                wrapperList.add(InfosManageWrapper.InfosItem(entity, consumerType))
                            }
                            setData(wrapperList, true)
                        }
                    } else {
                        if (infosEntities.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            val wrapperList = ArrayList<InfosManageWrapper.InfosVisitable>(infosEntities.size)
                            for (entity in infosEntities) {
                                wrapperList.add(InfosManageWrapper.InfosItem(entity, consumerType))
                            }
                            setData(wrapperList, false)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    // The failure path posts the message first and then calls decrementIndex.
                    decrementIndex()
                }
            })
    }

    override fun onItemClick(v: View, position: Int) {
        when (v.id) {
            R.id.left_text -> {
                val id = Bundle()
                // Both ids are read with !!, so a row whose entity() is null throws here. The
                // detail screen gets the keys "id" and "recordId".
                id.putString("id", list[position].entity()!!.id)
                id.putString("recordId", list[position].entity()!!.recordId)
                openActivity(TaskServiceDetailsActivity::class.java, id)
            }

            R.id.right_text -> {
                if (consumerType == 0) {
                    val extras = Bundle()
                    // The completion screen uses different key names, "RecordId" and "DealId", and
                    // both values must be non-null or !! throws.
                    extras.putString("RecordId", list[position].entity()!!.recordId!!)
                    extras.putString("DealId", list[position].entity()!!.id!!)
                    openActivity(TaskAccomplishActivity::class.java, extras)
                } else if (consumerType == 1) {
                    UIUtils.showRedAlertDialog(context!!, getString(R.string.whether_delete),
                        getString(R.string.think_twice), getString(R.string.confirm),
                        object : OnDialogButtonListener {
                            override fun onPositiveClick(v: View, dialog: AlertDialog) {
                                dialog.dismiss()
                            }

                            // The delete request starts from the negative-button callback, while
                            // the positive button only closes the dialog.
                            override fun onNegativeClick(v: View, dialog: AlertDialog) {
                                dialog.dismiss()
                                deleteTask(position)
                            }
                        })
                }
            }
        }
    }

    private fun deleteTask(position: Int) {
        val map = mutableMapOf<String, Any>()
        // The item itself is kept, not only its position, so the row can be found again with
        // indexOf when the response arrives, even if the list has shifted by then.
        val item = list[position]
        val recordId = item.entity()!!.recordId!!
        map["id"] = recordId
        val service = ApiCreate.createIicService(ContractDealApi::class.java)
        val body = DataUtils.getRequestBody(map)
        service.deleteContractDealRecord(body)
            .compose(RxSchedulers.applySchedulers())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                dismissLoading()
            }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(requireCompositeDisposable()) {
                override fun onData(data: SimpleEntity) {
                    // The row is removed locally only when the server reports value as true. If
                    // the item has since left the list, indexOf returns -1 and removeItem ignores
                    // it.
                    if (data.value) {
                        removeItem(list.indexOf(item))
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    fun removeItem(position: Int) {
        // This guard skips -1 and any stale index, so the call does nothing rather than throwing.
        if (position >= 0 && position < list.size) {
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
            // The rows after the removed one are re-bound so they pick up their new positions. For
            // example, with 5 rows, removing position 1 leaves 4, and positions 1 through 3 are
            // refreshed with a count of 4 − 1 = 3.
            adapter.notifyItemRangeChanged(position, list.size - position)
        }
    }
}
