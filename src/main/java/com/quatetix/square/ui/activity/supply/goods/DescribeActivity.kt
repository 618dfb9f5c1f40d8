/*
 * Lets the user edit a goods description together with up to 15 images, then hands both back to
 * the caller. On start, the text and image URLs from the launch intent become LocalMedia entries
 * in mLocalImages, the one list passed to both the adapter and the picker. Every change to it
 * therefore keeps the same list object and is followed by an adapter notification. Confirming
 * splits the images into those that are already URLs and local files, uploads the local files if
 * there are any, then returns the combined URL list and the text through skip.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.app.Activity
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.common.helper.PickerHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.api2.ConfigApi as CommonApi
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.square.adapter.supply.GoodsDescribeAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.RequestBody
import java.util.regex.Pattern

class DescribeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mGoodsDescribe: String

    private lateinit var mAdapter: GoodsDescribeAdapter

    private lateinit var mImagesUrl: ArrayList<String>

    private lateinit var mLocalImages: ArrayList<LocalMedia>

    override fun setContentId(): Int {
        return R.layout.activity_describe
    }

    override fun initConfig() {
        mLocalImages = ArrayList()
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle(getString(R.string.goods_describe))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        // The text is put into the field only when a non-empty image list also came in; a
        // description passed without images leaves the field blank.
        mGoodsDescribe = intent.getStringExtra("GoodsDescribe")
        mImagesUrl = intent.getStringArrayListExtra("DescribeImageArray")
        if (mGoodsDescribe.isNotEmpty() && mImagesUrl.isNotEmpty()) {
            findViewById<AppCompatEditText>(R.id.goods_describe).setText(mGoodsDescribe)
            // Only entries that match matcherUrl are kept. Each becomes a LocalMedia whose path,
            // compressPath and cutPath all hold the URL, so anything that reads one of these paths
            // sees the URL. The entry's list index is stored as its position.
            mImagesUrl.forEachIndexed { index, s ->
                if (matcherUrl(s)) {
                    val localMedia = LocalMedia()
                    localMedia.compressPath = s
                    localMedia.isCompressed = true
                    localMedia.path = s
                    localMedia.cutPath = s
                    localMedia.position = index
                    localMedia.mimeType = PictureMimeType.ofJPEG()
                    mLocalImages.add(localMedia)
                }
            }
        }
    }

    override fun bindData() {
        mAdapter = GoodsDescribeAdapter(
            Support(SimpleImageLoad<String>(this), object : ItemEventListener {
                override fun itemClick(v: View, position: Int) {
                    when (v.id) {
                        R.id.describ_delete -> {
                            mAdapter.removeAt(position)
                        }
                    }
                }

                override fun reload() {

                }
            }), mLocalImages)

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DescribeActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = mAdapter
        }
    }

    override fun injectListener() {
        findViewById<AppCompatImageView>(R.id.add_picture).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.confirm_btn).setOnClickListener(this)
    }

    /**
     * 通过正则表达式判断这个字符串是否是标准的url地址
     */
    fun matcherUrl(path: String): Boolean {
        val regex = "(http|https):\\/\\/([\\w.]+\\/?)\\S*"
        val p = Pattern.compile(regex)
        val m = p.matcher(path)
        return m.matches()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Clearing and refilling keeps the same list object that was passed to the adapter, so
            // notifyDataSetChanged shows the new selection. The picker result replaces the old
            // selection rather than adding to it, which is why the current list is passed as
            // selectionMedia when the picker opens.
            mLocalImages.clear()
            val mSelectedMedia = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
            mLocalImages.addAll(mSelectedMedia)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_picture -> {
                PickerHelper().showMatisse(
                    this,
                    maxSelectNum = 15,
                    chooseMode = PictureMimeType.ofImage(),
                    selectionMedia = mLocalImages
                )
            }
            R.id.confirm_btn -> {
                if (mLocalImages.isNotEmpty()) {
                    val describe = findViewById<AppCompatEditText>(R.id.goods_describe).text.toString()
                    if (describe.isNotEmpty()) {
                        // Cleared first so that a second press, for example after a failed upload,
                        // does not append the kept URLs twice.
                        mImagesUrl.clear()
                        val uploadLists = ArrayList<LocalMedia>()
                        // Partitions by path: images already at a URL are kept as they are, and
                        // the rest are uploaded. Kept URLs come first in the result and uploaded
                        // ones after, so the selection [remote A, local B, remote C] returns A, C,
                        // then the URL the server gives for B.
                        mLocalImages.forEach {
                            if (FormUtils.isValidUrl(it.path)) {
                                mImagesUrl.add(it.path)
                            } else {
                                uploadLists.add(it)
                            }
                        }
                        if (uploadLists.isNotEmpty()) {
                            val params = FormUtils.buildFileParts(uploadLists)
                            uploadFile(params)
                        } else {
                            skip()
                        }
                    } else {
                        ToastHelper.showShort(getString(R.string.not_null, getString(R.string.goods_describe)))
                    }
                } else {
                    ToastHelper.showShort("至少添加一张图片")
                }
            }
        }
    }

    private fun uploadFile(goodsImages: ArrayMap<String, RequestBody>) {
        // The loading dialog opens when the request is subscribed and closes in doFinally, so it
        // is dismissed on both success and failure. On failure only a toast is shown, and the
        // activity stays open with mImagesUrl holding just the kept URLs.
        ApiCreate.createIicService(CommonApi::class.java)
            .uploadFiles(goodsImages)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<List<String>>(compositeDisposable) {
                override fun onData(t: List<String>) {
                    mImagesUrl.addAll(t)
                    skip()
                }

                override fun onFailure(apiException: ApiException) {
                    ToastHelper.showShort(apiException.message!!)
                }
            })
    }

    private fun skip() {
        // The images go back under the same key they came in with, but the text is returned under
        // Describe, not GoodsDescribe.
        intent.putStringArrayListExtra("DescribeImageArray", mImagesUrl)
        intent.putExtra("Describe", findViewById<AppCompatEditText>(R.id.goods_describe).text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
