package com.quatetix.square.ui.activity.supply.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

/**
 * The goods price screen and its fragment: showAddSku asks the fragment for the add-goods dialog,
 * resultStatus tells the screen whether goods rows were made (it shows the add button).
 */
class NewSettingPriceViewModel : BaseViewModel() {

    val showAddSku = MutableLiveData<Boolean>()

    val resultStatus = MutableLiveData<Boolean>()

    // NewSettingPriceActivity's name for showAddSku
    fun requireCompositeDisposable(): MutableLiveData<Boolean> = showAddSku
}
