/*
 * Presale bottom bar with customer service, collection and buy-now buttons only. Its updateState
 * toggles the collection icon the same way the normal bar does.
 */
package app.bottom.widget

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.system.AppResIds
import com.quatetix.system.R

class PreSellBottomWidgetView : BaseBottomWidgetView() {
    /**
     * There is no add-to-cart button, so this bar never sends code 2. Buy now still sends 3, the
     * same code as in the normal bar, and customer service sends 0.
     */
    override fun bindItemId(view: View) {
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_customer_service)
            .setOnClickListener {
                callBack?.invoke(it,0)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_collection)
            .setOnClickListener {
                callBack?.invoke(it,1)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_buy_now)
            .setOnClickListener {
                callBack?.invoke(it,3)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.presell_bottom
    }

    /**
     * 0 means the gray collection icon and any other state means the red one. It does nothing
     * while rootView is still null.
     */
    override fun updateState(state: Int) {
        rootView?.run {
            findViewById<AppCompatTextView>(AppResIds.ViewId.atv_collection)?.run{
                if(state==0){
                    this.setCompoundDrawablesWithIntrinsicBounds(null,this.resources.getDrawable(R.drawable.ic_collection_gray),null,null)
                }else{
                    this.setCompoundDrawablesWithIntrinsicBounds(null,this.resources.getDrawable(R.drawable.ic_collection_red),null,null)
                }
            }
        }
    }
}
