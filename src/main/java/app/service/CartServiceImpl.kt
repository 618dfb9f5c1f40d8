/*
 * Routed cart service that gates adding on login. With no stored member number it opens the login
 * screen carrying the request; otherwise it hands the request to a background cart service. init
 * must supply a context first, or adds by logged-in users do nothing.
 */
package app.service

import android.content.Context
import android.content.Intent
import app.enums.CollectCartAction
import app.util.IntentExtra
import app.util.PreferenceUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.iservice.ICartService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.service.CartService

@Route(path = "/service/cart")
open class CartServiceImpl : ICartService {

    /**
     * Set by init; while it is null, startService is skipped.
     */
    var context: Context?=null
    override fun init(context: Context?) {
        this.context=context
    }

    override fun addCart(activity: BaseActivity, type: CollectCartAction, req: LocalCartReq) {
        // An empty MEMBER_NO, including a missing one that falls back to the "" default, counts as
        // logged out.
        val memberNo = PreferenceUtil.getString(activity, "MEMBER_NO", "")
        if (memberNo.isEmpty()) {
            // The login screen receives INTERCEPTOR 1 and the request under PARAMS, and its result
            // returns to the activity under REQUEST_CODE_ADD_CART.
            ARouter.getInstance().build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 1)
                    .withParcelable("PARAMS", req)
                    .navigation(activity, IntentExtra.REQUEST_CODE_ADD_CART)
        } else {
            if (context!=null){
                context!!.startService(Intent(context, CartService::class.java)
                        .putExtra("TYPE", type.code)
                        .putExtra("PARAMS", req))
            }
        }
    }

    override fun removeCart(activity: BaseActivity,type: CollectCartAction, req: Any) {

    }
}
