/*
 * Lets the user view and replace the single image for one specification, then returns its path to
 * the caller. initConfig turns the comma-separated "SkuImagePath" extra into image entries and
 * loads them into the upload list. The confirm button shows a loading dialog and starts
 * mediaUpload, whose result listener builds the returned path string. The "Position" extra is
 * echoed back so the caller can tell which entry the result belongs to, and the superclass is
 * configured for at most one image.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.ui.MediaActivity
import app.media.MediaViewModel
import app.media.MediaWrapper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.square.util.UIUtils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_single_details.*

/**
 * @Desc 单个规格详情
 */
class SingleDetailsActivity :
    MediaActivity<MediaViewModel>(
        maxNum = 1,
        defaultAddItemView = MediaWrapper.iAdd,
        mimeType = PictureMimeType.ofImage()
    ), View.OnClickListener {

    // Index supplied by the caller. It is returned unchanged in both result branches.
    private var mPosition: Int = 0

    // Comma-separated image paths. The value is first loaded from the intent, then replaced by the
    // uploaded paths before skip() returns it.
    private var mSkuImagePath: String? = null

    private lateinit var mSkuImageArray: ArrayList<String>

    private lateinit var mSkuImageLocal: ArrayList<LocalMedia>

    override fun setContentId() = R.layout.activity_single_details

    override fun bindData() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val mRecyclerView: RecyclerView = UIUtils.initRecyclerView(this, recyclerView)
        //长按拖拽
        // 拖拽初始化
        val drag = ItemTouchHelper(callback)
        mRecyclerView.adapter = mUploadAdapter
        drag.attachToRecyclerView(mRecyclerView)
    }

    override fun initConfig() {
        // Superclass setup runs first, before any media is loaded into its list.
        super.initConfig()
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("描述详情")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()

        mSkuImageArray = arrayListOf()
        mSkuImageLocal = arrayListOf()
        mPosition = intent.getIntExtra("Position", 0)
        mSkuImagePath = intent.getStringExtra("SkuImagePath")

        val loadList = ArrayList<LocalMedia>()
        if (!mSkuImagePath.isNullOrEmpty()) {
            // Each comma-separated piece becomes one image entry, so "a.png,b.png" gives two. The
            // emptiness check above stops an empty extra from producing one blank entry, since
            // splitting "" yields a single empty piece.
            mSkuImagePath!!.split(",").forEachIndexed { _, item ->
                loadList.add(
                    LocalMedia(
                        item,
                        0,
                        PictureConfig.TYPE_IMAGE,
                        "image/png"
                    )
                )
            }
        }
        loadNetMedia(loadList)
    }

    override fun injectListener() {
        confirm_submit.setOnClickListener(this)
        setOnResultDateListener {
            // A non-empty upload result is joined with commas and returned through skip(). An
            // empty one returns an empty path string.
            if (it.size > 0) {
                val buffer = StringBuffer()
                for (media: LocalMedia in it) {
                    buffer.append(media.path)
                    buffer.append(",")
                }
                // Drops the trailing comma the loop leaves, so "a,b," becomes "a,b". The size
                // check above guarantees there is at least one character to remove.
                buffer.deleteCharAt(buffer.length - 1)
                mSkuImagePath = buffer.toString()
                skip()
            } else {
                dismissDialog()
                // Reuses the incoming intent as the result, so the original extras go back with
                // these two keys overwritten.
                intent.putExtra("Position", mPosition)
                intent.putExtra("SkuImagePath", "")
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm_submit -> {
                // The dialog stays up until the result listener dismisses it, in either branch.
                loadingDialog()
                mediaUpload()
            }
        }
    }

    private fun skip() {
        dismissDialog()
        intent.putExtra("Position", mPosition)
        intent.putExtra("SkuImagePath", mSkuImagePath)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun providerVMClass() = MediaViewModel::class.java
}
