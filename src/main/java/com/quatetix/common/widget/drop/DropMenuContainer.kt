package com.quatetix.common.widget.drop

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import app.category.PositionListener
import app.category.Refreshable

/**
 * Holds the drop-down menus of a filter bar, one per tab position. select opens one (the others
 * close); closing it hides the container and tells the position listener which menu closed.
 */
class DropMenuContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val menus = SparseArray<View>()

    private var positionListener: PositionListener? = null

    var currentPosition: Int = -1
        private set

    fun setPositionListener(listener: PositionListener) {
        positionListener = listener
    }

    fun addMenu(position: Int, menu: View) {
        menus.put(position, menu)
        menu.visibility = View.GONE
        addView(menu)
    }

    fun select(position: Int) {
        for (i in 0 until menus.size()) {
            menus.valueAt(i).visibility = if (menus.keyAt(i) == position) View.VISIBLE else View.GONE
        }
        currentPosition = position
        visibility = View.VISIBLE
    }

    fun closeMenu(position: Int) {
        menus[position]?.visibility = View.GONE
        visibility = View.GONE
        positionListener?.onPositionSelected(position)
    }

    fun close() = closeMenu(currentPosition)

    fun hide() = close()

    fun commit() = close()

    // The collect screen's names: setMenuCount opens or closes the menu at that position, reset closes.
    fun setMenuCount(position: Int) = toggleMenu(position)

    fun reset() = close()

    // The screens' other names: addMenuView for addMenu; toggleMenu opens a menu, or closes it when open.
    fun addMenuView(position: Int, menu: View) = addMenu(position, menu)

    fun toggleMenu(position: Int) {
        if (visibility == View.VISIBLE && currentPosition == position) closeMenu(position) else select(position)
    }

    // The goods list's names: setMenuView for addMenu; switchMenu toggles a menu and tells the
    // refresh listener that the menus changed.
    private var refreshable: Refreshable? = null

    fun setMenuView(position: Int, menu: View) = addMenu(position, menu)

    fun setOnRefreshListener(listener: Refreshable) {
        refreshable = listener
    }

    fun setRefreshable(listener: Refreshable) = setOnRefreshListener(listener)

    fun switchMenu(position: Int) {
        toggleMenu(position)
        refreshable?.onRefresh()
    }
}
