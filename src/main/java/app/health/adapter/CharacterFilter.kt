package app.health.adapter

import android.text.InputFilter
import android.text.Spanned
import app.util.ToastHelper
import java.util.regex.Pattern

class CharacterFilter : InputFilter {
    var pattern: Pattern = Pattern.compile("^[\\u4E00-\\u9FA5A-Za-z0-9_]+\$")

    override fun filter(p0: CharSequence?, p1: Int, p2: Int, p3: Spanned?, p4: Int, p5: Int): CharSequence? {
        val matcher = pattern.matcher(p0)
        // Any non-empty insertion not made wholly of allowed characters is dropped entirely.
        // Deletions pass.
        if (!matcher.find() && (p0!=null && p0.isNotEmpty())) {
            ToastHelper.showShort("只能输入汉字,英文，数字")
            return ""
        }
        return null
    }
}
