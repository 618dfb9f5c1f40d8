package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable

/**
 * BaseFragment with its own view model, of the class providerVMClass names.
 */
abstract class BaseLifecycleFragment<VM : BaseViewModel> : BaseFragment() {

    lateinit var mViewModel: VM

    val viewModel: VM
        get() = mViewModel

    abstract fun providerVMClass(): Class<VM>

    fun requireCompositeDisposable(): CompositeDisposable = compositeDisposable()

    override fun requestData() {
    }

    /**
     * The view model is assigned before super.onCreate, as in BaseLifecycleActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A fragment placed in its activity's layout, or hosted by a screen of the same view-model
        // class, shares the activity's view model: the screen posts to it and the fragment observes.
        val host = activity as? com.quatetix.common.ui.BaseLifecycleActivity<*>
        val shared = isInLayout || host != null && host.providerVMClass() == providerVMClass()
        mViewModel = (if (shared) ViewModelProviders.of(requireActivity()) else ViewModelProviders.of(this)).get(providerVMClass())
        super.onCreate(savedInstanceState)
    }
}
