/*
 * Turns a text view into a send-code button: startCountdown disables it and counts down once per
 * second, then restores its original text. A java.util.Timer fires on a background thread and only
 * posts an empty message. handler runs on the thread that built the view and updates the text and
 * remainingTime. onDetachedFromWindow stops the timer so no more ticks are posted.
 */
package com.quatetix.shopcart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.permission.ShopcartResources;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class SendSmsTextView extends TextView {

    /**
     * 重发短信验证码的默认间隔
     */
    public static final int DEFAULT_RESEND_TIME = 120;

    /**
     * 重发短信验证码间隔时间
     */
    public int resendTime = DEFAULT_RESEND_TIME;

    /**
     * 剩余时间
     */
    public int remainingTime = resendTime;

    public Timer timer;
    /**
     * Label shown again after a countdown; the attribute constructors replace it with the layout
     * text, while the one-argument constructor keeps this literal.
     */
    public String defaultText = "获取验证码";
    public TimerTask timerTask;

    public SendSmsTextView(Context context) {
        super(context);
    }

    // 每秒刷新一次倒计时文本，倒计时结束后恢复初始文本
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each value from resendTime down to 0 is shown once. With resendTime 3, the ticks at
            // 1 to 4 seconds show 3, 2, 1 and 0, and the tick at 5 seconds restores the button;
            // the reset of remainingTime lets the next countdown start full.
            if (remainingTime < 0) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    timerTask.cancel();
                    timerTask = null;
                    remainingTime = resendTime;
                }

                setText(defaultText);
                setEnabled(true);
            } else {
                setText(remainingTime + "秒后重试");
                remainingTime--;
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Each call builds a new timer and task, and the first tick comes one second after the call.
     */
    public void startCountdown() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
        setEnabled(false);
    }

    /**
     * Only resendTime changes here; remainingTime keeps its value until a finished countdown
     * resets it, so the new interval applies to the countdown after that reset.
     */
    public void setResendTime(int resendTime) {
        this.resendTime = resendTime;
    }

    public SendSmsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultText = getText().toString();
        // Reading through the theme lets styles supply resendTime, and the finally block recycles
        // the array even if reading fails. remainingTime must be set again because its field
        // initializer already ran with the default 120.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ShopcartResources.styleable.SendSmsTextView, 0, 0);
        try {
            resendTime = typedArray.getInteger(ShopcartResources.styleable.SendSmsTextView_resendTime, DEFAULT_RESEND_TIME);
            remainingTime = resendTime;
        } finally {
            typedArray.recycle();
        }
    }

    public SendSmsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultText = getText().toString();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ShopcartResources.styleable.SendSmsTextView, 0, 0);
        try {
            resendTime = typedArray.getInteger(ShopcartResources.styleable.SendSmsTextView_resendTime, DEFAULT_RESEND_TIME);
            remainingTime = resendTime;
        } finally {
            typedArray.recycle();
        }
    }
}
