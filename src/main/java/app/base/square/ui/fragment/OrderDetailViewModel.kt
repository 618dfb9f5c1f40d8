/*
 * Pages contracts of one type into a list. newInstance stores typeInfo in the arguments, page
 * builds the request for a page index, and requestList subscribes to it, turns each entity into a
 * SquareListWrapper row and hands the base fragment the rows, the empty state, the end of paging
 * or the error. page is the one point a subclass changes: SearchResultFragment overrides it with a
 * keyword search and keeps the rest. A click on a row with an id opens TaskDetailsActivity with
 * that id.
 */
package app.base.square.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.base.BaseViewModel
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.wrapper.SquareListWrapper
import app.supply.api.ContractSquareApi
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SquareEntity
import com.quatetix.common.entity.square.req.SquareReqType
import com.quatetix.common.ui.LazyResumeSmartRefreshFragment
import com.quatetix.square.adapter.SquareListAdapter
import com.quatetix.square.ui.activity.TaskDetailsActivity
import io.reactivex.Observable

/**
 * Stands for the square's list page (missing; SquareListActivity hosts it by this name): the
 * information contracts of one kind ("typeInfo" 0 general, 1 goods), a page at a time; a row
 * opens TaskDetailsActivity.
 */
open class OrderDetailViewModel : LazyResumeSmartRefreshFragment<SquareListWrapper.ListVisitable, BaseViewModel>(1) {

    companion object {
        fun newInstance(typeInfo: Int) = OrderDetailViewModel().apply {
            arguments = Bundle().apply { putInt("typeInfo", typeInfo) }
        }
    }

    override fun providerVMClass() = BaseViewModel::class.java

    override fun initLayoutManager() = LinearLayoutManager(activity)

    override fun setAdapter(support: Support) = SquareListAdapter(support)

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    override fun onItemClick(view: View, position: Int) {
        // A row whose entity or id is null does nothing on click.
        val id = list[position].entity()?.id ?: return
        openActivity(TaskDetailsActivity::class.java, Bundle().apply { putString("id", id) })
    }

    open fun page(index: Int): Observable<ResponseEntity<SquareEntity>> =
        ApiCreate.createIicService(ContractSquareApi::class.java)
            .getContractSquareDealPageByType(SquareReqType(arguments?.getInt("typeInfo") ?: 0, index))

    override fun requestList(index: Int) {
        page(index).compose(RxSchedulers.ApiSchedulers.schedulers())
            .subscribe(object : ResponseDataObserver<SquareEntity>(compositeDisposable) {
                override fun onData(data: SquareEntity) {
                    // A null list counts as empty. Example: rows on page 1 replace the list, since
                    // index == 1 passes true, and rows on page 3 are appended. An empty page 1
                    // shows the empty state, and an empty page 3 ends paging.
                    val rows = data.list.orEmpty().map { SquareListWrapper.squareList(it) }
                    when {
                        rows.isNotEmpty() -> updateList(rows, index == 1)
                        index == 1 -> empty()
                        else -> finishWithNoMore()
                    }
                }

                override fun onFailure(e: ApiException) {
                    rollbackIndex()
                    showError(e.message)
                }
            })
    }

    override fun bindLiveData() = Unit

    override fun injectListener() = Unit
}
