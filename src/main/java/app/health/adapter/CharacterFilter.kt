/*
 * Rejects any insertion that is not wholly CJK ideographs in the given range, Latin letters,
 * digits or underscores, showing a toast and dropping all of it; an empty source, as in a
 * deletion, passes unchanged.
 */
package app.health.adapter

import android.text.InputFilter
import android.text.Spanned
import app.util.ToastHelper
import java.util.regex.Pattern

class CharacterFilter : InputFilter {
    var pattern: Pattern = Pattern.compile("^[\\u4E00-\\u9FA5A-Za-z0-9_]+\$")

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val matcher = pattern.matcher(source)
        if (!matcher.find() && (source!=null && source.isNotEmpty())) {
            ToastHelper.showShort("只能输入汉字,英文，数字")
            return ""
        }
        return null
    }
}
