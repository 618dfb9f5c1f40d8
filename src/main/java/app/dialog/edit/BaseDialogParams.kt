package app.dialog.edit

import android.graphics.Color
import android.text.InputType

/**
 * What a dialog builder collects before the dialog is made: texts, colours, flags and the
 * listener. Text colours start black; gravity holds the input type of the edit dialogs.
 */
class BaseDialogParams {
    var title: String? = null
    var subtitle: String? = null
    var message: String? = null
    var messageText: String? = null
    var hint: String? = null
    var cancelText: String? = null
    var confirmText: String? = null
    var textColor: Int = Color.BLACK
    var buttonColor: Int = Color.BLACK
    var gravity: Int = InputType.TYPE_CLASS_TEXT
    var isCancelable: Boolean = false
    var isDismissOnTouch: Boolean = false
    var isVisible: Boolean = true
    var callBack: ((String) -> Unit)? = null
}
