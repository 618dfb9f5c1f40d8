/*
 * Builds a clickable form row with a grey label on the left and a right-aligned value followed by
 * a small arrow drawable. The init block builds both TextViews once, and the overrides then read
 * or change them through non-null assertions. Companion factories make rows that show either a
 * value (plain text, or a drawable resource drawn through an ImageSpan) or a grey, left-aligned
 * hint. The hint is held as the value text itself. Each factory also stores the label, paramName,
 * the position as the tag and the click listener.
 */
package com.quatetix.square.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.DensityUtils
import app.square.ResourceIds
import com.quatetix.common.widget.view.BaseLinearLayout

class SingleIntentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseLinearLayout<String>(context, attrs, defStyle) {

    /**
     * Both views stay null until initViews runs from the init block. These initializers must stay
     * above that block, because Kotlin runs them in declaration order and a later null assignment
     * would drop the built views.
     */
    private var tvIndicate: TextView? = null
    private var tvContent: TextView? = null

    private fun initViews() {
        // 使控件在垂直方向有一定内边距
        val padding = DensityUtils.dp2px(context, 12f)
        setPadding(0, padding, 0, padding)
        // 垂直方向居中，使 TextView 都居中
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(ResourceIds.DrawableRes.select_item_bg)
        isClickable = true

        // 标签 TextView
        tvIndicate = TextView(context)
        tvIndicate!!.setTextColor(ContextCompat.getColor(context, ResourceIds.Color2.color_999999))
        tvIndicate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(tvIndicate, LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // 值 TextView
        tvContent = TextView(context)
        // Filling the remaining width lets the right gravity push the value and arrow to the row's
        // right edge.
        val layoutParams: ViewGroup.MarginLayoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = DensityUtils.dp2px(context, 5f)
        tvContent!!.gravity = Gravity.RIGHT
        tvContent!!.layoutParams = layoutParams
        tvContent!!.compoundDrawablePadding = DensityUtils.dp2px(context, 4f)
        tvContent!!.setTextColor(ContextCompat.getColor(context, ResourceIds.Color2.color_333333))
        tvContent!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // 右侧箭头图标
        val arrowRes = ResourcesCompat.getDrawable(resources, ResourceIds.DrawableRes.ic_small_arrow, null)!!
        // setCompoundDrawables draws at the bounds it is given, so without them the arrow would
        // have zero size. The intrinsic size keeps it at its natural dimensions.
        arrowRes.setBounds(0, 0, arrowRes.intrinsicWidth, arrowRes.intrinsicHeight)
        tvContent!!.setCompoundDrawables(null, null, arrowRes, null)
        addView(tvContent)
    }

    override fun isEmpty(): Boolean {
        // A hint set by the hint factories is real text here, so such a row reports non-empty.
        return TextUtils.isEmpty(tvContent!!.text.toString())
    }

    override fun switch2BrowseMode() {
        setView2BrowseMode(this)
        // Both modes force right alignment, which replaces the left gravity that the hint
        // factories set.
        tvContent!!.gravity = Gravity.RIGHT
    }

    override fun switch2EditMode() {
        setView2EditMode(this)
        tvContent!!.gravity = Gravity.RIGHT
    }

    override fun getValue(): String {
        val value = super.getValue()
        // Falls back to the displayed text when the base value is empty, so a row filled only by
        // setContent or a hint still yields that text.
        return if (TextUtils.isEmpty(value)) getContent() else value
    }

    override fun setColor(color: Int) {
        // color is a color resource id resolved through the context, not an ARGB value.
        tvContent!!.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun setIndicate(indicate: String) {
        super.setIndicate(indicate)
        tvIndicate!!.text = indicate
    }

    fun setIndicateColor(color: Int) {
        tvIndicate!!.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun getContent(): String {
        return tvContent!!.text.toString()
    }

    override fun setContent(content: String) {
        tvContent!!.text = content
    }

    override fun setPadding(padding: Int) {
        // padding is in dp and goes on top and bottom only, so passing 12 gives the same padding
        // that initViews sets.
        val paddingPx: Int = DensityUtils.dp2px(context, padding.toFloat())
        setPadding(0, paddingPx, 0, paddingPx)
    }

    override fun setSize(size: Int) {
        val textSize = size.toFloat()
        tvIndicate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // The label and the value get the same sp size, which removes the default 14 versus 16
        // difference.
        tvContent!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    companion object {

        // The screens call these create (a hint, or an icon or text as content) and FACTORY.create.
        val FACTORY: Companion
            get() = this

        /**
         * Kotlin picks this overload for any String argument, because String is more specific than
         * Any. A string given to create therefore becomes a hint, and plain-text content needs
         * createWithContent.
         */
        fun create(context: Context, indicate: String, paramName: String, hint: String, listener: View.OnClickListener, position: Int) =
            createWithHint(context, indicate, paramName, hint, listener, position)

        fun create(context: Context, indicate: String, paramName: String, content: Any, listener: View.OnClickListener, position: Int) =
            createWithContent(context, indicate, paramName, content, listener, position)

        fun createWithContent(
            context: Context, indicate: String, paramName: String, content: Any,
            listener: View.OnClickListener, position: Int
        ): SingleIntentView {
            val view = SingleIntentView(context)
            view.setIndicate(indicate)
            view.paramName = paramName
            view.tag = position
            view.setOnClickListener(listener)
            // An Int is taken as a drawable resource id. The ImageSpan covers the single
            // placeholder character at [0,1), so the image shows in its place, while getContent
            // still returns that character. Types other than Int or String leave the value empty.
            if (content is Int) {
                val imageSpan = ImageSpan(context, content)
                val spannableString = SpannableString("0")
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.tvContent!!.text = spannableString
            } else if (content is String) {
                view.setContent(content)
            }
            return view
        }

        fun createWithContentPadding(
            context: Context,
            indicate: String,
            paramName: String,
            content: Any,
            paddingDp: Float = 0f,
            listener: View.OnClickListener,
            position: Int
        ): SingleIntentView {
            val view = SingleIntentView(context)
            view.setIndicate(indicate)
            view.paramName = paramName
            view.tag = position
            view.setOnClickListener(listener)
            val paddingPx: Int = DensityUtils.dp2px(context, paddingDp)
            // The same pixel padding goes on both sides of each TextView and adds to the 5 dp
            // margin before the value.
            view.tvIndicate!!.setPadding(paddingPx, 0, paddingPx, 0)
            view.tvContent!!.setPadding(paddingPx, 0, paddingPx, 0)
            if (content is Int) {
                val imageSpan = ImageSpan(context, content)
                val spannableString = SpannableString("0")
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.tvContent!!.text = spannableString
            } else if (content is String) {
                view.setContent(content)
            }
            return view
        }

        fun createWithHint(
            context: Context,
            indicate: String,
            paramName: String,
            hint: String,
            listener: View.OnClickListener,
            position: Int
        ): SingleIntentView {
            val view = SingleIntentView(context)
            view.setIndicate(indicate)
            view.paramName = paramName
            view.tag = position
            view.setOnClickListener(listener)
            view.tvContent!!.text = hint
            view.tvContent!!.setTextColor(ContextCompat.getColor(context, ResourceIds.Color2.color_999999))
            // Left gravity places the hint next to the label. A later mode switch resets it to
            // right.
            view.tvContent!!.gravity = Gravity.LEFT
            return view
        }

        fun createWithHintPadding(
            context: Context,
            indicate: String,
            paramName: String,
            hint: String,
            paddingSp: Float = 0f,
            listener: View.OnClickListener,
            position: Int
        ): SingleIntentView {
            val view = SingleIntentView(context)
            view.setIndicate(indicate)
            view.paramName = paramName
            view.tag = position
            view.setOnClickListener(listener)
            view.tvContent!!.text = hint
            view.tvContent!!.setTextColor(ContextCompat.getColor(context, ResourceIds.Color2.color_999999))
            view.tvContent!!.gravity = Gravity.LEFT
            // The value goes through dp2px as it stands. For example, 10 gives the value a left
            // padding of dp2px(5) + dp2px(10) and a right padding of dp2px(10), while the label
            // gets dp2px(10) on its left only.
            val paddingPx: Int = DensityUtils.dp2px(context, paddingSp)
            view.tvIndicate!!.setPadding(paddingPx, 0, 0, 0)
            view.tvContent!!.setPadding(DensityUtils.dp2px(context, 5f) + paddingPx, 0, paddingPx, 0)
            // The hint is drawn at 14 sp here instead of the default 16.
            view.tvContent!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            return view
        }
    }

    init {
        // This runs after the property initializers above it, so the views it builds are kept.
        initViews()
    }
}
