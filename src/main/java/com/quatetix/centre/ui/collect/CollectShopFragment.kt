/*
 * Shows the paged list of collected items. Each page is loaded from getCollectionList with the
 * sort, brand and status values held in mHelper, and each CollectEntity becomes a normal or
 * invalid row, in plain or edit form, depending on isShelf and the edit flag. Entities loaded so
 * far stay in mListAll, so toggling edit mode through CollectViewModel rebuilds the whole list
 * without a request. The view model also drives select-all, filter, search and delete, and delete
 * hands the checked ids to ICollectService. A local REFRESH_COLLECT broadcast finishes the delete,
 * and with TYPE 0 the deleted entities are dropped and page 1 is reloaded.
 */
package com.quatetix.centre.ui.collect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import app.centre.collect.CollectAdapter
import app.centre.collect.CollectWrapper.CollectInvalidEditVisitable
import app.centre.collect.CollectWrapper.CollectInvalidVisitable
import app.centre.collect.CollectWrapper.CollectNormalEditVisitable
import app.centre.collect.CollectWrapper.CollectNormalVisitable
import app.centre.collect.CollectWrapper.CollectVisitable
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.CollectEntity
import com.quatetix.common.entity.CollectListEntity
import com.quatetix.common.entity.req.CollectReq
import app.enums.CollectCartAction
import com.quatetix.common.iservice.ICollectService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.api2.AuroraApi
import com.quatetix.common.ui.BaseActivity
import app.base.SmartRefreshFragment
import app.common.viewmodel.collect.CollectViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectShopFragment : SmartRefreshFragment<CollectVisitable, CollectViewModel>(1, false) {

    /**
     * Set from getEdit and passed as updateDate's edit argument, so it decides whether rows are
     * built in edit form.
     */
    private var isAllCheck = false

    /**
     * Set from getAllCheck and passed as updateDate's isAllCheck argument. It is also cleared when
     * a check click finds an unchecked edit row.
     */
    private var isEdit = false

    /**
     * Every entity loaded across pages, kept so that an edit toggle can rebuild all rows at once
     * and a delete can prune the rows it removed.
     */
    private var mListAll = arrayListOf<CollectEntity>()

    private var mHelper = CollectParamsHelper()

    /**
     * When true, a rebuild from mListAll replaces the adapter contents instead of appending, and
     * it does not add the data to mListAll again.
     */
    private var isResetLoad = false

    override fun requestList(index: Int) {
        // Cleared so that pages fetched from the network append normally, even after an
        // edit-toggle rebuild set the flag.
        isResetLoad = false
        ApiCreate.createIicService(AuroraApi::class.java)
            .getCollectionList(CollectReq(req = 1, rank = mHelper.orderId, brand_id = mHelper.sourceId, type = mHelper.statusId, page = index))
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CollectListEntity>(compositeDisposable) {

                override fun onData(t: CollectListEntity) {
                    val list = t.list

                    // The first argument is the edit flag, and the list is copied before use
                    // because updateDate may store it as mListAll.
                    updateDate(isAllCheck, isEdit, index, ArrayList<CollectEntity>(list));
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }

            })
    }

    override fun providerVMClass(): Class<CollectViewModel> = CollectViewModel::class.java

    /**
     * 创建Adapter
     * 根据业务需求，设置ListAdapter
     */
    override fun setAdapter(support: Support): AbsBaseAdapter<CollectVisitable, AbsWrapper.BaseViewHolder> {
        return CollectAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing?  = null

    override fun bindLiveData() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter().also {
            it.addAction("REFRESH_COLLECT")
        })
        setSingleLoad(true)
        viewModel.getEdit().observe(this, Observer {
            isAllCheck = it
            isResetLoad = true
            // Rebuilds from the cached mListAll with the current index. When index is not 1,
            // isResetLoad makes updateDate replace the rows rather than append a duplicate set.
            updateDate(it, isEdit, index, mListAll)
        })
        viewModel.getAllCheck().observe(this, Observer {
            isEdit = it
            // Only edit-form rows take the new checked value, and plain rows are left unchanged.
            adapter.items.forEach { visitable ->
                if (visitable is CollectNormalEditVisitable) {
                    visitable.isChecked = isEdit
                }
                if (visitable is CollectInvalidEditVisitable) {
                    visitable.isChecked = isEdit
                }
            }
            adapter.notifyDataSetChanged()
        })
        val collectService = ARouter.getInstance().navigation(ICollectService::class.java)
        viewModel.getDeleteState().observe(this, Observer {
            // Reset to page 1 so the reload that the REFRESH_COLLECT receiver starts begins from
            // the first page.
            setPage(1)
            val idList = arrayListOf<String>()
            loadingDialog()
            // Cleared first so that entities from an earlier delete are not removed again when
            // this one completes.
            mHelper.items.clear()
            adapter.items.forEachIndexed { index, visitable ->
                visitable.entity()?.let {
                    if (visitable is CollectNormalEditVisitable) {
                        if (visitable.isChecked) {
                            // A null sourceId is sent as an empty string, and a request still goes
                            // out when nothing is checked.
                            idList += (it.sourceId ?: "")
                            // The checked entities are remembered so the receiver can remove them
                            // from mListAll once the delete succeeds.
                            mHelper.addItem(it)
                        }
                    } else if (visitable is CollectInvalidEditVisitable) {
                        if (visitable.isChecked) {
                            idList += (it.sourceId ?: "")
                            mHelper.addItem(it)
                        }
                    }
                }
            }
            println("--------Delete------->$idList")
            // The cast requires the host activity to be a BaseActivity. The loading dialog opened
            // above is closed only by the receiver.
            collectService.cancelCollect(activity as BaseActivity, CollectCartAction.COLLECT_CANCLE, idList, 1)

        })
        viewModel.subscribeFilter().observe(this, Observer {
            // The filter title is sent as rank and productTypeId as brand_id in later list
            // requests.
            mHelper.orderId = it.title
            mHelper.sourceId = it.productTypeId
            resolveViewModelClass()
        })
        viewModel.subscribeSearch().observe(this, Observer {
            // A repeated status value is ignored, so the same search does not trigger a second
            // reload.
            if (mHelper.statusId != it) {
                mHelper.statusId = it
                resolveViewModelClass()
            }
        })
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "REFRESH_COLLECT" -> {
                        // Only TYPE 0 counts as success, and a missing extra reads as -1 and just
                        // closes the dialog.
                        val type = it.getIntExtra("TYPE", -1)
                        if (type == 0) {
                            mListAll.removeAll(mHelper.items)
                            // The reload is asynchronous, so the dialog is dismissed right after
                            // the request is issued, not when the new rows arrive.
                            requestList(1)
                            dismissDialog()
                        } else {
                            dismissDialog()
                        }

                    }
                }
            }
        }
    }


    override fun injectListener() {
    }

    /**
     * The edit flag picks the row form, and isShelf == 1 picks normal over invalid. For example, a
     * later page with isShelf values 1, 0, 1 outside edit mode appends Normal, Invalid and Normal
     * rows, and mListAll grows by three.
     */
    private fun updateDate(edit: Boolean, isAllCheck: Boolean, index: Int, data: ArrayList<CollectEntity>?) {

        if (index == 1) {
            if (data.isNullOrEmpty()) {
                // An empty or null first page shows the empty state and leaves mListAll as it was.
                emptyWithDefaults()
            } else {
                val datas = arrayListOf<CollectVisitable>()
                data.forEach {
                    if (!edit) {
                        if (it.isShelf == 1)
                            datas.add(CollectNormalVisitable(it))
                        else
                            datas.add(CollectInvalidVisitable(it))
                    } else {
                        if (it.isShelf == 1)
                            datas.add(CollectNormalEditVisitable(it, edit, isAllCheck))
                        else
                            datas.add(CollectInvalidEditVisitable(it, edit, isAllCheck))
                    }
                }
                // The first page replaces the cache, so a pull-to-refresh discards entities from
                // earlier pages.
                mListAll = data
                setData(datas, true)
            }
        } else {
            if (data.isNullOrEmpty()) {
                // An empty later page only ends the load-more state and changes no rows.
                finishLoadMore()
            } else {
                val datas = arrayListOf<CollectVisitable>()
                data.forEach {
                    if (!edit) {
                        if (it.isShelf == 1) {
                            datas.add(CollectNormalVisitable(it))
                        } else {
                            datas.add(CollectInvalidVisitable(it))
                        }
                    } else {
                        if (it.isShelf == 1)
                            datas.add(CollectNormalEditVisitable(it, edit, isAllCheck))
                        else
                            datas.add(CollectInvalidEditVisitable(it, edit, isAllCheck))
                    }
                }
                if (!isResetLoad)
                    mListAll.addAll(data)
                if (!isResetLoad)
                    setData(datas, false)
                else
                    setData(datas, true)

            }
        }

    }

    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            R.id.iv_edit_check, R.id.iv_invalid_edit_check -> {
                // Runs the scan on the calling thread. The result is true only when no edit row is
                // unchecked, and an empty list also gives true. The result is posted back through
                // postCancelAllCheck.
                Observable.just(adapter.items)
                    .subscribeOn(Schedulers.trampoline())
                    .map {
                        var change = true
                        it.forEach {
                            if (it is CollectNormalEditVisitable) {
                                if (!it.isChecked) {
                                    change = false
                                    // This only ever clears isEdit, so after any partial selection
                                    // the next rebuild creates edit rows unchecked.
                                    isEdit = false
                                }
                            } else if (it is CollectInvalidEditVisitable) {
                                if (!it.isChecked) {
                                    change = false
                                    isEdit = false
                                }
                            }
                        }
                        change
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
                        override fun onNext(change: Boolean) {
                            viewModel.isCancelAllCheck(change)
                        }
                    })

            }
            R.id.atv_find_resemble -> {
                // The row at the clicked position must hold an entity, and rows without one ignore
                // the click.
                val collectEntity = adapter.items[position].entity()
                collectEntity?.let {
                    val bundle = Bundle()
                    // The entity is passed whole under PARAMS, which relies on CollectEntity being
                    // Parcelable.
                    bundle.putParcelable("PARAMS", it)
                    launchActivity(SimilarityActivity::class.java, bundle)
                }

            }
            else -> adapter.items[position].entity()?.let {
                // Any other click opens goods detail by route, passing productId as ID along with
                // values from BaseConfig.
                ARouter.getInstance().build("/system/GoodsDetailActivity")
                    .withString("ID", it.productId)
                    .withString("MEMBER_NO", BaseConfig.storeName)
                    .withString("CITY_ID", BaseConfig.city)
                    .withString("PROVINCE_ID", BaseConfig.imageHost)
                    .navigation()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered here to pair with the registration in bindLiveData, and requireContext is
        // still valid before super.onDestroy.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

}
