/*
 * Builds a bottom bar from the voucher_bottom layout whose purchase button text depends on type
 * and whose click is forwarded together with that type.
 */
package com.quatetix.system.widget.bottom

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.bottom.widget.BaseBottomWidgetView
import app.system.AppResIds
import com.quatetix.system.R

class VoucherBottomWidgetView(var type: Int) : BaseBottomWidgetView() {

    override fun getLayoutId(): Int {
        return R.layout.voucher_bottom
    }

    override fun bindItemId(view: View) {
        // Types 0 and 1 each set their own label; any other value keeps the layout's text.
        when (type) {
            0 -> {
                view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_immediate_payment).text = "立即换购"
            }
            1 -> {
                view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_immediate_payment).text = "立即购买"
            }
        }
        // callBack?.invoke means a click does nothing while no callback is set.
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_immediate_payment)
                .setOnClickListener { callBack?.invoke(it, type) }
    }
}
