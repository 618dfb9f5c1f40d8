/*
 * Shows a bottom-anchored AlertDialog whose content is an inflated pay-password layout, and
 * exposes the PayPasswordView inside it. The one-argument constructor builds, shows and styles the
 * dialog at once. The two-argument one only inflates the layout, so callers chain setAlertDialog,
 * then setWindowSize (which sets the content and caches the window), then setGravity, which needs
 * that cached window. dismiss closes a showing dialog and clears both references.
 */
package com.quatetix.square.widget.dialog.paypassword

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.square.ResourceIds

class PayPasswordDialog {
    private var dialog: AlertDialog? = null
    private var window: Window? = null
    private var context: Context
    private var themeResId: Int
    private val dialogLayout: View

    constructor(context: Context) {
        this.context = context
        this.themeResId = ResourceIds.StyleRes.dialog_pay_theme
        dialogLayout = LayoutInflater.from(this.context)
            .inflate(ResourceIds.LayoutRes.pay_view_dialog, null)

        this.dialog = AlertDialog.Builder(context, themeResId).create()
        this.dialog!!.setCancelable(true)
        // The dialog is shown before its window is dimmed, sized and given content, so these calls
        // act on a window that already exists.
        this.dialog!!.show()
        dialog!!.window!!.setDimAmount(0.4f)
        this.window = this.dialog!!.window
        this.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.window!!.setContentView(dialogLayout)
        this.dialog!!.setCanceledOnTouchOutside(false)
        this.window!!.setWindowAnimations(ResourceIds.StyleRes.DialogWindowStyle_Animation)
        this.window!!.setGravity(Gravity.BOTTOM)
    }

    constructor(context: Context, themeResId: Int) {
        this.context = context
        this.themeResId = themeResId
        dialogLayout = LayoutInflater.from(this.context)
            .inflate(ResourceIds.LayoutRes.pay_view_dialog, null)
    }

    /**
     * isBack decides whether the back key cancels the dialog; each call builds and shows a new
     * dialog and replaces the stored reference.
     */
    fun setAlertDialog(isBack: Boolean): PayPasswordDialog {
        dialog = AlertDialog.Builder(context, themeResId).create()
        dialog!!.setCancelable(isBack)
        dialog!!.show()
        return this
    }

    /**
     * Looks the view up on every read; the cast throws if pay_view is not a PayPasswordView.
     */
    val payViewPass: PayPasswordView
        get() = dialogLayout.findViewById(ResourceIds.IdRes.pay_view) as PayPasswordView

    fun setAlertDialog(): PayPasswordDialog {
        dialog = AlertDialog.Builder(context, themeResId).create()
        dialog!!.setCancelable(true)
        dialog!!.show()
        return this
    }

    fun setOutColse(isOut: Boolean): PayPasswordDialog {
        if (isOut) {
            dialog!!.setCanceledOnTouchOutside(true)
        } else {
            dialog!!.setCanceledOnTouchOutside(false)
        }
        return this
    }


    fun setWindowSize(width: Int, height: Int, amount: Float): PayPasswordDialog {
        dialog!!.window!!.setDimAmount(amount)
        this.window = dialog!!.window
        window!!.setLayout(width, height)
        window!!.setContentView(dialogLayout)
        return this
    }

    // When custom is 2 the given height is ignored and the window wraps its content
    fun setWindowSize(width: Int, height: Int, custom: Int, amount: Float): PayPasswordDialog {
        // Any other custom value, such as 1, applies the given height exactly as the
        // three-argument overload does.
        if (custom == 2) {
            dialog!!.window!!.setDimAmount(amount)
            this.window = dialog!!.window
            window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window!!.setContentView(dialogLayout)
            return this
        }
        dialog!!.window!!.setDimAmount(amount)
        this.window = dialog!!.window
        window!!.setLayout(width, height)
        window!!.setContentView(dialogLayout)
        return this
    }

    fun setGravity(animation: Int, gravity: Int): PayPasswordDialog {
        // window is set only by the one-argument constructor or setWindowSize, so calling this
        // first throws.
        this.window!!.setWindowAnimations(animation)
        this.window!!.setGravity(gravity)
        return this
    }

    fun dismiss() {
        dialog?.let {
            // Only a showing dialog has its references cleared; a hidden one keeps them.
            if (it.isShowing) {
                it.dismiss()
                dialog = null
                window = null
            }
        }
    }

}
