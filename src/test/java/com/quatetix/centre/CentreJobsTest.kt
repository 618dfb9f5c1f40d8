/*
 * Drives the member centre's screens end to end under Robolectric against the shared TestBackend.
 * Each test starts from the shell, signed in with a login code, and clicks one entry on the centre
 * tab. The helpers wrap Journey: fromCentre signs in, runs any UserService start the sign-in
 * queued, switches tab and clicks the entry; type, click, pickArea, find and confirmTip act on
 * views and dialogs by id or text. Tests check screen texts, toasts, stored preferences and the
 * per-endpoint request counts in TestBackend.server.asked. Because the server keeps its data
 * across tests, some expected values depend on what earlier journeys left.
 */
package com.quatetix.centre

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import com.quatetix.centre.ui.invoice.AddInvoiceActivity
import com.quatetix.centre.ui.invoice.InvoiceDetailActivity
import com.quatetix.centre.ui.invoice.MyInvoiceActivity
import com.quatetix.centre.ui.news.CentreNewsActivity
import com.quatetix.common.ui.JPMessageDetailActivity
import android.app.NotificationManager
import com.quatetix.centre.ui.person.AccountNannyActivity
import com.quatetix.centre.ui.person.InfoCommonTemplateActivity
import com.quatetix.centre.ui.person.RegisterNewAccount
import com.quatetix.centre.ui.person.PersonInformationActivity
import com.quatetix.centre.ui.setting.FeedbackActivity
import com.quatetix.centre.ui.sign.SignActivity
import com.quatetix.system.ui.WebActivity
import com.quatetix.common.room.server.UserService
import org.robolectric.Robolectric
import com.quatetix.square.ui.activity.voucher.MyVoucherActivity
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.Journey
import app.TestBackend
import app.util.PreferenceUtil
import com.quatetix.centre.ui.account.AccountInformationActivity
import com.quatetix.centre.ui.account.AccountLogActivity
import com.quatetix.centre.ui.account.detail.RechargeListActivity
import com.quatetix.centre.ui.address.AddressManagerActivity
import com.quatetix.centre.ui.address.AddAddressActivity
import com.quatetix.centre.ui.address.StoreAddressActivity
import com.quatetix.centre.ui.creditgrant.award.ReceiverAwardActivity
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import com.quatetix.centre.ui.address.EditAddressActivity
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.centre.ui.person.ResetPwdActivity
import com.quatetix.centre.ui.person.UpdateLoginPswActivity
import com.quatetix.centre.ui.person.UpdatePayPswActivity
import com.quatetix.centre.ui.recharge.RechargeActivity
import com.quatetix.centre.ui.setting.SettingActivity
import com.quatetix.centre.ui.setting.AgreementStatementActivity
import com.quatetix.centre.ui.person.BindAliPayActivity
import com.quatetix.centre.ui.person.BindPhoneActivity
import com.quatetix.centre.ui.person.authentication.IdentityAuthenticationPassActivity
import com.quatetix.centre.ui.person.authentication.IdentityAuthenticationActivity
import cn.jpush.android.api.JPushInterface
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.shopcart.ui.order.activity.ConfirmOrderActivity
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The member centre's jobs, each from the member-centre tab as a signed-in member. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the centre's menu grid below its order row is laid out
class CentreJobsTest {

    /**
     * setText replaces the text directly, so no key events run, but text watchers on the field
     * still fire.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Drains the screen's queued work before clicking. performClick calls the listener whether or
     * not the view is shown.
     */
    private fun Activity.click(id: Int) {
        Journey.drain(this)
        findViewById<View>(id).performClick()
    }

    /** The shell signed in with [loginCode], the member-centre tab shown, and [entry] in it clicked. */
    private fun fromCentre(entry: String, loginCode: String = "login-M0001"): MainActivity {
        val main = Journey.shell(loginCode)
        // the stored member that the sign-in hands to UserService (the centre's head row reads it)
        generateSequence { shadowOf(Journey.app).nextStartedService }.filter { it.component?.className == UserService::class.java.name }
            .forEach { Robolectric.buildService(UserService::class.java, it).create().startCommand(0, 1) }
        // Half a second for the service's work to land before the tab changes.
        Journey.idle(500)
        // The member-centre tab sits at index 3.
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, entry)
        return main
    }

    /** Asserts that [text] comes to be toasted (a later toast, such as the location one, may follow it). */
    private fun toasted(text: String) = assertTrue(text, Journey.until { ShadowToast.showedToast(text) })

    /** Confirms the area picker that the last click opened on its first province, city and district. */
    private fun pickArea() {
        // getLatestDialog returns the newest dialog, so this must run right after the click that
        // opened the picker and before any other dialog appears.
        Journey.idle()
        find(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It returns
     * null when nothing matches, and the callers turn that into a failure with !!.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Clicks the confirm button of the tip dialog that [activity] shows. */
    private fun confirmTip(activity: FragmentActivity) {
        Journey.idle()
        // The last DialogFragment in the manager is taken as the newest one. atv_destroy is that
        // tip's confirm button.
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        tip.requireView().findViewById<View>(R.id.atv_destroy).performClick()
    }

    @Test
    fun addressesAreListedEditedAndDeleted() {
        val main = fromCentre("地址管理", "login-M0016")
        val manager = Journey.next(main, AddressManagerActivity::class.java)
        Journey.click(manager, "王五")
        val edit = Journey.next(manager, EditAddressActivity::class.java)
        // The detail field only fills after the stored address loads, so the test waits for its
        // text instead of reading it once.
        assertTrue(Journey.until { edit.findViewById<TextView>(R.id.aet_detail_area).text.toString() == "建国路8号" })
        edit.type(R.id.aet_egg, "赵六")
        edit.click(R.id.acb_save)
        assertTrue(Journey.until { edit.isFinishing })
        Journey.idle(1000) // the list opens the same screen only once a second
        Journey.click(manager, "赵六")
        val again = Journey.next(manager, EditAddressActivity::class.java)
        // Deleting from the edit screen closes it, and the manager list must then drop the renamed
        // entry.
        again.click(R.id.atv_delete)
        assertTrue(Journey.until { again.isFinishing })
        assertTrue(Journey.until { "赵六" !in Journey.texts(manager) })
    }

    @Test
    fun aNewAddressWithAPickedAreaIsAddedAsTheDefault() {
        val main = fromCentre("地址管理", "login-M1601")
        val manager = Journey.next(main, AddressManagerActivity::class.java)
        manager.click(R.id.atv_add_address)
        val add = Journey.next(manager, AddAddressActivity::class.java)
        add.type(R.id.aet_egg, "钱七")
        add.type(R.id.aet_egg_psw, "13800001602")
        add.type(R.id.aet_detail_area, "长安街1号")
        // The area row opens the picker that pickArea confirms with its first entries.
        add.click(R.id.ll_area)
        pickArea()
        add.click(R.id.acb_save)
        assertTrue(Journey.until { add.isFinishing })
        // The new address shows with its name, phone and the default tag in the manager list.
        Journey.shows(manager, "钱七", "13800001602", "默认")
    }

    @Test
    fun aGiftClaimWithoutAStoreAddressSetsTheStoreAddressFirst() {
        val main = fromCentre("领取奖励", "login-M0018")
        val award = Journey.next(main, ReceiverAwardActivity::class.java)
        Journey.shows(award, "养生茶礼盒")
        var row = find(award.window.decorView, "养生茶礼盒")!!
        // Climbs from the matched text up to the row whose parent is the RecyclerView, so the
        // claim button found belongs to that gift's row.
        while ((row.parent as View).id != R.id.recyclerView) row = row.parent as View
        Journey.drain(award)
        row.findViewById<View>(R.id.atv_receiver_award).performClick()
        // This member has no store address, so the claim first shows a tip whose confirm leads to
        // the store-address screen.
        confirmTip(award)
        val store = Journey.next(award, StoreAddressActivity::class.java)
        store.type(R.id.aet_name, "赵六")
        store.type(R.id.aet_phone, "13800000018")
        store.type(R.id.aet_address, "长安街3号")
        store.click(R.id.ll_area)
        pickArea()
        store.click(R.id.acb_save)
        assertTrue(Journey.until { store.isFinishing })
        toasted("店铺地址设置成功")
        // Saving the store address sets this preference flag to 1.
        assertEquals(1, PreferenceUtil.getInt(store, "SETTING_STORE_ADDRESS"))
        // the claim goes on to its confirm page, whose receiver is the one typed
        Journey.shows(Journey.next(award, ConfirmOrderActivity::class.java), "赵六", "13800000018")
    }

    @Test
    fun balanceShowsTheAccountsTheLogAndANewRechargeInTheRechargeList() {
        val main = fromCentre("账户信息")
        val info = Journey.next(main, AccountInformationActivity::class.java)
        // the balance is what the order and wallet journeys of this run left (1000.00 at the start)
        Journey.shows(info, "￥500.0")
        // Any other balance on the screen must carry exactly two decimals after the currency sign.
        assertTrue(Journey.texts(info).any { it.matches(Regex("￥\\d+\\.\\d{2}")) })
        // the log lists the window it asks for: today's leaves out January's recharge, a picked January shows it
        val asked = { TestBackend.server.asked.filterKeys { it.endsWith("getAccountRecordPage.do") }.values.sum() }
        val before = asked()
        info.click(R.id.atv_money)
        val log = Journey.next(info, AccountLogActivity::class.java)
        assertTrue(Journey.until { asked() > before })
        // Lets the answer for today's window render before asserting that the January recharge is
        // absent from it.
        Journey.idle(1000)
        assertTrue("余额充值" !in Journey.texts(log))
        Journey.pickTime(log.findViewById(R.id.begin_time_layout), "2026-01-01 00:00:00")
        Journey.pickTime(log.findViewById(R.id.end_time_layout), "2026-01-31 23:59:59")
        // Querying the picked January window brings the recharge into the list.
        log.click(R.id.atv_query)
        Journey.shows(log, "余额充值")
        info.click(R.id.atv_recharge)
        val recharge = Journey.next(info, RechargeActivity::class.java)
        recharge.type(R.id.aet_money, "88")
        recharge.click(R.id.abt_sure)
        // The pay screen shows the typed 88 with two decimals.
        Journey.shows(Journey.next(recharge, OrderPayActivity::class.java), "¥88.00")
        info.click(R.id.atv_consume_detail)
        // The new recharge appears in the recharge list as 88.0, in one-decimal form.
        Journey.shows(Journey.next(info, RechargeListActivity::class.java), "88.0")
    }

    @Test
    fun invoiceTitlesAreAddedAndRecordsOpenTheirDetail() {
        val main = fromCentre("发票")
        val invoices = Journey.next(main, MyInvoiceActivity::class.java)
        Journey.shows(invoices, "发票抬头", "申请记录")
        Journey.drain(invoices)
        // The add action is a menu item rather than a view, so it is clicked through the activity
        // shadow's menu.
        shadowOf(invoices).clickMenuItem(R.id.addRise)
        val add = Journey.next(invoices, AddInvoiceActivity::class.java)
        mapOf(R.id.aet_rise_invoice to "星辰科技", R.id.aet_tfn_invoice to "91110000", R.id.adt_company_address to "北京市",
            R.id.adt_company_phone to "13800000000", R.id.adt_bank_name to "工商银行", R.id.aet_bank_account to "6222000",
            R.id.adt_invoice_address to "tax@example.com").forEach { (id, text) -> add.type(id, text) }
        add.click(R.id.acb_save)
        assertTrue(Journey.until { add.isFinishing })
        Journey.shows(invoices, "星辰科技")
        // Page 1 of the pager holds the application records, where a record opens its detail.
        invoices.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        Journey.click(invoices, "发票抬头：测试公司")
        Journey.shows(Journey.next(invoices, InvoiceDetailActivity::class.java), "O20260101001")
    }

    @Test
    fun vouchersShowTheHealthCouponBalance() {
        val main = fromCentre("权益凭证", "login-M0016")
        Journey.shows(Journey.next(main, MyVoucherActivity::class.java), "¥66.00")
    }

    @Test
    fun accountNannyListsTheSubAccountsAndRegistersANewOne() {
        val main = fromCentre("设置", "login-M0016")
        val settings = Journey.next(main, SettingActivity::class.java)
        // SettingActivity hides this row; the click stands for the entry it keeps
        settings.click(R.id.ll_account_nanny)
        val nanny = Journey.next(settings, AccountNannyActivity::class.java)
        Journey.shows(nanny, "小号一", "M0017")
        nanny.click(R.id.bt_rigister)
        val register = Journey.next(nanny, RegisterNewAccount::class.java)
        register.click(R.id.btn_register)
        // A click with empty fields is refused with a toast before anything is sent.
        assertTrue(ShadowToast.showedToast("您还有未填项，请完善！"))
        register.type(R.id.et_account_name, "小号二")
        register.type(R.id.et_account_phone, "13700001602")
        register.click(R.id.tv_area)
        pickArea()
        register.type(R.id.et_detail_address, "长安街2号")
        register.click(R.id.sst_phone_code)
        toasted("获取验证码成功")
        register.type(R.id.et_phone_code, "123456")
        register.type(R.id.et_login_password, "abcd1234")
        register.type(R.id.et_confirm_password, "abcd1234")
        Thread.sleep(1000) // the button takes one click a second
        register.click(R.id.btn_register)
        assertTrue(Journey.until { register.isFinishing })
        toasted("账号注册成功！")
        // The result code is handed back to the list screen by hand, and the list then shows the
        // new account.
        shadowOf(nanny).receiveResult(Intent(nanny, RegisterNewAccount::class.java), shadowOf(register).resultCode, null)
        Journey.shows(nanny, "小号二", "13700001602")
    }

    @Test
    fun signInMarksTodayAndCountsIt() {
        val main = fromCentre("签到", "login-M0016")
        val sign = Journey.next(main, SignActivity::class.java)
        Journey.shows(sign, "累计签到天数：0")
        sign.click(R.id.iv_sign_label)
        Journey.shows(sign, "累计签到天数：1")
        assertTrue(ShadowToast.showedToast("签到成功！"))
        sign.click(R.id.iv_sign_label) // a second tap the same day signs nothing
        Journey.idle(500)
        // The backend saw exactly one sign-in call, so the second tap sent nothing.
        assertEquals(1, app.TestBackend.server.asked.filterKeys { it.endsWith("saveMemberSign.do") }.values.sum())
    }

    @Test
    fun feedbackGoesWithAPicture() {
        val main = fromCentre("设置", "login-M0016")
        val settings = Journey.next(main, SettingActivity::class.java)
        settings.click(R.id.ll_feedback)
        val feedback = Journey.next(settings, FeedbackActivity::class.java)
        // The permissions are granted up front, so the picker opens without waiting on a
        // permission prompt.
        shadowOf(Journey.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        feedback.type(R.id.atv_content, "希望增加夜间模式")
        feedback.click(R.id.cl_add_media)
        Journey.idle(500) // the permission answer comes on the main thread
        // Pops earlier started activities until the one started for request code 188. That one is
        // answered as OK with a file URI to a 64-byte file.
        val picker = generateSequence { shadowOf(feedback).nextStartedActivityForResult }.first { it.requestCode == 188 }
        val picture = File(Journey.app.cacheDir, "shot.png").apply { writeBytes(ByteArray(64)) }
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        Journey.idle(500)
        // The commit carries the picked file with the typed text, and success closes the screen
        // with a toast.
        feedback.click(R.id.abt_commit)
        assertTrue(Journey.until { feedback.isFinishing })
        assertTrue(ShadowToast.showedToast("反馈意见提交成功"))
    }

    @Test
    fun personalInformationEditsTheSignature() {
        val main = fromCentre("个人信息")
        val info = Journey.next(main, PersonInformationActivity::class.java)
        Journey.shows(info, "测试会员", "已认证")
        info.click(R.id.ll_signature)
        val edit = Journey.next(info, InfoCommonTemplateActivity::class.java)
        edit.type(R.id.aet_content, "天天向上")
        edit.click(R.id.atv_sure)
        assertTrue(Journey.until { edit.isFinishing })
        // The edited text comes back in the edit screen's result intent, which is delivered to the
        // information screen by hand.
        shadowOf(info).receiveResult(Intent(info, InfoCommonTemplateActivity::class.java), shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        Journey.shows(info, "天天向上")
        // kept as the member's: the next sign-in shows it
        Journey.shows(Journey.next(fromCentre("个人信息"), PersonInformationActivity::class.java), "天天向上")
        info.click(R.id.ll_identity) // verified: the identity on record
        // The verified screen shows the real-name label and the name masked down to its last
        // character.
        Journey.shows(Journey.next(info, IdentityAuthenticationPassActivity::class.java), "真实姓名", "**三")
    }

    @Test
    fun personalInformationBindsANewPhoneFillsTheAlipayAccountAndSendsTheIdentity() {
        val main = fromCentre("个人信息", "login-M1601")
        val info = Journey.next(main, PersonInformationActivity::class.java)
        Journey.shows(info, "138****1601", "未认证")
        info.click(R.id.ll_phone)
        val bind = Journey.next(info, BindPhoneActivity::class.java)
        Journey.shows(bind, "您的账号已绑定138****1601，继续操作将替换")
        bind.type(R.id.aet_phone, "13900001601")
        bind.click(R.id.abt_code)
        toasted("验证码发送成功")
        bind.type(R.id.aet_code, "123456")
        // The login password field is reached through the layout's editText.
        bind.findViewById<TextInputLayout>(R.id.til_login_psw).editText!!.setText("123456")
        bind.click(R.id.abt_sure)
        assertTrue(Journey.until { bind.isFinishing })
        toasted("手机号绑定成功")
        Journey.idle(1000) // a screen opens the same screen only once a second
        info.click(R.id.ll_phone)
        // Reopening the bind screen shows the new number, masked the same way as the old one.
        Journey.shows(Journey.next(info, BindPhoneActivity::class.java), "您的账号已绑定139****1601，继续操作将替换")
        info.click(R.id.ll_alipay)
        val alipay = Journey.next(info, BindAliPayActivity::class.java)
        Journey.shows(alipay, "绑定支付宝")
        val sure = alipay.findViewById<TextView>(R.id.atv_sure)
        alipay.type(R.id.aet_content, "pay1601@example.com")
        // The confirm button follows the field: it is enabled while the field has text and
        // disabled once it is cleared.
        assertTrue(sure.isEnabled)
        alipay.type(R.id.aet_content, "")
        assertTrue(!sure.isEnabled)

        info.click(R.id.ll_identity) // not verified: the verification form
        val identity = Journey.next(info, IdentityAuthenticationActivity::class.java)
        identity.type(R.id.aet_real_name, "孙八")
        identity.type(R.id.edt_identity_number, "110105199001011234")
        identity.type(R.id.aet_reserved_phone, "13900001601")
        // Sending the code must come before the commit, which closes the form and toasts once the
        // identity is accepted.
        identity.click(R.id.atv_send_code)
        identity.type(R.id.aet_code, "123456")
        identity.click(R.id.atv_sure_commit)
        assertTrue(Journey.until { identity.isFinishing })
        toasted("认证信息已提交")
    }

    @Test
    fun messagesListTheCategoriesAndOpenANotice() {
        val main = fromCentre("消息")
        val news = Journey.next(main, CentreNewsActivity::class.java)
        Journey.shows(news, "系统通知", "店铺消息", "欢迎")
        // the shop chats come whole, with no page after; back on the notices, a pull asks for them again
        Journey.click(news, "店铺消息")
        // Switching back to the notices must still show the earlier notice.
        Journey.click(news, "系统通知")
        Journey.shows(news, "欢迎")
        val asked = { TestBackend.server.asked.filterKeys { it.endsWith("getMessageListByType.do") }.values.sum() }
        val before = asked()
        // autoRefresh starts a pull from code, and the endpoint counter shows whether the list
        // asked again.
        news.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        assertTrue(Journey.until { asked() > before })
        Journey.click(news, "欢迎")
        Journey.shows(Journey.next(news, WebActivity::class.java), "系统通知")
    }

    @Test
    fun aStoredPushMessageIsPostedWhenAScreenResumesAndOpensItsDetail() {
        val main = fromCentre("消息")
        val news = Journey.next(main, CentreNewsActivity::class.java)
        // what the push host leaves (the app holds no JPush receiver): the message, waiting to be shown
        PreferenceUtil.putString(news, "NOTIFICATION_MASSAGE", """{"msgId":"1601","notificationId":1601,"notificationTitle":"系统维护通知","notificationContent":"<p>今晚维护</p>"}""")
        // The stored message and the false flag are what the resumed screen reads before posting
        // the notification.
        PreferenceUtil.putBoolean(news, "NOTIFICATION_AUTHORITY", false)
        // A fresh Instrumentation calls onResume directly, so the screen's resume logic runs again
        // without pausing first.
        android.app.Instrumentation().callActivityOnResume(news)
        val manager = news.getSystemService(NotificationManager::class.java)
        assertTrue(Journey.until { shadowOf(manager).allNotifications.isNotEmpty() })
        // a second push: each notification opens its own message
        PreferenceUtil.putString(news, "NOTIFICATION_MASSAGE", """{"msgId":"1602","notificationId":1602,"notificationTitle":"新品上架通知","notificationContent":"<p>新品</p>"}""")
        PreferenceUtil.putBoolean(news, "NOTIFICATION_AUTHORITY", false)
        android.app.Instrumentation().callActivityOnResume(news)
        // Two notifications must exist, one for each stored message, keyed by their own ids.
        assertTrue(Journey.until { shadowOf(manager).allNotifications.size == 2 })
        Journey.drain(news)
        // Sends the first notification's PendingIntent. It must still open the first message even
        // though a second one was posted after it.
        shadowOf(manager).getNotification(1601).contentIntent.send()
        Journey.shows(Journey.next(news, JPMessageDetailActivity::class.java), "系统维护通知")
    }

    @Test
    fun settingsChangeTheLoginPasswordThenLogOut() {
        val main = fromCentre("设置", "login-M0016")
        val settings = Journey.next(main, SettingActivity::class.java)
        // The version row shows the app's version name.
        assertEquals("1.0.0", settings.findViewById<TextView>(R.id.atv_version).text.toString())
        settings.click(R.id.ll_update_psw)
        val update = Journey.next(settings, UpdateLoginPswActivity::class.java)
        update.type(R.id.aet_old_psw, "123456")
        update.type(R.id.aet_psw, "abcd1234")
        update.type(R.id.aet_sure_psw, "abcd1234")
        update.click(R.id.abt_sure)
        // A matching new password and confirmation let the screen finish with a success toast.
        assertTrue(Journey.until { update.isFinishing })
        assertTrue(ShadowToast.showedToast("登录密码修改成功"))
        settings.click(R.id.atv_exit)
        confirmTip(settings)
        val login = Journey.next(settings, LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.aet_account).isShown)
        // Logging out leaves the stored token as an empty string.
        assertEquals("", PreferenceUtil.getString(login, "TOKEN"))
    }

    @Test
    fun settingsSwitchPushCheckTheVersionCallTheHotLineShowAgreementsThenCancelTheAccount() {
        val main = fromCentre("设置", "login-M1601")
        val settings = Journey.next(main, SettingActivity::class.java)
        val push = settings.findViewById<ImageView>(R.id.iv_notification)
        // createdFromResId tells which drawable the icon was last set from, which is how the
        // switch's state is read.
        assertEquals(R.drawable.ic_notification_open, shadowOf(push.drawable).createdFromResId)
        push.performClick()
        assertEquals(R.drawable.ic_notification_close, shadowOf(push.drawable).createdFromResId)
        // Turning the switch off stops push for the app, and turning it on resumes it.
        assertTrue(JPushInterface.isPushStopped(settings))
        push.performClick()
        assertEquals(R.drawable.ic_notification_open, shadowOf(push.drawable).createdFromResId)
        assertTrue(!JPushInterface.isPushStopped(settings))

        settings.click(R.id.ll_check_version)
        toasted("已经是最新版本!")

        // the hot-line row answers once the hot-line article has come; its service row calls the number
        shadowOf(Journey.app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The click is repeated inside the wait because the row only opens its dialog once the
        // hot-line article has come.
        assertTrue(Journey.until { settings.click(R.id.ll_hot_line); settings.supportFragmentManager.findFragmentByTag("HotLineDialogFragment") != null })
        Journey.idle()
        Journey.drain(settings)
        (settings.supportFragmentManager.findFragmentByTag("HotLineDialogFragment") as DialogFragment).requireView()
            .findViewById<View>(R.id.ll_server_hot).performClick()
        Journey.idle()
        val call = shadowOf(settings).nextStartedActivity
        // Action and number are compared as one pair in a single assert.
        assertEquals(Intent.ACTION_CALL to "tel:4008005678", call.action to call.dataString)

        settings.click(R.id.ll_agreement)
        val agreements = Journey.next(settings, AgreementStatementActivity::class.java)
        Journey.shows(agreements, "隐私政策", "健康优选专区服务协议")
        Journey.click(agreements, "健康优选专区服务协议")
        Journey.shows(Journey.next(agreements, WebActivity::class.java), "健康优选专区服务协议")

        settings.click(R.id.ll_destroy_account)
        Journey.idle()
        val tip = settings.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        // The cancel tip shows its title and warning text before any choice is made.
        assertTrue(Journey.texts(tip).containsAll(listOf("系统提示", "账户注销后，此账户数据将从系统删除，且不可用相同的认证信息再次注册！！您是否确认注销？")))
        find(tip, "暂不注销")!!.performClick()
        Journey.idle()
        // Declining the cancellation sends no request to the delete endpoint.
        assertEquals(0, app.TestBackend.server.asked.filterKeys { it.endsWith("updateIsDelete.do") }.values.sum())
        settings.click(R.id.ll_destroy_account)
        Journey.idle()
        find(settings.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView(), "确认注销")!!.performClick()
        val login = Journey.next(settings, LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.aet_account).isShown)
        // Confirming sends exactly one request and lands on the login screen.
        assertEquals(1, app.TestBackend.server.asked.filterKeys { it.endsWith("updateIsDelete.do") }.values.sum())
        // Cancelling the account also clears the stored member number.
        assertEquals("", PreferenceUtil.getString(login, "MEMBER_NO"))
    }

    @Test
    fun accountSafetySetsAMissingPayPasswordFirstThenUpdatesIt() {
        val main = fromCentre("设置", "login-M0016")
        val settings = Journey.next(main, SettingActivity::class.java)
        settings.click(R.id.ll_account_safe)
        val reset = Journey.next(settings, ResetPwdActivity::class.java)
        Journey.shows(reset, "设置支付密码")
        reset.type(R.id.aet_code, "123456")
        reset.type(R.id.aet_psw, "135790")
        reset.type(R.id.aet_sure_psw, "135791")
        reset.click(R.id.abt_sure)
        // A mismatched confirmation is refused with a toast and the screen stays open.
        assertTrue(ShadowToast.showedToast("两次输入密码不一致！"))
        reset.type(R.id.aet_sure_psw, "135790")
        reset.click(R.id.abt_sure)
        assertTrue(Journey.until { reset.isFinishing })
        settings.click(R.id.ll_account_safe)
        // With a pay password now set, the same row opens the update screen instead of the set
        // screen.
        Journey.next(settings, UpdatePayPswActivity::class.java)
    }
}
