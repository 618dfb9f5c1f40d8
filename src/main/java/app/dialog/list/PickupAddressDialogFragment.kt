/*
 * Shows a dialog listing the pickup stores for one business and returns the store the user picks.
 * On first bind it reuses the list cached in mHelper or, if that is null or empty, fetches it from
 * the API and wraps each entity as a row. A row tap marks that store as the single selection in
 * Support and saves it in mHelper. The confirm button or a tap on the root view passes that store
 * to the callback set through onPickResult, then dismisses, so the callback must be set before the
 * user closes the dialog.
 */
package app.dialog.list

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import app.api.ApiCreate
import app.api2.ConfigApi as CommonApi
import com.quatetix.common.entity.home.PickupEntity
import com.quatetix.common.entity.home.PickupListEntity
import com.quatetix.common.entity.req.PickUpReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.dialog.edit.BaseDialogFragment

/**
 * businessId is sent as the only field of the request body on every fetch.
 */
class PickupAddressDialogFragment(var businessId: String) :
    BaseDialogFragment<DialogListWrapper.DialogListVisitable>(true, true, ArrayList()), ListCallback {

    companion object {
        var TAG = "PickupAddressDialogFragment"
    }

    override fun setLayoutId() = R.layout.layout_pich_up_address

    /**
     * Adapter position of the highlighted row, or -1 when none is selected.
     */
    private var mCurrentPosition = -1

    /**
     * Holds the fetched list and the chosen store as fragment fields, so a recreated view can
     * rebind without a new request.
     */
    private var mHelper = DialogListParam<PickupEntity>()

    /**
     * Clears the adapter, then fetches again.
     */
    override fun reload() {
        mAdapter.reload()
        request()
    }

    /**
     * Clicks on the province, city or area views are ignored. A tap on a new row re-renders both
     * the old and the new rows so the highlight moves: with row 0 selected, tapping row 2
     * refreshes rows 0 and 2.
     */
    override fun itemClick(view: View, position: Int) {
        if (view.id == R.id.atv_province ||
            view.id == R.id.atv_city ||
            view.id == R.id.atv_area
        ) return
        if (mCurrentPosition != position) {
            val item = mAdapter.items[position] as DialogListWrapper.ItemStore
            mHelper.item = item.storeEntity
            mPickupSupport.setSingleState(item.storeEntity.id, true)
            mAdapter.notifyItemChanged(mCurrentPosition)
            mAdapter.notifyItemChanged(position)
            mCurrentPosition = position
        }
    }

    private lateinit var mPickupSupport: Support

    private lateinit var mAdapter: DialogListAdapter


    override fun bindSource(view: View, list: ArrayList<DialogListWrapper.DialogListVisitable>) {
        mCurrentPosition = -1
        val imageLoader = SimpleImageLoad<String>(this)
        mPickupSupport = Support(imageLoader, this)
        mAdapter = DialogListAdapter(mPickupSupport)
        view.findViewById<RecyclerView>(R.id.rv_pick_up_address).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // A cached non-empty list is shown directly, and a null or empty one triggers a request.
        mHelper.itemList?.apply {
            if (isEmpty()) request() else bindData(this)
        } ?: request()

    }


    /**
     * Both close paths deliver the current selection only if one exists, so with nothing picked
     * the dialog just dismisses.
     */
    override fun bindListener(view: View) {
        view.findViewById<AppCompatButton>(R.id.acb_address).setOnClickListener {
            mHelper.item?.apply {
                pickupCallback?.invoke(this)
            }
            dismiss()
        }
        view.setOnClickListener {
            mHelper.item?.apply {
                pickupCallback?.invoke(this)
            }
            dismiss()
        }
    }

    /**
     * Flushing pending transactions first lets isAdded reflect an earlier show call, so two quick
     * calls do not add the fragment twice.
     */
    fun safeShow(supportManager: FragmentManager) {
        supportManager.executePendingTransactions()
        if (!isAdded) show(supportManager, TAG)
    }


    /**
     * The observer is tied to compositeDisposable. On failure the error message is added to the
     * list as a row.
     */
    private fun request() {
        ApiCreate.createIicService(CommonApi::class.java)
            .getPickupAddressList(PickUpReq(businessId = businessId))
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<PickupListEntity>(compositeDisposable) {
                override fun onData(data: PickupListEntity) {
                    bindData(data.list)
                }

                override fun onFailure(e: ApiException) {
                    mAdapter.addItem(e.localizedMessage)
                }

            })
    }

    /**
     * A null or empty result shows a single Empty row and leaves the cached list unchanged.
     */
    private fun bindData(list: List<PickupEntity>?) {
        if (list == null || list.isEmpty()) {
            mAdapter.addItems(
                ArrayList<DialogListWrapper.DialogListVisitable>(1)
                    .also { it.add(DialogListWrapper.Empty()) },
                true
            )
        } else {
            // Caches only a non-empty result for later rebinds.
            mHelper.itemList = list
            ArrayList<DialogListWrapper.DialogListVisitable>(list.size).apply {
                for (item in list) {
                    add(DialogListWrapper.ItemStore(item))
                }
                mAdapter.addItems(this, true)
            }
        }
    }

    /**
     * Set through onPickResult and read only when the dialog closes.
     */
    private var pickupCallback: ((PickupEntity) -> Unit)? = null

    fun onPickResult(callback: (PickupEntity) -> Unit) {
        pickupCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
