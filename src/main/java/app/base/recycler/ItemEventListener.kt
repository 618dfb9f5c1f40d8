package app.base.recycler

import android.view.View

/**
 * 返回事件
 */
interface ItemEventListener {
    /**
     * 重新加载
     */
    fun reload()

    /**
     * 子项点击事件
     *
     * @param view 子view
     * @param position 位置
     */
    fun itemClick(view: View, position: Int)
}
