package app.common.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * Copies a text (an order or parcel number ...) to the clipboard and says so.
 */
class ClipHelper {

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }

    fun copy(context: Context, text: String) = copyToClipboard(context, text)

    fun copyText(context: Context, text: String) = copyToClipboard(context, text)
}
