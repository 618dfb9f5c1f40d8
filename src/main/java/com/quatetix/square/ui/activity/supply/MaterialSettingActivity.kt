/*
 * Gathers applicant, operation and optional company data into one shared MaterialSettingReq and
 * sends it to BusinessApi, either as a new record or as an update. initConfig reads the isEdit and
 * isPartEdit flags and always fetches the industry list; when editing, it also loads the record so
 * fillData can echo it into the views. onClick sends Int-tagged rows to the area and industry
 * pickers and handles every other view by id. Picked images upload at once under codes 2–4, while
 * companies first go through the inherited media flow, whose listener calls affirmSubmit to add or
 * update and then reread the record.
 */
package com.quatetix.square.ui.activity.supply

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import app.api.BaseConfig
import app.api.SupplyApi
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.MaterialSettingReq
import com.quatetix.common.entity.square.supply.IndustryListEntity
import com.quatetix.common.entity.square.supply.SupplyInfoEntity
import app.common.helper.PickerHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ConfigApi as CommonApi
import com.quatetix.common.ui.MediaActivity
import app.util.FormUtils as DataUtils
import app.util.DateUtils
import app.util.PhoneUtils
import app.util.SpannedText
import app.util.ToastHelper
import app.media.MediaViewModel
import app.media.MediaWrapper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.widget.view.ControlClickRecycleView
import com.quatetix.square.R
import app.supply.api.BusinessApi
import app.square.util.UIUtils
import com.quatetix.square.widget.SingleIntentView
import com.quatetix.square.widget.SingleLineInputView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quatetix.common.utils.DisplayUtils
import com.luck.picture.lib.config.PictureMimeType
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import okhttp3.RequestBody

/**
 * 供应端信息设置
 */
@Route(path = "/square/ui/activity/supply/MaterialSettingActivity")
class MaterialSettingActivity : MediaActivity<MediaViewModel>(4, MediaWrapper.iAdd, PictureMimeType.ofImage()), View.OnClickListener {

    /**
     * Supplier kind sent as type: 1 when the individual option is selected, 2 when the corporate
     * option is selected. It decides whether the company fields are validated and sent, or cleared
     * to null.
     */
    private var supplyType = 1
    /**
     * Type as loaded from the server in fillData. The part-edit lock and unlock blocks in onClick
     * run only when this is 1, whatever supplyType has been switched to since.
     */
    private var initialSupplyType = 1
    /**
     * Read from the intent. True hides the type selector, loads the existing record and makes
     * affirmSubmit update through modifyBusiness(3) instead of adding. It also skips the ID number
     * format check on submit.
     */
    private var isEdit = false
    /**
     * Read from the intent. Its effects come through fillData, which only runs after
     * getSupplyDetails, so it takes hold only together with isEdit; the loaded form is then locked
     * section by section behind the edit/save labels.
     */
    private var isPartEdit = false
    /**
     * Request built up over the screen's life: the area pickers, image uploads, fillData and
     * affirmSubmit all write into it, and addBusiness and modifyBusiness(3) send it as it stands.
     * It is created in initConfig, so nothing may touch it before that.
     */
    private lateinit var materialSettingReq: MaterialSettingReq

    /**
     * Member number row. It is filled from BaseConfig.storeName for a new record or from the
     * loaded entity, then put in browse mode; no code in this class switches it back to edit mode.
     */
    private lateinit var memberNoInput : SingleLineInputView
    private lateinit var recommenderNoInput : SingleLineInputView
    private lateinit var idNumberInput : SingleLineInputView
    private lateinit var managePhoneInput : SingleLineInputView
    private lateinit var servicePhoneInput : SingleLineInputView
    private lateinit var areaView : SingleIntentView
    private lateinit var detailedAddressInput : SingleLineInputView
    private lateinit var vocationView : SingleIntentView
    private lateinit var noteInput : SingleLineInputView
    /**
     * Names offered by the industry picker, appended by getIndustry; while the list is empty,
     * tapping the industry row does nothing.
     */
    private lateinit var industryNames : ArrayList<String>

    override fun setContentId(): Int = R.layout.activity_material_setting

    override fun providerVMClass(): Class<MediaViewModel> = MediaViewModel::class.java


    /**
     * Reads the launch flags, builds the navigation bar and the empty request, then starts the
     * network loads. getSupplyDetails runs only for isEdit, while the industry list is always
     * requested; both answers arrive later through their observers.
     */
    override fun initConfig() {
        super.initConfig()
        isEdit = intent.getBooleanExtra("isEdit",false)
        isPartEdit = intent.getBooleanExtra("isPartEdit",false)
        industryNames = ArrayList()
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("供应端管理").setShowBackButton(true).setTranslucent(true).setShadowVisible(true)
                .setNavigationIcon(R.drawable.ic_left_black).setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white).setTitleCentered(true)
                .build()

        // Must exist before any picker, upload or fillData callback runs, since each of them
        // writes into this object.
        materialSettingReq = MaterialSettingReq()

        if (isEdit){
            // An edit keeps the loaded type. fillData may show this row again for the part edit of
            // an individual supplier.
            findViewById<LinearLayout>(R.id.ll_supply_type).visibility = View.GONE
            getSupplyDetails()
        }

        getIndustry()
    }

    /**
     * Wires every clickable form element to onClick, including the two section edit/save labels.
     * It also registers the media result listener that the corporate submit path depends on.
     */
    override fun injectListener() {


        findViewById<RelativeLayout>(R.id.individual_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.corporate_type).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.supply_image).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.id_card_begin_time).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.id_card_end_time).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.id_card_front).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.id_card_reverse).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.create_time_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.apply_info_area_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.company_industry_layout).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.run_begin_time).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.run_end_time).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.affirm_submit_btn).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_edit_base_info).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_operation_info).setOnClickListener(this)

        // Receives the selected business license images from the inherited media flow. The
        // corporate branch of the submit button starts that flow through mediaUpload, so a
        // corporate submission continues here.
        setOnResultDateListener { resultList: ArrayList<LocalMedia> ->
            Handler().postDelayed({
                dismissDialog()
            }, 1000)

            if (resultList.isNotEmpty()){
                // Joins each item's path with commas and then drops the trailing one. For example,
                // /a.jpg and /b.jpg give "/a.jpg,/b.jpg," and then "/a.jpg,/b.jpg". The list is
                // non-empty here, so there is always a comma to delete. fillData splits the same
                // format on commas.
                val builder = StringBuffer()
                for (item in resultList) {

                    builder.append(item.path).append(",")
                }

                materialSettingReq.license = builder.deleteCharAt(builder.length-1).toString()
                affirmSubmit() // 先上传营业执照资质，后续调用其他的接口
            }else{
                // An empty result stops the submission, and no request is sent.
                ToastHelper.showShort("营业资质至少选择一张图片")
            }
        }
    }

    /**
     * Builds the dynamic input rows in code and adds them to the applicant and operation groups,
     * then sets the default state: the individual option is selected and the company section is
     * hidden. Every row after the first in a group gets UIUtils.getParamsNormal layout params.
     */
    override fun bindData() {
        // Only the prefix gets the light blue color; the appended sentence keeps the view's
        // default color.
        SpannedText.create(this,"温馨提示：").setTextColor(ContextCompat.getColor(this, R.color.light_blue)).append("请确保输入的信息真实有效，这样可以快速的通过 审核！").into(findViewById<AppCompatTextView>(R.id.warm_prompt_tv))
        findViewById<RelativeLayout>(R.id.individual_type).isSelected = true
        findViewById<View>(R.id.includ_company).visibility = View.GONE

        /**
         * 申请人信息
         */
        memberNoInput = SingleLineInputView.create(this, "砸蛋编号", "code", "在此输入砸蛋编号",true)
        memberNoInput.setPadding(10)
        memberNoInput.setSize(12)
        memberNoInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_proposer_infos).addView(memberNoInput)
        // In edit mode this value comes from fillData instead.
        if (!isEdit) memberNoInput.content = BaseConfig.storeName
        memberNoInput.switch2BrowseMode()


        recommenderNoInput = SingleLineInputView.create(this, "推荐人编号", "serial_number", "在此输入推荐人编号",true)
        recommenderNoInput.setPadding(10)
        recommenderNoInput.setSize(12)
        recommenderNoInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_proposer_infos).addView(recommenderNoInput, UIUtils.getParamsNormal(this))

        idNumberInput = SingleLineInputView.create(this, "身份证号", "id_number", "身份证号",true)
        idNumberInput.setPadding(10)
        idNumberInput.setSize(12)
        idNumberInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_proposer_infos).addView(idNumberInput, UIUtils.getParamsNormal(this))

        /**
         * 经营信息
         */
        managePhoneInput = SingleLineInputView.create(this, "管理人电话", "manage_phone", "在此输入管理人电话",true)
        managePhoneInput.setPadding(10)
        managePhoneInput.setSize(12)
        managePhoneInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_operat_infos).addView(managePhoneInput)

        servicePhoneInput = SingleLineInputView.create(this, "客服电话", "service_phone", "在此输入客服电话",true)
        servicePhoneInput.setPadding(10)
        servicePhoneInput.setSize(12)
        servicePhoneInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_operat_infos).addView(servicePhoneInput, UIUtils.getParamsNormal(this))

        // The last argument here is 0, and it is 1 for vocationView; these match the Int tags that
        // onClick sends to the area and industry pickers. This activity is passed in as the click
        // listener.
        areaView = SingleIntentView.create(this, "所在地区", "area", "", this, 0)
        areaView.setPadding(10)
        areaView.setSize(12)
        areaView.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_operat_infos).addView(areaView,UIUtils.getParamsNormal(this))

        detailedAddressInput = SingleLineInputView.create(this, "详细地址", "address", "在此输入详细地址",false)
        detailedAddressInput.setPadding(10)
        detailedAddressInput.setSize(12)
        detailedAddressInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_operat_infos).addView(detailedAddressInput, UIUtils.getParamsNormal(this))

        vocationView = SingleIntentView.create(this, "所属行业", "vocation", "", this,1)
        vocationView.setPadding(10)
        vocationView.setSize(12)
        vocationView.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_operat_infos).addView(vocationView,UIUtils.getParamsNormal(this))

        noteInput = SingleLineInputView.create(this, "备注信息", "note", "在此输入备注信息",false)
        noteInput.setPadding(10)
        noteInput.setSize(12)
        noteInput.setIndicateColor(R.color.color_333333)
        findViewById<LinearLayout>(R.id.group_operat_infos).addView(noteInput, UIUtils.getParamsNormal(this))

        // The license image list. The inherited mUploadAdapter shows the items, and the inherited
        // callback is attached through ItemTouchHelper. Part edit locks this list through
        // ControlClickRecycleView.setEnableClick.
        val recyclerView  = findViewById<ControlClickRecycleView>(R.id.recycler_view)
        val uploadList: RecyclerView = UIUtils.initRecyclerView(this, recyclerView)
        val itemTouchHelper  = ItemTouchHelper(callback)
        uploadList.adapter = mUploadAdapter
        itemTouchHelper.attachToRecyclerView(uploadList)
    }



    /**
     * 回传图片到imageView中
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled, so a cancelled pick changes nothing. Request codes 2, 3 and 4
        // are the ones passed to showMatisse for the logo, the ID front and the ID back. Each
        // branch previews the first item, then uploads the whole selection under the same number
        // as uploadFile's type.
        super.onActivityResult(requestCode, resultCode, data)

        when(resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    2 -> {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val localMedia = selectList[0]

                        // A compressed copy is preferred for the preview when the picker produced
                        // one.
                        val path = if (localMedia.isCompressed) localMedia.compressPath else localMedia.path

                        // The logo preview is cropped to a circle, while the two ID card previews
                        // use 4dp rounded corners.
                        val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
                        Glide.with(this).asBitmap().apply(requestOptions).load(path).placeholder(R.drawable.ic_default_aurora).error(R.drawable.ic_default_placeholder).fallback(R.drawable.ic_default_placeholder).into(findViewById<AppCompatImageView>(R.id.supply_image))
                        (findViewById<ImageView>(R.id.supply_image)).tag = null

                        // The logo field gets the returned URL, not the local path, and only once
                        // the upload succeeds. Until then the logo required check still sees it as
                        // empty.
                        uploadFile(2, DataUtils.buildFileParts(selectList as ArrayList<LocalMedia>))
                    }
                    3 -> {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val localMedia = selectList[0]

                        val path = if (localMedia.isCompressed) localMedia.compressPath else localMedia.path

                        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this,4f)))
                        Glide.with(this).asBitmap().apply(requestOptions).load(path).placeholder(R.drawable.ic_default_aurora).error(R.drawable.ic_default_placeholder).fallback(R.drawable.ic_default_placeholder).into(findViewById<AppCompatImageView>(R.id.id_card_front))
                        (findViewById<ImageView>(R.id.id_card_front)).tag = null

                        uploadFile(3, DataUtils.buildFileParts(selectList as ArrayList<LocalMedia>))
                    }
                    4 -> {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val localMedia = selectList[0]

                        val path = if (localMedia.isCompressed) localMedia.compressPath else localMedia.path

                        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this,4f)))
                        Glide.with(this).asBitmap().apply(requestOptions).load(path).placeholder(R.drawable.ic_default_aurora).error(R.drawable.ic_default_placeholder).fallback(R.drawable.ic_default_placeholder).into(findViewById<AppCompatImageView>(R.id.id_card_reverse))
                        (findViewById<ImageView>(R.id.id_card_reverse)).tag = null

                        uploadFile(4, DataUtils.buildFileParts(selectList as ArrayList<LocalMedia>))
                    }
                }
            }
        }
    }

    /**
     * Routes clicks in two ways. A view whose tag is an Int is treated as a picker row: 0 opens
     * the area picker and 1 the industry picker. Any other view is dispatched by its id.
     */
    override fun onClick(v: View) {
        val tag = v.tag

        if (tag != null && tag is Int){
            when(tag){
                0 -> {
                    PickerHelper().showAddressPicker(this){ area: String, areaId: String ->
                        areaView.content = area
                        // The picker returns ids and names in one semicolon-separated string, read
                        // by position. For example, "p;P;c;C;r;R" gives provinceId p, provinceName
                        // P, cityId c, cityName C, regionId r and regionName R. Six parts are
                        // expected.
                        val ids = areaId.split(";")
                        materialSettingReq.provinceId = ids[0]
                        materialSettingReq.provinceName = ids[1]
                        materialSettingReq.cityId = ids[2]
                        materialSettingReq.cityName = ids[3]
                        materialSettingReq.regionId = ids[4]
                        materialSettingReq.regionName = ids[5]
                    }
                }
                1 -> {
                    // The tap is ignored until getIndustry has returned names. The picked name is
                    // only displayed here; affirmSubmit and modifyBusiness(2) read it back from
                    // vocationView.content.
                    if (industryNames.isNotEmpty()){
                        PickerHelper().showSimpleSinglePicker(this,industryNames){
                                result: String ->
                            vocationView.content = result
                        }
                    }
                }
            }

        }else{
            when(v.id){
                R.id.individual_type -> {
                    // Tapping an already selected option leaves the selection unchanged, but the
                    // part-edit block below still runs.
                    if (!findViewById<RelativeLayout>(R.id.individual_type).isSelected) {
                        findViewById<RelativeLayout>(R.id.individual_type).isSelected = true
                        findViewById<View>(R.id.includ_company).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.corporate_type).isSelected = false
                        supplyType = 1
                    }

                    // In part edit of a loaded individual supplier, returning to the individual
                    // option re-locks the whole form. Both section labels reset to 编辑, every field
                    // goes to browse mode, and the full submit button and prompt are hidden,
                    // matching the state fillData builds.
                    if (isPartEdit && initialSupplyType == 1) {
                        findViewById<TextView>(R.id.tv_edit_base_info).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_edit_base_info).text = "编辑"
                        findViewById<AppCompatImageView>(R.id.supply_image).isClickable = false
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.shop_name_et))

                        findViewById<TextView>(R.id.tv_edit_operation_info).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_edit_operation_info).text = "编辑"
                        setView2BrowseMode(findViewById<EditText>(R.id.et_shop_service_day))
                        managePhoneInput.switch2BrowseMode()
                        servicePhoneInput.switch2BrowseMode()
                        areaView.switch2BrowseMode()
                        detailedAddressInput.switch2BrowseMode()
                        vocationView.switch2BrowseMode()
                        noteInput.switch2BrowseMode()
                        findViewById<AppCompatButton>(R.id.affirm_submit_btn).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.warm_prompt_tv).visibility = View.GONE

                        memberNoInput.switch2BrowseMode()
                        recommenderNoInput.switch2BrowseMode()
                        idNumberInput.switch2BrowseMode()

                        findViewById<AppCompatTextView>(R.id.id_card_begin_time).isClickable = false
                        findViewById<AppCompatTextView>(R.id.id_card_end_time).isClickable = false
                        findViewById<AppCompatImageView>(R.id.id_card_front).isClickable = false
                        findViewById<AppCompatImageView>(R.id.id_card_reverse).isClickable = false

                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.company_name_et))
                        findViewById<LinearLayout>(R.id.apply_info_area_layout).isClickable = false
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.company_address_et))
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.legal_person_et))

                        findViewById<LinearLayout>(R.id.create_time_layout).isClickable = false
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.register_fund_et))
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.credit_code_et))
                        findViewById<AppCompatTextView>(R.id.run_begin_time).isClickable = false
                        findViewById<AppCompatTextView>(R.id.run_end_time).isClickable = false
                        findViewById<LinearLayout>(R.id.company_industry_layout).isClickable = false
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.main_business_et))
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.competitive_edge_et))
                        findViewById<ControlClickRecycleView>(R.id.recycler_view).setEnableClick(false)
                    }
                }
                R.id.corporate_type -> {
                    if (!findViewById<RelativeLayout>(R.id.corporate_type).isSelected) {
                        findViewById<RelativeLayout>(R.id.corporate_type).isSelected = true
                        findViewById<View>(R.id.includ_company).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.individual_type).isSelected = false
                        supplyType = 2
                    }
                    // This is the reverse of the individual case. Switching a loaded individual
                    // supplier to corporate unlocks every section except the member number, hides
                    // the per-section labels and shows the full submit button, so the change is
                    // sent as a whole through affirm_submit_btn.
                    if (isPartEdit && initialSupplyType == 1) {
                        findViewById<TextView>(R.id.tv_edit_base_info).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.supply_image).isClickable = true
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.shop_name_et))
                        findViewById<TextView>(R.id.tv_edit_operation_info).visibility = View.GONE
                        setView2EditMode(findViewById<EditText>(R.id.et_shop_service_day))
                        managePhoneInput.switch2EditMode()
                        servicePhoneInput.switch2EditMode()
                        areaView.switch2EditMode()
                        detailedAddressInput.switch2EditMode()
                        vocationView.switch2EditMode()
                        noteInput.switch2EditMode()
                        findViewById<AppCompatButton>(R.id.affirm_submit_btn).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.warm_prompt_tv).visibility = View.VISIBLE

                        recommenderNoInput.switch2EditMode()
                        idNumberInput.switch2EditMode()

                        findViewById<AppCompatTextView>(R.id.id_card_begin_time).isClickable = true
                        findViewById<AppCompatTextView>(R.id.id_card_end_time).isClickable = true
                        findViewById<AppCompatImageView>(R.id.id_card_front).isClickable = true
                        findViewById<AppCompatImageView>(R.id.id_card_reverse).isClickable = true

                        setView2EditMode(findViewById<AppCompatEditText>(R.id.company_name_et))
                        findViewById<LinearLayout>(R.id.apply_info_area_layout).isClickable = true
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.company_address_et))
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.legal_person_et))

                        findViewById<LinearLayout>(R.id.create_time_layout).isClickable = true
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.register_fund_et))
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.credit_code_et))
                        findViewById<AppCompatTextView>(R.id.run_begin_time).isClickable = true
                        findViewById<AppCompatTextView>(R.id.run_end_time).isClickable = true
                        findViewById<LinearLayout>(R.id.company_industry_layout).isClickable = true
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.main_business_et))
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.competitive_edge_et))
                        findViewById<ControlClickRecycleView>(R.id.recycler_view).setEnableClick(true)
                    }
                }
                R.id.tv_edit_base_info -> {
                    // The label text itself holds the section state. 编辑 means the section is
                    // locked and a tap unlocks it; 保存 means it is editable and a tap locks and
                    // saves it.
                    val editStr = findViewById<TextView>(R.id.tv_edit_base_info).text.toString()

                    if (editStr == "编辑") {
                        findViewById<TextView>(R.id.tv_edit_base_info).text = "保存"
                        findViewById<AppCompatImageView>(R.id.supply_image).isClickable = true
                        setView2EditMode(findViewById<AppCompatEditText>(R.id.shop_name_et))
                    }else if (editStr == "保存"){
                        // The section is locked before validation. A failed check therefore leaves
                        // it in browse mode with the label back at 编辑.
                        findViewById<TextView>(R.id.tv_edit_base_info).text = "编辑"
                        findViewById<AppCompatImageView>(R.id.supply_image).isClickable = false
                        setView2BrowseMode(findViewById<AppCompatEditText>(R.id.shop_name_et))

                        // LinkedHashMap keeps insertion order, so the entries reach
                        // DataUtils.showRequiredToast in the order the form shows them. Only a
                        // true result lets the save go on.
                        val nullMap: MutableMap<String, Boolean> = LinkedHashMap()
                        nullMap["供应端形象图"] = !materialSettingReq.logo.isNullOrEmpty()
                        val editText = findViewById<AppCompatEditText>(R.id.shop_name_et).text.toString()
                        nullMap["供应端名称"] = editText.isNotEmpty()

                        if (DataUtils.showRequiredToast(this, nullMap)) {
                            modifyBusiness(1)  //请求修改供应端基本信息
                        }
                    }
                }
                R.id.tv_edit_operation_info -> {
                    val editStr = findViewById<TextView>(R.id.tv_edit_operation_info).text.toString()
                    if (editStr == "编辑") {
                        findViewById<TextView>(R.id.tv_edit_operation_info).text = "保存"
                        setView2EditMode(findViewById<EditText>(R.id.et_shop_service_day))
                        managePhoneInput.switch2EditMode()
                        servicePhoneInput.switch2EditMode()
                        areaView.switch2EditMode()
                        detailedAddressInput.switch2EditMode()
                        vocationView.switch2EditMode()
                        noteInput.switch2EditMode()

                    }else if (editStr == "保存"){
                        findViewById<TextView>(R.id.tv_edit_operation_info).text = "编辑"
                        setView2BrowseMode(findViewById<EditText>(R.id.et_shop_service_day))
                        managePhoneInput.switch2BrowseMode()
                        servicePhoneInput.switch2BrowseMode()
                        areaView.switch2BrowseMode()
                        detailedAddressInput.switch2BrowseMode()
                        vocationView.switch2BrowseMode()
                        noteInput.switch2BrowseMode()

                        val nullMap: MutableMap<String, Boolean> = LinkedHashMap()
                        nullMap["售后服务周期"] = findViewById<EditText>(R.id.et_shop_service_day).text.toString().isNotEmpty()
                        nullMap["管理人电话"] = !managePhoneInput.content.isNullOrEmpty()
                        nullMap["客服电话"] = !servicePhoneInput.content.isNullOrEmpty()
                        nullMap["供应端运营所在地区"] = !areaView.content.isNullOrEmpty()
                        nullMap["详细地址"] = !detailedAddressInput.content.isNullOrEmpty()
                        nullMap["供应端运营所属行业"] = !vocationView.content.isNullOrEmpty()
                        nullMap["备注信息"] = !noteInput.content.isNullOrEmpty()

                        if (DataUtils.showRequiredToast(this, nullMap)) {
                            // Reached only after the service day field passed the non-empty check.
                            // A value below 7, such as 5, shows the toast and stops before any
                            // request is made; 7 or more goes on to the phone check.
                            if (findViewById<EditText>(R.id.et_shop_service_day).text.toString().toInt() < 7) {
                                ToastHelper.showShort("售后服务周期至少为7天")
                                return
                            }
                            // Both the manager phone and the service phone must pass
                            // PhoneUtils.isValidPhone before modifyBusiness(2) sends this section.
                            if (PhoneUtils.isValidPhone(managePhoneInput.content) && PhoneUtils.isValidPhone(servicePhoneInput.content)) {
                                modifyBusiness(2)
                            } else {
                                ToastHelper.showShort("输入手机号不正确")
                            }
                        }
                    }
                }
                R.id.supply_image -> {
                    // Request code 2 comes back to onActivityResult as the logo branch; codes 3
                    // and 4 below are the ID card front and back.
                    PickerHelper().showMatisse(this, maxSelectNum = 1, mimeType = PictureMimeType.ofImage(), requestCode = 2)
                }
                R.id.id_card_begin_time -> {
                    // The begin date picker allows dates from 100 years ago up to now. The end
                    // date picker below allows dates from now up to 100 years ahead. Both pickers
                    // start on today.
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    val current = Calendar.getInstance()
                    start.add(Calendar.YEAR, -100)

                    PickerHelper().showTimePicker(this, start, end, current){ date: Date? ->
                       val str =  DateUtils.formatDate(date!!)
                        findViewById<AppCompatTextView>(R.id.id_card_begin_time).text = str
                    }
                }
                R.id.id_card_end_time -> {
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    val current = Calendar.getInstance()
                    end.add(Calendar.YEAR, 100)

                    PickerHelper().showTimePicker(this, start, end, current){ date: Date? ->
                        val str =  DateUtils.formatDate(date!!)
                        findViewById<AppCompatTextView>(R.id.id_card_end_time).text = str
                    }
                }
                R.id.id_card_front -> {
                    PickerHelper().showMatisse(this, maxSelectNum = 1, mimeType = PictureMimeType.ofImage(), requestCode = 3)
                }
                R.id.id_card_reverse -> {
                     PickerHelper().showMatisse(this, maxSelectNum = 1, mimeType = PictureMimeType.ofImage(), requestCode = 4)
                }
                R.id.create_time_layout -> {
                    // The establishment date shown here is read back as text in affirmSubmit.
                    PickerHelper().showTimePicKer(this) { date: Date? ->
                        val str =  DateUtils.formatDate(date!!)
                        findViewById<AppCompatTextView>(R.id.create_time).text = str
                    }
                }
                R.id.apply_info_area_layout -> {
                    PickerHelper().showAddressPicker(this){ area: String, areaId: String ->
                        //此处在公司信息内，故而只改这里的，在申请人信息内的，公司类型为个人时，则为经营信息的areaView
                        if (supplyType == 2){
                            findViewById<AppCompatTextView>(R.id.apply_info_area).text = area
                            // Uses the same six-part format as the operating area picker, but
                            // stores the result in the company fields. The pick is dropped unless
                            // the corporate option is selected.
                            val ids = areaId.split(";")
                            materialSettingReq.companyProvinceId = ids[0]
                            materialSettingReq.companyProvinceName = ids[1]
                            materialSettingReq.companyCityId = ids[2]
                            materialSettingReq.companyCityName = ids[3]
                            materialSettingReq.companyRegionId = ids[4]
                            materialSettingReq.companyRegionName = ids[5]
                        }
                    }


                }
                R.id.run_begin_time -> {
                    PickerHelper().showTimePicKer(this) { date: Date? ->
                        val str = DateUtils.formatDate(date!!)
                        findViewById<AppCompatTextView>(R.id.run_begin_time).text = str
                    }
                }
                R.id.run_end_time -> {
                    PickerHelper().showTimePicKer(this) { date: Date? ->
                        val str = DateUtils.formatDate(date!!)
                        findViewById<AppCompatTextView>(R.id.run_end_time).text = str
                    }
                }

                R.id.affirm_submit_btn -> {
                    // Builds the full required-field list in form order. The base and applicant
                    // fields are always included, the eleven company fields only for supplyType 2,
                    // and the operation fields last. A date counts as filled once its text differs
                    // from the 选择时间 placeholder.
                    val nullMap: MutableMap<String, Boolean> = LinkedHashMap()
                    nullMap["供应端形象图"] = !materialSettingReq.logo.isNullOrEmpty()
                    val editText = findViewById<AppCompatEditText>(R.id.shop_name_et).text.toString()
                    nullMap["供应端名称"] = editText.isNotEmpty()

                    nullMap["砸蛋编号"] = !memberNoInput.content.isNullOrEmpty()
                    nullMap["推荐人编号"] = !recommenderNoInput.content.isNullOrEmpty()
                    nullMap["身份证号"] = !idNumberInput.content.isNullOrEmpty()
                    nullMap["身份证开始时间"] = findViewById<AppCompatTextView>(R.id.id_card_begin_time).text.toString() != "选择时间"
                    nullMap["身份证结束时间"] = findViewById<AppCompatTextView>(R.id.id_card_end_time).text.toString() != "选择时间"
                    nullMap["身份证正面图片"] = !materialSettingReq.identityCardPositive.isNullOrEmpty()
                    nullMap["身份证反面图片"] = !materialSettingReq.identityCardNegative.isNullOrEmpty()

                    if (supplyType == 2) {
                        nullMap["企业名称"] = findViewById<AppCompatEditText>(R.id.company_name_et).text.toString().isNotEmpty()
                        nullMap["企业所在地区"] = findViewById<AppCompatTextView>(R.id.apply_info_area).text.toString().isNotEmpty()
                        nullMap["企业地址"] = findViewById<AppCompatEditText>(R.id.company_address_et).text.toString().isNotEmpty()
                        nullMap["法人代表"] = findViewById<AppCompatEditText>(R.id.legal_person_et).text.toString().isNotEmpty()
                        nullMap["成立时间"] = findViewById<AppCompatTextView>(R.id.create_time).text.toString() != "选择时间"
                        nullMap["注册资本"] = findViewById<AppCompatEditText>(R.id.register_fund_et).text.toString().isNotEmpty()
                        nullMap["社会信用代码"] = findViewById<AppCompatEditText>(R.id.credit_code_et).text.toString().isNotEmpty()
                        nullMap["营业开始时间"] = findViewById<AppCompatTextView>(R.id.run_begin_time).text.toString() != "选择时间"
                        nullMap["营业结束时间"] = findViewById<AppCompatTextView>(R.id.run_end_time).text.toString() != "选择时间"
                        nullMap["主营业务"] = findViewById<AppCompatEditText>(R.id.main_business_et).text.toString().isNotEmpty()
                        nullMap["竞争优势"] = findViewById<AppCompatEditText>(R.id.competitive_edge_et).text.toString().isNotEmpty()
                    }

                    nullMap["售后服务周期"] = findViewById<EditText>(R.id.et_shop_service_day).text.toString().isNotEmpty()
                    nullMap["管理人电话"] = !managePhoneInput.content.isNullOrEmpty()
                    nullMap["客服电话"] = !servicePhoneInput.content.isNullOrEmpty()
                    nullMap["供应端运营所在地区"] = !areaView.content.isNullOrEmpty()
                    nullMap["详细地址"] = !detailedAddressInput.content.isNullOrEmpty()
                    nullMap["供应端运营所属行业"] = !vocationView.content.isNullOrEmpty()
                    nullMap["备注信息"] = !noteInput.content.isNullOrEmpty()

                    if (DataUtils.showRequiredToast(this, nullMap)) {
                        // Once the required list passes, the checks run in this order: service
                        // days of at least 7, the ID number format for new records only, then the
                        // phone numbers. Companies also need a valid credit code.
                        if (findViewById<EditText>(R.id.et_shop_service_day).text.toString().toInt() < 7) {
                            ToastHelper.showShort("售后服务周期至少为7天")
                            return
                        }
                        if (!isEdit) {
                            if (!DataUtils.isValidIdCard(idNumberInput.content)) {
                                ToastHelper.showShort("请输入正确的身份证")
                                return
                            }
                        }

                        // Individuals submit at once through affirmSubmit, while companies go
                        // through the license upload first.
                        if (supplyType == 1) {
                            if (DataUtils.isValidPhone(managePhoneInput.content) && DataUtils.isValidPhone(servicePhoneInput.content)) {
                                affirmSubmit()
                            } else {
                                ToastHelper.showShort("输入手机号不正确")
                            }
                        }else{
                            // The credit code is checked before the phones, so a bad code shows
                            // only the credit code toast.
                            if (DataUtils.isValidDigitCode(findViewById<AppCompatEditText>(R.id.credit_code_et).text.toString())){
                                if(DataUtils.isValidPhone(managePhoneInput.content) && DataUtils.isValidPhone(servicePhoneInput.content) ) {
                                    // 企业先上传营业资质图片，上传结果回调后再提交
                                    loadingDialog(false)
                                    mediaUpload()
                                }else {
                                    ToastHelper.showShort("输入手机号不正确")
                                }
                            }else{
                                ToastHelper.showShort("请输入6到18位的社会信用代码")
                            }
                        }
                    }
                }
            }
        }
    }


    //设置控件为编辑模式
    fun setView2EditMode(view:View) {
        // Focus in touch mode is kept only for EditText. Other views, such as image views, then
        // respond to the first tap instead of using it to take focus.
        view.isClickable = true
        view.isEnabled = true
        view.isFocusable = true
        view.isFocusableInTouchMode = view is EditText
    }

    //设置控件为浏览模式
    fun setView2BrowseMode(view: View) {
        // Turning off clickable, enabled and both focus flags blocks taps and typing while the
        // current text stays visible.
        view.isClickable = false
        view.isEnabled = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
    }

    /**
     *   提交当前页面的数据（需要带上主id）至服务端
     *   @param  submitType  1 基本信息  2 经营信息  3 整体信息
     */
    private fun modifyBusiness(submitType:Int) {
        // Type 3 sends the shared request that affirmSubmit has just filled. Types 1 and 2 start
        // from an empty request, so only that section's fields and the record id go to
        // updateBusiness.
        val obj=  if (submitType == 3){
                materialSettingReq
            }else{
                MaterialSettingReq()
            }

        // Member number, supplier type and updateType are set for every submit type. For type 3
        // this writes into the shared request itself.
        obj.memberNo = memberNoInput.content
        obj.type = supplyType
        obj.updateType = submitType

        when(submitType) {
            1 -> {
                obj.id = materialSettingReq.id
                obj.logo = materialSettingReq.logo
                val str = findViewById<AppCompatEditText>(R.id.shop_name_et).text.toString()
                obj.name = str
            }
            2 -> {
                // Runs only after the operation section's save checks, which already required a
                // non-empty value of at least 7.
                val num = findViewById<EditText>(R.id.et_shop_service_day).text.toString().toInt()
                obj.serviceTime = num
                obj.id = materialSettingReq.id
                obj.managerPhone = managePhoneInput.content
                obj.phone = servicePhoneInput.content
                // The area ids and names come from the shared request, where the area picker or
                // fillData stored them, not from the areaView text.
                obj.provinceId = materialSettingReq.provinceId
                obj.provinceName = materialSettingReq.provinceName
                obj.cityId = materialSettingReq.cityId
                obj.cityName = materialSettingReq.cityName
                obj.regionId = materialSettingReq.regionId
                obj.regionName = materialSettingReq.regionName
                obj.businessAddress = detailedAddressInput.content
                obj.industry = vocationView.content
                obj.remark = noteInput.content
            }
        }


        // doOnSubscribe and doOnTerminate open and close the loading dialog around the call, on
        // success and failure alike.
        ApiCreate.createIicService(BusinessApi::class.java).updateBusiness(obj)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe {
                loadingDialog()
            }
            .doOnTerminate {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(entity: SimpleEntity) {

                // A false value shows no toast, and for types 1 and 2 the screen stays as it is.
                if (entity.value) {
                    ToastHelper.showShort("信息修改成功")
                }

                // After a full update, supplyInfo reads the record again to decide whether to
                // close or to open the audit screen. This happens whatever value was returned.
                if (submitType == 3) {
                    supplyInfo()
                }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }

            })
    }


    /**
     * 上传选中的图片，并记录返回的地址
     */
    private fun uploadFile(type: Int, map: ArrayMap<String, RequestBody>) {
        // There is no doOnTerminate here, so onData and onFailure each close the dialog
        // themselves.
        ApiCreate.createIicService(CommonApi::class.java).uploadFiles(map)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe {
                loadingDialog(false)
            }
            .subscribe(object : ResponseDataObserver<List<String>>(compositeDisposable) {
                override fun onData(t: List<String>) {
                    dismissDialog()
                    // Only the first returned URL is kept, matching the single-image pick. type
                    // uses the same 2/3/4 numbers as the request codes in onActivityResult.
                    when(type){
                        2 ->{
                            materialSettingReq.logo = t[0]
                        }
                        3 ->{
                            materialSettingReq.identityCardPositive = t[0]
                        }
                        4 ->{
                            materialSettingReq.identityCardNegative = t[0]
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    dismissDialog()
                    ToastHelper.showShort(apiThrowable.message ?: "请求失败")
                }
            })
    }


    /**
     * 添加供应端信息
     */
    private fun addBusiness() {
        // Sends the shared request, as filled by affirmSubmit, as a new record.
        ApiCreate.createIicService(BusinessApi::class.java).addBusiness(materialSettingReq)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe {
                loadingDialog()
            }
            .doOnTerminate {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                override fun onData(entity: SimpleEntity) {
                    // Success hands RESULT_OK to the caller and closes the screen. A false value
                    // keeps the form open so the user can send it again.
                    if (entity.value){
                        ToastHelper.showShort("添加供应端信息成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }else{
                        ToastHelper.showShort("添加供应端信息失败")
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }

            })
    }


    /**
     * 检查通过，整合参数
     */
    private fun affirmSubmit() {
        // Copies every form value into the shared request just before sending. For most fields
        // empty text becomes null, so blank optional values are left out instead of sent as empty
        // strings. Area ids, logo, ID images and license are not read here; they must already be
        // in the request from the pickers, uploads or fillData.
        materialSettingReq.type = supplyType
        val name = findViewById<AppCompatEditText>(R.id.shop_name_et).text.toString()
        materialSettingReq.name = if (name.isNotEmpty()) findViewById<AppCompatEditText>(R.id.shop_name_et).text.toString() else null
        materialSettingReq.memberNo = if (memberNoInput.content.isNullOrEmpty()) null else memberNoInput.content
        materialSettingReq.recommenderNo = if (recommenderNoInput.content.isNullOrEmpty()) null else recommenderNoInput.content

        materialSettingReq.identityNumber =  if (idNumberInput.content.isNullOrEmpty()) null else idNumberInput.content


        // Date texts are copied as shown. The submit check has already ruled out the 选择时间
        // placeholder before this point.
        val begin = findViewById<AppCompatTextView>(R.id.id_card_begin_time).text.toString()
        materialSettingReq.identityStartDate = if (begin.isNotEmpty()) begin else null

        val end = findViewById<AppCompatTextView>(R.id.id_card_end_time).text.toString()
        materialSettingReq.identityEndDate = if (end.isNotEmpty()) end else null

        // Company fields are copied only for corporate suppliers. For individuals they are reset
        // to null, so values from fillData or from an earlier switch to corporate are not sent.
        if (supplyType == 2) {
            materialSettingReq.companyName = findViewById<AppCompatEditText>(R.id.company_name_et).text.toString()
            materialSettingReq.companyAddress = findViewById<AppCompatEditText>(R.id.company_address_et).text.toString()
            materialSettingReq.legalRepresentative = findViewById<AppCompatEditText>(R.id.legal_person_et).text.toString()
            materialSettingReq.established = findViewById<AppCompatTextView>(R.id.create_time).text.toString()
            materialSettingReq.registerCapital = findViewById<AppCompatEditText>(R.id.register_fund_et).text.toString().toDoubleOrNull()
            materialSettingReq.socialCreditCode = findViewById<AppCompatEditText>(R.id.credit_code_et).text.toString()
            materialSettingReq.operationStartDate = findViewById<AppCompatTextView>(R.id.run_begin_time).text.toString()
            materialSettingReq.operationEndDate = findViewById<AppCompatTextView>(R.id.run_end_time).text.toString()
            materialSettingReq.mainBusiness = findViewById<AppCompatEditText>(R.id.main_business_et).text.toString()
            materialSettingReq.competitiveAdvantages = findViewById<AppCompatEditText>(R.id.competitive_edge_et).text.toString()

        }else{
            materialSettingReq.companyName = null
            materialSettingReq.companyAddress = null
            materialSettingReq.legalRepresentative = null
            materialSettingReq.established = null
            materialSettingReq.registerCapital = null
            materialSettingReq.socialCreditCode = null
            materialSettingReq.operationStartDate = null
            materialSettingReq.operationEndDate = null
            materialSettingReq.mainBusiness = null
            materialSettingReq.competitiveAdvantages = null
        }
        // The non-empty and minimum-7 checks in onClick have already passed on every path that
        // reaches this point.
        materialSettingReq.serviceTime = findViewById<EditText>(R.id.et_shop_service_day).text.toString().toInt()
        materialSettingReq.managerPhone = if (managePhoneInput.content.isNullOrEmpty()) null else managePhoneInput.content
        materialSettingReq.phone = if (servicePhoneInput.content.isNullOrEmpty()) null else servicePhoneInput.content
        materialSettingReq.businessAddress = if (detailedAddressInput.content.isNullOrEmpty()) null else detailedAddressInput.content
        materialSettingReq.industry =  if (vocationView.content.isNullOrEmpty()) null else vocationView.content
        materialSettingReq.remark = if (noteInput.content.isNullOrEmpty()) null else noteInput.content

        // isEdit decides between a full update and a new record.
        if (isEdit){
            modifyBusiness(3)
        }else{
            addBusiness()
        }
    }

    /**
     * 获取行业列表数据
     */
    private fun getIndustry() {
        // Runs once from initConfig, without a loading dialog. The names are appended to
        // industryNames in the order the server returns them, and the industry picker reads that
        // list.
        ApiCreate.createIicService(BusinessApi::class.java).getIndustryList()
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<IndustryListEntity>(
                compositeDisposable
            ) {

                override fun onData(entity: IndustryListEntity) {

                    // A null or empty list leaves industryNames empty, which keeps the industry
                    // picker from opening.
                    if (!entity.list.isNullOrEmpty()){
                        for ( industry in entity.list){
                            industryNames.add(industry.name!!)
                        }
                    }

                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }

            })
    }


    /**
     * 通过供应端管理的主id来获取供应端数据
     */
    private fun getSupplyDetails() {
        // The lookup body has a single "id" key, taken from BaseConfig.getBusinessId().
        val mapJson: MutableMap<String, Any> = LinkedHashMap()
        // The value is read from BaseConfig.getProvince() and turned into the request body by
        // DataUtils.getRequestBody. supplyInfo builds the same body.
        mapJson["id"] = BaseConfig.getProvince()
        val requestBody = DataUtils.getRequestBody(mapJson)

        ApiCreate.createIicService(SupplyApi::class.java).getBusinessById(requestBody)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe {
                loadingDialog()
            }
            .doOnTerminate {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<SupplyInfoEntity>(compositeDisposable) {
                // The answer is echoed into the form by fillData. On failure only a toast is shown
                // and the form stays unfilled.
                override fun onData(entity: SupplyInfoEntity) {
                    fillData(entity)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })

    }

    /**
     *  系统返回详情后，利用实体回显数据
     */
    private fun fillData(entity: SupplyInfoEntity) {
        // A null type falls back to 1 for both the current and the initial type.
        supplyType = entity.type ?: 1
        initialSupplyType = entity.type ?: 1
        // Keeping the id in the shared request lets every later update, whatever its submit type,
        // reach the same record.
        materialSettingReq.id = entity.id

        val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
        Glide.with(this).asBitmap().apply(requestOptions).load(entity.logo).placeholder(R.drawable.ic_default_aurora).error(R.drawable.ic_default_aurora).fallback(R.drawable.ic_default_aurora).into(findViewById<AppCompatImageView>(R.id.supply_image))
        // The stored URL makes the logo required check pass without a new upload.
        materialSettingReq.logo = entity.logo
        findViewById<AppCompatEditText>(R.id.shop_name_et).setText(entity.name)

        memberNoInput.content = if (!entity.memberNo.isNullOrEmpty()) entity.memberNo!! else ""
        recommenderNoInput.content = if (!entity.recommenderNo.isNullOrEmpty()) entity.recommenderNo!! else ""
        idNumberInput.content = if (!entity.identityNumber.isNullOrEmpty()) entity.identityNumber!! else ""
        // A missing date shows the 选择时间 placeholder, which the submit check reads as unset.
        findViewById<AppCompatTextView>(R.id.id_card_begin_time).text = if (!entity.identityStartDate.isNullOrEmpty()) entity.identityStartDate!! else "选择时间"
        findViewById<AppCompatTextView>(R.id.id_card_end_time).text = if (!entity.identityEndDate.isNullOrEmpty()) entity.identityEndDate!! else "选择时间"


        Glide.with(this).asBitmap().apply(RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this,4f)))).load(entity.identityCardPositive).placeholder(R.drawable.ic_default_aurora).error(R.drawable.ic_default_aurora).fallback(R.drawable.ic_default_aurora)
            .into(findViewById<AppCompatImageView>(R.id.id_card_front))
        materialSettingReq.identityCardPositive = entity.identityCardPositive
        Glide.with(this).asBitmap().apply(RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(this,4f)))).load(entity.identityCardNegative).placeholder(R.drawable.ic_default_aurora).error(R.drawable.ic_default_aurora).fallback(R.drawable.ic_default_aurora)
            .into(findViewById<AppCompatImageView>(R.id.id_card_reverse))
        materialSettingReq.identityCardNegative = entity.identityCardNegative

        // Any type other than 1 shows and fills the company section; type 1 hides it.
        if (entity.type == null || entity.type != 1) {

            findViewById<RelativeLayout>(R.id.individual_type).isSelected = false
            findViewById<RelativeLayout>(R.id.corporate_type).isSelected = true
            findViewById<View>(R.id.includ_company).visibility = View.VISIBLE
            findViewById<AppCompatEditText>(R.id.company_name_et).setText(if (entity.companyName.isNullOrEmpty()) null else entity.companyName)

            // The company area is shown, and its ids copied, only when all three names are
            // present. Otherwise the area text and the company area fields keep their previous
            // values.
            if (!entity.companyProvinceName.isNullOrEmpty() && !entity.companyCityName.isNullOrEmpty() && !entity.companyRegionName.isNullOrEmpty()){
                findViewById<AppCompatTextView>(R.id.apply_info_area).text = entity.companyProvinceName+" "+ entity.companyCityName +" "+ entity.companyRegionName

                materialSettingReq.companyProvinceId = entity.companyProvinceId //此处在公司信息内 ，故而只改这里的
                materialSettingReq.companyProvinceName = entity.companyProvinceName
                materialSettingReq.companyCityId = entity.companyCityId
                materialSettingReq.companyCityName = entity.companyCityName
                materialSettingReq.companyRegionId = entity.companyRegionId
                materialSettingReq.companyRegionName = entity.companyRegionName
            }
            findViewById<AppCompatEditText>(R.id.company_address_et).setText(if (entity.companyAddress.isNullOrEmpty()) null else entity.companyAddress)
            findViewById<AppCompatEditText>(R.id.legal_person_et).setText(if (entity.legalRepresentative.isNullOrEmpty()) null else entity.legalRepresentative)
            findViewById<AppCompatTextView>(R.id.create_time).text = if (entity.established.isNullOrEmpty()) "选择时间" else entity.established
            // The capital is checked for null through its string form. A present value goes
            // through DataUtils.formatTwoDecimals, and a missing one clears the field.
            findViewById<AppCompatEditText>(R.id.register_fund_et).setText(if (entity.registerCapital.toString() != "null") DataUtils.formatTwoDecimals(entity.registerCapital!!) else null)
            findViewById<AppCompatEditText>(R.id.credit_code_et).setText(if (entity.socialCreditCode.isNullOrEmpty()) null else entity.socialCreditCode)
            findViewById<AppCompatTextView>(R.id.run_begin_time).text = if (entity.operationStartDate.isNullOrEmpty()) "选择时间" else entity.operationStartDate
            findViewById<AppCompatTextView>(R.id.run_end_time).text = if (entity.operationEndDate.isNullOrEmpty()) "选择时间" else entity.operationEndDate
            findViewById<AppCompatEditText>(R.id.main_business_et).setText(if (entity.mainBusiness.isNullOrEmpty()) null else entity.mainBusiness)
            findViewById<AppCompatEditText>(R.id.competitive_edge_et).setText(if (entity.competitiveAdvantages.isNullOrEmpty()) null else entity.competitiveAdvantages)

            // The license string is split on commas, the same format the result listener writes.
            // For example, "u1,u2" gives two image items, which are handed to the inherited
            // loadNetMedia.
            if (!entity.license.isNullOrEmpty()){
                val list = ArrayList<LocalMedia>()
                val urls = entity.license!!.split(",")

                for (url in urls) {
                    list.add(LocalMedia(url, 0, PictureConfig.TYPE_IMAGE, "image/png"))
                }

                loadNetMedia(list)
            }

        } else {
            findViewById<RelativeLayout>(R.id.individual_type).isSelected = true
            findViewById<RelativeLayout>(R.id.corporate_type).isSelected = false
            findViewById<View>(R.id.includ_company).visibility = View.GONE

        }

        // A missing service time shows 0, which the minimum-7 check rejects on the next save.
        findViewById<EditText>(R.id.et_shop_service_day).setText((entity.serviceTime ?: 0).toString())

        managePhoneInput.content =  if (entity.managerPhone.isNullOrEmpty()) "" else entity.managerPhone!!
        servicePhoneInput.content =  if (entity.phone.isNullOrEmpty()) "" else entity.phone!!

        // Same rule as the company area: the text and the ids are set only when all three names
        // are present.
        if (!entity.provinceName.isNullOrEmpty() && !entity.cityName.isNullOrEmpty() && !entity.regionName.isNullOrEmpty()){
            areaView.content = entity.provinceName+" "+ entity.cityName +" "+ entity.regionName
            materialSettingReq.provinceId = entity.provinceId
            materialSettingReq.provinceName = entity.provinceName
            materialSettingReq.cityId = entity.cityId
            materialSettingReq.cityName = entity.cityName
            materialSettingReq.regionId = entity.regionId
            materialSettingReq.regionName = entity.regionName
        }

        detailedAddressInput.content =  if (entity.businessAddress.isNullOrEmpty()) "" else entity.businessAddress!!
        vocationView.content =  if (entity.industry.isNullOrEmpty()) "" else entity.industry!!
        noteInput.content =  if (entity.remark.isNullOrEmpty()) "" else entity.remark!!


        // Part edit locks the applicant and company sections. No section label unlocks them; only
        // switching to corporate in onClick does. Without part edit, the ID image tags are cleared
        // so that taps reach their picker branches in onClick.
        if (isPartEdit) {
            memberNoInput.switch2BrowseMode()
            recommenderNoInput.switch2BrowseMode()
            idNumberInput.switch2BrowseMode()

            findViewById<AppCompatTextView>(R.id.id_card_begin_time).isClickable = false
            findViewById<AppCompatTextView>(R.id.id_card_end_time).isClickable = false
            findViewById<AppCompatImageView>(R.id.id_card_front).isClickable = false
            findViewById<AppCompatImageView>(R.id.id_card_reverse).isClickable = false

            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.company_name_et))
            findViewById<LinearLayout>(R.id.apply_info_area_layout).isClickable = false
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.company_address_et))
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.legal_person_et))

            findViewById<LinearLayout>(R.id.create_time_layout).isClickable = false
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.register_fund_et))
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.credit_code_et))
            findViewById<AppCompatTextView>(R.id.run_begin_time).isClickable = false
            findViewById<AppCompatTextView>(R.id.run_end_time).isClickable = false
            findViewById<LinearLayout>(R.id.company_industry_layout).isClickable = false
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.main_business_et))
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.competitive_edge_et))
            findViewById<ControlClickRecycleView>(R.id.recycler_view).setEnableClick(false)
        }else{
            findViewById<AppCompatImageView>(R.id.id_card_front).tag = null
            findViewById<AppCompatImageView>(R.id.id_card_reverse).tag = null
        }

        // Cleared in every case, so onClick handles these views by id.
        findViewById<AppCompatImageView>(R.id.supply_image).tag = null
        findViewById<AppCompatButton>(R.id.affirm_submit_btn).tag = null

        // In part edit the type selector reappears only for individuals. Both section labels are
        // shown and set to 编辑 with their fields locked, and the full submit button and prompt are
        // hidden, so saving goes through modifyBusiness(1) and modifyBusiness(2).
        if (isPartEdit){
            findViewById<LinearLayout>(R.id.ll_supply_type).visibility = if (supplyType == 1) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_edit_base_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_edit_base_info).text = "编辑"
            findViewById<AppCompatImageView>(R.id.supply_image).isClickable = false
            setView2BrowseMode(findViewById<AppCompatEditText>(R.id.shop_name_et))

            findViewById<TextView>(R.id.tv_edit_operation_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_edit_operation_info).text = "编辑"
            setView2BrowseMode(findViewById<EditText>(R.id.et_shop_service_day))
            managePhoneInput.switch2BrowseMode()
            servicePhoneInput.switch2BrowseMode()
            areaView.switch2BrowseMode()
            detailedAddressInput.switch2BrowseMode()
            vocationView.switch2BrowseMode()
            noteInput.switch2BrowseMode()
            findViewById<AppCompatButton>(R.id.affirm_submit_btn).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.warm_prompt_tv).visibility = View.GONE
        }
    }


    /**
     * 提交后重新获取供应端数据，未审核时返回，否则跳转审核页面
     */
    private fun supplyInfo() {
        // Same lookup as getSupplyDetails, run after a full update to read the new status.
        val mapJson: MutableMap<String, Any> = LinkedHashMap()
        mapJson["id"] = BaseConfig.getProvince()
        val requestBody = DataUtils.getRequestBody(mapJson)

        ApiCreate.createIicService(SupplyApi::class.java).getBusinessById(requestBody)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe {
                loadingDialog()
            }
            .doOnTerminate {
                dismissDialog()
            }
            .subscribe(object : ResponseDataObserver<SupplyInfoEntity>(compositeDisposable) {
                override fun onData(entity: SupplyInfoEntity) {
                    // The returned name is stored through BaseConfig.setSessionToken; a null name
                    // stores an empty string.
                    BaseConfig.setSessionToken(entity.name ?: "")
                    // Status 5 ends the screen with RESULT_OK. Any other value, with null read as
                    // -1, opens the audit screen with status, isIdentity and type as extras (-1
                    // when null) and closes this one.
                    if (entity.status?:-1 == 5) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ARouter.getInstance().build("/square/ui/activity/supply/SupplyAuditActivity")
                                .withInt("AUDIT_STATUS", entity.status ?: -1)
                                .withInt("IS_AUDIT", entity.isIdentity ?: -1)
                                .withInt("SUPPLY_TYPE", entity.type ?: -1)
                                .navigation()
                        finish()
                    }
                }

                // A failed lookup still closes the screen after the toast, because the update
                // itself has already been sent.
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                    finish()
                }
            })
    }

}
