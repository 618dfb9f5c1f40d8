/*
 * Shows a password entry dialog and hands the typed text to resultCallBack when the user confirms,
 * either with the soft keyboard's done or Enter action or with bt_finish. Builder collects the tip
 * and callback, builds a new fragment and displays it through safeShow, which flushes pending
 * fragment transactions before checking isAdded. bindListener wires every view and applies mTip,
 * so the tip must be set before the view is bound.
 */
package app.dialog.edit

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.R
import app.common.helper.KeyboardHelper
import kotlinx.android.synthetic.main.layout_password_dialog_new.view.*

class PasswordDialogFragment(
    var mTip: String? = null,
    var resultCallBack: ((password: String) -> Unit)? = null
) :
    BaseDialogFragment<String>(cancelable = false,handleBackPress = true, arrayListOf()) {

    override fun setLayoutId(): Int = R.layout.layout_password_dialog_new

    override fun bindSource(view: View, list: ArrayList<String>) {

    }

    override fun bindListener(view: View) {
        view.findViewById<EditText>(R.id.aed_psw)
            .setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    // A hardware Enter sends both a down and an up event; only the down event
                    // submits, and the up event is consumed without a second callback.
                    if (event != null && event.action != KeyEvent.ACTION_DOWN) return@OnEditorActionListener true
                    activity?.let {
                        KeyboardHelper().hideKeyboard(
                            it,
                            false,
                            view.aed_psw
                        )
                    }
                    // Unlike bt_finish, this path does not dismiss the dialog.
                    resultCallBack?.invoke(view.aed_psw.text.toString())
                    return@OnEditorActionListener true
                }
                false
            })

        // Both shadow views and iv_delete close the dialog without calling resultCallBack.
        view.vv_shadow.setOnClickListener { dismiss() }
        view.vv_shadow2.setOnClickListener {dismiss() }

        view.iv_delete.setOnClickListener { dismiss() }

        view.bt_finish.setOnClickListener {
            activity?.let {
                KeyboardHelper().hideKeyboard(
                    it,
                    false,
                    view.aed_psw
                )
            }
            resultCallBack?.invoke(view.aed_psw.text.toString())
            dismiss()
        }

        view.atv_forget_psd.setOnClickListener {
            ARouter.getInstance().build("/centre/ResetPwdActivity").navigation()
        }
        // A null or empty tip leaves atv_tip with the layout's own text.
        if(!mTip.isNullOrEmpty()){
            view.atv_tip.text = mTip
        }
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
            PasswordDialogFragment(tip, listener).safeShow(supportManager)
        }
    }
    internal fun safeShow(supportManager: FragmentManager) {
        // Flushing queued transactions first lets isAdded reflect an earlier show of this same
        // instance, so it is not added twice.
        supportManager.executePendingTransactions()
        if(!isAdded) {
            show(supportManager, PasswordDialogFragment.TAG)
        }
    }
}
