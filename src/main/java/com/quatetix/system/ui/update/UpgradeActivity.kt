/*
 * Shows the pending upgrade from the Bugly Beta API and drives its download from this screen,
 * reflecting progress and offering install when done. The update button's label doubles as state:
 * updateBtn sets it from the DownloadTask status, and the click handlers branch by comparing that
 * text. The listener registered in injectListener and removed in onDestroy moves the progress bar,
 * swaps the ll_root and ll_start panels, and saves the finished APK path under "APK_PATH". fileApk
 * and isDownLoad are shared between the listener callbacks and the click handlers.
 */
package com.quatetix.system.ui.update

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.Support
import app.base.util.packInfo
import app.file.FileUtils
import app.update.list.UpdateAdapter
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.update.list.UpdateAdapter as UpgradeAdapter
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.download.DownloadListener
import com.tencent.bugly.beta.download.DownloadTask
import java.io.File

/**
 * 升级
 */
class UpgradeActivity : BaseActivity() {
    private lateinit var mAdapter: UpdateAdapter
    /**
     * Filled from the saved "APK_PATH" preference when a newer version is offered, or from the
     * completed task; install does nothing while it is null.
     */
    private var fileApk: File? = null
    /**
     * Becomes true on the first progress callback and is never reset; the ignore and cancel
     * handlers branch on it.
     */
    private var isDownLoad = false
    override fun setContentId(): Int {
        return R.layout.activity_upgrade
    }

    override fun isPortrait(): Boolean {
        return false
    }

    private fun loadUpgradeInfo() {
        val info = Beta.getUpgradeInfo()
        val atv_version = findViewById<AppCompatTextView>(R.id.atv_version)
        atv_version.text = "发现新版本:" + info.versionName
        // Only a strictly higher versionCode reuses the previously saved APK path; otherwise the
        // stored path is cleared so an older download is not offered for install.
        if (info.versionCode > packInfo().versionCode) {
            val path = PreferenceUtil.getString(this, "APK_PATH")
            if (path.isNotEmpty()) fileApk = File(path)
        } else {
            PreferenceUtil.putString(this, "APK_PATH", "")
        }
        val newFeature = info.newFeature
        // Each semicolon-separated piece becomes one adapter row, e.g. "a;b" gives two rows, while
        // an empty feature text gives a single empty row.
        val split = newFeature.split(";")
        val support = Support(SimpleImageLoad(this))
        mAdapter = UpdateAdapter(support)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.setData(ArrayList(split))
        // Types 1 and 3 show both dismiss buttons, and type 2 hides them; with back press
        // swallowed, type 2 leaves no way out but updating. Other values keep the layout defaults
        // and do not change outside-touch finishing.
        when (info.upgradeType) {
            1, 3 -> {
                findViewById<View>(R.id.atv_ignore).visibility = View.VISIBLE
                findViewById<View>(R.id.atv_cancel).visibility = View.VISIBLE
                setFinishOnTouchOutside(false)
            }
            2 -> {
                findViewById<View>(R.id.atv_cancel).visibility = View.GONE
                findViewById<View>(R.id.atv_ignore).visibility = View.GONE
                setFinishOnTouchOutside(false)
            }
        }
    }

    override fun bindData() {
        loadUpgradeInfo()
    }

    override fun initConfig() {
        val task = Beta.getStrategyTask()
        // init=true keeps a DOWNLOADING status from replacing the initial label with the pause
        // text.
        updateBtn(task, true)
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.atv_ignore).setOnClickListener {
            // Once a download has started, closing calls startDownload unless the label reads the
            // install text, in which case it cancels; before any progress it always cancels.
            if (isDownLoad) {
                val btnStr = findViewById<AppCompatTextView>(R.id.atv_update).text.toString()
                if (btnStr != "安装") Beta.startDownload()
                else Beta.cancelDownload()
            } else {
                Beta.cancelDownload()
            }
            this@UpgradeActivity.finish()
        }
        findViewById<AppCompatTextView>(R.id.atv_update).setOnClickListener {
            val btnStr = findViewById<AppCompatTextView>(R.id.atv_update).text.toString()
            if (btnStr == "安装") fileApk?.let { apk -> Beta.installApk(apk) }
            else {
                val any = findViewById<AppCompatTextView>(R.id.atv_update).text.toString()
                // Restart deletes both the remembered APK and the task's own save file before
                // downloading again, then shows the progress panel.
                if (any == "重新下载") {
                    FileUtils.deleteFile(fileApk?.absolutePath)
                    val task = Beta.getStrategyTask()
                    task.saveFile.delete()
                    Beta.startDownload()
                    findViewById<View>(R.id.ll_root).visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_start).visibility = View.GONE
                } else {
                    Beta.startDownload()
                    findViewById<View>(R.id.ll_root).visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_start).visibility = View.GONE
                }
            }
        }
        // onDestroy unregisters this listener.
        Beta.registerDownloadListener(downloadListener)
        findViewById<AppCompatTextView>(R.id.atv_cancel).setOnClickListener {
            if (isDownLoad) {
                val btnStr = findViewById<AppCompatTextView>(R.id.atv_update).text.toString()
                if (btnStr != "安装") Beta.startDownload()
                else Beta.cancelDownload()
            } else {
                Beta.cancelDownload()
            }
            finish()
        }
        findViewById<AppCompatTextView>(R.id.atv_pause).setOnClickListener {
            val pauseStr = findViewById<AppCompatTextView>(R.id.atv_pause).text.toString()
            // The label toggles between the pause and resume text, but startDownload is called in
            // both cases.
            if (pauseStr == "暂停") findViewById<AppCompatTextView>(R.id.atv_pause).text = "继续下载"
            else if (pauseStr == "继续下载") findViewById<AppCompatTextView>(R.id.atv_pause).text = "暂停"
            Beta.startDownload()
        }
    }

    //重写手机返回事件
    override fun onBackPressed() {}

    //卸载监听
    override fun onDestroy() {
        super.onDestroy()
        Beta.unregisterDownloadListener()
    }

    private var downloadListener = object : DownloadListener {
        override fun onReceive(task: DownloadTask) {
            // The percent is computed as an integer before the conversion to float, e.g. 512 saved
            // of 2048 total gives 100*512/2048 = 25.
            val progress = (100 * task.savedLength / task.totalLength).toFloat()
            findViewById<RoundCornerProgressBar>(R.id.progressBar).progress = progress
            findViewById<AppCompatTextView>(R.id.atv_progress).text =
                "${progress.toInt()}/100"
            if (!isDownLoad) isDownLoad = true
            updateBtn(task)
        }

        override fun onCompleted(task: DownloadTask) {
            // Keeping the path both in memory and in preferences lets a later visit to this screen
            // offer install without downloading again.
            fileApk = task.saveFile
            PreferenceUtil.putString(
                this@UpgradeActivity, "APK_PATH", task.saveFile.absolutePath
            )
            findViewById<View>(R.id.ll_root).visibility = View.GONE
            findViewById<View>(R.id.ll_start).visibility = View.VISIBLE
            println("-------onCompleted-----status----->" + task.status)
            updateBtn(task)
        }

        // A failure returns to the start panel, and updateBtn resets the label to the
        // start-download text for FAILED.
        override fun onFailed(task: DownloadTask, code: Int, extMsg: String) {
            findViewById<View>(R.id.ll_root).visibility = View.GONE
            findViewById<View>(R.id.ll_start).visibility = View.VISIBLE
            updateBtn(task)
            println("-------onFailed-----status----->" + task.status)
            println("-------onFailed-----code----->$extMsg")
            ToastHelper.showShort(extMsg)
        }
    }

    /**
     * Statuses outside the listed ones leave the label unchanged, so the click handlers keep
     * acting on the previous state.
     */
    private fun updateBtn(task: DownloadTask, init: Boolean = false) {
        when (task.status) {
            DownloadTask.DOWNLOADING -> {
                if (!init) findViewById<AppCompatTextView>(R.id.atv_update).text = "暂停"
            }
            DownloadTask.PAUSED -> findViewById<AppCompatTextView>(R.id.atv_update).text = "继续下载"
            DownloadTask.COMPLETE -> findViewById<AppCompatTextView>(R.id.atv_update).text = "安装"
            DownloadTask.FAILED, DownloadTask.INIT, DownloadTask.DELETED -> {
                findViewById<AppCompatTextView>(R.id.atv_update).text = "开始下载"
            }
        }
    }
}
