/*
 * Shows the recovery phrase received as the "key" extra and moves the user on to confirming it.
 * Tapping next copies the phrase to the clipboard and renders the root layout to a JPEG in the
 * app's external pictures folder. It then starts ConfirmSeedParseActivity with the phrase, account
 * id and fromManage flag. The activity registers on the default EventBus and closes when the
 * "BACK_SUCCESS" string is posted. The back key is swallowed, so this screen does not close from
 * it.
 */
package com.quatetix.wallet.activity.independent

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.PersistableBundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar
import app.core.wallet.R
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_backups_seed_parse.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream

class BackupsSeedParseActivity : BaseActivity() {
    /**
     * Empty when the extra is missing; it is the text shown, copied, saved in the picture and
     * forwarded.
     */
    var key: String = ""
    var accountId: String = ""
    /**
     * Read from the intent and only passed on to ConfirmSeedParseActivity.
     */
    var fromManage = false

    override fun setContentId(): Int {
        return R.layout.activity_backups_seed_parse
    }

    override fun bindData() {
    }
    override fun initConfig() {
        NormalNavigationBar.Builder(this@BackupsSeedParseActivity, findViewById(R.id.ll_backups_seed_parse)   )
            .setTitleRes(R.string.backup_mnemonic)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this@BackupsSeedParseActivity, R.color.dark_blue))
            .setBackgroundRes( R.color.dark_blue).build()
        // Registering here lets helloEventBus close this screen once the success message is
        // posted.
        EventBus.getDefault().register(this)
        key = intent.getStringExtra("key") ?: ""
        accountId = intent.getStringExtra("accountId") ?: ""
        fromManage = intent.getBooleanExtra("fromManage", false)
        tv_content.text = key
    }

    override fun injectListener() {
        tv_seedParse_next.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds the phrase with no label, and from Android N onward its description
            // is marked sensitive.
            cmb.setPrimaryClip(ClipData.newPlainText(null, key).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) description.extras = PersistableBundle().apply { putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true) }
            })
            // The root layout is rendered into its drawing cache and a bitmap is made from it; the
            // cache is turned off before saving and released afterwards.
            ll_backups_seed_parse.isDrawingCacheEnabled = true
            ll_backups_seed_parse.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(ll_backups_seed_parse.drawingCache)
            ll_backups_seed_parse.isDrawingCacheEnabled = false
            savePic(bitmap)
            ll_backups_seed_parse.destroyDrawingCache()
            // Navigation happens whether or not the picture was saved, because savePic reports
            // failure only with a toast.
            val intent = Intent(this@BackupsSeedParseActivity, ConfirmSeedParseActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("accountId", accountId)
            intent.putExtra("fromManage", fromManage)
            startActivity(intent)
        }
    }

    private fun savePic(bitmap: Bitmap) {
        // Pictures go into a codepicture subfolder of the app-specific pictures directory, and
        // mkdir creates only that last level.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "codepicture")
        // 检测是否存在此文件夹
        if (!file.exists()) {
            file.mkdir()
        }
        // The name is the MEMBER_NO preference plus a fixed suffix, so each save for the same
        // member overwrites the previous picture.
        val fileName = PreferenceUtil.getString(this, "MEMBER_NO", "") + "_mnemonic.jpg"
        val picFile = File(file, fileName)
        try {
            // use closes the stream even if compress throws; quality 100 is the highest JPEG
            // setting.
            FileOutputStream(picFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            Toast.makeText(
                this,
                "助记词已截屏保存至:" + file.absolutePath,
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            // Any failure, including opening the file, ends here with a failure toast instead of
            // the saved-path message.
            e.printStackTrace()
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread; only BACK_SUCCESS
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(message: String) {
        if (message == "BACK_SUCCESS") {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so it does not close this screen; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
