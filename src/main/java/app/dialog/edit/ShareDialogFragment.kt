/*
 * Shows a share dialog with QQ, QZone, WeChat and WeChat Moments targets, and passes the chosen
 * content to ShareHelper. When there is no local image path, bindListener asks ShareViewModel for
 * a ShareEntity that describes a web page, and the result fills mShareEntity asynchronously. When
 * there is a path, each target shares that image file directly. QQ and QZone pass the entity's
 * image URL straight through. WeChat and Moments first download that image through the config API
 * and share a decoded bitmap from the Retrofit callback. safeShow keeps the dialog from being
 * added twice.
 */
package app.dialog.edit

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.api.ApiCreate
import app.api2.ConfigApi as CommonApi
import com.quatetix.common.R
import app.common.helper.ShareHelper
import app.common.viewmodel.collect.ShareViewModel
import app.util.ToastHelper
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.quatetix.common.entity.ShareEntity
import com.quatetix.common.entity.req.ShareReq
import com.quatetix.common.entity.req.SystemMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * shareId and type go into the ShareReq only when path is null. A non-null path switches every
 * target to plain image sharing and skips the request entirely.
 */
class ShareDialogFragment(var shareId: String = "", var type: Int = 2, var path: String? = null) :
    BaseDialogFragment<String>(true, true, arrayListOf()) {

    /**
     * Set only by the ShareViewModel observer, so it stays null while path is non-null, or until
     * the request's LiveData emits. The click handlers read it at click time, not at bind time.
     */
    private var mShareEntity: ShareEntity? = null

    companion object {
        /**
         * Used as the fragment manager tag in safeShow; tag() returns the same value.
         */
        var TAG = "ShareDialogFragment"

        fun tag() = TAG
    }
    override fun setLayoutId(): Int = R.layout.dialog_share

    @SuppressLint("CheckResult")
    override fun bindListener(view: View) {
        // Only the entity flow needs the request, because image-path shares already have
        // everything locally.
        if (path == null) {
            val packageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            // longVersionCode exists from API 28, and older devices fall back to the int
            // versionCode. Typing both as Number lets either one become the request string: 42L
            // and 42 both become "42".
            val versionCode: Number = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode
            }
            // The view model is scoped to the activity, while the observer is tied to this
            // fragment's lifecycle.
            val shareViewModel = ViewModelProviders.of(requireActivity()).get(ShareViewModel::class.java)
            shareViewModel
                .shareSystem(
                    ShareReq(
                        shareId = shareId,
                        type = type,
                        systemMap = SystemMap(
                            appVersion = packageInfo.versionName,
                            appVersionCode = versionCode.toString(),
                            appChannel = "1",
                            phoneName = Build.MODEL,
                            phoneBrand = Build.BRAND,
                            phoneModel = "1"
                        )
                    )
                )
                .observe(this,
                    Observer<ShareEntity?> { shareEntity -> this.mShareEntity = shareEntity })
        }
        view.findViewById<AppCompatTextView>(R.id.atv_qq).setOnClickListener {
            println("---------------->$mShareEntity")
            // A tap before the entity arrives skips this branch. If path is also null, the dialog
            // just closes without sharing.
            mShareEntity?.let {
                ShareHelper.Builder(requireActivity(), QQ.Name)
                    .withWebpage(it.title, it.text, it.qqPlatformUrl, it.imagePath)
                    .build()
            }
            path?.let {
                ShareHelper.Builder(requireActivity(), QQ.Name)
                    .withImagePath(path!!)
                    .build()
            }
            dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.atv_space).setOnClickListener {
            mShareEntity?.let {
                ShareHelper.Builder(requireActivity(), QZone.Name)
                    .withWebpage(it.title, it.text, it.qqPlatformUrl, it.imagePath)
                    .build()
            }

            path?.let {
                ShareHelper.Builder(requireActivity(), QZone.Name)
                    .withImagePath(path!!)
                    .build()
            }
            dismiss()
        }
        // The WeChat targets use separate listener classes because their thumbnail bitmap needs an
        // asynchronous download before sharing can start.
        view.findViewById<AppCompatTextView>(R.id.atv_we_chat).setOnClickListener(WeChatClickListener(this))
        view.findViewById<AppCompatTextView>(R.id.atv_friend).setOnClickListener(MomentsClickListener(this))
        // Tapping the backdrop view closes the dialog.
        view.findViewById<View>(R.id.vv_shadow).setOnClickListener { dismiss() }
    }

    /**
     * Nothing is bound here: the dialog is created with an empty list and shows fixed targets from
     * the layout.
     */
    override fun bindSource(view: View, list: ArrayList<String>) {
    }

    // The screens open it by this name.
    fun show(supportManager: FragmentManager) = safeShow(supportManager)

    fun safeShow(supportManager: FragmentManager) {
        // Flushing pending transactions first lets isAdded reflect a show() that is still queued,
        // so two quick calls add the dialog only once.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, TAG)
        }
    }


    class WeChatClickListener(private val fragment: ShareDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // the thumbnail is downloaded first, sharing happens in the callback
            fragment.mShareEntity?.let {
                // Dismissal moves into WeChatThumbCallback, so the dialog stays open until the
                // download finishes. If both the entity and path are null, a tap does nothing and
                // the dialog remains.
                ApiCreate.createIicService(CommonApi::class.java)
                    .downloadFile(it.imagePath)
                    .enqueue(WeChatThumbCallback(it, this))
            }
            fragment.path?.let {
                ShareHelper.Builder(fragment.requireActivity(), Wechat.Name)
                    .withImagePath(fragment.path!!)
                    .build()
                fragment.dismiss()
            }
        }

        class WeChatThumbCallback(
            private val entity: ShareEntity,
            private val listener: WeChatClickListener
        ) : Callback<ResponseBody> {
            /**
             * A network or I/O failure shows a short toast and closes the dialog without sharing.
             */
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastHelper.showShort("略缩图获取失败")
                listener.fragment.dismiss()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                response.run {
                    if (this.isSuccessful) {
                        // use closes the response body once the stream has been decoded into a
                        // bitmap.
                        val bitmap = this.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                        // If the fragment is no longer attached to an activity, return@run leaves
                        // the whole run block. Both the share and the dismiss below are then
                        // skipped.
                        ShareHelper.Builder(listener.fragment.activity ?: return@run, Wechat.Name)
                            .withLinkAndImageData(
                                entity.title,
                                entity.text,
                                entity.wechatPlatformUrl, bitmap
                            )
                            .build()
                    } else {
                        // A non-2xx status also shows the toast. The dismiss below runs after
                        // either branch.
                        ToastHelper.showShort("略缩图获取失败")
                    }
                    listener.fragment.dismiss()
                }
            }

        }
    }

    /**
     * Same flow as WeChatClickListener, but aimed at WeChat Moments.
     */
    class MomentsClickListener(private val fragment: ShareDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // the thumbnail is downloaded first, sharing happens in the callback
            fragment.mShareEntity?.let {
                ApiCreate.createIicService(CommonApi::class.java)
                    .downloadFile(it.imagePath)
                    .enqueue(MomentsThumbCallback(it, this))
            }
            fragment.path?.let {
                ShareHelper.Builder(fragment.requireActivity(), WechatMoments.Name)
                    .withImagePath(fragment.path!!)
                    .build()
                fragment.dismiss()
            }
        }

        class MomentsThumbCallback(
            private val entity: ShareEntity,
            private val listener: MomentsClickListener
        ) : Callback<ResponseBody> {
            /**
             * Same handling as the WeChat callback: toast, then close without sharing.
             */
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastHelper.showShort("略缩图获取失败")
                listener.fragment.dismiss()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                response.run {
                    if (this.isSuccessful) {
                        val bitmap = this.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                        // A detached fragment exits here exactly as in the WeChat callback,
                        // skipping both the share and the dismissal.
                        ShareHelper.Builder(listener.fragment.activity ?: return@run, WechatMoments.Name)
                            .withLinkAndImageData(
                                entity.title,
                                entity.text,
                                entity.wechatPlatformUrl, bitmap
                            )
                            .build()
                    } else {
                        ToastHelper.showShort("略缩图获取失败")
                    }
                    listener.fragment.dismiss()
                }
            }

        }
    }
}
