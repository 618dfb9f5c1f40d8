/*
 * Maps each tick of the pre-start countdown to the text for atv_end_time. Upstream ticks run from
 * 0 to remainingSeconds, so only the final tick reaches remainingSeconds. That tick marks
 * goodHelper active and starts a second one-second interval over the sale's length. The second
 * interval writes the time left until the end straight into atv_end_time on the main thread, and
 * switches to the ended text on its last tick.
 */
package com.quatetix.system.ui.system.goods

import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.home.ActivityRuleEntity
import app.net.observer.LoggingObserver
import app.util.DateUtils
import app.system.AppResIds
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class CountdownFormatter(
        private val remainingSeconds: Long,
        private val endTime: Long,
        private val startTime: Long,
        private val activityRule: ActivityRuleEntity,
        private val observer: LimitTimeObserver,
        private val currentTime: Long
) : Function<Long, String> {

    override fun apply(t: Long) : String {
        observer.activity.goodHelper.isActive= t >= remainingSeconds

        var string:String;
        if(observer.activity.goodHelper.isActive){
            // The sale's length in whole seconds. For example, a start at 10:00:00 and an end at
            // 10:05:00 give 300, so the inner range emits ticks 0 through 300.
            val l = (endTime-startTime)/1000
            Flowable.intervalRange(0, l + 1, 0L, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map{ active ->
                    observer.activity.goodHelper.isEnded = active >= l
                    val s =
                        if(observer.activity.goodHelper.isEnded) {

                            observer.activity.goodHelper.setActive(true);

                            "活动已结束"
                        }else{
                            "距结束剩  " + DateUtils.instance.formatDurationFull( l - active)

                        }
                    s
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<String>(observer.activity.compositeDisposable()) {
                    override fun onNext(t: String) {
                        val atvEndTime = observer.activity.findViewById<AppCompatTextView>(
                            AppResIds.ViewId.atv_end_time
                        )
                        atvEndTime.text = t
                    }
                })

           // This last outer tick returns the full sale length, while the inner stream keeps
           // writing its own values into the same view.
           string = "距结束剩  " + DateUtils.instance.formatDurationFull(l )

        }else{
            string="距开始剩  " + DateUtils.instance.formatDurationFull( remainingSeconds - t)

        }

        return string
    }
}
