/*
 * Gives a fragment a view model scoped to its activity and calls loadData once per view lifetime,
 * on the first onResume after creation. The view model is fetched in onCreate using the class the
 * subclass returns from getViewModelClass. The firstLoad flag is cleared on that first resume and
 * set again in onDestroyView.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders

/**
 * 共享 Activity 范围的 ViewModel，首次 onResume 时调用 [loadData] 的fragment
 */
abstract class BaseLazyViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    /**
     * [BaseViewModel]
     */
    lateinit var mViewModel: VM
    /**
     * True until the first onResume after creation or after each onDestroyView. It keeps loadData
     * from running again on later resumes.
     */
    private var firstLoad = true

    /**
     * 创建VM
     */
    fun initViewModel() {
        val backListVMClass = resolveViewModelClass()
        // Scoped to the activity, so every fragment of that activity that asks for the same class
        // gets the same instance.
        mViewModel = ViewModelProviders.of(requireActivity()).get(backListVMClass)
    }

    /**
     * 获取 [BaseViewModel] 具体类型
     */
    private fun resolveViewModelClass(): Class<VM> {
        return getViewModelClass()
    }

    /**
     * 获取viewModel类型
     */
    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so mViewModel is already assigned while the base onCreate
        // runs.
        initViewModel()
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图重建后再次加载数据
        firstLoad = true
    }

    override fun onResume() {
        super.onResume()
        // Example: resume, pause, resume calls loadData once. If the view is then destroyed and
        // rebuilt, the next resume calls it again.
        if (firstLoad) {
            firstLoad = false
            loadData()
        }
    }

    /**
     * 加载数据
     */
    abstract fun loadData()

    override fun onReloadData() {
    }

}
