/*
 * Checks under Robolectric that the Application named in the manifest has done its start-up work
 * by the time the test runs. It covers three things: the version strings kept in preferences, a
 * Room database that can be written and read, and the address lists, which are filled before a
 * "LOCATION" local broadcast. The database step runs on its own single-thread executor. The
 * broadcast wait pumps the paused main looper by hand.
 */
package app.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.BaseConfig
import app.util.PreferenceUtil
import com.quatetix.common.entity.po.TokenEntity
import com.quatetix.common.room.AppDataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theApplicationFromTheManifestSetsUpTheMainProcess() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds the application class that the manifest names, so a failure here
        // means the manifest points at some other class.
        assertTrue(app is App)

        // the version info that ChatApplication stores at start
        assertEquals("1.0.0", PreferenceUtil.getString(app, "VERSION_NAME"))
        assertEquals("1", PreferenceUtil.getString(app, "VERSION_CODE"))

        // the database opens with the tables its DAOs read and write (off the main thread, as
        // Room wants)
        val token = Executors.newSingleThreadExecutor().submit(Callable {
            val dao = AppDataBase.instance.tokenDao()
            dao.deleteToken()
            dao.insertToken(TokenEntity("M0001", "token-M0001"))
            dao.getToken()
        }).get()
        assertEquals("token-M0001", token?.token)

        // the address lists fill from assets/province.json and "LOCATION" goes out after that
        var located = false
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                located = true
            }
        }, IntentFilter("LOCATION"))
        // Polls for at most 10 s. Each pass sleeps 100 ms and then runs whatever is queued on the
        // main looper, which is where LocalBroadcastManager delivers to its receivers.
        val deadline = System.currentTimeMillis() + 10_000
        while (!located && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(located)
        assertTrue(BaseConfig.provinceList.contains("江苏省"))
        // The city and district lists are indexed by the province's position. The same index
        // therefore picks that province's first city and, one level down, that city's first
        // district.
        val jiangsu = BaseConfig.provinceList.indexOf("江苏省")
        assertEquals("南京市", BaseConfig.cityList[jiangsu][0])
        assertEquals("玄武区", BaseConfig.districtList[jiangsu][0][0])
    }

}
