/*
 * Lets the user pick images through the MediaActivity base, type a message, and submit both as a
 * contract deal record with taskStatus 1. Tapping the button checks that the message is non-empty
 * and then calls mediaUpload. The result listener registered in injectListener receives the media
 * list, joins the paths with commas and calls submitTask. On a true reply the screen sets
 * RESULT_OK, posts ServiceTaskEvent and finishes. The caller must put RecordId and DealId in the
 * launching intent.
 */
package com.quatetix.square.ui.activity.service

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.common.toolbar.gradient.GradientNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.ui.MediaActivity
import app.media.MediaViewModel
import app.media.MediaWrapper
import com.quatetix.square.R
import app.supply.api.ContractDealApi
import app.event.ServiceTaskEvent
import app.square.util.UIUtils
import com.luck.picture.lib.entity.LocalMedia
import com.jaeger.library.StatusBarUtil
import com.luck.picture.lib.config.PictureMimeType
import org.greenrobot.eventbus.EventBus

/**
 * 任务完成申请
 * */
class TaskAccomplishActivity : MediaActivity<MediaViewModel>(
    4,
    MediaWrapper.iAdd,
    PictureMimeType.ofImage()
), View.OnClickListener {

    /**
     * The message is read from the field at submit time, after the upload completes, so it
     * reflects any edits made while uploading.
     */
    private fun submitTask(image: String) {
        val mapJson = mutableMapOf<String, Any>()
        mapJson["id"] = intent.getStringExtra("RecordId")
        mapJson["dealId"] = intent.getStringExtra("DealId")
        mapJson["taskStatus"] = 1
        mapJson["message"] = findViewById<AppCompatEditText>(R.id.apply_content).text.toString()
        mapJson["recordImage"] = image
        // doOnSubscribe opens the loading dialog and doFinally closes it, on success, error or
        // disposal alike.
        ApiCreate.createIicService(ContractDealApi::class.java)
            .saveContractDealRecord(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(t: SimpleEntity) {
                    // The screen closes only when value is true. A false value leaves it open
                    // and shows a failure toast.
                    if (t.value) {
                        setResult(Activity.RESULT_OK)
                        // The event is posted before finish, so listeners elsewhere can refresh
                        // while this screen closes.
                        EventBus.getDefault().post(ServiceTaskEvent())
                        finish()
                    } else {
                        ToastHelper.showShort("提交失败")
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    override fun setContentId(): Int = R.layout.activity_task_accomplish

    override fun providerVMClass(): Class<MediaViewModel> = MediaViewModel::class.java

    override fun bindData() {
        // Shows errors reported by the view model as toasts.
        mViewModel.subscribeError().observe(this, Observer {
            ToastHelper.showShort(it)
        })
    }

    override fun initConfig() {
        // mUploadAdapter and callback are inherited from MediaActivity. The super call runs before
        // they are used here.
        super.initConfig()
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        GradientNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.apply_job)
            .build()
        val recyclerView = UIUtils.initRecyclerView(this, findViewById<RecyclerView>(R.id.recycler_view))
        // Attaching the ItemTouchHelper to the same RecyclerView that holds mUploadAdapter makes
        // drag and swipe gestures act on the picked media list.
        val touchHelper = ItemTouchHelper(callback)
        recyclerView.adapter = mUploadAdapter
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.confirm_submit_btn).setOnClickListener(this)
        setOnResultDateListener {
            // An empty list blocks submission with a toast. For two items with paths a and b, the
            // buffer becomes "a,b," and deleteCharAt removes the final comma to give "a,b".
            // Because every item appends a comma, the buffer is never empty here.
            if (it.isNotEmpty()) {
                val imagestr = StringBuffer()
                for (media: LocalMedia in it) {
                    imagestr.append(media.path).append(",")
                }
                submitTask(imagestr.deleteCharAt(imagestr.length - 1).toString())
            } else {
                ToastHelper.showShort("任务凭证至少选择一张图片")
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm_submit_btn -> {
                val apply = findViewById<AppCompatEditText>(R.id.apply_content).text.toString()
                // Only an empty string is rejected; whitespace-only text passes, because it is not
                // trimmed.
                if (apply.isEmpty()) {
                    ToastHelper.showShort("请输入内容")
                } else {
                    mediaUpload()
                }
            }
        }
    }

}
