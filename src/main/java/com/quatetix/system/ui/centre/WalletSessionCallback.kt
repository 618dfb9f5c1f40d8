/*
 * Completes a sign-in request for one given wallet. A successful reply is saved to preferences,
 * BaseConfig.email and the wallet row, and then WalletMainActivity opens. An error opens
 * WalletOptionActivity instead.
 */
package com.quatetix.system.ui.centre

import app.api.BaseConfig
import app.net.callback.WalletJsonCallback
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.room.AppDataBase
import app.net.observer.OnNextFlowable
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.util.PreferenceUtil
import com.quatetix.wallet.activity.independent.WalletMainActivity
import com.quatetix.wallet.activity.independent.WalletOptionActivity
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import android.os.Handler
import android.os.Looper

/**
 * walletObserver is used only to hide its loading state after the save; walletId is handed to the
 * WalletJsonCallback superclass.
 */
class WalletSessionCallback(
        private val walletObserver: OnNextFlowable<out List<WalletEntity>>,
        private val fragment: CentreFragment,
        private val walletEntity: WalletEntity,
        walletId: String
) : WalletJsonCallback<WalletEntity>(walletId) {

    override fun onSuccess(data: WalletEntity?, msg: String?) {
        // Null fields in the reply are written through as null, while accountId falls back to an
        // empty string on the entity.
        PreferenceUtil.putString(fragment.context!!, "WALLET_TOKEN", data?.serverCode)
        PreferenceUtil.putString(fragment.context!!, "WALLET_LOGIN_CODE", data?.loginCode)
        PreferenceUtil.putString(fragment.context!!, "ACCOUNT_ID", data?.accountId)
        BaseConfig.email = data?.serverCode ?: ""
        walletEntity.accountId = data?.accountId ?: ""
        walletEntity.loginCode = data?.loginCode
        walletEntity.serverCode = data?.serverCode
        // The save runs on the API scheduler, and with no observeOn, onNext is delivered on that
        // background thread.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            AppDataBase.getInstance().walletDao.saveWallet(walletEntity)
            emitter.onNext(0)
            emitter.onComplete()
        }).subscribeOn(RxSchedulers.ApiSchedulers.get())
                .subscribe(object : SilentErrorObserver<Any>(fragment.disposables) {

                    override fun onNext(t: Any) {
                        // Posts to the main looper because closing the dialog and navigating must
                        // run on the UI thread.
                        Handler(Looper.getMainLooper()).post { gotoWalletMain(t as Int) }
                    }

                    private fun gotoWalletMain(t: Int) {
                        walletObserver.hideLoading()
                        fragment.dismissLoadingDialog()
                        fragment.gotoActivity(WalletMainActivity::class.java)
                    }
                })
    }

    /**
     * Errors skip saving entirely, so stored tokens and the wallet row stay unchanged.
     */
    override fun onError(msg: String?) {
        fragment.dismissLoadingDialog()
        fragment.gotoActivity(WalletOptionActivity::class.java)
    }
}
