/*
 * ItemTouchHelper callback that lets the user reorder media items by long-press drag and, when
 * supportMoveDelete is set, delete one by dropping it near the bottom of the list. Moves and
 * deletions change adapter.items and the companion selectedMedia at the same indices, so the two
 * lists are kept parallel. A DragListener hears when a drag starts or ends and whether the item is
 * over the delete zone. ItemTouchHelper calls onSelectedChanged at drag start and onMove and
 * onChildDraw while dragging; after release getAnimationDuration sets dragging, so the next
 * onChildDraw inside the zone deletes, and clearView resets the state.
 */
package app.base.recycler

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.common.R2
import app.media.LoadMoreAdapter
import app.media.MediaWrapper
import com.luck.picture.lib.entity.LocalMedia
import java.util.Collections

class DragTouchCallback(private val adapter: LoadMoreAdapter, private val supportMoveDelete: Boolean = false) : ItemTouchHelper.Callback() {
    private var dragging: Boolean = false
    private var dragListener: DragListener? = null
    fun bindDragListener(dragListener: DragListener) {
        this.dragListener = dragListener
    }

    interface DragListener {
        fun onDragStateChanged(dragging: Boolean)
        fun onDeleteZoneChanged(inZone: Boolean)
    }

    /**
     * 拖拽交互结束时调用，重置拖拽状态
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        endDrag()
    }

    /**
     * 绘制被拖拽的Item时调用
     *
     *
     * 拖到底部删除区域时，将Item设为 View.INVISIBLE 并移除。
     */
    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // 拖到删除处
        val deleteBottomHeight = recyclerView.height - viewHolder.itemView.bottom
        // The item's translated bottom is itemView.bottom plus dY, so dY >= deleteTopHeight means
        // that bottom has entered the last spacing_50 pixels of the list: with a list height of
        // 1000, an item bottom of 400 and a spacing of 150, the zone starts at dY 450.
        val deleteTopHeight = deleteBottomHeight - viewHolder.itemView.context.resources.getDimensionPixelSize(R2.RDimen.spacing_50)
        if (dY >= deleteTopHeight && supportMoveDelete) {
            // 拖到删除处，提示松手后删除
            dragListener?.onDeleteZoneChanged(true)
            // dragging is only true once getAnimationDuration has run for the release animation,
            // so hovering over the zone shows the hint without deleting anything.
            if (dragging) { // 已开始回位动画（松手） 执行删除
                viewHolder.itemView.visibility = View.INVISIBLE
                val dragPosition = viewHolder.adapterPosition
                // The index must be valid in both lists before removing, so the two lists keep the
                // same length; on an exception the same removal runs again one index lower.
                if (dragPosition in selectedMedia.indices && dragPosition in adapter.items.indices) try {
                    selectedMedia.removeAt(dragPosition)
                    adapter.items.removeAt(dragPosition)
                    adapter.notifyItemRemoved(dragPosition)
                    adapter.notifyItemRangeChanged(dragPosition, selectedMedia.size)
                } catch (e: Exception) {
                    selectedMedia.removeAt(dragPosition - 1)
                    adapter.items.removeAt(dragPosition - 1)
                    adapter.notifyItemRemoved(dragPosition - 1)
                    adapter.notifyItemRangeChanged(dragPosition - 1, selectedMedia.size)
                }
                endDrag()
                // Returning here skips super.onChildDraw, so the hidden item is not drawn at its
                // dragged offset.
                return
            }
        } else {
            if (View.INVISIBLE == viewHolder.itemView.visibility) {
                // Item已隐藏时通知拖拽结束
                dragListener?.onDragStateChanged(false)
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * 选中item状态变化时调用（拖拽开始时通知）
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Each drag starts outside the delete zone, so the zone flag is reset together with the
        // drag-start notice.
        if (null != dragListener && ItemTouchHelper.ACTION_STATE_DRAG == actionState) { // 拖拽开始
            dragListener!!.onDragStateChanged(true)
            dragListener?.onDeleteZoneChanged(false)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * 指定Drag 和 Swipe 支持的方向
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Add buttons and video holders get no drag or swipe flags, so they can never be picked
        // up.
        if (viewHolder is MediaWrapper.MediaAddViewHolder || viewHolder is MediaWrapper.MediaAddNumViewHolder || viewHolder is MediaWrapper.MediaAddVideoViewHolder || viewHolder is MediaWrapper.MediaVideoViewHolder) {
            return makeMovementFlags(0, 0)
        }
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            // 网格支持上下左右
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            // 线性只支持上下
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // Swipe flags are 0, which is why onSwiped does nothing.
        return makeMovementFlags(dragFlags, 0)
    }

    /**
     * 在拖拽的时候会被调用，在此交换数据的位置。
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        // 获取即将被替换位置的Item，它的位置将成为拖拽项的新位置
        val toPosition = target.adapterPosition
        // 添加按钮处不允许移动
        if (toPosition != selectedMedia.size && selectedMedia.size != fromPosition && toPosition != selectedMedia.size + 1 && selectedMedia.size + 1 != fromPosition && target !is MediaWrapper.MediaAddViewHolder && target !is MediaWrapper.MediaAddNumViewHolder && target !is MediaWrapper.MediaAddVideoViewHolder && target !is MediaWrapper.MediaVideoViewHolder) {
            if (fromPosition < toPosition) {
                // Adjacent swaps shift the items between: moving from 1 to 3 swaps (1,2) then
                // (2,3), so the dragged item ends at 3 and the other two move up by one.
                for (i in fromPosition until toPosition) {
                    Collections.swap(adapter.items, i, i + 1)
                    Collections.swap(selectedMedia, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(adapter.items, i, i - 1)
                    Collections.swap(selectedMedia, i, i - 1)
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
        // Returns true even when the move was skipped.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}


    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    private fun endDrag() {
        dragListener?.onDragStateChanged(false)
        dragging = false
    }

    companion object {
        /**
         * Shared by every instance of this class and kept in the same order as the adapter's
         * items.
         */
        var selectedMedia: ArrayList<LocalMedia> = ArrayList()
    }


    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
        // ItemTouchHelper asks for this duration when the item is released, which marks the point
        // at which a drop in the zone counts as a delete.
        dragging = true
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
    }
}
