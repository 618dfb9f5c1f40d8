/*
 * Wraps a function as a LiveData Observer that passes each changed value straight to it.
 */
package app.centre

import androidx.lifecycle.Observer

/**
 * 把每次变化转发给回调函数的观察者
 */
class CallbackObserver(private val function: (t: Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        function(t)
    }

}
