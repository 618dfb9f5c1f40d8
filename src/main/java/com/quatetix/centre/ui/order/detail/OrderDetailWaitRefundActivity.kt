/*
 * Shows the refund detail of one order item as a RecyclerView list. refundProcess asks
 * OrderDetailViewModel for the detail and copies its fields into the shared RefundParamsHelper. It
 * then fills RefundAdapter with RefundWrapper items chosen by processType. Row clicks come back
 * through itemClick, which reads that same helper to open logistics, edit, platform or contact
 * screens, or to submit a cancel or point-refund request. A local "REFRESH_REFUND" broadcast and
 * reload() both run the query again. refundProcess needs mAdapter from initConfig and jsonAdapter
 * from bindData to be set first.
 */
package com.quatetix.centre.ui.order.detail

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.centre.R
import app.centre.dialog.ContactServiceDialog
import com.quatetix.centre.ui.creditgrant.order.CreditStoreOrderActivity
import com.quatetix.centre.ui.order.CentreOrderActivity
import com.quatetix.centre.ui.order.RefundFlowRecordActivity
import com.quatetix.centre.ui.order.refundservice.refund.ApplyPlatformJoinActivity
import com.quatetix.centre.ui.order.refundservice.refund.ApplyRefundActivity
import com.quatetix.centre.ui.order.refundservice.refund.FillLogisticsActivity
import com.quatetix.centre.ui.order.refundservice.refund.RefundAdapter
import com.quatetix.centre.ui.order.refundservice.refund.RefundParamsHelper
import com.quatetix.centre.ui.order.refundservice.refund.RefundWrapper
import com.quatetix.common.entity.OrderReturnItem
import com.quatetix.common.entity.RefundShipmentEntity
import com.quatetix.common.entity.req.OrdersReturnDetailReq
import com.quatetix.common.entity.req.OrdersReturnProcessReq
import app.common.helper.ClipHelper
import app.common.helper.GlideImageEngine
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.ui.LogisticsActivity
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.dialog.edit.PasswordDialogFragment
import app.dialog.edit.TipDialogFragment
import app.common.toolbar.normal.NormalNavigationBar
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.luck.picture.lib.PictureSelector

class OrderDetailWaitRefundActivity : BaseLifecycleActivity<OrderDetailViewModel>(), ListCallback {

    /**
     * State shared between the loading path and the click handlers: bindData fills expressNumber,
     * count and description, and every detail response overwrites the rest. Its field names are
     * reused for other values, such as receiverName for the order code and receiverAddress for the
     * return code.
     */
    private val paramsHelper = RefundParamsHelper<OrderReturnItem>()
    /**
     * Taken from the "ID" extra and sent as expressNumber in the detail request; when it is null
     * or empty, refundProcess shows only the empty item.
     */
    private var orderItemCode: String? = null
    private lateinit var mAdapter: RefundAdapter
    /**
     * One Bundle is created lazily and reused for every launch, so keys put by an earlier click
     * stay in it for later launches. For example, "TYPE" from the edit action is still present
     * when the logistics screen opens afterwards.
     */
    private val bundle: Bundle by lazy { Bundle() }
    /**
     * Parses the processParam JSON of a detail response; it is assigned in bindData before the
     * first refundProcess call.
     */
    private lateinit var jsonAdapter: JsonAdapter<RefundShipmentEntity>

    /**
     * Listens for the local "REFRESH_REFUND" action and reloads with the stored orderItemCode; it
     * is registered in initConfig and unregistered in onDestroy.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                when (action) {
                    "REFRESH_REFUND" -> {
                        refundProcess(orderItemCode)
                    }
                }
            }
        }
    }

    /**
     * A null or empty code shows a single empty item and sends no request. Otherwise the returned
     * LiveData is observed with this activity as owner, so each emission refills the helper and
     * replaces the adapter data.
     */
    private fun refundProcess(orderItemCode: String?) {
        if (orderItemCode.isNullOrEmpty()) {
            mAdapter.setData(true, listOf(RefundWrapper.EmptyVisitable()))
        } else {
            mViewModel.queryRefundDetail(OrdersReturnDetailReq(expressNumber = orderItemCode))
                .observe(this, Observer<OrderReturnItem> { orderReturnItem ->
                    paramsHelper.data = orderReturnItem
                    paramsHelper.receiverName = orderReturnItem.orderCode
                    paramsHelper.receiverAddress = orderReturnItem.returnCode
                    // A null returnType falls back to 1; the value later goes out as the
                    // "RETURN_TYPE" extra when the application is edited.
                    paramsHelper.maxCount = orderReturnItem.returnType ?: 1
                    // The phone stored here is what the ll_contact click dials.
                    paramsHelper.remark = orderReturnItem.phone
                    val processParam = orderReturnItem.processParam
                    // A null or empty processParam skips parsing, and a null result from fromJson
                    // skips the assignments. In both cases contactName and contactPhone keep any
                    // values from an earlier response.
                    processParam?.let {
                        if (it.isNotEmpty()) {
                            jsonAdapter.fromJson(processParam)?.run {
                                // contactName holds the shipment number text that the logistics
                                // click later splits on commas.
                                paramsHelper.contactName = user_shipment_number
                                paramsHelper.contactPhone = return_give
                            }
                        }
                    }

                    // Build the list items for the current process type
                    when (orderReturnItem.processType) {
                        // In every branch that sets data, the list ends with the info item and the
                        // contact-sale item; only the first item depends on processType. Types 1
                        // and 4 lead with a result item that gets the timeout and the activity's
                        // composite disposable.
                        1, 4 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.RefundResultVisitable(orderReturnItem.processType
                                                    ?: 4, orderReturnItem.processTimeout, getCompositeDisposable()),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        // Type 2 leads with an item that also receives paramsHelper itself, along
                        // with the disposable.
                        2 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.AgreeLogisticsVisitable(orderReturnItem, paramsHelper, getCompositeDisposable()),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        // Types 3 and 10 both lead with a RejectVisitable, passing 2 here and 1 in
                        // the type 10 branch. The voucher_rv click relies on that item being at
                        // index 0.
                        3 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.RejectVisitable(2, orderReturnItem),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        // Types 7 and 9 share the same agree layout.
                        7, 9 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.RefundAgreeVisitable(orderReturnItem),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        10 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.RejectVisitable(1, orderReturnItem),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        // Type 11 and any unlisted type leave the adapter unchanged, so the list
                        // that was shown before stays on screen.
                        11 -> {

                        }

                        // Type 6 leads with a close item built from the timeout and a fixed title
                        // string.
                        6 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.RefundCloseVisitable(orderReturnItem.processTimeout, "退款关闭"),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        // Types 15, 16 and 17 lead with a logistics-info item that also gets the
                        // composite disposable.
                        15, 16, 17 -> {
                            mAdapter.setData(true,
                                    listOf(
                                            RefundWrapper.AgreeLogisticsInfoVisitable(orderReturnItem, getCompositeDisposable()),
                                            RefundWrapper.RefundInfoVisitable(orderReturnItem),
                                            RefundWrapper.RefundContactSaleVisitable(orderReturnItem)
                                    )
                            )
                        }

                        else -> {

                        }

                    }
                })
        }
    }


    /**
     * Reads the launch extras into the helper, routes view-model errors to the list, builds the
     * JSON adapter and starts the first load, in that order. jsonAdapter must exist before
     * refundProcess so that the response observer can parse processParam.
     */
    @SuppressLint("CheckResult")
    override fun bindData() {
        // Stored as description. It picks the back destination: null or empty returns to
        // CentreOrderActivity, anything else goes to CreditStoreOrderActivity with this value as
        // "PARAMS".
        val storeTabKey = PreferenceUtil.getString(this, "FROM_STORE")
        orderItemCode = intent.getStringExtra("ID")
        // Defaults to 0 when the extra is missing, and 0 falls into the else branch of back
        // navigation.
        val count = intent.getIntExtra("FROM_PAGER", 0)
        paramsHelper.expressNumber = orderItemCode
        paramsHelper.count = count
        paramsHelper.description = storeTabKey
        // Any error message replaces the whole list with one ErrorVisitable, including a list that
        // was already loaded.
        mViewModel.getError().observe(this, Observer<String> { info ->
            mAdapter.setData(true, listOf(RefundWrapper.ErrorVisitable(info)))
        })

        val moshi: Moshi = Moshi.Builder().build()
        jsonAdapter = moshi.adapter(RefundShipmentEntity::class.java)
        refundProcess(orderItemCode)
    }

    /**
     * Builds the navigation bar, creates the adapter and registers the refresh receiver.
     */
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle(resources.getString(R.string.refund_detail))
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // Passing this as the ListCallback is how row clicks reach itemClick below.
        mAdapter = RefundAdapter(Support(SimpleImageLoad<String>(this), this))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        // Registered through LocalBroadcastManager, so only broadcasts sent in this app's process
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("REFRESH_REFUND")
        })
    }

    override fun injectListener() {}

    override fun providerVMClass(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    /**
     * The parent handling runs first, then a screen is chosen by the FROM_PAGER count and this
     * activity finishes. For example, count 3 opens OrderStoreToDetailActivity with "ID" set to
     * receiverName, which is the order code from the detail.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        when (paramsHelper.count) {
            1 -> {
                bundle.putString("ID", paramsHelper.receiverName)
                launchActivity(OrderWaitSendDetailActivity::class.java, bundle)
                finish()
            }
            2 -> {
                bundle.putString("ID", paramsHelper.receiverName)
                launchActivity(OrderWaitSureDetailActivity::class.java, bundle)
                finish()
            }
            3 -> {
                bundle.putString("ID", paramsHelper.receiverName)
                launchActivity(OrderStoreToDetailActivity::class.java, bundle)
                finish()
            }
            4 -> {
                bundle.putString("ID", paramsHelper.receiverName)
                launchActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                finish()
            }
            else -> {
                // This branch covers count 0, the missing-extra default, and any count outside 1
                // to 4.
                if (paramsHelper.description.isNullOrEmpty()) {
                    bundle.putInt("CENTRE_ORDER", 0)
                    launchActivity(CentreOrderActivity::class.java, bundle)
                } else {
                    bundle.putString("PARAMS", paramsHelper.description)
                    launchActivity(CreditStoreOrderActivity::class.java, bundle)
                }
                finish()
            }
        }
    }

    /**
     * The toolbar home button repeats the same count-based navigation as onBackPressed and
     * consumes the event. Every other menu item is left to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var retValue = true
        when (item.itemId) {
            android.R.id.home -> {
                when (paramsHelper.count) {
                    1 -> {
                        bundle.putString("ID", paramsHelper.receiverName)
                        launchActivity(OrderWaitSendDetailActivity::class.java, bundle)
                        finish()
                    }
                    2 -> {
                        bundle.putString("ID", paramsHelper.receiverName)
                        launchActivity(OrderWaitSureDetailActivity::class.java, bundle)
                        finish()
                    }
                    3 -> {
                        bundle.putString("ID", paramsHelper.receiverName)
                        launchActivity(OrderStoreToDetailActivity::class.java, bundle)
                        finish()
                    }
                    4 -> {
                        bundle.putString("ID", paramsHelper.receiverName)
                        launchActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                        finish()
                    }
                    else -> {
                        if (paramsHelper.description.isNullOrEmpty()) {
                            bundle.putInt("CENTRE_ORDER", 0)
                            launchActivity(CentreOrderActivity::class.java, bundle)
                        } else {
                            bundle.putString("PARAMS", paramsHelper.description)
                            launchActivity(CreditStoreOrderActivity::class.java, bundle)
                        }
                        finish()
                    }
                }
                retValue = true
            }
            else -> {
                retValue = super.onOptionsItemSelected(item)
            }
        }
        return retValue
    }

    override fun setContentId(): Int {
        return R.layout.activity_order_detail_wait_refund
    }

    /**
     * Unregistering here matches the registration in initConfig, so the receiver stays active for
     * the activity's whole life.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    /**
     * expressNumber was set from the same "ID" extra as orderItemCode, so this reloads the same
     * item.
     */
    override fun reload() {
        refundProcess(paramsHelper.expressNumber)
    }

    /**
     * Dispatches row clicks by view id. Most actions read the fields that the last detail response
     * stored in paramsHelper, so before any response arrives they pass nulls or defaults.
     */
    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            // Three ids open the same contact-service dialog, and the chosen number is dialed
            // through callPhone.
            R.id.atv_customer_in, R.id.atv_refund_server_join, R.id.atv_server -> {
                ContactServiceDialog.Builder(this, supportFragmentManager).build()
                        .setOnCallListener { phoneNumber -> this.callPhone(phoneNumber) }
            }

            // Both atv_cancel_apply and atv_reject_cancel_apply lead to withdrawClaim, which asks
            // for confirmation first.
            R.id.atv_cancel_apply -> {
                //撤销申请
                withdrawClaim()
            }
            R.id.atv_refund_integral -> {
                //申请积分退款
                returnIntegral()
            }
            R.id.atv_reject_receiver_logistics_success,
            R.id.atv_reject_receiver_logistics, R.id.atv_refund_receiver_logistics -> {
                //查看物流
                val logisticsNumbers = paramsHelper.contactName ?: ""
                // A comma-separated value becomes several numbers, for example "A1,B2" gives two
                // entries and a picker dialog. "A1" opens LogisticsActivity directly, and a null
                // contactName sends an empty string.
                val numberList = if (logisticsNumbers.contains(",")) {
                    logisticsNumbers.split(",")
                } else {
                    listOf(logisticsNumbers)
                }
                if (numberList.size > 1) {
                    val items = numberList.toTypedArray()
                    AlertDialog.Builder(this)
                            .setTitle("选择物流单号")
                            .setSingleChoiceItems(items, -1, object : DialogInterface.OnClickListener {
                                // which is the index of the chosen row, so it reads the matching
                                // entry of numberList.
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    bundle.putString("PARAMS", numberList[which])
                                    launchActivity(LogisticsActivity::class.java, bundle)
                                    dialog.dismiss()
                                }
                            })
                            .create()
                            .show()
                } else {
                    bundle.putString("PARAMS", logisticsNumbers)
                    launchActivity(LogisticsActivity::class.java, bundle)
                }

            }
            // Opens ApplyRefundActivity in edit mode with the return code, amount and return type,
            // then finishes this screen.
            R.id.atv_update_apply -> {
                //修改申请
                bundle.putInt("TYPE", 1)
                bundle.putString("ID", paramsHelper.data?.returnCode)
                bundle.putString("MONEY", paramsHelper.data?.returnAmount)
                bundle.putInt("RETURN_TYPE", paramsHelper.maxCount)
                launchActivity(ApplyRefundActivity::class.java, bundle)
                finish()
            }
            // Sends the current return item, the FROM_PAGER count and contactPhone, which came
            // from the parsed processParam, under the "HAS_INTERGRAL" key.
            R.id.atv_logistics_edit -> {
                //当前申请退货退款的订单项信息
                bundle.putParcelable("PARAMS", paramsHelper.data)
                bundle.putInt("FROM_PAGER", paramsHelper.count)
                bundle.putString("HAS_INTERGRAL", paramsHelper.contactPhone)
                launchActivity(FillLogisticsActivity::class.java, bundle)
            }
            R.id.ll_contact -> {
                //商家电话
                paramsHelper.remark?.let { callPhone(it) }
            }
            // Unlike atv_logistics_edit, this launch puts no "HAS_INTERGRAL" value. Because the
            // bundle is shared, one put by an earlier click may still be present.
            R.id.atv_agree_send_goods -> {
                //同意并发货
                bundle.putParcelable("PARAMS", paramsHelper.data)
                bundle.putInt("FROM_PAGER", paramsHelper.count)
                launchActivity(FillLogisticsActivity::class.java, bundle)
            }
            // Hands the whole return item to ApplyPlatformJoinActivity and leaves this screen
            // open.
            R.id.atv_apply_platform -> {
                //申请平台介入
                bundle.putParcelable("PARAMS", paramsHelper.data)
                launchActivity(ApplyPlatformJoinActivity::class.java, bundle)
            }
            R.id.atv_reject_cancel_apply -> {
                //撤销申请
                withdrawClaim()
            }
            R.id.atv_reject_contact_sale -> {

            }
            R.id.atv_exchange_send_goods -> {
                bundle.putParcelable("PARAMS", paramsHelper.data)
                bundle.putInt("FROM_PAGER", paramsHelper.count)
                launchActivity(FillLogisticsActivity::class.java, bundle)
            }
            R.id.atv_send_goods_receiver -> {

            }
            // The cast reads index 0, so this works only with the layouts of types 3 and 10, where
            // a RejectVisitable comes first. position is the tapped image and becomes the starting
            // page of the preview. Each image URL is wrapped as a LocalMedia image, and a null
            // image list skips the preview.
            R.id.voucher_rv -> {
                // The reject item is always the first entry of the list
                val rejectItem = mAdapter.getItems()[0] as RefundWrapper.RejectVisitable
                rejectItem.getReturnItem().imageDTOS?.let { images ->
                    val selectList = images.map { image ->
                        LocalMedia(image.url, 0L, PictureConfig.TYPE_IMAGE, "image/png")
                    }
                    PictureSelector.create(this)
                            .themeStyle(R.style.PictureStyle)
                            .loadImageEngine(GlideImageEngine.createGlideEngine())
                            .openExternalPreview(position, selectList)
                }
            }
            // reason is not assigned anywhere in this class, so the copy depends on what
            // RefundParamsHelper or its other users put there. A null or empty value shows a toast
            // instead.
            R.id.atv_logistics_copy -> {
                if (paramsHelper.reason.isNullOrEmpty()) {
                    ToastHelper.showShort("暂无收货人数据")
                } else {
                    ClipHelper().copyText(this, paramsHelper.reason!!)
                }
            }
            else -> {
                bundle.putString("ID", paramsHelper.data?.returnCode)
                launchActivity(RefundFlowRecordActivity::class.java, bundle)
            }
        }
    }

    /**
     * 支付密码
     */
    private fun returnIntegral() {
        // Asks for the pay password, sends only its MD5 hash, and submits a
        // "USER_BACK_CERTIFICATE" process for the return code held in receiverAddress. When the
        // request's LiveData emits, whatever its Boolean value, a "REFRESH_ORDER" broadcast goes
        // out and the screen closes.
        val userHeadUrl = PreferenceUtil.getString(this, "USER_HEAD")
        val userNameString = PreferenceUtil.getString(this, "USER_NAME")
        val info = getString(R.string.please_input_pay_pass)
        PasswordDialogFragment.Builder()
                .setTip(info)
                .setListener { inputString ->
                    val returnCode = paramsHelper.receiverAddress
                    // MD5Utils.md5 turns the typed password into a hash, and only that hash goes
                    // into payPassword.
                    val inputPay = MD5Utils.md5(inputString)
                    mViewModel.submitReturnProcess(OrdersReturnProcessReq(returnCode,
                            1,
                            userHead = userHeadUrl,
                            userName = userNameString,
                            userType = 6,
                            processType = "USER_BACK_CERTIFICATE",
                            payPassword = inputPay))
                            .observe(this@OrderDetailWaitRefundActivity, Observer<Boolean> {
                                // The action sent is "REFRESH_ORDER", not "REFRESH_REFUND", so
                                // this screen's own receiver does not reload; the activity
                                // finishes instead.
                                LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(Intent("REFRESH_ORDER"))
                                finish()
                            })
                }
                .show(supportFragmentManager)
    }


    /**
     * 撤销申请
     */
    private fun withdrawClaim() {
        // Shows a confirmation dialog, and only its item listener submits a "USER_CANCEL_APPLY"
        // process, which sends no password. As with the point refund, any emission broadcasts
        // "REFRESH_ORDER" and closes the screen.
        val userHeadUrl = PreferenceUtil.getString(this, "USER_HEAD")
        val userNameString = PreferenceUtil.getString(this, "USER_NAME")
        TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.system_tips)
                .setTitle("撤销后将不可再次发起申请，您确定撤销吗？")
                .setContent("再想想")
                .setDetail("确定")
                .setItemListener {
                    // receiverAddress holds the detail's returnCode, so this call needs a loaded
                    // response; before one arrives the request carries a null code.
                    val returnCode = paramsHelper.receiverAddress
                    mViewModel.submitReturnProcess(OrdersReturnProcessReq(returnCode,
                            1,
                            userHead = userHeadUrl,
                            userName = userNameString,
                            userType = 6,
                            processType = "USER_CANCEL_APPLY"))
                            .observe(this@OrderDetailWaitRefundActivity, Observer<Boolean> {
                                LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(Intent("REFRESH_ORDER"))
                                finish()
                            })
                }.show()
    }

}
