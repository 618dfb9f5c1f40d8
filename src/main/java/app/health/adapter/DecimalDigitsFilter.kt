/*
 * Caps the digits after an existing decimal point at two by trimming the inserted text; edits
 * before the point, empty inserts and text with no point pass unchanged.
 */
package app.health.adapter

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

object DecimalDigitsFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        /* source 本次输入值
        * start 输入开始位置
        * end 输入结束位置
        * dest 原来字符串
        * dstart 原来字符串给，开始修改位置
        * dend 原来字符串给，结束修改位置
        * */
        if (TextUtils.isEmpty(source))  return null //允许清空操作

        //  按小数点拆分（Kotlin 的 split 参数不是正则）
        val splitArray = dest.toString().split(".")
        if (splitArray.size > 1) {
            val dotValue = splitArray[1]
            //  设置最大小数位数
            val dotNum = 2
            //  在小数点之前输入不做限制
            if (dend <= dest.indexOf(".")) {
                return null
            }
            // Builds the text the edit would give: dest "1.2" with "34" typed at the end gives
            // "1.234", three digits after the point, so diff is 1 and only "3" is kept.
            val diff = (dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)).substringAfter(".", "").length - dotNum
            if (diff > 0) {
                return source.subSequence(start, maxOf(start, end - diff))
            }
        }
        return null
    }

}
