/*
 * Shows a paged product list in one of four modes chosen by the "type" argument: 0 home, 1
 * category, 2 recommend position, 3 zone. The companion factories store that mode and its key in
 * the arguments, and onCreate copies them into fields. Each requestListSafe(index) call picks the
 * endpoint for the mode, treats index 1 as a first load, wraps every product in a visitable row
 * and passes the rows to the list. Category-row clicks change sortId, and doSearch and
 * doCityProductSearch change the keyword or city; all three then reload through refresh(). Spec
 * clicks open a dialog, and the chosen specs are posted to a view model scoped to the activity.
 */
package app.health.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.api.ApiCreate
import app.api2.ShopService
import app.dialog.edit.TipCloseDialogFragment
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.GetProductPageBySortIdReq
import com.quatetix.common.entity.req.SearchPositionProductReq
import com.quatetix.common.entity.shopcart.MultSpecShowEntity
import com.quatetix.common.entity.shopcart.req.HealthOrderProductReq
import com.quatetix.common.entity.shopcart.req.HealthOrderZoneReq
import com.quatetix.common.entity.shopcart.res.HealthOrderZoneMainRes
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.entity.shopcart.res.SortListApiDTO
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.common.ui.callback.MutPropertyCallBack
import com.quatetix.common.ui.callback.SearchKeyCallBack
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.HealthZoneOrderActivity
import app.shopcart.health.adapter.SortProductAdapter
import com.quatetix.shopcart.ui.health.viewmodel.HealthZoneOrderViewModel
import app.shopcart.health.wrapper.HealthPrefeWrapper
import app.shopcart.health.wrapper.ZoneOrderWrapper as HealthZoneOrderWrapper
import ui.dialog.multispec.MultiSpecDialogFragment

/**
 * 描述：首页 - 商超
 */
class HealthZoneOrderFragment(isSingle: Boolean) : CommonSmartRefreshFragment<HealthZoneOrderViewModel>(HealthZoneOrderWrapper.Factory(), isSingle = isSingle) {
    /**
     * 进来类型 0-首页,1-分类,2-推荐,3-区域
     */
    var type: Int = 0
    /**
     * 推荐传入的参数
     */
    var positionTag: String? = null
    /**
     * 区域编码
     */
    var zoneCode: String? = null

    /**
     * 分类传入的参数
     */
    var sort: SortListApiDTO? = null

    /**
     * Category id sent with category-mode requests. It is set to the category's own id on the
     * first category load, then to whichever row entry is clicked.
     */
    var sortId: String? = null
    /**
     * Set only by doCityProductSearch and sent only with zone-mode (type 3) requests, so it stays
     * null until a city is chosen.
     */
    private var cityId: String? = null
    /**
     * Built only while initTypeFlag is true. After that the same object is added to visitable
     * again on every first-page category load.
     */
    var secondTypeVisitable: HealthPrefeWrapper.SecondTypeVisitable? = null
    /**
     * Its types list starts empty and is filled by onTypeClick when a second-level entry with
     * children is clicked.
     */
    var thirdTypeVisitable: HealthPrefeWrapper.ThirdTypeVisitable? = null
    //分类，搜索关键字
    var productName: String? = null

    /**
     * Set back to true in onCreateView, so a recreated view builds the category rows again and
     * pushes them to the adapter. Cleared after the first category page.
     */
    private var initTypeFlag = true
    /**
     * Rows kept by the fragment. In home mode it holds the active blocks followed by products; in
     * category mode it holds the two type rows. onItemClick indexes it by adapter position, so its
     * order must match the adapter's.
     */
    var visitable: ArrayList<Visitable> = arrayListOf()
    /**
     * Shared by home and zone modes, so the shipping tip logic runs at most once per fragment
     * instance, after the first successful load.
     */
    var isFirstPop = true

    /**
     * Every factory writes "type" into the arguments; onCreate reads it back along with that
     * mode's key.
     */
    companion object {
        fun newInstance(isSingle: Boolean) = HealthZoneOrderFragment(isSingle).apply {
            arguments = Bundle().apply {
                putInt("type", 0)
            }
        }

        /**
         * dto may be null. In that case sort stays null and no category rows are built.
         */
        fun newInstanceForSort(dto: SortListApiDTO?, isSingle: Boolean) = HealthZoneOrderFragment(isSingle).apply {
            arguments = Bundle().apply {
                putInt("type", 1)
                putParcelable("data",dto)
            }
        }

        fun newInstanceForPosition(positionTag: String, isSingle: Boolean) = HealthZoneOrderFragment(isSingle).apply {
            arguments = Bundle().apply {
                putInt("type", 2)
                putString("positionTag", positionTag)
            }
        }

        fun newInstanceForZone(zoneCode: String, isSingle: Boolean) = HealthZoneOrderFragment(isSingle).apply {
            arguments = Bundle().apply {
                putInt("type", 3)
                putString("zoneCode", zoneCode)
            }
        }

        // The screens' names for the three above
        fun newInstance(zoneCode: String, isSingle: Boolean) = newInstanceForZone(zoneCode, isSingle)

        fun newInstance(dto: SortListApiDTO?, isSingle: Boolean) = newInstanceForSort(dto, isSingle)

        fun newInstanceWithPositionTag(positionTag: String, isSingle: Boolean) = newInstanceForPosition(positionTag, isSingle)

        fun newInstanceWithZoneCode(zoneCode: String, isSingle: Boolean) = newInstanceForZone(zoneCode, isSingle)
    }

    /**
     * Also used in onCreate to fetch the view model from the activity instead of the fragment.
     */
    override fun providerVMClass() = HealthZoneOrderViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no "type" key, this falls back to 0, the home mode.
        type = arguments?.getInt("type") ?: 0
        // The screen's view model: the categories and the chosen specs go to the screen
        mViewModel = ViewModelProviders.of(requireActivity()).get(providerVMClass())
        sort = arguments?.getParcelable("data")
        positionTag = arguments?.getString("positionTag")
        zoneCode = arguments?.getString("zoneCode")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initTypeFlag = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Both click lambdas are handed to the adapter, so type-row and spec clicks raised inside item
     * views come back to onTypeClick and proptyClick.
     */
    override fun setAdapter(support: Support): CommonWrapperAdapter {
        //内部注册事件回传回来处理
        val adapter = SortProductAdapter(support.imageLoad, support.callBack)
        adapter.sortListener = onTypeClick
        adapter.productFilter = proptyClick
        return CommonWrapperAdapter(adapter, factory)
    }

    /**
     * Only the "more" button is handled. The row at position must be an ActiveVisitable, or the
     * cast throws. The tapped block's name and position tag are passed to a new
     * HealthZoneOrderActivity.
     */
    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            R.id.tv_more -> {
                val item = visitable[position] as HealthZoneOrderWrapper.ActiveVisitable
                val bundle = Bundle()
                bundle.putInt("PARAMS", 2)
                bundle.putString("TITLE", item.activeInfo.name)
                bundle.putString("POSITION_TAG", item.activeInfo.positionTag)
                openActivity(HealthZoneOrderActivity::class.java,bundle)
            }
        }
    }

    override fun bindLiveData() {

    }

    /**
     * parentPos 2 is the second-level row and 3 the third-level row; other values are ignored. A
     * second-level click rebuilds or clears the third row, and either level then reloads products
     * for the clicked id.
     */
    private val onTypeClick: (Int, Int, SortListApiDTO) -> Unit = type@{ parentPos, _, item ->
        when (parentPos) {
            2 -> {
                // An entry with no children leaves the third row empty, and adapter position 1 is
                // redrawn.
                if(item.list == null){//默认
                 thirdTypeVisitable?.types?.apply {
                     clear()
                     adapter.notifyItemChanged(1)
                 }
                }
                // The third row is filled with the clicked entry's children, all unchecked so none
                // shows as selected. The children must be non-null, because of the !! below.
                item.list?.let { list ->
                    if (thirdTypeVisitable != null) {
                        thirdTypeVisitable!!.types?.apply {
                            clear()

                            val tempData: MutableList<SortListApiDTO> = mutableListOf()
                            list.forEach { sortListApiDTO ->
                                sortListApiDTO!!.check = false
                                tempData.add(sortListApiDTO)
                            }

                            addAll(tempData)
                            adapter.notifyItemChanged(1)

                        }
                    }
                }
                sortId = item.id
                reloadProducts()
            }
            3 -> {
                sortId = item.id
                reloadProducts()
            }

            else -> {
            }
        }
    }

    /**
     * Always returns true. Previously chosen specs are pre-filled only when the activity
     * implements MutPropertyCallBack and the zone is the gift zone; otherwise the dialog gets
     * null.
     */
    private val proptyClick: (ProductEntity) -> Boolean = { item ->
        //仅礼品专区时传入已选规格
        val list: List<OrderProductPropertyEntity>? = if(activity is MutPropertyCallBack && zoneCode == ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode){
            val callBack = activity as MutPropertyCallBack
            callBack.getOrderProperty(item.productId ?: "")
        }else{
            null
        }
        val dialog = MultiSpecDialogFragment(MultSpecShowEntity(1, item.thumbnailApp
            ?: "", item.productName ?: item.name ?: "", item.salePrice
            ?: 0.0, item.parsingActivityRuleDTO?.buyLeastAmount ?: 1, item.productId, list),childFragmentManager)
        dialog.show(childFragmentManager)
        dialog.propertyCallBack {
            // The chosen specs go to the activity-scoped view model, where the activity and other
            // fragments can observe them.
            viewModel.propertyList.value = it
        }
        true
    }

    /**
     * When the activity implements SearchKeyCallBack, its key replaces productName on every
     * request, including a keyword just set by doSearch.
     */
    override fun requestListSafe(index: Int) {
        if (activity is SearchKeyCallBack) {
            productName = (activity as SearchKeyCallBack).searchKey
        }

        // Home mode: the first page loads the zone summary and then the first products, and later
        // pages request products only. Unlike the other modes, home requests use the base pageNo
        // rather than index.
        if(type == 0){

            if (index == 1) {
                ApiCreate.createIicService(ShopService::class.java).getOrderHealth(HealthOrderZoneReq()).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseDataObserver<HealthOrderZoneMainRes>(requireCompositeDisposable()) {
                        override fun onData(t: HealthOrderZoneMainRes) {

                            // Publishes the categories to the shared view model.
                            viewModel.sortList.value = t.sortListApiDTOList

                            // The active blocks are rebuilt from scratch, and each is added only
                            // if present, so the list starts with zero, one or two blocks.
                            visitable.clear()
                            t.orderHealthNewShelvesApiDTO?.let { visitable.add(HealthZoneOrderWrapper.ActiveVisitable(it)) }
                            t.orderHealthHotRecommendApiDTO?.let { visitable.add(HealthZoneOrderWrapper.ActiveVisitable(it)) }

                            replaceData(visitable, true)

                            // The tip appears only while the saved flag is false and isFirstPop
                            // holds. String.toBoolean gives true only for "true" in any case, so
                            // only that answer stops the tip for good.
                            if(PreferenceUtil.getBoolean(requireContext(),"HEALTH_ORDER_SHIPPING_TIPS_SWITCH",false) == false && isFirstPop){
                                isFirstPop = false
                                TipCloseDialogFragment.Builder(context!!.applicationContext, childFragmentManager).setTitle(
                                    R.string.system_tips).setContent(R.string.free_mail_one_thousand).setItemListener {
                                    PreferenceUtil.putBoolean(requireContext(),"HEALTH_ORDER_SHIPPING_TIPS_SWITCH",it.toBoolean())
                                }.show()
                            }

                            // Runs after the blocks are in visitable, so the first products are
                            // appended below them.
                            getMoreOrderProduct()


                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            } else {
                // Later home pages go through replaceData with products only. A failure shows a
                // toast and ends the refresh.
                ApiCreate.createIicService(ShopService::class.java).getHealthyProductPage(HealthOrderProductReq(productList = productName, pageNo = pageNo, pageSize =10))
                    .compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                        override fun onData(t: ProductRes) {
                            val tempData: MutableList<CommonVisitable> = mutableListOf()
                            t.list?.forEach {
                                tempData.add(HealthZoneOrderWrapper.ProductVisitable(it))
                            }
                            replaceData(tempData, false)

                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                            finishRefresh()
                        }
                    })
            }

        }else if(type == 1){
            // A first load starts from an empty visitable, so the rows are re-added exactly once.
            if (index == 1) {//清空数据
                visitable.clear()
            }

            if (index == 1) {


                sort?.list?.apply {
                    // Builds a leading "全部" entry, checked and carrying the category's own id,
                    // followed by every child unchecked. sortId becomes the category id, or an
                    // empty string if the id is null.
                    if (initTypeFlag) {
                        val  tempSort: MutableList<SortListApiDTO> = mutableListOf()
                        sortId = sort?.id ?: ""
                        tempSort.add(SortListApiDTO(sortId, null, "全部", sortId, true))
                        forEach {
                            it?.check = false
                            tempSort.add(it!!)
                        }

                        secondTypeVisitable =  HealthPrefeWrapper.SecondTypeVisitable(tempSort)
                        val tempTyThreepSort: MutableList<SortListApiDTO> = mutableListOf()
                        thirdTypeVisitable =  HealthPrefeWrapper.ThirdTypeVisitable(tempTyThreepSort)
                    }

                    visitable.add(secondTypeVisitable!!)
                    visitable.add(thirdTypeVisitable!!)
                }
                // The adapter takes the rows only on the first build. Later first-page loads keep
                // the rows it already holds and only replace the products below them.
                if (initTypeFlag) {
                    adapter.replaceItems(visitable)
                }
                initTypeFlag = false
            }

            ApiCreate.createIicService(ShopService::class.java).getProductPageBySortId(GetProductPageBySortIdReq(sortId, "Z0004", productName, index, 10))
                .compose(RxSchedulers.ApiSchedulers.ioToMain())
                .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                    override fun onData(t: ProductRes) {
                        // Products are popped from the end of the list until a non-product row
                        // appears, so the category rows survive. For example, [second, third, p1,
                        // p2] becomes [second, third].
                        if (index == 1) {
                            if (adapter.items.size > 0) {
                                while (adapter.items.isNotEmpty() && adapter.items[adapter.items.size - 1] is HealthZoneOrderWrapper.ProductVisitable) {
                                    adapter.items.removeAt(adapter.items.size - 1)
                                }
                            }
                        }
                        adapter.notifyDataSetChanged()

                        val tempData: MutableList<CommonVisitable> = mutableListOf()
                        t.list?.forEach {
                            tempData.add(HealthZoneOrderWrapper.ProductVisitable(it))
                        }

                        replaceData(tempData, false)

                        // Every page ends with finishRefresh().
                        finishRefresh()

                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                        finishRefresh()
                    }
                })

        }else if (type == 2) {

            // Runs only when positionTag is set; inside apply, this is the tag itself. With no
            // tag, nothing is requested.
            positionTag?.apply {
                ApiCreate.createIicService(ShopService::class.java).searchPositionProductPage(SearchPositionProductReq(this, productName, null, null, null, index, 10))
                    .compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                        override fun onData(t: ProductRes) {
                            val tempData: MutableList<CommonVisitable> = mutableListOf()
                            t.list?.forEach {
                                tempData.add(HealthZoneOrderWrapper.ProductVisitable(it))
                            }

                            // pageNo == 1 tells setData whether this response starts the list.
                            setData(tempData, pageNo == 1)

                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }

        }else if(type == 3){

            // Runs only when zoneCode is set. The presell zone gets PreSellProductVisitable rows,
            // and every other zone gets ProductVisitable.
            zoneCode?.apply {
                ApiCreate.createIicService(ShopService::class.java).getHealthyProductPage(HealthOrderProductReq(zoneCode?: "", productList = productName, pageNo =index,pageSize =10, cityId = cityId))
                    .compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                        override fun onData(t: ProductRes) {
                            val tempData: MutableList<CommonVisitable> = mutableListOf()
                            t.list?.forEach {

                                if(zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode){
                                    tempData.add(HealthZoneOrderWrapper.PreSellProductVisitable(it))
                                }else{
                                    tempData.add(HealthZoneOrderWrapper.ProductVisitable(it))
                                }

                            }

                            setData(tempData, pageNo == 1)

                            // isFirstPop is cleared after the first success even when no tip
                            // matches. The presell and agent zones each keep their own saved flag,
                            // and other zones show no tip.
                            if(isFirstPop){

                                isFirstPop = false

                                if(zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode && PreferenceUtil.getBoolean(requireContext(),"HEALTH_PREORDER_SHIPPING_TIPS_SWITCH",false) == false){
                                    TipCloseDialogFragment.Builder(context!!.applicationContext, childFragmentManager).setTitle(
                                        R.string.system_tips).setContent(R.string.free_mail_one_thousand).setItemListener {
                                        PreferenceUtil.putBoolean(requireContext(),"HEALTH_PREORDER_SHIPPING_TIPS_SWITCH",it.toBoolean())
                                    }.show()
                                }

                                if(zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode && PreferenceUtil.getBoolean(requireContext(),"HEALTH_AGENT_SHIPPING_TIPS_SWITCH",false) == false){
                                    TipCloseDialogFragment.Builder(context!!.applicationContext, childFragmentManager).setTitle(
                                        R.string.system_tips).setContent(R.string.health_agent_order_shipping_tip).setItemListener {
                                        PreferenceUtil.putBoolean(requireContext(),"HEALTH_AGENT_SHIPPING_TIPS_SWITCH",it.toBoolean())
                                    }.show()
                                }



                            }

                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })

            }


        }


    }

    /**
     * Appends first-page home products after the active blocks. For example, with 2 blocks and 10
     * products, start is 2 and 10 rows are reported from position 2. A failure only shows a toast.
     */
    private fun getMoreOrderProduct(){
        ApiCreate.createIicService(ShopService::class.java).getHealthyProductPage(HealthOrderProductReq(productList = productName, pageNo = pageNo, pageSize =10))
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                override fun onData(t: ProductRes) {

                    val start = visitable.size
                    t.list?.forEach {
                        visitable.add(HealthZoneOrderWrapper.ProductVisitable(it))
                    }

                    adapter.replaceItems(visitable)
                    // Counts everything after the active blocks already in the list as inserted.
                    adapter.notifyItemRangeInserted(start,visitable.size - start)


                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }


    override fun injectListener() {

    }

    /**
     * The new city affects only zone-mode requests, which send cityId.
     */
    fun doCityProductSearch(cityId: String){
        this.cityId = cityId
        reloadProducts()
    }

    /**
     * The keyword goes out as productList or productName on the next load, unless the activity's
     * search key replaces it first.
     */
    fun doSearch(keyWord: String){
        productName = keyWord
        reloadProducts()
    }

    /**
     * The single reload path for onTypeClick, doSearch and doCityProductSearch; it starts again
     * from the first page through the base refresh().
     */
    private fun reloadProducts() = refresh()





}
