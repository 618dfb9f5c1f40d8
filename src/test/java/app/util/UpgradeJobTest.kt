package app.util

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.Journey
import app.TestBackend
import app.dialog.edit.UpdateDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quatetix.system.R
import com.quatetix.system.ui.update.UpgradeActivity
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The upgrade host's strategy screen, and the app's own version check with a forced update. */
@RunWith(RobolectricTestRunner::class)
class UpgradeJobTest {

    /** The shell's own answers (the location permission's) come within this test, not the next one. */
    @After
    fun settle() = Journey.idle(1000)

    @Test
    fun aPublishedStrategyOpensTheUpgradeScreenWhichDownloadsAndInstalls() {
        Beta.publish(UpgradeInfo().apply {
            versionCode = 2; versionName = "1.1.0"; newFeature = "修复已知问题;优化体验"; upgradeType = 1
            apkUrl = TestBackend.start().baseUrl + "files/share.png"
        })
        try {
            val main = Journey.shell()
            Journey.drain(main)
            // the shell asks the upgrade host; the application opens the screen for its strategy
            val upgrade = Journey.next(main, UpgradeActivity::class.java)
            Journey.shows(upgrade, "发现新版本:1.1.0", "修复已知问题", "优化体验", "开始下载")
            Journey.click(upgrade, "开始下载")
            Journey.shows(upgrade, "安装")
            Journey.click(upgrade, "安装")
            val install = shadowOf(Journey.app).nextStartedActivity
            assertEquals("application/vnd.android.package-archive", install.type)
        } finally {
            Beta.publish(null)
        }
    }

    @Test
    fun aForcedNewVersionShowsTheUpdateDialogWithoutIgnoreAndDownloads() {
        val version = versions()[0].asJsonObject
        val before = version.deepCopy()
        version.addProperty("appVersion", "2")
        version.addProperty("isForcedUpdate", "Y")
        version.addProperty("versionContent", "修复登录\n优化下单")
        try {
            val main = Journey.shell()
            val dialog = UpdateDialog.getInstance()
            assertTrue(Journey.until { dialog.isAdded && dialog.view != null })
            val view = dialog.requireView()
            assertEquals("发现新版本:2", view.findViewById<TextView>(R.id.atv_version).text.toString())
            assertEquals(View.GONE, view.findViewById<View>(R.id.atv_ignore).visibility)
            // the change log a line a row
            assertTrue(Journey.until { Journey.texts(view).containsAll(listOf("修复登录", "优化下单")) })
            // a forced update is checked again on every return to the shell
            assertEquals("Y", PreferenceUtil.getString(main, "IS_FORCE_UPDATE", "N"))

            view.findViewById<View>(R.id.atv_update).performClick()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_root).visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.atv_cancel).visibility)
            // the download is no installable package of this app, so it is dropped and the dialog closes
            assertTrue(Journey.until { !dialog.isAdded })
        } finally {
            version.entrySet().clear()
            before.entrySet().forEach { version.add(it.key, it.value) }
        }
    }

    @Test
    fun aDottedVersionWithAPartPastNineIsNewer() {
        val version = versions()[0].asJsonObject
        val before = version.deepCopy()
        val installed = shadowOf(Journey.app.packageManager).getInternalMutablePackageInfo(Journey.app.packageName)
        installed.versionName = "1.9.0"
        version.addProperty("appVersion", "1.10.0")
        version.addProperty("appDownloadUrl", "http://127.0.0.1:1/none.apk")
        try {
            val main = Journey.shell()
            val dialog = UpdateDialog.getInstance()
            // 1.10.0 is newer than 1.9.0 part by part, though it sorts before it as text
            assertTrue(Journey.until { dialog.isAdded && dialog.view != null })
            assertEquals("发现新版本:1.10.0", dialog.requireView().findViewById<TextView>(R.id.atv_version).text.toString())
            // a download that cannot connect says so and closes the dialog
            dialog.requireView().findViewById<View>(R.id.atv_update).performClick()
            Journey.toast("下载更新失败，请稍后重试！")
            assertTrue(Journey.until { !dialog.isAdded })
            // a check again with no network closes the shown dialog and opens the network settings
            UpdateManager.getInstance().fetchVersionInfo(main)
            assertTrue(Journey.until { dialog.isAdded })
            shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            UpdateManager.getInstance().fetchVersionInfo(main)
            assertTrue(Journey.until { shadowOf(main).nextStartedActivity?.action == Settings.ACTION_WIRELESS_SETTINGS })
            assertFalse(ShadowToast.showedToast("未获取到版本信息"))
        } finally {
            version.entrySet().clear()
            before.entrySet().forEach { version.add(it.key, it.value) }
        }
    }

    @Test
    fun aDownloadedPackageOfThisAppOpensTheInstallScreenOnAContentUri() {
        val version = versions()[0].asJsonObject
        val before = version.deepCopy()
        version.addProperty("appVersion", "2")
        version.addProperty("isForcedUpdate", "")
        try {
            val main = Journey.shell()
            // the package of version 2, downloaded before and signed as this app, installs at the next check
            val apk = ApkHelper.getInstance().getApkFile(main, "2").apply { parentFile!!.mkdirs(); writeText("apk") }
            val signed = arrayOf(Signature("0a"))
            shadowOf(main.packageManager).getInternalMutablePackageInfo(main.packageName).signatures = signed
            shadowOf(main.packageManager).setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply { packageName = main.packageName; signatures = signed })
            UpdateManager.getInstance().fetchVersionInfo(main)
            Journey.toast("发现最新版本安装包,可直接安装")
            // the installer, another app, may read the package only through the app's file provider
            assertEquals("content", shadowOf(main).nextStartedActivity.data!!.scheme)
        } finally {
            version.entrySet().clear()
            before.entrySet().forEach { version.add(it.key, it.value) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun versions(): JsonArray {
        val store = TestBackend.start().javaClass.getDeclaredField("store").apply { isAccessible = true }
        return (store.get(TestBackend.server) as Map<String, JsonArray>).getValue("version")
    }
}
