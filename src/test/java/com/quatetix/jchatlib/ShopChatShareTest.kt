/*
 * All three tests start from goodsDetail, which opens the shell, taps the first goods and waits
 * until its detail has settled. The chat tests find the input and send button inside the chat's
 * input view with find, then check both the chat screen and the IM conversation with B001.
 * ImServer.receive injects the shop's reply, and JMessageClient.logout drops the IM session before
 * a send. The share test waits, through reflection, until the share dialog holds its entity before
 * tapping a target.
 */
package com.quatetix.jchatlib

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.Journey
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.model.ImServer
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.jchatlib.activity.LibChatActivity
import com.quatetix.system.R
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.system.ui.system.supply.SupplyShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The goods detail's customer service, and sharing the goods' shop. */
@RunWith(RobolectricTestRunner::class)
class ShopChatShareTest {

    @Test
    fun aMessageToTheShopShowsInTheChatAndItsConversation() {
        val detail = goodsDetail()
        detail.findViewById<View>(R.id.atv_customer_service).performClick()
        val chat = Journey.next(detail, LibChatActivity::class.java)

        // The input is the first EditText in a depth-first walk of the input view; the send button
        // is found by its tag.
        val input = find(chat.chatView.chatInputView) { it is EditText } as EditText
        input.setText("这款燕麦还有货吗")
        find(chat.chatView.chatInputView) { it.tag == "send" }!!.performClick()
        assertTrue(Journey.until { "这款燕麦还有货吗" in Journey.texts(chat) })
        // The message must also be the latest one in the single conversation with B001, not just
        // drawn on screen.
        val conversation = JMessageClient.getSingleConversation("B001", null)
        assertEquals("这款燕麦还有货吗", (conversation.latestMessage.content as TextContent).text)

        // the shop's answer arrives as an IM event and shows below
        ImServer.receive("B001", TextContent("有货，今天发出"))
        assertTrue(Journey.until { "有货，今天发出" in Journey.texts(chat) })
    }

    @Test
    fun aMessageSentAfterTheImSessionIsLostGoesToSignInAndIsNotShown() {
        val detail = goodsDetail()
        detail.findViewById<View>(R.id.atv_customer_service).performClick()
        val chat = Journey.next(detail, LibChatActivity::class.java)
        // Logging out after the chat opens means the send that follows has no IM session.
        JMessageClient.logout()
        (find(chat.chatView.chatInputView) { it is EditText } as EditText).setText("还在吗")
        find(chat.chatView.chatInputView) { it.tag == "send" }!!.performClick()
        Journey.idle()
        Journey.toast("登录超时")
        assertEquals(LoginActivity::class.java.name, shadowOf(Journey.app).nextStartedActivity.component!!.className)
        // Only the message list is searched, so text left in the input field does not count as
        // shown.
        assertTrue("还在吗" !in Journey.texts(chat.chatView.messageListView))
    }

    @Test
    fun aShopSharedToWeChatAnswersThroughTheSharesListener() {
        val detail = goodsDetail()
        detail.findViewById<View>(R.id.atv_shop).performClick()
        val shop = Journey.next(detail, SupplyShopActivity::class.java)
        Journey.shows(shop, "健康生活馆")
        // The permissions are granted before the share tap.
        shadowOf(Journey.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        shop.findViewById<View>(R.id.aiv_supply_share).performClick()
        // the dialog asks the server what to share as it opens; a tap before the answer shares nothing
        val share = { shop.supportFragmentManager.fragments.firstOrNull { it is app.dialog.edit.ShareDialogFragment } }
        // The private mShareEntity field is read by reflection; once it is non-null the server's
        // answer has arrived and a tap will share.
        assertTrue(Journey.until { share()?.let { f -> f.javaClass.getDeclaredField("mShareEntity").apply { isAccessible = true }.get(f) } != null })
        // The latest dialog is the share dialog's, which holds the share targets.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.atv_we_chat).performClick()
        Journey.toast("分享成功")
    }

    /** The shell's home tab, then the first goods' detail. */
    private fun goodsDetail(): GoodsDetailActivity {
        val main = Journey.shell()
        Journey.click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        Journey.shows(detail, "有机燕麦片")
        Journey.idle(1000) // the bottom bar takes its clicks once the detail has settled
        Journey.drain(detail)
        return detail
    }

    /**
     * Depth-first and pre-order: a view that matches is returned before its children are checked;
     * otherwise the children are searched in order, and the lazy sequence stops at the first hit.
     * Returns null when nothing matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}
