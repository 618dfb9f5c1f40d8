/*
 * Collects a reason and up to four proof pictures for refusing a return order, then submits them
 * as a process step. bindSource loads the current user asynchronously and sets up the picture grid
 * with an add tile. Picked pictures come back through getLocalMediaList, which rebuilds the grid.
 * On confirm, bindListener checks the reason and uploads any pictures first; orderFlow then posts
 * the reason, operator details and uploaded URLs, and calls the listener's onCancel when the
 * server reports success.
 */
package app.square.sku

import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.R as R2
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.square.SimpleEntity
import app.common.helper.PickerHelper
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.room.server.UserService
import app.api2.ConfigApi as CommonApi
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.dialog.edit.BaseDialogFragment
import com.quatetix.square.R
import app.supply.api.ReturnOrderApi
import app.square.widget.dialog.callback.OnGroupCancelListener as RejectsRefundListener
import app.util.DensityUtils
import com.bumptech.glide.Glide as GlideApp
import com.luck.picture.lib.entity.LocalMedia
import com.nex3z.flowlayout.FlowLayout
import com.luck.picture.lib.config.PictureMimeType
import okhttp3.RequestBody

/**
 * 描述:拒绝退款dialog
 */
class RejectsRefundDialog(
    var returnCode : String,
    var operationType : String,
    var listener : RejectsRefundListener
) : BaseDialogFragment<String>(false, true, ArrayList()) {

    /**
     * Filled asynchronously by the user query in bindSource; while it is null, orderFlow sends
     * empty strings for the operator id, name and image.
     */
    private var loginUser : LoginEntity? = null
    /**
     * Pictures currently shown in the grid; also handed to the picker as its preselection, so
     * earlier choices stay selected when more are added.
     */
    private lateinit var mLocalMediaList: ArrayList<LocalMedia>
    /**
     * Copy of the shown pictures whose indexes match the thumbnails' delete buttons; deleting
     * removes from this list and rebuilds the grid from it.
     */
    private lateinit var mDeleteList: ArrayList<LocalMedia>
    private lateinit var mFlowLayout: FlowLayout
    /**
     * Caps both the picker selection and the grid: the add tile appears only while fewer pictures
     * than this are chosen.
     */
    private val mMaxPictureNum = 4
    /**
     * Reason text captured on confirm, so the upload callback can still pass it to orderFlow after
     * the request returns.
     */
    private var reasonEt = ""

    override fun setLayoutId() = R.layout.rejects_refund_dialog_layout

    /**
     * 用传入的图片重建图片布局,未达上限时末尾追加添加按钮
     */
    fun getLocalMediaList(list : ArrayList<LocalMedia>) {
        // The grid is rebuilt from scratch on every call. For example, [a, b] ends as two
        // thumbnails plus an add tile, while four pictures give only the four thumbnails.
        mFlowLayout.removeAllViews()
        mLocalMediaList.clear()
        // Copying into mLocalMediaList before mDeleteList is cleared matters, because the delete
        // handlers pass mDeleteList itself as the list.
        mLocalMediaList.addAll(list)
        val layoutParams = RelativeLayout.LayoutParams(
            DensityUtils.dp2px(requireActivity(), 65F),
            DensityUtils.dp2px(requireActivity(), 70F)
        )

        if (mLocalMediaList.size < mMaxPictureNum) {
            mDeleteList.clear()

            mLocalMediaList.forEachIndexed { i, imagePath ->
                mDeleteList.add(imagePath)

                val itemView = View.inflate(activity, R.layout.dialog_picture_item_layout, null)
                GlideApp.with(this).load(imagePath.path)
                    .placeholder(R2.drawable.ic_default_placeholder)
                    .error(R2.drawable.ic_default_placeholder)
                    .fallback(R2.drawable.ic_default_placeholder)
                    .into(itemView.findViewById(R.id.add_dialog_image))
                itemView.findViewById<ImageView>(R.id.delete_dialog_picture)
                    .visibility = View.VISIBLE

                itemView.findViewById<AppCompatImageView>(R.id.delete_dialog_picture)
                    .setOnClickListener {
                        // i is the index captured when this thumbnail was built. Removing b from
                        // [a, b, c] leaves [a, c], and the rebuild gives the remaining thumbnails
                        // fresh indexes.
                        mDeleteList.removeAt(i)
                        getLocalMediaList(mDeleteList)
                    }

                mFlowLayout.addView(itemView, layoutParams)
            }

            // The add tile goes after the thumbnails and opens the image picker with the same
            // limit and request code 2 as the tile in bindSource.
            val child = View.inflate(activity, R.layout.dialog_picture_item_layout, null)
            child.setOnClickListener {
                val pickerHelper = PickerHelper()
                pickerHelper.showMatisse(
                    activity as BaseActivity,
                    maxSelectNum = mMaxPictureNum,
                    chooseMode = PictureMimeType.ofImage(),
                    selectionMedia = mLocalMediaList,
                    requestCode = 2
                )
            }

            mFlowLayout.addView(child, layoutParams)
        } else {
            // At the limit the same thumbnails are built but no add tile, so no more pictures can
            // be added until one is deleted.
            mDeleteList.clear()
            mLocalMediaList.forEachIndexed { i, imagePath ->
                mDeleteList.add(imagePath)

                val itemView = View.inflate(activity, R.layout.dialog_picture_item_layout, null)
                GlideApp.with(this).load(imagePath.path)
                    .placeholder(R2.drawable.ic_default_placeholder)
                    .error(R2.drawable.ic_default_placeholder)
                    .fallback(R2.drawable.ic_default_placeholder)
                    .into(itemView.findViewById(R.id.add_dialog_image))

                itemView.findViewById<ImageView>(R.id.delete_dialog_picture)
                    .visibility = View.VISIBLE

                itemView.findViewById<AppCompatImageView>(R.id.delete_dialog_picture)
                    .setOnClickListener {
                        mDeleteList.removeAt(i)
                        getLocalMediaList(mDeleteList)
                    }

                mFlowLayout.addView(itemView, layoutParams)
            }
        }
    }

    override fun bindSource(view: View, list: ArrayList<String>) {
        // Runs independently of the grid setup below. An empty result leaves loginUser null, and
        // finishRequest is called in both cases.
        UserService().queryUser(BaseConfig.getCurrentUserId(), object : LoggingObserver<MutableList<LoginEntity>>(compositeDisposable) {
            override fun onNext(list : MutableList<LoginEntity>) {
                if (list.isEmpty()) {
                    loginUser = null
                    finishRequest()
                    return
                }
                loginUser = list[0]
                finishRequest()
            }
        })

        // These lateinit fields are first set here, so calling getLocalMediaList before bindSource
        // would throw on the uninitialized properties.
        mLocalMediaList = ArrayList()
        mDeleteList = ArrayList()
        mFlowLayout = view.findViewById(R.id.flow_layout)
        mFlowLayout.removeAllViews()

        // The initial add tile is 70 by 70 dp, while tiles built in getLocalMediaList are 65 by 70
        // dp.
        val layoutParams = RelativeLayout.LayoutParams(
            DensityUtils.dp2px(requireActivity(), 70F),
            DensityUtils.dp2px(requireActivity(), 70F)
        )

        val child = View.inflate(view.context, R.layout.dialog_picture_item_layout, null)
        child.setOnClickListener {
            val pickerHelper = PickerHelper()
            pickerHelper.showMatisse(
                activity as BaseActivity,
                maxSelectNum = mMaxPictureNum,
                chooseMode = PictureMimeType.ofImage(),
                selectionMedia = mLocalMediaList,
                requestCode = 2
            )
        }
        mFlowLayout.addView(child, layoutParams)
    }

    override fun bindListener(view: View) {
        view.findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismissDialog()
        }

        view.findViewById<AppCompatTextView>(R.id.confirm_btn).setOnClickListener {
            val text = view.findViewById<AppCompatEditText>(R.id.reason_et).text
            reasonEt = text.toString()
            // Only an empty reason is rejected; text of only spaces passes. With pictures, they
            // are uploaded first and orderFlow runs from the upload callback. Without pictures,
            // orderFlow is called directly with no image list.
            if (reasonEt.isNotEmpty()) {
                if (mLocalMediaList.isNotEmpty()) {
                    uploadFile(DataUtils.buildFileParts(mLocalMediaList))
                } else {
                    orderFlow(view.findViewById<AppCompatEditText>(R.id.reason_et).text.toString(), null)
                }
            } else {
                ToastHelper.showShort("请填写拒绝理由")
            }
        }
    }

    private fun uploadFile(images: ArrayMap<String, RequestBody>) {
        ApiCreate.createIicService(CommonApi::class.java)
            .uploadFiles(images)
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<List<String>>(compositeDisposable) {
                override fun onData(result: List<String>) {
                    orderFlow(reasonEt, result)
                }

                // A failed upload shows the server message and stops there, so the refusal itself
                // is not submitted.
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    private fun orderFlow(reason : String,list : List<String>?) {
        val mapJson = mutableMapOf<String,Any>()
        mapJson["returnCode"] = returnCode
        // operatorType is fixed at 2 for every submission from this dialog, while operationType
        // comes from the constructor.
        mapJson["operatorType"] = 2
        mapJson["operatorId"] = loginUser?.memberNo ?: ""
        mapJson["operatorName"] = loginUser?.nickname ?: ""
        mapJson["operatorTalk"] = reason
        mapJson["operatorImage"] = loginUser?.headImage ?: ""
        mapJson["operationType"] = operationType

        // returnProofImage is added only when there are URLs. Each URL becomes an entry with url
        // set to that URL and type set to "1", so two uploaded URLs give a two-entry list.
        if (list != null && list.isNotEmpty()) {
            val images = mutableListOf<Map<String,String>>()
            list.forEach { url ->
                val image = mutableMapOf("url" to url,"type" to "1")
                images.add(image)
            }
            mapJson["returnProofImage"] = images
        }

        ApiCreate.createIicService(ReturnOrderApi::class.java)
            .commitProcess(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(result: SimpleEntity) {
                    // The listener is called only when the response value is true; nothing else
                    // happens here when it is false.
                    if (result.value) {
                        listener.onCancel(this@RejectsRefundDialog)
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "RejectsRefundDialog"
    }
}
