/*
 * Paged fragment with no data source: it loads nothing, registers no listeners and uses the plain
 * BaseViewModel, so its list stays empty.
 */
package app.supply.distribution

import app.base.BasePagedFragment
import app.base.BaseViewModel

class BlankDistributionFragment : BasePagedFragment<BaseViewModel>() {


    override fun injectListener() {

    }

    override fun loadPage(page: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providerVMClass(): Class<BaseViewModel>  {
        return BaseViewModel::class.java
    }


}
