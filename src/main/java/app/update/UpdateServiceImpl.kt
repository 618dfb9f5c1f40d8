/*
 * Exposes update checking as an ARouter service at /service/update, where check delegates to
 * Bugly's Beta.checkUpgrade and init does nothing.
 */
package app.update

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.iservice.UpdateService
import com.tencent.bugly.beta.Beta

@Route(path = "/service/update")
class UpdateServiceImpl : UpdateService {

    override fun check() {
        Beta.checkUpgrade()
    }

    override fun init(context: Context?) {

    }
}
