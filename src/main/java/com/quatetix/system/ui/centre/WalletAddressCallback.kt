/*
 * Handles the wallet address response for the centre fragment and then signs into a locally stored
 * wallet. The address is saved to BaseConfig.nickname and every stored wallet is read from Room.
 * WalletListSubscriber picks one wallet and posts it to AUTO_WALLET_URL. A good reply is saved to
 * preferences, BaseConfig.email and the wallet row, and then WalletMainActivity opens. If no
 * wallets are stored or the post fails, WalletOptionActivity opens instead.
 */
package com.quatetix.system.ui.centre

import android.os.Build
import app.api.ApiUrls2
import app.api.BaseConfig
import app.net.callback.WalletJsonCallback
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.res.WalletAddressRes
import com.quatetix.common.room.AppDataBase
import app.net.observer.ApiThrowable
import app.net.observer.OnNextFlowable
import app.net.observer.OnRequestNext
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.wallet.activity.independent.WalletMainActivity
import com.quatetix.wallet.activity.independent.WalletOptionActivity
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class WalletAddressCallback(disposable: CompositeDisposable, private val fragment: CentreFragment) : OnRequestNext<WalletAddressRes>(disposable) {

    override fun success(t: WalletAddressRes) {
        // This must be set before the wallet query below, because the subscriber matches wallet
        // addresses against it; a null address is stored as an empty string.
        BaseConfig.nickname = t.walletAddress ?: ""
        // The Room read runs on the io scheduler and the results arrive on the main thread, where
        // the subscriber works with the fragment and its dialogs.
        AppDataBase.getInstance().walletDao.all
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WalletListSubscriber(fragment.disposables))
    }

    /**
     * A failed address request only shows a toast and closes the dialog; no navigation happens, so
     * the user stays on the current screen.
     */
    override fun fail(apiThrowable: ApiThrowable) {
        ToastHelper.showShort(apiThrowable.message)
        fragment.dismissLoadingDialog()
    }

    /**
     * This class is inner so it can use the enclosing callback's fragment; it is registered with
     * the fragment's disposables, not with the callback's.
     */
    private inner class WalletListSubscriber(disposable: CompositeDisposable) : OnNextFlowable<List<WalletEntity>>(disposable) {

        override fun onNext(t: List<WalletEntity>) {
            hideLoading()
            if (t.isNotEmpty()) {
                // Prefers the wallet whose address equals the saved nickname, and otherwise takes
                // the first row. For rows with addresses A and B and nickname B, B is chosen; with
                // nickname C, A is chosen.
                val targetWallet: WalletEntity = t.firstOrNull { BaseConfig.nickname == it.address } ?: t[0]
                val memberNo = PreferenceUtil.getString(fragment.requireContext(), "MEMBER_NO", "")
                val paramsMap = mutableMapOf<String, String?>()
                paramsMap["memberNo"] = memberNo
                paramsMap["address"] = targetWallet.address
                paramsMap["loginCode"] = targetWallet.loginCode ?: ""
                paramsMap["systemSource"] = "5"
                paramsMap["version"] = PreferenceUtil.getString(fragment.context!!, "VERSION_CODE", "")
                paramsMap["deviceType"] = "1"
                paramsMap["model"] = Build.MODEL
                paramsMap["brand"] = Build.BRAND
                paramsMap["systemVersion"] = PreferenceUtil.getString(fragment.context!!, "VERSION_NAME", "")
                // The request is tagged with the fragment so it can be cancelled by that tag. The
                // callback gets the wallet's serverCode, or an empty string when it has none.
                OkGo.post<WalletEntity>(ApiUrls2.AUTO_WALLET_URL)
                        .tag(fragment)
                        .upJson(JSONObject(paramsMap))
                        .execute(object : WalletJsonCallback<WalletEntity>(targetWallet.serverCode ?: "") {

                            override fun onSuccess(data: WalletEntity?, msg: String?) {
                                PreferenceUtil.putString(fragment.context!!, "WALLET_TOKEN", data?.serverCode)
                                PreferenceUtil.putString(fragment.context!!, "WALLET_LOGIN_CODE", data?.loginCode)
                                PreferenceUtil.putString(fragment.context!!, "ACCOUNT_ID", data?.accountId)
                                // BaseConfig.email holds the returned serverCode here.
                                BaseConfig.email = data?.serverCode ?: ""
                                targetWallet.accountId = data?.accountId ?: ""
                                targetWallet.loginCode = data?.loginCode
                                targetWallet.serverCode = data?.serverCode
                                // The updated row is saved on the API scheduler so the database
                                // write stays off the main thread; the emitted 0 only signals that
                                // the save has finished.
                                Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                    AppDataBase.getInstance().walletDao.saveWallet(targetWallet)
                                    emitter.onNext(0)
                                    emitter.onComplete()
                                }).subscribeOn(RxSchedulers.ApiSchedulers.get())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : SilentErrorObserver<Any>(fragment.disposables) {

                                            override fun onNext(t: Any) {
                                                gotoWalletMain(t as Int)
                                            }

                                            private fun gotoWalletMain(t: Int) {
                                                // This calls WalletListSubscriber's hideLoading, not
                                                // this observer's.
                                                this@WalletListSubscriber.hideLoading()
                                                fragment.dismissLoadingDialog()
                                                fragment.gotoActivity(WalletMainActivity::class.java)
                                            }
                                        })
                            }

                            // A failed sign-in sends the user to WalletOptionActivity instead of
                            // the main wallet screen, and nothing is saved.
                            override fun onError(msg: String?) {
                                fragment.dismissLoadingDialog()
                                fragment.gotoActivity(WalletOptionActivity::class.java)
                            }
                        })
            } else {
                fragment.dismissLoadingDialog()
                fragment.gotoActivity(WalletOptionActivity::class.java)
            }
        }
    }
}
