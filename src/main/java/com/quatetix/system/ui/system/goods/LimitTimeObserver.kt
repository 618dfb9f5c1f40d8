/*
 * Given the current time, sets up the limited-time sale section of the goods detail screen from
 * the product's activityRuleDTO. It shows the pre-sale block with the sale price, then compares
 * the time with the rule's start and end to pick the phase. Before the start it runs a one-second
 * countdown through CountdownFormatter and CountdownObserver. During the sale it uses
 * EndedCountdownFormatter and EndedCountdownObserver, and after the end it writes the ended text
 * directly. goodHelper's isActive and isEnded flags carry the phase, and the formatters update
 * them as ticks arrive.
 */
package com.quatetix.system.ui.system.goods

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.home.ProductDetailEntity
import com.quatetix.common.rxJava.OnNextObserver
import app.util.DateUtils
import app.util.SpannedText
import app.system.AppResIds
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class LimitTimeObserver internal constructor(val activity: GoodsDetailActivity, private val entity: ProductDetailEntity, compositeDisposable: CompositeDisposable) :
    OnNextObserver<Long>(compositeDisposable) {

    override fun onNext(currentTime: Long) {
        val activityRuleDTO = entity.activityRuleDTO

        // Products without an activity rule leave the pre-sale views untouched.
        if (activityRuleDTO != null) {
            val llPreSale = activity.findViewById<LinearLayout>(AppResIds.ViewId.ll_pre_sale)
            llPreSale.visibility = View.VISIBLE
            // Locale.US keeps the decimal separator a dot, so the indexOf(".") split below always
            // finds it; for example, 12.5 formats as 12.50.
            val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
            val salePrice: String = df.format(entity.salePrice)
            val point: Int = salePrice.indexOf(".", 0)
            // The price is split at the dot so the integer part, appended just before
            // setRelativeSize(1.2f), can be sized apart from the currency symbol and the decimal
            // part.
            val sBuilder = SpannedText.create(activity, "￥")
                .append(salePrice.substring(0, point))
                .setRelativeSize(1.2f)
                .append(salePrice.substring(salePrice.indexOf(".", 0), salePrice.length))
            sBuilder.into(activity.findViewById<TextView?>(AppResIds.ViewId.atv_pre_sale_money))

            val endTime = activityRuleDTO.endTime
            if (endTime != null) {
                // A missing start time falls back to a fixed past date, so such a rule counts as
                // already started.
                val startMillis =
                    DateUtils.instance.parseToMillis(if (activityRuleDTO.startTime != null) activityRuleDTO.startTime!! else "1997-06-01 12:01:01")
                val endMillis =
                    DateUtils.instance.parseToMillis(endTime)
                // Stays 0 when currentTime is at or past endMillis, which selects the ended branch
                // below.
                var remainingSeconds: Long = 0

                    // Integer division truncates. For example, 90 500 ms before the start gives
                    // 90, so the interval emits ticks 0 through 90, 91 in all.
                    if (currentTime  < startMillis) {
                        // 活动未开始
                        activity.goodHelper.isActive = false
                        remainingSeconds = (startMillis - currentTime) / 1000
                    } else if (currentTime < endMillis) {
                        // 活动进行中
                        activity.goodHelper.isActive = true
                        remainingSeconds = (endMillis - currentTime) / 1000
                    }


                // A gap of under one second also yields 0 and falls into the ended branch.
                if (remainingSeconds > 0) {
                    activity.goodHelper.isEnded=false

                    // Before the start, the pre-start formatter handles the whole period,
                    // including launching the end countdown when its last tick arrives.
                    if(!activity.goodHelper.isActive) {
                        // Ticks start at 0 with no initial delay and come once a second on the io
                        // scheduler. They are formatted there and delivered to the observer on the
                        // main thread.
                        Flowable.intervalRange(0, remainingSeconds + 1, 0L, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .map(
                                CountdownFormatter(
                                    remainingSeconds,
                                    endMillis!!,
                                    startMillis!!,
                                    activityRuleDTO,
                                    this,
                                    currentTime
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CountdownObserver(
                                    activity.compositeDisposable(),
                                    activityRuleDTO,
                                    this,
                                    currentTime
                                )
                            )
                    }else{
                        // During the sale, the count covers only the seconds left until endMillis.
                        Flowable.intervalRange(0, remainingSeconds + 1, 0L, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .map(
                                EndedCountdownFormatter(
                                    remainingSeconds,
                                    activityRuleDTO,
                                    this,
                                    currentTime
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                EndedCountdownObserver(
                                    activity.compositeDisposable(),
                                    activityRuleDTO,
                                    this,
                                    currentTime
                                )
                            )

                    }
                } else {
                    // 活动已结束
                    activity.goodHelper.isEnded=true
                    activity.goodHelper.setActive(true);


                    val atvEndTime =
                        activity.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_end_time)
                    atvEndTime.text = "活动已结束"
                }
            }
        }
    }
}
