package com.quatetix.wallet

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.Journey
import com.quatetix.system.R
import com.quatetix.wallet.activity.independent.BackupsActivity
import com.quatetix.wallet.activity.independent.BackupsSeedParseActivity
import com.quatetix.wallet.activity.independent.ConfirmSeedParseActivity
import com.quatetix.wallet.activity.independent.CreatWalletActivity
import com.quatetix.wallet.activity.independent.WalletMainActivity
import com.quatetix.wallet.activity.independent.WalletOptionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The wallet jobs, each from the member-centre tab of a signed-in member (J41-J45). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
// the mnemonic's screenshot is a real JPEG that MediaStore decodes
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletJourneyTest {

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Types [password] into the password popup that is showing and confirms it. */
    private fun enterPassword(password: String) {
        val popup = shadowOf(Journey.app).latestPopupWindow!!.contentView
        popup.findViewById<EditText>(R.id.et_pp_input).setText(password)
        popup.findViewById<View>(R.id.tv_pp_confirm).performClick()
        Journey.idle()
    }

    /** The member centre's "绑定钱包" for a member with no wallet on the phone: the wallet options. */
    private fun walletOptions(): WalletOptionActivity {
        val main = Journey.shell()
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, "绑定钱包")
        return Journey.next(main, WalletOptionActivity::class.java)
    }

    @Test
    fun j41CreateBackUpAndConfirmTheMnemonicThenTheAssets() {
        val option = walletOptions()
        Journey.click(option, "创建钱包")
        val create = Journey.next(option, CreatWalletActivity::class.java)
        type(create, R.id.et_name, "新钱包")
        type(create, R.id.et_password, "abc12345")
        type(create, R.id.et_new_password, "abc12345")
        create.findViewById<CheckBox>(R.id.tv_upper).isChecked = true
        create.findViewById<View>(R.id.bt_wallet_create).performClick()
        val backups = Journey.next(create, BackupsActivity::class.java)
        Journey.until { shadowOf(Journey.app).latestPopupWindow?.isShowing == true }
        enterPassword("abc12345")
        val seed = Journey.next(backups, BackupsSeedParseActivity::class.java)
        val words = Journey.texts(seed.findViewById<View>(R.id.tv_content)).single().split(" ")
        assertEquals(12, words.size)
        Journey.click(seed, "下一步")
        val confirm = Journey.next(seed, ConfirmSeedParseActivity::class.java)
        // the words in the wrong order are refused, and taken back from the chosen row
        words.reversed().forEach { Journey.click(confirm, it) }
        Journey.click(confirm, "确认")
        assertEquals("助记词顺序不正确！", ShadowToast.getTextOfLatestToast())
        words.forEach { Journey.click(confirm, it) }
        words.forEach { Journey.click(confirm, it) }
        Journey.click(confirm, "确认")
        Journey.shows(Journey.next(confirm, WalletMainActivity::class.java), "新钱包", "可用权益凭证积分", "待激活权益凭证积分", "个人贡献值")
    }
}
