/*
 * Shows short or long toasts through one application context held in the companion. init or
 * setContext must set it before any call other than show(context, s), or reading the lateinit
 * property throws. String forms skip null text silently, Int forms take a string resource id, and
 * the other show names just forward to showShort. instance and getInstance return the companion
 * itself, so Java callers reach the same methods.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

class ToastHelper {
    companion object{
        @SuppressLint("StaticFieldLeak")
        private lateinit var appContext: Context

        @JvmStatic
        fun showShort(s: String?) {
            if (s != null) {
                Toast.makeText(appContext, s, Toast.LENGTH_SHORT).show()
            }
        }

        fun showLong(tip: String) {
            Toast.makeText(appContext, tip, Toast.LENGTH_LONG).show()
        }

        fun init(context: Context){
            appContext = context
        }
        fun showLong(i: Int) {
            Toast.makeText(appContext, i, Toast.LENGTH_LONG).show()
        }

        fun showShort(i: Int) {
            Toast.makeText(appContext, i, Toast.LENGTH_SHORT).show()
        }

        // The forms the callers use besides the ones above
        @JvmStatic
        fun show(s: String?) = showShort(s)

        fun show(i: Int) = showShort(i)

        fun show(context: Context, s: String?) {
            if (s != null) {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
            }
        }

        fun showToast(s: String?) = showShort(s)

        fun showError(s: String?) = showShort(s)

        fun showMessageShort(s: String?) = showShort(s)

        fun showMessageShort(i: Int) = showShort(i)

        fun showShortRes(i: Int) = showShort(i)

        fun setContext(context: Context) = init(context)

        val instance
            @JvmName("instance") get() = this

        @JvmStatic
        fun getInstance() = this
    }
}
