/*
 * Base activity that keeps a list of picked media in sync with a picker, previews it and uploads
 * it. `initConfig` assigns every `lateinit` field, so it must run before any other method here.
 * Picker results in `onActivityResult` and lists passed to `loadNetMedia` are merged with the
 * remote entries in `mMediaSupport.netUrl` and rebuilt into `mUploadAdapter` as wrapper items. The
 * static `RcItemTouchCallback.selectedMedia` is kept pointing at the same list. `mediaUpload`
 * sends only local items to the view model, whose `multiMedia` result is merged back with `netUrl`
 * and handed to `resultDataListener`.
 */
package com.quatetix.common.ui

import android.content.Intent
import android.view.View

import com.quatetix.common.R
import app.common.helper.GlideImageEngine
import app.common.helper.PickerHelper
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import com.quatetix.common.recycler.RcItemTouchCallback
import app.util.ToastHelper
import com.quatetix.common.widget.choosemedia.MediaAdapter
import com.quatetix.common.widget.choosemedia.MediaParamsHelper
import com.quatetix.common.widget.choosemedia.MediaSupport
import app.media.MediaViewModel
import app.media.MediaWrapper
import app.media.MultiMediaEntity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import com.luck.picture.lib.config.PictureMimeType

/**
 * `maxNum` caps the list, and `mimeType` is passed to the picker. `supportMoveDelete` goes to the
 * touch callback. `isSupportVideo` reaches the adapter and decides whether local items are also
 * recorded in `mhelper.selectedMedia` on each click.
 */
abstract class MediaActivity<VM : MediaViewModel>(
    private var maxNum: Int,
    private var defaultAddItemView: Int = MediaWrapper.iAdd,
    private var mimeType: Int = PictureMimeType.ofImage(),
    private val supportMoveDelete: Boolean = false,
    var isSupportVideo: Boolean = false
) : BaseLifecycleActivity<VM>() {
    /**
     * Holds `selectedMedia`, rebuilt on every item click, and `pendingMedia`, which `mediaUpload`
     * appends to on each call.
     */
    lateinit var mhelper: MediaParamsHelper
    lateinit var mMediaSupport: MediaSupport
    lateinit var mUploadAdapter: MediaAdapter
    lateinit var callback: RcItemTouchCallback

    /**
     * Called with whether any media remains after the list is rebuilt or an item is deleted.
     */
    interface ActivityResultCallback {
        fun onResultChanged(hasMedia: Boolean)
    }

    /**
     * Replaces `netUrl` with the given list and stores that same list in the static
     * `selectedMedia`. The callback fires before the adapter is rebuilt. Each wrapper gets its
     * position in the input, and types outside the three handled ones are skipped without reusing
     * their index. For example, [image, other, video] produces items with indices 0 and 2.
     */
    fun loadNetMedia(it: ArrayList<LocalMedia>) {
        RcItemTouchCallback.selectedMedia = it
        mMediaSupport.netUrl.clear()
        mMediaSupport.netUrl.addAll(it)
        resultCallback?.onResultChanged(it.isNotEmpty())
        mUploadAdapter.clear()
        // media type: 1 image, 2 video, 3 audio
        it.forEachIndexed { index, localMedia ->
            when (PictureMimeType.isPictureType(localMedia.mimeType)) {
                PictureConfig.TYPE_IMAGE -> mUploadAdapter.addItem(
                    false,
                    MediaWrapper.MediaPicVisitable(index, localMedia)
                )
                PictureConfig.TYPE_VIDEO -> mUploadAdapter.addItem(
                    false,
                    MediaWrapper.MediaVideoVisitable(index, localMedia)
                )
                PictureConfig.TYPE_AUDIO -> mUploadAdapter.addItem(
                    false,
                    MediaWrapper.MediaAudioVisitable(index, localMedia)
                )
                else -> {

                }
            }
        }
        // Items are added with `false` as the first argument, and the adapter is refreshed once
        // after the loop.
        mUploadAdapter.refresh()
    }


    override fun initConfig() {
        mMediaSupport = MediaSupport(SimpleImageLoad<String>(this), object : ItemEventListener {
            override fun itemClick(v: View, pos: Int) {
                // The pre-selection lists are rebuilt from the adapter on every click, whatever
                // view was clicked.
                val datas = mUploadAdapter.dataList
                val selectedMedia = ArrayList<LocalMedia>()
                val selectedAudio = ArrayList<LocalMedia>()
                val selectedVideo = ArrayList<LocalMedia>()
                mhelper.selectedMedia.clear()
                if (datas.isNotEmpty()) {
                    datas.forEach {
                        it.localMedia?.also { localMedia ->
                            if (!mMediaSupport.isNetUrl(localMedia.path)) {
                                if (PictureMimeType.isPictureType(localMedia.mimeType) == PictureConfig.TYPE_VIDEO) {
                                    selectedVideo.add(localMedia)
                                } else {
                                    selectedMedia.add(localMedia)
                                }
                                if (isSupportVideo) {
                                    mhelper.selectedMedia.add(localMedia)
                                }
                            }

                            // Despite its name, `selectedAudio` collects every non-video item,
                            // remote ones included, and serves as the preview list for `iv_pic`.
                            if (PictureMimeType.isPictureType(localMedia.mimeType) != PictureConfig.TYPE_VIDEO) {
                                selectedAudio.add(localMedia)
                            }
                        }
                    }
                }
                when (v.id) {
                    R.id.iv_add_media, R.id.cl_add_media -> {
                        // The picker limit subtracts the remote items already shown. For example,
                        // `maxNum` 9 with 3 remote entries lets the picker choose 6.
                        PickerHelper().showMatisse(
                            this@MediaActivity, maxNum = maxNum - mMediaSupport.netUrl.size,
                            mimeType = mimeType, hasChoose = selectedMedia
                        )
                    }
                    R.id.iv_add_media_video -> {
                        PickerHelper().showVideo(
                            this@MediaActivity,
                            hasChoose = selectedVideo
                        )
                    }
                    // `pos` is removed from the static list only when that list is non-empty, then
                    // from the adapter. `netUrl` is then rebuilt from whichever remaining adapter
                    // items have remote paths.
                    R.id.iv_pic_delete, R.id.iv_delete_audio, R.id.iv_delete_video -> {
                        if (RcItemTouchCallback.selectedMedia.size > 0) {
                            RcItemTouchCallback.selectedMedia.removeAt(pos)
                        }
                        mUploadAdapter.removeItem(pos)
                        mMediaSupport.netUrl.clear()
                        mUploadAdapter.dataList.forEach {
                            if (mMediaSupport.isNetUrl(it.path)) {
                                it.localMedia?.also {
                                    mMediaSupport.netUrl.add(it)
                                }
                            }
                        }
                        resultCallback?.onResultChanged(mUploadAdapter.dataList.isNotEmpty())
                    }
                    R.id.iv_pic -> {
                        // Opens the external preview at `pos` over the non-video list built above.
                        PictureSelector.create(this@MediaActivity)
                            .themeStyle(R.style.PictureStyle).loadImageEngine(
                                GlideImageEngine.getInstance()
                            )
                            .openExternalPreview(pos, selectedAudio)
                    }
                    R.id.iv_pic_audio -> {
                        PictureSelector.create(this@MediaActivity).externalPictureAudio(
                            datas[pos].path
                        )
                    }
                    R.id.iv_pic_video -> {
                        PictureSelector.create(this@MediaActivity)
                            .externalPictureVideo(datas[pos].path)
                    }
                }
            }

            override fun reload() {}
        })
        mUploadAdapter = MediaAdapter(mMediaSupport, maxNum, defaultAddItemView, isSupportVideo)
        callback = RcItemTouchCallback(mUploadAdapter, supportMoveDelete)
        mhelper = MediaParamsHelper()
        // Any view-model error shows a toast and closes the progress dialog.
        mViewModel.error.observe(this, {
            ToastHelper.showToast(it.toString())
            dismissDialog()
        })
        // The result list starts as a copy of `netUrl`, so remote items come first and the
        // uploaded paths follow. Extensions are matched case-insensitively. For example, "a.JPG"
        // becomes an image typed "image/png", and "clip.mov" falls to the video branch as
        // "video/mp4", both with duration 0.
        mViewModel.multiMedia.observe(this,{
            val listResult = ArrayList<LocalMedia>(mMediaSupport.netUrl)
            it.path.forEach { path->
                when {
                    path.endsWith(".jpg",true) || path.endsWith(".png",true)||
                    path.endsWith(".jpeg",true) || path.endsWith(".webp",true)
                    ->{
                        listResult.add(LocalMedia(path, 0L, PictureConfig.TYPE_IMAGE, "image/png"))
                    }

                    else -> listResult.add(LocalMedia(path, 0L, PictureConfig.TYPE_VIDEO, "video/mp4"))
                }
            }
            resultDataListener?.invoke(listResult)
        })
    }

    /**
     * Set by subclasses or callers; both listeners may stay null, in which case results are
     * dropped.
     */
    var resultCallback: ActivityResultCallback? = null
    var resultDataListener: ((ArrayList<LocalMedia>) -> Unit)? = null
    /**
     * Replaces any earlier listener; only one is kept.
     */
    open fun setOnResultDateListener(e: (ArrayList<LocalMedia>) -> Unit) {
        resultDataListener = e
    }

    /**
     * Delegates to `MediaSupport` with this activity as context; `result` receives the produced
     * path.
     */
    fun convertFrameToPath(path: String, result: (String) -> Unit) {
        mMediaSupport.convertFrameToPath(path, this, result)
    }

    /**
     * `netUrl` is cleared first and refilled from the compressed list, so it reflects only what
     * this upload found remote.
     */
    fun mediaUpload() {
        mMediaSupport.netUrl.clear()
        val data = mUploadAdapter.dataList
        mMediaSupport.compressMedia(
            0,
            this, data, compositeDisposable
        ) {
            // Every call appends here, so entries from earlier uploads remain.
            mhelper.pendingMedia.addAll(it)
            // With nothing to upload, the listener gets an empty list directly, without going
            // through the view model.
            if (it.isEmpty()) {
                resultDataListener?.invoke(arrayListOf<LocalMedia>())
            } else {
                // The compressed list is split by path. Remote entries return to `netUrl`, and
                // local ones are queued for upload.
                val list = ArrayList<LocalMedia>()
                for (index in 0 until it.size) {
                    val path = it[index].path
                    if (mMediaSupport.isNetUrl(path)) {
                        mMediaSupport.netUrl.add(it[index])
                    } else {
                        list.add(it[index])
                    }
                }
                if (list.size > 0) {
                    mViewModel.multiUpload(list = list)
                } else {
                    // When every item is already remote, an empty entity is posted so the
                    // `multiMedia` observer still runs and reports `netUrl` alone. For example, 2
                    // remote and 1 local item call `multiUpload` with one item instead.
                    mViewModel.postMultiMedia(MultiMediaEntity( 0, emptyList()))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for `CHOOSE_REQUEST` is handled; other results just go to the
        // superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // `netUrl` is recomputed from the current adapter before the adapter is cleared,
                // so remote items survive a new pick.
                mMediaSupport.netUrl.clear()
                mUploadAdapter.dataList.forEach {
                    if (mMediaSupport.isNetUrl(it.path)) {
                        it.localMedia?.also {
                            mMediaSupport.netUrl.add(it)
                        }
                    }
                }
                mUploadAdapter.clear()
                val selectList = PictureSelector.obtainMultipleResult(data)
                // `distinctResults` receives `mhelper` along with the picked items. Its callback
                // gets the list the adapter is rebuilt from.
                mMediaSupport.distinctResults(
                    mhelper, selectList.toMutableList(), compositeDisposable
                ) {
                    // Remote items are appended after the new picks, so they move to the end of
                    // the list and their wrapper indices are reassigned.
                    it.addAll(mMediaSupport.netUrl)
                    RcItemTouchCallback.selectedMedia = it
                    resultCallback?.onResultChanged(it.isNotEmpty())
                    // media type: 1 image, 2 video, 3 audio
                    it.forEachIndexed { index, localMedia ->
                        when (PictureMimeType.isPictureType(localMedia.mimeType)) {
                            PictureConfig.TYPE_IMAGE -> mUploadAdapter.addItem(
                                false,
                                MediaWrapper.MediaPicVisitable(index, localMedia)
                            )
                            PictureConfig.TYPE_VIDEO -> mUploadAdapter.addItem(
                                false,
                                MediaWrapper.MediaVideoVisitable(index, localMedia)
                            )
                            PictureConfig.TYPE_AUDIO -> mUploadAdapter.addItem(
                                false,
                                MediaWrapper.MediaAudioVisitable(index, localMedia)
                            )
                            else -> {

                            }
                        }
                    }
                    mUploadAdapter.refresh()

                }
            }
        }
    }
}
