/*
 * Collects a review for each product of one order plus a rating of the store, uploads each
 * product's media one product at a time, then posts a single comment request. The OrderProduct
 * list from the "PARAMS" extra becomes one row per product, followed by a store row, in a
 * RecyclerView. Clicking a row records which row's media adapter receives picker results in
 * onActivityResult. On commit, product rows are queued and commitOneItem starts the head of the
 * queue. The view model's multiMedia result, and the singleMedia result for videos, build that
 * product's ProductCommentReq, pop the queue, and then either start the next row or call
 * uploadEvaluate with the store ratings kept in mEvaluateHelper.
 */
package com.quatetix.centre.ui.order.evaluation.publish

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import app.order.evaluation.EvaluateViewModel
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.req.BusinessCommentReq
import com.quatetix.common.entity.req.EvaluateReq
import com.quatetix.common.entity.req.ProductCommentReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.ui.VideoClippingActivity
import com.quatetix.common.utils.FileCommonUtils
import com.quatetix.common.recycler.ListCallback
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api.ApiCreate
import app.api2.HomeApi
import app.util.ToastHelper
import com.quatetix.common.widget.choosemedia.MediaAdapter
import app.media.MediaGroup
import app.media.MediaWrapper.MediaVideoVisitable
import app.media.MediaWrapper.MediaPicVisitable
import app.media.MediaWrapper.MediaAudioVisitable
import app.media.MultiMediaEntity
import app.media.SingleMediaEntity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.system.ui.centre.MultiPublishEvaluationAdapter
import app.centre2.MultiPublishEvaluationWrapper
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.PictureSelector
import java.util.LinkedList
import com.luck.picture.lib.config.PictureMimeType

/**
 * Registered with ARouter under this path. Implementing ListCallback routes the row clicks from
 * the list adapter into itemClick.
 */
@Route(path = "/centre/MultiPublishEvaluationActivity")
class MultiPublishEvaluationActivity : BaseLifecycleActivity<EvaluateViewModel>() ,ListCallback {

    //region 相册
    private lateinit var mAdapter: MultiPublishEvaluationAdapter
    /**
     * Media adapter of the product row clicked last. onActivityResult writes picker results into
     * it, and its !! uses there need a row click to have set it first.
     */
    private var mUploadAdapter: MediaAdapter? = null
    /**
     * Compresses media, saves video frames and removes duplicate picker results. It is created in
     * initConfig and also given to the list adapter.
     */
    private lateinit var mMediaSupport: MultiPublishSupport
    /**
     * Adapter index of the row clicked last, read back when a picker or clipping result returns.
     */
    private var mCurrentPosition = 0
    /**
     * Built by the multiMedia observer for the current queue head and read again by the
     * singleMedia observer. A video row's request therefore uses the values left by its own
     * multiMedia result.
     */
    private var resultImage = ""
    /**
     * Path of the last non-image, non-placeholder file in an upload result; it stays empty when
     * the row has only images.
     */
    private var videos = ""
    //endRegion
    private var totalSize = 0
    private var updateIndex = 0
    /**
     * Holds the three store ratings and, once a product is processed, that product's orderCode in
     * remark; the final EvaluateReq is built from it.
     */
    private lateinit var mEvaluateHelper: MultiParamsHelper
    private var commitItemCount = 0
    /**
     * Product rows still to upload. The head is the row in flight, because commitOneItem only
     * peeks and the two result observers poll it.
     */
    private var commitQueue:LinkedList<MultiPublishEvaluationWrapper.ShopEvaluateVisitable>  = LinkedList()
    /**
     * Per-product requests sent in the final EvaluateReq. Entries are replaced by orderItemId, so
     * committing again after a failure does not add a product twice.
     */
    private lateinit var product:ArrayList<ProductCommentReq>

    /**
     * Created in initConfig, acquired in onResume and released in onPause.
     */
    private var mWakeLock: PowerManager.WakeLock? = null

    override fun providerVMClass(): Class<EvaluateViewModel>  = EvaluateViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_multi_publish_evaluation

    /**
     * Needs initConfig to have run first, because mAdapter and mEvaluateHelper are lateinit fields
     * set there.
     */
    override fun bindData() {

        intent.getParcelableArrayListExtra<OrderProduct>("PARAMS")?.let {

            // One extra slot for the store row appended after the products.
            val wrapList: MutableList<MultiPublishEvaluationWrapper.MultiEvaluationVisitable> = ArrayList(it.size + 1)

            it.forEachIndexed {  index, orderProduct ->
                wrapList.add(MultiPublishEvaluationWrapper.ShopEvaluateVisitable(this,index,orderProduct))
            }
            // The store row comes last and shares mEvaluateHelper. It gets size + 1, so with three
            // products the product rows get 0, 1 and 2, and the store row gets 4 while sitting at
            // list index 3.
            wrapList.add(MultiPublishEvaluationWrapper.StoreEvaluateVisitable(it.size + 1, mEvaluateHelper))
            mAdapter.addItems(true, wrapList)
            totalSize = it.size
        }

        // Any view model error only shows a toast and ends the loading dialog; a new commit
        // rebuilds the queue from scratch.
        mViewModel.errorMessage.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                ToastHelper.showShort(t)
                dismissDialog()
            }
        })

        val product_order = intent.getParcelableArrayListExtra<OrderProduct>("PARAMS")
        // Capacity equals the number of ordered products.
        product = ArrayList<ProductCommentReq>(product_order.size)

        // Handles the media result for the queue head, or the placeholder for a row without media.
        mViewModel.multiMedia.observe(this, object : Observer<MultiMediaEntity> {
            override fun onChanged(t: MultiMediaEntity) {
                // Adapter index of the row, as passed on by commitOneItem from the row's
                // position().
                val c = t.index
                resultImage = ""
                videos = ""

                var isVideo = false

                t.path.forEach {

                    // Extension test ignores case, so "A.JPG" counts as an image.
                    if (it.endsWith(".jpg", true) ||
                        it.endsWith(".png", true) ||
                        it.endsWith(".jpeg", true) ||
                        it.endsWith(".webp", true) ||
                        it.endsWith(".bmp", true) ||
                        it.endsWith(".ico", true)
                    ) {
                        // Each image path is followed by " ,", so a.jpg and b.png give "a.jpg
                        // ,b.png ," before the last character is cut.
                        resultImage = "$resultImage$it ,"
                    } else if (!it.endsWith(".xxx")) {
                        // The ".xxx" placeholder from rows without media is ignored. Any other
                        // non-image path is taken as the video, and the last one wins.
                        videos = it
                        isVideo = true
                    }
                }

                println("-------------->results ${t.path}")

                if (resultImage.isNotEmpty())
                    // Drops only the final comma, leaving "a.jpg ,b.png " with its trailing space.
                    resultImage = resultImage.substring(0, resultImage.length - 1)

                // Image-only or empty rows complete here; video rows wait for a cover upload.
                if (!isVideo){

                    val wrapVisitable =  mAdapter.items.get(c)

                    if (wrapVisitable is MultiPublishEvaluationWrapper.ShopEvaluateVisitable){
                        val product_item = wrapVisitable.product

                        // Drops an earlier request for the same order item before adding the fresh
                        // one.
                        product.removeAll {remove_item ->
                            remove_item.orderItemId == product_item.orderItemCode
                        }

                        val req = ProductCommentReq(
                            product_item.productId,
                            null,
                            product_item.productSkuId,
                            product_item.sourceId,
                            product_item.sourceSkuId,
                            product_item.orderItemCode,
                            null,
                            product_item.content,
                            product_item.evaluate,
                            resultImage
                        )
                        product.add(req)
                        // EvaluateReq takes this value first; the final upload below runs only
                        // when remark is set.
                        mEvaluateHelper.remark = product_item.orderCode
                    }
                    // Removes the finished head so the next peek sees the following row.
                    commitQueue.poll()

                    // An empty queue means every product row is done, so the whole review is sent;
                    // otherwise the next row starts.
                    if (commitQueue.isNullOrEmpty()){
                        mEvaluateHelper.remark?.let {
                            val param = EvaluateReq(
                                it,
                                BusinessCommentReq(mEvaluateHelper.count, mEvaluateHelper.selectedIndex, mEvaluateHelper.position),
                                product
                            )
                            uploadEvaluate(param)
                        }
                    }else {
                        commitOneItem()
                    }

                }
                else {
                    // Saves a frame of the video to a file and uploads it as a PNG image. The
                    // singleMedia observer then finishes this row, so the queue is not advanced
                    // here.
                    mMediaSupport.convertFrameToPath(videos, this@MultiPublishEvaluationActivity) {
                            s -> mViewModel.singleUpload(c, LocalMedia(s, 0, PictureConfig.TYPE_IMAGE, "image/png"))
                    }
                }
            }
        })

        // Finishes a video row: its request also carries videos and the uploaded cover path
        // t.path, with resultImage left by the earlier multiMedia result.
        mViewModel.singleMedia.observe(this, object : Observer<SingleMediaEntity> {
            override fun onChanged(t: SingleMediaEntity) {

                val wrapVisitable =  mAdapter.items.get(t.index)

                if (wrapVisitable is MultiPublishEvaluationWrapper.ShopEvaluateVisitable){
                    val product_item = wrapVisitable.product

                    product.removeAll {remove_item ->
                        remove_item.orderItemId == product_item.orderItemCode
                    }

                    val req =
                        ProductCommentReq(
                            product_item.productId,
                            null,
                            product_item.productSkuId,
                            product_item.sourceId,
                            product_item.sourceSkuId,
                            product_item.orderItemCode,
                            null,
                            product_item.content,
                            product_item.evaluate,
                            resultImage,
                            videos,
                            t.path
                        )
                    product.add(req)
                    mEvaluateHelper.remark = product_item.orderCode
                }

                // Same queue step as in the multiMedia observer: pop the head, then send
                // everything or start the next row.
                commitQueue.poll()

                if (commitQueue.isNullOrEmpty()){
                    mEvaluateHelper.remark?.let {
                        val param = EvaluateReq(
                            it,
                            BusinessCommentReq(mEvaluateHelper.count, mEvaluateHelper.selectedIndex, mEvaluateHelper.position),
                            product
                        )
                        uploadEvaluate(param)
                    }
                }else {
                    commitOneItem()
                }
            }
        })
    }

    /**
     * Posts the complete review, with all product requests and the store ratings, as one request
     * on the API schedulers; its subscription is tied to compositeDisposable.
     */
    private fun uploadEvaluate(param: EvaluateReq) {
        println("obj------------------->$param")
        ApiCreate.createIicService(HomeApi::class.java)
            .addOrderComment(param)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {

                override fun onData(entity: ResponseSuccessEntity) {

                    dismissDialog()
                    ToastHelper.showShort("评论成功")
                    // Local broadcasts reach only receivers registered in this app for these
                    // actions, letting other screens reload balance and order data.
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_ORDER"))
                    // Closes the screen only after a successful post.
                    finish()

                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Prefers the cause's message. The screen stays open so the user can commit
                    // again.
                    ToastHelper.showShort(apiThrowable.cause?.message ?: apiThrowable.message)
                    dismissDialog()
                }

            })
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun initConfig() {
        // A full wake lock keeps the screen and keyboard backlight on while it is held.
        mWakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock")
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_publish_evaluation))
            .setTitleRes(R.string.publish_evaluation)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        // One MultiPublishSupport serves both the adapter's rows and the upload steps in this
        // activity.
        mMediaSupport = MultiPublishSupport(SimpleImageLoad<String>(this), this)
        mAdapter = MultiPublishEvaluationAdapter(mMediaSupport)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Set here so the store row built in bindData can share it.
        mEvaluateHelper = MultiParamsHelper()
    }

    override fun reload() {
    }

    override fun injectListener() {
    }

    /**
     * The commit button starts validation and upload. Any other click from a row records that row
     * for the next picker result.
     */
    override fun itemClick(view: View, position: Int) {

        if(view.id == R.id.abt_commit) {
            if (verifyMessage()) {
                beginUpCommitQueue()
            }
        }else{
            mCurrentPosition = position
            // Every list item is a MultiEvaluationVisitable; only product rows have a media
            // adapter to record.
            val visitable =  mAdapter.items.get(position) as MultiPublishEvaluationWrapper.MultiEvaluationVisitable
            if (visitable is MultiPublishEvaluationWrapper.ShopEvaluateVisitable){
                mUploadAdapter = visitable.mediaAdapter
            }
        }

    }

    /**
     * Checks rows in list order, stopping at the first problem with one toast. Product rows need
     * non-empty content; the store row needs each of its three ratings non-zero.
     */
    private fun verifyMessage(): Boolean {

        val mutableList = mAdapter.items
        var isBoolean = true

        for (position in 0..mutableList.size() - 1) {
            val visitable = mutableList.get(position)
            val tempHelper = visitable.evaluateHelper()
            if (visitable is MultiPublishEvaluationWrapper.ShopEvaluateVisitable) {
                val content = visitable.product.content
                if (content.isNullOrEmpty()) {
                    // position() + 1 gives a one-based product number for the message.
                    ToastHelper.showShort("请输入第${visitable.position() + 1}个商品的短评")
                    isBoolean = false
                    break
                }
                visitable.product.evaluate
            } else {
                // A null helper passes these checks, since null == 0 is false.
                if (tempHelper?.count == 0) {
                    ToastHelper.showShort("请对店铺:商品描述，进行评分")
                    isBoolean = false
                    break
                } else if (tempHelper?.selectedIndex == 0) {
                    ToastHelper.showShort("请对店铺:卖家服务,进行评分")
                    isBoolean = false
                    break
                }
                else if (tempHelper?.position == 0) {
                    ToastHelper.showShort("请对店铺:物流服务,进行评分")
                    isBoolean = false
                    break
                }
            }
        }
        return isBoolean
    }

    /**
     * Shows the loading dialog, rebuilds the queue from the current rows, copies the store ratings
     * and starts the first upload.
     */
    private fun beginUpCommitQueue() {
        loadingDialog(false)
        // Cleared so a repeated commit does not keep rows from an earlier attempt.
        commitQueue.clear()

        val mutableList = mAdapter.items
        if (mutableList.size() == 0) return

        for (position in 0..mutableList.size() - 1) {
            val visitable = mutableList.get(position)
            if (visitable is MultiPublishEvaluationWrapper.ShopEvaluateVisitable) {
                // Offered in list order, so products upload in the order they are shown.
                commitQueue.offer(visitable)
            } else {
                val tempHelper = visitable.evaluateHelper()
                if (tempHelper != null) {
                    // Copies the store row's ratings into mEvaluateHelper, which the final
                    // EvaluateReq reads.
                    mEvaluateHelper.count = tempHelper.count
                    mEvaluateHelper.selectedIndex = tempHelper.selectedIndex
                    mEvaluateHelper.position = tempHelper.position
                }
            }
        }
        commitOneItem()
    }

    /**
     * 发布评论
     * */
    private fun commitEvaluate() {

        loadingDialog(false)
        product.clear()
        updateIndex = 0
        val originItemList = mAdapter.items
        for (number in 0..(originItemList.size() - 1)) {
            val originVisitable = originItemList.get(number)
            val curHelper = originVisitable.evaluateHelper()
            if (originVisitable is MultiPublishEvaluationWrapper.ShopEvaluateVisitable) {
                //上传商品
                val mMediaAdapter = originVisitable.mediaAdapter
                if (mMediaAdapter != null){
                    if(mMediaAdapter.items.size<=0){
                        // 无媒体时提交占位路径，结果处理中会被忽略
                        mViewModel.postMultiMedia(MultiMediaEntity(number , listOf("${number}.xxx")))
                    }
                    else {
                        mMediaSupport.compressMedia(number, this, mMediaAdapter.items, compositeDisposable) {
                                c -> mViewModel.multiUpload(number, c)
                        }
                    }
                }
            } else {
                if (curHelper != null) {
                    mEvaluateHelper.count = curHelper.count
                    mEvaluateHelper.selectedIndex = curHelper.selectedIndex
                    mEvaluateHelper.position = curHelper.position
                }
            }
        }
    }

    /**
     * 上传图片
     * */
    private fun commitOneItem(){

        // Peeks without removing; the result observers poll the head only after its upload
        // finishes.
        val originVisitable = commitQueue.peek()
        val mMediaAdapter = originVisitable.mediaAdapter
        val index = originVisitable.position()

        mMediaAdapter?.let {
            // A row with no media posts a placeholder "index.xxx" path, so it finishes through the
            // same multiMedia observer as rows with media.
            if(mMediaAdapter.items.size<=0){
                mViewModel.postMultiMedia(MultiMediaEntity(index, listOf("${index}.xxx")))
            }
            else {
                // Compresses the row's media, then uploads it under the same index; the result
                // comes back through multiMedia.
                mMediaSupport.compressMedia(index, this, mMediaAdapter.items, compositeDisposable){
                        c -> mViewModel.multiUpload(index, c)
                }
            }
        }
    }

    /**
     * 接收外界结果
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {

                PictureConfig.CHOOSE_REQUEST -> {
                    // Empties the clicked row's media list before it is refilled from this result.
                    mUploadAdapter!!.clear()
                    val mutableList = PictureSelector.obtainMultipleResult(data).toMutableList()
                    val mediaShow = mAdapter.items.get(mCurrentPosition) as MultiPublishEvaluationWrapper.ShopEvaluateVisitable
                    // Seeds the group with the row's earlier media; distinctResults uses it
                    // together with the new selection.
                    val mGroup = MediaGroup().apply {
                        val historyMedia = mediaShow.product.historyMedia
                        if (historyMedia != null)
                            selectedMedia.addAll(historyMedia)
                    }

                    mMediaSupport.distinctResults(mGroup,mutableList, compositeDisposable) {
                        it.forEachIndexed { index, localMedia ->
                            when(PictureMimeType.isPictureType(localMedia.mimeType)){
                                PictureConfig.TYPE_IMAGE -> {
                                    mUploadAdapter?.addItem(false,MediaPicVisitable(index,localMedia))
                                }
                                PictureConfig.TYPE_VIDEO ->{
                                    val destination = localMedia.cutPath
                                    // A video without a cut path opens the clipping screen with
                                    // request code 200; its result comes back through the else
                                    // branch below.
                                    if (destination.isNullOrEmpty()){
                                        bundle.putString("path",localMedia.path)
                                        bundle.putString("androidQToPath",localMedia.androidQToPath)
                                        bundle.putString("mimeType",localMedia.mimeType)
                                        launchActivityForResult(VideoClippingActivity::class.java,200, bundle)
                                    }
                                    else{
                                        mUploadAdapter?.addItem(false,MediaVideoVisitable(index ,localMedia))
                                    }
                                }
                                PictureConfig.TYPE_AUDIO -> {
                                    mUploadAdapter?.addItem(false, MediaAudioVisitable(index ,localMedia))
                                }
                            }
                            // Refreshes after each added item.
                            mUploadAdapter!!.refresh()
                        }
                        println("----------->size ${it.size}")
                        // Saves the selection on the product so it stays with that row.
                        mediaShow.product.media = it
                    }

                }
                else -> {
                    // Any other OK result, including the clipping screen's, is read as a
                    // LocalMedia under "PARAMS" and added as a video to the row clicked last.
                    val localMedia = data?.getParcelableExtra<LocalMedia>("PARAMS")
                    localMedia?.let {
                        mUploadAdapter?.addItem(false,MediaVideoVisitable(mCurrentPosition ,it))
                        mUploadAdapter!!.refresh()
                    }
                }
            }
        }
    }

    /**
     * One Bundle is reused for every clipping launch; each launch overwrites the same three keys.
     */
    private val bundle: Bundle by lazy { Bundle() }
    override fun onDestroy() {
        // Clears this app's file cache and the picker's video cache before the activity is torn
        // down.
        FileCommonUtils(this).clearFileCache()
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofVideo())
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
        // Paired with the acquire in onResume, so the lock is held only while this screen is in
        // front.
        if (mWakeLock != null) {
            mWakeLock!!.release()
        }
    }
    override fun onResume() {
        super.onResume()
        if (mWakeLock != null)
            mWakeLock!!.acquire()
    }
}
