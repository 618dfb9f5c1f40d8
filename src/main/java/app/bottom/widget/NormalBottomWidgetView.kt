/*
 * Default bottom bar with shop, customer service, collection, add-to-cart and buy-now buttons
 * reporting through callBack. updateState shows the collection as gray or red.
 */
package app.bottom.widget

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.system.AppResIds
import com.quatetix.system.R

class NormalBottomWidgetView : BaseBottomWidgetView() {
    /**
     * Shop and customer service both send 0, so a callback has to check the view's id to tell them
     * apart. Collection sends 1, add to cart sends 2 and buy now sends 3.
     */
    override fun bindItemId(view: View) {
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_shop)
            .setOnClickListener {
                callBack?.invoke(it,0)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_customer_service)
            .setOnClickListener {
                callBack?.invoke(it,0)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_collection)
            .setOnClickListener {
                callBack?.invoke(it,1)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_add_cart)
            .setOnClickListener {
                callBack?.invoke(it,2)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_buy_now)
            .setOnClickListener {
                callBack?.invoke(it,3)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.normal_bottom
    }

    /**
     * State 0 sets the gray collection icon and any other value sets the red one. It is a no-op
     * until attachTo sets rootView, and also when the layout has no atv_collection view.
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
