/*
 * Lists withdrawals that can be invoiced and lets the user tick single rows or toggle all of them.
 * It then opens the invoice application screen with the chosen ids and their summed service
 * charge. getInvoiceApply fills the adapter on setup and again on the adapter's reload callback.
 * selectSingle and selectAll recompute the total, the comma-joined codes in mOrderNo and
 * invoiceNoList from each row's isSelect flag. The total panel shows the integer part of the
 * amount enlarged and is hidden when nothing counts as chosen.
 */
package app.evaluate.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseFragment
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.square.supply.adapter.InvoiceListAdapter
import app.square.wrapper.supply.InvoiceListWrapper
import app.supply.api.InvoiceApi
import app.ui.decoration.DividerDecoration
import app.util.FormUtils
import app.util.SpannedText
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.square.supply.InvoiceListEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.square.ui.activity.supply.invoice.ApplyInvoiceActivity
import com.quatetix.square.ui.activity.supply.invoice.InvoiceShowDetailsActivity
import kotlinx.android.synthetic.main.fragment_invoice.*

/**
 * 开发票
 */
class InvoiceFragment : BaseFragment(), View.OnClickListener {

    // Comma-joined withdrawCode values of the selected rows with the trailing comma removed; it is
    // only rewritten when the total panel is shown.
    private var mOrderNo: String? = null

    // Sum of serviceCharge over the selected rows, reset to zero at the start of each selection
    // pass and formatted to two decimals when sent on.
    private var mTotalServiceCharge: Double = 0.00

    private lateinit var mAdapter: InvoiceListAdapter

    // Ids of the selected rows, rebuilt on every selection change and passed on as "OrderNo"; a
    // row with a null id adds an empty string.
    private var invoiceNoList = ArrayList<String>()

    override fun injectListener() {
        invoice_cb.setOnClickListener(this)
        open_invoice.setOnClickListener(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_invoice
    }

    override fun initConfigure(view: View) {
        total_layout.visibility = View.GONE
        mAdapter = InvoiceListAdapter(Support(callBack = object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                // A tap on the row checkbox toggles selection; any other tap opens the details
                // screen for that row's withdrawCode.
                if (view.id == R.id.invoice_item_cb) {
                    selectSingle(position)
                } else {
                    val bundle = Bundle()
                    val entity = mAdapter.items[position].entity()!!
                    bundle.putString("withdrawCode", entity.withdrawCode)
                    launchActivity(InvoiceShowDetailsActivity::class.java, bundle)
                }

            }


            override fun reload() {
                getInvoiceApply()
            }
        }, imageLoad = SimpleImageLoad<String>(this@InvoiceFragment)))

        recycler_view.layoutManager = LinearLayoutManager(activity)
        val dividerDecoration = DividerDecoration()
        dividerDecoration.setColor(ContextCompat.getColor(activity!!, R.color.floral_white))
        dividerDecoration.setDividerWidth(1)
        recycler_view.addItemDecoration(dividerDecoration)
        recycler_view.adapter = mAdapter
        getInvoiceApply()
    }

    override fun bindLiveData() {

    }

    override fun requestData() {

    }

    // Flips one row's flag, then rebuilds every derived value from all rows rather than adjusting
    // for the one row. For example, ticked rows A and B charging 1.50 and 2.25 give a total of
    // 3.75 and mOrderNo "A,B".
    private fun selectSingle(position: Int) {
        mTotalServiceCharge = 0.00

        val entity = mAdapter.items[position].entity()!!

        entity.isSelect = !(mAdapter.items[position].entity()!!.isSelect)

        mAdapter.notifyDataSetChanged()

        val buffer = StringBuffer()

        invoiceNoList.clear()

        mAdapter.items.forEach {
            val entity = it.entity()!!

            if (entity.isSelect) {
                mTotalServiceCharge += it.entity()!!.serviceCharge!!

                buffer.append(it.entity()!!.withdrawCode)
                buffer.append(",")
                invoiceNoList.add(it.entity()?.id ?: "")
            }
        }

        // A selection whose charges add up to zero hides the panel, just like an empty selection.
        if (mTotalServiceCharge > 0) {

            val data = FormUtils.instance.formatTwoDecimals(mTotalServiceCharge)
            // Splits the formatted amount at its dot: for "3.75", the "3" is enlarged 1.2 times
            // and bold, and ".75" and the unit follow after it.
            SpannedText.create(context, "￥")
                .append(data.substring(0, data.indexOf(".")))
                .setRelativeSize(1.2f)
                .setBold()
                .append(data.substring(data.indexOf("."), data.length))
                .append("元")
                .into(total_money)

            // Drops the trailing comma the loop left; a positive total means at least one row was
            // appended, so the buffer is not empty.
            mOrderNo = buffer.deleteCharAt(buffer.length - 1).toString()

            total_layout.visibility = View.VISIBLE
        } else {
            total_layout.visibility = View.GONE
        }

        //全选按钮
        mAdapter.items.forEach {
            // The return inside the inline forEach leaves selectSingle at the first unselected
            // row, so the select-all box ends up checked only when every row is selected.
            if (!it.entity()!!.isSelect) {
                invoice_cb.isSelected = it.entity()!!.isSelect
                return
            }
        }
        invoice_cb.isSelected = true

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.invoice_cb -> {
                // Select-all works only on real invoice rows, because the adapter also receives an
                // end item or an error message when loading yields nothing or fails.
                if (mAdapter.items.isEmpty()) return
                if (mAdapter.items[0] is InvoiceListWrapper.InvoiceList) selectAll()
            }
            R.id.open_invoice -> {
                val bundle = Bundle()
                bundle.putStringArrayList("OrderNo", invoiceNoList)
                bundle.putString("TotalServiceCharge", FormUtils.instance.formatTwoDecimals(mTotalServiceCharge))
                launchActivity(ApplyInvoiceActivity::class.java, bundle)
            }
        }
    }

    // Sets every row to the opposite of the current select-all state, then flips that state. The
    // sums run over all rows either way, but the panel is shown only when everything became
    // selected.
    private fun selectAll() {

        mTotalServiceCharge = 0.00

        val buffer = StringBuffer()

        invoiceNoList.clear()

        mAdapter.items.forEach {
            it.entity()!!.isSelect = !invoice_cb.isSelected

            mTotalServiceCharge += it.entity()!!.serviceCharge!!

            buffer.append(it.entity()!!.withdrawCode)
            buffer.append(",")
            invoiceNoList.add(it.entity()?.id?:"")
        }

        invoice_cb.isSelected = !invoice_cb.isSelected
        mAdapter.notifyDataSetChanged()

        if (invoice_cb.isSelected) {
            val data = FormUtils.instance.formatTwoDecimals(mTotalServiceCharge)
            SpannedText.create(context, "￥")
                .append(data.substring(0, data.indexOf(".")))
                .setRelativeSize(1.7f)
                .setBold()
                .append(data.substring(data.indexOf("."), data.length))
                .append("元")
                .into(total_money)

            // The buffer is non-empty here because onClick returns early on an empty list.
            mOrderNo = buffer.deleteCharAt(buffer.length - 1).toString()

            total_layout.visibility = View.VISIBLE
        } else {
            total_layout.visibility = View.GONE
        }
    }

    /**
     * 获取申请发票列表
     */
    private fun getInvoiceApply() {
        // The body carries memberNo, accountType and accountExtraIdentify, taken from the stored
        // config, in this insertion order.
        val map = LinkedHashMap<String, Any>()
        map.put("memberNo", BaseConfig.instance().storeName)
        map.put("accountType", AccountTypeEnum.BUSINESS_SETTLEMENT_ACCOUNT.values)
        map.put("accountExtraIdentify", BaseConfig.instance().province)
        ApiCreate.createIicService(InvoiceApi::class.java)
            .getInvoiceWithdrawList(FormUtils.instance.toRequestBody(map))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<InvoiceListEntity>(compositeDisposable()) {
                override fun onData(entity: InvoiceListEntity) {
                    val list = ArrayList<InvoiceListWrapper.ListVisitable>()

                    //当有数据的时候
                    if (entity.withdrawDTOList.isNullOrEmpty().not()){
                        invoice_amount.visibility=View.VISIBLE

                        invoice_amount.text="总共" + entity.total + "笔提现可申请发票"


                        entity.withdrawDTOList?.forEach {
                            list.add(InvoiceListWrapper.InvoiceList(it))
                        }
                        mAdapter.addItems(list, true)

                    }else{
                        invoice_amount.visibility=View.GONE
                        mAdapter.addLastItem()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // On failure, the error message itself is added to the adapter as an item.
                    mAdapter.addItem(apiThrowable.message)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
