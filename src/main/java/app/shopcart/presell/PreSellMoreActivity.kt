/*
 * Shows one list of hot pre-sale products. The view model loads page 1, twenty items, and its two
 * live data values fill either the adapter's rows or its error row. The adapter's reload callback
 * and bindData both call load, so a retry repeats the same request. The toolbar's left icon closes
 * the screen.
 */
package app.shopcart.presell

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.shopcart.ui.active.viewmodel.PreSellViewModel
import app.ui.permission.ShopcartResources
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity
import shopcart.ui.presell.adapter.PreSellListAdapter

/**
 * "More" of the pre-sale page: the hot pre-sale products in one list.
 */
class PreSellMoreActivity : BaseLifecycleActivity<PreSellViewModel>() {

    /**
     * Built the first time initConfig reads it. Taps on products do nothing on this screen.
     */
    private val adapter by lazy {
        PreSellListAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
            }

            // Retry from the adapter sends the same first-page request again.
            override fun reload() = load()
        }))
    }

    override fun setContentId(): Int = ShopcartResources.LayoutRes.fragment_pre_sell

    override fun providerVMClass(): Class<PreSellViewModel> = PreSellViewModel::class.java

    override fun initConfig() {
        findViewById<RecyclerView>(ShopcartResources.IdRes.rv_pre_sell).adapter = adapter
    }

    override fun bindData() {
        // A null list becomes an empty one before it is wrapped, so the adapter always receives a
        // row set.
        mViewModel.hotPreSellProductData.observe(this, Observer { adapter.loadList(true, ActiveWrapper.FiltVisitable(it.orEmpty())) })
        // A failure message replaces the rows with the adapter's error row.
        mViewModel.hotProductMsg.observe(this, Observer { adapter.showError(it) })
        load()
    }

    override fun injectListener() {
        findViewById<ImageView>(ShopcartResources.IdRes.toolbar_left).setOnClickListener { finish() }
    }

    /**
     * Always asks for page 1 with 20 items and a null first argument; nothing here asks for later
     * pages.
     */
    private fun load() = mViewModel.getHotPreSellProduct(null, 1, 20)
}
