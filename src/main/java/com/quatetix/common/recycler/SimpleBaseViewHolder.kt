package com.quatetix.common.recycler

import android.view.View
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

/**
 * Row holder whose subclasses fill the row in bindTo.
 */
abstract class SimpleBaseViewHolder<T>(support: Support, itemView: View) : ImageViewHolder<T>(support, itemView) {

    override fun bind(item: T) = bindTo(item)

    override fun bindTo(bean: T) {
    }
}
