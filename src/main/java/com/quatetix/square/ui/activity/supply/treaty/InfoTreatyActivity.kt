/*
 * Lets the user create or edit an information contract, either type 0 with free-form product
 * fields or type 1 with a product picked on another screen. In edit mode, bindData fetches the
 * contract named by the "id" extra, and fullData fills the form and loads its images into the
 * media list; otherwise a blank TaskDetailsEntity is used. Saving checks the required fields and
 * then calls mediaUpload. The callback set with setOnResultDateListener joins the media paths and
 * sends them through call (create) or editInfoTreaty (update). treatyType, productId, productName,
 * productPrice and thumbnailApp are written by fullData, the type dialog, onActivityResult and
 * uploadFile, and read when each request is built.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper

import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.EditInfoTreatyReq
import com.quatetix.common.entity.square.supply.TaskDetailsEntity
import com.quatetix.common.ui.MediaActivity
import app.media.MediaViewModel
import app.media.MediaWrapper
import com.quatetix.square.R
import com.quatetix.common.R as CommonR
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ConfigApi as CommonApi
import app.common.helper.PickerHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.util.UIUtils
import app.supply.api.ContractDealApi2
import app.util.FormUtils as DataUtils
import app.util.DateUtils
import app.util.SpannedText
import app.util.ToastHelper

import kotlinx.android.synthetic.main.activity_info_treaty.*

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap

import okhttp3.RequestBody
import com.luck.picture.lib.config.PictureMimeType

/**
 * 描述：信息合约新增修改活动页面
 */
class InfoTreatyActivity : MediaActivity<MediaViewModel>(
    4,
    MediaWrapper.iAdd, PictureMimeType.ofImage()
), View.OnClickListener {
    /**
     * Read from the "isEdit" extra in initConfig; bindData and the media result callback branch on
     * it to choose fetch-and-update or create.
     */
    private var isEdit = false
    /**
     * Assigned in bindData for a new contract, or only after the detail request succeeds in edit
     * mode.
     */
    private lateinit var taskDetails: TaskDetailsEntity

    /**
     * 合约类型：0为普通信息合约，1为商品信息合约
     */
    private var treatyType = 0

    /**
     * 商品id
     */
    private var productId: String? = null

    /**
     * 商品缩略图
     */
    private var thumbnailApp = ""

    /**
     * 商品价格
     */
    private var productPrice = 0.00

    /**
     * 商品名称
     */
    private var productName = ""

    /**
     * 获取信息合约详情
     */
    private fun getInfoTreatyDetails() {
        // The "id" extra must be present in edit mode; the !! throws if it is missing.
        val params = mutableMapOf<String, Any>()
        params["id"] = intent.getStringExtra("id")!!
        params["entrance"] = 1
        params["memberNo"] = BaseConfig.storeName
        val observable = ApiCreate.iicService(ContractDealApi2::class.java)
            .getContractDealById(DataUtils.getRequestBody(params))
        // The loading dialog opens on subscribe and closes in doFinally, so it is dismissed after
        // both success and failure.
        observable.compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe {
                loadingDialog()
            }
            .doFinally {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<TaskDetailsEntity>(compositeDisposable) {
                override fun onData(data: TaskDetailsEntity) {
                    // The entity is stored first, then fullData copies it into the views.
                    taskDetails = data
                    fullData(data)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }

            })
    }

    /**
     * 填充数据
     */
    fun fullData(data: TaskDetailsEntity) {
        // A null type throws here; type 0 shows the free-form product fields, and any other value
        // shows the picked-product layout.
        treatyType = data.type!!
        if (data.type == 0) {
            goods_info_et.setText(R.string.common_info_treaty)
            common_info_treaty_layout.visibility = View.VISIBLE
            goods_infos_treaty_layout.visibility = View.GONE

            // A type-0 contract without a thumbnail keeps an empty value here.
            thumbnailApp = data.thumbnailApp ?: ""
            // A null thumbnail makes Glide show the fallback placeholder, and a failed load shows
            // the error placeholder, so the image view is never left blank.
            Glide.with(this)
                .load(data.thumbnailApp)
                .placeholder(CommonR.drawable.ic_default_placeholder)
                .error(CommonR.drawable.ic_default_placeholder)
                .fallback(CommonR.drawable.ic_default_placeholder)
                .into(common_goods_image)

            common_goods_name.setText(data.productName)
            // A nullable value in a string template prints "null", so this comparison detects
            // null; a null price leaves the field empty, and a value is shown with two decimals.
            common_goods_price.setText(if ("${data.productPrice}" != "null") DataUtils.formatTwoDecimals(data.productPrice!!) else null)
            common_goods_link.setText(data.productLink)
            // Same null check for taskNum, which fills the single-purchase amount of the type-0
            // layout.
            common_goods_single_amount.setText(if ("${data.taskNum}" != "null") "${data.taskNum}" else null)
        } else {
            // For type 1 only the name is displayed, so id, name, price and thumbnail are cached
            // in fields that the create and update requests read.
            productId = data.productId
            productName = data.productName ?: ""
            productPrice = data.productPrice ?: 0.00
            thumbnailApp = data.thumbnailApp ?: ""
            goods_info_et.setText((getString(R.string.goods_info_treaty)))
            common_info_treaty_layout.visibility = View.GONE
            goods_infos_treaty_layout.visibility = View.VISIBLE
            goods_infos_name.text = data.productName
            goods_infos_single_amount.setText(if ("${data.taskNum}" != "null") "${data.taskNum}" else null)
        }

        info_treaty_name.setText(data.title)
        // setText fires the text watchers set in injectListener, so filling count and reward also
        // recomputes the system hint. A null value appears as the text "null", which fails to
        // parse, so the hint then keeps its "？" form.
        info_treaty_num.setText("${data.num}")
        info_treaty_integral.setText("${data.rewardNum}")
        begin_time.setText(data.startTime)
        end_time.setText(data.stopTime)
        info_treaty_standard.setText(data.standard)
        info_treaty_detail.setText(data.content)

        // image is a comma-separated list, e.g. "a.png,b.png" yields two LocalMedia entries, each
        // tagged as an image with MIME "image/png". A null or empty value loads nothing.
        val images = "${data.image}"
        if (images != "null" && !TextUtils.isEmpty(images)) {
            val imagesArr = images.split(",")
            val list = ArrayList<LocalMedia>()
            imagesArr.forEach {
                list.add(LocalMedia(it, 0L, PictureConfig.TYPE_IMAGE, "image/png"))
            }
            loadNetMedia(list)
        }
    }

    /**
     * Uploads the product picture picked with request code 2.
     */
    private fun uploadFile(filesMap: ArrayMap<String, RequestBody>) {
        ApiCreate.iicService(CommonApi::class.java)
            .uploadFiles(filesMap)
            .compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<List<String>>(compositeDisposable) {
                override fun onData(list: List<String>) {
                    // Only the first returned path is kept. It becomes thumbnailApp, which the
                    // save check and both requests read; until this succeeds, the previous value
                    // stays.
                    thumbnailApp = list[0]
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * Reads the edit flag and builds the title bar from the "Title" extra, which must be present
     * because of the !!.
     */
    override fun initConfig() {
        super.initConfig()
        isEdit = intent.getBooleanExtra("isEdit", false)
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(intent.getStringExtra("Title")!!)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    override fun injectListener() {
        // 任务合约数量
        info_treaty_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs whenever the task count changes. When either field does not parse as a number,
            // the hint shows "？". Otherwise it shows count × reward with two decimals, e.g. count
            // 10 and reward 2.5 give "25.00".
            override fun afterTextChanged(s: Editable?) {
                if (info_treaty_num.text.toString().toDoubleOrNull() == null || info_treaty_integral.text.toString()
                        .toDoubleOrNull() == null
                ) {
                    SpannedText.create(this@InfoTreatyActivity, "系统提示：")
                        .setTextColor(
                            ContextCompat.getColor(
                                this@InfoTreatyActivity,
                                R.color.light_blue
                            )
                        )
                        .append("发布该合约需要扣除 ？个权益凭证积分，取消该 任务权益凭证积分则返还该账户。")
                        .into(system_hint)
                    return
                }
                val value =
                    DecimalFormat("0.00").format(info_treaty_num.text.toString().toDouble() * info_treaty_integral.text.toString().toDouble())
                SpannedText.create(this@InfoTreatyActivity, "系统提示：")
                    .setTextColor(ContextCompat.getColor(this@InfoTreatyActivity, R.color.light_blue))
                    .append("发布该合约需要扣除${value}个权益凭证积分，取消该 任务权益凭证积分则返还该账户。")
                    .into(system_hint)
            }
        })

        // 可获得的凭证积分
        info_treaty_integral.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the count watcher, so editing either field refreshes the same hint from both
            // current values.
            override fun afterTextChanged(s: Editable?) {
                if (info_treaty_num.text.toString().toDoubleOrNull() == null || info_treaty_integral.text.toString()
                        .toDoubleOrNull() == null
                ) {
                    SpannedText.create(this@InfoTreatyActivity, "系统提示：")
                        .setTextColor(
                            ContextCompat.getColor(
                                this@InfoTreatyActivity,
                                R.color.light_blue
                            )
                        )
                        .append("发布该合约需要扣除 ？个权益凭证积分，取消该 任务权益凭证积分则返还该账户。")
                        .into(system_hint)
                    return
                }
                val value =
                    DecimalFormat("0.00").format(info_treaty_num.text.toString().toDouble() * info_treaty_integral.text.toString().toDouble())
                SpannedText.create(this@InfoTreatyActivity, "系统提示：")
                    .setTextColor(ContextCompat.getColor(this@InfoTreatyActivity, R.color.light_blue))
                    .append("发布该合约需要扣除${value}个权益凭证积分，取消该 任务权益凭证积分则返还该账户。")
                    .into(system_hint)
            }
        })

        // These views route taps to onClick; the product picture uses its own listener below.
        goods_info_et.setOnClickListener(this)
        begin_time.setOnClickListener(this)
        end_time.setOnClickListener(this)
        goods_infos_name.setOnClickListener(this)
        save_modify_treaty.setOnClickListener(this)

        // Opens the picker for one image with request code 2; the result arrives in
        // onActivityResult.
        common_goods_image.setOnClickListener {
            PickerHelper().showMatisse(
                this,
                maxSelectNum = 1,
                chooseMode = PictureMimeType.ofImage(),
                requestCode = 2
            )
        }

        // Receives the media list after mediaUpload. Paths are joined with trailing commas, and
        // deleteCharAt drops the last one, e.g. "a,b," becomes "a,b". An empty list only shows a
        // toast and sends nothing.
        setOnResultDateListener {
            if (it.size > 0) {
                val selection = StringBuffer()
                for (localMedia in it) {
                    selection.append(localMedia.path)
                    selection.append(",")
                }
                // Edit mode sends the joined paths to the update endpoint; otherwise a new
                // contract is created.
                if (isEdit) {
                    editInfoTreaty(
                        selection.deleteCharAt(selection.length - 1).toString()
                    )
                } else {
                    call(selection.deleteCharAt(selection.length - 1).toString())
                }
            } else {
                ToastHelper.showShort("至少添加一张图片")
            }
        }

    }

    override fun bindData() {
        // Starts with the "？" hint until both count and reward parse as numbers.
        SpannedText.create(this, "系统提示：")
            .setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.light_blue
                )
            )
            .append("发布该合约需要扣除 ？个权益凭证积分，取消该 任务权益凭证积分则返还该账户。")
            .into(system_hint)

        if (isEdit) {
            getInfoTreatyDetails()
            // In edit mode the save button is relabeled, and the form is filled when the detail
            // request returns.
            save_modify_treaty.text = "修改信息合约"
        } else {
            taskDetails = TaskDetailsEntity()
        }

        //初始化RecyclerView
        val recyclerView = UIUtils.initRecyclerView(this, recycler_view)
        //设置适配器并绑定拖拽助手
        recyclerView.let {
            // The ItemTouchHelper built from the inherited callback is attached to the recycler
            // that shows mUploadAdapter, enabling the gestures that callback defines.
            val itemTouchHelper = ItemTouchHelper(callback)
            recyclerView.adapter = mUploadAdapter
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }
        // Any message posted to the view model's error LiveData is shown as a toast while this
        // activity is active.
        mViewModel.error.observe(this, Observer<String> { ToastHelper.showShort(it) })
    }

    /**
     * 发布信息合约时调用接口
     */
    private fun call(img: String) {
        // Builds the create request from the current field text. Numeric fields that fail to parse
        // become null. For type 0 the typed product fields are sent, with empty text turned into
        // null. For type 1 the cached productId, productName and productPrice are sent, with no
        // link. The "id" extra is passed as read, and may be null here.
        ApiCreate.iicService(ContractDealApi2::class.java)
            .addContractDeal(
                EditInfoTreatyReq(
                    id = intent.getStringExtra("id"),
                    type = treatyType,
                    title = info_treaty_name.text.toString(),
                    num = info_treaty_num.text.toString().toIntOrNull(),
                    rewardNum = info_treaty_integral.text.toString().toDoubleOrNull(),
                    startTime = begin_time.text.toString(),
                    stopTime = end_time.text.toString(),
                    standard = info_treaty_standard.text.toString(),
                    content = info_treaty_detail.text.toString(),
                    image = img,
                    productId = if (treatyType == 0) null else productId,
                    taskNum = if (treatyType == 0) common_goods_single_amount.text.toString().toIntOrNull()
                    else goods_infos_single_amount.text.toString().toIntOrNull(),
                    thumbnailApp = if (thumbnailApp.isEmpty()) null else thumbnailApp,
                    productName = if (treatyType == 0) (if (common_goods_name.text.toString()
                            .isEmpty()
                    ) null else common_goods_name.text.toString()) else productName,
                    productPrice = if (treatyType == 0) common_goods_price.text.toString()
                        .toDoubleOrNull() else productPrice,
                    productLink = if (treatyType == 0) (if (common_goods_link.text.toString()
                            .isEmpty()
                    ) null else common_goods_link.text.toString()) else null,
                )
            )
            .compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(data: SimpleEntity) {
                    // Only a true value navigates. A false result leaves the screen open without a
                    // message.
                    if (data.value) {
                        val nextPage = Intent(this@InfoTreatyActivity, InfoTreatyManageActivity::class.java)
                        nextPage.putExtra("Tab", 2)
                        // Opens the manage screen on tab 2 with FLAG_ACTIVITY_CLEAR_TOP, then
                        // closes this screen.
                        nextPage.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(nextPage)

                        finish()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * 更新信息合约时调用接口
     */
    private fun editInfoTreaty(img: String) {
        // Builds the same request body as call, field by field, but posts it to the update
        // endpoint with the contract id from the intent.
        ApiCreate.iicService(ContractDealApi2::class.java)
            .updateContractDeal(
                EditInfoTreatyReq(
                    id = intent.getStringExtra("id"),
                    type = treatyType,
                    title = info_treaty_name.text.toString(),
                    num = info_treaty_num.text.toString().toIntOrNull(),
                    rewardNum = info_treaty_integral.text.toString().toDoubleOrNull(),
                    startTime = begin_time.text.toString(),
                    stopTime = end_time.text.toString(),
                    standard = info_treaty_standard.text.toString(),
                    content = info_treaty_detail.text.toString(),
                    image = img,
                    productId = if (treatyType == 0) null else productId,
                    taskNum = if (treatyType == 0) common_goods_single_amount.text.toString().toIntOrNull()
                    else goods_infos_single_amount.text.toString().toIntOrNull(),
                    thumbnailApp = if (thumbnailApp.isEmpty()) null else thumbnailApp,
                    productName = if (treatyType == 0) (if (common_goods_name.text.toString()
                            .isEmpty()
                    ) null else common_goods_name.text.toString()) else productName,
                    productPrice = if (treatyType == 0) common_goods_price.text.toString()
                        .toDoubleOrNull() else productPrice,
                    productLink = if (treatyType == 0) (if (common_goods_link.text.toString()
                            .isEmpty()
                    ) null else common_goods_link.text.toString()) else null,
                )
            )
            .compose(RxSchedulers.ApiSchedulers())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(data: SimpleEntity) {
                    // As with create, success opens the manage screen on tab 2 with CLEAR_TOP and
                    // finishes; a false value changes nothing.
                    if (data.value) {
                        val nextPage = Intent(this@InfoTreatyActivity, InfoTreatyManageActivity::class.java)
                        nextPage.putExtra("Tab", 2)
                        nextPage.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(nextPage)

                        finish()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    /**
     * Handles only RESULT_OK results: request 0 returns a product from SelectAutoTreatyActivity,
     * and request 2 returns the picked product picture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    if (data == null) return
                    // The "ThumbnailApp" and "Name" extras must be present, or the !! throws.
                    // Price defaults to 0.00 when absent.
                    productId = data.getStringExtra("Id")
                    thumbnailApp = data.getStringExtra("ThumbnailApp")!!
                    productPrice = data.getDoubleExtra("ProductPrice", 0.00)
                    productName = data.getStringExtra("Name")!!
                    goods_infos_name.text = productName
                }
                2 -> {
                    // The first selected item is previewed at once, using the compressed path when
                    // one exists. It is then uploaded, and thumbnailApp changes only when the
                    // upload returns.
                    val selection = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    Glide.with(this)
                        .load(if (selection[0].isCompressed) selection[0].compressPath else selection[0].path)
                        .into(common_goods_image)
                    uploadFile(DataUtils.getFileRequestBody(selection))
                }
            }
        }
    }

    /**
     * Dispatches taps for the type selector, both date fields, the product chooser (which starts
     * SelectAutoTreatyActivity with request code 0) and the save button.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 选择信息合约
            R.id.goods_info_et -> {
                // The dialog is shown before setContentView so that its window exists, and it
                // opens with the current treatyType marked.
                val dialog = AlertDialog.Builder(this).create()
                dialog.show()
                val window = dialog.window!!
                window.setContentView(R.layout.dialog_treaty_select)
                val goodsInfoBtn = window.findViewById<LinearLayout>(R.id.goods_info)
                val commonInfoBtn = window.findViewById<LinearLayout>(R.id.common_info)
                val goodsInfoBtnImg =
                    window.findViewById<AppCompatImageView>(R.id.goods_info_img)
                val commonInfoBtnImg =
                    window.findViewById<AppCompatImageView>(R.id.common_info_img)

                // Type 1 marks the goods option; every other value marks the common option.
                if (treatyType == 1) {
                    goodsInfoBtn.isSelected = true
                    commonInfoBtn.isSelected = false
                    goodsInfoBtnImg.visibility = View.VISIBLE
                    commonInfoBtnImg.visibility = View.INVISIBLE
                } else {
                    goodsInfoBtn.isSelected = false
                    commonInfoBtn.isSelected = true
                    goodsInfoBtnImg.visibility = View.INVISIBLE
                    commonInfoBtnImg.visibility = View.VISIBLE
                }

                // Tapping the option that is already selected does nothing. Switching swaps the
                // visible layout, updates the label, sets treatyType and closes the dialog. Fields
                // of the other type keep their contents.
                goodsInfoBtn.setOnClickListener {
                    if (!goodsInfoBtn.isSelected) {
                        commonInfoBtn.isSelected = false
                        goodsInfoBtn.isSelected = true
                        goodsInfoBtnImg.visibility = View.VISIBLE
                        commonInfoBtnImg.visibility = View.INVISIBLE

                        common_info_treaty_layout.visibility = View.GONE
                        goods_infos_treaty_layout.visibility = View.VISIBLE

                        goods_info_et.setText(getString(R.string.goods_info_treaty))
                        treatyType = 1

                        dialog.dismiss()
                    }
                }

                commonInfoBtn.setOnClickListener {
                    if (!commonInfoBtn.isSelected) {
                        goodsInfoBtn.isSelected = false
                        commonInfoBtn.isSelected = true
                        goodsInfoBtnImg.visibility = View.INVISIBLE
                        commonInfoBtnImg.visibility = View.VISIBLE

                        common_info_treaty_layout.visibility = View.VISIBLE
                        goods_infos_treaty_layout.visibility = View.GONE

                        goods_info_et.setText(getString(R.string.common_info_treaty))
                        treatyType = 0

                        dialog.dismiss()
                    }
                }
            }
            // 开始时间
            R.id.begin_time -> {
                // The soft keyboard is hidden before the date-time picker opens. A null date
                // leaves the field unchanged.
                hideInput()
                PickerHelper().showYearToSecondPicker(
                    this
                ) { date ->
                    if (date != null) {
                        begin_time.setText(
                            DateUtils.formatDateTime(date)
                        )
                    }
                }
            }
            // 结束时间
            R.id.end_time -> {
                // Same flow for the end time. Neither date field checks its value against the
                // other.
                hideInput()
                PickerHelper().showYearToSecondPicker(
                    this
                ) { date ->
                    if (date != null) {
                        end_time.setText(
                            DateUtils.formatDateTime(date)
                        )
                    }
                }
            }
            // 选择商品名称
            R.id.goods_infos_name ->
                startActivityForResult(
                    Intent(this, SelectAutoTreatyActivity::class.java),
                    0
                )
            //保存修改合约
            R.id.save_modify_treaty -> {
                // A LinkedHashMap keeps insertion order, so the labels reach showRequiredToast in
                // form order. mediaUpload runs only when that call returns true.
                val editHashMap = LinkedHashMap<String, Boolean>()
                editHashMap["任务名称"] = info_treaty_name.text.toString().isNotEmpty()
                editHashMap["任务数量"] = info_treaty_num.text.toString().isNotEmpty()
                editHashMap["可获得权益凭证积分"] = info_treaty_integral.text.toString().isNotEmpty()
                editHashMap["开始时间"] = begin_time.text.toString().isNotEmpty()
                editHashMap["截止时间"] = end_time.text.toString().isNotEmpty()
                // For type 0 the product fields form an optional group. If all are empty they are
                // skipped; if any one is filled, all become required, e.g. a name alone also
                // requires image, price, link and amount.
                if (treatyType == 0) {
                    // 商品信息全部未填写时不校验商品信息
                    if (!(thumbnailApp.isEmpty() && common_goods_name.text.toString()
                            .isEmpty() && common_goods_price.text.toString()
                            .isEmpty() && common_goods_price.text.toString()
                            .isEmpty() && common_goods_link.text.toString()
                            .isEmpty() && common_goods_single_amount.text.toString().isEmpty())
                    ) {
                        editHashMap["商品图片"] = thumbnailApp.isNotEmpty()
                        editHashMap["商品名字"] = common_goods_name.text.toString().isNotEmpty()
                        editHashMap["商品价格"] = common_goods_price.text.toString().isNotEmpty()
                        editHashMap["商品连接"] = common_goods_link.text.toString().isNotEmpty()
                        editHashMap["单次购买数量"] = common_goods_single_amount.text.toString().isNotEmpty()
                    }
                } else {
                    // A type-1 contract counts as having a product once goods_infos_name no longer
                    // shows the placeholder "-请选择-", so this text must match the layout's default.
                    editHashMap["供应端商品"] = goods_infos_name.text.toString() != "-请选择-"
                    editHashMap["单次购买数量"] =
                        goods_infos_single_amount.text.toString().isNotEmpty()
                }
                editHashMap["任务标准"] = info_treaty_standard.text.toString().isNotEmpty()
                editHashMap["详细信息"] = info_treaty_detail.text.toString().isNotEmpty()
                if (DataUtils.showRequiredToast(this, editHashMap)) {
                    mediaUpload()
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideInput() {
        // peekDecorView returns null when the window has no decor view yet; in that case the
        // keyboard call is skipped.
        val mInputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = window.peekDecorView()
        if (view != null) mInputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Layout whose views are reached through the synthetic imports above.
     */
    override fun setContentId() = R.layout.activity_info_treaty

    /**
     * View model class given to the media base activity; its error LiveData is observed in
     * bindData.
     */
    override fun providerVMClass() = MediaViewModel::class.java
}
