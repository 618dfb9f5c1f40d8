/*
 * Routed collection service with the same login gate as the cart one. Each call reads the stored
 * member number. If it is empty, the call opens login with an INTERCEPTOR code and the request
 * list. Otherwise it starts the collection service with the action's code and that list. Adding
 * sends a Parcelable list and cancelling sends a string list of ids. init must supply a context
 * before logged-in calls can reach the service.
 */
package app.service

import android.content.Context
import android.content.Intent
import app.enums.CollectCartAction
import app.util.IntentExtra
import app.util.PreferenceUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import android.os.Parcelable
import com.quatetix.common.iservice.ICollectService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.service.CollectService
import java.util.ArrayList

@Route(path = "/service/collect")
open class CollectServiceImpl: ICollectService{
    var context: Context?=null
    override fun init(context: Context?) {
        this.context=context
    }

    override fun addCollect(activity: BaseActivity, type: CollectCartAction, req: ArrayList<out Parcelable>) {
        val memberNo = PreferenceUtil.getString(activity, "MEMBER_NO", "")
        if (memberNo.isEmpty()) {
            // INTERCEPTOR 2 and the Parcelable list under PARAMS go to login, and
            // REQUEST_CODE_ADD_COLLECT lets the calling activity tell this result apart from the
            // cancel one.
            ARouter.getInstance().build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 2)
                    .withParcelableArrayList("PARAMS", req)
                    .navigation(activity, IntentExtra.REQUEST_CODE_ADD_COLLECT)
            // Without this return, a logged-out add would also start the service.
            return
        }

        // With no context from init, the add is dropped here.
        if (context!=null){
            context!!.startService(Intent(context, CollectService::class.java)
                    .putExtra("TYPE", type.code)
                    .putParcelableArrayListExtra("PARAMS", req))
        }
    }

    /**
     * Same flow as addCollect, but with INTERCEPTOR 3 and request code 204. SOURCE_TYPE goes
     * to both login and the service.
     */
    override fun cancelCollect(activity: BaseActivity, type: CollectCartAction, req: ArrayList<String>, sourceType:Int) {
        val memberNo = PreferenceUtil.getString(activity, "MEMBER_NO", "")
        if (memberNo.isEmpty()) {
            ARouter.getInstance().build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 3)
                    .withStringArrayList("PARAMS", req)
                    .withInt("SOURCE_TYPE",sourceType)
                    .navigation(activity, IntentExtra.REQUEST_CODE_REMOVE_COLLECT)
            // As in addCollect, this return stops a logged-out cancel from also reaching the
            // service.
            return
        }

        if (context!=null){
            // Add and cancel both start the same service, told apart only by the TYPE code, while
            // SOURCE_TYPE travels alongside the id list.
            context!!.startService(Intent(context, CollectService::class.java)
                    .putExtra("TYPE", type.code)
                    .putExtra("SOURCE_TYPE", sourceType)
                    .putStringArrayListExtra("PARAMS", req))
        }
    }
}
