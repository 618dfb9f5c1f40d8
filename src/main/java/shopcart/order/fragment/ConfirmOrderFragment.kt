/*
 * Drives the order confirmation screen: it loads a priced order batch for one zone, shows it as an
 * address row, one card per order and sometimes an invoice row, then submits it for payment.
 * onCreate reads the zone code and its matching request from the arguments, requestListSafe sends
 * that request through the activity-scoped view model, and the confirmOrderData observer rebuilds
 * the whole list from each reply. Clicks on order options or the address open pickers whose
 * results go back to the view model as reset calls. Before each picker opens, remarks typed so far
 * are saved and then written into the next order data that arrives. doPayment gathers remarks,
 * cash coupon inputs and the invoice choice into one payment request, and the payment reply opens
 * the pay screen and finishes the host activity.
 */
package shopcart.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import app.api.BaseConfig
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.AddInvoiceEntity
import com.quatetix.common.entity.InvoiceEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.CreateConsumeOrderExtraDTO
import com.quatetix.common.entity.req.CreateConsumeOrderInvoiceDTO
import com.quatetix.common.entity.req.CreateConsumeOrderItemExtraDTO
import com.quatetix.common.entity.req.FreightPriceReq
import com.quatetix.common.entity.req.OrderPayInfoParams
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.req.PaymentReq
import com.quatetix.common.entity.req.ResetAddressReq
import com.quatetix.common.entity.req.ResetFreightTempReq
import com.quatetix.common.entity.req.ResetSelfAddressReq
import com.quatetix.common.entity.shopcart.req.CreditGetGiftReq
import com.quatetix.common.entity.shopcart.req.GetEnergyReq
import com.quatetix.common.entity.shopcart.res.ConfirmOrder
import com.quatetix.common.entity.shopcart.res.ConfirmOrderEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.util.LogUtil
import app.util.ToastHelper
import com.quatetix.common.widget.dialog.InvoiceInfoDialogFragment
import app.dialog.edit.SelfAddressChoiceDialogFragment
import app.dialog.list.DialogEntity
import app.dialog.list.DialogListFragment
import app.dialog.list.DialogListWrapper
import com.quatetix.shopcart.R
import app.health.entity.InvoiceType
import app.health.entity.InvoiceUIEntity
import com.quatetix.shopcart.ui.order.activity.SelectAddressActivity
import com.quatetix.shopcart.ui.order.activity.SelectExpressActivity
import shopcart.order.express.viewmodel.ConfirmOrderViewModel
import com.quatetix.shopcart.ui.order.wrapper.ConfimOrderWrapper as ConfirmOrderWrapper
import com.quatetix.common.utils.ValidateUtils
import java.util.ArrayList

/**
 * 确认订单
 */
class ConfirmOrderFragment : CommonSmartRefreshFragment<ConfirmOrderViewModel>(ConfirmOrderWrapper.Factory(), 0, true) {

    /**
     * Read from the arguments in onCreate; it decides which request field is filled, which request
     * requestListSafe sends, which rows the data observer builds, and it is passed on to the pay
     * screen.
     */
    private var zoneCode: String? = null
    /**
     * 大健康 普通健康商品确认订单请求
     */
    private var confirmOrderReq: ConfimOrderReq? = null
    /**
     * 能量宝 积分余额确认订单
     */
    private var energyReq: GetEnergyReq? = null
    /**
     * 积分有礼专区 --> 领礼品 --> 确认订单
     */
    private var giftReq: CreditGetGiftReq? = null

    /**
     * All three factories store the zone code under "ZONE_CODE" and the request under "PARAMS".
     * onCreate picks the field to read "PARAMS" into by the zone code alone, so a caller must pair
     * the energy request with the energy zone, the gift request with the gift zone, and the
     * general request with any other zone.
     */
    companion object {
        /**
         * 普通健康商品确认订单
         */
        fun newInstance(zoneCode: String?, req: ConfimOrderReq?): ConfirmOrderFragment {
            val args = Bundle()
            args.putString("ZONE_CODE", zoneCode)
            args.putParcelable("PARAMS", req)
            val fragment = ConfirmOrderFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * 积分余额确认订单
         */
        fun newInstance(zoneCode: String?, req: GetEnergyReq?): ConfirmOrderFragment {
            val args = Bundle()
            args.putString("ZONE_CODE", zoneCode)
            args.putParcelable("PARAMS", req)
            val fragment = ConfirmOrderFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * 积分有礼专区确认订单
         */
        fun newInstance(zoneCode: String?, req: CreditGetGiftReq?): ConfirmOrderFragment {
            val args = Bundle()
            args.putString("ZONE_CODE", zoneCode)
            args.putParcelable("PARAMS", req)
            val fragment = ConfirmOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Also used in onCreate to fetch the view model from the activity rather than from this
     * fragment.
     */
    override fun providerVMClass(): Class<ConfirmOrderViewModel> = ConfirmOrderViewModel::class.java

    /**
     * The page index passed here is not read by requestListSafe, which always sends the whole
     * confirmation request again.
     */
    override fun autoRefresh() {
        requestListSafe(1)
    }

    /**
     * 选择物流的请求码
     */
    private val selectExpressReq = 1000

    /**
     * 选择地址的请求码
     */
    private val selectAddressReq = 1001
    /**
     * 添加发票抬头请求码
     */
    private val addInvoiceCode = 1002

    /**
     * 收货地址省id
     */
    private var shipmentProvinceId: String? = null

    /**
     * 收货地址市id
     */
    private var shipmentCityId: String? = null

    /**
     * 正在点击物流的订单
     */
    private var clickedOrder: ConfirmOrder? = null

    /**
     * 发票列表数据
     */
    private var invoiceList: List<InvoiceEntity>? = null

    /**
     * 确认订单返回数据
     */
    private var confirmOrderInfo: ConfirmOrderEntity? = null

    /**
     * 发票tab点击选择dialog
     */
    private lateinit var dialogList: DialogListFragment

    /**
     * 显示在发票tab的数据
     */
    private var invoiceUIEntity: InvoiceUIEntity? = null

    /**
     * Wires five LiveData streams. Each observer first dismisses the loading dialog that the
     * matching request call showed.
     */
    override fun bindLiveData() {
        viewModel.confirmOrderData.observe(this, Observer {
            LogUtil.log("请求成功")
            dismissLoading()
            confirmOrderInfo = it
            // Kept for the freight price request built when the express picker is opened from an
            // order option.
            shipmentProvinceId = confirmOrderInfo?.orderAddress?.shipmentProvinceId
            shipmentCityId = confirmOrderInfo?.orderAddress?.shipmentCityId
            // orderRemarks is filled only by collectRemarks, so it is non-empty only after the
            // user has opened a picker. Saved text is matched by position: with saved [["a","b"]]
            // and new data of two orders, the first order's items get "a" and "b", and the second
            // order keeps its server values because getOrNull returns null for it.
            if(orderRemarks.isNotEmpty()) it.orders?.forEachIndexed { orderIndex, order ->
                order?.orderItems?.forEachIndexed { itemIndex, item ->
                    orderRemarks.getOrNull(orderIndex)?.getOrNull(itemIndex)?.let { r -> item?.remark = r }
                }
                // The option of type 5 holds the cash coupon input; its saved text is restored by
                // order index, and the size check skips orders added since the save.
                order?.orderOptions?.firstOrNull { option -> option?.type == 5 }?.let { option ->
                    if(cashRemarks.size > orderIndex) option.inputValue = cashRemarks[orderIndex]
                }
            }
            // A new entity replaces the old one on every reply, so an invoice title picked earlier
            // is no longer held by the fragment after any reload.
            invoiceUIEntity = InvoiceUIEntity()
            val data = mutableListOf<Visitable>()
            // The zone chooses the address row type, the order card type and whether an invoice
            // row exists; only the fallback branch adds the invoice row.
            when (zoneCode) {
                ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode,//大健康普通订单
                ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode,//大健康代理订单
                ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode,//大健康立减补贴专区
                ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode,//预售
                ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode,//购物专区订单
                ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode,//专区的领现金
                ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode,//天天领现金购物
                ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode,//幸福120购物
                ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode,//健康补贴专区购物
                ZoneCodeEnum.ENERGY_TREASURE.zoneCode,//能量宝
                ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode,//领取礼品
                ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode,//赠品服务中心
                ZoneCodeEnum.REGIONAL_DISTRIBUTOR_GIFT.zoneCode,//区域分销商挂名赠品
                ZoneCodeEnum.HALF_ORDER_GIVE_LIMIT.zoneCode//大健康专区半价赠送
                -> {//大健康普通订单
                    // In these zones the address row is always shown and receives false as its
                    // second argument.
                    data.add(ConfirmOrderWrapper.HealthAddressVisitable(it.orderAddress ,false))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.HealthConfirmVisitable(o))
                        }
                    }
                }
                // Same layout as the senior gift and direct sales zones except that orders use the
                // certificate card.
                ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode -> { // 证书兑换区
                    data.add(ConfirmOrderWrapper.HealthAddressVisitable(it.orderAddress ,true))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.CertificateConfirmVisitable(o))
                        }
                    }
                }
                ZoneCodeEnum.SENIOR_GIFT_ZONE.zoneCode -> {//高级管理人员赠品专区
                    data.add(ConfirmOrderWrapper.HealthAddressVisitable(it.orderAddress ,true))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.HealthConfirmVisitable(o))
                        }
                    }
                }
                ZoneCodeEnum.HEALTH_SELL_MANAGE.zoneCode -> {//直销管理专区
                    data.add(ConfirmOrderWrapper.HealthAddressVisitable(it.orderAddress ,true))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.HealthConfirmVisitable(o))
                        }
                    }
                }
                // An orderAddressStatus of 2 leaves out the address row; orders use the common
                // card.
                ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode -> {//自营门店
                    if(it.orderAddressStatus != 2) data.add(ConfirmOrderWrapper.HealthAddressVisitable(it.orderAddress ,false))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.CommonConfirmVisitable(o))
                        }
                    }
                }
                ZoneCodeEnum.VOUCHERS_EXCHANGE.zoneCode // 现金消费券兑换
                , ZoneCodeEnum.SALES_SUBSIDY.zoneCode -> { // 特购补贴
                    // The status is forced non-null here, so these zones expect the server to
                    // always send orderAddressStatus.
                    if(it.orderAddressStatus != 2) data.add(ConfirmOrderWrapper.CommonAddressVisitable(it.orderAddress ,it.orderAddressStatus!!))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.CommonConfirmVisitable(o))
                        }
                    }
                }
                else -> {//普通订单
                    if(it.orderAddressStatus != 2) data.add(ConfirmOrderWrapper.CommonAddressVisitable(it.orderAddress ,it.orderAddressStatus!!))
                    it.orders?.forEach { itOrder ->
                        itOrder?.also { o ->
                            data.add(ConfirmOrderWrapper.CommonConfirmVisitable(o))
                        }
                    }
                    // Added after all orders and before the blank row, so it sits at itemCount -
                    // 2, the position the invoice dialog click and addInvoice refresh.
                    data.add(ConfirmOrderWrapper.InvoiceVisitable(invoiceUIEntity!!))
                }
            }
            // Every zone ends with a blank row, so the last real row is always at itemCount - 2.
            data.add(ConfirmOrderWrapper.BlankVisitable())
            replaceData(data, true)
        })

        // Failures on this stream go to the page error state, while errorInfoData below only shows
        // a toast and leaves the list as it is.
        viewModel.error.observe(this, Observer {
            dismissLoading()
            postError(it)
        })

        viewModel.errorInfoData.observe(this, Observer {
            dismissLoading()
            ToastHelper.showShort(it)
        })

        // Each reply rebuilds the dialog entries and a new dialog. Server invoices come first in
        // list order and the add entry is appended last, so with two invoices positions 0 and 1
        // map to invoiceList[0] and invoiceList[1], and position 2 is the add entry.
        viewModel.invoiceListData.observe(this, Observer {
            dismissLoading()
            invoiceList = it.list
            invoiceDialogData.clear()
            it.list?.forEach { item ->
                invoiceDialogData.add(DialogListWrapper.ItemSimple(DialogEntity(item.id, item.invoiceHead, false)))
            }
            invoiceDialogData.add(DialogListWrapper.ItemSimple(DialogEntity("-1", "-添加新的发票抬头-", false)))
            dialogList = DialogListFragment.Builder(fragmentManager!!, Support(SimpleImageLoad<String>(this),object : ItemEventListener{
                override fun itemClick(view: View, position: Int) {
                    if(position == invoiceDialogData.size - 1) {//点击-添加新的发票抬头-
                        // The add screen is started from the activity with addInvoiceCode.
                        // onActivityResult here has no branch for that code; addInvoice is public
                        // so the new invoice can be handed in from outside.
                        ARouter.getInstance().build("/centre/AddInvoiceActivity").withInt("FROM_PAGER", 1).navigation(activity, addInvoiceCode)
                    } else {
                        invoiceList?.also { list ->
                            val p = list[position]
                            invoiceUIEntity?.also { e ->
                                e.id = p.id
                                e.title = p.invoiceHead
                                e.email = p.email ?: ""
                                // Copies the chosen title and email into the shared entity and
                                // redraws only the invoice row. The email falls back to an empty
                                // string.
                                adapter.notifyItemChanged(adapter.itemCount - 2)
                            }
                        }
                    }
                }

                override fun reload() {

                }
            })).setShadowMode(Gravity.BOTTOM).addItemDecoration(CommonMarginItemDecoration(context!!)).setList(invoiceDialogData).build()
            // Shown through the fragment's own manager, which is forced non-null, so this runs
            // only while the fragment is attached.
            dialogList.safeShow(fragmentManager!!)
        })

        viewModel.paymentResData.observe(this, Observer {
            dismissLoading()
            // The pay screen is keyed by the batch code from the payment reply, with "CONSUME" as
            // the order kind and the zone code forwarded.
            ARouter.getInstance().build("/shopcart/OrderPayActivity").withParcelable("PARAMS", OrderPayInfoReq(BaseConfig.storeId, "PAYORDER_BYBATCH", OrderPayInfoParams("CONSUME" ,null, it.orderBatchCode)))
                .withString("ZONE_CODE", zoneCode)
                .navigation()
            // Finishing the host activity means going back from the pay screen does not return to
            // this confirmation.
            activity?.finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen shows the totals of the order this fragment loads: both read one view model.
        mViewModel = ViewModelProviders.of(requireActivity()).get(providerVMClass())
        // Only one of the three request fields is set here; the other two stay null for the life
        // of the fragment.
        zoneCode = arguments?.getString("ZONE_CODE")
        when (zoneCode) {
            ZoneCodeEnum.ENERGY_TREASURE.zoneCode -> {//能量宝
                energyReq = arguments?.getParcelable("PARAMS")
            }
            ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode -> {//领取礼品
                giftReq = arguments?.getParcelable("PARAMS")
            }
            else -> {
                confirmOrderReq = arguments?.getParcelable("PARAMS")
            }
        }

    }
    /**
     * A missing request shows the page error "request parameters are empty" instead of sending
     * anything.
     */
    override fun requestListSafe(index: Int) {
        when (zoneCode) {
            ZoneCodeEnum.ENERGY_TREASURE.zoneCode -> {//能量宝
                if(energyReq != null) {
                    loadingDialog()
                    viewModel.getEnergyConfirmOrderData(energyReq!!)
                } else postError("请求参数为空")
            }
            ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode -> {//领取礼品
                if(giftReq != null) {
                    loadingDialog()
                    viewModel.getGiftConfirmOrderData(giftReq!!)
                } else postError("请求参数为空")
            }
            else -> {
                if(confirmOrderReq != null) {
                    loadingDialog()
                    viewModel.getConfirmOrderData(confirmOrderReq!!)
                } else postError("请求参数为空")
            }
        }
    }

    override fun injectListener() {

    }

    /**
     * Only RESULT_OK results are handled, and the data observer must have run first because the
     * batch code is read from confirmOrderInfo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                // The express id comes back under "PARAMS" and resets the freight template of
                // clickedOrder, which onItemClick set before launching the picker.
                selectExpressReq -> {
                    data?.also {
                        val expressId = it.getStringExtra("PARAMS")
                        loadingDialog()
                        viewModel.resetFreightTemplate(ResetFreightTempReq(BaseConfig.storeId ,confirmOrderInfo!!.orderBatchCode!! ,clickedOrder!!.orderCode!!, expressId))
                    }
                }
                // An address change is sent for the whole batch, not for a single order.
                selectAddressReq -> {//选择地址后的回调
                    data?.also {
                        val addressId = it.getStringExtra("PARAMS")
                        loadingDialog()
                        viewModel.resetAddress(ResetAddressReq(BaseConfig.storeId ,confirmOrderInfo!!.orderBatchCode!!, addressId))
                    }
                }
            }
        }
    }

    /**
     * 备注
     */
    private var orderRemarks = arrayListOf<ArrayList<String>>()

    /**
     * 现金券余额请求
     */
    private var cashRemarks = arrayListOf<String>()

    /**
     * 获取备注信息
     */
    private fun collectRemarks() {
        // Both lists are cleared first, so each call saves exactly one snapshot. With two orders
        // of three and one items, orderRemarks becomes [[r1,r2,r3],[r4]] and cashRemarks [c1,""]
        // when the second order has no type 5 option.
        orderRemarks.clear()
        cashRemarks.clear()
        confirmOrderInfo?.orders?.forEach {
            val remarks = arrayListOf<String>()
            // A list is added even for a null order, which keeps list indices in step with the
            // order indices the data observer restores by.
            orderRemarks.add(remarks)
            it?.orderItems?.forEach {
                remarks.add(it?.remark ?: "")
            }
            // Orders without a type 5 option still add an empty string so cashRemarks stays
            // aligned by order index.
            cashRemarks.add(it?.orderOptions?.firstOrNull { it?.type == 5 }?.inputValue ?: "")
        }
        LogUtil.log(orderRemarks.toString())
    }

    /**
     * Option rows carry their order in tag_first and the option index in tag_second; option types
     * other than 2, 3 and 4 do nothing.
     */
    override fun onItemClick(view: View, position: Int) {
        when {
            view.id == R.id.ll_tag -> {
                clickedOrder = view.getTag(R.id.tag_first) as ConfirmOrder
                val option = clickedOrder!!.orderOptions?.get(view.getTag(R.id.tag_second) as Int)
                when (option?.type) {
                    2 -> {//跳转选择物流
                        // Saved before leaving so the remarks survive the reload that follows the
                        // freight reset.
                        collectRemarks()
                        val params = Bundle()
                        // Missing location, weight and business id values are sent as empty
                        // strings; the payment is the order's product total turned into text.
                        params.putParcelable("PARAMS",
                                FreightPriceReq(
                                        pickPhysicalCode = option?.params?.businessId ?: ""
                                        ,provinceId = shipmentProvinceId ?: ""
                                        ,cityId = shipmentCityId ?: ""
                                        ,payment = "${clickedOrder?.productTotalAmount}"
                                        ,weight = clickedOrder?.freightWeight ?: ""
                                )
                        )
                        // The chosen express comes back in onActivityResult under
                        // selectExpressReq.
                        launchActivity(SelectExpressActivity::class.java, params, selectExpressReq)
                    }
                    3 -> {//跳转选择自提点dialog
                        collectRemarks()
                        // The dialog is hosted by this fragment's child manager; its confirm
                        // callback passes the chosen pickup point id to resetSelfAddress for the
                        // clicked order.
                        SelfAddressChoiceDialogFragment(option?.params?.businessId ?: "").apply {
                            setOnSureClickListener {
                                loadingDialog()
                                viewModel.resetSelfAddress(ResetSelfAddressReq(BaseConfig.storeId ,confirmOrderInfo!!.orderBatchCode!!, clickedOrder!!.orderCode!!, it))
                            }
                            safeShow(this@ConfirmOrderFragment.childFragmentManager)
                        }
                    }
                    4 -> {//打开网页
                        // Opens the option's link in the web screen, with the option value as the
                        // title; remarks are not saved on this path.
                        ARouter.getInstance().build("/system/WebActivity").withString("TITLE", option?.value).withString("WEB_URL", option?.params?.httpUrl).navigation()
                    }
                }
            }
            view.id == R.id.bt_choice_address || view.id == R.id.rl_address_layout -> {//选择收货地址
                collectRemarks()
                // The chosen address id comes back in onActivityResult under selectAddressReq.
                launchActivity(SelectAddressActivity::class.java, selectAddressReq)
            }
            view.id == R.id.tv_choice_invoice_title -> {//选择发票抬头
                loadingDialog()
                // The dialog opens only when the invoice list reply reaches its observer.
                viewModel.getInvoicePage(BaseConfig.storeId)
            }
            view.id == R.id.tv_invoice_info -> {//显示发票说明
                InvoiceInfoDialogFragment().safeShow(childFragmentManager)
            }
        }
    }

    /**
     * 发票tab点击选择dialog数据
     */
    private val invoiceDialogData = arrayListOf<DialogListWrapper.DialogListVisitable>(
                DialogListWrapper.ItemSimple(DialogEntity("0", "张绍刚")),
                DialogListWrapper.ItemSimple(DialogEntity("1", "王自健")),
                DialogListWrapper.ItemSimple(DialogEntity("2", "-添加新的发票抬头-")))

    /**
     * 添加发票回调
     */
    fun addInvoice(invoiceItem: AddInvoiceEntity?) {
        // Does nothing when either the new invoice or the current invoice entity is null; a null
        // title becomes an empty string.
        invoiceItem?.also { p ->
            invoiceUIEntity?.also { e ->
                e.id = p.id
                e.title = p.invoiceHead ?: ""
                e.email = p.email ?: ""
                // 发票项位于列表倒数第二项(最后一项为空白项)
                adapter.notifyItemChanged(adapter.itemCount - 2)
            }
        }
    }

    /**
     * 提交订单
     */
    fun doPayment() {
        if (confirmOrderInfo == null) {
            ToastHelper.showShort("暂未获取到订单信息")
            return
        }
        // A status of 3 blocks submission with a prompt to choose a shipping address.
        if(confirmOrderInfo?.orderAddressStatus == 3) {
            ToastHelper.showShort("请先选择收货地址")
            return
        }
        // Unchecked invoices send type 0, checked electronic ones 1 and checked paper ones 2. A
        // null entity sends no invoice object, and a missing id is sent as an empty string.
        val req = invoiceUIEntity?.run {
            val type = if(isCheck) {
                when(this.type) {
                    InvoiceType.Electronic -> 1 //电子发票
                    InvoiceType.Papery -> 2 //纸质发票
                }
            } else {
                0
            }
            CreateConsumeOrderInvoiceDTO(id ?: "", type, 1, title ,email, remark)
        }
        val reqExtra = ArrayList<CreateConsumeOrderExtraDTO>()
        confirmOrderInfo?.orders?.forEach {
            it?.also { order ->
                val extraItems = ArrayList<CreateConsumeOrderItemExtraDTO>()
                val extraCashCoupons = mutableMapOf<String, String>()
                order.orderOptions?.firstOrNull { it?.type == 5 }?.apply {
                    // The return leaves doPayment itself, since forEach, also and apply are
                    // inline, so one order with an empty coupon input stops the whole submission
                    // before any request is sent.
                    if(inputValue.isNullOrEmpty()) {
                        ToastHelper.showShort("请输入${key}")
                        return
                    }
                    // The input must also pass ValidateUtils.isMobile, or submission stops here.
                    if(!ValidateUtils.isMobile(inputValue)) {
                        ToastHelper.showShort("请输入正确的${key}")
                        return
                    }
                    // The map key is the option's value and the entry is the typed input; each
                    // order has at most one entry because only the first type 5 option is read.
                    extraCashCoupons[value ?: ""] = inputValue ?: ""
                }
                reqExtra.add(
                    CreateConsumeOrderExtraDTO(
                        order.orderCode ?: ""
                        ,extraItems
                        ,""
                        ,extraCashCoupons
                    )
                )
                // One entry per non-null item, with its code and the remark the item holds at
                // submit time.
                order.orderItems?.forEach {
                    it?.also { p ->
                        extraItems.add(CreateConsumeOrderItemExtraDTO(p.orderItemCode ?: "", p.remark ?: "", null))
                    }
                }
            }
        }
        loadingDialog()
        // A missing batch code is sent as an empty string; the reply arrives through
        // paymentResData.
        viewModel.doPayment(PaymentReq(extra = reqExtra, invoiceDTO = req, orderBatchCode = confirmOrderInfo?.orderBatchCode ?: "" ))
    }
}
