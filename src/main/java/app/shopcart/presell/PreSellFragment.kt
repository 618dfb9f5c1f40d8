/*
 * Shows a pre-sell product screen as a RecyclerView whose adapter is fed sections from a chain of
 * view-model requests: the booking-product result starts the countdown request, and the countdown
 * result, even an empty one, starts the first page of hot products. The hot list is paged through
 * a SmartRefreshLayout, and pageNo is shared by the refresh and load-more listener and by the
 * observers. Accumulated hot products live in moreProduct, which the adapter receives as one
 * section. Scrolling fades the toolbar in over a 100-unit band that starts past an offset of 150.
 */
package app.shopcart.presell

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.ui.BaseLifecycleFragment
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.ui.permission.ShopcartResources
import app.util.LogUtil
import app.shopcart.ui.active.viewmodel.PreSellViewModel
import com.quatetix.shopcart.ui.active.adapter.PreSellActiveAdapter
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.alibaba.android.arouter.launcher.ARouter
import com.statusbar.util.StatusBarUtils

/**
 * adapter is lateinit and is assigned in initConfigure, and every observer and addVisitable
 * dereference it, so none of them may run before that assignment.
 */
class PreSellFragment : BaseLifecycleFragment<PreSellViewModel>() {

    /**
     * Sections ordered by getSectionIndex, read and written only by addVisitable.
     */
    private val visitable = ArrayList<ActiveWrapper.PreSellVisitable>()
    lateinit var adapter: PreSellActiveAdapter
    /**
     * Page of hot products last requested, where 1 means a first load or a refresh.
     */
    private var pageNo = 1
    private var pageSize = 10

    /**
     * The same list instance goes into FiltVisitable, so pages appended here reach the adapter
     * without building a new section.
     */
    private val moreProduct = arrayListOf<ProductEntity>()
    override fun injectListener() {
        // Starts the chain in which the booking result triggers the countdown request and that
        // result triggers the hot products request.
        viewModel.getNewBookingProduct()
        requireView().findViewById<ImageView>(ShopcartResources.IdRes.toolbar_left).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<ImageView>(ShopcartResources.IdRes.toolbar_right).setOnClickListener {
            goSearch()
        }
        requireView().findViewById<RecyclerView>(ShopcartResources.IdRes.rv_pre_sell).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var alpha = 255
                // pan and max below give three bands: at most 150 hides the toolbar, 150 to 250
                // fades it in, and beyond 250 keeps it opaque.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                LogUtil.log("scrollY:" + scrollY)
                val toolbar = requireView().findViewById<Toolbar>(ShopcartResources.IdRes.toolbar)
                val pan = 150
                val max = pan + 100f
                when {
                    scrollY <= pan -> {
                        // mutate() gives the toolbar its own drawable state, so changing alpha
                        // does not alter other views sharing that background.
                        val drawable = toolbar.background.mutate()
                        drawable.alpha = 1
                        if (toolbar.visibility == View.VISIBLE) {
                            toolbar.visibility = View.GONE

                        }
                    }
                    scrollY > pan && scrollY < max -> {
                        // Maps the 100-unit band onto 0..255. For example, scrollY 200 gives (200
                        // - 150) * 255 / 100 = 127.5, truncated to 127.
                        alpha = ((scrollY - pan) * 255 / 100f).toInt()
                        val drawable = toolbar.background.mutate()
                        drawable.alpha = alpha
                        if (toolbar.visibility == View.GONE) toolbar.visibility = View.VISIBLE
                    }
                    else -> {
                        alpha = 255
                        val drawable = toolbar.background.mutate()
                        drawable.alpha = alpha
                        if (toolbar.visibility == View.GONE) toolbar.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun goSearch() {
        ARouter.getInstance().build("/system/SearchActivity").navigation()

    }

    override fun setLayoutId(): Int {
        return ShopcartResources.LayoutRes.fragment_pre_sell
    }

    override fun providerVMClass(): Class<PreSellViewModel> {
        return PreSellViewModel::class.java
    }

    /*
   * 点列表事件
   * */
    private fun onItemClick(view: View, position: Int) {
        // Dispatches on the id of the clicked child view; two of the ids open PreSellMoreActivity,
        // and ids not listed are ignored.
        when (view.id) {
            ShopcartResources.IdRes.tv_more_pre_sell -> {
                launchActivity(PreSellMoreActivity::class.java)
            }
            ShopcartResources.IdRes.iv_top_back -> {
                //返回
                activity?.finish()
            }
            ShopcartResources.IdRes.iv_right -> {
                //更多
                launchActivity(PreSellMoreActivity::class.java)
            }
        }
    }

    /*
      * 首次加载数据
      * */
    private fun request(page: Int) {
        // Only page 1 restarts the whole chain. Load-more requests hot products directly, so other
        // pages do nothing here.
        if (page == 1) {
            viewModel.getNewBookingProduct()
        }


    }

    override fun bindLiveData() {

        //预售开启
        viewModel.newBookingProductData.observe(this, {
            // This section passes true to loadList while the later sections pass false, and the
            // countdown request goes out only after this data arrives.
            adapter.loadList(true, ActiveWrapper.PreSellTopVisitable(it))
            viewModel.getCountDownProduct()
        })
        viewModel.countDownProductData.observe(this, {//订阅到数据
            // An empty or null countdown result adds no section but still requests hot products,
            // so the chain continues.
            if (it == null || it.isEmpty()) {
                viewModel.getHotPreSellProduct(null, pageNo, pageSize)
                return@observe
            }
            adapter.loadList(false, ActiveWrapper.CountDownVisitable(it, requireCompositeDisposable()))
            viewModel.getHotPreSellProduct(null, pageNo, pageSize)

        })
        //正在抢
        viewModel.hotPreSellProductData.observe(this, {
            // An empty page sets the no-more-data flag but still falls through, so on page 1 it
            // clears the old hot products.
            if (it == null || it.isEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).setNoMoreData(true)
            }
            // Page 1 replaces the list contents and adds the section. Later pages append to the
            // same list and refresh only the adapter's last item, which relies on the hot section
            // being last.
            if (pageNo == 1) {
                moreProduct.clear()
                moreProduct.addAll(it.orEmpty())
                adapter.loadList(false, ActiveWrapper.FiltVisitable(moreProduct))
            } else {
                moreProduct.addAll(it.orEmpty())
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
            if (pageNo == 1) {
                requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishLoadMore()
            }

        })

        // The failing request may have come from either gesture, so both the refresh and the
        // load-more indicators are finished.
        viewModel.newBookingProductMsg.observe(this, {
            adapter.showError(it)
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishLoadMore()
        })
        viewModel.countDownProductMsg.observe(this, {
            adapter.showError(it)
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishLoadMore()
        })
        viewModel.hotProductMsg.observe(this, {
            // Stepping back lets the next load-more retry the failed page. If page 3 fails, pageNo
            // drops to 2 and the next load-more asks for 3 again.
            if (pageNo > 1) {
                pageNo = pageNo.minus(1)
            }
            adapter.showError(it)
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishLoadMore()
        })
        //首次进入加载数据
        request(pageNo)

    }

    override fun initConfigure(view: View) {
        StatusBarUtils.init(requireActivity())
        // reload() shows the loading state and calls autoRefresh, which reaches onRefresh below
        // and restarts from page 1.
        adapter = PreSellActiveAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                onItemClick(view, position)
            }

            override fun reload() {
                adapter.showLoading()
                requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).autoRefresh()
            }
        }))

        requireView().findViewById<RecyclerView>(ShopcartResources.IdRes.rv_pre_sell).apply { adapter = this@PreSellFragment.adapter }
        requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // pageNo is advanced before the request, and the hot-product error observer undoes the
            // step if the request fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //加载更多
                pageNo = pageNo.plus(1)
                viewModel.getHotPreSellProduct(null, pageNo, pageSize)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets the page and clears the no-more-data flag so load-more works again after
                // a previous empty page.
                pageNo = 1
                requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).setNoMoreData(false)
                request(pageNo)
            }

        })

    }

    /**
     * Builds a section from type (0 booking, 1 countdown, 2 hot products, anything else an error
     * entry) and places it in the field list by section index. The local visitable shadows the
     * field, which is reached as this.visitable.
     */
    @Synchronized
    fun addVisitable(type: Int, info: List<ProductEntity>) {
        var visitable: ActiveWrapper.PreSellVisitable
        when (type) {
            0 -> visitable = ActiveWrapper.PreSellTopVisitable(info)
            1 -> visitable = ActiveWrapper.CountDownVisitable(info, requireCompositeDisposable())
            2 -> {
                if (info.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).setNoMoreData(true)
                }
                // Page 1 replaces the accumulated hot products, and later pages append to them.
                if (pageNo == 1) {
                    moreProduct.clear()
                    moreProduct.addAll(info)
                } else {
                    moreProduct.addAll(info)
                }
                visitable = ActiveWrapper.FiltVisitable(moreProduct)
            }
            else -> visitable = ActiveWrapper.Error("错误的类型")
        }

        Log.e("testInsert", visitable.getSectionIndex().toString())

        //处理顺序
        val len = this.visitable.size
        var positionInsert: Int = -1// 插入索引位置
        var positionComp: Int = -1 // 替换索引位置
        // Stops at the first entry whose index equals the new one, which is replaced, or exceeds
        // it, in which case the new section is inserted before it. With indices [0, 2], a new 1 is
        // inserted at 1, a new 2 replaces position 1, and a new 3 is appended.
        for (index in 0 until len) {
            val value = this.visitable[index]
            Log.e("indexRun", index.toString())
            if (value.getSectionIndex() > visitable.getSectionIndex()) {
                Log.e("positionComp", value.getSectionIndex().toString() + "  " + visitable.getSectionIndex())
                positionInsert = index
                break
            } else if (value.getSectionIndex() == visitable.getSectionIndex()) {
                positionComp = index
                break
            }
        }
        when {
            positionComp != -1 -> this.visitable[positionComp] = visitable
            positionInsert != -1 -> this.visitable.add(positionInsert, visitable)
            else -> this.visitable.add(visitable)
        }
        // The whole ordered list is reloaded with true after every insertion or replacement.
        adapter.loadList(true, this.visitable)
        if (pageNo == 1) {
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishRefresh()
        } else {
            requireView().findViewById<SmartRefreshLayout>(ShopcartResources.IdRes.smartRefreshLayout).finishLoadMore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
