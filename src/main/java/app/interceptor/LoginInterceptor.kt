/*
 * Throttles ARouter navigation. As a priority-1 interceptor, it interrupts a request for the same
 * path made within one second of the previous request and lets every other request continue.
 */
package app.interceptor

import android.content.Context
import android.os.SystemClock

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

@Interceptor(name = "login_interceptor", priority = 1)
class LoginInterceptor : IInterceptor {

    private var lastPath = ""
    private var lastClickTime: Long = 0L
    private var context: Context? = null

    /**
     * Returns false when the same path is requested again within one second.
     */
    private fun shouldProcess(postcard: Postcard?): Boolean {
        postcard?.path?.let { path ->
            val shouldProcess = !(path == lastPath && lastClickTime >= SystemClock.uptimeMillis() - 1000)
            // The path and time are recorded even when a request is blocked, so steady repeated
            // taps keep being refused.
            lastPath = path
            lastClickTime = SystemClock.uptimeMillis()
            return shouldProcess
        }
        // A null postcard or path is always let through.
        return true
    }

    override fun init(context: Context?) {
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (shouldProcess(postcard)) {
            callback?.onContinue(postcard)
        } else {
            callback?.onInterrupt(Throwable("多次点击"))
        }
    }
}
