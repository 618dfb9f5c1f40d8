package app.wallet

import android.content.Context
import app.common.ChatApplication
import f.d0.a.a_2

class WalletPermissionCallback : ChatApplication() {
    override fun initUiModules() {
    }

    override fun initImSdk(isMainProcess: Boolean) {
        if (isMainProcess){
            // Only the main process gets here; the second a_2 call runs only when the first
            // returns false.
            if (a_2.a(this as Context)){

            }else{
                a_2.a(this)
            }
        }
    }
}
