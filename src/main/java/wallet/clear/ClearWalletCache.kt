/*
 * Observable source that empties the wallet table on the subscribing thread, then emits 1 and
 * completes.
 */
package wallet.clear

import com.quatetix.common.room.AppDataBase
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ClearWalletCache : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        // The wallet table is cleared before emitter.onNext(1) is called.
        AppDataBase.getDatabase().walletDao.clear()
        emitter.onNext(1)
        emitter.onComplete()
    }

    companion object {
        /**
         * One shared instance; it holds no fields, so every subscription behaves the same.
         */
        val instance = ClearWalletCache()
    }
}
