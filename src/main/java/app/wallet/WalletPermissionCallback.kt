package app.wallet

import android.content.Context
import app.common.ChatApplication
import com.squareup.leakcanary.LeakCanary

class WalletPermissionCallback : ChatApplication() {
    override fun initUiModules() {
    }

    override fun initImSdk(isMainProcess: Boolean) {
        if (isMainProcess){
            // Only the main process gets here; the second LeakCanary call runs only when the first
            // returns false.
            if (LeakCanary.isInAnalyzerProcess(this as Context)){

            }else{
                LeakCanary.install(this)
            }
        }
    }
}
