package app.base.util

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import io.reactivex.disposables.CompositeDisposable

// The screens' name of sendCodeTimer (Timer.kt): the code button counts down before a resend.
fun Context.startCountdown(btn: AppCompatButton, compositeDisposable: CompositeDisposable) =
    sendCodeTimer(btn, compositeDisposable)

// applyToolBar(this): the form with the activity as argument (Toolbar.kt)
fun applyToolBar(activity: androidx.appcompat.app.AppCompatActivity) = activity.applyToolBar()

// countDown(btn, disposable): the SMS login screen's name of sendCodeTimer
fun android.content.Context.countDown(btn: AppCompatButton, compositeDisposable: CompositeDisposable) =
    sendCodeTimer(btn, compositeDisposable)
