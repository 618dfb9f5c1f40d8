/*
 * Shows a cancelable tip dialog with a title, a body, two text buttons and an optional highlighted
 * link inside the body. Build, and its subclass Builder, fills one BaseDialogParams, creates the
 * fragment on its first show() and reuses it after that. The fragment reads every text, color and
 * visibility flag from those params when the view is bound. The atv_destroy button sends "sign" to
 * params.callBack and dismisses, the other button only dismisses, and a tap on the link passes a
 * fixed string to itemCallBack. The callback is cleared when the view is destroyed.
 */
package app.dialog.edit

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.common.R

class TipDialogFragment private constructor(val params: BaseDialogParams) :
    BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {
    constructor() : this(BaseDialogParams())


    override fun setLayoutId(): Int {

        return R.layout.dialog_system
    }


    override fun bindSource(view: View, list: ArrayList<String>) {


        view.findViewById<AppCompatTextView>(R.id.atv_tip).text = params.title
        view.findViewById<AppCompatTextView>(R.id.atv_content).text = params.subtitle
        // atv_no_destroy shows cancelText (set by setContent) in textColor, and atv_destroy shows
        // hint (set by setDetail or setDetailRes) in buttonColor.
        view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).text = params.cancelText
        view.findViewById<AppCompatTextView>(R.id.atv_destroy).text = params.hint
        view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).setTextColor(params.textColor)
        view.findViewById<AppCompatTextView>(R.id.atv_destroy).setTextColor(params.buttonColor)
        // Whether the back press can cancel the dialog follows params.isVisible.
        dialog?.setCancelable(params.isVisible)


        // A true isCancelable hides the dismiss-only button, and a true isDismissOnTouch (from
        // setHideDestroy) likewise hides the callback button below.
        if (params.isCancelable) {
            view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).visibility = View.GONE
        } else {
            view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).visibility = View.VISIBLE
        }

        if (params.isDismissOnTouch) {
            view.findViewById<AppCompatTextView>(R.id.atv_destroy).visibility = View.GONE
        } else {
            view.findViewById<AppCompatTextView>(R.id.atv_destroy).visibility = View.VISIBLE
        }


        //获取二次弹框的内容
        val twoUrl = params.message
        // message comes from setNegativeText. It replaces the subtitle in atv_content only when it
        // contains 《; otherwise the subtitle set by setPositiveText stays.
        if (!twoUrl.isNullOrEmpty()) {
            val msp = SpannableStringBuilder(twoUrl)

            //查找特定字符串的位置
            val wenDingStart = twoUrl.indexOf("《")
            // Only the first 《 and the first 》 are used, and the span end is wenDingEnd + 1 so
            // that the closing bracket is included. For "ab《cd》e" the start is 2 and the end is 5,
            // so characters 2 to 5 are colored and clickable.
            val wenDingEnd = twoUrl.indexOf("》")

            if (wenDingStart >= 0) {
                msp.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_red)), wenDingStart, wenDingEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                //设置点击事件
                msp.setSpan(object : ClickableSpan() {
                    // Sends a fixed string to itemCallBack, not to params.callBack, then closes
                    // the dialog.
                    override fun onClick(widget: View) {
                        itemCallBack?.invoke("我的系统健康优选协议")
                        dismiss()
                    }

                    // Not calling super leaves the ForegroundColorSpan color in place and keeps
                    // the link from being underlined.
                    override fun updateDrawState(ds: TextPaint) {//取消下划线
                        ds.isUnderlineText = false
                    }
                }, wenDingStart, wenDingEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


                // LinkMovementMethod is what delivers taps to the ClickableSpan; without it
                // onClick never runs.
                view.findViewById<AppCompatTextView>(R.id.atv_content).movementMethod = LinkMovementMethod.getInstance()
                view.findViewById<AppCompatTextView>(R.id.atv_content).text = msp
            }
        }



        playInRightAnimation(view)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // params is shared with the Build that created this fragment. After it is cleared, a later
        // show() of the same instance has no "sign" callback unless setItemListener is called
        // again.
        params.callBack = null
    }

    override fun bindListener(view: View) {


        view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).setOnClickListener {
            dismiss()
        }

        view.findViewById<AppCompatTextView>(R.id.atv_destroy).setOnClickListener {
            params.callBack?.invoke("sign")
            dismiss()
        }


    }


    fun safeShow(supportManager: FragmentManager) {
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, fragmentTag)
        }
    }

    companion object {
        var fragmentTag = "TipDialogFragment"
    }


    /**
     * Builder adds nothing to Build, and the setters return Build.
     */
    class Builder(context: Context, supportManager: FragmentManager) : Build(context, supportManager)

    open class Build(val context: Context, val supportManager: FragmentManager) {

        var fragment: TipDialogFragment? = null

        var params = BaseDialogParams()

        fun setTitle(txt: String): Build {
            params.title = txt
            return this
        }

        fun setContent(txt: String): Build {
            params.cancelText = txt
            return this
        }

        fun setTitle(@StringRes id: Int): Build {
            params.title = context.resources.getString(id)
            return this
        }

        fun setContent(@StringRes id: Int): Build {
            params.cancelText = context.resources.getString(id)
            return this
        }

        fun setNegativeText(txt: String): Build {
            params.message = txt
            return this
        }

        fun setPositiveText(txt: String): Build {
            params.subtitle = txt
            return this
        }

        fun setNegativeText(@StringRes id: Int): Build {
            params.message = context.resources.getString(id)
            return this
        }

        fun setPositiveText(@StringRes id: Int): Build {
            params.subtitle = context.resources.getString(id)
            return this
        }


        fun setTextColor(@ColorInt color: Int): Build {
            params.textColor = color
            return this
        }

        fun setDetail(txt: String): Build {
            params.hint = txt
            return this
        }

        /**
         * This Int overload takes a color for the atv_destroy button; string resources go through
         * setDetailRes.
         */
        fun setDetail(@ColorInt color: Int): Build {
            params.buttonColor = color
            return this
        }

        fun setDetailRes(@StringRes id: Int): Build {
            params.hint = context.resources.getString(id)
            return this
        }

        fun setCancelable(cancelable: Boolean): Build {
            params.isCancelable = cancelable
            return this
        }

        fun setHideDestroy(cancelable: Boolean): Build {
            params.isDismissOnTouch = cancelable
            return this
        }

        fun setItemListener(itemListener: (String) -> Unit): Build {
            params.callBack = itemListener
            return this
        }


        fun show() {

            if (fragment == null)
                fragment = TipDialogFragment(params)
            fragment?.safeShow(supportManager)
        }
    }
}
