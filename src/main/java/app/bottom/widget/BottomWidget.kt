package app.bottom.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A goods-detail bottom bar: laid into its parent by attachTo, its views found in bindItemId;
 * the bars with a buy state follow updateState.
 */
interface BottomWidget {
    fun attachTo(context: Context, parent: ViewGroup)

    fun prepareParent(parent: ViewGroup)

    fun bindItemId(view: View)

    fun updateState(state: Int) {
    }
}
