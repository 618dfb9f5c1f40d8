/*
 * Lists subsidy goods page by page and lets the user set quantities on their specs. newInstance
 * stores the type and the number as arguments, and requestList reads both again on every page
 * load. A tap on a row fetches its specs once and puts a row with them shown in its place. A tap
 * on a spec's plus or minus sends every entry in the helper's selection with a count above zero to
 * the activity's SubsidyViewModel. Every row is built with one shared helper, so onItemClick reads
 * the same selection whichever row was tapped.
 */
package app.core.centre.ui.credit.subsidy

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api2.AuroraApi
import app.api2.ShopService
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.credit.subsidy.CreditSubsidyWrapper
import app.credit.subsidy.SubsidyHelper
import app.credit.subsidy.SubsidyViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.centre.R
import com.quatetix.centre.ui.creditgrant.subsidy.CreditSubsidyAdapter
import com.quatetix.common.entity.CreditProductListEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.req.CreditProductReq
import com.quatetix.common.entity.req.PropertyReq
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyRes

/**
 * The goods a subsidy is taken in (CreditAuroraSubsidyActivity): "AURORA" lists the receiving-
 * subsidy zone, any other type the sales-subsidy zone. Tapping a row opens its specs under it; the
 * specs' +/- count within the subsidy's number (NUM), and each change hands the chosen goods to
 * the screen's SubsidyViewModel.
 */
class ProductListFragment : SmartRefreshFragment<CreditSubsidyWrapper.CreditSubsidyVisitable, BaseViewModel>() {

    /**
     * The keys PARAMS and NUM are the ones requestList reads back.
     */
    companion object {
        fun newInstance(type: String, num: Double): ProductListFragment {
            val fragment = ProductListFragment()
            fragment.arguments = Bundle().apply {
                putString("PARAMS", type)
                putDouble("NUM", num)
            }
            return fragment
        }
    }

    private val helper = SubsidyHelper()

    init {
        // Pages count from 1, and requestList treats index 1 as a fresh first page.
        setPage(1)
    }

    override fun requestList(index: Int) {
        // NUM is a Double and is truncated, so 2.9 gives a total of 2; missing arguments give 0.
        helper.total = arguments?.getDouble("NUM")?.toInt() ?: 0
        // Any type other than exactly AURORA, including null, selects the sales-subsidy zone.
        val zone = if (arguments?.getString("PARAMS") == "AURORA") ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY else ZoneCodeEnum.SALES_SUBSIDY
        ApiCreate.createIicService(AuroraApi::class.java)
            .getCreditProductPage(CreditProductReq(zone.zoneCode, index))
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CreditProductListEntity>(compositeDisposable()) {
                override fun onData(t: CreditProductListEntity) {
                    val list = t.list
                    if (list.isNullOrEmpty()) {
                        // An empty or null page 1 shows the empty state; a later empty page only
                        // ends the load-more, so rows already shown stay.
                        if (index == 1) emptyWithDefaults() else finishLoadMore()
                    } else {
                        // Each entity is wrapped with the shared helper; the flag is true only for
                        // page 1.
                        setData(list.map { CreditSubsidyWrapper.SubsidyVisitable2(it, helper) }, index == 1)
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            // A spec's +/- (the position is the spec's): the chosen specs go to the screen.
            R.id.iv_add, R.id.iv_subtract -> {
                // Built from the helper's whole selection rather than the tapped row, so a spec
                // counted down to 0 drops out; sourceSkuId is used when set, otherwise
                // productSkuId.
                val chosen = helper.selected.values.filter { it.buyNum > 0 }
                    .map { ConfimProduct(it.sourceSkuId ?: it.productSkuId, it.buyNum) }
                // The ViewModel is scoped to the activity, so the hosting screen reads the same
                // instance.
                ViewModelProviders.of(requireActivity()).get(SubsidyViewModel::class.java).postChoiceProducts(chosen)
            }
            else -> showSpecs(position)
        }
    }

    private fun showSpecs(position: Int) {
        // Positions outside the list and rows of another type are ignored.
        val row = adapter.items.getOrNull(position) as? CreditSubsidyWrapper.SubsidyVisitable2 ?: return
        // A row whose specs are already shown is not fetched again.
        if (row.entity.isShow) return
        ApiCreate.createIicService(ShopService::class.java)
            .getCreditProductSkuPropertyList(PropertyReq(row.entity.productId))
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<OrderProductPropertyRes>(compositeDisposable()) {
                override fun onData(t: OrderProductPropertyRes) {
                    // The row is replaced by a copy with isShow set and the specs (empty if null),
                    // wrapped with the same helper; position is the one from the tap.
                    adapter.items[position] = CreditSubsidyWrapper.SubsidyVisitable2(
                        row.entity.copy(isShow = true, listSpecs = t.list.orEmpty()), helper)
                    // Only the changed row is redrawn.
                    partialRefresh(position)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }

    /**
     * This fragment has no view model of its own; the chosen goods go through the activity's
     * SubsidyViewModel.
     */
    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun bindLiveData() {}

    override fun injectListener() {}

    override fun initLayoutManager() = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    /**
     * The items of this adapter are the list that showSpecs replaces rows in.
     */
    override fun setAdapter(support: Support): AbsBaseAdapter<CreditSubsidyWrapper.CreditSubsidyVisitable, AbsWrapper.BaseViewHolder> =
        CreditSubsidyAdapter(support)
}
