package com.quatetix.shopcart.ui.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.SortListApiDTO

/**
 * The health-zone ordering screens: the zone's categories as the list loads them, and the specs
 * chosen for a product in the spec dialog.
 */
class HealthZoneOrderViewModel : BaseViewModel() {

    val sortList = MutableLiveData<List<SortListApiDTO>?>()

    val propertyList = MutableLiveData<ArrayList<OrderProductPropertyEntity>>()
}
