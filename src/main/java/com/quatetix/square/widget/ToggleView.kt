/*
 * Provides a form row with a label on the left and a non-clickable checkbox on the right, where
 * tapping anywhere on the row flips the checkbox. It extends BaseLinearLayout<Boolean> and exposes
 * the checkbox state as a Boolean through getContent/setContent, and as "1" or "0" through
 * getValue. The create overloads build the row, set the label and parameter name, and may also
 * store a tag on the checkbox and add horizontal padding.
 */
package com.quatetix.square.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.quatetix.common.widget.view.BaseLinearLayout

import app.square.module.R

import app.util.DensityUtils

class ToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseLinearLayout<Boolean>(context, attrs, defStyle)
{
    /**
     * 指示名称控件
     */
    private var tvIndicate: TextView? = null
    /**
     * CheckBox
     */
    private var cbOptions: CheckBox? = null

    companion object
    {
        // This is the simplest factory: it sets no tag and no extra padding.
        fun create(context: Context, indicate: String, paramName: String): ToggleView
        {
            val toggleView = ToggleView(context)
            toggleView.setIndicate(indicate)
            toggleView.setParamName(paramName)
            return toggleView
        }

        // The Int is stored as the checkbox tag. indicateWidth is converted from dp to px and
        // applied to both sides of the label and the checkbox; for example, 0 gives no extra
        // padding. Because the parameter after the defaulted width is required, this overload and
        // the String one are told apart by the type of that last argument.
        fun create(context: Context, indicate: String, paramName: String, indicateWidth: Float = 0F, isImportant: Int): ToggleView
        {
            val toggleView = ToggleView(context)
            toggleView.setIndicate(indicate)
            toggleView.setParamName(paramName)
            toggleView.cbOptions!!.tag = isImportant
            val width: Int = DensityUtils.dp2px(context, indicateWidth)
            toggleView.tvIndicate!!.setPadding(width, 0, width, 0)
            toggleView.cbOptions!!.setPadding(width, 0, width, 0)
            return toggleView
        }

        // This is identical to the Int overload except that the checkbox tag holds the String.
        fun create(context: Context, indicate: String, paramName: String, indicateWidth: Float = 0F, requestCode: String): ToggleView
        {
            val toggleView = ToggleView(context)
            toggleView.setIndicate(indicate)
            toggleView.setParamName(paramName)
            toggleView.cbOptions!!.tag = requestCode
            val width: Int = DensityUtils.dp2px(context, indicateWidth)
            toggleView.tvIndicate!!.setPadding(width, 0, width, 0)
            toggleView.cbOptions!!.setPadding(width, 0, width, 0)
            return toggleView
        }

        fun create(context: Context, indicate: String, paramName: String, isImportant: Int): ToggleView
        {
            val toggleView = ToggleView(context)
            toggleView.setIndicate(indicate)
            toggleView.setParamName(paramName)
            toggleView.cbOptions!!.tag = isImportant
            return toggleView
        }

    }

    init
    {
        initViews()
    }

    private fun initViews()
    {
        // 12dp is converted to pixels and used as the top and bottom padding of the whole row.
        val padding = DensityUtils.dp2px(context, 12f)
        setPadding(0, padding, 0, padding)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        tvIndicate = TextView(context)
        tvIndicate!!.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        tvIndicate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Weight 1 lets the label fill the remaining width, which pushes the checkbox to the right
        // end.
        addView(tvIndicate, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

        cbOptions = CheckBox(context)
        cbOptions!!.isFocusable = false
        cbOptions!!.isFocusableInTouchMode = false
        // With the checkbox not clickable or focusable, touches reach the row's click listener, so
        // the state changes only through a row tap or setContent.
        cbOptions!!.isClickable = false
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.select_toggle, null)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        cbOptions!!.buttonDrawable = drawable
        addView(cbOptions, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // Flipping isChecked here fires any listener set through setToggleChangeListener.
        setOnClickListener { cbOptions!!.isChecked = !cbOptions!!.isChecked }
    }

    /**
     * 切换到浏览模式
     */
    override fun switch2BrowseMode()
    {
        setView2BrowseMode(this)
    }

    /**
     * 切换到编辑模式
     */
    override fun switch2EditMode()
    {
        setView2EditMode(this)
    }

    /**
     * 获取该控件的值
     */
    override fun getValue(): String
    {
        // A checked box gives "1" and an unchecked box gives "0".
        return (if (cbOptions!!.isChecked) 1 else 0).toString()
    }

    /***
     * 判断是否为空
     */
    override fun isEmpty(): Boolean
    {
        // This reports non-empty in both states, matching getValue, which always yields a value.
        return false
    }

    /**
     * 设置指标名称
     */
    override fun setIndicate(indicate: String)
    {
        // The base class keeps its own copy of the name before the label shows it.
        super.setIndicate(indicate)
        tvIndicate!!.text = indicate
    }

    fun setToggleChangeListener(listener: CompoundButton.OnCheckedChangeListener)
    {
        // The listener fires on row taps and on setContent calls, because both change isChecked.
        cbOptions!!.setOnCheckedChangeListener(listener)
    }

    /**
     * 获取控件内容
     */
    override fun getContent(): Boolean = cbOptions!!.isChecked

    /**
     * 设置控件内容
     */
    override fun setContent(content: Boolean)
    {
        //设置checkBox的状态
        cbOptions!!.isChecked = content
    }
}
