/*
 * Collects feedback text and images, uploads the picked media and submits them together as one
 * request. Clicking commit shows a loading dialog and starts mediaUpload. The listener set in
 * bindData then receives the picked media, joins the image paths into one string and passes it
 * with the text to the view model. Every branch of that listener closes the dialog. The image grid
 * supports dragging through callback, whose listener turns the commit button into a delete
 * indicator while an item is dragged over the delete zone.
 */
package com.quatetix.centre.ui.setting

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.quatetix.centre.R
import com.quatetix.common.entity.req.FeedbackReq
import app.common.helper.EditTextWatcher
import app.base.recycler.DragTouchCallback.DragListener
import com.quatetix.common.ui.MediaActivity
import app.common.viewmodel.collect.UserViewModel
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : MediaActivity<UserViewModel>(9), View.OnClickListener {

    override fun setContentId(): Int = R.layout.activity_feedback

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initConfig() {
        super.initConfig()

        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(R.string.feedback)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // callback is the same instance that injectListener binds its drag listener to, so
        // dragging thumbnails in this grid drives the button changes made there.
        val itemHelper = ItemTouchHelper(callback)
        recyclerView.let {
            // Four thumbnails per row.
            it.layoutManager = GridLayoutManager(it.context, 4)
            it.adapter = mUploadAdapter
            itemHelper.attachToRecyclerView(it)
        }
    }

    override fun bindData() {

        // Commit stays disabled until the content holds at least one character.
        EditTextWatcher().watch(atv_content) { s ->
            abt_commit.isEnabled = s.isNotEmpty()
        }
        setOnResultDateListener {

            // An empty list means nothing was picked, but the dialog opened in onClick must still
            // be closed.
            if (it.isEmpty()) {
                ToastHelper.showShort("至少上传一张图片")
                dismissDialog()
            } else {
                var urls = ""
                // only media of type 1 (images) are sent
                it.forEach { localMedia ->
                    when {
                        // Any media that are not images are skipped and add nothing to urls.
                        PictureMimeType.isPictureType(localMedia.mimeType) == PictureConfig.TYPE_IMAGE -> urls += localMedia.path + " ,"
                    }
                }
                // urls is empty when only non-image media were picked; then nothing is submitted
                // and only the dialog closes.
                if (urls.isNotEmpty()) {
                    val reason = atv_content.text.toString()
                    // Dropping the last character removes the trailing comma: paths a and b build
                    // "a ,b ," and send "a ,b ".
                    mViewModel.submitFeedback(FeedbackReq(reason = reason, image = urls.substring(0, urls.length - 1)))
                            .observe(this, Observer<Boolean> { data ->
                                if (data) {
                                    ToastHelper.showShort("反馈意见提交成功")
                                    finish()
                                }
                                // Runs for both results, so a failed submit leaves the screen open
                                // with the typed text kept.
                                dismissDialog()
                            })
                } else {
                    dismissDialog()
                }
            }

        }
    }

    override fun injectListener() {

        callback.bindDragListener(object : DragListener {
            override fun onDragStateChanged(isIdle: Boolean) {
                // Ending a drag (DragTouchCallback passes false) puts the button back into its
                // commit look, which the delete zone callbacks overwrite while dragging.
                if (!isIdle) {
                    abt_commit.setBackgroundResource(R.drawable.bg_enabled_login)
                    abt_commit.text = getString(R.string.commit)
                }
            }

            // Switches the button between two delete texts and backgrounds, depending on whether
            // the dragged item is over the delete zone.
            override fun onDeleteZoneChanged(inArea: Boolean) {
                if (inArea) {
                    abt_commit.setBackgroundResource(R.color.colorPrimary)
                    abt_commit.text = getString(R.string.post_delete_tv_s)
                } else {
                    abt_commit.setBackgroundResource(R.color.light_enable)
                    abt_commit.text = getString(R.string.post_delete_tv_d)
                }
            }
        })

        abt_commit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.abt_commit -> {
                // The dialog opened here is closed by the result listener set in bindData.
                loadingDialog()
                mediaUpload()
            }
        }
    }

}
