/*
 * Shows a countdown of days, hours, minutes and seconds as single-digit TextViews and lowers it by
 * one second per tick. The remaining time is loaded either through setEndDateTime, which works out
 * the end time minus the time from DateUtils.instance.networkTime on an io thread and delivers it
 * on the main thread, or directly through setTime. Both paths write the digit views. start runs a
 * java.util.Timer whose task posts to a Handler, and countDown then decrements the digit texts
 * with carries, so the shown text is the live state. Attaching to a window restarts ticking unless
 * the display is zero, detaching stops it, and reaching zero with no days left calls the
 * listener's onFinish.
 */
package com.quatetix.shopcart.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.net.observer.LoggingObserver
import app.util.DateUtils
import app.ui.permission.ShopcartResources
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask

@SuppressLint("HandlerLeak")
class SnapUpCountDownTimerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**小时的十位，小时的个位*/
    private var hourDecade: Long = 0
    private var hourUnit: Long = 0
    /**分钟的十位，分钟的个位*/
    private var minDecade: Long = 0
    private var minUnit: Long = 0
    /**秒钟的十位，秒钟的个位*/
    private var secDecade: Long = 0
    private var secUnit: Long = 0
    /** 天数 */
    private var day: Long = 0
    /**
     * Non-null only while ticking; start and stop use null as the "not running" marker.
     */
    private var timer: Timer? = null
    private val tvHourDecade: TextView
    private val tvHourUnit: TextView
    private val tvMinDecade: TextView
    private val tvMinUnit: TextView
    private val tvSecDecade: TextView
    private val tvSecUnit: TextView
    private val tvDay: TextView
    private val llDay: LinearLayout
    private var listener : onCountDownListener ?=null
    interface onCountDownListener {
        fun onFinish()
    }
    init {
        val differentInflater = context.getSystemService("layout_inflater") as LayoutInflater
        val view = differentInflater.inflate(ShopcartResources.LayoutRes.view_countdowntimer, this)
        this.tvHourDecade = view.findViewById(ShopcartResources.IdRes.tv_hour_decade)
        this.tvHourUnit = view.findViewById(ShopcartResources.IdRes.tv_hour_unit)
        this.tvMinDecade = view.findViewById(ShopcartResources.IdRes.tv_min_decade)
        this.tvMinUnit = view.findViewById(ShopcartResources.IdRes.tv_min_unit)
        this.tvSecDecade = view.findViewById(ShopcartResources.IdRes.tv_sec_decade)
        this.tvSecUnit = view.findViewById(ShopcartResources.IdRes.tv_sec_unit)
        this.tvDay = view.findViewById(ShopcartResources.IdRes.tv_day)
        this.llDay = view.findViewById(ShopcartResources.IdRes.ll_day)

        val typedArray = context.obtainStyledAttributes(attrs, ShopcartResources.StyleableRes.SnapUpCountDownTimerView)
        // The viewSize attribute defaults to 12. TextView.textSize takes sp, so every digit and
        // both colons get the same sp size.
        val t = typedArray.getInteger(ShopcartResources.StyleableRes.SnapUpCountDownTimerView_viewSize, 12).toFloat()
        typedArray.recycle()

        this.tvHourDecade.textSize = t
        this.tvHourUnit.textSize = t
        this.tvMinDecade.textSize = t
        this.tvMinUnit.textSize = t
        this.tvSecDecade.textSize = t
        this.tvSecUnit.textSize = t
        /** 两个冒号*/
        view.findViewById<TextView>(ShopcartResources.IdRes.colon_minute).textSize = t
        view.findViewById<TextView>(ShopcartResources.IdRes.colon_hour).textSize = t
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaching resumes ticking from whatever digits are on screen, so a view detached
        // mid-countdown continues from the value it showed.
        if (!isAtZero()) start()
    }

    // Digits with no time loaded yet (still blank) count as zero too.
    private fun isAtZero(): Boolean = day == 0L && arrayOf(tvHourDecade, tvHourUnit, tvMinDecade, tvMinUnit, tvSecDecade, tvSecUnit).all { (it.text.toString().toIntOrNull() ?: 0) == 0 }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the Timer thread from posting ticks to a view no longer on screen.
        stop()
    }

    /**
     * The no-argument Handler is bound to the looper of the thread constructing the view, so
     * countDown runs there and not on the Timer's thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            this@SnapUpCountDownTimerView.countDown()
        }
    }

    /**
     * Carries only touch the next digit when the lower one wrapped, because && short-circuits. For
     * example, 01:00:00 becomes sec unit 0→9, sec decade 0→5, min unit 0→9, min decade 0→5, then
     * hour unit 1→0 with no carry, giving 00:59:59.
     */
    private fun countDown() {
        val isCarrySec = isCarry4Unit(tvSecUnit)//判断秒钟是否需要进位
        val isCarryMin = isCarrySec && isCarry4Decade(tvSecDecade)

        val isCarryHour = isCarryMin && isCarry4Unit(tvMinUnit) && isCarry4Decade(tvMinDecade)
        // A day carry means every digit was 0 and has wrapped; the branch below overwrites that
        // wrapped text.
        val isCarryDay = isCarryHour && isCarry4Unit(tvHourUnit) && isCarry4Decade(tvHourDecade)

        if (isCarryDay) {
            // Stopping and restarting after reloading 23:59:59 gives the next day a fresh
            // one-second delay before its first tick.
            stop()
            if (day != 0L) {
                day--
                setTime(day, 23, 59, 59)
                start()
            } else {
                // At zero with no days left the timer stays stopped, so the listener is told once
                // per countdown.
                setTime(0, 0, 0, 0)
                listener?.onFinish()
            }
        }
    }

    fun stop() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    fun setOnCountDownListener(onCountDownListener: onCountDownListener) {
        this.listener = onCountDownListener
    }

    /**
     * 设置截至时间
     *
     * @param endDateTime yyyy-MM-dd HH:mm:ss
     */

    fun setEndDateTime(endDateTime: String?,compositeDisposable: CompositeDisposable) {
        // An empty or null end time shows zeros without starting the timer or calling onFinish.
        if (endDateTime == null || endDateTime.isEmpty()) {
            setTime(0, 0, 0, 0)
            return
        }
        // Parsing and the network-time lookup run on an io thread; only onNext touches views, on
        // the main thread.
        Flowable.create(RemainingTimeEmitter<Long>(endDateTime),
                BackpressureStrategy.BUFFER)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<Long>(compositeDisposable) {
                    override fun onNext(remaining: Long) {
                        // An end time already passed shows zeros but neither starts the timer nor
                        // calls onFinish.
                        if (remaining == 0L) {
                            setTime(0, 0, 0, 0)
                            return
                        }

                        // Splits milliseconds into calendar units. For example, 90,061,000 ms
                        // gives day 1, hour 25−24=1, min 1501−1440−60=1, s 90061−86400−3600−60=1.
                        val day = remaining / (24 * 60 * 60 * 1000)
                        val hour = (remaining / (60 * 60 * 1000) - day * 24)
                        val min = (remaining / (60 * 1000) - day * 24 * 60 - hour * 60)
                        val s = (remaining / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60)

                        setTime(day, hour, min, s)
                        // start does nothing if a timer is already running, so a repeated load
                        // only replaces the digits.
                        start()
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                })
    }

    /**
     * Emits exactly one value, the milliseconds left or 0 if the end has passed, then completes.
     */
    private class RemainingTimeEmitter<T> (private val endDateTime:String) :FlowableOnSubscribe<Long>{
        override fun subscribe(emitter: FlowableEmitter<Long>) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDate = DateUtils.instance.networkTime
            val endData = simpleDateFormat.parse(endDateTime)
            if (currentDate.time >= endData.time) {
                emitter.onNext(0)
            }else{
                emitter.onNext(endData.time - currentDate.time)
            }
            emitter.onComplete()
        }
    }

    /**
     * 秒钟、分钟、小时的个位相减
     *
     * @return true if 需要进位
     */
    private fun isCarry4Unit(textViewUnit: TextView): Boolean {
        // The text must parse as an integer; setTime always writes one digit here, and a wrap
        // writes 9 as the borrow.
        val result = Integer.valueOf(textViewUnit.text.toString()) - 1
        if (result < 0) {
            textViewUnit.text = 9.toString() + ""
            return true
        } else {
            textViewUnit.text = result.toString() + ""
            return false
        }
    }

    /**
     * 秒钟、分钟、小时的十位相减
     *
     * @return true if 需要进位
     */
    private fun isCarry4Decade(textViewUnit: TextView): Boolean {
        // Tens of seconds, minutes and hours wrap to 5, which completes a 59 for seconds and
        // minutes.
        val result = Integer.valueOf(textViewUnit.text.toString()) - 1
        if (result < 0) {
            textViewUnit.text = 5.toString() + ""
            return true
        } else {
            textViewUnit.text = result.toString() + ""
            return false
        }
    }

    /**
     * @param day
     * @param hour    小时(0-23)
     * @param min     分钟(0-59)
     * @param sec     秒钟(0-59)
     */
    fun setTime(day: Long, hour: Long, min: Long, sec: Long) {
        // Any part outside 0 to 59 is rejected with a RuntimeException before any view changes.
        if (hour >= 60 || min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            throw RuntimeException("时间格式错误,请检查你的代码")
        }
        this.day = day
        // Splits each value into tens and units, e.g. 47 → 4 and 7.
        this.hourDecade = hour / 10
        this.hourUnit = hour - hourDecade * 10
        this.minDecade = min / 10
        this.minUnit = min - minDecade * 10
        this.secDecade = sec / 10
        this.secUnit = sec - secDecade * 10
        // The day block is hidden when day is 0, and the count is padded to two characters when
        // shown.
        if (day == 0L) {
            llDay.visibility = View.GONE
        } else {
            llDay.visibility = View.VISIBLE
            tvDay.text = String.format("%2d", day)
        }
        tvHourDecade.text = "" + hourDecade
        tvHourUnit.text = "" + hourUnit
        tvMinDecade.text = minDecade.toString() + ""
        tvMinUnit.text = minUnit.toString() + ""
        tvSecDecade.text = secDecade.toString() + ""
        tvSecUnit.text = secUnit.toString() + ""
    }

    /**
     * The null check keeps repeated start calls from creating more than one Timer.
     */
    fun start() {
        if (timer == null) {
            timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(0)
                }
            }
            // The first tick comes one second after starting, so the loaded time is shown for a
            // full second.
            timer!!.schedule(task, 1000, 1000)
        }
    }
}
