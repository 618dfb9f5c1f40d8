package com.quatetix.wallet.custom

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The wallet's notice dialog: a message and one confirming button, built as the transfer screens
 * build it (Builder, setMessage, setPositiveButton, create or build).
 */
class ConfimDialog {

    class Builder(private val context: Context) {
        private var message: String? = null
        private var positiveText: String? = null
        private var positiveListener: DialogInterface.OnClickListener? = null

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setPositiveButton(text: String?, listener: DialogInterface.OnClickListener?): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun create(): Dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .create()

        fun build(): Dialog = create()
    }
}
