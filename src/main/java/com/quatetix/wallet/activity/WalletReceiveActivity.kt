/*
 * Shows a wallet address as a QR code beside the wallet's name and the user's avatar, and lets the
 * user copy the address, save the rendered card as a JPEG, or share it. The address comes from the
 * launching intent. initConfig loads the wallet name and avatar asynchronously and draws the QR
 * code once the layout has a width. Saving and sharing both snapshot the ctl_share layout through
 * its drawing cache and hand the bitmap to savePic, which records the written file in mFile. The
 * share menu reuses that file when an earlier save succeeded.
 */
package com.quatetix.wallet.activity

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.util.clickWithLock
import app.net.observer.LoggingObserver
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.dialog.edit.ShareDialogFragment
import app.common.toolbar.normal.NormalNavigationBar
import app.module.wallet.R
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class WalletReceiveActivity : BaseActivity() {
    private var address: String? = null
    /**
     * Stays null until savePic finishes a write; the share menu checks it to decide whether it
     * must render and save the card first.
     */
    var mFile: File? = null
    private fun savePic(bitmap: Bitmap) {
        val f = File(Environment.getExternalStorageDirectory(), "codepicture")
        if (!f.exists()) {
            f.mkdir()
        }
        // The name is the stored MEMBER_NO plus "_wallet.jpg", so repeated saves for the same
        // member overwrite one file; with no stored number the name is just "_wallet.jpg".
        val fileName = PreferenceUtil.getString(this@WalletReceiveActivity, "MEMBER_NO", "") + "_wallet.jpg"
        val file = File(f, fileName)
        try {
            FileOutputStream(file).use { outStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                outStream.flush()
            }
            Toast.makeText(this, "图片已保存到:" + f.absolutePath, Toast.LENGTH_LONG).show()
            // Set only after compress and flush complete without throwing, so a failed write
            // leaves any earlier value in place.
            mFile = file
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show()
        }

        /***
         * 把文件插入到系统图库
         */try {
            // Runs even when the write above failed; only FileNotFoundException is caught here, so
            // other exceptions from the insert propagate.
            MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        //保存图片后发送广播通知更新数据库
        val uri = Uri.parse("file://" + Environment.getExternalStorageDirectory())
        // The scan broadcast names the external storage root directory, not the single saved file.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }

    override fun setContentId(): Int {
        return R.layout.activity_wallet_receive
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.wallet_address)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        // The extra may be missing; the database query then uses an empty string, and the QR code
        // encodes empty content.
        address = intent.getStringExtra("address")
        AppDataBase.getInstance().walletDao()
            .getWalletsByAddress(address ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<List<WalletEntity>>(compositeDisposable) {
                override fun onNext(t: List<WalletEntity>) {
                    // With no matching wallet, neither the address nor the name is written, so
                    // both TextViews keep their layout text.
                    if (t.isEmpty()) return
                    (findViewById<View>(R.id.tv_bottom_address) as TextView).text = address
                    (findViewById<View>(R.id.tv_port_name) as TextView).text = t[0].name
                }
            })
        UserService()
            .queryUser(PreferenceUtil.getString(this, "MEMBER_NO", ""), object : LoggingObserver<List<LoginEntity>?>(compositeDisposable) {
                override fun onNext(t: List<LoginEntity>?) {
                    // A null or empty user list leaves the avatar untouched; a failed image load
                    // falls back to the grey head drawable.
                    if (t.isNullOrEmpty()) return
                    val loginEntity = t[0]
                    Glide.with(this@WalletReceiveActivity)
                        .load(loginEntity.headImage)
                        .apply(
                            RequestOptions()
                                .error(R.drawable.icon_head_gray)
                        )
                        .into(findViewById<RoundedImageView>(R.id.iv_head))


                }
            })
        // 布局完成后按控件宽度生成二维码
        val imageView = findViewById<ImageView>(R.id.iv_code)
        val vto = imageView.viewTreeObserver

        // Before layout the ImageView width is 0, so the code waits for the first global layout
        // pass and encodes the QR bitmap at the view's real pixel width.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val imageView = findViewById<ImageView>(R.id.iv_code)
                // The listener is removed before encoding, so the QR code is generated once rather
                // than on every later layout pass.
                imageView.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                var content: String? = ""
                if (address != null) {
                    content = address
                }
                val mBitmap = QRCodeEncoder.syncEncodeQRCode(content, imageView.width)
                findViewById<ImageView>(R.id.iv_code).setImageBitmap(mBitmap)
            }
        })
    }

    override fun bindData() {
    }

    override fun injectListener() {
        // The card is captured by enabling and building the drawing cache and copying it with
        // createBitmap. The copy stays valid after the cache is destroyed once savePic returns.
        findViewById<Button>(R.id.bt_save).clickWithLock {
            findViewById<ConstraintLayout>(R.id.ctl_share)
                .isDrawingCacheEnabled = true // 允许当前窗口生成缓存
            findViewById<ConstraintLayout>(R.id.ctl_share)
                .buildDrawingCache() // 生成缓存
            val bitmap: Bitmap = Bitmap.createBitmap(findViewById<ConstraintLayout>(R.id.ctl_share).drawingCache)
            findViewById<ConstraintLayout>(R.id.ctl_share)
                .isDrawingCacheEnabled = false // 禁止窗口生成缓存
            savePic(bitmap)
            findViewById<ConstraintLayout>(R.id.ctl_share).destroyDrawingCache()
        }

        findViewById<Button>(R.id.bt_copy).clickWithLock {
            val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            manager.text = address
            ToastHelper.showShort("地址已复制")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            // With no saved file yet, the card is captured and saved exactly as the save button
            // does, including its toast.
            if (mFile == null) {
                findViewById<ConstraintLayout>(R.id.ctl_share)
                    .isDrawingCacheEnabled = true // 允许当前窗口生成缓存
                findViewById<ConstraintLayout>(R.id.ctl_share)
                    .buildDrawingCache() // 生成缓存
                val bitmap: Bitmap =
                    Bitmap.createBitmap(findViewById<ConstraintLayout>(R.id.ctl_share).drawingCache)
                findViewById<ConstraintLayout>(R.id.ctl_share)
                    .isDrawingCacheEnabled = false // 禁止窗口生成缓存
                savePic(bitmap)
                findViewById<ConstraintLayout>(R.id.ctl_share).destroyDrawingCache()
            }
            // Checked again because savePic can fail and leave mFile null, in which case no share
            // dialog opens.
            if (mFile != null) {
                val shareDialogFragment = ShareDialogFragment(path = mFile!!.getPath())
                shareDialogFragment.show(supportFragmentManager, ShareDialogFragment.TAG)
            }
            // The share item is reported as handled even when no dialog was shown.
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
