package com.quatetix.wallet

import android.app.Activity
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.Journey
import app.TestBackend
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.room.AppDataBase
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.scan.ScanCodeActivity
import com.quatetix.wallet.activity.ContractRecoredActivity
import com.quatetix.wallet.activity.RetrievePasswordActivity
import com.quatetix.wallet.activity.ShowKeyStoreActivity
import com.quatetix.wallet.activity.WalletChangePasswordActivity
import com.quatetix.wallet.activity.WalletDetailActivity
import com.quatetix.wallet.activity.WalletManageActivity
import com.quatetix.wallet.activity.WalletMoreActivity
import com.quatetix.wallet.activity.WalletReceiveActivity
import com.quatetix.wallet.activity.BackupsSeedParseActivity as SecondCopyBackupsSeedParseActivity
import com.quatetix.wallet.activity.ConfirmSeedParseActivity as SecondCopyConfirmSeedParseActivity
import com.quatetix.wallet.activity.LinkmanActivity as SecondCopyLinkmanActivity
import com.quatetix.wallet.activity.WalletOptionActivity as SecondCopyWalletOptionActivity
import com.quatetix.wallet.activity.independent.BackupsActivity
import com.quatetix.wallet.activity.independent.BackupsSeedParseActivity
import com.quatetix.wallet.activity.independent.ConfirmSeedParseActivity
import com.quatetix.wallet.activity.independent.CreatWalletActivity
import com.quatetix.wallet.activity.independent.EquityUnitsTransferActivity
import com.quatetix.wallet.activity.independent.ImportWalletActivity
import com.quatetix.wallet.activity.independent.LinkmanActivity
import com.quatetix.wallet.activity.independent.WalletMainActivity
import com.quatetix.wallet.activity.independent.WalletOptionActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The wallet jobs, each from the member-centre tab of a signed-in member. The asset view
 * opens the second copy's records and "more" screen, the fuller twins, so the transfer's record and the "more" screen's jobs run
 * through the second copy; the transfer, create and import screens are the `.independent` ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
// the receive card's picture is a real JPEG that MediaStore and the test decode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletJourneyTest {

    /** The phone's database outlives a test in this JVM: each test starts with none of an earlier one's records. */
    @Before
    fun emptyPhone() = Thread { AppDataBase.getInstance().clearAllTables() }.apply { start() }.join()

    /** A locked button takes one click a second of the wall clock (Rx throttleFirst): waits before its next click. */
    private fun again() = Thread.sleep(1100)

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Types [password] into the password popup that is showing and confirms it. */
    private fun enterPassword(password: String) {
        val popup = shadowOf(Journey.app).latestPopupWindow!!.contentView
        popup.findViewById<EditText>(R.id.et_pp_input).setText(password)
        popup.findViewById<View>(R.id.tv_pp_confirm).performClick()
        Journey.idle()
    }

    /** After the seed screen's 下一步: its screenshot is in the app's own folder, none in shared storage, and the copied words are marked sensitive. */
    private fun seedKeptPrivate(seed: Activity) {
        val pictures = { dir: File? -> File(dir, "codepicture").listFiles().orEmpty().count { it.name.endsWith("_mnemonic.jpg") } }
        assertEquals(0, pictures(Environment.getExternalStorageDirectory()))
        assertTrue(pictures(seed.getExternalFilesDir(Environment.DIRECTORY_PICTURES)) > 0)
        assertEquals(true, seed.getSystemService(ClipboardManager::class.java)?.primaryClipDescription?.extras?.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
    }

    private lateinit var main: MainActivity

    /**
     * Clicks the member centre's "绑定钱包" in a new shell, the phone holding [wallets]: set once the
     * screens of an earlier journey have ended, as its assets write their wallet back.
     */
    private fun bindWallet(vararg wallets: WalletEntity) {
        main = Journey.shell()
        Thread { AppDataBase.getInstance().walletDao.run { clear(); wallets.forEach { insertWallet(it) } } }.apply { start() }.join()
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, "绑定钱包")
    }

    /** The member centre's "绑定钱包" for a member with no wallet on the phone: the wallet options. */
    private fun walletOptions(): WalletOptionActivity {
        bindWallet()
        return Journey.next(main, WalletOptionActivity::class.java)
    }

    /** The wallet passwords that the phone keeps. */
    private fun keptPasswords(): List<String?> {
        var kept = listOf<String?>()
        Thread { kept = AppDataBase.getInstance().walletDao.getAllWallets().blockingFirst().map { it.passWord } }.apply { start() }.join()
        return kept
    }

    /** The wallet options' "导入钱包". */
    private fun importScreen(): ImportWalletActivity {
        val option = walletOptions()
        Journey.click(option, "导入钱包")
        return Journey.next(option, ImportWalletActivity::class.java)
    }

    /** Imports the server's wallet on the import screen's [tab], by [text] in the page's [field]: the assets show it. */
    private fun importBy(import: ImportWalletActivity, tab: String, field: Int, text: String) {
        val tabs = import.findViewById<TabLayout>(R.id.tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == tab }.view.performClick()
        val page = import.supportFragmentManager.fragments.mapNotNull { it.view }.first { it.findViewById<View>(field) != null }
        page.findViewById<EditText>(field).setText(text)
        page.findViewById<EditText>(R.id.et_password).setText("abc12345")
        page.findViewById<EditText>(R.id.et_repass).setText("abc12345")
        page.findViewById<CheckBox>(R.id.tv_upper).isChecked = true
        page.findViewById<View>(R.id.bt_inport).performClick()
        Journey.shows(Journey.next(import, WalletMainActivity::class.java), "我的钱包", "0xwallet0001", "1000.00")
        // the phone keeps the password in a one-way form only
        assertTrue(keptPasswords().let { it.isNotEmpty() && "abc12345" !in it })
    }

    /** The member centre's "绑定钱包" for a member whose wallet (the server's 0xwallet0001) is on the phone: the assets. */
    private fun assets(): WalletMainActivity {
        val wallet = WalletEntity(null, "W0001", "我的钱包", "1000.00", "0xwallet0001", "M0001", "apple banana cherry", "123456", true, "wallet-token-0001", null)
        bindWallet(wallet)
        return Journey.next(main, WalletMainActivity::class.java).also { Journey.shows(it, "我的钱包", "1000.00") }
    }

    /** Scans [frame] from the assets' "扫一扫" and hands the scanner's answer back to the assets. */
    private fun scan(assets: WalletMainActivity, frame: Bitmap) {
        Journey.click(assets, "扫一扫")
        val scanner = Journey.next(assets, ScanCodeActivity::class.java)
        scanner.findViewById<ZXingView>(R.id.zxing_view).decodeQRCode(frame)
        assertTrue(scanner.isFinishing)
        shadowOf(assets).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        Journey.idle()
    }

    private companion object {
        /** The keystore of the server's wallet 0xwallet0001 (stubs/server/data/default.json). */
        const val KEYSTORE = "{\"address\":\"wallet0001\",\"version\":3}"
    }

    @Test
    fun createBackUpAndConfirmTheMnemonicThenTheAssets() {
        val option = walletOptions()
        Journey.click(option, "创建钱包")
        val create = Journey.next(option, CreatWalletActivity::class.java)
        type(create, R.id.et_name, "新钱包")
        type(create, R.id.et_password, "abc12345")
        type(create, R.id.et_new_password, "abc12345")
        create.findViewById<CheckBox>(R.id.tv_upper).isChecked = true
        create.findViewById<View>(R.id.bt_wallet_create).performClick()
        val backups = Journey.next(create, BackupsActivity::class.java)
        assertTrue(keptPasswords().let { it.isNotEmpty() && "abc12345" !in it })
        Journey.until { shadowOf(Journey.app).latestPopupWindow?.isShowing == true }
        enterPassword("abc12345")
        val seed = Journey.next(backups, BackupsSeedParseActivity::class.java)
        val words = Journey.texts(seed.findViewById<View>(R.id.tv_content)).single().split(" ")
        assertEquals(12, words.size)
        Journey.click(seed, "下一步")
        seedKeptPrivate(seed)
        val confirm = Journey.next(seed, ConfirmSeedParseActivity::class.java)
        // the words in the wrong order are refused, and taken back from the chosen row
        words.reversed().forEach { Journey.click(confirm, it) }
        Journey.click(confirm, "确认")
        Journey.toast("助记词顺序不正确！")
        words.forEach { Journey.click(confirm, it) }
        words.forEach { Journey.click(confirm, it) }
        again()
        Journey.click(confirm, "确认")
        Journey.shows(Journey.next(confirm, WalletMainActivity::class.java), "新钱包", "可用权益凭证积分", "待激活权益凭证积分", "个人贡献值")
    }

    @Test
    fun importByMnemonicPrivateKeyOrKeystoreThenTheAssets() {
        val import = importScreen()
        // the forgotten wallet password, set again by phone and SMS code
        Journey.click(import, "找回密码")
        val retrieve = Journey.next(import, RetrievePasswordActivity::class.java)
        type(retrieve, R.id.et_phone, "13800000000")
        Journey.click(retrieve, "获取验证码")
        Journey.toast("发送成功")
        type(retrieve, R.id.et_verification, "123456")
        type(retrieve, R.id.et_wallet_password, "abc12345")
        type(retrieve, R.id.et_new_password, "abc12345")
        Journey.click(retrieve, "确认")
        Journey.toast("修改成功")
        assertTrue(Journey.until { retrieve.isFinishing })
        importBy(import, "助记词", R.id.et_key_word, "apple banana cherry")
        // the other two ways, each on a phone that holds no wallet again
        importBy(importScreen(), "私钥", R.id.et_private_key, "0xkey0001")
        importBy(importScreen(), "keystore", R.id.et_keystore, KEYSTORE)
    }

    @Test
    fun scanAnotherMembersCodeTransferAndTheRecord() {
        val assets = assets()
        // the code that the other member's receive screen shows
        scan(assets, QRCodeEncoder.syncEncodeQRCode("0xwallet0002", 300))
        val transfer = Journey.next(assets, EquityUnitsTransferActivity::class.java)
        Journey.shows(transfer, "0xwallet0002", "我的钱包")
        // more than the balance: the server refuses, the screen stays
        type(transfer, R.id.et_money, "5000")
        Journey.click(transfer, "下一步")
        enterPassword("123456")
        assertTrue(Journey.until { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "余额不足" in Journey.texts(it) } == true })
        val refused = ShadowDialog.getLatestDialog()
        refused.dismiss()
        type(transfer, R.id.et_money, "100")
        again()
        Journey.click(transfer, "下一步")
        enterPassword("123456")
        assertTrue(Journey.until { transfer.isFinishing })
        Journey.click(assets, "可用权益凭证积分")
        val records = Journey.next(assets, ContractRecoredActivity::class.java)
        Journey.shows(records, "-100.00", "0xwallet0002", "成功")
        // the records' 转账 opens the fuller transfer screen, whose transfer the records then list
        records.findViewById<View>(R.id.bt_translate).performClick()
        val fromRecords = Journey.next(records, EquityUnitsTransferActivity::class.java)
        Journey.shows(fromRecords, "我的钱包")
        type(fromRecords, R.id.et_address, "0xwallet0002")
        type(fromRecords, R.id.et_money, "50")
        Journey.click(fromRecords, "下一步")
        enterPassword("123456")
        assertTrue(Journey.until { fromRecords.isFinishing })
        shadowOf(records).receiveResult(fromRecords.intent, shadowOf(fromRecords).resultCode, shadowOf(fromRecords).resultIntent)
        Journey.shows(records, "-50.00", "-100.00")
    }

    @Test
    fun ownReceiveCodeScannedIsRefusedAsATransferToOneself() {
        val assets = assets()
        Journey.click(assets, "收款")
        val receive = Journey.next(assets, WalletReceiveActivity::class.java)
        Journey.shows(receive, "0xwallet0001")
        // 保存 writes the card (name, head, code, address) as a picture for the member and says where
        Journey.click(receive, "保存")
        val folder = File(Environment.getExternalStorageDirectory(), "codepicture")
        Journey.toast("图片已保存到:" + folder.absolutePath)
        val card = receive.findViewById<View>(R.id.ctl_share)
        val picture = File(folder, "M0001_wallet.jpg").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(card.width, card.height), listOf(picture.width, picture.height))
        val code = (receive.findViewById<ImageView>(R.id.iv_code).drawable as BitmapDrawable).bitmap
        scan(assets, code)
        val transfer = Journey.next(assets, EquityUnitsTransferActivity::class.java)
        type(transfer, R.id.et_money, "100")
        Journey.click(transfer, "下一步")
        enterPassword("123456")
        Journey.toast("不能自己给自己转账")
        assertEquals(0, TestBackend.server.asked["wallet/account/transfer.do"] ?: 0)
        // a contact's address instead
        Journey.click(transfer, "联系人")
        val contacts = Journey.next(transfer, LinkmanActivity::class.java)
        Journey.click(contacts, "李四")
        shadowOf(transfer).receiveResult(contacts.intent, shadowOf(contacts).resultCode, shadowOf(contacts).resultIntent)
        Journey.shows(transfer, "0xwallet0002")
    }

    @Test
    fun contactsThenManageExportTheKeyChangeThePasswordAndRemove() {
        val assets = assets()
        Journey.click(assets, "更多")
        val more = Journey.next(assets, WalletMoreActivity::class.java)
        // its 转账 opens the fuller transfer screen once the fragment has the wallet
        val mine = more.supportFragmentManager.fragments.filterIsInstance<app.wallet.fragment.MineFragment>().single()
        assertTrue(Journey.until { mine.walletEntity != null })
        Journey.click(more, "转账")
        Journey.shows(Journey.next(more, EquityUnitsTransferActivity::class.java), "我的钱包")
        Journey.click(more, "联系人")
        Journey.shows(Journey.next(more, SecondCopyLinkmanActivity::class.java), "李四", "0xwallet0002")
        Journey.click(more, "钱包管理")
        val manage = Journey.next(more, WalletManageActivity::class.java)
        Journey.click(manage, "我的钱包")
        val detail = Journey.next(manage, WalletDetailActivity::class.java)
        Journey.shows(detail, "0xwallet0001", "余额：1000.00")
        Journey.click(detail, "导出私钥")
        enterPassword("123456")
        assertTrue(Journey.texts(shadowOf(Journey.app).latestPopupWindow!!.contentView).contains("0xkey0001"))
        Journey.click(detail, "导出助记词")
        enterPassword("123456")
        assertTrue(Journey.texts(shadowOf(Journey.app).latestPopupWindow!!.contentView).contains("apple banana cherry"))
        Journey.click(detail, "导出Keystore")
        enterPassword("123456")
        Journey.shows(Journey.next(detail, ShowKeyStoreActivity::class.java), "Keystore文件", "二维码", KEYSTORE)
        // the mnemonic backed up again from the detail: once confirmed, the detail is shown again
        Journey.click(detail, "备份助记词")
        val seed = Journey.next(detail, SecondCopyBackupsSeedParseActivity::class.java)
        Journey.click(seed, "下一步")
        seedKeptPrivate(seed)
        val confirm = Journey.next(seed, SecondCopyConfirmSeedParseActivity::class.java)
        "apple banana cherry".split(" ").forEach { Journey.click(confirm, it) }
        Journey.click(confirm, "确认")
        assertTrue(Journey.until { confirm.isFinishing })
        Journey.click(detail, "修改密码")
        val change = Journey.next(detail, WalletChangePasswordActivity::class.java)
        type(change, R.id.et_original_password, "123456")
        type(change, R.id.et_new_password, "abc12345")
        type(change, R.id.et_confirm_password, "abc12346")
        Journey.click(change, "确认")
        Journey.toast("两次输入新密码不一致")
        type(change, R.id.et_confirm_password, "abc12345")
        again()
        Journey.click(change, "确认")
        assertTrue(Journey.until { change.isFinishing })
        // removing the account asks for its password, then the phone keeps no wallet
        Journey.click(detail, "删除")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Journey.idle()
        enterPassword("123456")
        Journey.next(more, SecondCopyWalletOptionActivity::class.java)
        assertTrue(assets.isFinishing)
        again()
        Journey.click(main, "绑定钱包")
        Journey.next(main, WalletOptionActivity::class.java)
    }
}
