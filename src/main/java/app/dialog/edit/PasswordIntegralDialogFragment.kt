/*
 * Shows a dialog that collects a numeric password of up to six digits from an on-screen
 * CustomerKeyboard, passes it to resultCallBack on confirm, and then dismisses. When integral is
 * present, it appears in a notice with the value itself colored. passwordStr holds the typed
 * digits; every change is copied into aed_psw, and the confirm handler reads aed_psw back. Builder
 * maps its tip onto integral and shows a new instance through safeShow.
 */
package app.dialog.edit

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.R
import com.quatetix.common.widget.view.password.CustomerKeyboard
import kotlinx.android.synthetic.main.layout_password_integral_dialog.view.*

class PasswordIntegralDialogFragment(
    var integral: String? = null,
    var resultCallBack: ((password: String) -> Unit)? = null
) :
    BaseDialogFragment<String>(cancelable = true,handleBackPress = true, arrayListOf()) {

    override fun setLayoutId(): Int = R.layout.layout_password_integral_dialog

    override fun bindSource(view: View, list: ArrayList<String>) {

    }

    override fun bindListener(view: View) {

        view.vv_shadow.setOnClickListener { dismiss() }
        view.iv_delete.setOnClickListener { dismiss() }

        view.atv_forget_psd.setOnClickListener {
            ARouter.getInstance().build("/centre/ResetPwdActivity").navigation()
        }
        // The fixed prefix before ${integral} is 11 characters, which is why the colored span
        // starts at index 11.
        val contentMax = "此订单退货将退回收到的${integral} 个权益凭证积分！"
        if(!integral.isNullOrEmpty()){
            // max[0] is everything before the first 个, so the span covers the integral value plus
            // its trailing space; for integral "50" the span runs from 11 to 14.
            val max = contentMax.split("个")
            val style = SpannableStringBuilder(contentMax)
            //部分颜色设置
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_red)),11, max[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.atv_integral.text = style
        }
        // Declared outside the listener so that number and delete clicks share one buffer for the
        // life of this view.
        val passwordStr = StringBuilder()
        view.customer_key.setOnCustomerKeyboardClickListener(object :
            CustomerKeyboard.OnCustomerKeyboardClickListener {
            override fun onNumberClick(number: String) {
                // the password has at most 6 digits
                if (passwordStr.length < 6) {
                    passwordStr.append(number)
                    view.aed_psw.setText(passwordStr.toString())
                }
            }

            override fun onDeleteClick() {
                // A delete on an empty buffer does nothing.
                if (passwordStr.isNotEmpty()) {
                    passwordStr.delete(passwordStr.length - 1, passwordStr.length)
                    view.aed_psw.setText(passwordStr.toString())
                }
            }

            override fun onConfirmClick() {
                resultCallBack?.invoke(view.aed_psw.text.toString())
                dismiss()
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val TAG = "PasswordDialogFragment"
    }

    class Builder {

        private var tip: String? = null
        private var listener: ((password: String) -> Unit)? = null

        fun setTip(tip: String): Builder {
            this.tip = tip
            return this
        }

        fun setListener(listener: ((password: String) -> Unit)): Builder {
            this.listener = listener
            return this
        }

        fun show(supportManager: FragmentManager) {
            // The value given to setTip becomes integral, the amount shown in the notice.
            PasswordIntegralDialogFragment(tip, listener).safeShow(supportManager)
        }
    }
    internal fun safeShow(supportManager: FragmentManager) {
        supportManager.executePendingTransactions()
        if(!isAdded) {
            show(supportManager, PasswordIntegralDialogFragment.TAG)
        }
    }
}
