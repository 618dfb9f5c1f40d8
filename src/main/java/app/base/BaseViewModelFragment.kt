/*
 * Gives a fragment a view model scoped to its activity, fetched in onCreate using the class the
 * subclass returns from getState. Unlike the lazy variant, it never triggers a data load, and
 * onReloadData does nothing.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders

/**
 * viewModel可以共享的fragment
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    lateinit var mViewModel: VM

    private fun requireCompositeDisposable() {
        val backListVMClass = resolveViewModelClass()
        // Activity scope means fragments in the same activity asking for the same class share one
        // instance.
        mViewModel = ViewModelProviders.of(requireActivity()).get(backListVMClass)
    }

    /**
     * 获取 [BaseViewModel] 具体类型
     */
    private fun resolveViewModelClass(): Class<VM> {
        return getState()
    }

    override fun onReloadData() {
    }

    abstract fun getState(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so mViewModel is ready while the base onCreate runs.
        requireCompositeDisposable()
        super.onCreate(savedInstanceState)
    }
}
