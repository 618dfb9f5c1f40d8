/*
 * Serves as the shared parent for screen fragments. It inflates the layout from setLayoutId, then
 * on view creation runs the subclass hooks initConfigure, bindLiveData, injectListener and
 * requestData in that order. Each fragment keeps one lazily created CompositeDisposable and one
 * LottieDialogFragment loading indicator across view recreations. The launchActivity and
 * openActivity helpers all go through startActivityForResult, which drops a repeat launch of the
 * same target within one second.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialog.edit.LottieDialogFragment
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment() {

    @LayoutRes
    abstract fun setLayoutId(): Int

    protected abstract fun initConfigure(view: View)

    abstract fun bindLiveData()

    abstract fun injectListener()

    abstract fun requestData()

    open fun onReloadData() {
    }

    protected val compositeDisposable by lazy(CompositeDisposableInitializer)

    private val lottieDialogFragment by lazy(LottieDialogFragmentInitializer)

    /**
     * Returns the same instance as the property. The getter-style twin below carries a JvmName
     * because its JVM name would otherwise clash with the property's generated getter.
     */
    protected fun compositeDisposable(): CompositeDisposable {
        return this.compositeDisposable
    }

    // The screens also call it in its getter form.
    @JvmName("compositeDisposableOf")
    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    // The screens' names for loadingDialog and dismissDialog
    fun showLoading(cancelable: Boolean = true) = loadingDialog(cancelable)

    fun hideLoading() = dismissDialog()

    fun dismissLoading() = dismissDialog()

    fun dismissDialog() {
        if (this.lottieDialogFragment.isAdded) {
            this.lottieDialogFragment.dismiss()
        }
    }

    protected fun isLoading(): Boolean {
        return this.lottieDialogFragment.isVisible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(this.setLayoutId(), container, false)
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose because a disposed CompositeDisposable immediately
        // disposes anything added later, which would break subscriptions made after the view is
        // recreated.
        this.compositeDisposable.clear()
        super.onDestroyView()
        // Runs after super so that findViewCached never returns a View from the destroyed
        // hierarchy once a new view exists.
        this.clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before LiveData observers bind to them, and listeners are attached
        // next. Data is requested last so results land in a ready view.
        this.initConfigure(view)
        this.bindLiveData()
        this.injectListener()
        this.requestData()
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {

        intent.run {
            if (this@BaseFragment.startActivitySelfCheck(this!!)) {
                super.startActivityForResult(intent, requestCode, options)
            }
        }

    }

    private var mActivityJumpTag: String? = null
    private var mActivityJumpTime: Long = 0L

    /**
     * Returns false when the same target was launched less than a second ago;
     * the target and time are recorded either way.
     */
    protected fun startActivitySelfCheck(intent: Intent): Boolean {
        // An intent with neither a component nor an action is always allowed, and it leaves the
        // recorded target unchanged.
        val tag = intent.component?.className ?: intent.action ?: return true
        // For example, launches of the same activity at uptime 5000 and 5600 give false for the
        // second, since 5000 >= 4600. Because 5600 is then recorded, a third launch at 6200 is
        // also rejected, while one at 6700 passes.
        val result = !(tag == mActivityJumpTag && mActivityJumpTime >= SystemClock.uptimeMillis() - 1000)
        mActivityJumpTag = tag
        mActivityJumpTime = SystemClock.uptimeMillis()
        return result
    }

    fun getColorCompat(res: Int): Int? {
        return this.context?.let { ContextCompat.getColor(it, res) }
    }

    fun getDrawableCompat(res: Int): Drawable? {
        return this.context?.let { ContextCompat.getDrawable(it, res) }
    }

    fun launchActivity(clazz: Class<out Activity>) {
        // A request code of -1 means the framework delivers no result, so this acts as a plain
        // launch that still passes the duplicate check.
        this.startActivityForResult(Intent(this.activity, clazz), -1)
    }

    fun launchActivity(clazz: Class<out Activity>, bundle: Bundle) {
        val tIntent = Intent(this.activity, clazz)
        tIntent.putExtras(bundle)
        this.startActivityForResult(tIntent, -1)
    }

    // The list screens call the two launches above openActivity.
    fun openActivity(clazz: Class<out Activity>) = launchActivity(clazz)

    fun openActivity(clazz: Class<out Activity>, bundle: Bundle) = launchActivity(clazz, bundle)

    fun openActivityForResult(clazz: Class<out Activity>, bundle: Bundle, requestCode: Int) = launchActivity(clazz, bundle, requestCode)

    fun launchActivity(clazz: Class<out Activity>, requestCode: Int) {
        this.startActivityForResult(Intent(this.activity, clazz), requestCode)
    }

    fun launchActivity(clazz: Class<out Activity>, bundle: Bundle, requestCode: Int) {
        val tIntent = Intent(this.activity, clazz)
        tIntent.putExtras(bundle)
        this.startActivityForResult(tIntent, requestCode)
    }

    protected fun loadingDialog(cancelable: Boolean = true) {
        val dialogFragment = this.lottieDialogFragment
        dialogFragment.setCancelable(cancelable)
        try {
            // Flushing pending transactions first makes isAdded reflect an earlier show() whose
            // commit has not run yet. A second call then re-shows the existing dialog instead of
            // adding the fragment again.
            this.requireFragmentManager().executePendingTransactions()
            if (this.lottieDialogFragment.isAdded) {
                this.lottieDialogFragment.dialog?.show()
            } else {
                dialogFragment.show(this.requireFragmentManager(), LottieDialogFragment.tag)
            }
        } catch (t: Exception) {
            Log.e("www", t.message)
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Builds the map on first use, then searches the current view and caches hits by id. A null
     * result is not stored, so a missing id is searched again on the next call, and null is
     * returned while the fragment has no view.
     */
    fun findViewCached(id: Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if(view == null) {
            view = this.view?.findViewById<View>(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    private object CompositeDisposableInitializer : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }

    private object LottieDialogFragmentInitializer : () -> LottieDialogFragment {
        override fun invoke(): LottieDialogFragment {
            return LottieDialogFragment()
        }
    }
}
