/*
 * Shows a paged list of product sources that match a search text, and hands the tapped item back
 * to the calling activity as a result. newInstance stores the text under "CONTENT", and
 * requestList reads it again on every page request. It posts the text with the business id and
 * paging fields, then wraps each returned entity as a SelectAutoList row. A row click packs that
 * row's fields into an Intent, sets RESULT_OK and finishes the host activity.
 */
package app.evaluate.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.supply.api.ContractDealApi2
import app.ui.decoration.DividerDecoration
import app.util.FormUtils as DataUtils
import com.quatetix.common.entity.square.supply.SelectAutoListEntity
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import com.quatetix.square.R
import com.quatetix.square.adapter.supply.SelectAutoListAdapter
import app.square.wrapper.supply.SelectAutoListWrapper

class SelectAutoListFragment : SmartRefreshFragment<SelectAutoListWrapper.ListVisitable, BaseViewModel>(1, true) {

    override fun bindLiveData() {

    }

    override fun injectListener() {

    }

    /**
     * index is the page number sent as pageNo; a missing "CONTENT" argument becomes an empty
     * product name rather than null.
     */
    override fun requestList(index: Int) {
        val productName = arguments?.getString("CONTENT") ?: ""
        val mapJson = mutableMapOf<String, Any>(
            "businessId" to BaseConfig.businessId,
            "productName" to productName,
            "pageNo" to index,
            "pageSize" to 10
        )
        // The call runs through RxSchedulers.applySchedulers, and the observer is registered with
        // compositeDisposable().
        ApiCreate.createIicService(ContractDealApi2::class.java)
            .getProductSourceListByContract(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<SelectAutoListEntity>(compositeDisposable()) {
                override fun onData(t: SelectAutoListEntity) {
                    val list = t.list
                    // An empty or null list is handled by page: at index 1 it shows the empty
                    // state, at index 3 it only calls finishLoadMore and keeps the rows already
                    // loaded.
                    if (index == 1) {
                        if (list.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            setData(list.map { SelectAutoListWrapper.SelectAutoList(it) }, true)
                        }
                    } else {
                        if (list.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            setData(list.map { SelectAutoListWrapper.SelectAutoList(it) }, false)
                        }
                    }
                }

                // Both the refresh and load-more indicators are stopped before the error message
                // is toasted, so neither spinner is left running.
                override fun onFailure(apiThrowable: ApiException) {
                    onlyFinishRefresh(); onlyFinishMore()
                    app.util.ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun setAdapter(support: Support): SelectAutoListAdapter {
        return SelectAutoListAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        val decoration = DividerDecoration()
        // activity!! throws if the fragment is not attached when the decoration is built.
        decoration.setColor(ContextCompat.getColor(activity!!, R.color.main_bg))
        decoration.setDividerWidth(30)
        return decoration
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        val intent = Intent()
        // Extras "Id", "Name", "ThumbnailApp" and "ProductPrice" all come from the tapped row's
        // entity(), which must be non-null or !! throws.
        intent.putExtra("Id", list[position].entity()!!.sourceId)
        intent.putExtra("Name", list[position].entity()!!.name)
        intent.putExtra("ThumbnailApp", list[position].entity()!!.thumbnailApp)
        intent.putExtra("ProductPrice", list[position].entity()!!.salePrice)
        // The result is set before finish so the caller receives these extras.
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    companion object {
        /**
         * The text is stored under "CONTENT", the key requestList reads for productName.
         */
        fun newInstance(searchContent : String): SelectAutoListFragment {
            val arguments = Bundle()
            val fragment = SelectAutoListFragment()
            arguments.putString("CONTENT", searchContent)
            fragment.arguments = arguments
            return fragment
        }
    }



}
