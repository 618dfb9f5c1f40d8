package app.centre.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * The contact-service dialog under the name the order screens use: build() shows
 * ContactServiceDialogFragment, show(listener) hands the chosen phone number to the listener.
 */
class ContactServiceDialog private constructor(private val fragment: ContactServiceDialogFragment) {

    fun show(listener: (String) -> Unit) {
        fragment.itemCallBack = listener
    }

    // The detail screens' other names for show
    fun setPhoneListener(listener: (String) -> Unit) = show(listener)

    fun setItemListener(listener: (String) -> Unit) = show(listener)

    fun setOnCallListener(listener: (String) -> Unit) = show(listener)

    class Builder(context: Context, supportManager: FragmentManager) {
        private val build = ContactServiceDialogFragment.Build(context, supportManager)

        fun build(): ContactServiceDialog = ContactServiceDialog(build.build())
    }
}
