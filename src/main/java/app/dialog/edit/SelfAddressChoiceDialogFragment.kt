/*
 * Shows a pickup-address picker for one business inside a dialog and returns the chosen address
 * id. bindSource wires the list and the confirm button, then fetches the addresses from
 * ShopService. Each successful response replaces addressData and hands it to TakeAddressAdapter.
 * Confirm reads the checked entry, passes its id to the callback registered through
 * setOnSureClickListener and closes the dialog, so the callback should be set before the user can
 * confirm.
 */
package app.dialog.edit

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.ShopService
import app.common.R2
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.spec.TakeAddressAdapter
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.req.SelfAddressListReq
import com.quatetix.common.entity.shopcart.res.SelfAddressEntity
import com.quatetix.common.entity.shopcart.res.SelfAddressListRes

@SuppressLint("SetTextI18n")
class SelfAddressChoiceDialogFragment(val businessId: String) : BaseDialogFragment<String>(true, true, ArrayList()) {
    companion object {
        const val TAG = "SelfAddressChoiceDialogFragment"
    }

    private var addressAdapter = TakeAddressAdapter()
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place on each load.
     */
    private var addressData = arrayListOf<SelfAddressEntity>()
    private var selectedAddress: SelfAddressEntity? = null

    // 确定选择的监听器
    private var onSureClick: ((String) -> Unit)? = null

    override fun setLayoutId(): Int = R2.layout.layout_self_address_dialog

    override fun bindSource(view: View, list: ArrayList<String>) {
        view.findViewById<RecyclerView>(R2.id.rv_afhalen_address).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = addressAdapter
        }

        view.findViewById<AppCompatButton>(R2.id.abtn_afhalen_address).setOnClickListener {
            // The choice is read from each entry's own isChecked flag; if several are checked, the
            // first in list order wins.
            selectedAddress = addressData.firstOrNull { it.isChecked() }
            if (selectedAddress == null) {
                ToastHelper.showShort("请选择自提地址")
            } else {
                onSureClick?.invoke(selectedAddress!!.id!!)
                dismiss()
            }
        }

        // 加载自提地址列表
        getPickAddress()
    }

    override fun bindListener(view: View) {
        view.findViewById<View>(R2.id.view_out).setOnClickListener {
            dismiss()
        }
    }

    // 加载自提地址
    private fun getPickAddress() {
        // Safe calls mean the loading indicator is skipped when the fragment has no view yet.
        view?.findViewById<LinearLayout>(R2.id.ll_loading)?.visibility = View.VISIBLE
        val params = SelfAddressListReq(businessId)
        ApiCreate.createIicService(ShopService::class.java)
            .getBusinessSelfAddressList(params)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<SelfAddressListRes>(compositeDisposable) {
                override fun onData(t: SelfAddressListRes) {
                    view?.findViewById<LinearLayout>(R2.id.ll_loading)?.visibility = View.GONE
                    // An empty response still clears the previous entries before the toast below.
                    addressData.clear()
                    addressData.addAll(t.list)
                    addressAdapter.setData(addressData)
                    if (addressData.isEmpty()) {
                        ToastHelper.showShort("未获取到自提地址")
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A missing message falls back to an empty toast text.
                    ToastHelper.showShort(apiThrowable.message ?: "")
                    view?.findViewById<LinearLayout>(R2.id.ll_loading)?.visibility = View.GONE
                }
            })
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one; it receives the address
     * id.
     */
    fun setOnSureClickListener(listener: (String) -> Unit) {
        this.onSureClick = listener
    }

    // 显示对话框并做安全判断
    fun safeShow(supportManager: FragmentManager) {
        // Flushing pending transactions first makes isAdded reflect an earlier show call, so two
        // quick calls add the dialog once.
        supportManager.executePendingTransactions()
        if (!this.isAdded) {
            this.show(supportManager, TAG)
        }
    }
}
