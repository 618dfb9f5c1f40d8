package com.quatetix.jchatlib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import app.Journey
import app.chat.ui.FeedbackActivity
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.ImageContent
import cn.jpush.im.android.api.content.TextContent
import com.quatetix.common.room.server.UserService
import com.quatetix.jchatlib.utils.imagepicker.ImageGridActivity
import com.quatetix.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors

/** Feedback text and a picture sent as IM messages to the feedback account. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest {

    @Test
    fun feedbackWithAPictureArrivesInTheFeedbackConversation() {
        Journey.shell()
        // the sign-in's user record goes to the local database through UserService; the shell then
        // signs in to the IM with its IM account
        // (an IntentService handles its intents on its own worker thread)
        val save = shadowOf(Journey.app).nextStartedService
        val service = Robolectric.buildIntentService(UserService::class.java, save).create().get()
        val handle = android.app.IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        Executors.newSingleThreadExecutor().submit { handle.isAccessible = true; handle.invoke(service, save) }.get()
        assertTrue(Journey.until { JMessageClient.getMyInfo()?.userName == "M0001" })
        // nothing in the program opens this screen; it is built as the manifest declares it
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals("意见反馈", feedback.findViewById<android.widget.TextView>(R.id.jmui_title_left).text)
        feedback.inputEdit.setText("希望增加夜间模式")
        assertEquals("292", feedback.countView.text.toString())

        // the add tile, the album row, then the picker screen with what the system picker returned
        val recycler = feedback.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        recycler.getChildAt(0).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        rows.performItemClick(null, 1, 1)
        val picker = Journey.next(feedback, ImageGridActivity::class.java)
        val photo = File(feedback.filesDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(1004, shadowOf(picker).resultCode)
        shadowOf(feedback).receiveResult(Intent(feedback, ImageGridActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Journey.idle()
        assertEquals(2, recycler.adapter!!.itemCount)

        feedback.findViewById<Button>(R.id.btn_sure).performClick()
        assertTrue(Journey.until { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_cancel)?.isShown == true })
        val sent = JMessageClient.getSingleConversation(FeedbackActivity.FEEDBACK_TARGET_USERNAME, null).getMessagesFromNewest(0, 10)
        assertEquals("希望增加夜间模式", (sent[1].content as TextContent).text)
        assertTrue(sent[0].content is ImageContent)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_cancel).performClick()
        assertTrue(feedback.isFinishing)
    }
}
