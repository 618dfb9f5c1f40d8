/*
 * Runs the checkout payment screen: it hosts OrderPayFragment, reads the pay-account info that
 * OrderPayViewModel publishes, turns the accounts the user checked into a DoOrderPayReq, and
 * submits it with doCombPay. The ViewModel answers through three LiveData streams. One caches the
 * account info, one sends the payment on to the Alipay SDK, to WeChat, or straight to completion,
 * and one reports failure. WeChat outcomes come back later as EventBus String events in wxPayRes,
 * which relies on mOrderPayRes and wxPayMoney having been stored by the response observer. Each
 * finished or failed consume order goes through gotoOrderList, which picks the next screen from
 * zoneCode and then closes this one.
 */
package com.quatetix.shopcart.ui.order.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.DoOrderPayReq
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.req.PayReqParams
import com.quatetix.common.entity.req.PayRequestAccount
import com.quatetix.common.entity.shopcart.res.OrderPayInfoEntity
import com.quatetix.common.entity.shopcart.res.OrderPayResEntity
import com.quatetix.common.entity.shopcart.res.PayResUIEntity
import com.quatetix.common.entity.shopcart.res.RechargeResUIEntity
import com.quatetix.common.helper.pay.WeChatHelper
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.OrderRecoredActivity
import com.quatetix.shopcart.ui.order.fragment.OrderPayFragment
import shopcart.order.express.viewmodel.OrderPayViewModel

import app.api.BaseConfig
import app.image.codec.PayHelper
import app.util.MD5Utils
import app.util.ToastHelper
import app.base.util.ViewAnimator
import app.dialog.edit.PasswordDialogFragment
import app.common.toolbar.normal.NormalNavigationBar

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_order_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the screen with ARouter under this path, so other modules can open it by path string
 * instead of by class.
 */
@Route(path = "/shopcart/OrderPayActivity")
class OrderPayActivity : BaseActivity() {

    /**
     * Request code for the ResetPwdActivity launch; onActivityResult matches on it and reloads
     * account data whatever resultCode comes back.
     */
    private val SET_PAY_PASSWORD_REQ = 1000
    /**
     * Assigned in initConfig; onActivityResult calls requestData(0) on it, so that callback must
     * not run before initConfig.
     */
    lateinit var fragment: OrderPayFragment
    /**
     * Taken from the "ZONE_CODE" intent extra; gotoOrderList compares it against ZoneCodeEnum
     * codes, and a value matching none of them reaches the final else branches.
     */
    private var zoneCode: String? = null
    /**
     * The four flags below are cleared on every confirm click and again after password setup. The
     * need flags mean the pay info held a group of that coin type; the select flags mean a checked
     * account was found in that group. canPay combines them.
     */
    private var isSelectVoucherPayAccount: Boolean = false
    private var isSelectCashPayAccount: Boolean = false
    private var needVoucherPay: Boolean = false
    private var needCashPay: Boolean = false
    /**
     * Amount of the WeChat account, saved before WeChat is launched, because the EventBus message
     * that reports the outcome carries only a status string.
     */
    private var wxPayMoney = 0.0
    /**
     * The "PARAMS" extra; orderParams.orderType decides whether a failure goes through
     * gotoOrderList or only shows a toast.
     */
    private var req: OrderPayInfoReq? = null

    /**
     * Lazily created on first use in bindData and scoped to this activity through
     * ViewModelProviders.of(this).
     */
    val mViewModel: OrderPayViewModel by lazy {
        ViewModelProviders.of(this).get(OrderPayViewModel::class.java)
    }
    /**
     * Last successful submit response, kept so that wxPayRes can read payOrderType, orderBatchNo
     * and orderCode when the WeChat result arrives.
     */
    private var mOrderPayRes: OrderPayResEntity? = null
    /**
     * Stays null until payInfoData emits; the confirm click refuses to pay while it is null, and
     * onActivityResult clears it so stale account data is not reused.
     */
    private var payInfoRes: OrderPayInfoEntity? = null
    /**
     * Rebuilt on each confirm click; the password dialog listener writes the hashed password into
     * its accounts before submitting.
     */
    private var payReq: DoOrderPayReq? = null

    /**
     * Subscribes to the three ViewModel streams with this activity as lifecycle owner, so
     * callbacks stop after destruction.
     */
    override fun bindData() {
        mViewModel.run {
            payInfoData.observe(this@OrderPayActivity, Observer<OrderPayInfoEntity> { t ->
                payInfoRes = t
            })

            // A named observer class, because the success handling is long and shared state is
            // written back onto the activity.
            payResData.observe(this@OrderPayActivity, PayResObserver(this@OrderPayActivity))

            // Dismisses the loading dialog first. Consume orders leave through gotoOrderList's
            // failure path; any other order type only shows the message, so the user stays on the
            // screen and can retry.
            payFailInfo.observe(this@OrderPayActivity, Observer<String> { t ->
                dismissDialog()
                if (req?.orderParams?.orderType == "CONSUME") {
                    gotoOrderList(false, PayResUIEntity(false, t, "", "", 0.0, "", zoneCode), t)
                } else {
                    ToastHelper.showShort(t)
                }
            })
        }
    }


    /**
     * Handles a submit response that the server accepted. Being nested in the activity, it can
     * read and write the activity's private fields such as mOrderPayRes and zoneCode.
     */
    private class PayResObserver(private val activity: OrderPayActivity) : Observer<OrderPayResEntity> {
        override fun onChanged(t: OrderPayResEntity) {
            activity.dismissDialog()
            activity.mOrderPayRes = t

            // Prefers the account with coinType 1 and otherwise uses the first account. An empty
            // respAccounts gives null and nothing further happens, though the loading dialog is
            // already dismissed.
            val coin = t.respAccounts.firstOrNull { it.coinType == 1 } ?: t.respAccounts.firstOrNull()
            coin?.apply {
                // accountRespType selects the channel: 101 goes to the Alipay SDK, 102 goes to
                // WeChat, and any other value is treated as already paid from system accounts.
                when (accountRespType) {
                    // 支付宝支付
                    101 -> {
                        // When ALIAPP_START_PARAM is null, no payment is started and the screen
                        // stays as it is.
                        coin.accountRespParams.ALIAPP_START_PARAM?.let {
                            // aliPay reports a Boolean to the callback; true takes the success
                            // branch and false the failure branch.
                            PayHelper().aliPay(activity, it, CompositeDisposable()) { result ->
                                if (result) {
                                    // Broadcasts REFRESH_BALANCE locally so that registered
                                    // receivers in the app reload balances after money has moved.
                                    LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
                                    ToastHelper.showShort("支付宝支付成功")
                                    // Routing by payOrderType: CONSUME goes to gotoOrderList,
                                    // RECHARGECASH opens the recharge success screen, CASH just
                                    // closes, and any other type leaves this screen open.
                                    if (t.respParams?.payOrderType == "CONSUME") {
                                        // PayResUIEntity arguments are success flag, message,
                                        // batch number, channel label, amount, order code and zone
                                        // code. Missing values fall back to "" or 0.0, so a null
                                        // payTotalAmount shows as 0.0.
                                        activity.gotoOrderList(true, PayResUIEntity(true, "我们将尽快为你发货", t.respParams?.orderBatchNo
                                                ?: "", "支付宝支付", coin.payTotalAmount
                                                ?: 0.0, t.respParams?.orderCode
                                                ?: "", activity.zoneCode), "支付宝支付成功")
                                    } else if (t.respParams?.payOrderType == "RECHARGECASH") {
                                        val bundle = Bundle()
                                        bundle.putParcelable("PARAMS", RechargeResUIEntity(coin.payTotalAmount
                                                ?: 0.0, "支付宝"))
                                        // RechargeSuccessActivity reads the RechargeResUIEntity
                                        // from the "PARAMS" key of the bundle.
                                        activity.launchActivity(RechargeSuccessActivity::class.java, bundle)
                                        activity.finish()
                                    } else if (t.respParams?.payOrderType == "CASH") {
                                        activity.finish()
                                    }
                                } else {
                                    // Local copy of the activity's zone code for the failure
                                    // entity; it has the same value as activity.zoneCode.
                                    val zoneCode = activity.zoneCode
                                    if (t.respParams?.payOrderType == "CONSUME") {
                                        activity.gotoOrderList(false, PayResUIEntity(false, "支付宝支付失败", "", "", 0.0, "", zoneCode), "支付宝支付失败")
                                    } else {
                                        ToastHelper.showShort("支付宝支付失败")
                                        // Non-consume failures close the screen here, unlike the
                                        // payFailInfo path, which keeps it open.
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                    // 微信支付，结果由 wxPayRes 接收
                    102 -> {
                        // Stored before launching WeChat, because wxPayRes needs this amount for
                        // the result and recharge screens.
                        activity.wxPayMoney = coin.payTotalAmount ?: 0.0
                        // A missing start parameter is passed on as an empty string rather than
                        // skipping the call.
                        WeChatHelper(activity).pay(coin.accountRespParams.WXAPP_START_PARAM ?: "")
                    }
                    else -> {
                        // For system-account payments the server response is itself the
                        // completion, so the balance refresh and success routing happen
                        // immediately.
                        LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
                        ToastHelper.showShort("支付成功了")

                        if (t.respParams?.payOrderType == "CONSUME") {
                            activity.gotoOrderList(true, PayResUIEntity(true, "我们将尽快为你发货", t.respParams?.orderBatchNo
                                    ?: "", "系统账户", coin.payTotalAmount
                                    ?: 0.0, t.respParams?.orderCode
                                    ?: "", activity.zoneCode), "支付成功")
                        } else if (t.respParams?.payOrderType == "RECHARGECASH") {
                            val bundle = Bundle()
                            bundle.putParcelable("PARAMS", RechargeResUIEntity(coin.payTotalAmount
                                    ?: 0.0, "系统账户"))
                            activity.launchActivity(RechargeSuccessActivity::class.java, bundle)
                            activity.finish()
                        } else if (t.respParams?.payOrderType == "CASH") {
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the screen to open after a consume payment, then always finishes this activity. For
     * example, zoneCode equal to HEALTH_PREFERENCE_PRESELL on success puts the three comma-joined
     * preference codes into ZONE_CODE. On failure, a zone outside every listed code opens
     * OrderPayResultActivity with payResUIEntity.
     */
    private fun gotoOrderList(isSuccess: Boolean, payResUIEntity: PayResUIEntity?, msg: String) {
        if (isSuccess) {
            if (zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode || zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode || zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode) {
                val bundle = Bundle()
                // The three preference and store zones share one record screen, so all three codes
                // are passed together as a comma-separated list.
                bundle.putString("ZONE_CODE", "${ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode},${ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode},${ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode}")
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.SENIOR_GIFT_ZONE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.REGIONAL_DISTRIBUTOR_GIFT.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode) {
                val bundle = Bundle()
                // Passes the enum's code, which equals zoneCode inside this branch.
                bundle.putString("ZONE_CODE", ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode) {
                // Credit-store zones open CreditStoreOrderActivity by route; the PARAMS string
                // selects which list is shown, and the two SKY branches open the same list.
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AURORA").navigation()
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode) {
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation()
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation()
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "OPTIMIZATION").navigation()
            } else if (zoneCode == ZoneCodeEnum.ENERGY_TREASURE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", ZoneCodeEnum.ENERGY_TREASURE.zoneCode)
                // Only this zone passes a TITLE extra to the record screen.
                bundle.putString("TITLE", "领取记录")
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.SALES_SUBSIDY.zoneCode) {
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AWARD").navigation()
            } else {
                // Default success destination: CentreOrderActivity opened with CENTRE_ORDER set to
                // 2.
                ARouter.getInstance().build("/centre/CentreOrderActivity").withInt("CENTRE_ORDER", 2).navigation()
            }

        } else {
            // The failure path shows the message before choosing a destination, so it appears even
            // for zones that open nothing.
            ToastHelper.showShort(msg)
            if (zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode || zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode || zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", "${ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode},${ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode},${ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode}")
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.REGIONAL_DISTRIBUTOR_GIFT.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode) {
                val bundle = Bundle()
                bundle.putString("ZONE_CODE", ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode)
                launchActivity(OrderRecoredActivity::class.java, bundle)
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AURORA").navigation()
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode) {
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation()
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation()
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "OPTIMIZATION").navigation()
            } else if (zoneCode == ZoneCodeEnum.ENERGY_TREASURE.zoneCode) {
            } else if (zoneCode == ZoneCodeEnum.SALES_SUBSIDY.zoneCode) {
            } else if (zoneCode == ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode) {
            } else {
                val bundle = Bundle()
                // payResUIEntity can be null here; it is put into the bundle as given.
                bundle.putParcelable("PARAMS", payResUIEntity)
                launchActivity(OrderPayResultActivity::class.java, bundle)
            }
        }

        // Runs for every branch, including the empty ones, so the payment screen never stays open
        // after this call.
        finish()
    }

    override fun initConfig() {
        // Registered before any payment can start, so WeChat results reach wxPayRes; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        zoneCode = intent.getStringExtra("ZONE_CODE")
        // May be null when the extra is absent; it is passed as-is to the fragment and to
        // DoOrderPayReq.
        req = intent.getParcelableExtra("PARAMS")

        NormalNavigationBar.Builder(this, ll_root).run {
            setTitle("支付方式")
            setNavigationIcon(R.drawable.ic_chevron_left_white)
            setTextColor(Color.WHITE)
            setTitleColor(ContextCompat.getColor(this@OrderPayActivity, R.color.colorPrimary))
            setBackgroundRes(R.color.colorPrimary)

            build()
        }

        fragment = OrderPayFragment.newInstance(req)
        // replace rather than add, so a recreated activity shows one fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragments, fragment).commit()
        ViewAnimator.animateIn(ll_bottom)
    }

    override fun injectListener() {
        tv_confirm_pay.setOnClickListener {
            // Payment cannot be built until payInfoData has delivered account info at least once.
            if (payInfoRes == null) {
                ToastHelper.showShort("暂未获取到账户信息")
                return@setOnClickListener
            }

            // All selection state is reset on each click so that an earlier attempt cannot make
            // canPay pass.
            val accountRequests = ArrayList<PayRequestAccount>()
            isSelectVoucherPayAccount = false
            isSelectCashPayAccount = false
            needVoucherPay = false
            needCashPay = false
            isNeedPassword = false
            // Groups with coinType 1 or 2 are used and any other coinType is ignored; within a
            // group only the first checked account is sent.
            payInfoRes?.payInfos?.forEach { payInfoApiDTO ->
                when {
                    payInfoApiDTO.coinType == 1 -> {
                        needCashPay = true
                        payInfoApiDTO.accounts?.firstOrNull { it.isChecked }?.let { account ->
                            isSelectCashPayAccount = true
                            // A cash account needs a password only when its needPayPwd is 1; the
                            // flag is OR-ed so it can never be switched off again within one
                            // click.
                            isNeedPassword = isNeedPassword || account.needPayPwd == 1

                            val requestAccount = PayRequestAccount(1, account.accountType!!,
                                    account.accountExtraIdentify, if (account.needPayPwd == 1) PayReqParams("") else null)
                            accountRequests.add(requestAccount)
                        }
                    }
                    payInfoApiDTO.coinType == 2 -> {
                        // A voucher group requires a password even when none of its accounts is
                        // checked.
                        isNeedPassword = true
                        needVoucherPay = true
                        payInfoApiDTO.accounts?.firstOrNull { it.isChecked }?.let { account ->
                            isSelectVoucherPayAccount = true

                            val requestAccount = PayRequestAccount(2, account.accountType!!,
                                    account.accountExtraIdentify, PayReqParams(""))
                            accountRequests.add(requestAccount)
                        }
                    }
                }
            }

            // payType defaults to "" when req or its payType is null.
            payReq = DoOrderPayReq(BaseConfig.storeName, req?.payType ?: "", req?.orderParams, accountRequests)

            if (canPay()) {
                // 是否要弹窗输入支付密码
                if (isNeedPassword) {
                    // payPasswordStatus other than 1 means no payment password exists yet, so the
                    // user is sent to set one; the result returns to onActivityResult.
                    if (payInfoRes?.payPasswordStatus != 1) {
                        // 跳转至设置密码界面
                        ARouter.getInstance().build("/centre/ResetPwdActivity").withInt("TYPE", 0).navigation(this, SET_PAY_PASSWORD_REQ)
                    } else {
                        // 弹窗输入密码框
                        PasswordDialogFragment.Builder()
                                .setTip("请输入支付密码")
                                .setListener { password ->
                                    payReq?.reqAccounts?.forEach { dto ->
                                        dto.accountReqParams?.payPassword = MD5Utils.MD5(password)
                                    }

                                    // The loading dialog is closed by the payResData or
                                    // payFailInfo observer.
                                    loadingDialog()
                                    mViewModel.doCombPay(payReq!!)
                                }
                                .show(supportFragmentManager)
                    }
                } else {
                    loadingDialog()
                    mViewModel.doCombPay(payReq!!)
                }
            } else {
                ToastHelper.showShort("请先选择支付账户")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After password setup, the flags and cached info are cleared and the fragment reloads, so
        // the next click uses fresh payPasswordStatus and account data.
        if (requestCode == SET_PAY_PASSWORD_REQ) {
            isSelectVoucherPayAccount = false
            isSelectCashPayAccount = false
            needVoucherPay = false
            needCashPay = false
            payInfoRes = null
            fragment.requestData(0)
        }
    }

    /**
     * Declared here but read and written only by the confirm click, which resets it first.
     */
    private var isNeedPassword: Boolean = false

    /**
     * True when cash is needed and selected and voucher is either not needed or selected, or when
     * only voucher is needed and selected. Example: checked cash plus unchecked voucher gives
     * false, and no groups at all gives false.
     */
    private fun canPay(): Boolean {
        if (needCashPay && isSelectCashPayAccount) {
            if (!needVoucherPay) {
                return true
            } else if (needVoucherPay && isSelectVoucherPayAccount) {
                return true
            }
        } else if (!needCashPay && needVoucherPay && isSelectVoucherPayAccount) {
            return true
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initConfig.
        EventBus.getDefault().unregister(this)
    }

    override fun setContentId() = R.layout.activity_order_pay

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun wxPayRes(message: String) {
        if (message == "paySuccess") {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
            ToastHelper.showShort("微信支付成功")
            // Uses the response stored by PayResObserver; if none was stored, no branch matches
            // and only the toast and broadcast happen.
            if (mOrderPayRes?.respParams?.payOrderType == "CONSUME") {
                gotoOrderList(true, PayResUIEntity(true, "我们将尽快为你发货", mOrderPayRes?.respParams?.orderBatchNo
                        ?: "", "微信支付", wxPayMoney, mOrderPayRes?.respParams?.orderCode
                        ?: "", zoneCode), "微信支付成功")
            } else if (mOrderPayRes?.respParams?.payOrderType == "RECHARGECASH") {
                val bundle = Bundle()
                bundle.putParcelable("PARAMS", RechargeResUIEntity(wxPayMoney, "微信"))
                launchActivity(RechargeSuccessActivity::class.java, bundle)
                finish()
            } else if (mOrderPayRes?.respParams?.payOrderType == "CASH") {
                finish()
            }
        } else if (message == "payFail") {
            // Mirrors the Alipay failure handling: consume orders go to gotoOrderList, anything
            // else shows a toast and closes.
            if (mOrderPayRes?.respParams?.payOrderType == "CONSUME") {
                gotoOrderList(false, PayResUIEntity(false, "微信支付失败", "", "", 0.0, "", zoneCode), "微信支付失败")
            } else {
                ToastHelper.showShort("微信支付失败")
                finish()
            }
        }
    }
}
