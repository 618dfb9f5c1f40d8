/*
 * A screen that enables its confirm button only when both the egg number field and the password
 * field hold more than five characters. Text changes from the two fields go through
 * Observable.combineLatest, which passes them to LengthCheck. The resulting Boolean sets the
 * button's enabled state. The subscription is handed the activity's composite disposable. Tapping
 * the button shows the loading dialog and then finishes the activity.
 */
package com.quatetix.centre.ui.person

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class BindEggNumberActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_bind_egg_number

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle(getString(R.string.bind_egg_number))
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
    }

    override fun bindData() {
        // RxTextView.textChanges emits the field's current text as soon as it is subscribed, so
        // the button state is set at start-up, not only after the first edit.
        val eggNumberChanges = RxTextView.textChanges(findViewById<AppCompatEditText>(R.id.aet_egg))
        val passwordChanges = RxTextView.textChanges(findViewById<AppCompatEditText>(R.id.aet_egg_psw))
        // combineLatest first emits once both sources have emitted, then again after every change
        // to either field, always pairing the newest values.
        val combinedObservable = Observable.combineLatest(eggNumberChanges, passwordChanges, LengthCheck.instance)
        combinedObservable.subscribe(object :
            SilentErrorObserver<Boolean>(getCompositeDisposable()) {
            override fun onNext(t: Boolean) {
                updateSureButton(t)
            }

            fun updateSureButton(t: Boolean) {
                findViewById<AppCompatButton>(R.id.abt_sure).isEnabled = t
            }
        })
    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.abt_sure).setOnClickListener {
            loadingDialog()
            finish()
        }
    }

    /**
     * LengthCheck is stateless and compares two text snapshots, so one shared instance serves
     * every combineLatest call.
     */
    class LengthCheck : BiFunction<CharSequence, CharSequence, Boolean> {
        override fun apply(eggNumber: CharSequence, password: CharSequence): Boolean {
            return checkLength(eggNumber, password)
        }

        private fun checkLength(eggNumber: CharSequence, password: CharSequence): Boolean {
            // The check is strict: "12345" with "abcdef" gives false, and "123456" with "abcdef"
            // gives true.
            return eggNumber.length > 5 && password.length > 5
        }

        companion object {
            val instance = LengthCheck()
        }
    }
}
