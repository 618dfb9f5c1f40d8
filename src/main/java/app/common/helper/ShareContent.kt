/*
 * Holds the inputs for one share request. ShareHelper.Builder fills the groups it needs, and
 * ShareHelper.share reads whichever groups are non-null to build ShareParams.
 */
package app.common.helper

import android.app.Activity
import android.graphics.Bitmap

/**
 * imageFile only decides whether plain text gets its own share type. imagePath is the value
 * actually sent.
 */
class ShareContent(
        var activity: Activity,
        var platform: String,
        // 分享单个文字
        var title: String? = null,
        var text: String? = null,
        // 分享文字、图片(本地路径)
        var imageFile: String? = null,
        // 分享单个图片(本地路径)
        var imagePath: String? = null,
        // 分享图文链接
        var linkTitle: String? = null,
        var linkText: String? = null,
        var linkUrl: String? = null,
        var linkImageUrl: String? = null,
        // 分享网页
        var webTitle: String? = null,
        var webText: String? = null,
        var webUrl: String? = null,
        var webImageUrl: String? = null,
        var imageData: Bitmap? = null
)
