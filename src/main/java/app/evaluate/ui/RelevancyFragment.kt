/*
 * Lists products that match a search text and returns the one the user taps to the calling
 * activity. Paging and list state belong to the SmartRefreshFragment base class, which this class
 * supplies with a layout manager, divider, adapter and page request. requestList reads the keyword
 * stored by newInstance, asks for ten items per page and feeds the result to setData,
 * finishLoadMore or emptyWithDefaults, depending on the page and whether the list is empty. A tap
 * writes the product's id, source id and name into the host activity's intent and finishes that
 * activity with RESULT_OK.
 */
package app.evaluate.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.square.supply.adapter.RelevancyAdapter
import app.square.wrapper.supply.RelevancyWrapper
import app.supply.api.ProductApi
import app.ui.decoration.DividerDecoration
import app.util.FormUtils as DataUtils
import com.quatetix.common.entity.square.supply.RelevancyListEntity

/**
 * description 关联商品列表
 */
class RelevancyFragment : SmartRefreshFragment<RelevancyWrapper.ListVisitable, BaseViewModel>(1,true) {


    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }


    override fun initLayoutManager(): LinearLayoutManager {
        return   LinearLayoutManager(requireContext())
    }

    /**
     * Adds a 1-pixel floral_white divider between rows, the same style as the invoice list.
     */
    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return DividerDecoration().apply {
                setColor(ContextCompat.getColor(activity!!, R.color.floral_white))
                setDividerWidth(1)
            }
    }

    override fun setAdapter(support: Support): RelevancyAdapter {
        return RelevancyAdapter(support)
    }


    /**
     * The host activity's own intent is reused as the result, so the caller reads the extras "Id",
     * "SourceId" and "ProductName". finish closes the whole host activity, not only this fragment.
     */
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        activity!!.run {
            intent.putExtra("Id",  list[position].entity()!!.id)
            intent.putExtra("SourceId", list[position].entity()!!.sourceId)
            intent.putExtra("ProductName", list[position].entity()!!.name)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun requestList(page: Int) {
        // The keyword comes from the "CONTENT" argument and falls back to "" when arguments are
        // missing.
        val keywords = arguments?.getString("CONTENT") ?:""
        ApiCreate.createIicService(ProductApi::class.java)
            .getProductTemplatePage(
                DataUtils.getRequestBody(mutableMapOf<String, Any>().apply {
                    put("productName", keywords)
                    put("pageNo", page)
                    put("pageSize", 10)
                }))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<RelevancyListEntity>(compositeDisposable()) {
                override fun onData(t: RelevancyListEntity) {
                    val list = t.list
                    // An empty later page only finishes load-more, and a non-empty one is appended
                    // with false. An empty page 1 shows the default empty state, and a non-empty
                    // one is set with true.
                    if (page != 1) {
                        if (list.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            setData(list.map { RelevancyWrapper.Relevancy(it) }, false)
                        }
                    } else {
                        if (list.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            setData(list.map { RelevancyWrapper.Relevancy(it) }, true)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // decrementIndex runs before the error message is posted.
                    decrementIndex()
                    postError(apiThrowable.message)
                }
            })
    }

    override fun bindLiveData() {

    }



    override fun injectListener() {
    }

    companion object {
        /**
         * Stores the search text under "CONTENT", the key requestList reads. Changing one key
         * without the other sends every request with the fallback keyword.
         */
        fun newInstance(searchContent: String) = RelevancyFragment().apply {
            arguments = Bundle().apply {
                putString("CONTENT", searchContent)
            }
        }
    }
}
