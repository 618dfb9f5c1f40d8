/*
 * Shows a cancelable tip dialog with a title, a body and a reminder checkbox. The nested Builder
 * fills one BaseDialogParams, creates the fragment on its first show() and reuses it after that.
 * The fragment reads the texts and the callback from those params when its view is bound, and each
 * checkbox toggle passes "true" or "false" to the callback.
 */
package app.dialog.edit

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.common.R

class TipCloseDialogFragment private constructor(val params: BaseDialogParams) :
    BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {
    /**
     * No-argument constructor with empty params, used when the system recreates the fragment, so
     * the texts and the callback are empty in that case.
     */
    constructor() : this(BaseDialogParams())


    override fun setLayoutId(): Int {

        return R.layout.dialog_tip_close
    }




    override fun bindSource(view: View, list: ArrayList<String>) {
        view.findViewById<AppCompatTextView>(R.id.atv_title).text = params.title
        view.findViewById<AppCompatTextView>(R.id.atv_content).text = params.subtitle
        playInRightAnimation(view)
    }

    override fun bindListener(view: View) {

        itemCallBack = params.callBack
        // Fires on every toggle and sends the new state as the String "true" or "false".
        view.findViewById<AppCompatCheckBox>(R.id.acb_reminder).setOnCheckedChangeListener { buttonView, isChecked ->
            itemCallBack?.invoke(isChecked.toString())
        }

        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            dismiss()
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flushes pending transactions first so that isAdded already reflects an earlier show()
        // and the fragment is not added twice.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, fragmentTag)
        }
    }

    companion object {
        var fragmentTag = "TipCloseDialogFragment"
    }


    class Builder(val context: Context, val supportManager: FragmentManager) {

        /**
         * Created only by show() and kept, so repeated show() calls reuse one instance.
         */
        var fragment: TipCloseDialogFragment? = null

        var params = BaseDialogParams()

        fun setTitle(txt: String): Builder {
            params.title = txt
            return this
        }

        fun setContent(txt: String): Builder {
            params.subtitle = txt
            return this
        }

        fun setTitle(@StringRes id: Int): Builder {
            params.title = context.resources.getString(id)
            return this
        }

        fun setContent(@StringRes id: Int): Builder {
            params.subtitle = context.resources.getString(id)
            return this
        }


        fun setItemListener(itemListener: (String) -> Unit): Builder {
            params.callBack = itemListener
            return this
        }

        fun show() {

            // One fragment per Builder shares this params object, so setters called later change the
            // text the next time the view is bound.
            if (fragment == null)
                fragment = TipCloseDialogFragment(params)
            fragment?.safeShow(supportManager)
        }
    }
}
