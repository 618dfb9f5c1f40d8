/*
 * Builds a horizontal form row in code, with a label on the left and a single-line edit box on the
 * right that takes the remaining width. The constructor runs initViews once, which creates both
 * children, so every override and factory relies on tvIndicate and etContent already existing.
 * Value, emptiness and content all read the edit box's current text, and browse/edit switching
 * passes the edit box to the base class helpers. Companion factories create an instance, set its
 * label and parameter name, then apply content, hint, numeric input or left alignment.
 */
package com.quatetix.square.widget

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.util.DensityUtils
import app.square.ResourceIds
import com.quatetix.common.widget.view.BaseLinearLayout

/**
 * 单行输入控件：左侧为指示文字，右侧为输入框
 */
class SingleLineInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseLinearLayout<String>(
    context,
    attrs,
    defStyle
) {
    /**
     * Both lateinit children are assigned in initViews during init, so they are ready before any
     * factory or override touches them.
     */
    private lateinit var tvIndicate: TextView
    private lateinit var etContent: EditText

    init {
        initViews()
    }

    private fun initViews() {
        // 设置控件高度
        val pad12 = DensityUtils.dp2px(context, 12f)
        // 12dp top and bottom is the default row height; setPadding(Int) later replaces it with
        // another dp value.
        setPadding(0, pad12, 0, pad12)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        // 指示文字
        tvIndicate = TextView(context)
        tvIndicate.setTextColor(ContextCompat.getColor(context, ResourceIds.color.color_999999))
        tvIndicate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvIndicate.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        addView(tvIndicate)
        // 输入框
        etContent = EditText(context).apply {
            setSingleLine()
            setPadding(0, 0, 0, 0)
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, ResourceIds.color.color_333333))
            setBackgroundColor(Color.TRANSPARENT)
        }

        // MATCH_PARENT with weight 1f lets the edit box fill all the width left after the
        // wrap_content label.
        val param = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            1f
        )
        // Right gravity places the text at the row's end by default; createWithOptions and
        // createLeftAligned switch it to LEFT.
        etContent.gravity = Gravity.RIGHT
        param.leftMargin = DensityUtils.dp2px(context, 5f)
        addView(etContent, param)
    }

    override fun isEmpty(): Boolean {
        // Whitespace-only text counts as non-empty, since TextUtils.isEmpty checks only for zero
        // length.
        return TextUtils.isEmpty(etContent.text.toString())
    }

    override fun switch2BrowseMode() {
        setView2BrowseMode(etContent)
    }

    override fun switch2EditMode() {
        setView2EditMode(etContent)
    }

    /**
     * Same string as getContent, so the value is the raw text and may be an empty string.
     */
    override fun getValue(): String {
        return getContent()
    }

    fun setDigitalOnly() {
        contentInputTypeSigned()
    }

    // 仅允许输入（带符号的）数字
    private fun contentInputTypeSigned() {
        // The signed number class accepts digits with a leading minus sign, but no decimal point.
        etContent.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
    }

    override fun setColor(color: Int) {
        // color is a color resource id resolved with ContextCompat.getColor, not an ARGB value.
        etContent.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun setIndicate(indicate: String) {
        // The base class records the label before the visible text is updated.
        super.setIndicate(indicate)
        tvIndicate.text = indicate
    }

    fun setIndicateColor(color: Int) {
        tvIndicate.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun setPadding(padding: Int) {
        // padding is in dp: setPadding(12) restores the default 12dp top and bottom, and left and
        // right stay 0.
        val pad = DensityUtils.dp2px(context, padding.toFloat())
        setPadding(0, pad, 0, pad)
    }

    override fun setSize(size: Int) {
        // Label and input get the same sp size, replacing the 14sp defaults.
        tvIndicate.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    override fun getContent(): String {
        return etContent.text.toString()
    }

    override fun setContent(content: String) {
        etContent.setText(content)
    }

    companion object {

        // The screens call these create.
        fun create(context: Context, indicate: String, paramName: String, content: String) =
            createWithContent(context, indicate, paramName, content)

        /**
         * Kotlin picks the overload by its arguments: four Strings go to createWithContent, and
         * four Strings plus a Boolean go to createWithHint.
         */
        fun create(context: Context, indicate: String, paramName: String, hint: String, digitalOnly: Boolean) =
            createWithHint(context, indicate, paramName, hint, digitalOnly)

        fun createWithContent(
            context: Context,
            indicate: String,
            paramName: String,
            content: String
        ): SingleLineInputView {
            return SingleLineInputView(context).apply {
                setIndicate(indicate)
                setParamName(paramName)
                setContent(content)
                // Browse mode is entered only after the content has been set.
                switch2BrowseMode()
            }
        }


        fun createWithOptions(
            context: Context,
            indicate: String,
            paramName: String,
            hint: String,
            content: String?,
            digitalOnly: Boolean
        ): SingleLineInputView {
            return SingleLineInputView(context).apply {
                setIndicate(indicate)
                setParamName(paramName)
                // Null or empty content leaves the edit box untouched so the hint shows; the !! is
                // reached only when content is non-empty.
                if (!TextUtils.isEmpty(content)) setContent(content!!)
                if (digitalOnly) setDigitalOnly()
                // An 80dp minimum label width keeps inputs in stacked rows starting at the same x
                // when labels are shorter than that.
                tvIndicate.minWidth = DensityUtils.dp2px(context, 80f)
                etContent.hint = hint
                etContent.gravity = Gravity.LEFT
                // The 10dp inset goes on the label's left and the input's right, because the row
                // itself has no horizontal padding.
                val pad = DensityUtils.dp2px(context, 10f)
                tvIndicate.setPadding(pad, 0, 0, 0)
                etContent.setPadding(0, 0, pad, 0)
            }
        }

        fun createWithHint(
            context: Context,
            indicate: String,
            paramName: String,
            hint: String,
            digitalOnly: Boolean
        ): SingleLineInputView {
            return SingleLineInputView(context).apply {
                setIndicate(indicate)
                setParamName(paramName)
                etContent.hint = hint
                // Unlike createWithContent, no mode switch is made, so the view stays in the mode
                // the base class starts in.
                if (digitalOnly) setDigitalOnly()
            }
        }

        fun createLeftAligned(
            context: Context,
            indicate: String,
            paramName: String,
            hint: String,
            digitalOnly: Boolean
        ): SingleLineInputView {
            return SingleLineInputView(context).apply {
                setIndicate(indicate)
                setParamName(paramName)
                // This matches createWithHint except that the text is left-aligned.
                if (digitalOnly) setDigitalOnly()
                etContent.hint = hint
                etContent.gravity = Gravity.LEFT
            }
        }

    }

}
