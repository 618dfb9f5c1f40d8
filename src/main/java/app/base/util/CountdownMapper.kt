/*
 * Turns an elapsed tick count into seconds left of 60: tick 15 gives 45.
 */
package app.base.util

import io.reactivex.functions.Function

object CountdownMapper: Function<Long, Long> {
    override fun apply(t: Long) = toRemainingSeconds(t)

    private fun toRemainingSeconds(elapsedSeconds: Long) = 60 - elapsedSeconds
}
