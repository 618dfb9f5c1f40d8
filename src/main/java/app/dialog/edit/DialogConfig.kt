/*
 * Mutable settings holder for a text dialog with title, subtitle, hint, button texts and a String
 * callback.
 */
package app.dialog.edit

import androidx.annotation.ColorRes
import app.common.R

class DialogConfig {
    var confirmText: String? = null
    var subtitleValue: String? = null
    var callBack: ((String) -> Unit)? = null
    var cancelable: Boolean = false
    var dismissOnTouch: Boolean = false
    var title: String? = ""
    var subtitle: String? = ""
    var cancelText: String? = ""
    var hint: String? = ""
    var visible: Boolean = true
    /**
     * Holds color resource ids, not resolved color values.
     */
    @ColorRes
    var textColor: Int = R.color.color_666666
    @ColorRes
    var buttonColor = R.color.light_red

    var gravity = 1
}
