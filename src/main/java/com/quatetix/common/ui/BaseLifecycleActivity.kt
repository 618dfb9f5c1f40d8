/*
 * Creates the subclass's ViewModel in onCreate, using the class that providerVMClass returns.
 */
package com.quatetix.common.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.base.BaseViewModel

abstract class BaseLifecycleActivity<VM : BaseViewModel> : BaseActivity() {

    // MVVM
    lateinit var mViewModel: VM

    private fun initVM() {
        val vmClass = vMClass()
        mViewModel = ViewModelProviders.of(this).get(vmClass)
    }

    private fun vMClass(): Class<VM> {
        return providerVMClass()
    }

    /**
     * ViewModelProviders scopes the instance to this activity, so it survives configuration
     * changes.
     */
    abstract fun providerVMClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so mViewModel is already set while the base onCreate
        // executes.
        initVM()
        super.onCreate(savedInstanceState)
    }
}
