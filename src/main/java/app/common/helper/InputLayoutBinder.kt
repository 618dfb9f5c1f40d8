package app.common.helper

import android.content.Context
import android.widget.EditText
import app.util.PhoneUtils
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.quatetix.system.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

/**
 * Stands for the missing input checker of the sign-in screens: shows a field's format error on
 * its TextInputLayout while it is typed (none while empty) and, for the phone, reports whether
 * the number is valid (the send-code button follows it).
 */
class InputLayoutBinder {

    /** A phone field; [valid] gets whether the number is valid. */
    fun bind(ctx: Context, editText: EditText, inputLayout: TextInputLayout, composite: CompositeDisposable?, valid: (Boolean) -> Unit) =
        bindPhone(ctx, editText, inputLayout, composite, valid)

    /** A password field. */
    fun bind(ctx: Context, editText: EditText, inputLayout: TextInputLayout, composite: CompositeDisposable?) =
        bindPassword(ctx, editText, inputLayout, composite)

    fun bindPhone(ctx: Context, editText: EditText, inputLayout: TextInputLayout, composite: CompositeDisposable?, valid: (Boolean) -> Unit) =
        check(editText.textChanges(), inputLayout, composite, ctx.getString(R.string.error_phone_number)) {
            PhoneUtils.isPhoneNumber(it).also(valid)
        }

    fun bindPassword(ctx: Context, editText: EditText, inputLayout: TextInputLayout, composite: CompositeDisposable?) =
        check(editText.textChanges(), inputLayout, composite, "密码格式不正确") { PhoneUtils.isPassword(it) }

    /** The confirmation field must repeat the password. */
    fun bindSurePassword(ctx: Context, password: EditText, surePassword: EditText, inputLayout: TextInputLayout, composite: CompositeDisposable?) =
        check(Observable.combineLatest(password.textChanges(), surePassword.textChanges(),
            BiFunction<CharSequence, CharSequence, CharSequence> { _, sure -> sure }),
            inputLayout, composite, "两次输入的密码不一致") { it == password.text.toString() }

    fun bindPasswordPair(ctx: Context, password: EditText, surePassword: EditText, inputLayout: TextInputLayout, composite: CompositeDisposable?) =
        bindSurePassword(ctx, password, surePassword, inputLayout, composite)

    private fun check(texts: Observable<CharSequence>, inputLayout: TextInputLayout, composite: CompositeDisposable?,
                      error: String, isValid: (String) -> Boolean) {
        val d = texts.subscribe {
            val text = it.toString()
            val valid = isValid(text)
            inputLayout.error = if (text.isEmpty() || valid) null else error
        }
        composite?.add(d)
    }
}
