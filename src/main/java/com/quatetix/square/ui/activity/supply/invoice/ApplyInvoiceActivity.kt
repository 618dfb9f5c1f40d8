/*
 * Collects the details for an invoice request covering the order numbers passed in the "OrderNo"
 * extra, then submits them. initConfig reads the numbers and fetches the business record. Only
 * when that reply arrives does setInvoiceDetailsView build the read-only title, type and content
 * rows in group_details. bindData builds the electronic-delivery rows in group_infos and seeds the
 * shared mMapJson request map. onClick swaps between the electronic and paper rows, opens the area
 * picker, and on confirm validates and merges both groups into mMapJson before posting it.
 */
package com.quatetix.square.ui.activity.supply.invoice

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api.SupplyApi
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.RxSchedulers
import app.net.observer.ResponseDataObserver
import app.square.ResourceIds
import app.square.util.UIUtils
import app.supply.api.InvoiceApi
import app.event.InvoiceEvent
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.supply.InvoiceApplyEntity
import com.quatetix.common.entity.square.supply.SupplyInfoEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.widget.SingleIntentView
import com.quatetix.square.widget.SingleLineInputView
import org.greenrobot.eventbus.EventBus

/**
 * 发票申请-填写信息
 */
class ApplyInvoiceActivity : BaseActivity(), View.OnClickListener {
    /**
     * Replaced in initConfig by the "OrderNo" extra. bindData stores whatever list object this
     * field holds at that moment under "withdrawList".
     */
    private var invoiceNoList: ArrayList<String> = ArrayList() // 流水号
    /**
     * This field and the next two are assigned only inside setInvoiceDetailsView, so they exist
     * only after supplyInfo's request succeeds.
     */
    private lateinit var mCompanyLineInputView: SingleLineInputView
    private lateinit var mCompanyTypeLineInputView: SingleLineInputView
    private lateinit var mContentLineInputView: SingleLineInputView
    /**
     * Assigned only when acceptInfos builds the paper rows. It is read only on paths reached after
     * invoiceType is set to 2 together with that rebuild, or from the area row's own click.
     */
    private lateinit var mAreaIntentView: SingleIntentView
    /**
     * Set each time the paper rows are built and left pointing at the last one when switching back
     * to electronic.
     */
    private var address: SingleLineInputView? = null
    /**
     * Request body built up over the screen's life. Because it persists across confirm attempts,
     * stale delivery keys are removed before each merge.
     */
    private val mMapJson: MutableMap<String, Any> = mutableMapOf()
    private var createBank: String = ""
    private var bankNumber: String = ""

    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_apply_invoice
    }

    /**
     * Appends rows to group_details without clearing it, so it is meant to run once per fetched
     * record. Any type other than 1, including null, is treated as a company and gets the extra
     * tax-number row. The keys read back from mMapJson on submit, such as invoiceMemberType, match
     * the third argument passed to create.
     */
    private fun setInvoiceDetailsView(type: Int?) { // 1=>个人 其它=>企业单位
        val mMoneyLineInputView = SingleLineInputView.create(
            this,
            "发票金额：",
            "invoiceMoney",
            "请输入发票金额",
            true
        )
        // The amount comes from the caller's "TotalServiceCharge" extra with the unit appended.
        // The row is switched to browse mode, so it is display only.
        mMoneyLineInputView.setContent(intent.getStringExtra("TotalServiceCharge") + "元") // 总服务费
        mMoneyLineInputView.setSize(12)
        mMoneyLineInputView.setColor(ResourceIds.Color2.light_blue)
        mMoneyLineInputView.switch2BrowseMode()
        mMoneyLineInputView.setPadding(8)
        mMoneyLineInputView.setNotnull(true)
        findViewById<LinearLayout>(ResourceIds.IdRes.group_details).addView(mMoneyLineInputView)
        // 发票抬头
        mCompanyLineInputView = SingleLineInputView.create(
            this,
            "发票抬头：",
            "invoiceName",
            "请输入发票抬头",
            false
        )
        mCompanyLineInputView.setSize(12)
        mCompanyLineInputView.switch2BrowseMode()
        mCompanyLineInputView.setPadding(8)
        mCompanyLineInputView.setNotnull(true)
        findViewById<LinearLayout>(ResourceIds.IdRes.group_details).addView(
            mCompanyLineInputView,
            UIUtils.getParamsNormal(this)
        )
        // 发票类型（企业or个人）
        mCompanyTypeLineInputView = SingleLineInputView.create(
            this,
            "发票类型：",
            "invoiceMemberType",
            "请输入企业性质",
            false
        )
        mCompanyTypeLineInputView.setSize(12)
        mCompanyTypeLineInputView.switch2BrowseMode()
        mCompanyTypeLineInputView.setPadding(8)
        mCompanyTypeLineInputView.setNotnull(true)
        findViewById<LinearLayout>(ResourceIds.IdRes.group_details).addView(
            mCompanyTypeLineInputView,
            UIUtils.getParamsNormal(this)
        )
        // A null type also passes this check, so an unknown type shows the tax-number field.
        if (type != 1) { // 企业单位才显示
            // 税号
            val mNumberLineInputView = SingleLineInputView.create(
                this,
                "税         号：",
                "invoiceTaxNumber",
                "请如实填写",
                false
            )
            mNumberLineInputView.setSize(12)
            mNumberLineInputView.setPadding(8)
            mNumberLineInputView.setNotnull(true)
            findViewById<LinearLayout>(ResourceIds.IdRes.group_details).addView(
                mNumberLineInputView,
                UIUtils.getParamsNormal(this)
            )
        }
        // 发票内容
        mContentLineInputView = SingleLineInputView.create(
            this,
            "发票内容：",
            "invoiceContent",
            "请输入发票内容",
            false
        )
        mContentLineInputView.setSize(12)
        mContentLineInputView.switch2BrowseMode()
        mContentLineInputView.setPadding(8)
        mContentLineInputView.setNotnull(true)
        findViewById<LinearLayout>(ResourceIds.IdRes.group_details).addView(
            mContentLineInputView,
            UIUtils.getParamsNormal(this)
        )
        // 备注
        val mRemarksLineInputView = SingleLineInputView.create(
            this,
            "备         注：",
            "remark",
            "选填，有不详尽事宜请在此处留言",
            false
        )
        mRemarksLineInputView.setSize(12)
        mRemarksLineInputView.setPadding(8)
        // The remark row is the only row in this group marked optional, so checkRequiredFields
        // skips it.
        mRemarksLineInputView.setNotnull(false)
        findViewById<LinearLayout>(ResourceIds.IdRes.group_details).addView(
            mRemarksLineInputView,
            UIUtils.getParamsNormal(this)
        )
    }

    /**
     * Clears group_infos first, so each switch discards anything typed into the previous delivery
     * rows. 0 builds the email row; any other index builds the paper rows.
     */
    private fun acceptInfos(index: Int) {
        findViewById<LinearLayout>(ResourceIds.IdRes.group_infos).removeAllViews()
        if (index == 0) { // 电子发票
            val mEmailLineInputView = SingleLineInputView.create(
                this,
                "电子邮箱：",
                "invoiceEmail",
                "用于接收电子发票",
                false
            )
            mEmailLineInputView.setSize(12)
            mEmailLineInputView.setPadding(8)
            mEmailLineInputView.setNotnull(true)
            mEmailLineInputView.setIndicateColor(ResourceIds.Color2.color_333333)
            findViewById<LinearLayout>(ResourceIds.IdRes.group_infos).addView(
                mEmailLineInputView
            )
        } else { // 纸质发票
            // 收件人
            val mAddresseeLineInputView = SingleLineInputView.create(
                this,
                "收  件  人：",
                "consignee",
                "请如实填写",
                false
            )
            mAddresseeLineInputView.setSize(12)
            mAddresseeLineInputView.setPadding(8)
            mAddresseeLineInputView.setNotnull(true)
            mAddresseeLineInputView.setIndicateColor(ResourceIds.Color2.color_333333)
            findViewById<LinearLayout>(ResourceIds.IdRes.group_infos).addView(
                mAddresseeLineInputView
            )
            // 联系电话
            val mPhoneLineInputView = SingleLineInputView.create(
                this,
                "联系电话：",
                "invoiceMemberPhone",
                "请如实填写",
                true
            )
            mPhoneLineInputView.setSize(12)
            mPhoneLineInputView.setPadding(8)
            mPhoneLineInputView.setNotnull(true)
            mPhoneLineInputView.setIndicateColor(ResourceIds.Color2.color_333333)
            findViewById<LinearLayout>(ResourceIds.IdRes.group_infos).addView(
                mPhoneLineInputView, UIUtils.getParamsNormal(this)
            )
            // 所在地区
            mAreaIntentView =
                SingleIntentView.create(this, "所在地区：", "companyAddress", "-请选择-", this, 0)
            mAreaIntentView.setSize(12)
            mAreaIntentView.setPadding(8)
            mAreaIntentView.setNotnull(true)
            mAreaIntentView.setColor(ResourceIds.Color2.color_333333)
            mAreaIntentView.setIndicateColor(ResourceIds.Color2.color_333333)
            findViewById<LinearLayout>(ResourceIds.IdRes.group_infos).addView(
                mAreaIntentView,
                UIUtils.getParamsNormal(this)
            )
            // 详细地址
            address = SingleLineInputView.create(
                this,
                "详细地址：",
                "companyAddress",
                "请如实填写",
                false
            )
            address!!.setSize(12)
            address!!.setPadding(8)
            address!!.setNotnull(true)
            address!!.setIndicateColor(ResourceIds.Color2.color_333333)
            findViewById<LinearLayout>(ResourceIds.IdRes.group_infos).addView(
                address, UIUtils.getParamsNormal(this)
            )
        }
    }

    // 获取供应信息，填充发票抬头、类型和内容
    private fun supplyInfo() {
        val params: MutableMap<String, Any> = mutableMapOf()
        // The lookup is keyed only by the business id held in BaseConfig.
        params["id"] = BaseConfig.getBusinessId()
        val api: SupplyApi =
            ApiCreate.createIicService(
                SupplyApi::class.java
            )
        // The loading dialog opens on subscribe. doFinally closes it after success, error or
        // disposal, and the observer is tied to compositeDisposable.
        api.getBusinessById(FormUtils.toRequestBody(params))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .doOnSubscribe {
                loadingDialog()
            }
            .doFinally {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<SupplyInfoEntity>(
                compositeDisposable
            ) {
                override fun onData(entity: SupplyInfoEntity) {
                    // Must run before the setContent calls below, because it is what assigns the
                    // lateinit row fields.
                    setInvoiceDetailsView(entity.type)
                    val company: String
                    // Type 1 is personal and uses the person's name. Otherwise the company name is
                    // used, and the bank name and account go straight into mMapJson, since no row
                    // collects them. The label written here is converted to 1 or 2 on submit.
                    if (entity.type != 1) {
                        company = entity.companyName.orEmpty()
                        mCompanyTypeLineInputView.setContent("企业单位")
                        mMapJson["createBank"] = entity.bankName.orEmpty()
                        mMapJson["bankNumber"] = entity.account.orEmpty()
                    } else {
                        company = entity.name.orEmpty()
                        mCompanyTypeLineInputView.setContent("个人")
                    }
                    mCompanyLineInputView.setContent(company)
                    // The content row always shows the same fixed text, whatever the fetched
                    // record contains.
                    mContentLineInputView.setContent("运营服务费")
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(ResourceIds.IdRes.ll_root)).setTitle("申请发票")
            .setTranslucent(true).setShadowVisible(true).setTitleCentered(
                true
            )
            .setNavigationIcon(ResourceIds.DrawableRes.ic_left_black).setTextColor(
                ContextCompat.getColor(this, ResourceIds.Color2.color_333333)
            )
            .setTitleColor(ContextCompat.getColor(this, ResourceIds.Color2.white))
            .setBackgroundRes(ResourceIds.Color2.white).build()
        // The fetch starts only after the extras are read, so the rows appear asynchronously after
        // the screen is set up.
        invoiceNoList = intent.getStringArrayListExtra("OrderNo")
        supplyInfo()
    }

    /**
     * Marks electronic as selected and builds its rows. It seeds the fixed fields, with
     * invoiceType 1 matching that default selection.
     */
    override fun bindData() {
        findViewById<LinearLayout>(ResourceIds.IdRes.select_electronic).isSelected = true
        acceptInfos(0)
        mMapJson["withdrawList"] = invoiceNoList
        mMapJson["memberNo"] = BaseConfig.getMemberNo()
        mMapJson["invoiceSubtype"] = "1"
        mMapJson["invoiceType"] = 1 // 默认为电子发票
    }

    override fun injectListener() {
        findViewById<LinearLayout>(ResourceIds.IdRes.select_electronic).setOnClickListener(this)
        findViewById<LinearLayout>(ResourceIds.IdRes.select_paper).setOnClickListener(this)
        findViewById<AppCompatButton>(ResourceIds.IdRes.affirm_btn).setOnClickListener(this)
    }

    /**
     * Views carrying a tag are dispatched by the tag cast to Int, and only 0, the area row, is
     * handled. Views without a tag are dispatched by id.
     */
    override fun onClick(v: View) {
        if (v.tag != null) {
            when (v.tag as Int) {
                0 -> {// 所在区域
                    // Only the area name is shown in the row; it is read back through getContent
                    // when the paper address is assembled.
                    PickerHelper().showAddressPicker(this) { areaName, areaIds ->
                        mAreaIntentView.setContent(areaName)
                    }
                }
            }
        } else {
            when (v.id) {
                ResourceIds.IdRes.select_electronic -> { // 电子发票
                    // The guard skips the rebuild when this option is already selected. Without
                    // it, tapping it again would wipe the typed delivery fields.
                    if (!findViewById<LinearLayout>(ResourceIds.IdRes.select_electronic).isSelected) {
                        findViewById<LinearLayout>(ResourceIds.IdRes.select_electronic).isSelected =
                            true
                        findViewById<LinearLayout>(ResourceIds.IdRes.select_paper).isSelected =
                            false
                        acceptInfos(0)
                        // Keeps invoiceType in step with the rows just built. The submit branch
                        // relies on this pairing to choose its validation.
                        mMapJson["invoiceType"] = 1
                    }
                }
                ResourceIds.IdRes.select_paper -> { // 纸质发票
                    if (!findViewById<LinearLayout>(ResourceIds.IdRes.select_paper).isSelected) {
                        findViewById<LinearLayout>(ResourceIds.IdRes.select_paper).isSelected =
                            true
                        findViewById<LinearLayout>(ResourceIds.IdRes.select_electronic).isSelected =
                            false
                        acceptInfos(1)
                        mMapJson["invoiceType"] = 2
                    }
                }
                // Details are checked before delivery info, and nothing is sent unless both checks
                // return true.
                ResourceIds.IdRes.affirm_btn -> {// 确定
                    if (FormUtils.checkRequiredFields(
                            this,
                            findViewById(ResourceIds.IdRes.group_details)
                        )
                    ) {
                        if (FormUtils.checkRequiredFields(
                                this,
                                findViewById(ResourceIds.IdRes.group_infos)
                            )
                        ) {
                            // Drops delivery keys left over from an earlier attempt. Example: fill
                            // the paper rows, fail the phone check, switch to electronic and
                            // resubmit. Without this step, consignee and invoiceMemberPhone from
                            // the paper attempt would still be sent.
                            mMapJson.keys.removeAll(
                                listOf("invoiceEmail", "consignee", "invoiceMemberPhone", "companyAddress")
                            )
                            // Collected values overwrite same-named keys already in the map.
                            // Delivery info is merged after the details.
                            mMapJson.putAll(
                                FormUtils.collectParams(findViewById(ResourceIds.IdRes.group_details))
                            )
                            mMapJson.putAll(
                                FormUtils.collectParams(findViewById(ResourceIds.IdRes.group_infos))
                            )
                            // The type row holds a display label, which is replaced by its number.
                            // Any other text, such as an empty row when the fetch failed, falls
                            // back to 2.
                            when (mMapJson["invoiceMemberType"]) {// 1=>企业单位 2=>个人
                                "企业单位" -> {
                                    mMapJson["invoiceMemberType"] = 1
                                }
                                "个人" -> {
                                    mMapJson["invoiceMemberType"] = 2
                                }
                                else -> {
                                    mMapJson["invoiceMemberType"] = 2
                                }
                            }
                            when (mMapJson["invoiceType"]) { // 1=>电子 2=>纸质
                                1 -> {// 电子发票 检验邮箱
                                    // A missing key becomes the text "null" through toString and
                                    // is validated like any other input.
                                    if (!FormUtils.isValidEmail(mMapJson["invoiceEmail"].toString())) {
                                        ToastHelper.showShort("请填写正确的邮箱")
                                        return
                                    }
                                }
                                2 -> {// 纸质

                                    if (!FormUtils.isValidPhone(mMapJson["invoiceMemberPhone"].toString())) {
                                        ToastHelper.showShort("请填写正确的联系电话")
                                        return
                                    }
                                    // Joins the picked area and the detailed address, then strips
                                    // all whitespace. Example: "A省 B市" plus " C区 1号" becomes
                                    // "A省B市C区1号".
                                    mMapJson["companyAddress"] =
                                        (mAreaIntentView.getContent() + address?.getContent()).replace(
                                            "\\s*".toRegex(),
                                            ""
                                        )
                                }
                            }
                            val api: InvoiceApi =
                                ApiCreate.createIicService(InvoiceApi::class.java)
                            // The body carries everything merged so far: withdrawList, memberNo,
                            // subtype, type, bank details for companies, and the collected fields.
                            api.createInvoiceByBusiness(FormUtils.toRequestBody(mMapJson))
                                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                                .doOnSubscribe {
                                    loadingDialog()
                                }
                                .doFinally {
                                    dismissDialog()
                                }
                                .subscribe(object : ResponseDataObserver<InvoiceApplyEntity>(
                                    compositeDisposable
                                ) {
                                    override fun onData(entity: InvoiceApplyEntity) {
                                        // FLAG_ACTIVITY_CLEAR_TOP means that if
                                        // InvoiceListActivity is already in the task, the
                                        // activities above it are closed and it is brought
                                        // forward.
                                        startActivity(
                                            Intent(
                                                this@ApplyInvoiceActivity,
                                                InvoiceListActivity::class.java
                                            ).setFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            )
                                        )
                                        // The event is posted after the list is started, so a list
                                        // instance that subscribes to InvoiceEvent can reload with
                                        // the new invoice.
                                        EventBus.getDefault().post(InvoiceEvent(1)) // 刷新发票列表
                                        finish()
                                    }

                                    override fun onFailure(apiThrowable: ApiException) {
                                        // On failure the map keeps its merged values. The next
                                        // confirm clears the delivery keys and overwrites the
                                        // rest.
                                        ToastHelper.showShort(apiThrowable.message!!)
                                    }
                                })
                        }
                    }
                }
            }
        }
    }
}
