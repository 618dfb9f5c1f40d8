/*
 * Forwards every click on its view to the support callback's itemClick, passing position 0.
 */
package app.credit.click

import android.view.View
import app.base.recycler.Support

/**点击事件定义*/
class CreditQuinaryClickListener(private val support: Support) : View.OnClickListener {

    override fun onClick(view: View) {
        support.getCallBack().itemClick(view, 0)
    }
}
