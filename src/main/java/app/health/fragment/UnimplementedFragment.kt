package app.health.fragment

import android.view.View
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.base.BaseViewModel

/**
 *  占位fragment
 */
class UnimplementedFragment :
    CommonSmartRefreshFragment<BaseViewModel>() {

    override fun requestListSafe(index: Int) {
        TODO("not implemented")
    }

    override fun injectListener() {
    }

    /**
     * Supplies the plain BaseViewModel, as this placeholder declares no view model of its own.
     */
    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun bindLiveData() {
        TODO("not implemented")
    }

    override fun onItemClick(view: View, position: Int) {
        TODO("not implemented")
    }
}
