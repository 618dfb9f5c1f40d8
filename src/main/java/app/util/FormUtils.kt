/*
 * Validates form input against regular expressions, masks and formats strings, and turns form data
 * into OkHttp request bodies. The view-based helpers walk the direct children of a LinearLayout
 * and act only on BaseLinearLayout rows: collectParams gathers their values, and
 * checkRequiredFields stops at the first empty required row. The map-based checks walk a
 * name-to-passed map in its iteration order and report only the first false entry. JSON bodies go
 * through toJson with Moshi, and media lists become parts keyed by a filename fragment. The object
 * keeps no state.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.LinearLayout
import android.widget.Toast
import app.core.common.R
import com.quatetix.common.widget.view.BaseLinearLayout
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.MediaType
import okhttp3.RequestBody
import com.luck.picture.lib.config.PictureMimeType

/**
 * @Description: 表单校验工具类
 */
object FormUtils {
    // FormUtils.instance / getInstance() name this object
    val instance
        @JvmName("instance") get() = this

    fun getInstance() = this

    /**
     * 验证手机号
     */
    fun isValidPhone(phone: String): Boolean {
        // matches() needs the whole input: 11 characters, a leading 1, a second character from the
        // class, then nine digits, so "13800000000" passes.
        val regex = "^[1][3,4,5,7,8][0-9]{9}$" // 简单的手机号正则
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(phone)
        return matcher.matches()
    }

    /**
     * 验证身份证号码
     */
    fun isValidIdCard(idCard: String): Boolean {
        // Only the shape of an 18-character number is checked: a six-digit area code not starting
        // with 0, a year starting 18, 19, 2 or 3, month 01–12, a day, three digits and a final
        // digit or uppercase X.
        val regex =
            "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|10|11|12)(([0-2][1-9])|10|20|30|31)\\d{3}[0-9X]$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(idCard)
        return matcher.matches()
    }

    /**
     * 验证邮箱
     */
    fun isValidEmail(email: String): Boolean {
        // The local part allows word characters, hyphens and dots; the domain is either a
        // bracketed dotted numeric prefix or dot-ended labels, followed by 2–4 letters or 1–3
        // digits and an optional closing bracket.
        val regex = "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * 验证URL链接
     */
    fun isValidUrl(url: String): Boolean {
        // The pattern has no anchors, but matches() still requires the whole string, so leading
        // text or a scheme other than http/https fails.
        val regex = "(http|https):\\/\\/([\\w.]+\\/?)\\S*"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(url)
        return matcher.matches()
    }

    /**
     * 验证数字代码
     * 6到18位数字
     */
    fun isValidDigitCode(code: String): Boolean {
        val regex = "^\\d{6,18}$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(code)
        return matcher.matches()
    }

    fun copyToClipboard(context: Context, textToCopy: String): Boolean {
        return try {
            // Any exception, including a failed cast of the system service, yields false instead
            // of propagating.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", textToCopy)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun reportMissingField(
        context: Context,
        position: Int,
        map: Map<String, Boolean>
    ): Boolean {
        // The entries are checked in the map's iteration order, and only the first false one is
        // reported; an empty map returns true.
        for (entry in map.entries) {
            if (!entry.value) {
                ToastHelper.showLong("请填写第${position}条的${entry.key}")
                return false
            }
        }
        return true
    }

    /**
     * 保留两位小数
     */
    fun formatTwoDecimals(value: Double): String {
        // Formatting uses Locale.US, so 3.14159 gives "3.14" whatever the device locale.
        return String.format(Locale.US, "%.2f", value)
    }

    fun isValidBankCard(bankCardNumber: String): Boolean {
        return Pattern.compile("^\\d{16,19}$").matcher(bankCardNumber).matches()
    }

    /**
     * 转文件上传请求体
     */
    fun buildFileParts(imageUris: ArrayList<LocalMedia>): ArrayMap<String, RequestBody> {
        // Pre-sized to the list length; entries that are skipped leave the map smaller.
        val parts = ArrayMap<String, RequestBody>(imageUris.size)
        imageUris.forEachIndexed { _, localMedia ->
            val mediaType = PictureMimeType.isPictureType(localMedia.mimeType)
            // isPictureType maps the MIME type to a PictureConfig type constant; anything other
            // than image, video or audio adds no part.
            val file = when (mediaType) {
                PictureConfig.TYPE_IMAGE -> {
                    // Compressed images upload the compressed file, others the real path, and
                    // every image is labelled image/png whatever its format.
                    val path = if (localMedia.isCompressed) {
                        File(localMedia.compressPath)
                    } else {
                        File(localMedia.realPath)
                    }
                    val requestBody: RequestBody = RequestBody.create(
                        MediaType.parse("image/png"), path
                    )
                    // The key embeds a quoted filename after the part name. Two files with the
                    // same name share one key, and the later one replaces the earlier.
                    parts["files\";filename=\"${path.name}"] = requestBody
                    // Acts as continue, so images skip the octet-stream part built below.
                    return@forEachIndexed
                }

                PictureConfig.TYPE_VIDEO -> {
                    // Falls back to realPath only when compressPath is null.
                    File(localMedia.compressPath ?: localMedia.realPath)
                }

                PictureConfig.TYPE_AUDIO -> {
                    File(localMedia.path)
                }

                else -> {
                    return@forEachIndexed
                }
            }

            val requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"), file
            )
            parts["files\";filename=\"${file.name}"] = requestBody
        }
        return parts
    }

    /**
     * 保留第一个字符，其余字符使用*替换
     */
    fun maskAllButFirst(input: String): String {
        val sb = StringBuffer()
        // ".{1}" matches one character at a time but not line terminators, so "abc" becomes "a**"
        // and newlines are kept; an empty input returns "".
        val matcher = Pattern.compile(".{1}").matcher(input)
        var count = 0

        while (matcher.find()) {
            count++
            if (count == 1) {
                continue // 跳过第一个字符
            }
            matcher.appendReplacement(sb, "*")
        }
        matcher.appendTail(sb)
        return sb.toString()
    }

    fun collectParams(linearLayout: LinearLayout): HashMap<String, String> {
        val params = HashMap<String, String>()
        for (i in 0 until linearLayout.childCount) {
            val imvAdd = linearLayout.getChildAt(i)
            // Children that are not BaseLinearLayout rows are ignored. Complex rows copy every
            // entry of their parameter map, other rows add one name-value pair only when
            // isCommit(), and a later row overwrites an earlier key.
            if (imvAdd is BaseLinearLayout<*>) {
                if (imvAdd.isComplicate()) {
                    val complicateParam = imvAdd.getComplicateParam()
                    complicateParam?.keys?.forEach { key ->
                        params[key] = complicateParam[key]!!
                    }
                } else if (imvAdd.isCommit()) {
                    params[imvAdd.getParamName()] = imvAdd.getValue()
                }
            }
        }
        return params
    }

    fun maskMiddleDigits(input: String, maskLength: Int): String {
        // A negative length returns an empty string, and an input no longer than maskLength is
        // returned unchanged.
        if (maskLength < 0) return ""
        if (input.length > maskLength) {
            // A digit is starred only when maskLength digits sit directly before and after it, so
            // "13812345678" with 3 becomes "138*****678", and 0 stars every digit.
            val regex = Regex("(?<=\\d{" + maskLength + "})\\d(?=\\d{" + maskLength + "})")
            return regex.replace(input, "*")
        }
        return input
    }

    /**
     * 将map转为json字符串
     */
    fun toJson(map: Map<String, Any>): String {
        // A new Moshi instance and a Map<String, Any> adapter are built on every call.
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(
            Map::class.java,
            String::class.java, Any::class.java
        )
        val adapter = moshi.adapter<Map<String, Any>>(type)
        return adapter.toJson(map)
    }

    // DataUtils.getRequestBody / getFileRequestBody: the callers' names of toRequestBody and
    // buildFileParts
    fun getRequestBody(mapJson: Map<String, Any>): RequestBody = toRequestBody(mapJson)

    fun getFileRequestBody(imageUris: ArrayList<LocalMedia>) = buildFileParts(imageUris)

    fun toRequestBody(mapJson: Map<String, Any>): RequestBody {
        // The map is serialized by toJson and sent with a UTF-8 JSON media type.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            toJson(mapJson)
        )
    }

    /**
     * 检查所有必填字段是否已填，如果未填则弹出Toast提示
     *
     * @param context 当前Activity或Fragment的上下文
     */
    fun checkRequiredFields(context: Context, linearLayout: LinearLayout): Boolean {
        for (i in 0 until linearLayout.childCount) {
            val imv = linearLayout.getChildAt(i)
            if (imv is BaseLinearLayout<*>) {
                // Only rows flagged as required are checked; the row's own alert message wins, and
                // an empty one falls back to the not_null string formatted with the row's indicate
                // text.
                if (imv.isNotnull()) {
                    if (imv.isEmpty()) {
                        var msg = imv.getAlertMsg()
                        if (TextUtils.isEmpty(msg)) {
                            msg = context.getString(R.string.not_null, imv.getIndicate())
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        return false
                    }
                }
            }
        }
        return true
    }

    fun showSettingsHint(context: Context, map: Map<String, Boolean>): Boolean {
        for (entry in map.entries) {
            if (!entry.value) {
                // The first false entry produces a toast asking the user to go to the setting
                // named by its key, and no later entries are checked.
                Toast.makeText(context, "请到${entry.key}中设置", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * 通过一个map对象，将必填的字段以及校验结果放入到这个map中，如果为空，则弹出提示
     */
    fun showRequiredToast(context: Context, map: Map<String, Boolean>): Boolean {
        for (entry in map.entries) {
            if (!entry.value) {
                // Same first-false rule, but the key is formatted into the shared not_null string
                // resource.
                Toast.makeText(context, context.getString(R.string.not_null, entry.key), Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }
}

/**
 * A card number in groups of four for reading, "6222020200112233" as "6222 0202 0011 2233"; a null
 * number shows as "".
 */
fun String?.formatGroups(): String = this.orEmpty().chunked(4).joinToString(" ")
