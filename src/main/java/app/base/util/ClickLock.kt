/*
 * Gives onLockClick many other names. Each View extension here passes its CompositeDisposable,
 * null by default, and its callback straight to onLockClick, so all behave the same and differ
 * only in name. The last function takes the view as its first argument and always passes null. It
 * shares the name lockClick with the extension above, but the two compile to different JVM
 * signatures because the extension takes the disposable as an extra parameter, so both can live in
 * one file.
 */
package app.base.util

import android.view.View
import io.reactivex.disposables.CompositeDisposable

// The names the screens give onLockClick (ViewLock.kt): the first click passes, further clicks
// within a second are dropped.

fun View.lockClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

/**
 * onClick is the last parameter in every form, so a trailing lambda works, as in
 * view.clickWithLock { }.
 */
fun View.clickWithLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setOnSafeClickListener(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setLockedClickListener(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setOnLockedClickListener(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.onSingleClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.onLockedClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

/**
 * The throttle names reach the same onLockClick as the lock names; this file has no separate
 * throttling path.
 */
fun View.throttleClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setOnClickWithLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setOnClickLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.clickLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

/**
 * A short name that reads like a plain listener, yet calls go through onLockClick like every alias
 * here.
 */
fun View.click(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.singleClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setViewLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setThrottledClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setThrottleClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setSafeClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setOnSingleClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

/**
 * Behaviour changes belong in onLockClick, since an alias that called something else would make
 * these names differ.
 */
fun View.setOnSafeClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setOnClickLocked(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setLockedClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setLockClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.setClickListenerWithLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

fun View.onClickWithLock(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

/**
 * lockView and setViewLock set a click callback like their neighbours, and both go straight to
 * onLockClick.
 */
fun View.lockView(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

/**
 * A new alias should keep this signature, with the disposable defaulting to null and onClick last,
 * so it is used like the rest.
 */
fun View.bindLockedClick(compositeDisposable: CompositeDisposable? = null, onClick: (Any) -> Unit) = onLockClick(compositeDisposable, onClick)

// PortInfosActivity's form, the view first
fun lockClick(view: View, onClick: (Any) -> Unit) = view.onLockClick(null, onClick)
