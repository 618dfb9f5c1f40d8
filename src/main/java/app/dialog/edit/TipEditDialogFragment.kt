/*
 * A dialog with one text field: Build collects its settings into a BaseDialogParams, show() builds
 * the fragment around that object, bindSource copies the params into the layout and bindListener
 * wires the two buttons. The confirm button (atv_destroy) passes the field's current text to the
 * registered callback and then dismisses, while atv_no_destroy only dismisses. Params map to views
 * like this: title to the atv_tip text, subtitle to the field hint, gravity to the field
 * inputType, cancelText to the atv_no_destroy label and hint to the atv_destroy label.
 */
package app.dialog.edit

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.quatetix.common.R

/**
 * The public no-arg constructor lets the fragment manager recreate the dialog, but a recreated
 * instance gets default params, not the builder's.
 */
class TipEditDialogFragment private constructor(val params: BaseDialogParams) : BaseDialogFragment<String>(onAnimation = true, list = arrayListOf()) {
	constructor() : this(BaseDialogParams())


	companion object {
		// Used as the fragment tag in safeShow.
		var TAG = "TipEditDialogFragment"
	}

	override fun setLayoutId(): Int {
		return R.layout.dialog_edit_tip
	}

	override fun bindSource(view: View, list: ArrayList<String>) {
		view.findViewById<AppCompatTextView>(R.id.atv_tip).text = params.title
		view.findViewById<AppCompatEditText>(R.id.aet_content).hint = params.subtitle
		// gravity holds an input-type value here; Build fills it through setTitleColor.
		view.findViewById<AppCompatEditText>(R.id.aet_content).inputType = params.gravity


		view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).text = params.cancelText
		view.findViewById<AppCompatTextView>(R.id.atv_destroy).text = params.hint

		// isCancelable comes from setNoDestroyHidden, so true hides the cancel button rather than
		// showing it.
		if (params.isCancelable) {
			view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).visibility = View.GONE
		} else {
			view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).visibility = View.VISIBLE
		}
		// isDismissOnTouch comes from setDestroyHidden; true hides the confirm button.
		if (params.isDismissOnTouch) {
			view.findViewById<AppCompatTextView>(R.id.atv_destroy).visibility = View.GONE
		} else {
			view.findViewById<AppCompatTextView>(R.id.atv_destroy).visibility = View.VISIBLE
		}
		playInRightAnimation(view)
	}

	override fun bindListener(view: View) {
		// Hands the builder's callback to the base class, where the confirm click reads it back as
		// itemCallBack.
		params.callBack?.let { bindItemCallBack(it) }

		view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).setOnClickListener {
			dismiss()
		}

		view.findViewById<AppCompatTextView>(R.id.atv_destroy).setOnClickListener {
			// Reads the text at click time; with no callback the click only dismisses.
			itemCallBack?.let { callBack ->
				callBack(view.findViewById<AppCompatEditText>(R.id.aet_content).text.toString())
			}
			dismiss()
		}
	}

	fun safeShow(supportManager: FragmentManager) {
		// Flushes pending transactions first so that isAdded already reflects an earlier show,
		// which keeps two quick calls from adding the dialog twice.
		supportManager.executePendingTransactions()
		if (!(this.isAdded)) show(supportManager, TAG)
	}

	/**
	 * Setters write into params fields whose names differ from the setter names, e.g. setTitle
	 * fills subtitle, which becomes the input hint.
	 */
	// The audit screen's name for the builder.
	class Builder(context: Context, supportManager: FragmentManager) : Build(context, supportManager)

	/**
	 * Setters mutate one params object that is passed by reference to the dialog, so calls made
	 * after show() change the instance already built and show on its next bindSource.
	 */
	open class Build(private var context: Context, private var supportManager: FragmentManager) {
		private var dialog: TipEditDialogFragment? = null

		private var params = BaseDialogParams()

		private fun getString(@StringRes ids: Int): String {
			return context.resources.getString(ids)
		}

		fun setTitle(txt: String): Build {
			params.subtitle = txt
			return this
		}

		fun setTitleRes(@StringRes id: Int): Build {
			params.subtitle = getString(id)
			return this
		}

		fun setTitleColor(@ColorRes color: Int): Build {
			params.gravity = color
			return this
		}


		fun setContent(txt: String): Build {
			params.cancelText = txt
			return this
		}

		fun setDestroyHidden(isDestroyHidden: Boolean): Build {
			params.isDismissOnTouch = isDestroyHidden
			return this
		}

		fun setInputType(txt: String): Build {
			params.hint = txt
			return this
		}

		fun setHintColor(@ColorRes color: Int): Build {
			params.textColor = color
			return this
		}

		fun setHint(txt: String): Build {
			params.title = txt
			return this
		}


		fun setContentHint(@StringRes id: Int): Build {
			params.cancelText = getString(id)
			return this
		}

		fun setContentColor(@ColorRes color: Int): Build {
			params.buttonColor = color
			return this
		}

		fun setHintRes(@StringRes id: Int): Build {
			params.hint = getString(id)
			return this
		}

		fun setContentRes(@StringRes id: Int): Build {
			params.title = getString(id)
			return this
		}

		fun setNoDestroyHidden(isDestroyHidden: Boolean): Build {
			params.isCancelable = isDestroyHidden
			return this
		}

		fun setItemListener(itemListener: (String) -> Unit): Build {
			params.callBack = itemListener
			return this
		}

		/**
		 * Same as setItemListener; the lambda receives the entered text on confirm.
		 */
		fun setConfirmListener(itemListener: (String) -> Unit) = setItemListener(itemListener)

		fun show() {
			// The dialog is created only on the first show; later calls reuse it, and safeShow
			// skips it while it is still added.
			if (dialog == null) dialog = TipEditDialogFragment(params)
			dialog?.safeShow(supportManager)
		}
	}
}
