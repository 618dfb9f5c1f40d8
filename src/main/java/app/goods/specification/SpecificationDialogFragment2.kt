/*
 * A dialog lets the user pick one value per SKU property, a quantity and a delivery mode for one
 * product. It then either passes a cart request to a caller-supplied callback or opens login or
 * order confirmation through ARouter. bindData turns a PropertyEntity into adapter rows: a
 * product-info row, one attribute row per property and a trailing delivery and quantity row. The
 * adapter reads the shared skuSelection holder and specificationSupport, and changeState and the
 * buttons write to them. bindSource creates both the support object and the adapter, so it must
 * run before any method that touches them.
 */
package app.goods.specification

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.api.BaseConfig
import app.api.ApiCreate
import app.api2.ConfigApi as CommonApi
import app.base.recycler.ItemEventListener
import app.dialog.edit.BaseDialogFragment
import app.dialog.list.DialogListAdapter
import app.dialog.list.DialogListWrapper
import app.dialog.list.ListDataHolder
import app.dialog.list.PickupAddressDialogFragment
import app.base.util.smoothToPosition
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ProductSkuPropertyEntity
import com.quatetix.common.entity.home.ProductSkuPropertyValueEntity
import com.quatetix.common.entity.home.ProductSkuPropertyValueListEntity
import com.quatetix.common.entity.home.PropertyEntity
import com.quatetix.common.entity.req.CartShipmentApiReq
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.req.ConfimShipment
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.entity.req.PropertyReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * subject picks the minimum-quantity toasts in itemClick and the buttons shown: Z0005, Z0007,
 * Z0009 and Z0010 show only atv_buy_now, while any other value shows atv_add_cart_s and
 * atv_buy_now_s; supportFragmentManager is the manager that shows the pickup dialog.
 */
class SpecificationDialogFragment2(
    var subject: String?,
    var productId: String,
    shipmentAddressId: String?,
    var property: PropertyEntity,
    var supportFragmentManager: FragmentManager
) : BaseDialogFragment<String>(true, true, arrayListOf()), ItemEventListener {

    /**
     * Holds the stocked SKU list (skuValueLists) and the ordered properties list that changeState,
     * confirmOrder and the add-cart button all read; it is lateinit and is assigned in bindSource.
     */
    private lateinit var specificationSupport: SpecificationSupport
    /**
     * Built only when bindData or loadProperty finds a non-null businessId; while it is null, the
     * address rows in itemClick show nothing.
     */
    private var pickupDialog: PickupAddressDialogFragment? = null

    companion object {
        /**
         * Tag passed to show() by safeShow.
         */
        var fragmentTag = "SpecificationDialogFragment2"
    }

    //SKU选中结果
    private var skuSelection: ListDataHolder<PropertyEntity> = ListDataHolder()
    /**
     * Copied from the bound PropertyEntity in bindData and used as the pickup dialog's constructor
     * argument.
     */
    var businessId: String? = null
    private lateinit var adapter: DialogListAdapter

    /**
     * Set through onPickResult or setOnAddCartListener; the add-cart button invokes it only after
     * a SKU with a sourceSkuId has been matched.
     */
    private var cartCallback: ((LocalCartReq) -> Unit)? = null
    /**
     * Receives the chosen values joined with '*' (for example "Red*L"), from the close icon, a tap
     * on the root view or the add-cart button.
     */
    private var selectionCallback: ((String) -> Unit)? = null

    //规格属性
    private fun loadProperty() {
        specificationSupport.clearSingleState()
        // Fetches the product's properties by productId and hands the result to bindData, or the
        // error text to the adapter; the observer is registered with compositeDisposable().
        ApiCreate.createIicService(CommonApi::class.java).getCartProductProperty(PropertyReq(productId))
            .compose(ApiSchedulers())
            .subscribe(object : ResponseDataObserver<PropertyEntity>(compositeDisposable()) {
                // bindData already builds a pickup dialog, so the block below replaces it with a
                // new instance whose callback reads stock from this response.
                override fun onData(t: PropertyEntity) {
                    //绑定数据
                    bindData(t)
                    //地址选择回显
                    this@SpecificationDialogFragment2.businessId?.let { id ->
                        pickupDialog = PickupAddressDialogFragment(id)
                        pickupDialog?.onPickResult { pickup ->
                            skuSelection.id = pickup.id
                            skuSelection.checked = true
                            skuSelection.pickupEntity = pickup
                            // A null or non-numeric productStock gives a count of 0.
                            skuSelection.count = t.productStock?.toIntOrNull() ?: 0
                            skuSelection.deliveryIndex = 0
                            //默认选中最后一个
                            adapter.notifyItemChanged(adapter.itemCount - 1)
                            view?.findViewById<RecyclerView>(R.id.rv_specification)?.smoothToPosition(adapter.itemCount-1)
                        }
                    }
                }
                override fun onFailure(apiThrowable: ApiException) {
                    // The error message is shown as a list item in place of the product rows.
                    adapter.addItem(apiThrowable.localizedMessage)
                }
            })
    }


    /**
     * Validates the selection, resolves the SKU ids, builds a ConfimOrderReq and routes either to
     * login or to order confirmation.
     */
    private fun confirmOrder(){

        //1. 判断属性选择是否完成
        for (property in specificationSupport.properties) {
            // nameMapB maps a property's index to its name whenever one of its values is checked,
            // so a property missing from its values has no selection yet.
            if (!skuSelection.nameMapB.containsValue(property.name)) {
                ToastHelper.showShort("请选择${property.name}")
                return
            }
        }

        // 运送方式兼容
        if (skuSelection.sortOrder == 3){
            // Shipment type 3 is sent as 1 in the request.
            skuSelection.sortOrder=1
        }

        //判断自提地址
        if (!skuSelection.checked && skuSelection.sortOrder == 2){
            // Mode 2 requires a picked address: checked becomes true only in the pickup dialog's
            // callback and is reset by the logistics row.
            ToastHelper.showShort("请选中门店自提或自提地址未选")
            return
        }

        //回显SKU
        specificationSupport.skuValueLists?.forEach {
            // The chosen values are joined with a trailing '*' in nameMapA's iteration order, e.g.
            // "Red" and "L" give "Red*L*", and the SKU counts as matched when this string starts
            // with its propertyValues.
            var t_ = ""
            //顺序
            for ((key, value) in skuSelection.nameMapA) {
                t_ += "$value*"
            }
            //匹配sku
            if (t_.startsWith(it.propertyValues!!)) {
                // Each match overwrites the previous one, so the last matching SKU in
                // skuValueLists wins.
                skuSelection.sourceSkuId = it.sourceSkuId
                skuSelection.productSkuId = it.productSkuId
            }
        }

        // Without a productSkuId the method ends here with no toast.
        skuSelection.productSkuId?.let { it ->

            val cartNo = BaseConfig.storeName
            val quantity = skuSelection.quantity
            // sortOrder is expected to be non-null here because bindData sets it to shipmentType
            // or 1.
            val shipment = ConfimShipment(
                skuSelection.sortOrder!!,
                skuSelection.id ?: ""
            )

            val productList = listOf(
                ConfimProduct(
                    skuSet = it,
                    quantity = quantity,
                    shipment = shipment
                )
            )

            // cartType, shipmentAddressId and couponMemberId are fixed values here; only the
            // products list depends on the selection.
            val param = ConfimOrderReq(
                cartNo = cartNo,
                cartType = "DEFAULT",
                shipmentAddressId = 1,
                couponMemberId = 0,
                products = productList
            )

            // isLogin is true when the stored MEMBER_NO is empty; that branch opens LoginActivity
            // with the request as PARAMS, INTERCEPTOR 5 and request code 205.
            val isLogin =
                PreferenceUtil.getString(requireContext(), "MEMBER_NO", "").isEmpty()
            if (isLogin) {
                ARouter.getInstance().build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 5)
                    .withParcelable("PARAMS", param)
                    .navigation(activity, 205)
            } else {
                // Only this branch closes the dialog; on the login branch it stays open.
                dismiss()
                ARouter.getInstance().build("/shopcart/ConfirmOrderActivity")
                    .withParcelable("PARAMS", param)
                    .withString("ZONE_CODE", subject)
                    .navigation()
            }
        }
    }

    /**
     * Adapts the support's three-argument value-tap callback to changeState; the value's own
     * position is ignored.
     */
    private fun createSelectCallback(): (Int, Int, ProductSkuPropertyValueEntity) -> Unit {
        return { typePosition, position, bean -> changeState(typePosition, bean) }
    }

    /**
     * For the minus and plus icons, position carries the new quantity, with -1 marking a limit.
     */
    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            R.id.aiv_shut -> {
                //手动操作
                var t_ = ""
                // Same '*' join as elsewhere but over nameMapC; the trailing '*' is cut, so
                // "Red*L*" becomes "Red*L", and with no selection nothing is sent.
                for ((key, value) in skuSelection.nameMapC) {
                    t_ += "$value*"
                }
                if (t_.isNotEmpty() && t_.length > 1) {
                    selectionCallback?.invoke(t_.substring(0, t_.length - 1))
                }
                dismiss()
            }
            R.id.aiv_minus -> {
                // These toasts only warn; the quantity below is still stored whatever position is.
                when (subject) {
                    "Z0008" -> if (position < 4) ToastHelper.showShort("不能低于4")
                    "Z0004" -> if (position < 2) ToastHelper.showShort("不能低于2")
                    else -> if (position == -1) ToastHelper.showShort("不能低于1")
                }
                // For subjects other than the two listed, a -1 position is stored as the quantity.
                skuSelection.quantity = position
            }
            R.id.aiv_plus -> {
                // At the upper limit, the quantity falls back to the PRODUCT_STOCK preference
                // parsed as a double and truncated, e.g. "12.0" gives 12; a non-numeric value
                // throws NumberFormatException.
                if (position == -1) {
                    ToastHelper.showShort("不能购买更多了")
                    skuSelection.quantity =
                        PreferenceUtil.getString(requireContext(), "PRODUCT_STOCK").toDouble().toInt()
                } else {
                    skuSelection.quantity = position
                }
            }
            R.id.ll_address, R.id.atv_store_afhalen -> {
                // Switches to pickup mode (2); checked stays false until the pickup dialog reports
                // an address, so confirmOrder blocks until then.
                skuSelection.sortOrder = 2
                this.view?.findViewById<RecyclerView>(R.id.rv_specification)?.smoothToPosition(adapter.itemCount-1)
                pickupDialog?.safeShow(this@SpecificationDialogFragment2.supportFragmentManager)
            }
            R.id.atv_logistics -> {
                // Logistics mode drops any picked address and sets mode 1 with delivery index 1,
                // then redraws the last row.
                skuSelection.pickupEntity = null
                skuSelection.sortOrder = 1
                skuSelection.deliveryIndex = 1 //默认1
                skuSelection.checked = false
                this.view?.findViewById<RecyclerView>(R.id.rv_specification)?.smoothToPosition(adapter.itemCount-1)
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        }
    }

    override fun getLayoutId() = R.layout.goods_detail_specification

    /**
     * Clears the adapter's rows and fetches the product again.
     */
    override fun reload() {
        adapter.reload()
        loadProperty()
    }

    fun onAttributeResult(callback: (String) -> Unit) {
        selectionCallback = callback
    }

    /**
     * Despite its name, this registers the cart-request callback that the add-cart button invokes.
     */
    fun onPickResult(callback: (LocalCartReq) -> Unit) {
        cartCallback = callback
    }

    // The detail screen's names for the cart callback and the display
    fun setOnAddCartListener(callback: (LocalCartReq) -> Unit) = onPickResult(callback)

    /**
     * Goes through safeShow, so a second call while the dialog is added does nothing.
     */
    fun show(supportManager: FragmentManager) = safeShow(supportManager)

    // Freight of a newly chosen address: this dialog computes none, so the callback is only kept
    private var addressCallback: ((Double?) -> Unit)? = null

    fun setOnAddressListener(callback: (Double?) -> Unit) {
        addressCallback = callback
    }

    /**
     * 状态改变
     */
    private fun changeState(typePosition: Int, bean: ProductSkuPropertyValueEntity) {
        // The entity mutation and the adapter refresh both run on the main thread.
        Flowable.just(bean)
            .map {
                //组合
                specificationSupport.skuValueLists?.let { skuList ->
                    val typeBean: ProductSkuPropertyEntity =
                        specificationSupport.properties[typePosition]
                    //所选
                    typeBean.productSkuPropertyValueDTOList?.forEach {
                        // Only one value per property can be checked: every other value of this
                        // property is unchecked, and the tapped bean keeps its flag so the toggle
                        // below can read it.
                        if (it.value != bean.value) {
                            it.isCheck = false
                        }
                    }
                    //清除上次选中信息
                    typeBean.checkedSkuData = null
                    // An unchecked value becomes the property's choice in all three maps, keyed by
                    // typePosition; a checked value is toggled off and its keys are removed, and
                    // checkedSkuData stays null from the line above.
                    when (bean.isCheck ?: false) {
                        false -> {
                            skuSelection.nameMapC[typePosition] = bean.value
                            skuSelection.nameMapA[typePosition] = bean.value
                            skuSelection.nameMapB[typePosition] = typeBean.name
                            typeBean.checkedSkuData = bean
                            bean.isCheck = true
                        }
                        true -> {
                            bean.isCheck = true.not()
                            skuSelection.nameMapC.remove(typePosition)
                            skuSelection.nameMapB.remove(typePosition)
                            skuSelection.nameMapA.remove(typePosition)
                        }
                    }
                    // For each property, the values checked in the other properties (or all
                    // checked values, if this property has none) filter the stocked SKUs. Then
                    // each of its values is enabled only if some remaining SKU's propertyValues
                    // contains it. With "Red" checked, a size stays enabled only if a stocked SKU
                    // string holds both "Red" and that size.
                    specificationSupport.properties.forEach { skuProperty ->
                        //选中状态销售属性
                        val checkedValues: ArrayList<String> = arrayListOf()
                        if (skuProperty.checkedSkuData == null) {
                            specificationSupport.properties.forEach {
                                if (it.checkedSkuData != null) checkedValues.add(it.checkedSkuData?.value ?: "")
                            }
                        } else {
                            specificationSupport.properties.forEach {
                                if (it.checkedSkuData != null) {
                                    // The identity check leaves out the property's own choice, so
                                    // its other values are judged only by the other properties'
                                    // selections.
                                    if (skuProperty !== it) checkedValues.add(it.checkedSkuData?.value ?: "")
                                }
                            }
                        }
                        println("------属性-q------>$checkedValues")
                        val matchingSkus: ArrayList<ProductSkuPropertyValueListEntity> = arrayListOf()
                        //取交集
                        skuList.forEach {
                            if (filterSku(it.propertyValues!!, checkedValues)) {
                                matchingSkus.add(it)
                            }
                        }
                        //标记状态
                        skuProperty.productSkuPropertyValueDTOList?.forEach {
                            // The check is a substring test, so "L" is found inside "XL*Red*".
                            it.enable = matchingSkus.any { sku ->
                                println("------属性-b------>${sku.propertyValues}")
                                sku.propertyValues?.contains(
                                    (it.value ?: "")
                                ) == true
                            }
                            // enable was assigned just above, so it is non-null here; a disabled
                            // value is also unchecked.
                            if (!it.enable!!) it.isCheck = false
                            println("------属性值------->" + " 状态：p0 " + it.value + " " + it.value + "  " + it.enable + "  ")
                        }
                    }
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<Unit>(compositeDisposable()) {
                override fun onNext(t: Unit) {
                    // Rows 0 to properties.size cover the product-info row and every attribute
                    // row; the trailing delivery row is not refreshed.
                    adapter.notifyItemRangeChanged(0, specificationSupport.properties.size + 1)
                }
            })
    }

    /**
     * 绑定数据源
     */
    private fun bindData(propertyEntity: PropertyEntity) {
        skuSelection.item = propertyEntity
        businessId = propertyEntity.businessId
        // A pickup mode (2) already chosen survives a rebind; otherwise the product's shipmentType
        // is used, or 1 when it is null.
        if (skuSelection.sortOrder==null || skuSelection.sortOrder!=2) skuSelection.sortOrder = propertyEntity.shipmentType ?: 1
        println("------------------->shipmentType" + propertyEntity.shipmentType)
        // Only SKUs with availableStock above 0 (null counts as 0) are kept, so sold-out
        // combinations never enable a value; a null list makes skuValueLists null and changeState
        // a no-op.
        val list: ArrayList<DialogListWrapper.DialogListVisitable> = arrayListOf()
        //容器
        list.add(DialogListWrapper.ItemProductInfo(propertyEntity, skuSelection))
        //SKU数据容器
        (propertyEntity.productSkuPropertyValueIdsList?.filter {
            (it.availableStock ?: 0.0) > 0
        }).apply {
            //销售尺寸
            specificationSupport.skuValueLists = this
            //属性
            specificationSupport.properties.clear()
            //处理回调数据
            loadPropertyList(propertyEntity.productSkuPropertyList) { result ->
                specificationSupport.properties.addAll(result)
                //处理结果填充销售属性对应的尺寸
                var state = 0
                // state numbers the attribute rows 0, 1, 2… in the same order as properties, which
                // is the typePosition that changeState indexes with.
                specificationSupport.properties.forEach {
                    list.add(DialogListWrapper.ItemAttribute(it, state++))
                }
                //动态解析追加
                list.add(
                    DialogListWrapper.ItemProperty(
                        subject,
                        propertyEntity,
                        skuSelection
                    )
                )
                // The rows are added only when loadPropertyList completes on the main thread,
                // after bindData has returned.
                adapter.addItems(list, true)
            }
        }
        //地址选择回显
        this@SpecificationDialogFragment2.businessId?.let { id ->
            pickupDialog = PickupAddressDialogFragment(id)
            // Stores the picked address, marks pickup as checked, takes the stock count (0 when
            // unparsable) and redraws and scrolls to the last row.
            pickupDialog?.onPickResult { it ->
                skuSelection.id = it.id
                skuSelection.checked = true
                skuSelection.pickupEntity = it
                skuSelection.count = propertyEntity.productStock?.toIntOrNull() ?: 0
                skuSelection.deliveryIndex = 0
                //默认选中最后一个
                adapter.notifyItemChanged(adapter.itemCount - 1)
                view?.findViewById<RecyclerView>(R.id.rv_specification)?.smoothToPosition(adapter.itemCount-1)
            }
        }
    }

    /**
     * 计算各属性值是否可选，逐个发出属性后回调全部结果
     */
    private fun loadPropertyList(
        properties: List<ProductSkuPropertyEntity>?,
        callback: (List<ProductSkuPropertyEntity>) -> Unit
    ) {
        // Filled on the main thread by onNext and handed to the callback only once, on completion.
        val result = ArrayList<ProductSkuPropertyEntity>()
        // Emission runs on an io thread, and the value entities are mutated there before each
        // property is emitted.
        Flowable.create<ProductSkuPropertyEntity>({ emitter ->
            properties?.forEach { property ->
                //未选择任何属性时按库存标记可选状态
                if (skuSelection.nameMapA.size == 0) {
                    // Each value starts disabled and is enabled by any stocked SKU whose
                    // propertyValues contains it; with null skuValueLists all stay disabled.
                    property.productSkuPropertyValueDTOList?.forEach { valueEntity ->
                        valueEntity.enable = false
                        specificationSupport.skuValueLists?.forEach { sku ->
                            val propertyValues = sku.propertyValues
                            if (propertyValues != null && propertyValues.contains(valueEntity.value ?: "")) {
                                valueEntity.enable = true
                            }
                        }
                    }
                }
                // Every property is emitted whether or not its values were recalculated, so the
                // order of properties is kept.
                emitter.onNext(property)
            }
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<ProductSkuPropertyEntity>(compositeDisposable()) {
                override fun onNext(t: ProductSkuPropertyEntity) {
                    result.add(t)
                }

                override fun onComplete() {
                    super.onComplete()
                    // With null properties nothing is emitted, and the callback gets an empty
                    // list.
                    callback(result)
                }
            })
    }

    override fun bindSource(root: View, viewArray: ArrayList<String>) {

        // Built before the adapter, which takes it as its data source; it routes view clicks to
        // itemClick and value taps to changeState.
        specificationSupport = SpecificationSupport(
            imageLoad = SimpleImageLoad<String>(this),
            callBack = this,
            propertyCallback = createSelectCallback()
        )

        adapter = DialogListAdapter(specificationSupport)

        root.findViewById<RecyclerView>(R.id.rv_specification).apply {
            this?.layoutManager = LinearLayoutManager(requireContext())
            this?.adapter = this@SpecificationDialogFragment2.adapter
        }

        skuSelection.item = property
        // weight takes productStock as a double; a non-numeric string throws
        // NumberFormatException.
        property.productStock?.let { skuSelection.weight = it.toDouble() }
        // Either path ends in bindData, which fills the adapter.
        if (skuSelection.item == null) {
            loadProperty()
        } else {
            bindData(skuSelection.item!!)
        }

        //根据subject显示按钮
        when (subject) {
            "Z0005", "Z0007" -> {
                (root.findViewById(R.id.atv_buy_now) as AppCompatTextView).visibility = View.VISIBLE
            }
            "Z0009", "Z0010" -> {
                (root.findViewById(R.id.atv_buy_now) as AppCompatTextView).visibility = View.VISIBLE
            }
            else -> {
                (root.findViewById(R.id.atv_add_cart_s) as AppCompatTextView).visibility = View.VISIBLE
                (root.findViewById(R.id.atv_buy_now_s) as AppCompatTextView).visibility = View.VISIBLE
            }
        }
    }

    override fun bindListener(root: View) {
        // Tapping outside the list behaves like the close icon: it reports the selection and
        // dismisses.
        root.setOnClickListener {
            var t_ = ""
            for ((key, value) in skuSelection.nameMapC) {
                t_ += "$value*"
            }
            if (t_.isNotEmpty() && t_.length > 1) {
                selectionCallback?.invoke(t_.substring(0, t_.length - 1))
            }
            dismiss()
        }
        //加入购物车
        root.findViewById<AppCompatTextView>(R.id.atv_add_cart_s).setOnClickListener {
            //1. 判断属性选择是否完成
            for (property in specificationSupport.properties) {
                // Same checks as confirmOrder: every property needs a choice, mode 3 becomes 1,
                // and pickup mode needs an address.
                if (!skuSelection.nameMapB.containsValue(property.name)) {
                    ToastHelper.showShort("请选择${property.name}")
                    return@setOnClickListener
                }
            }

            // 运送方式兼容
            if (skuSelection.sortOrder == 3){
                skuSelection.sortOrder=1
            }

            //判断自提地址
            if (!skuSelection.checked && skuSelection.sortOrder == 2){
                ToastHelper.showShort("请选中门店自提或自提地址未选")
                return@setOnClickListener
            }

            // The selection string is reported before the SKU match, even if no SKU is found
            // afterwards.
            var t_ = ""
            //顺序
            for ((key, value) in skuSelection.nameMapC) {
                t_ += "$value*"
            }
            if (t_.isNotEmpty() && t_.length > 1) selectionCallback?.invoke(
                t_.substring(
                    0,
                    t_.length - 1
                )
            )

            //回显SKU
            specificationSupport.skuValueLists?.forEach {
                var t_ = ""
                //顺序
                for ((_, value) in skuSelection.nameMapA) {
                    t_ += "$value*"
                }
                //匹配sku
                if (t_.startsWith(it.propertyValues!!)) {
                    skuSelection.sourceSkuId = it.sourceSkuId
                    // The last match wins; the cart request below is built only if sourceSkuId is
                    // set, uses it as remark and joins the pickup address parts with spaces, or
                    // sends an empty string without a pickup.
                    skuSelection.productSkuId = it.productSkuId
                }
            }

            //构造购物车参数
            skuSelection.sourceSkuId?.let { it ->
                cartCallback?.invoke(
                    LocalCartReq(
                        remark = it,
                        quantity = skuSelection.quantity,
                        shipment = CartShipmentApiReq(
                            transportationType = skuSelection.sortOrder!!,
                            atDaySign = skuSelection.id ?: "",
                            shipmentAddress = skuSelection.pickupEntity?.let { p -> "${p.provinceName} ${p.cityName}  ${p.regionName} ${p.address}" } ?: ""
                        )
                    )
                )
            }
        }

        //购买立即
        root.findViewById<AppCompatTextView>(R.id.atv_buy_now).setOnClickListener {
            // Both buy-now buttons share the order flow; bindSource shows only one of them,
            // depending on subject.
            confirmOrder()
        }
        root.findViewById<AppCompatTextView>(R.id.atv_buy_now_s).setOnClickListener {
            confirmOrder()
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // The isAdded guard stops the same instance from being added twice.
        if (!isAdded) {
            show(supportManager, fragmentTag)
        }
    }

    /**
     * Returns true only if every string in the list occurs in skuString; for example, "Red*L*"
     * with ["Red", "L"] is true, and an empty list matches every SKU.
     */
    private fun filterSku(skuString: String, propertyString: List<String>): Boolean {
        for (it in propertyString) {
            if (skuString.contains(it).not()) return false
        }
        return true
    }

}
