/*
 * Holds observable category and order product property lists with no loading of its own; both stay
 * null until a caller sets them.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.SortListApiDTO

class ProductPropertyViewModel: BaseViewModel() {
    val typeList = MutableLiveData<MutableList<SortListApiDTO>>()
    val propertyList = MutableLiveData<ArrayList<OrderProductPropertyEntity>>()
}
