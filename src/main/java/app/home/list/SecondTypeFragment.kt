/*
 * Shows a refreshable, paged list for one category id, built from SecondTypeWrapper rows. A
 * refresh fetches the category header first, and only that response triggers the page-1 product
 * request. The product response then becomes a single product row after the header rows. Later
 * pages go straight to the product request, and their items are merged into that row. The base
 * class's index tells each observer whether a response belongs to a refresh or to a load-more, and
 * any error ends both states.
 */
package app.home.list

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.req.SearchSortProductReq
import com.quatetix.common.entity.req.SecondTypeReq
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import com.quatetix.system.ui.system.home.SecondTypeWrapper
import com.quatetix.system.ui.system.home.SecondTypeWrapper.AdVisitable
import com.quatetix.system.ui.system.home.SecondTypeWrapper.BannerVisitable
import com.quatetix.system.ui.system.home.SecondTypeWrapper.ProductListVisitable
import com.quatetix.system.ui.system.home.SecondTypeWrapper.SecondTypeVisitable
import com.quatetix.system.ui.system.home.SecondTypeWrapper.SortVisitable

/**
 * Page 1 builds the header rows (banner, sort, ad) and then one product row. Later pages only
 * add to that row's products.
 */
class SecondTypeFragment : SmartRefreshFragment<SecondTypeWrapper.SecondTypeVisitable, SecondTypeViewModel>() {
    /**
     * Category id sent in both requests; stays empty when no argument was given.
     */
    var id: String = ""
    /**
     * Kept so onDestroyView can stop and release the banner's view.
     */
    var banner: BannerVisitable? = null
    /**
     * Null until page-1 products arrive; later pages append into its products list.
     */
    var productVisitable: ProductListVisitable? = null
    /**
     * Reused buffer for the header rows, cleared on every page-1 response so a refresh does not
     * duplicate them.
     */
    val visitable = arrayListOf<SecondTypeWrapper.SecondTypeVisitable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written in newInstance; missing arguments fall back to "" and false.
        id = arguments?.getString("ID") ?: ""
        isSingleLoad = arguments?.getBoolean("IS_SINGLELOAD")?:false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Auto-play is stopped before the banner is released.
        banner?.bannerView?.stopAutoPlay()
        banner?.bannerView?.releaseBanner()
    }

    override fun injectListener() {

    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return null
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<SecondTypeVisitable, AbsWrapper.BaseViewHolder> {
        return SecondTypeListAdapter(support)
    }

    override fun requestList(index: Int) {
        when (index) {
            // Page 1 asks only for the header data, with a page size of 10; its products are
            // requested later from the secondTypeEntity observer.
            1 -> mViewModel.getSecondTypeProduct(SecondTypeReq(id, index, 10))
            else -> mViewModel.getProductPage(SearchSortProductReq(id, "Z0001", null, null, null, null, index, 10))
        }

    }

    override fun bindLiveData() {
        mViewModel.secondTypeEntity.observe(this, Observer {
            // Header data is only used while on page 1.
            if (index == 1) {
                visitable.clear()

                it.carouselImage?.let { image ->
                    val bannerArrays = arrayListOf<String>()
                    // For example "a.jpg,b.jpg" becomes two banner images, and a value with no
                    // comma stays one image.
                    if (image.contains(",")) {
                        bannerArrays.addAll(image.split(","))
                    } else {
                        bannerArrays.add(image)
                    }
                    banner = BannerVisitable(bannerArrays)
                    // Rows are added in a fixed order: banner, then sort, then ad. Each one is
                    // skipped when its field is null.
                    visitable.add(banner!!)
                }
                it.sortList?.let { lists ->
                    visitable.add(SortVisitable(lists,childFragmentManager))
                }
                it.adImage?.let { adImage ->
                    visitable.add(AdVisitable(adImage))
                }
                adapter.addItems(visitable, true)
                // The product request goes out only after the header rows are in the adapter, so
                // its row lands after them.
                mViewModel.getProductPage(SearchSortProductReq(id, "Z0001", null, null, null, null, 1, 10))
            }
        })

        mViewModel.mList.observe(this, Observer {
            if (index == 1) {
                // A null list adds no product row, but the refresh is still finished.
                it?.apply {
                    val datas = arrayListOf<SecondTypeWrapper.SecondTypeVisitable>()
                    productVisitable = ProductListVisitable(it)
                    datas.add(productVisitable!!)
                    adapter.addItems(datas, false)
                }
                onlyFinishRefresh()
            } else {
                it?.apply {
                    // Later pages add to the products of the single product row, which is the
                    // last adapter item.
                    productVisitable?.products?.addAll(it)
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
                onlyFinishMore()
            }

        })

        // Both the refresh and the load-more states are ended, because the failed request could be
        // either one.
        mViewModel.error.observe(this, Observer {
            onlyFinishRefresh()
            finishRefresh()
            postError(it)
        })
    }

    override fun providerVMClass(): Class<SecondTypeViewModel> {
        return SecondTypeViewModel::class.java
    }

    companion object {
        /**
         * Stores the id and flag under the keys that onCreate reads back.
         */
        fun newInstance(id: String,isSingleLoad:Boolean): SecondTypeFragment {
            val args: Bundle = Bundle()
            args.putString("ID", id)
            args.putBoolean("IS_SINGLELOAD",isSingleLoad)
            val fragment = SecondTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
