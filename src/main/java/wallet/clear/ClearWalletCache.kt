package wallet.clear

import com.quatetix.common.room.AppDataBase
import g.a.d0
import g.a.e0

class ClearWalletCache : e0<Int> {

    override fun a(emitter: d0<Int>) {
        // The wallet table is cleared before emitter.a(1) is called.
        AppDataBase.getDatabase().walletDao.clear()
        emitter.a(1)
        emitter.a()
    }

    companion object {
        val instance = ClearWalletCache()
    }
}
