package com.quatetix.common.widget.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.R

/**
 * The "get code" button of the SMS forms: after a code is sent it counts resendTime seconds
 * down (120 unless the layout says otherwise), disabled, then offers to send again.
 */
class SendSmsTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val resendTime: Int

    private var timer: CountDownTimer? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SendSmsTextView)
        resendTime = a.getInt(R.styleable.SendSmsTextView_resendTime, 120)
        a.recycle()
        if (text.isNullOrEmpty()) text = "获取验证码"
    }

    fun startCountDown() {
        isEnabled = false
        timer?.cancel()
        timer = object : CountDownTimer(resendTime * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                text = "重新获取"
                isEnabled = true
            }
        }.start()
    }

    fun startCountdown() = startCountDown()

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
