package app.health.adapter

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

object DecimalDigitsFilter : InputFilter {
    override fun filter(p0: CharSequence, p1: Int, p2: Int, p3: Spanned, p4: Int, p5: Int): CharSequence? {
        /* p0 本次输入值
        * p1 输入开始位置
        * p2 输入结束位置
        * p3 原来字符串
        * p4 原来字符串给，开始修改位置
        * p5 原来字符串给，结束修改位置
        * */
        if (TextUtils.isEmpty(p0))  return null //允许清空操作

        //  按小数点拆分（Kotlin 的 split 参数不是正则）
        val splitArray = p3.toString().split(".")
        if (splitArray.size > 1) {
            val dotValue = splitArray[1]
            //  设置最大小数位数
            val dotNum = 2
            //  在小数点之前输入不做限制
            if (p5 <= p3.indexOf(".")) {
                return null
            }
            // Keeps at most two decimals. Typing "5" into "3.1" gives diff 0 and is kept. Typing
            // "5" into "3.14" gives diff 1 and is cut to nothing.
            val diff = (p3.substring(0, p4) + p0.subSequence(p1, p2) + p3.substring(p5)).substringAfter(".", "").length - dotNum
            if (diff > 0) {
                return p0.subSequence(p1, maxOf(p1, p2 - diff))
            }
        }
        return null
    }

}
