/*
 * Supplies two tab titles as its resource, plus a mutable tabIndex, which defaults to 2, and a
 * text field.
 */
package app.invoice

import com.quatetix.common.entity.ParamsHelper

class InvoiceTabParams : ParamsHelper<ArrayList<String>>() {

    init {
        setResource(arrayListOf(
                "发票抬头",
                "申请记录"
        ))
    }

    var tabIndex = 2

    var text = ""

}
