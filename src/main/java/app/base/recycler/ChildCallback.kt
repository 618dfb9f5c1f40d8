package app.base.recycler

import android.view.View

/**
 * Reports which child view, by viewId, inside an item was acted on.
 */
interface ChildCallback {
    /**
     * 子项操作
     *
     * @param itemView view对象
     * @param viewId   ViewId
     * @param position 位置
     */
    fun onItemAction(itemView: View, viewId: Int, position: Int)
}
