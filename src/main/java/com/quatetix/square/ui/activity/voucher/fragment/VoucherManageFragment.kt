/*
 * Shows a paged, pull-to-refresh voucher list. A refresh (index 1) fetches the member's ticket
 * info first and then the consumer list, while later pages fetch only more consumers. The first
 * ticket response builds three rows: the ticket header, a search row and a consumer row that holds
 * a reference to listEntitys. After that, requests change listEntitys in place and redraw row 2. A
 * search click and any return from GiveVoucherActivity both call resolveViewModelClass.
 */
package com.quatetix.square.ui.activity.voucher.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.ShopService
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper
import com.quatetix.square.R
import app.square.adapter.VoucherManageAdapter
import app.square.wrapper.VoucherManageWrapper
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.req.PortListReq
import com.quatetix.common.entity.shopcart.res.ConsumerPortEntity
import com.quatetix.common.entity.shopcart.res.ConsumerPortRes
import com.quatetix.common.entity.shopcart.res.QueryTicketEntity
import com.quatetix.square.ui.activity.voucher.GiveVoucherActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class  VoucherManageFragment : SmartRefreshFragment<VoucherManageWrapper.ListVisitable, BaseViewModel>(enableLoadMore = true) {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Written only through the getInput lambda, which stores the text it is given.
     */
    private var mInput: String? = null
    private var getInput: (String) -> Unit = { input ->
        mInput = input
    }

    override fun bindLiveData() {

    }

    private var vucherUvI: VoucherManageWrapper.GiveVoucherInfo? = null
    private var searchView: VoucherManageWrapper.SearchVip? = null
    private var vipUI:VoucherManageWrapper.VoucherVip?=null
    /**
     * Stays true until the first ticket response has built the rows; after that, a refresh only
     * updates the header.
     */
    private var isFirst=true
    /**
     * VoucherVip keeps this exact list, so it must be cleared and refilled rather than reassigned,
     * or row 2 would show a stale list.
     */
    var listEntitys:ArrayList<ConsumerPortEntity> = ArrayList()
    /**
     * The consumer request runs inside the ticket callback on a refresh, so the rows exist before
     * row 2 is notified.
     */
    override fun requestList(index: Int) {
        if (index==1){
            ApiCreate.createIicService(ShopService::class.java)
                .queryTicket(MemberNoReq())
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object :ResponseDataObserver<QueryTicketEntity>(compositeDisposable){
                    override fun onData(t: QueryTicketEntity) {
                        if (isFirst){
                            // First load builds the three list sections; later loads only refresh the ticket header
                            isFirst=false
                            // The add order fixes positions 0, 1 and 2, and the later
                            // notifyItemChanged(0) and notifyItemChanged(2) calls depend on them.
                            val arrayList = arrayListOf<Any>()
                            vucherUvI= VoucherManageWrapper.GiveVoucherInfo(t)
                            searchView= VoucherManageWrapper.SearchVip()
                            vipUI= VoucherManageWrapper.VoucherVip(listEntitys)
                            arrayList.add(vucherUvI!!)
                            arrayList.add(searchView!!)
                            arrayList.add(vipUI!!)
                            deplayRefresh(arrayList as List<VoucherManageWrapper.ListVisitable>,true)
                        }else{
                            // Swaps the entity inside the existing header wrapper and redraws only
                            // row 0, leaving the search text and list untouched.
                            vucherUvI?.entity=t
                            adapter.notifyItemChanged(0)

                        }

                        getConsumerPortList()
                    }

                    // On failure the consumer list is not requested, so a failed refresh leaves
                    // the old consumers in place.
                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.message)
                    }

                })
        }
        else{
            // Load-more pages skip the ticket call and only append consumers.
            getConsumerPortList()
        }


    }
      private fun getConsumerPortList() {
          // Blank search text or the literal "null" means no filter
          var playerName = searchView?.getText()
          // Before the first ticket response searchView is null, so getText yields null and the
          // request goes out with no name filter.
          if (playerName.isNullOrBlank() || searchView?.getText() == "null") {
              playerName = null
          } else {
              playerName = searchView?.getText()
          }
          // Page 1 clears the list before filling it; other pages append. For example, page 2
          // returning 10 entries grows a 10-entry list to 20.
          if (index==1){
              ApiCreate.createIicService(ShopService::class.java)
                  .getConsumerPortList(
                      PortListReq(
                          playerName = playerName,
                          pageNo = index,
                          pageSize = 10
                      )
                  )
                  .compose(RxSchedulers.ApiSchedulers.transformer())
                  .subscribe(object : ResponseDataObserver<ConsumerPortRes>(compositeDisposable) {
                      override fun onData(t: ConsumerPortRes) {
                          listEntitys.clear()
                          t.consumerInfoDTOList?.let {
                              for (i in it){
                                  listEntitys.add(i)
                              }
                          }
                          // All consumers live in one row, so the whole row is redrawn rather than
                          // single items being inserted.
                          adapter.notifyItemChanged(2)
                          finishRefresh()
                      }

                      // finishRefresh runs on failure as well, so the refresh or load-more
                      // indicator always stops and the list stays as it was.
                      override fun onFailure(apiThrowable: ApiException) {
                          ToastHelper.showError(apiThrowable.message)
                          finishRefresh()
                      }

                  })
          }
          else{
              ApiCreate.createIicService(ShopService::class.java)
                  .getConsumerPortList(
                      PortListReq(
                          playerName = playerName,
                          pageNo = index,
                          pageSize = 10
                      )
                  )
                  .compose(RxSchedulers.ApiSchedulers.transformer())
                  .subscribe(object : ResponseDataObserver<ConsumerPortRes>(compositeDisposable) {
                      override fun onData(t: ConsumerPortRes) {
                          t.consumerInfoDTOList?.let {
                              for (i in it){
                                  listEntitys.add(i)
                              }
                          }
                          adapter.notifyItemChanged(2)
                          finishRefresh()
                      }

                      override fun onFailure(apiThrowable: ApiException) {
                          ToastHelper.showError(apiThrowable.message)
                          finishRefresh()
                      }

                  })
          }

    }

      override fun providerVMClass(): Class<BaseViewModel> {
          return BaseViewModel::class.java
      }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request and result code, not only request 1000 from the give-voucher
        // screen.
        resolveViewModelClass()
    }

    override fun injectListener() {

    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun setAdapter(support: Support): VoucherManageAdapter {
        return VoucherManageAdapter(support)
    }


    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            R.id.search -> {
                resolveViewModelClass()
            }
            R.id.tv_give_voucher -> {
                val bundle = Bundle()
                // The item at the clicked adapter position is passed under the key "PARAMS", and
                // the result comes back to onActivityResult.
                bundle.putParcelable("PARAMS",listEntitys[position])
                openActivityForResult(GiveVoucherActivity::class.java,bundle,1000)
            }
        }
    }

}
