/*
 * Writes each countdown string from CountdownFormatter into the atv_end_time text view of the
 * LimitTimeObserver's activity, looking the view up again for every emission.
 */
package com.quatetix.system.ui.system.goods

import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.home.ActivityRuleEntity
import app.net.observer.LoggingObserver
import app.system.AppResIds
import io.reactivex.disposables.CompositeDisposable

internal class CountdownObserver(
    compositeDisposable: CompositeDisposable,
    private val entity: ActivityRuleEntity,
    private val limitTimeObserver: LimitTimeObserver,
    private val currentTime: Long
) : LoggingObserver<String>(compositeDisposable) {

    /**
     * The stream switches to the main thread with observeOn before it reaches this observer.
     */
    override fun onNext(t: String) {
        val atvEndTime = limitTimeObserver.activity.findViewById<AppCompatTextView>(
            AppResIds.ViewId.atv_end_time
        )
        atvEndTime.text = t
    }
}
