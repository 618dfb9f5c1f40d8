/*
 * Mutable settings that the Builder fills for DialogListFragment. shadowMode defaults to
 * Gravity.BOTTOM, which shows the shadow, and selectedPosition -1 means no row starts checked.
 */
package app.dialog.list

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.Support
import app.dialog.list.DialogListWrapper.DialogListVisitable

class DialogListParams<T>(var support: Support) {
    var decoration: RecyclerView.ItemDecoration? = null
    var shadowMode: Int? = Gravity.BOTTOM
    var list: ArrayList<DialogListVisitable>? = null
    var selectedPosition: Int = -1
    var item: T? = null
    var itemList: List<T>? = null

}
