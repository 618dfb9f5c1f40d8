/*
 * Builds the rows of an identity-verification form shown in a recycler: identity details, bank
 * details, phone verification and a commit button, plus loading, error and empty states. Each
 * visitable reports a view type taken from the companion's layout ids, and Factory turns that type
 * into the matching view holder. Holders wire their click listeners once in init, where every
 * click is forwarded to support.callBack.itemClick with the clicked view and an index. In bind
 * they copy IdentityEntity2 fields into the views and attach watchers that write the user's edits
 * back into that same entity object. The phone holder needs bind to run before its send-code
 * button is clicked, because the countdown uses the disposable that bind assigns.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.centre.identity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.base.util.afterTextChanged
import app.base.util.startCountdown
import app.common.helper.EditTextWatcher as EditTextHelper
import app.config.AppResources.LayoutIds
import app.config.AppResources.StringRes
import app.config.AppResources.ViewIds
import app.util.PhoneUtils
import io.reactivex.disposables.CompositeDisposable

class IdentityWrapper : AbsWrapper<IdentityWrapper.IdentityVisitable>() {

	/**
	 * Common row type; position() gives each form row a fixed slot from 0 to 3, while the loading,
	 * error and empty rows all report 0.
	 */
	interface IdentityVisitable : PropertyVisitable {
		fun position(): Int
	}

	/**
	 * entity is a var shared with the view holder, whose text watchers mutate its fields in place
	 * as the user types.
	 */
	class PersonIdentityVisitable(var entity: IdentityEntity2) : IdentityVisitable {
		override val viewType = oneselfInfoLayout
		override val name2 = "Identity"
		override val message: String? = null
		override fun position(): Int = 0
	}

	class PersonBankVisitable(var entity: IdentityEntity2) : IdentityVisitable {
		override val viewType = bankInfoLayout
		override val name2 = "Bank"
		override val message: String? = null
		override fun position(): Int = 1
	}

	/**
	 * compositeDisposable is handed to VerifyPhoneViewHolder in bind and then used for the
	 * send-code countdown.
	 */
	class PersonPhoneVisitable(
		var entity: IdentityEntity2,
		var compositeDisposable: CompositeDisposable
	) : IdentityVisitable {
		override val viewType = verifyPhoneLayout
		override val name2 = "Phone"
		override val message: String? = null
		override fun position(): Int = 2
	}

	class CommitVisitable : IdentityVisitable {
		override val viewType = commitLayout
		override val name2 = "Commit"
		override val message: String? = null
		override fun position(): Int = 3
	}

	open class Loading : IdentityVisitable {
		override val viewType = ViewType.loadingType
		override val name2 = "Loading"
		override val message: String? = ""
		override fun position(): Int = 0
	}

	/**
	 * Unlike the other state rows, the message comes from the caller rather than being fixed.
	 */
	open class Error internal constructor(override val message: String?) : IdentityVisitable {
		override val viewType = ViewType.errorType
		override val name2 = "Error"
		override fun position(): Int = 0
	}

	open class Empty : IdentityVisitable {
		override val viewType = ViewType.emptyType
		override val name2 = "Empty"
		override val message: String? = ""
		override fun position(): Int = 0
	}

	/**
	 * The layout resource ids double as view types, so a row's viewType is also the layout it
	 * inflates, and Factory matches on these same values.
	 */
	companion object {
		val oneselfInfoLayout: Int = LayoutIds.item_oneself_info
		val bankInfoLayout: Int = LayoutIds.item_bank_info
		val verifyPhoneLayout: Int = LayoutIds.item_verify_phone
		val commitLayout: Int = LayoutIds.item_commit
	}

	class Factory : AbsFactory() {
		override fun createViewHolder(
			viewType: Int,
			itemView: View,
			support: Support
		): BaseViewHolder {
			// The four form layouts get dedicated holders; any other type is left to the base
			// factory.
			return when (viewType) {
				oneselfInfoLayout -> {
					OneselfInfoViewHolder(itemView, support)
				}
				bankInfoLayout -> {
					BankInfoViewHolder(itemView, support)
				}
				verifyPhoneLayout -> {
					VerifyPhoneViewHolder(itemView, support)
				}
				commitLayout -> {
					CommitViewHolder(itemView, support)
				}
				else -> {
					// Covers the loading, error and empty types as well as anything unknown here.
					super.createViewHolder(viewType, itemView, support)
				}
			}
		}
	}

	/**
	 *     fl_identity_front,fl_identity_background
	 *     aet_real_name,aet_identity_type,edt_identity_number
	 */
	class OneselfInfoViewHolder(
		itemView: View,
		support: Support
	) : BaseViewHolder(itemView, support) {

		/**
		 * Listeners are set once per holder rather than per bind; among these views only
		 * iv_identity_background sends index 1, so the callback has to tell the rest apart by the
		 * clicked view.
		 */
		init {
			itemView.findViewById<LinearLayout>(ViewIds.ll_left_just).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}

			itemView.findViewById<ImageView>(ViewIds.iv_identity_front).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}

			itemView.findViewById<ImageView>(ViewIds.iv_identity_front_delete).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}

			itemView.findViewById<LinearLayout>(ViewIds.ll_right_back).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}

			itemView.findViewById<ImageView>(ViewIds.iv_identity_background).setOnClickListener {
				support.callBack.itemClick(it, 1)
			}

			itemView.findViewById<ImageView>(ViewIds.iv_identity_background_delete)
				.setOnClickListener {
					support.callBack.itemClick(it, 0)
				}

			itemView.findViewById<AppCompatTextView>(ViewIds.atv_start_time).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}

			itemView.findViewById<AppCompatTextView>(ViewIds.atv_end_time).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}
			itemView.findViewById<AppCompatTextView>(ViewIds.atv_save).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}
		}

		/**
		 * The cast throws ClassCastException if this holder is bound to any visitable other than
		 * PersonIdentityVisitable.
		 */
		override fun bind(data: Visitable) {
			val entity = (data as PersonIdentityVisitable).entity
			itemView.findViewById<AppCompatEditText>(ViewIds.aet_real_name).setText(
				entity.realName
			)
			itemView.findViewById<AppCompatEditText>(ViewIds.aet_identity_type).setText(
				StringRes.identity
			)
			itemView.findViewById<AppCompatEditText>(ViewIds.edt_identity_number).setText(
				entity.identityNumber
			)
			// A null start or end time leaves whatever text the view already shows, which on a
			// recycled holder may be an earlier value.
			entity.startTime?.let {
				itemView.findViewById<AppCompatTextView>(ViewIds.atv_start_time)!!.text = it
			}
			entity.endTime?.let {
				itemView.findViewById<AppCompatTextView>(ViewIds.atv_end_time)!!.text = it
			}

			// A null or empty image path hides the whole frame and skips loading; otherwise the
			// frame is shown and the image is loaded into it.
			if (entity.identityFront.isNullOrEmpty()) {
				itemView.findViewById<FrameLayout>(ViewIds.fl_identity_front).visibility =
					View.GONE
			} else {
				itemView.findViewById<FrameLayout>(ViewIds.fl_identity_front).visibility =
					View.VISIBLE
				loadImage(
					itemView.findViewById<ImageView>(ViewIds.iv_identity_front),
					entity.identityFront
				)
			}

			if (entity.identityBackground.isNullOrEmpty()) {
				itemView.findViewById<FrameLayout>(ViewIds.fl_identity_background).visibility =
					View.GONE
			} else {
				itemView.findViewById<FrameLayout>(ViewIds.fl_identity_background).visibility =
					View.VISIBLE
				loadImage(
					itemView.findViewById<ImageView>(ViewIds.iv_identity_background),
					entity.identityBackground
				)
			}

			// The field's text is written back to entity.realName on every change, so the entity
			// holds the latest input without a separate save step.
			itemView.findViewById<AppCompatEditText>(ViewIds.aet_real_name)
				.afterTextChanged {
					entity.realName =
						itemView.findViewById<AppCompatEditText>(ViewIds.aet_real_name).text.toString()
				}

			// An invalid number only sets an error on the field; the text is still copied into
			// entity.identityNumber either way.
			itemView.findViewById<AppCompatEditText>(ViewIds.edt_identity_number)
				.afterTextChanged { it ->
					if (!PhoneUtils.isIdentityNumber(it)) {
						println("--------------->$it")
						itemView.findViewById<AppCompatEditText>(ViewIds.edt_identity_number).error =
							itemView.context.getString(StringRes.error_identity_number)
					}
					entity.identityNumber =
						itemView.findViewById<AppCompatEditText>(ViewIds.edt_identity_number).text.toString()
				}
		}
	}

	/**
	 *    aet_bank_name,aet_bank_account,edt_bank_number,atv_bank_save
	 *
	 */
	class BankInfoViewHolder(
		itemView: View,
		support: Support
	) : BaseViewHolder(itemView, support) {

		/**
		 * Both views only forward the click; choosing the bank and saving are handled by the
		 * callback.
		 */
		init {
			itemView.findViewById<AppCompatTextView>(ViewIds.aet_bank_name).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}
			itemView.findViewById<AppCompatTextView>(ViewIds.atv_bank_save).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}
		}

		override fun bind(data: Visitable) {
			val entity = (data as PersonBankVisitable).entity
			val bankNameView = itemView.findViewById<AppCompatTextView>(ViewIds.aet_bank_name)
			// The bank-name view shows entity.bankBlow, which this holder reads but never writes
			// back; the account field maps to entity.bankName.
			bankNameView.text = entity.bankBlow
			itemView.findViewById<AppCompatEditText>(ViewIds.aet_bank_account).setText(
				entity.bankName
			)
			itemView.findViewById<AppCompatEditText>(ViewIds.edt_bank_number).setText(
				entity.bankNumber
			)

			itemView.findViewById<AppCompatEditText>(ViewIds.aet_bank_account)
				.afterTextChanged {
					entity.bankName =
						itemView.findViewById<AppCompatEditText>(ViewIds.aet_bank_account).text.toString()
				}

			// Each change to the number field is stored in entity.bankNumber as typed, with no
			// validation here.
			itemView.findViewById<AppCompatEditText>(ViewIds.edt_bank_number).afterTextChanged {
				entity.bankNumber =
					itemView.findViewById<AppCompatEditText>(ViewIds.edt_bank_number).text.toString()
			}
		}
	}

	/**
	 *        aet_reserved_phone,aet_code,atv_send_code
	 */
	class VerifyPhoneViewHolder(
		itemView: View,
		support: Support
	) : BaseViewHolder(itemView, support) {

		/**
		 * Set in bind; a send-code click before the first bind would throw
		 * UninitializedPropertyAccessException.
		 */
		private lateinit var disposable: CompositeDisposable
		/**
		 * This helper lives as long as the holder and is reused on every bind, unlike the code
		 * watcher, which is created anew each time.
		 */
		private val textHelper = EditTextHelper()

		init {
			itemView.findViewById<AppCompatButton>(ViewIds.atv_send_code).setOnClickListener {
				support.callBack.itemClick(it, 0)
				// The callback is notified before the countdown starts on the same button, and the
				// countdown is tied to the row's disposable.
				itemView.context.startCountdown(
					itemView.findViewById<AppCompatButton>(ViewIds.atv_send_code),
					disposable
				)
			}
		}

		override fun bind(data: Visitable) {
			disposable = (data as PersonPhoneVisitable).compositeDisposable
			// On each change the error appears if the number is invalid, the text is stored in
			// entity.bankPhone regardless, and send-code is enabled only while isPhoneNumber
			// accepts it.
			textHelper.watch(itemView.findViewById<AppCompatEditText>(ViewIds.aet_reserved_phone)) {
				if (!PhoneUtils.isPhoneNumber(it)) {
					itemView.findViewById<AppCompatEditText>(ViewIds.aet_reserved_phone).error =
						itemView.context.getString(StringRes.error_phone_number)
				}
				data.entity.bankPhone =
					itemView.findViewById<AppCompatEditText>(ViewIds.aet_reserved_phone).text.toString()
				itemView.findViewById<AppCompatButton>(ViewIds.atv_send_code).isEnabled =
					PhoneUtils.isPhoneNumber(it)
			}
			// A fresh helper per bind; the entered code is stored in entity.code as it arrives,
			// without checks.
			val codeWatcher = EditTextHelper()
			codeWatcher.watch(itemView.findViewById<AppCompatEditText>(ViewIds.aet_code)) {
				data.entity.code = it
			}
		}
	}

	/**
	 *      atv_sure_commit
	 */
	class CommitViewHolder(
		itemView: View,
		support: Support
	) : BaseViewHolder(itemView, support) {

		init {
			itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_commit).setOnClickListener {
				support.callBack.itemClick(it, 0)
			}
		}

		/**
		 * The commit row has no data to display; it only relays the click wired in init.
		 */
		override fun bind(data: Visitable) {
		}
	}
}
