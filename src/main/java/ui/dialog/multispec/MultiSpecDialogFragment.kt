/*
 * Shows a product's specifications in a dialog list, keeps a running total of quantity and price,
 * and hands the chosen entries back through a callback. bindSource creates the adapter and fills
 * the header. It then either binds the specification list already in param or fetches one from the
 * endpoint picked by param.type. Add and subtract clicks recompute the totals, and the confirm
 * button passes every specification row's entity to the callback and dismisses. The adapter is
 * lateinit and is only set in bindSource, so refreshTotals, reload and the load callbacks depend
 * on that having run first.
 */
package ui.dialog.multispec

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.ShopService
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.R
import app.dialog.edit.BaseDialogFragment
import app.dialog.list.DialogListAdapter
import app.dialog.list.DialogListWrapper
import app.dialog.list.ListDataHolder
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.home.PropertyEntity
import com.quatetix.common.entity.req.PropertyReq
import com.quatetix.common.entity.shopcart.MultSpecShowEntity
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.makeramen.roundedimageview.RoundedImageView
import java.text.DecimalFormat

class MultiSpecDialogFragment(val param: MultSpecShowEntity,var supportFragmentManager: FragmentManager) : BaseDialogFragment<String>(true, true, ArrayList()),
    ItemEventListener {

    companion object {
        /**
         * show() registers the fragment under this tag, and because it sits in the companion, a
         * change to it affects every instance.
         */
        var fragmentTag: String = "MultiSpecificationDialogFragment"
    }

    private var imageLoader: SimpleImageLoad<String>? = null
    private lateinit var adapter: DialogListAdapter
    /**
     * Set through propertyCallBack; while it is null, confirming only dismisses the dialog.
     */
    private var propertyCallback: ((ArrayList<OrderProductPropertyEntity>) -> Unit)? = null
    var businessId: String? = null
    private var listParam = ListDataHolder<PropertyEntity>()
    var shipmentType: Int? = 1

    @SuppressLint("SetTextI18n")
    private fun refreshTotals() {
        // Adds up buyNum and buyNum times unit price over all adapter rows, e.g. 2 at "12.5" plus
        // 1 at "3" gives 3 and "￥28.00".
        var num = 0
        var money = 0.0
        for (wrapper in adapter.items) {
            val w = wrapper as DialogListWrapper.ItemMutSpecification
            num += w.entity.buyNum
            val salePrice = w.entity.salePrice
            // A null sale price adds nothing to the money total, though its buyNum still counts
            // toward the quantity.
            money += w.entity.buyNum * (salePrice?.toDouble() ?: 0.0)
        }
        // The safe call on view makes this do nothing once the view is gone, for example when a
        // response arrives after destroy.
        view?.findViewById<TextView>(R.id.tv_total_num)?.text = num.toString()
        view?.findViewById<TextView>(R.id.tv_total_money)?.text = "￥${DecimalFormat("0.00").format(money)}"
    }

    private fun loadProperties() {
        // Type 1 and type 2 use different product endpoints with the same handling; any other type
        // sends no request and leaves the list empty.
        if (param.type == 1) {
            ApiCreate.createIicService(ShopService::class.java)
                .getProductPropertyList(PropertyReq(param.productId?:""))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<OrderProductPropertyRes>(compositeDisposable) {
                    override fun onData(orderProductPropertyRes: OrderProductPropertyRes) {
                        val property = orderProductPropertyRes.list
                        // A null or empty list adds the adapter's closing item instead of rows.
                        if (property.isNullOrEmpty()){
                            adapter.addLastItem()
                        }else{
                            bindPropertiesWithCount(property)
                        }

                    }
                    // The failure message is shown as a list item rather than in a toast.
                    override fun onFailure(apiThrowable: ApiException) {
                        adapter.addItem(apiThrowable.localizedMessage)
                    }
                })
        } else if (param.type == 2) {
            ApiCreate.createIicService(ShopService::class.java)
                .getCreditProductSkuPropertyList(PropertyReq(param.productId?:""))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<OrderProductPropertyRes>(compositeDisposable) {
                    override fun onData(orderProductPropertyRes: OrderProductPropertyRes) {
                        val property = orderProductPropertyRes.list
                        if (property.isNullOrEmpty()){
                            adapter.addLastItem()
                        }else{
                            bindPropertiesWithCount(property)
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        adapter.addItem(apiThrowable.localizedMessage)
                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun itemClick(v: View, i: Int) {
        // Only the quantity buttons trigger this; the totals are re-read from each entity's
        // current buyNum.
        when (v.id) {
            R.id.iv_subtract,
            R.id.iv_add -> {
                refreshTotals()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the loader created in bindSource so it does not outlive the view.
        imageLoader = null
    }

    override fun getLayoutId() = R.layout.goods_detail_multi_specification

    /**
     * Always refetches from the network, even when the dialog was opened with param.property.
     */
    override fun reload() {
        adapter.reload()
        loadProperties()
    }

    fun propertyCallBack(callBack: (ArrayList<OrderProductPropertyEntity>) -> Unit) {
        propertyCallback = callBack
    }

    fun show(supportManager: FragmentManager) {
        // Flushing pending transactions first lets isAdded see a show that was already committed,
        // so rapid repeat calls do not add the dialog twice.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, fragmentTag)
        }
    }

    /**
     * Keeps each entity's existing buyNum and only copies the minimum purchase amount from param.
     */
    private fun bindProperties(list: List<OrderProductPropertyEntity>?) {
        val entitiesList = ArrayList<DialogListWrapper.DialogListVisitable>()
        if (list != null) {
            for (item in list) {
                item.buyLeastAmount = param.buyLeastAmount
                entitiesList.add(DialogListWrapper.ItemMutSpecification(item))
            }
        }
        adapter.addItems(entitiesList, true)
        refreshTotals()
    }

    private fun bindPropertiesWithCount(list: List<OrderProductPropertyEntity>?) {
        val entitiesList = ArrayList<DialogListWrapper.DialogListVisitable>()
        if (list != null) {
            for (item in list) {
                item.buyLeastAmount = param.buyLeastAmount
                // Unlike bindProperties, this sets the starting quantity from productNum, with
                // null becoming 0.
                item.buyNum = item.productNum ?: 0
                entitiesList.add(DialogListWrapper.ItemMutSpecification(item))
            }
        }
        adapter.addItems(entitiesList, true)
        refreshTotals()
    }

    override fun bindSource(view: View, list: ArrayList<String>) {
        imageLoader = SimpleImageLoad<String>(this)
        adapter = DialogListAdapter(Support(imageLoader!!, this))
        view.findViewById<RecyclerView>(R.id.rv_specification).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because inside apply a bare adapter would mean
            // RecyclerView's own adapter property.
            adapter = this@MultiSpecDialogFragment.adapter
        }
        imageLoader?.loadRoundedCorners(view.findViewById<RoundedImageView>(R.id.riv_mut_goods_picture), param.thumbnailApp) //商品图片
        view.findViewById<AppCompatTextView>(R.id.atv_mut_product_name).text = param.productName //商品名
        view.findViewById<AppCompatTextView>(R.id.atv_mut_goods_price).text = "￥${DecimalFormat("0.00").format(param.salePrice)}" //商品单价
        // A list already passed in is shown as is; only a null list triggers a network load.
        if (param.property == null) { //没有规格信息
            loadProperties()
        } else {
            bindProperties(param.property)
        }

    }

    override fun bindListener(view: View) {
        view.findViewById<AppCompatImageView>(R.id.aiv_mut_shut).setOnClickListener {
            this.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.atv_sure).setOnClickListener {
            val property = ArrayList<OrderProductPropertyEntity>()
            adapter.items.forEach {
                // Rows of other kinds are skipped, since return@forEach moves on to the next item.
                val entity = (it as? DialogListWrapper.ItemMutSpecification)?.entity ?: return@forEach
                property.add(entity)
            }
            // The callback gets the same entity objects the rows edited, with their current buyNum
            // values.
            propertyCallback?.invoke(property)
            this.dismiss()
        }
    }


}
