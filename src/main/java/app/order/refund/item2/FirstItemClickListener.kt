/*
 * Forwards any click to support.callBack.itemClick and reports position 0 whichever view was
 * clicked.
 */
package app.order.refund.item2

import android.view.View
import app.base.recycler.Support

class FirstItemClickListener(private val support: Support) : View.OnClickListener {
    override fun onClick(view: View) {
        support.callBack.itemClick(view, 0)
    }
}
