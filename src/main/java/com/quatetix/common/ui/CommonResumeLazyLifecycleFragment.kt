package com.quatetix.common.ui

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable

/**
 * The tab fragments' base: initData runs on the first resume after the view is made (a tab
 * loads when it is first shown), and the view model is the hosting activity's, so the tabs hear
 * what MainActivity posts (banner pause/resume, the located city).
 */
abstract class CommonResumeLazyLifecycleFragment<VM : BaseViewModel> : BaseLifecycleFragment<VM>() {

    private var firstResume = true

    abstract fun initData()

    fun requestOwner(): CompositeDisposable = compositeDisposable()

    fun openActivity(clazz: Class<out Activity>, requestCode: Int) = launchActivity(clazz, requestCode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(requireActivity()).get(providerVMClass())
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        firstResume = true
    }
}
