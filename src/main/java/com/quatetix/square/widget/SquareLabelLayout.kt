/*
 * Builds a two-part horizontal label: a left TextView with white text on a tinted left-corner
 * background, and a right TextView whose text color matches that tint, both inside a row with a
 * rounded background. The constructor runs init, which creates and adds both views and then
 * applies the GREY style with default texts. After that, layoutType can be called at any time to
 * restyle and retext both parts together.
 */
package com.quatetix.square.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.square.module.R

class SquareLabelLayout : LinearLayout
{
    // Both views stay null only until init runs from the constructor; every later use dereferences
    // them with !!, so nothing may touch them before init has finished.
    private var textViewLeft: TextView? = null
    private var textViewRight: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        init()
    }

    private fun init()
    {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        textViewLeft = TextView(context)
        // These padding values are raw pixels (15 on the sides, 5 above and below), not dp; the
        // right view gets the same padding below.
        textViewLeft!!.setPadding(15, 5, 15, 5)
        // The left text color is set only here, so every style keeps white text on the left, and
        // only its background changes.
        textViewLeft!!.setTextColor(context.resources.getColor(R.color.white))
        textViewLeft!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(textViewLeft)

        textViewRight = TextView(context)
        textViewRight!!.setPadding(15, 5, 15, 5)
        textViewRight!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(textViewRight)

        // The default style must come after both addView calls, because layoutType dereferences
        // both views.
        layoutType(EnumType.GREY, "完成", "已完成")
    }

    // Each branch sets three things: the row background, the left view's background and the right
    // view's text color. The texts are assigned after the when, so every type updates both
    // strings; for example RED with "A" and "B" gives the red corner shapes, forget_color right
    // text and the texts "A" and "B".
    fun layoutType(type: EnumType, leftStr: String, rightStr: String)
    {
        when (type)
        {
            EnumType.GREY ->
            {
                setBackgroundResource(R.drawable.shape_gray_corner_2)
                textViewLeft!!.setBackgroundResource(R.drawable.shape_gray_left_corner)
                textViewRight!!.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
            EnumType.GREEN ->
            {
                setBackgroundResource(R.drawable.shape_green_corner)
                textViewLeft!!.setBackgroundResource(R.drawable.shape_green_left_corner)
                textViewRight!!.setTextColor(ContextCompat.getColor(context, R.color.square_green))
            }
            EnumType.YELLOW ->
            {
                setBackgroundResource(R.drawable.shape_yellow_corner)
                textViewLeft!!.setBackgroundResource(R.drawable.shape_yellow_left_corner)
                textViewRight!!.setTextColor(ContextCompat.getColor(context, R.color.square_yellow))
            }
            EnumType.RED ->
            {
                setBackgroundResource(R.drawable.shape_red_corner)
                textViewLeft!!.setBackgroundResource(R.drawable.shape_red_left_corner)
                textViewRight!!.setTextColor(ContextCompat.getColor(context, R.color.forget_color))
            }
        }
        textViewLeft!!.text = leftStr
        textViewRight!!.text = rightStr
    }

    enum class EnumType
    {
        GREY,
        GREEN,
        YELLOW,
        RED,
    }
}
