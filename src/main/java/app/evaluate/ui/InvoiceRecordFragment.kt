/*
 * Shows a store's invoice records as a paged list, ten per request, with pull-to-refresh,
 * load-more and a tap that opens the record's details. pageNo is the shared state. Refresh and the
 * adapter's reload callback reset it to 1, load-more raises it before requesting, and a failed
 * request lowers it again. initConfigure builds the adapter and list and then loads the first
 * page, while injectListener wires the refresh layout to the same loader. The response handler
 * uses pageNo to choose whether to finish a refresh or a load-more, and whether an empty result
 * shows a last item or ends paging.
 */
package app.evaluate.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseFragment
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.square.supply.adapter.InvoiceRecordAdapter
import app.square.wrapper.supply.InvoiceRecordWrapper
import app.supply.api.InvoiceApi
import app.ui.decoration.DividerDecoration
import app.util.FormUtils as DataUtils
import com.quatetix.common.entity.square.supply.InvoiceRecorListEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.square.ui.activity.supply.invoice.InvoiceDetailsActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * description 开票记录
 */
class InvoiceRecordFragment : BaseFragment() {

    /**
     * 1-based page of the latest request. It is read again when the response arrives, so the
     * handler branches on its value at callback time.
     */
    private var pageNo = 1

    /**
     * Assigned in initRecyclerView. Reading it before initConfigure has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: InvoiceRecordAdapter

    override fun requestData() {

    }

    override fun setLayoutId(): Int = R.layout.fragment_invoice_record

    override fun bindLiveData() {


    }



    override fun initConfigure(view: View) {
        initRecyclerView()
    }



    private fun initRecyclerView() {
        // Support bundles a Glide-backed image loader with the item listener. A tap opens details,
        // and reload restarts from page 1.
        adapter= InvoiceRecordAdapter( Support(SimpleImageLoad<String>(this),object :
            ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                val bundle = Bundle()
                // The tapped record's orderCode travels to the details screen under the key "id".
                bundle.putString("id", adapter!!.items[position].entity()!!.orderCode)
                launchActivity(InvoiceDetailsActivity::class.java,bundle)
            }

            override fun reload() {
                pageNo = 1
                loadInvoiceRecords()
            }

        }))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager =  LinearLayoutManager(activity)
            addItemDecoration(DividerDecoration().apply {
                setColor(ContextCompat.getColor(activity!!, R.color.floral_white))
                setDividerWidth(1)
            })
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // fragment's field is named explicitly.
            adapter = this@InvoiceRecordFragment.adapter
        }

        // The first page is requested as soon as the list exists.
        loadInvoiceRecords()
    }

    /**
     * 获取开票记录
     */
    private fun loadInvoiceRecords() {
        // Turns load-more back on when starting over, so an earlier setNoMoreData(true) does not
        // block paging after a refresh.
        if (pageNo == 1) requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        ApiCreate.createIicService(InvoiceApi::class.java)
            .getOrderInvoicePage(DataUtils.getRequestBody(mutableMapOf<String, Any>().apply {
                put("memberNo", BaseConfig.getStoreName())
                put("sourceType", 4)
                put("pageNo", pageNo)
                put("pageSize", 10)
            }))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<InvoiceRecorListEntity>(compositeDisposable()) {
                override fun onData(entity: InvoiceRecorListEntity) {
                    // Page 1 comes from the first load, a refresh or a reload, so the refresh
                    // spinner is closed. Any later page came from load-more.
                    if (pageNo == 1) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    }
                    if (!entity.orderInvoiceDTOS.isNullOrEmpty()) {
                        val array = mutableListOf<InvoiceRecordWrapper.InvoiceRecord>()
                        entity.orderInvoiceDTOS?.forEach { array.add(InvoiceRecordWrapper.InvoiceRecord(it)) }
                        // pageNo==1 is passed as the flag, so the adapter can tell a first page
                        // from one to append.
                        adapter.addItems(array,pageNo==1)

                    }else {
                        // An empty first page adds a last item through addLastItem. An empty later
                        // page marks no more data, so the layout stops offering load-more.
                        if (pageNo == 1) {
                            adapter.addLastItem()
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page. A failure on page 3 leaves pageNo at 2, and the next swipe requests 3
                    // again. Page 1 is never lowered below 1.
                    if (pageNo > 1) pageNo--
                    adapter.addItem(apiThrowable.message)
                    // Both spinners are closed because the failure path does not know which
                    // gesture started the request.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }
            })
    }

    override fun injectListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener (object :OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before requesting. onFailure rolls it back if the call fails.
                pageNo++
                loadInvoiceRecords()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                loadInvoiceRecords()
            }

        })


    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
