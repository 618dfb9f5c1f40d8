/*
 * Drives LoginViewModel.login against the TestBackend server that is started before each test,
 * then polls the view model's LiveData until a result arrives. The password is sent as the MD5
 * hash of its clear text, and the two tests differ only in that hash. A right password must yield
 * member M0001 with a server code, and a wrong one must yield the failure text.
 */
package app.login

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.TestBackend
import app.util.MD5Utils
import com.quatetix.common.entity.req.LoginInfoMap
import com.quatetix.common.entity.req.LoginReq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in with account and password through the app's view model, its Retrofit client and
 * observers, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    /**
     * Sleeps in 50 ms steps and runs the main looper's pending tasks so posted LiveData values
     * land; returns null if nothing arrives within ten seconds.
     */
    private fun <T> await(data: MutableLiveData<T>): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (data.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return data.value
    }

    @Test
    fun signInWithPasswordGivesTheMemberAndAToken() {
        val model = LoginViewModel()
        model.login(LoginReq(2, LoginInfoMap("13800000000", MD5Utils.md5("123456"))))
        val member = await(model.loginInfo)
        assertNotNull("login failed: ${model.loginFail.value}", member)
        assertEquals("M0001", member!!.memberNo)
        assertNotNull(member.serverCode)
    }

    @Test
    fun aWrongPasswordShowsTheBackendsMessage() {
        val model = LoginViewModel()
        model.login(LoginReq(2, LoginInfoMap("13800000000", MD5Utils.md5("654321"))))
        assertEquals("账号或密码错误", await(model.loginFail))
    }

}
