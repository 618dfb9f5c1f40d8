/*
 * Turns a ShareContent into JShare ShareParams, sends it, and reports results through toasts and
 * logs. Callers go through Builder: its with* methods fill one ShareContent, and build creates a
 * helper and shares at once, so that helper is the listener for the request. share checks the
 * field groups in a fixed order, and later matches overwrite the shareType, title and text set by
 * earlier ones. The callbacks turn action and error codes into toast text.
 */
package app.common.helper

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log

import cn.jiguang.share.android.api.AuthListener
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.android.model.AccessTokenInfo
import cn.jiguang.share.android.model.BaseResponseInfo
import cn.jiguang.share.android.model.UserInfo
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments

import app.util.ToastHelper

import java.util.HashMap

/**
 * The constructor is private, so Builder.build is the only way to get an instance. The helper
 * keeps no fields of its own.
 */
class ShareHelper private constructor() : AuthListener, PlatActionListener {

    /**
     * No block returns early, so when several groups are set, the last matching block decides
     * shareType, title and text: web beats link, link beats image, and image beats plain text.
     */
    fun share(params: ShareContent) {
        val shareParams = ShareParams()
        if (params.text != null) {
            params.title?.apply { shareParams.title = this }

            shareParams.text = params.text
            // For example, text "a" with imageFile "/p" (from withTextAndImage) skips this type.
            // The imagePath block below then sees non-empty text and sets 9.
            if (params.imageFile.isNullOrEmpty()) {
                shareParams.shareType = 1
            }
        }
        if (params.imagePath != null) {
            shareParams.imagePath = params.imagePath
            if (params.text.isNullOrEmpty()) {
                shareParams.shareType = 2
            } else {
                shareParams.shareType = 9
            }
        }
        if (params.linkTitle != null) {
            shareParams.title = params.linkTitle
            shareParams.text = params.linkText
            shareParams.url = params.linkUrl // 网址地址
            shareParams.imageUrl = params.linkImageUrl // 网络图片链接
            shareParams.shareType = 5
        }
        if (params.webUrl != null) {
            shareParams.title = params.webTitle
            shareParams.text = params.webText
            shareParams.shareType = 3
            shareParams.url = params.webUrl
            // On Wechat or WechatMoments the Bitmap from withLinkAndImageData is sent. Other
            // platforms get webImageUrl, which stays null when only withLinkAndImageData was used.
            if (params.platform == Wechat.Name || params.platform == WechatMoments.Name) {
                shareParams.imageData = params.imageData
            } else {
                shareParams.imageUrl = params.webImageUrl // 网络图片链接
            }
        }

        // Passing this as the listener routes the result to the HashMap onComplete, onError or
        // onCancel below.
        JShareInterface.share(params.platform, shareParams, this)
    }

    override fun onCancel(platform: Platform?, action: Int) {
        Log.d(LOG_TAG, "onCancel:" + platform + ",action:" + action)
        val res: String? = null
        ToastHelper.showShort(res)
    }

    /**
     * Every successful share shows the same fixed message. data and action are not read.
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        val res: String? = "分享成功"
        ToastHelper.showShort(res)
    }

    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
        Log.d(LOG_TAG, "onError:" + platform + ",action:" + error)
        // Only errorCode 40009 maps to a message. Any other code leaves res null.
        val res: String? = when (errorCode) {
            40009 -> {
                "没安装客户端"
            }
            else -> null
        }
        ToastHelper.showShort(res)
    }

    companion object {
        const val LOG_TAG = "jShare"
    }

    /**
     * The branch depends on action and on the runtime type of responseInfo. Any other action or
     * type leaves info null.
     */
    override fun onComplete(platform: Platform?, action: Int, responseInfo: BaseResponseInfo?) {
        var info: String? = null
        when (action) {
            // 授权
            1 -> if (responseInfo is AccessTokenInfo) {
                val expiration = responseInfo.expiresIn // token过期时长
                val openId = responseInfo.openid // 用户id
                info = "授权成功:$responseInfo"
                Log.d(LOG_TAG, "openid:" + openId + ",expiration:" + expiration)
            }
            // 获取个人信息
            8 -> if (responseInfo is UserInfo) {
                val openId = responseInfo.openid // 用户id
                val nickName = responseInfo.name // 名字
                val iconImage = responseInfo.imageUrl // 头像url
                val gender = responseInfo.gender // 性别
                val originData = responseInfo.originData
                info = "获取个人信息成功:$responseInfo"
                Log.d(LOG_TAG, "openid:" + openId + "," +
                        "name:" + nickName + "," +
                        "gender:" + gender + "," +
                        "imageUrl:" + iconImage)
                Log.d(LOG_TAG, "originData:$originData")
            }
        }
        ToastHelper.showShort(info)
    }


    class Builder(activity: Activity, platform: String) {
        /**
         * All with* calls write into this one ShareContent. Calling several methods combines their
         * groups, with share's order deciding which wins, and repeating a method overwrites its
         * earlier values.
         */
        private val content = ShareContent(activity, platform)

        /**
         * 分享单个文字
         */
        fun withTitleAndText(title: String, text: String): Builder {
            content.title = title
            content.text = text
            return this
        }

        /**
         * 分享文字、图片(本地路径)
         */
        fun withTextAndImage(text: String, imagePath: String): Builder {
            content.text = text
            // imageFile stops the text-only type, and imagePath supplies the image.
            content.imageFile = imagePath
            content.imagePath = imagePath
            return this
        }

        /**
         * 分享单个图片(本地路径)
         */
        fun withImagePath(imagePath: String): Builder {
            content.imagePath = imagePath
            return this
        }

        /**
         * 分享网页
         * 如果传图片地址（网络地址）则显示网络图片
         */
        fun withWebpage(linkTitle: String, linkText: String, linkUrl: String, linkImageUrl: String): Builder {
            content.webTitle = linkTitle
            content.webText = linkText
            content.webUrl = linkUrl
            content.webImageUrl = linkImageUrl
            return this
        }

        /**
         * 分享图文链接
         * 如果传图片地址（网络地址）则显示网络图片
         */
        fun withLinkContent(linkTitle: String, linkText: String, linkUrl: String, linkImageUrl: String): Builder {
            content.linkTitle = linkTitle
            content.linkText = linkText
            content.linkUrl = linkUrl
            content.linkImageUrl = linkImageUrl
            return this
        }

        /**
         * Fills the same web fields as withWebpage, but with a Bitmap and no image URL.
         */
        fun withLinkAndImageData(linkTitle: String, linkText: String, linkUrl: String, imageData: Bitmap): Builder {
            content.webTitle = linkTitle
            content.webText = linkText
            content.webUrl = linkUrl
            content.imageData = imageData
            return this
        }

        /**
         * Sharing starts inside build, so the returned helper has already sent the request.
         */
        fun build(): ShareHelper {
            return ShareHelper()
                    .apply { share(content) }
        }
    }
}
