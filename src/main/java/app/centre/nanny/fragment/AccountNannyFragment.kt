/*
 * Shows a paged list of member accounts for the store named in BaseConfig, and opens the login
 * screen for a chosen account. loadPage asks the view model for one page. onFirstLoad registers
 * observers on the view model's reload, list and error streams. The list observer compares
 * pageIndex with page to decide whether the result replaces the list or is appended to it. Tapping
 * the switch-login view in a row passes that row's memberNo to LoginActivity.
 */
package app.centre.nanny.fragment

import android.os.Bundle
import android.view.View
import app.api.BaseConfig
import app.base.BasePagedFragment
import app.centre.nanny.viewmodel.AccountNannyViewModel
import app.centre.nanny.wrapper.AccountNannyWrapper
import app.centre.nanny.wrapper.AccountNannyWrapper.AccountNannyVisitable
import app.config.AppResources
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.common.entity.req.MemberNoPageReq

class AccountNannyFragment : BasePagedFragment<AccountNannyViewModel>(AccountNannyWrapper.Factory(), enableLoadMore = true) {
    /**
     * Each request carries the store name, the requested page number and the page size held by the
     * base class.
     */
    override fun loadPage(page: Int) = viewModel.getAccountNannyList(MemberNoPageReq(storeName = BaseConfig.storeName, page = page, size = size))
    override fun getShowDialog() = Unit

    override fun onFirstLoad() {
        // added by a transaction, not a pager: the first page loads without a visibility hint
        setSingleLoad(true)
        // the screen posts a reload on the shared view model after a registration
        viewModel.subscribeReLoad().observe(this) { postReload(it) }
        viewModel.listData.observe(this) {
            // Each entity is wrapped so the adapter can pick the account row layout by its view
            // type.
            val accountEntityList = arrayListOf<AccountNannyVisitable>()
            it.forEach { entity ->
                accountEntityList.add(AccountNannyVisitable(entity))
            }
            // The first page replaces the list (or shows the empty state), later pages are appended
            if (pageIndex == page) {
                if (accountEntityList.isNullOrEmpty()) {
                    emptyWithDefaults()
                } else {
                    setData(accountEntityList, true)
                }
            } else {
                setData(accountEntityList, false)
            }
        }

        // Request failures from the view model go to the base fragment's error handling.
        viewModel.error.observe(this) {
            postError(it)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        if (view.id == AppResources.id.tv_switch_login) {
            val visitable = list[position] as AccountNannyVisitable
            val bundle = Bundle().apply {
                putInt("INTERCEPTOR", 11)
                // The memberNo of the tapped row is what LoginActivity receives.
                putString("MEMBER_NO", visitable.entity.memberNo)
            }
            openActivity(LoginActivity::class.java, bundle)
        }
    }

    override fun providerVMClass() = AccountNannyViewModel::class.java
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
