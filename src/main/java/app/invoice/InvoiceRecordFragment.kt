/*
 * Shows invoice application records as a paged list. Each page request sends an InvoiceRecordReq
 * carrying the page index, wraps each returned entity in InvoiceWrapper.Record, and hands the
 * result to the SmartRefreshFragment helpers setData, finishLoadMore or emptyWithDefaults. The
 * class overrides the base class hooks for the view model class, adapter, layout manager,
 * decoration and item clicks. Tapping a row opens InvoiceDetailActivity with that row's id, and
 * the page counter starts at 1.
 */
package app.invoice

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import com.quatetix.common.entity.InvoiceRecordEntity
import com.quatetix.common.entity.InvoiceRecordListEntity
import com.quatetix.common.entity.req.InvoiceRecordReq
import app.net.observer.ApiThrowable
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.api2.AuroraApi
import app.base.SmartRefreshFragment
import com.quatetix.centre.ui.invoice.InvoiceDetailActivity

/*发票记录*/
class InvoiceRecordFragment : SmartRefreshFragment<InvoiceWrapper.InvoiceVisitable, InvoiceViewModel>(1, false) {

    /**
     * 获取数据
     */
    override fun requestList(index: Int){
        // Only the third argument changes between calls: it is the page index. The other fields
        // are always null or 0.
        val recordReq = InvoiceRecordReq(
                null,
                0,
                index,
                0
        )
        ApiCreate.createIicService(AuroraApi::class.java)
                .getOrderInvoicePage(recordReq)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<InvoiceRecordListEntity>(requireCompositeDisposable()) {
                    // Page 1 counts as a refresh: an empty or null list shows the empty state, and
                    // a non-empty list is passed with true. A later page that is empty ends
                    // load-more, so index 3 with 0 items calls finishLoadMore. Otherwise the page
                    // is passed with false.
                    override fun onData(t: InvoiceRecordListEntity) {
                        val listEntity = t.getOrderInvoiceDTOS()
                        if (index != 1) {
                            if (listEntity.isNullOrEmpty()) {
                                finishLoadMore()
                            } else {
                                var recordList: MutableList<InvoiceWrapper.Record> = ArrayList(listEntity.size)
                                for (entity: InvoiceRecordEntity in listEntity) {
                                    recordList.add(InvoiceWrapper.Record(entity))
                                }

                                setData( recordList,false)
                            }
                        } else {
                            if (listEntity.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                var recordList: MutableList<InvoiceWrapper.Record> = ArrayList(listEntity.size)
                                for (entity: InvoiceRecordEntity in listEntity) {
                                    recordList.add(InvoiceWrapper.Record(entity))
                                }
                                // The second setData argument is true only on this page-1 path and
                                // false on later pages.
                                setData( recordList, true)
                            }
                        }
                    }

                    override fun onFailure(apiThrowable: ApiThrowable) {
                        // A failed request only reports the message through postError and leaves
                        // the current list as it is.
                        postError(apiThrowable.message)
                    }
                })
    }

    override fun providerVMClass(): Class<InvoiceViewModel> {
        return InvoiceViewModel::class.java
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<InvoiceWrapper.InvoiceVisitable, AbsWrapper.BaseViewHolder> {
        return InvoiceAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * Returning null means no item decoration is added to the list.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun onItemClick(view: View, position: Int) {
        val bundle = Bundle()
        // The position indexes mAdapter.mList directly, so it must match the adapter's current
        // list. The id goes to the detail screen as a String under the key "ID".
        val id = mAdapter.mList[position].id
        bundle.putString("ID", id)
        launchActivity(InvoiceDetailActivity::class.java, bundle)
    }

    override fun bindLiveData() {}

    override fun injectListener() {}

    init {
        // Starting at 1 makes the first request take the index == 1 branch in onData, which treats
        // it as a refresh.
        setPage(1) //后台请求从第一页开始
    }
}
