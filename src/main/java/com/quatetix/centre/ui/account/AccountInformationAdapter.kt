package com.quatetix.centre.ui.account

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.billing.ui.AccountInformationWrapper

/**
 * The rows of AccountInformationActivity (the other accounts), made by AccountInformationWrapper's
 * factory; it starts with the loading row.
 */
class AccountInformationAdapter(support: Support) : CommonWrapperAdapter(support, AccountInformationWrapper.Factory()) {

    fun setData(clear: Boolean, list: List<AccountInformationWrapper.AccountInformationVisitable>) = addItems(list, clear)

    fun showMessage(message: String) = showError(message)

    fun clear() = replaceItems(ArrayList())
}
