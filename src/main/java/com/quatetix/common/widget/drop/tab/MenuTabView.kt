package com.quatetix.common.widget.drop.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.recycler.ItemActionListener

/**
 * The tab bar above a DropMenuContainer: one tab a MediaItem (title, icon for selected and not),
 * a tap reports the tab's position and item to the listener.
 */
class MenuTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var tabCount = 0
    private var listener: ItemActionListener? = null
    private val items = ArrayList<MediaItem>()

    init {
        orientation = HORIZONTAL
    }

    fun setup(count: Int, listener: ItemActionListener) {
        tabCount = count
        this.listener = listener
    }

    fun setData(list: List<MediaItem>) {
        items.clear()
        items.addAll(list.take(if (tabCount > 0) tabCount else list.size))
        removeAllViews()
        items.forEachIndexed { position, item ->
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { listener?.onItemAction(position, items[position]) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            show(position)
        }
    }

    // SearchActivity's names: init for setup, setTabs for setData, select to highlight a tab,
    // reset to put the tabs back as setTabs gave them.
    private var initial: List<MediaItem> = emptyList()

    fun init(count: Int, listener: ItemActionListener) = setup(count, listener)

    fun setTabs(list: List<MediaItem>) {
        initial = list.map { it.copy() }
        setData(list)
    }

    fun select(position: Int) = setTabSelected(position, true)

    fun reset() = setData(initial.map { it.copy() })

    fun setTabSelected(position: Int, selected: Boolean) {
        items.getOrNull(position)?.selected = selected
        show(position)
    }

    fun setTabTitle(position: Int, title: String) {
        val item = items.getOrNull(position) ?: return
        items[position] = item.copy(title = title)
        show(position)
    }

    fun resetTab(position: Int) = setTabSelected(position, false)

    // The collect screen's names: count of tabs, setItems for setData, addTab puts a title on a
    // tab (a new one past the end), updateTab marks a tab by its menu's visibility.
    val count: Int
        get() = items.size

    fun setItems(list: List<MediaItem>) = setData(list)

    fun addTab(position: Int, title: String, selected: Boolean) {
        if (position >= items.size) setData(items + MediaItem(title, null, null))
        setTabTitle(position, title)
        setTabSelected(position, selected)
    }

    fun updateTab(position: Int, menuVisibility: Int) = setTabSelected(position, menuVisibility == VISIBLE)

    private fun show(position: Int) {
        val item = items.getOrNull(position) ?: return
        val tab = getChildAt(position) as? TextView ?: return
        tab.text = item.title
        tab.setTextColor(if (item.selected) 0xFFE60012.toInt() else 0xFF333333.toInt())
        val icon = if (item.selected) item.selectedIcon else item.unselectedIcon
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, icon?.let { ContextCompat.getDrawable(context, it) }, null)
    }
}
