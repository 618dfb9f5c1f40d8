package com.quatetix.square.widget.ganged

import android.view.View
import com.quatetix.common.entity.square.ClassifyInterface

/**
 * A category picked in NewClassifyGangedView: the row's view, its category and the level (tab) it
 * was shown on.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, data: ClassifyInterface?, tabIndex: Int)
}
