/*
 * Handles the freight-template response for a chosen address. On data it shows the address text
 * and freight through goodHelper, refreshes the detail adapter's item at position 1 and dismisses
 * the dialog. On failure it only dismisses the dialog.
 */
package com.quatetix.system.ui.system.goods

import android.content.Intent
import com.quatetix.common.entity.AddressEntity
import com.quatetix.common.entity.TemplateEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver

class FreightTemplateObserver(
    private val address: AddressEntity,
    private val activity: GoodsDetailActivity,
    private val intent: Intent
) : ResponseDataObserver<TemplateEntity>() {

    override fun onData(template: TemplateEntity) {
        activity.goodHelper.setAddressText(address.provinceName + " " + address.cityName + " " + address.regionName + " ")


        activity.goodHelper.setFreight(template.freight)
        activity.mGoodsDetailAdapter.notifyItemChanged(1)
        activity.dismissDialog()
    }

    override fun onFailure(apiThrowable: ApiException) {
        activity.dismissDialog()
    }
}
