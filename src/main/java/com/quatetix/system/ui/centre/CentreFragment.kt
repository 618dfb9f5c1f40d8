package com.quatetix.system.ui.centre

import com.quatetix.common.api.ApiUrls
import app.api.BaseConfig
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.res.WalletAddressRes
import com.quatetix.common.room.AppDataBase
import app.net.observer.ApiThrowable
import app.net.observer.OnNextFlowable
import app.net.observer.OnRequestNext
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.wallet.activity.independent.WalletOptionActivity
import com.lzy.okgo.OkGo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class CentreFragment {
    class WalletAddressSubscriber(
            compositeDisposable: CompositeDisposable,
            private val fragment: CentreFragment,
    ) : OnRequestNext<WalletAddressRes>(compositeDisposable) {
        class WalletListSubscriber(private val outer: WalletAddressSubscriber,
                                   compositeDisposable: CompositeDisposable,
        ) : OnNextFlowable<MutableList<WalletEntity>>(compositeDisposable) {
            override fun onNext(t: MutableList<WalletEntity>) {
                hideLoading()
                if (t.size > 0) {
                    // Prefer the wallet whose address matches the stored nickname, otherwise fall
                    // back to the first stored wallet.
                    val walletEntity: WalletEntity = t.find {
                        it.address == BaseConfig.nickname
                    } ?: t[0]
                    val memberCode = PreferenceUtil.getString(outer.fragment.requireContext(), //登录人
                            "MEMBER_NO", "");
                    val walletMap = LinkedHashMap<String, String?>();  //钱包当前用户信息
                    walletMap["memberNo"] = memberCode
                    walletMap["address"] = walletEntity.address
                    walletMap["loginCode"] = walletEntity.loginCode ?: ""
                    walletMap["systemSource"] = "5"    //系统来源
                    walletMap["version"] = PreferenceUtil.getString(outer.fragment.context!!, "VERSION_CODE", "")
                    walletMap["deviceType"] = "1" //设备类型
                    walletMap["model"] = android.os.Build.MODEL
                    walletMap["brand"] = android.os.Build.BRAND
                    walletMap["systemVersion"] = PreferenceUtil.getString(outer.fragment.context!!, "VERSION_NAME", "")
                    // A null serverCode is passed on as "".
                    val serverCode: String = walletEntity.serverCode ?: ""
                    OkGo.post(ApiUrls.AUTO_WALLET_URL)
                            .tag(outer.fragment)
                            .upJson(JSONObject(walletMap))
                            .execute(WalletSessionCallback(this,walletEntity,serverCode))
                } else {
                    // No wallet is stored locally, so the user is sent to the wallet options
                    // screen instead.
                    outer.fragment.hideLoading()
                    outer.fragment.openActivity(WalletOptionActivity::class.java)//引导跳转钱包选项
                }
            }
        }

        override fun success(t: WalletAddressRes) {
            // The address is stored before the wallet query because the list subscriber matches
            // wallets against BaseConfig.nickname; a null address becomes "".
            BaseConfig.nickname = t.walletAddress ?: ""
            // The wallet table is read on the io scheduler and delivered on the main thread, since
            // onNext touches the fragment and opens an activity.
            AppDataBase.getInstance().walletDao.all
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WalletListSubscriber(this, fragment.disposables))
        }

        /**
         * On failure no wallet query runs; only the message is shown and loading is hidden.
         */
        override fun fail(apiThrowable: ApiThrowable) {
            ToastHelper.showShort(apiThrowable.message)
            fragment.hideLoading()
        }
    }
}
