/*
 * Forwards each click on its view to the support callback with position 0.
 */
package app.dialog.list

import android.view.View
import app.base.recycler.Support

class ItemClickListener(private val support: Support) : View.OnClickListener {
    override fun onClick(v: View) {
        support.callBack.itemClick(v, 0)
    }

}
