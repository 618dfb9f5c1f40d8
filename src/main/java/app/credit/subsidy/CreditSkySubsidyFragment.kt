/*
 * Shows a paged list of credit products for one zone, picked by the type string given to
 * newInstance. requestList maps that type to a zone code, fetches one page through AuroraApi,
 * wraps each product as a SkySubsidyVisitable2 and passes the list to the inherited setData. Page
 * 1 also gets a HeadVisitable in front. onItemClick sends the spec button to a
 * MultiSpecDialogFragment, whose choice goes to the view model, and sends any unmatched view id to
 * the goods detail screen through ARouter. The zone depends on arguments set by newInstance; if
 * they are missing, the else zone is used.
 */
package app.credit.subsidy

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.common.entity.CreditProductListEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.CreditProductReq
import com.quatetix.common.entity.shopcart.MultSpecShowEntity
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import com.quatetix.centre.ui.creditgrant.subsidy.CreditSubsidyAdapter
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.PreferenceUtil
import ui.dialog.multispec.MultiSpecDialogFragment

class CreditSkySubsidyFragment :
        SmartRefreshFragment<CreditSubsidyWrapper.CreditSubsidyVisitable, SubsidyViewModel>(
        isSingleLoad = true){
    var helper : SubsidyHelper = SubsidyHelper()
    init {
        // Paging starts at 1, matching the index == 1 check that requestList uses to spot the
        // first page.
        page = 1
    }
    companion object {
        /**
         * Stores the type under "PARAMS", the same key requestList reads back for every page.
         */
        fun newInstance(type: String): CreditSkySubsidyFragment {
            val arguments = Bundle()
            arguments.putString("PARAMS", type)
            val fragment = CreditSkySubsidyFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun requestList(index: Int) {
        val type= arguments?.getString("PARAMS")
        // Maps the stored type to a zone code. For example, "SKY" maps to
        // CREDIT_AREA_HEAVEN_ORDER. A null or unknown type falls to the else branch.
        val request = CreditProductReq(when(type){
            "SKY_SUBSIDY"->ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode
            "SKY"->ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode
            "OPTIMIZATION"->ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode
            "AURORA"->ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode
            else -> {
                ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode
            }
        },index)

        ApiCreate.createIicService(AuroraApi::class.java)
                .getCreditProductPage(request)
                .compose(RxSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<CreditProductListEntity>(compositeDisposable) {
                    override fun onData(t: CreditProductListEntity) {
                        val list = t.list
                        // Any index other than 1 is a later page. There an empty result calls
                        // finishLoadMore and appends nothing; for example, page 2 with no products
                        // only ends the load-more.
                        if (index != 1) {
                            if (list.isNullOrEmpty()) {
                                finishLoadMore()
                            } else {
                                // Later pages hold only product rows, with no header, and are
                                // passed with false rather than the true used for page 1.
                                val result = ArrayList<CreditSubsidyWrapper.CreditSubsidyVisitable>(list.size)
                                list.forEach {
                                    result.add(CreditSubsidyWrapper.SkySubsidyVisitable2(it))
                                }
                                setData(result, false)
                            }
                        } else {
                            // An empty first page shows the empty state instead of a lone header.
                            if (list.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                // The capacity is size + 1 to make room for the header. For
                                // example, 3 products give 4 items with the header at position 0.
                                val result = ArrayList<CreditSubsidyWrapper.CreditSubsidyVisitable>(list.size + 1)
                                result.add(CreditSubsidyWrapper.HeadVisitable())
                                list.forEach {
                                    result.add(CreditSubsidyWrapper.SkySubsidyVisitable2(it))
                                }
                                setData(result, true)
                            }
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Posts the error message, then calls decrementIndex.
                        postError(apiThrowable.message)
                        decrementIndex()
                    }
                })
    }

    override fun providerVMClass(): Class<SubsidyViewModel> {
        return SubsidyViewModel::class.java
    }

    /**
     * Returns null, so no item decoration is supplied.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<CreditSubsidyWrapper.CreditSubsidyVisitable, AbsWrapper.BaseViewHolder> {
        return CreditSubsidyAdapter(support)
    }

    override fun bindLiveData() {
    }

    override fun injectListener() {
    }

    override fun onItemClick(view: View, position: Int) {
        // Dispatches on the clicked child view's id. An id not matched by any branch opens the
        // product detail screen.
        when (view.id) {
            R.id.iv_subsidy -> {
                calculate(true)
            }
            R.id.iv_cart_down -> {
            }
            R.id.atv_credit_spec ->{
                (adapter.items[position]).entity()?.let {
                    // Builds the dialog input from the row's thumbnail, name, sale price and
                    // product id, together with the fixed values 2 and 1.
                    val showEntity = MultSpecShowEntity(2, it.thumbnailApp, it.name, it.salePrice, 1, it.productId)
                    val dialog = MultiSpecDialogFragment(showEntity,childFragmentManager)
                    dialog.show(childFragmentManager)
                    // The spec picked in the dialog is forwarded to the view model's
                    // postSpecification.
                    dialog.propertyCallBack { entity ->
                        viewModel.postSpecification(entity)
                    }
                }
            }
            R.id.vv_remove_cart -> {
                calculate(false)
            }
            R.id.vv_add_cart -> {
                calculate(false)
            }
            else -> {
                // The entity may be null, in which case a null product id is passed as "ID".
                val entity =(adapter.items[position]).entity()
                val context = requireContext()
                // Builds the route arguments from the store address id in preferences and the
                // BaseConfig values, with HIDE_MENU set to true.
                ARouter.getInstance()
                        .build("/system/GoodsDetailActivity")
                        .withString("ID", entity?.productId)
                        .withString("SHIPMENT_ADDRESS_ID",
                                PreferenceUtil.getString(context,"SETTING_STORE_ADDRESS_ID"))
                        .withBoolean("HIDE_MENU", true)
                        .withString("MEMBER_NO", BaseConfig.storeName)
                        .withString("CITY_ID", BaseConfig.city)
                        .withString("PROVINCE_ID", BaseConfig.imageHost)
                        .navigation()
            }
        }
    }

    private fun calculate(isSendNum: Boolean) {

    }
}
