package app.health.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.api.ApiCreate
import app.api2.ShopService
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.base.recycler.Visitable
import app.net.observer.ApiException
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import com.quatetix.shopcart.ui.health.viewmodel.SelectImplantViewModel
import app.shopcart.health.wrapper.SelectImplantGoodsWrapper
import com.quatetix.common.decoration.CommonItemDecoration
import com.quatetix.common.entity.shopcart.req.SelfProductListReq
import com.quatetix.common.entity.shopcart.res.ProductRes

class SelectImplantGoodsFragment :
    CommonSmartRefreshFragment<SelectImplantViewModel>(SelectImplantGoodsWrapper.Factory(), isLazy = true) {

    /**
     * Searches by viewModel.text. A null response or null list gives an empty list.
     */
    override fun requestListSafe(index: Int) {
        ApiCreate.createIicService(ShopService::class.java).getHealthySelfProductPage(
            SelfProductListReq(viewModel.text)
        ).compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseEntityObserver<ProductRes>(compositeDisposable) {
                override fun onData(res: ProductRes?) {
                    val list = ArrayList<Visitable>()
                    res?.list?.forEach {
                        list.add(SelectImplantGoodsWrapper.ImplantGoodVisitable(it))
                    }
                    // The second argument is true only when the requested index equals page.
                    replaceData(list, index == page)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }

    override fun injectListener() {
    }

    // The screen's view model holds the typed name; a search asks for the first page again
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(requireActivity()).get(providerVMClass())
    }

    fun search() = refresh()

    override fun providerVMClass() = SelectImplantViewModel::class.java

    override fun onItemDecoration(context: Context) =
        CommonItemDecoration(context)

    /**
     * The result carries the tapped product's name under "PRODUCT_NAME" and its productId under
     * "ID". Every row is assumed to be an ImplantGoodVisitable.
     */
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        activity?.let {
            val intent = Intent().apply {
                putExtra(
                    "PRODUCT_NAME",
                    (adapter.list[position] as SelectImplantGoodsWrapper.ImplantGoodVisitable).product.name
                )
                putExtra(
                    "ID",
                    (adapter.list[position] as SelectImplantGoodsWrapper.ImplantGoodVisitable).product.productId
                )
            }
            // The result is set before finish, so the calling activity receives it.
            it.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }
}
