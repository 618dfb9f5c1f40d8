/*
 * Maps each tick of a running sale's countdown to its text. It shows the time left while ticks are
 * below remainingSeconds, and the ended text once the final tick reaches it, marking goodHelper
 * ended and active.
 */
package com.quatetix.system.ui.system.goods

import com.quatetix.common.entity.home.ActivityRuleEntity
import app.util.DateUtils
import io.reactivex.functions.Function

internal class EndedCountdownFormatter(
    private val remainingSeconds: Long,
    private val activityRule: ActivityRuleEntity,
    private val observer: LimitTimeObserver,
    private val currentTime: Long
) : Function<Long, String> {

    override fun apply(t: Long) : String {
        observer.activity.goodHelper.isEnded = t >= remainingSeconds

        var string:String;
        if(observer.activity.goodHelper.isEnded) {
            observer.activity.goodHelper.setActive(true);
            string="活动已结束";

        }else{
            // For example, remainingSeconds 90 and tick 30 format a duration of 60 seconds.
            string="距结束剩  " + DateUtils.instance.formatDurationFull( remainingSeconds-t );
        }

        return string

    }
}
