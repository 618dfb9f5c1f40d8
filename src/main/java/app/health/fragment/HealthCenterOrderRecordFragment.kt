/*
 * Shows a paged, pull-to-refresh list of one member's order records, where the constructor's type
 * picks one of four record kinds and with it the service call, the row visitable class and the
 * click actions that apply. requestList fetches a page for memberNO and state, wraps each returned
 * order in the visitable for that type and hands the list to updateList. onItemClick dispatches on
 * the clicked view id to open an edit screen, confirm and run a delete, or request implant
 * completion. After a successful server change, or an edit screen that returns RESULT_OK, the
 * fragment calls resolveViewModelClass. The casts in onItemClick rely on the items having been
 * built by requestList for the same type.
 */
package app.health.fragment

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import app.dialog.edit.TipDialogFragment
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseEntityObserver
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.entity.shopcart.req.OrderIdReq
import com.quatetix.common.entity.shopcart.req.OrderNoReq
import com.quatetix.common.entity.shopcart.req.QueryWarehouseRecordReq
import com.quatetix.common.entity.shopcart.res.WarehouseRecordListRes
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.CommonVisitableAdapter
import app.base.recycler.Support
import app.base.BaseViewModel
import com.quatetix.common.ui.LazyResumeSmartRefreshFragment
import com.quatetix.mysystem.center.implantation.AddConsumptionRecordActivity
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.BulkEntryOrderActivity
import com.quatetix.shopcart.ui.health.activity.EntryMemberCardOrderActivity
import com.quatetix.shopcart.ui.health.activity.ImplantOrderDetailActivity
import app.shopcart.health.wrapper.OrderRecordWrapper as HealthCenterOrderRecordWrapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types

/**
 * Order record list. [type]: 0 health gift records, 1 member card records,
 * 2 bulk records, 3 half implant records.
 */
class HealthCenterOrderRecordFragment(
        var type: Int,
        var state: Int,
        var memberNO: String
) : LazyResumeSmartRefreshFragment<CommonVisitable, BaseViewModel>(1) {

    /**
     * The plain BaseViewModel is enough, since bindLiveData observes nothing and all requests are
     * made from this fragment.
     */
    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Returning null supplies no item decoration, so rows are laid out without dividers from this
     * fragment.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    /**
     * The wrapper factory supplies the view binding for every visitable kind built in requestList,
     * so one adapter serves all four types.
     */
    override fun setAdapter(support: Support): AbsBaseAdapter<CommonVisitable, BaseViewHolder> {
        return CommonVisitableAdapter(support, HealthCenterOrderRecordWrapper.Factory())
    }

    override fun injectListener() {

    }

    override fun bindLiveData() {
    }

    /**
     * Which branch runs depends on both the clicked view id and type, and each branch casts the
     * item at position to the visitable class that requestList builds for that type; a mismatched
     * type would throw a ClassCastException.
     */
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        when (view.id) {
            R.id.tv_modification -> {
                // Type 0 edits a health gift record: the order fields are copied into Bundle keys
                // read by AddConsumptionRecordActivity, and State 2 is passed as a fixed value.
                if (type == 0) {
                    val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.HealthGiftRecordVisitable).entity
                    val bundle = Bundle()
                    bundle.putInt("State", 2)
                    bundle.putString("OrderId", entity.orderId)
                    bundle.putString("MemberNumber", entity.auroraCode)
                    bundle.putString("ConsumptionTime", entity.createTime)
                    bundle.putInt("ProductNumber", entity.productNum)
                    bundle.putString("ProductInfo", entity.productInfo)
                    // Every edit screen is opened with request code 200, and onActivityResult
                    // reacts to any RESULT_OK without checking the code.
                    openActivityForResult(AddConsumptionRecordActivity::class.java, bundle, 200)
                } else if (type == 1) {
                    // Type 1 edits a member card record; productInfo holds a JSON array that is
                    // parsed into EntryOrderDetailEntity objects and passed as a parcelable list.
                    val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.CardConsumeRecordVisitable).entity
                    val bundle = Bundle()
                    bundle.putBoolean("IS_EDIT", true)
                    bundle.putString("PARAMS", entity.auroraCode)
                    bundle.putString("cardName", entity.levelName)
                    bundle.putString("ID", entity.orderId)
                    // A mutable ArrayList is built because putParcelableArrayList needs an
                    // ArrayList, while Moshi returns a plain List.
                    val data = ArrayList<EntryOrderDetailEntity>()
                    val listOfEntryType = Types
                            .newParameterizedType(List::class.java, EntryOrderDetailEntity::class.java)
                    // Moshi's fromJson returns null when productInfo is the JSON literal null; the
                    // check below then leaves data empty rather than failing.
                    val entries = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(listOfEntryType).fromJson(entity.productInfo)
                    if (entries != null) {
                        data.addAll(entries)
                    }
                    // Type 1 puts the parsed entries under DATA, while type 2 below puts them
                    // under PARAMS, matching the keys each target activity reads.
                    bundle.putParcelableArrayList("DATA", data)
                    openActivityForResult(EntryMemberCardOrderActivity::class.java, bundle, 200)

                } else if (type == 2) {
                    // Type 2 edits a bulk record; unlike type 1 it sends no card name, and the
                    // member number goes under MEMBER_NO.
                    val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.BulkRecordVisitable).entity
                    val bundle = Bundle()
                    bundle.putString("MEMBER_NO", entity.auroraCode)
                    bundle.putString("ID", entity.orderId)
                    bundle.putBoolean("IS_EDIT", true)
                    val data = ArrayList<EntryOrderDetailEntity>()
                    val listOfEntryType = Types
                            .newParameterizedType(List::class.java, EntryOrderDetailEntity::class.java)
                    val entries = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(listOfEntryType).fromJson(entity.productInfo)
                    if (entries != null) {
                        data.addAll(entries)
                    }
                    bundle.putParcelableArrayList("PARAMS", data)
                    openActivityForResult(BulkEntryOrderActivity::class.java, bundle, 200)
                }
            }
            // Delete shows a confirmation dialog for types 0 to 2, and deleteOrder runs only from
            // the dialog's item listener, so nothing is sent until the user confirms. Type 3 rows
            // have no delete branch.
            R.id.tv_delete -> {
                if (type == 0) {
                    val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.HealthGiftRecordVisitable).entity
                    // activity!! throws if the fragment is detached when the click arrives.
                    TipDialogFragment.Builder(activity!!, childFragmentManager)
                            .setTitle(R.string.system_tips)
                            .setPositiveText(R.string.is_sure_delete)
                            .setContent(R.string.cancel)
                            .setDetailRes(R.string.sure)
                            .setItemListener { deleteOrder(entity.orderId) }
                            .show()
                } else if (type == 1) {
                    val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.CardConsumeRecordVisitable).entity
                    TipDialogFragment.Builder(activity!!, childFragmentManager)
                            .setTitle(R.string.system_tips)
                            .setPositiveText(R.string.is_sure_delete)
                            .setContent(R.string.cancel)
                            .setDetailRes(R.string.sure)
                            .setItemListener { deleteOrder(entity.orderId) }
                            .show()
                } else if (type == 2) {
                    val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.BulkRecordVisitable).entity
                    TipDialogFragment.Builder(activity!!, childFragmentManager)
                            .setTitle(R.string.system_tips)
                            .setPositiveText(R.string.is_sure_delete)
                            .setContent(R.string.cancel)
                            .setDetailRes(R.string.sure)
                            .setItemListener { deleteOrder(entity.orderId) }
                            .show()
                }

            }
            // Implant completion is only meaningful for type 3 rows, which are
            // HalfImplantRecordVisitable; the request is sent at once, without a confirmation
            // dialog.
            R.id.tv_implant_completion -> {
                val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.HalfImplantRecordVisitable).entity
                implantCompletion(entity.orderNo)
            }
            // Tapping the order row casts the item to CardConsumeRecordVisitable whatever the
            // value of type, then opens a read-only detail screen with TYPE fixed at 1.
            R.id.rl_order -> {
                val entity = (adapter.items[position] as HealthCenterOrderRecordWrapper.CardConsumeRecordVisitable).entity
                val bundle = Bundle()
                bundle.putInt("TYPE", 1)
                bundle.putString("ID", entity.orderId)
                bundle.putString("TIME", entity.createTime)
                val data = ArrayList<EntryOrderDetailEntity>()
                val listOfEntryType = Types
                        .newParameterizedType(List::class.java, EntryOrderDetailEntity::class.java)
                val jsonString = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(listOfEntryType).fromJson(entity.productInfo)
                if (jsonString != null) {
                    data.addAll(jsonString)
                }
                bundle.putParcelableArrayList("PARAMS", data)
                // openActivity is used instead of openActivityForResult, so returning from the
                // detail screen does not reload the list.
                openActivity(ImplantOrderDetailActivity::class.java, bundle)
            }
        }
    }

    /**
     * Loads one page at index with the page size from size. Types 0 to 2 send state in the second
     * constructor slot, while type 3 passes null there and sends state and the shop id as named
     * arguments; for example, type 3 with state 2 and index 1 builds
     * QueryWarehouseRecordReq(memberNO, null, 1, size, shopId = BaseConfig.getShopId(), state =
     * 2).
     */
    override fun requestList(index: Int) {
        if (type == 0) {
            ApiCreate.createIicService(ShopService::class.java)
                    .queryMemberEntryOrderList(QueryWarehouseRecordReq(memberNO, state, index, size))
                    .compose(ApiSchedulers.applySchedulers())
                    .subscribe(object : ResponseEntityObserver<WarehouseRecordListRes>(compositeDisposable) {
                        // A null response or a null consumeDTOList yields an empty list, which is
                        // still passed to updateList.
                        override fun onData(res: WarehouseRecordListRes?) {
                            val list = ArrayList<CommonVisitable>()
                            // Each row is told whether state equals 1 through the second
                            // constructor argument of its visitable.
                            res?.consumeDTOList?.let { api ->
                                api.forEach { order ->
                                    list.add(HealthCenterOrderRecordWrapper.HealthGiftRecordVisitable(order, state == 1))
                                }
                            }
                            // The second argument is true only when the requested index equals
                            // page, letting updateList tell that page apart from later ones.
                            updateList(list, index == page)
                        }

                        // Load failures go to showError with the exception message; updateList is
                        // not called.
                        override fun onFailure(apiThrowable: ApiException) {
                            showError(apiThrowable.message)
                        }

                    })
        } else if (type == 1) {
            ApiCreate.createIicService(ShopService::class.java)
                    .queryMemberCardEntryOrderList(QueryWarehouseRecordReq(memberNO, state, index, size))
                    .compose(ApiSchedulers.applySchedulers())
                    .subscribe(object : ResponseEntityObserver<WarehouseRecordListRes>(compositeDisposable) {
                        override fun onData(res: WarehouseRecordListRes?) {
                            val list = ArrayList<CommonVisitable>()
                            res?.consumeDTOList?.let { api ->
                                api.forEach { order ->
                                    list.add(HealthCenterOrderRecordWrapper.CardConsumeRecordVisitable(order, state == 1))
                                }
                            }

                            updateList(list, index == page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            showError(apiThrowable.message)
                        }

                    })
        } else if (type == 2) {
            ApiCreate.createIicService(ShopService::class.java)
                    .queryBulkCardConsumeList(QueryWarehouseRecordReq(memberNO, state, index, size))
                    .compose(ApiSchedulers.applySchedulers())
                    .subscribe(object : ResponseEntityObserver<WarehouseRecordListRes>(compositeDisposable) {
                        override fun onData(res: WarehouseRecordListRes?) {
                            val list = ArrayList<CommonVisitable>()
                            res?.consumeDTOList?.let { api ->
                                api.forEach { order ->
                                    list.add(HealthCenterOrderRecordWrapper.BulkRecordVisitable(order, state == 1))
                                }
                            }

                            updateList(list, index == page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            showError(apiThrowable.message)
                        }

                    })
        } else if (type == 3) {
            ApiCreate.createIicService(ShopService::class.java)
                    .queryHalfImplantOrderList(QueryWarehouseRecordReq(memberNO, null, index, size, shopId = BaseConfig.getShopId(), state = state))
                    .compose(ApiSchedulers.applySchedulers())
                    .subscribe(object : ResponseEntityObserver<WarehouseRecordListRes>(compositeDisposable) {
                        override fun onData(res: WarehouseRecordListRes?) {
                            val list = ArrayList<CommonVisitable>()
                            // Type 3 reads finishedOrderDTOList instead of consumeDTOList, so rows
                            // come from a different field of the same response class.
                            res?.finishedOrderDTOList?.let { api ->
                                api.forEach { order ->
                                    list.add(HealthCenterOrderRecordWrapper.HalfImplantRecordVisitable(order, state == 1))
                                }
                            }

                            updateList(list, index == page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            showError(apiThrowable.message)
                        }

                    })
        }
    }


    /**
     * Sends the delete request matching type; a null orderId is sent as an empty string. The
     * loading indicator is shown on subscribe and hidden in doFinally, so it clears on both
     * success and failure.
     */
    private fun deleteOrder(orderId: String?) {
        if (type == 0) {
            ApiCreate.createIicService(ShopService::class.java)
                    .deleteMemberOrder(OrderIdReq(orderId ?: ""))
                    .compose(ApiSchedulers.applySchedulers())
                    .doOnSubscribe { showLoading() }
                    .doFinally { hideLoading() }
                    .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                        override fun onData(res: Any?) {
                            ToastHelper.showShort("删除成功")
                            // Only type 0 also calls smartSupport.setCurrentPosition(type) after
                            // resolveViewModelClass; types 1 and 2 call resolveViewModelClass
                            // alone.
                            resolveViewModelClass()
                            smartSupport.setCurrentPosition(type)
                        }

                        // Delete failures are shown as a toast, and the list is left as it was.
                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                        }
                    })
        } else if (type == 1) {
            ApiCreate.createIicService(ShopService::class.java)
                    .deleteMemberCardOrder(OrderIdReq(orderId ?: ""))
                    .compose(ApiSchedulers.applySchedulers())
                    .doOnSubscribe { showLoading() }
                    .doFinally { hideLoading() }
                    .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                        override fun onData(res: Any?) {
                            ToastHelper.showShort("删除成功")
                            resolveViewModelClass()
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                        }
                    })
        } else if (type == 2) {
            ApiCreate.createIicService(ShopService::class.java)
                    .delBulkCardOrder(OrderIdReq(orderId ?: ""))
                    .compose(ApiSchedulers.applySchedulers())
                    .doOnSubscribe { showLoading() }
                    .doFinally { hideLoading() }
                    .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                        override fun onData(res: Any?) {
                            ToastHelper.showShort("删除成功")
                            resolveViewModelClass()
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                        }
                    })
        }

    }

    /**
     * Requests implant completion for one half implant order by its order number, sending an empty
     * string when orderNo is null, and shows a loading indicator for the life of the call.
     */
    private fun implantCompletion(orderNo: String?) {
        ApiCreate.createIicService(ShopService::class.java)
                .applyImplantHalfOrder(OrderNoReq(orderNo ?: ""))
                .compose(ApiSchedulers.applySchedulers())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                    // On success a short toast is shown and resolveViewModelClass is called; a
                    // failure only shows the server message.
                    override fun onData(res: Any?) {
                        ToastHelper.showShort("申请植入成功")
                        resolveViewModelClass()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
    }

    /**
     * Handles results from every screen opened with openActivityForResult; requestCode and data
     * are not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK triggers resolveViewModelClass and smartSupport.setCurrentPosition(type);
        // a cancelled edit screen leaves the list untouched.
        if (resultCode == RESULT_OK) {
            resolveViewModelClass()
            smartSupport.setCurrentPosition(type)
        }
    }
}
