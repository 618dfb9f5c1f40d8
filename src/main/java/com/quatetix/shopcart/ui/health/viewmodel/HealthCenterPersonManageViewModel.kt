package com.quatetix.shopcart.ui.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

/**
 * The health centre's member and staff lists: the screen posts its search text in errorInfo and
 * the list sends it as the keyword; the list publishes a count (members that may still be added,
 * added or used numbers) that the screen shows.
 */
class HealthCenterPersonManageViewModel : BaseViewModel() {

    val errorInfo = MutableLiveData<String>()

    private val count = MutableLiveData<Int>()

    fun requireCompositeDisposable(): MutableLiveData<Int> = count

    fun requireM(): MutableLiveData<Int> = count
}
