/*
 * Calls MemberApi.getMemberByMemberNo through ApiCreate's client on RxSchedulers.ioToMain.
 * Whichever ResponseDataObserver callback fires is recorded in the data or failure field.
 * BaseConfig.mobile is set before each call and decides the outcome in these tests: one value
 * yields two member roles, the other a failure with code 100001 whose message was also toasted.
 * TestBackend is started before every test.
 */
package app.net

import android.os.Looper
import app.TestBackend
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.MemberApi
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.square.MemberRoleEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The envelope as the observers read it, through the app's Retrofit client and the token header,
 * against the backend stand-in: success code to onData, an expired token to the toast and onFailure.
 */
@RunWith(RobolectricTestRunner::class)
class EnvelopeTest {

    /**
     * Both fields start null in each test instance, and fetchRoles stops polling as soon as either
     * is set.
     */
    private var data: MemberRoleEntity? = null
    private var failure: ApiException? = null

    @Before
    fun backend() {
        TestBackend.start()
    }

    private fun fetchRoles() {
        ApiCreate.createService(MemberApi::class.java)
            .getMemberByMemberNo(MemberReq())
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<MemberRoleEntity>() {
                override fun onData(data: MemberRoleEntity) {
                    this@EnvelopeTest.data = data
                }

                override fun onFailure(e: ApiException) {
                    failure = e
                }
            })
        // Polls for up to ten seconds, idling the main looper every 50 ms so results delivered on
        // the main thread reach the observer.
        val deadline = System.currentTimeMillis() + 10_000
        while (data == null && failure == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aValidTokenGivesTheData() {
        BaseConfig.mobile = "token-M0001"
        fetchRoles()
        assertNull(failure)
        assertEquals(2, data!!.memberRoleApiDTOList!!.size)
    }

    @Test
    fun anExpiredTokenToastsAndFails() {
        BaseConfig.mobile = "token-none"
        fetchRoles()
        assertNull(data)
        assertEquals(100001, failure!!.code)
        assertTrue(ShadowToast.showedToast(failure!!.message))
    }
}
