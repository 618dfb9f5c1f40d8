/*
 * Forwards a click on its view to the shared Support callback, always reporting position 20.
 */
package app.goods.detail

import android.view.View
import app.base.recycler.Support

internal class ItemClick20Listener(private val support: Support) : View.OnClickListener {
    override fun onClick(view: View) {
        support.callBack.itemClick(view, 20)
    }
}
