/*
 * Shows the mnemonic received as the "key" extra and, when the next button is tapped, copies it to
 * the clipboard, saves a screenshot of the page as a JPEG under the app's external pictures
 * directory, and opens ConfirmSeedParseActivity with the key, accountId and fromManage extras. The
 * screen registers with EventBus in initConfig and finishes when the string event "BACK_SUCCESS"
 * arrives. The back key is consumed, so that event is the route by which this screen closes
 * itself.
 */
package com.quatetix.wallet.activity

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar
import app.core.wallet.R
import com.quatetix.common.ui.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream

class BackupsSeedParseActivity : BaseActivity() {
    /**
     * Filled from intent extras in initConfig and passed on unchanged to ConfirmSeedParseActivity.
     */
    var key = ""
    var accountId = ""
    var fromManage = false

    override fun setContentId(): Int = R.layout.activity_backups_seed_parse

    /**
     * Writes the bitmap to codepicture/<MEMBER_NO>_mnemonic.jpg; because the name depends only on
     * MEMBER_NO, a later save for the same member replaces the earlier file.
     */
    private fun savePic(bitmap: Bitmap) {
        var dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "codepicture")
        if (!dir.exists()) { //若不存在，创建目录，可以在应用启动的时候创建
            dir.mkdir()
        }
        val fileName = PreferenceUtil.getObject(this, "MEMBER_NO", "")
        var picName = "${fileName}_mnemonic.jpg"
        var file = File(dir, picName)
        try {
            // use closes the stream even if compress throws, and the catch turns any failure into
            // a toast instead of propagating it.
            FileOutputStream(file).use { fos ->
                //通过io流的方式来压缩保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            Toast.makeText(this, "助记词已截屏保存至:" + dir.absolutePath, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    fun helloEventBus(message: String) {
        // Only this exact string closes the screen; any other String event is ignored.
        if (message == "BACK_SUCCESS") {
            finish()
        }
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_backups_seed_parse))
            .setTitleRes(R.string.backup_mnemonic)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        // Registration is what lets helloEventBus receive posted events.
        EventBus.getDefault().register(this)

        // Missing extras default to an empty string or false.
        key = intent.getStringExtra("key") ?: ""
        accountId = intent.getStringExtra("accountId") ?: ""
        fromManage = intent.getBooleanExtra("fromManage", false)
        findViewById<TextView>(R.id.tv_content).text = key
    }

    override fun injectListener() {
        findViewById<TextView>(R.id.tv_seedParse_next)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val label: ClipData = ClipData.newPlainText(null, key).apply {
                        // The sensitive flag is attached only on API 24 and above; older versions
                        // get a plain text clip.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) description.extras = PersistableBundle().apply { putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true) }
                    }
                    clipboard.setPrimaryClip(label)
                    findViewById<LinearLayout>(R.id.ll_backups_seed_parse).run {
                        isDrawingCacheEnabled = true
                        buildDrawingCache()
//                        上面这句必须要添加，下面这句才能获取截图
                        val bm: Bitmap = Bitmap.createBitmap(drawingCache)
                        isDrawingCacheEnabled = false //获取完截图之后关闭截图缓存
//                        使用bitmap处理
                        savePic(bm)
                        destroyDrawingCache()
                    }
                    // Navigation happens after the save attempt whether or not the screenshot was
                    // written.
                    var intent = Intent(this@BackupsSeedParseActivity, ConfirmSeedParseActivity::class.java)
                    intent.putExtra("key", key)
                    intent.putExtra("accountId", accountId)
                    intent.putExtra("fromManage", fromManage)
                    startActivity(intent)
                }
            })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes the back key so it does nothing here; all other keys keep
            // their default handling.
            KeyEvent.KEYCODE_BACK -> {
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun bindData() {
    }
}
