package com.quatetix.common.decoration

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R

/**
 * The grey row divider, indented on both sides so it sits in the middle of the row.
 */
class GreyMiddleDividerItemDecoration(context: Context) : CommonItemDecoration(context) {

    private val inset = context.resources.getDimensionPixelSize(R.dimen.spacing_12).toFloat()

    override fun left(parent: RecyclerView, child: View) = child.left + inset

    override fun right(parent: RecyclerView, child: View) = child.right - inset
}
