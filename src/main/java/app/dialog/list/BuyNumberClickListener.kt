/*
 * Decreases the purchase quantity kept in SpecificationSupport.selectedIndex, never below 1,
 * writes it into atv_buy_number and reports it to the callback.
 */
package app.dialog.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.Support
import app.common.R2
import app.goods.specification.SpecificationSupport

class BuyNumberClickListener(private val support: Support, private val itemView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        val specificationSupport = support as SpecificationSupport
        // At 1 the callback first gets -1 and then 1 again; from 3, the value becomes 2 and one
        // call carries 2.
        if (specificationSupport.selectedIndex > 1) specificationSupport.selectedIndex -= 1 else {
            support.callBack.itemClick(v, -1)
            specificationSupport.selectedIndex = 1
        }
        itemView.findViewById<AppCompatTextView>(R2.id.atv_buy_number).text = specificationSupport.selectedIndex.toString()
        support.callBack.itemClick(v, specificationSupport.selectedIndex)
    }

}
