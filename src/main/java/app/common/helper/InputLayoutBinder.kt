package app.common.helper

import android.content.Context
import android.widget.EditText
import app.util.PhoneUtils
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable

/**
 * Checks a form field on each change: the TextInputLayout shows the error of an invalid, non-empty
 * value (an empty field shows none), and success, when given, gets whether the value is valid.
 * The subscription joins composite, so the screen's clear() ends it.
 */
class InputLayoutBinder {

    private fun bindRule(
        editText: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        error: String,
        success: ((Boolean) -> Unit)?,
        valid: (String) -> Boolean
    ) {
        val disposable = RxTextView.textChanges(editText).subscribe {
            val text = it.toString()
            val ok = valid(text)
            inputLayout.error = if (ok || text.isEmpty()) null else error
            success?.invoke(ok)
        }
        composite?.add(disposable)
    }

    /** A phone number field. */
    fun bindPhone(
        ctx: Context,
        editText: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        success: ((Boolean) -> Unit)? = null
    ) = bindRule(editText, inputLayout, composite, "手机号码格式不正确", success) { PhoneUtils.isValidPhone(it) }

    fun bindWithState(
        ctx: Context,
        editText: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        success: ((Boolean) -> Unit)? = null
    ) = bindPhone(ctx, editText, inputLayout, composite, success)

    /** A field that must not be empty (the server checks the value). */
    fun bind(
        ctx: Context,
        editText: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        success: ((Boolean) -> Unit)? = null
    ) = bindRule(editText, inputLayout, composite, "", success) { it.isNotEmpty() }

    /** A new password: 8-12 digits or letters. */
    fun bindPassword(
        ctx: Context,
        editText: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        success: ((Boolean) -> Unit)? = null
    ) = bindRule(editText, inputLayout, composite, "请输入正确的账户密码格式 (8位-12位 数字或字母)", success) {
        PhoneUtils.isValidPassword(it)
    }

    /** The repeated password must equal the first one. */
    fun bindSurePassword(
        ctx: Context,
        password: EditText,
        surePassword: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        success: ((Boolean) -> Unit)? = null
    ) = bindRule(surePassword, inputLayout, composite, "两次输入密码不一致！", success) {
        it == password.text.toString()
    }

    fun bindPasswordPair(
        ctx: Context,
        password: EditText,
        surePassword: EditText,
        inputLayout: TextInputLayout,
        composite: CompositeDisposable?,
        success: ((Boolean) -> Unit)? = null
    ) = bindSurePassword(ctx, password, surePassword, inputLayout, composite, success)
}
