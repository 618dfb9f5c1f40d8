/*
 * Declares two LiveData lists for consumption records, one grouped by month and one of implant
 * orders; this class never sets them, so their values come from outside.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.quatetix.common.entity.shopcart.quantum.ConsumptionRecordEntity
import com.quatetix.common.entity.shopcart.quantum.ImplantOrderDTOListBean

class ConsumptionRecordViewModel: BaseViewModel() {
    val monthOrderList = MutableLiveData<List<ConsumptionRecordEntity.ImplantOrderMonthDTOListBean>>()

    val implantOrderList = MutableLiveData<List<ImplantOrderDTOListBean>>()
}
