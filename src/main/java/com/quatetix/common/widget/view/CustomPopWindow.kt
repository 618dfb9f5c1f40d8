package com.quatetix.common.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A drop-down popup around a content view (the month pickers): built with PopupWindowBuilder,
 * shown under an anchor, closed on an outside tap or by dismiss.
 */
class CustomPopWindow private constructor(context: Context, contentView: View) {

    private val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
    }

    fun showAsDropDown(anchor: View) = window.showAsDropDown(anchor)

    fun dismiss() = window.dismiss()

    fun dissmiss() = dismiss()

    class PopupWindowBuilder(private val context: Context) {
        private var view: View? = null

        fun setView(view: View): PopupWindowBuilder {
            this.view = view
            return this
        }

        fun create(): CustomPopWindow = CustomPopWindow(context, view!!)

        fun build(): CustomPopWindow = create()
    }
}
