/*
 * Builds the two demo screens directly with Robolectric after opening the shell, then checks their
 * visible texts through Journey. The second test clicks the menu entry and checks that the app-bar
 * screen it starts shows its first list.
 */
package com.quatetix.jchatlib

import app.Journey
import com.quatetix.system.ui.SecondActivity
import com.quatetix.system.ui.TestActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The demo screens, which nothing in the program opens; built as the manifest declares them. */
@RunWith(RobolectricTestRunner::class)
class DemoScreensTest {

    @Test
    fun theAppBarDemoShowsItsTwoLists() {
        Journey.shell()
        val demo = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val shown = Journey.texts(demo)
        // On failure the message prints every text the screen showed.
        assertTrue(shown.toString(), "顶部数据1" in shown && "底部数据1" in shown)
    }

    @Test
    fun theMenuDemoOpensTheAppBarDemo() {
        Journey.shell()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup().get()
        Journey.shows(second, "菜单控件", "搜索框", "详情页")
        Journey.drain(second)
        Journey.click(second, "详情页")
        Journey.shows(Journey.next(second, TestActivity::class.java), "顶部数据1")
    }
}
