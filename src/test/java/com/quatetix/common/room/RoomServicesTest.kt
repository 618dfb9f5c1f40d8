/*
 * Sends work to UserService and SearchHistoryService the way screens do, as one intent per call,
 * and then runs each service by hand. runStarted takes the intent the shadow application recorded,
 * builds the service with it, delivers a start command, and waits 500 ms for the service's worker
 * thread. What was stored is then read back, either through UserService's Flowable query or
 * through the DAOs via db. Every send must be followed by its own runStarted before the next send,
 * so each recorded intent is run in turn.
 */
package com.quatetix.common.room

import android.app.Application
import android.app.IntentService
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.po.SearchHistoryEntity
import com.quatetix.common.room.server.SearchHistoryService
import com.quatetix.common.room.server.UserService
import com.squareup.moshi.Moshi
import io.reactivex.FlowableSubscriber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.reactivestreams.Subscription
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The Room services as the screens send them work (an intent each), and what they store. */
@RunWith(RobolectricTestRunner::class)
class RoomServicesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Runs the service the last send started, as the system would, and waits for its worker. */
    private fun <S : IntentService> runStarted(clazz: Class<S>) {
        // Removes and returns the oldest recorded service intent, so the order of runs follows the
        // order of sends.
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(clazz, intent).create().startCommand(0, 1)
        // A fixed wait, not a join: the reads that follow assume the worker has written within it.
        Thread.sleep(500)
    }

    /**
     * Runs the read on a new single-thread executor and blocks on get(), which returns the result
     * or rethrows the read's failure wrapped in an ExecutionException.
     */
    private fun <T> db(read: AppDataBase.() -> T): T =
        Executors.newSingleThreadExecutor().submit(Callable { AppDataBase.instance.read() }).get()

    @Test
    fun theUserIsStoredAndReadBackByMemberNo() {
        val service = UserService()
        // The entity is built from JSON with only a member number and a nickname set; the test
        // expects code 0 to store it.
        service.sendParcelableService(app, UserService::class.java, 0, Moshi.Builder().build().adapter(LoginEntity::class.java)
            .fromJson("""{"memberNo": "M0042", "nickname": "会员"}""")!!)
        runStarted(UserService::class.java)
        var users: List<LoginEntity>? = null
        service.queryUser("M0042", object : FlowableSubscriber<List<LoginEntity>> {
            // Requests a single emission, which is all the test reads; onError rethrows so a
            // failed query fails the test.
            override fun onSubscribe(s: Subscription) = s.request(1)
            override fun onNext(t: List<LoginEntity>) { users = t }
            override fun onError(t: Throwable) = throw t
            override fun onComplete() = Unit
        })
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s, idling the main looper each round so a delivery posted to it can
        // run.
        while (users == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() also checks that exactly one row matches M0042.
        assertEquals("会员", users!!.single().nickname)
    }

    @Test
    fun searchHistoryIsListedNewestFirstAndClearedWhole() {
        val service = SearchHistoryService()
        // The two entries' time strings are a day apart, so the expected order below is the second
        // entry before the first.
        service.sendService(app, SearchHistoryService::class.java, 0, SearchHistoryEntity(1, "燕麦", "2026-01-01 10:00:00"))
        runStarted(SearchHistoryService::class.java)
        service.sendService(app, SearchHistoryService::class.java, 0, SearchHistoryEntity(2, "牛奶", "2026-01-02 10:00:00"))
        runStarted(SearchHistoryService::class.java)
        // blockingFirst takes the query's first emission, the current rows.
        assertEquals(listOf("牛奶", "燕麦"), db { searchHistoryDao().getSearchHistory().blockingFirst().map { it.history } })
        // Code 1 is sent with only the second entry, yet the count must drop to 0, so the whole
        // history is cleared, not just that row.
        service.sendService(app, SearchHistoryService::class.java, 1, SearchHistoryEntity(2, "牛奶", ""))
        runStarted(SearchHistoryService::class.java)
        assertEquals(0, db { searchHistoryDao().getSearchHistoryCount().blockingFirst() })
    }
}
