/*
 * Shows the member's saved addresses for the configured store as a paged list, requesting each
 * page from the API and wrapping every entry as an AddressHomeWrapper.Address item. bindLiveData
 * registers a local broadcast receiver for "REFRESH_ADDRESS" and observes a pick-mode flag on the
 * activity-scoped AddressViewModel, and onDestroy unregisters that receiver. A tap on a row then
 * either returns the address entity to the calling activity as its result or opens
 * EditAddressActivity with the address id, depending on that flag.
 */
package com.quatetix.centre.ui.address

import android.app.Activity
import app.centre.address.AddressHomeWrapper
import app.centre.address.AddressViewModel
import android.os.Parcelable
import androidx.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.SmartRefreshFragment
import app.base.recycler.AbsWrapper
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.decoration.CommonItemDecoration
import com.quatetix.common.entity.ResponseAddressList
import com.quatetix.common.entity.req.AddressLReq

class AddressHomeFragment : SmartRefreshFragment<AddressHomeWrapper.AddressVisitable, AddressViewModel>(1, true) {

    // When set, a clicked address is returned to the calling activity instead of opened for editing
    private var isCallBack = false

    override fun bindLiveData() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver,
                IntentFilter().apply {
                    addAction("REFRESH_ADDRESS")
                })
        setSingleLoad(true)
        // the host screen posts whether a tap picks the address for its caller
        ViewModelProviders.of(requireActivity()).get(AddressViewModel::class.java).apply {
            // The ViewModel comes from requireActivity(), so it is the instance the host activity
            // posts into, while the fragment is the lifecycle owner of the observation.
            callBackData.observe(this@AddressHomeFragment, Observer {
                isCallBack = it
            })
        }
    }

    override fun requestList(index: Int) {
        // Each request names BaseConfig.storeName and the page index, and the observer is bound to
        // the fragment's composite disposable.
        ApiCreate.create(AuroraApi::class.java).getMemberAddressPage(AddressLReq(0, BaseConfig.storeName, index))
                .compose(RxSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<ResponseAddressList>(requireCompositeDisposable()) {
                    override fun onData(t: ResponseAddressList) {
                        val data = t.list
                        // Index 1 is treated as the first page: an empty first page shows the
                        // empty state, and a non-empty one is passed to setData with true. Later
                        // pages are passed with false, and an empty later page calls noMore(); for
                        // example, index 3 returning a null or empty list ends the paging.
                        if (index != 1) {
                            if (data.isNullOrEmpty()) {
                                noMore()
                            } else {
                                data.map { AddressHomeWrapper.Address(it) }.apply {
                                    setData(this, false)
                                }
                            }
                        } else {
                            if (data.isNullOrEmpty()) {
                                emptyWithDefaults()
                            } else {
                                data.map { AddressHomeWrapper.Address(it) }.apply {
                                    setData(this, true)
                                }
                            }
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // After the error message is posted, decrementIndex() lowers the page
                        // counter that this failed request had used.
                        postError(apiThrowable.message)
                        decrementIndex()
                    }

                })
    }

    override fun injectListener() {

    }

    override fun providerVMClass(): Class<AddressViewModel> {
        return AddressViewModel::class.java
    }

    // Reloads the first page when an address has been added or changed elsewhere
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null intents and any other action are ignored, although the filter registered in
            // bindLiveData lists only this one action.
            if (intent != null) {
                when (intent.action) {
                    "REFRESH_ADDRESS" -> {
                        requestList(1)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // This pairs with the registration in bindLiveData on the same LocalBroadcastManager and
        // runs before the base class teardown.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onItemDecoration(context: Context): CommonItemDecoration {
        return CommonItemDecoration(requireContext())
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<AddressHomeWrapper.AddressVisitable, AbsWrapper.BaseViewHolder> {
        return AddressHomeAdapter(support)
    }

    override fun onItemClick(view: View, position: Int) {
        val address = mAdapter.items[position]
        // entity() can be null, and in that case the tap does nothing.
        val entity = address.entity()
        entity?.apply {
            val bundle = Bundle()
            if (isCallBack) {
                Intent().apply {
                    // In pick mode the entity is cast to Parcelable and placed under "PARAMS". The
                    // activity is then finished so that its caller receives RESULT_OK with that
                    // Intent.
                    putExtra("PARAMS", entity as Parcelable)
                    requireActivity().setResult(Activity.RESULT_OK, this)
                    requireActivity().finish()
                }
            } else {
                // In edit mode only the address id is passed, as a string under the same "PARAMS"
                // key.
                bundle.putString("PARAMS", id)
                launchActivity(EditAddressActivity::class.java, bundle)
            }
        }
    }
}
