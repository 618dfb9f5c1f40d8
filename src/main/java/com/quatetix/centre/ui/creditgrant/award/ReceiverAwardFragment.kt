/*
 * Lists credit award gifts page by page and lets the user claim one. requestList fetches a page
 * from getGiftList and wraps each gift as a claimable or not-claimable row by its giftStatus. It
 * replaces the rows for page 1 and appends them for later pages. A claim tap first checks a
 * saved-address flag read from preferences. With no address it offers the address screen and keeps
 * the tapped row, so that a REFRESH_STORE_ADDRESS broadcast can resume the claim. The local
 * receiver is registered in bindLiveData and removed in onDestroyView, and a REFRESH_BALANCE
 * broadcast reloads page 1.
 */
package com.quatetix.centre.ui.creditgrant.award

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import com.quatetix.centre.R
import com.quatetix.centre.ui.address.StoreAddressActivity
import app.credit.award.ReceiverAwardWrapper
import app.credit.award.ReceiverAwardWrapper.AwardInvalidProductVisitable
import app.credit.award.ReceiverAwardWrapper.AwardProductVisitable
import app.credit.award.ReceiverAwardWrapper.ReceiverAwardVisitable
import app.api.ApiCreate
import com.quatetix.common.entity.CreditGiftListEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.CreditSubsidyReq
import com.quatetix.common.entity.shopcart.req.CreditGetGiftReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.api2.AuroraApi as ApiService
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.util.PreferenceUtil
import app.dialog.edit.TipDialogFragment

/**
 * 积分奖励礼品列表
 */
class ReceiverAwardFragment : SmartRefreshFragment<ReceiverAwardWrapper.ReceiverAwardVisitable, BaseViewModel>(0, true) {
    /**
     * Read in bindLiveData and again on REFRESH_STORE_ADDRESS. 0 means no delivery address has been saved, so claiming is held
     * back.
     */
    private var settingAddress: Int = 0
    /**
     * Last row tapped for claiming, kept so that a claim held back for a missing address can go on
     * when REFRESH_STORE_ADDRESS arrives. It is null until the first tap, and while it is null
     * receiverAward does nothing.
     */
    private var visitable: AwardProductVisitable? = null

    init {
        // Paging starts at 1, and requestList treats index 1 as the first page, which replaces the
        // list.
        page = 1
    }

    override fun bindLiveData() {
        this.isSingleLoad = true
        // 收货地址保存是否设置成功
        settingAddress = PreferenceUtil.getInt(requireContext(), "SETTING_STORE_ADDRESS", 0)
        // The receiver is registered here and unregistered in onDestroyView, so the two calls must
        // stay paired.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter().apply {
            addAction("REFRESH_STORE_ADDRESS")
            addAction("REFRESH_BALANCE")
        })
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun requestList(index: Int) {
        val req = CreditSubsidyReq(pageIndex = index)

        ApiCreate.createIicService(ApiService::class.java)
                .getGiftList(req)
                .compose(RxSchedulers.ApiSchedulers.ioToMain())
                .subscribe(object : ResponseDataObserver<CreditGiftListEntity>(viewModel) {

                    // On failure the error is shown and the page index is stepped back, so the
                    // next load-more asks for the same page again instead of skipping it.
                    override fun onFailure(apiThrowable: ApiException) {
                        this@ReceiverAwardFragment.postError(apiThrowable.message)
                        this@ReceiverAwardFragment.decrementIndex()
                    }

                    override fun onData(t: CreditGiftListEntity) {
                        val gifts = t.creditGiftList

                        // Page 1 either replaces all rows (setData with true) or shows the empty
                        // state when no gifts come back. Any later page appends its rows (false),
                        // and an empty later page just ends the load-more.
                        when (index) {
                            1 -> {
                                if (gifts.isNullOrEmpty()) {
                                    this@ReceiverAwardFragment.emptyWithDefaults()
                                } else {
                                    val list = mutableListOf<ReceiverAwardVisitable>()
                                    gifts.forEach {
                                        // Only status 1 or 3 counts as claimable. Any other value,
                                        // for example 2, becomes an AwardInvalidProductVisitable
                                        // row.
                                        if (it.giftStatus != 1 && it.giftStatus != 3) {
                                            // 不可领取
                                            list.add(AwardInvalidProductVisitable(it))
                                        } else {
                                            list.add(AwardProductVisitable(it))
                                        }
                                    }

                                    this@ReceiverAwardFragment.setData(list, true)
                                }
                            }

                            else -> {
                                if (gifts.isNullOrEmpty()) {
                                    this@ReceiverAwardFragment.finishLoadMore()
                                } else {
                                    val list = mutableListOf<ReceiverAwardVisitable>()
                                    gifts.forEach {
                                        if (it.giftStatus != 1 && it.giftStatus != 3) {
                                            // 不可领取
                                            list.add(AwardInvalidProductVisitable(it))
                                        } else {
                                            list.add(AwardProductVisitable(it))
                                        }
                                    }

                                    this@ReceiverAwardFragment.setData(list, false)
                                }
                            }
                        }
                    }

                })
    }

    /**
     * Pairs with the registration in bindLiveData, so no broadcast reaches this fragment after its
     * view is destroyed.
     */
    override fun onDestroyView() {
        requireContext().run {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }

        super.onDestroyView()
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<ReceiverAwardVisitable, AbsWrapper.BaseViewHolder> {
        return ReceiverAwardAdapter(support)
    }

    override fun onItemClick(view: View, position: Int) {
        // Only taps on the claim button act. The row is cast to AwardProductVisitable, so this
        // button is expected only on claimable rows.
        if (view.id == R.id.atv_receiver_award) {
            val visitable = adapter.items[position]
            this.visitable = visitable as AwardProductVisitable

            // A flag of 0 shows the dialog and stops the claim. Choosing the dialog's item opens
            // StoreAddressActivity, and the kept visitable waits for REFRESH_STORE_ADDRESS.
            if (settingAddress == 0) {
                // 去设置收货地址
                TipDialogFragment.Builder(requireActivity(), requireFragmentManager())
                        .setPositiveText(R.string.store_address_tips)
                        .setTitle(R.string.go_input)
                        .setContent(R.string.cancel)
                        .setDetailRes(R.string.sure)
                        .setTextColor(R.color.colorPrimaryDark)
                        .setItemListener {
                            launchActivity(StoreAddressActivity::class.java)
                        }.show()
                return
            }

            receiverAward()
        }
    }

    /**
     * Opens the confirm order route with the gift's id and productSkuId packed as a
     * CreditGetGiftReq under PARAMS. The request is tagged with the credit gift zone code under
     * ZONE_CODE.
     */
    private fun receiverAward() {
        visitable?.entity()?.run {
            ARouter.getInstance()
                    .build("/shopcart/ConfirmOrderActivity")
                    .withParcelable("PARAMS", CreditGetGiftReq(id, productSkuId))
                    .withString("ZONE_CODE", ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode)
                    .navigation()
        }
    }

    /**
     * 刷新积分余额广播
     */
    private val receiver = object : BroadcastReceiver() {
        // REFRESH_STORE_ADDRESS re-reads the address flag and goes straight on to receiverAward
        // for the last tapped row. REFRESH_BALANCE reloads from page 1, which replaces the whole
        // list. Any other action is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "REFRESH_STORE_ADDRESS" -> {
                    settingAddress = PreferenceUtil.getInt(requireContext(), "SETTING_STORE_ADDRESS", 0)
                    receiverAward()
                }
                "REFRESH_BALANCE" -> {
                    println("------------->ReceiverAwardFragment")
                    requestList(1)
                }
            }
        }
    }

    override fun injectListener() {

    }
}
