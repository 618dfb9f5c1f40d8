package com.quatetix.square

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.Journey
import com.quatetix.square.ui.activity.SquareListActivity
import com.quatetix.square.ui.activity.SquareSearchActivity
import com.quatetix.square.ui.activity.TaskDetailsActivity
import com.quatetix.system.R
import com.quatetix.system.ui.square.SquareFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The contract square tab, as a signed-in service provider (M0001) works it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SquareTest {

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the view under [root] that shows [text], or its nearest parent that takes taps. */
    private fun tap(root: View, text: String) {
        assertTrue("$text not shown: ${Journey.texts(root)}", Journey.until { find(root, text) != null })
        var v = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    @Test
    fun theSquareSearchesAndListsContractsAndATaskIsTakenFromItsDetail() {
        val main = Journey.shell()
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, Journey.app)
        Journey.tab(main, 2)
        val square = main.supportFragmentManager.fragments.first { it is SquareFragment }.requireView()
        assertTrue(Journey.until { find(square, "门店服务任务") != null && find(square, "推广任务") != null })
        shadowOf(Journey.app).clearNextStartedActivities()
        tap(square, "搜索合约")
        val search = Journey.next(main, SquareSearchActivity::class.java)
        search.findViewById<EditText>(R.id.search_content_et).setText("推广")
        search.findViewById<View>(R.id.search_btn).performClick()
        assertTrue(Journey.until { "推广任务" in Journey.texts(search) && "门店服务任务" !in Journey.texts(search) })
        tap(square, "通用信息合约")
        val list = Journey.next(main, SquareListActivity::class.java)
        assertTrue(Journey.until { "通用信息合约" in Journey.texts(list) && "门店服务任务" in Journey.texts(list) })
        tap(list.window.decorView, "门店服务任务")
        val detail = Journey.next(list, TaskDetailsActivity::class.java)
        tap(detail.window.decorView, "领取任务")
        assertTrue(Journey.until { "已领取任务" in Journey.texts(detail) })
    }
}
