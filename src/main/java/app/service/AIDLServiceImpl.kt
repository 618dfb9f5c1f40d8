package app.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.iservice.IAIDLService

/**
 * Stands for the missing "/service/aidl" provider: after a sign-in (memberNo) or a sign-out ("")
 * the screens hand it the member number, which it keeps for the screens of the other process
 * that ask the main process for it (GoodsDetailActivity binds AIDLPicService for it).
 */
@Route(path = "/service/aidl")
class AIDLServiceImpl : IAIDLService {

    override fun send(memberNo: String) {
        AIDLServiceImpl.memberNo = memberNo
    }

    override fun init(context: Context?) {
    }

    companion object {
        /** The member number last handed over; empty when nobody is signed in. */
        var memberNo = ""
    }
}
