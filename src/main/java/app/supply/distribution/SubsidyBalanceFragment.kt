/*
 * Shows a paged or single-shot list of subsidy balance rows, picking its data source from the TYPE
 * argument passed through newInstance. Type 1 loads a user's monthly subsidy entries ten per page,
 * while type 2 loads one unpaged list of receive records and turns load-more off in onViewCreated.
 * Both paths wrap response items as SubsidyBalance rows tagged with the mode and the STATE
 * argument. Tapping a row's get_state_tv view sends a receive request for that row, and on success
 * marks the entity's status locally and redraws only that row.
 */
package app.supply.distribution

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import com.quatetix.common.entity.shopcart.req.GetSubsidyReq
import com.quatetix.common.entity.shopcart.req.SubsidyMothDetailReq
import com.quatetix.common.entity.shopcart.res.SubsidyMonthDetailRes
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.util.ToastHelper
import com.quatetix.square.R
import com.quatetix.square.adapter.SubsidyBalanceAdapter
import app.square.wrapper.SubsidyBalanceWrapper.ListVisitable
import app.square.wrapper.SubsidyBalanceWrapper.SubsidyBalance
import io.reactivex.functions.Action
import java.text.DecimalFormat

class SubsidyBalanceFragment : SmartRefreshFragment<ListVisitable, BaseViewModel>(enableLoadMore = true) {

    companion object {
        /**
         * Packs the three values into the argument bundle under TYPE, STATE and CONTENT, the same
         * keys that requestList and onViewCreated read back.
         */
        fun newInstance(month: String, state: Int, type: Int): SubsidyBalanceFragment {
            val args = Bundle()
            val fragment = SubsidyBalanceFragment()
            args.putInt("TYPE", type);
            args.putInt("STATE", state);
            args.putString("CONTENT", month);
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Paging starts at 1, so the index == 1 checks below identify the first page.
     */
    init {
        setPage(1)
    }

    /**
     * Both fields are reassigned from the arguments on every requestList call, and onItemClick
     * reads them to choose and build its request.
     */
    var month: String? = null
    var type: Int? = 0;

    /**
     * Any TYPE other than 1 or 2 starts no request. A missing CONTENT becomes an empty month
     * string.
     */
    override fun requestList(page: Int) {
        type = arguments?.getInt("TYPE") ?: 0;
        val state = arguments?.getInt("STATE") ?: 0;
        month = arguments?.getString("CONTENT") ?: "";
        when (type) {
            1 -> {
                // Requests a page of 10 entries for the current user and month, using the page
                // number handed in by the base class.
                ApiCreate.createIicService(ShopService::class.java)
                    .getSubsidyMonthPageList(SubsidyMothDetailReq(BaseConfig.userId, page, 10, month))
                    .compose(RxSchedulers.rxRequestTransformer())
                    .subscribe(object : ResponseDataObserver<SubsidyMonthDetailRes>(viewModel) {
                        override fun onData(t: SubsidyMonthDetailRes) {
                            val items = arrayListOf<ListVisitable>()
                            t.datalist?.forEach { item ->
                                items.add(
                                    SubsidyBalance(
                                        item, state,
                                        1
                                    )
                                )
                            }
                            // Passes whether this response belongs to the first page.
                            setData(items, index == 1)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            // A first-page failure is posted as an error for the view model, while
                            // a later-page failure only shows a toast and keeps the rows already
                            // loaded.
                            if (index == 1) postError(apiThrowable.message) else ToastHelper.showShort(apiThrowable.message)
                        }
                    });
            }
            2 -> {
                // This request sends only the month and no page, so each load returns the whole
                // list.
                ApiCreate.createIicService(ShopService::class.java)
                    .listSubsidiesMoneyWithReceive(SubsidyMothDetailReq(month = month))
                    .compose(RxSchedulers.rxRequestTransformer())
                    .subscribe(object : ResponseDataObserver<SubsidyMonthDetailRes>(viewModel) {
                        override fun onData(t: SubsidyMonthDetailRes) {
                            val items = arrayListOf<ListVisitable>()
                            t.recordList?.forEach { item ->
                                item.money = DecimalFormat("0.00").format(t.rewardBalanceAmount ?: 0.00)
                                items.add(
                                    SubsidyBalance(
                                        item, state,
                                        2
                                    )
                                )
                            }
                            setData(items, index == 1)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            if (index == 1) postError(apiThrowable.message) else ToastHelper.showShort(apiThrowable.message)
                        }
                    });
            }
        }
    }


    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java


    /**
     * Type 2 has no paging, so load-more is switched off once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = arguments?.getInt("TYPE") ?: 0
        if (type == 2) {
            disableLoadMore();
        }
    }

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())


    override fun setAdapter(support: Support): AbsBaseAdapter<ListVisitable, AbsWrapper.BaseViewHolder> =
        SubsidyBalanceAdapter(support)


    /**
     * Returns null, so no item decoration is added.
     */
    override fun onItemDecoration(context: Context): Nothing? = null


    /**
     * Only taps on the get_state_tv view inside a row trigger a request, and the branch follows
     * the type last read from the arguments.
     */
    override fun onItemClick(view: View, position: Int) {
        if (view.id == R.id.get_state_tv) {
            when (type) {
                1 -> {
                    // Type 1 identifies the row to receive by its entity id.
                    val id = adapter.items.get(position).entity()?.id;
                    ApiCreate.createIicService(ShopService::class.java)
                        .receiveReplenish(GetSubsidyReq(id))
                        .compose(RxSchedulers.rxRequestTransformer())
                        .doOnSubscribe {
                            // The loading indicator is shown on subscribe and dismissed after the
                            // stream ends, whether it succeeds or fails.
                            showLoading(false)
                        }
                        .doAfterTerminate(Action { dismissLoading() })
                        .subscribe(object : ResponseDataObserver<Any>(viewModel) {

                            override fun onData(t: Any) {
                                // The callback looks up the row again at the captured position, so
                                // it changes whatever item sits there when the response arrives.
                                val entity = adapter.items.get(position).entity();
                                // In type 1 a successful receive sets status to 1 on the row.
                                entity?.status = 1;
                                adapter.notifyItemChanged(position)
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message);
                            }
                        })
                }
                2 -> {
                    // Type 2 identifies the row by its invitee code and sends the fragment's month
                    // along with it.
                    val inviteesCode = adapter.items.get(position).entity()?.inviteesCode;
                    ApiCreate.createIicService(ShopService::class.java)
                        .receiveSubsidiesMoney(GetSubsidyReq(inviteesCode = inviteesCode, month = month))
                        .compose(RxSchedulers.rxRequestTransformer())
                        .doOnSubscribe {
                            showLoading(false)
                        }
                        .doAfterTerminate(Action { dismissLoading() })
                        .subscribe(object : ResponseDataObserver<Any>(viewModel) {

                            override fun onData(t: Any) {
                                val entity = adapter.items.get(position).entity();
                                // In type 2 a successful receive sets status to 3 on the row.
                                entity?.status = 3;
                                adapter.notifyItemChanged(position)
                            }

                            override fun onFailure(apiThrowable: ApiException) {
                                ToastHelper.showShort(apiThrowable.message);
                            }
                        })
                }
            }

        }
    }

    /**
     * Left empty, so no extra listeners are set up here.
     */
    override fun injectListener() {

    }

    /**
     * Left empty, so no LiveData is observed here.
     */
    override fun bindLiveData() {

    }


}
