/*
 * Robolectric tests of the helpers behind signed wallet requests and displayed values. They cover
 * the signature string built from a request map, URL encoding, date formatting and parsing,
 * duration text, two-decimal money, digit grouping and the decimal check. Each test calls the
 * helpers directly and compares against fixed strings.
 */
package app.util

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The signing of the wallet requests and the date and number forms that the screens show. */
@RunWith(RobolectricTestRunner::class)
class FormatAndSigningTest {

    @Test
    fun signJoinsTheValuesInKeyOrderLeavingOutChineseOnes() {
        val context = RuntimeEnvironment.getApplication()
        val version = PreferenceUtil.getString(context, "VERSION_CODE", "")
        val map = mutableMapOf("b" to "2", "a" to "1", "name" to "张三")
        val signed = RequestSigner.sign(context, map)
        // The expected string leaves out the Chinese value. sign also writes a source entry into
        // the caller's map, as the next assert shows.
        assertEquals("1ANDROID${version}2ANDROID${version}AURORAYOUR_REQUEST_SIGNING_KEY", signed)
        assertEquals("AURORA", map["source"])
        assertEquals("a%2Bb%20c%25", RequestSigner.urlEncode("a+b c%"))
    }

    @Test
    fun datesAndDurations() {
        val time = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5, 7, 8, 9) }.time
        assertEquals("2026-03-05 07:08:09", DateUtils.formatDateTime(time))
        assertEquals("2026-03-05", DateUtils.formatDate(time))
        // The Calendar keeps the current milliseconds, so the expected value drops them by integer
        // division to whole seconds.
        assertEquals(time.time / 1000 * 1000, DateUtils.parseToMillis("2026-03-05 07:08:09"))
        // 3661 s is 0 days, 1 h, 1 min and 1 s. The spacing differs between the zero-day and the
        // one-day form (90061 s = 1 d 1 h 1 min 1 s), and both are asserted exactly as produced.
        assertEquals("0 天 01 时 01 分  01 秒", DateUtils.formatDurationFull(3661))
        assertEquals("1 天 01 时 01 分 01 秒 ", DateUtils.formatDurationFull(90061))
        assertTrue(DateUtils.isEndAfterBegin("2026-03-05 07:08:09", "2026-03-04 07:08:09"))
        // Equal times do not count as the end being after the begin.
        assertFalse(DateUtils.isEndAfterBegin("2026-03-05 07:08:09", "2026-03-05 07:08:09"))
    }

    @Test
    fun moneyAndGroups() {
        assertEquals("3.14", FormUtils.formatTwoDecimals(3.14159))
        assertEquals("1234 5678 90", RequestSigner.formatGroups("1234567890"))
        assertTrue(RequestSigner.isDecimal("12.34"))
        // Two decimal places pass the check, while three are rejected.
        assertFalse(RequestSigner.isDecimal("12.345"))
    }
}
