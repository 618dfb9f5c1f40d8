/*
 * Shows a cancelable dialog built from BaseDialogParams with two highlighted texts. The message
 * becomes the content line with its countdown part in red, and confirmText becomes an explanation
 * whose quoted part is red and clickable. Tapping that quoted part opens an order screen, chosen
 * by the FROM_STORE preference, and dismisses the dialog. The atv_know button runs the listener
 * from onCallback and then dismisses. Build fills the params and, in build(), creates the fragment
 * and shows it at once through safeShow, so onCallback is called on an instance that is already
 * showing.
 */
package app.centre.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.centre.ui.creditgrant.order.CreditStoreOrderActivity
import app.enums.OrderStatus
import app.util.PreferenceUtil
import app.dialog.edit.BaseDialogFragment
import app.dialog.edit.BaseDialogParams

class ApplyDialogFragment private constructor(val params: BaseDialogParams):BaseDialogFragment<String>(cancelable = true, list = arrayListOf()) {

    /**
     * The no-argument constructor lets the FragmentManager recreate the dialog, but a recreated
     * instance gets a fresh BaseDialogParams, not the builder's texts.
     */
    constructor() : this(BaseDialogParams())

    private var callBack:(()->Unit)? = null;

    override fun setLayoutId(): Int = R.layout.dialog_apply

    override fun bindSource(view: View, list: ArrayList<String>) {
        // Read once per bind and captured by the click handler below; a non-empty value is passed
        // on as PARAMS to the store order screen.
        val fromStore = PreferenceUtil.getString(requireContext(), "FROM_STORE")
        updateTime(params.message)
        val content = params.confirmText
        if (!content.isNullOrEmpty()) {
            val ssb = SpannableStringBuilder(content)
            // Both the red and the clickable span run from the opening “ through the closing ”,
            // quotes included, so the text needs both marks in that order; for "see “orders”"
            // start is 4 and end is 11, giving the range 4 to 12.
            val start = content.indexOf("“")
            val end = content.indexOf("”")
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), com.quatetix.common.R.color.light_red)),
                start,
                end + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if(!fromStore.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("PARAMS", fromStore)
                        val intent = Intent(view.context, CreditStoreOrderActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }else{
                        // With no stored FROM_STORE value, this routes to the centre order list
                        // opened on the after-sale waiting status.
                        ARouter.getInstance().build("/centre/CentreOrderActivity")
                            .withInt("CENTRE_ORDER", OrderStatus.ORDER_WAIT_AFTER_SALE.code)
                            .navigation()
                    }
                    dismiss()
                }
                override fun updateDrawState(ds: TextPaint) {
                    // 取消下划线
                    ds.isUnderlineText = false
                }

            }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what delivers touches to the ClickableSpan; without it the
            // quoted text would only be coloured.
            view.findViewById<AppCompatTextView>(R.id.atv_explain).movementMethod = LinkMovementMethod.getInstance()
            view.findViewById<AppCompatTextView>(R.id.atv_explain).text = ssb
        }
        bindListener(view)
    }

    override fun bindListener(view: View) {
        view.findViewById<AppCompatTextView>(R.id.atv_know).setOnClickListener {
            callBack?.invoke()
            dismiss()
        }
    }

    /**
     * Colours from "还剩" up to but not including "；": for "A还剩5天；B" start is 1 and end is 5, so
     * "还剩5天" turns red. It writes through the fragment's view, so nothing is shown if it is called
     * before the view exists.
     */
    fun updateTime(time:String?){
        if(!time.isNullOrEmpty()){
            val ssb = SpannableStringBuilder(time)
            val start = time.indexOf("还剩")
            val end = time.indexOf("；")
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), com.quatetix.common.R.color.light_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view?.findViewById<AppCompatTextView>(R.id.atv_content)?.text = ssb
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flushing pending transactions first makes isAdded reflect a show() that is still queued,
        // so a second call does not add the dialog twice under dialogTag.
        supportManager.executePendingTransactions()
        if (!this.isAdded) {
            this.show(supportManager, dialogTag)
        }
    }

    fun onCallback(listener: () -> Unit) {
        callBack = listener
    }

    /**
     * Collects texts into one BaseDialogParams: setPositiveText fills message (the countdown line)
     * and setContent fills confirmText (the clickable explanation). The string-resource overloads
     * resolve through the given context.
     */
    class Build(context: Context, private val supportManager: FragmentManager) {

        private val mContext: Context = context

        private val params = BaseDialogParams()

        fun setTitle(txt: String): Build {
            params.subtitle = txt
            return this
        }

        fun setContent(txt: String) :Build{
            params.confirmText = txt
            return this
        }

        fun setPositiveText(txt: String) :Build{
            params.message = txt
            return this
        }

        fun setNegativeText(txt: String) :Build{
            params.cancelText = txt
            return this
        }

        fun setTitle(@StringRes id: Int):Build {
            params.subtitle = resolveString(id)
            return this
        }

        fun setContent(@StringRes id: Int) : Build{
            params.confirmText = resolveString(id)
            return this
        }

        fun setPositiveText(@StringRes id: Int) :Build{
            params.message = resolveString(id)
            return this
        }

        fun setNegativeText(@StringRes id: Int) :Build{
            params.cancelText = resolveString(id)
            return this
        }

        private fun resolveString(@StringRes ids: Int): String = mContext.resources.getString(ids)

        fun build(): ApplyDialogFragment {
            val dialog = ApplyDialogFragment(params)
            dialog.safeShow(supportManager)
            return dialog
        }

    }

    companion object {
        var dialogTag: String = "ApplyDialogFragment"
    }
}
