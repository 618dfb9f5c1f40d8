/*
 * Shows a product's options in a dialog so the user can pick one in-stock option combination, a
 * quantity and either shipping or store pickup, then hands the choice to a callback. Loading the
 * product's option data starts the flow, and the response is what builds the whole UI, so every
 * later step reads the loaded product. Two shared collections drive option choice: the option
 * groups shown and the in-stock combinations, each stored as a "*"-joined value string. Each tap
 * recomputes which values stay selectable and then refreshes price, stock and the selected-text
 * label. A separate request loads pickup addresses whenever pickup is chosen, and the final button
 * checks the required choices before firing the callback and dismissing.
 */
package app.dialog.edit

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import app.api.ApiCreate
import app.api2.ShopService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.spec.ProductSpecificationAdapter
import app.spec.TakeAddressAdapter
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.req.CartProductPropertyReq
import com.quatetix.common.entity.shopcart.req.SelfAddressListReq
import com.quatetix.common.entity.shopcart.res.ProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ProductSkuProperty
import com.quatetix.common.entity.shopcart.res.ProductSkuPropertyValueIds
import com.quatetix.common.entity.shopcart.res.SelfAddressEntity
import com.quatetix.common.entity.shopcart.res.SelfAddressListRes
import com.quatetix.common.entity.shopcart.res.SpecChoiceDialogRes
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import java.text.DecimalFormat
import java.util.Locale

/**
 * Dialog for picking an option combination, quantity and delivery mode. type 0 shows a single
 * confirm button and type 1 shows the two-button row. productNumLimit caps the plus button and
 * productNum is the starting quantity. mProductSkuId preselects that combination if it is in
 * stock, and a non-null selfAddress starts the dialog in pickup mode with that address.
 */
@SuppressLint("SetTextI18n")
class SpecChoiceDialogFragment(
    val type: Int = 0,
    val productId: String,
    val productNumLimit: Int = Int.MAX_VALUE,
    var productNum: Int = 1,
    val mProductSkuId: String? = null,
    val selfAddress: SelfAddressEntity? = null,
) : BaseDialogFragment<String>(true, true, ArrayList()) {

    /**
     * Loaded product data; it stays null until getProperty succeeds, and initUI and the other
     * helpers do nothing while it is null.
     */
    private var property: ProductPropertyEntity? = null
    /**
     * Prompt shown whenever the selection is incomplete; initUI replaces it with "选择" followed by
     * the group names, e.g. groups Color and Size give "选择Color,Size".
     */
    private var initChoiceTip = "选择颜色，尺码"

    // 0-都不选，1-发货，2-自提
    private var logisticsType = 0
    /**
     * The in-stock combination matching every group's current value, or null while any group is
     * unselected or no combination matches; getResult refuses to proceed while it is null.
     */
    private var checkedProperty: ProductSkuPropertyValueIds? = null

    /**
     * Option groups shown in the list, each holding its candidate values and the currently chosen
     * one in checkedSkuData; assigned in initUI before it is first read.
     */
    private lateinit var showProperties: List<ProductSkuProperty>
    /**
     * Combinations with availableStock above zero; each propertyValues string joins one value per
     * group with "*", e.g. "Red*M".
     */
    private lateinit var judgeProperties: List<ProductSkuPropertyValueIds>

    /**
     * Pickup address list shown in the address panel; addressData is filled by getPickAddress and
     * is what the confirm-address button searches for the checked entry.
     */
    private var addressAdapter = TakeAddressAdapter()
    private var addressData = arrayListOf<SelfAddressEntity>()
    /**
     * Chosen pickup address; cleared when shipping is chosen and required by getResult in pickup
     * mode.
     */
    private var selectedAddress: SelfAddressEntity? = null

    /**
     * The supplied list is not used; building the dialog starts with the product request.
     */
    override fun bindSource(view: View, list: ArrayList<String>) {
        getProperty(view)
    }

    /**
     * Both the outside area and the close icon just dismiss, so no result is sent.
     */
    override fun bindListener(view: View) {
        view.findViewById<View>(R.id.view_out)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
        view.findViewById<AppCompatImageView>(R.id.aiv_shut)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
    }

    /**
     * 根据已选择的数据，推出可选的数据
     */
    private fun isCompletCheckUI() {
        // With any group unselected, falls back to the product-wide price and stock and the
        // prompt; otherwise joins the chosen values in group order and looks up the exact matching
        // combination.
        property?.let { property ->
            if (showProperties.any { it.checkedSkuData == null }) {
                checkedProperty = null
                // 显示自定义销售价格，库存
                SpannedText.create(view?.context, "¥")//带价格的
                    .setRelativeSize(0.5f)
                    .append(DecimalFormat("0.00").format(property.salePrice))
                    .into(view?.findViewById(R.id.atv_goods_price))

                view?.findViewById<TextView>(R.id.atv_inventory)?.text =
                    "库存${property.productStock}${property.unit}"

                view?.findViewById<TextView>(R.id.atv_specification_selected)?.text = initChoiceTip

                return
            }
            // Example: Color=Red and Size=M in that order become "Red*M" after the trailing "*" is
            // removed, which must equal a combination string exactly for a match.
            val propertyValues = StringBuilder()
            showProperties.forEach {
                propertyValues.append(it.checkedSkuData!!.value).append("*")
            }
            if (propertyValues.isNotEmpty()) {
                propertyValues.deleteCharAt(propertyValues.lastIndex)
            }
            // If no combination matches, checkedProperty becomes null and the labels keep whatever
            // they showed before.
            checkedProperty = judgeProperties.find { it.propertyValues == propertyValues.toString() }
            checkedProperty?.let {
                // 显示自定义销售价格，库存
                view?.findViewById<TextView>(R.id.atv_specification_selected)?.text = "已选择${it.propertyValues}"

                SpannedText.create(view?.context, "¥")//带价格的
                    .setRelativeSize(0.5f)
                    .append(DecimalFormat("0.00").format(it.salePrice))
                    .into(view?.findViewById(R.id.atv_goods_price))
                view?.findViewById<TextView>(R.id.atv_inventory)?.text = "库存${it.availableStock}${property.unit}"
            }
        }
    }

    // 加载自提地址
    private fun getPickAddress() {
        // Requests the product's business pickup addresses; businessId is asserted non-null.
        property?.let {
            //显示数据加载
            view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.VISIBLE
            // 加载商家自提地址
            ApiCreate.createIicService(ShopService::class.java)
                .getBusinessSelfAddressList(SelfAddressListReq(it.businessId!!))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<SelfAddressListRes>(compositeDisposable) {
                    // Replaces the whole address list on each response, so repeated loads never
                    // stack duplicates.
                    override fun onData(t: SelfAddressListRes) {
                        //隐藏数据加载
                        view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                        addressData.clear()
                        t.list.forEach {
                            addressData.add(it)
                        }
                        addressAdapter.setData(addressData)
                        // An empty result leaves the list empty and only shows a toast.
                        if (addressData.isEmpty()) {
                            ToastHelper.showShort("未获取到自提地址")
                        }
                    }

                    // Failures only show the error message, with an empty toast text when the
                    // message is null.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message ?: "")
                    }
                })
        }
    }

    // 标记规格可选状态
    private fun initSelectData() {
        // Marks a value selectable when any in-stock combination string contains it as a
        // substring. When a combination is preselected, its values are split on "*" and matched
        // exactly, and each match becomes that group's chosen value. This has to run before
        // isCompletCheckUI so the preselection already counts as a full selection.
        showProperties.forEach { property ->
            property.productSkuPropertyValueDTOList.forEach { dto ->
                // 获取符合条件的规格组合
                dto.isCanSelect = judgeProperties.any { idsBean -> idsBean.propertyValues?.contains(dto.value ?: "") ?: false }

                // 如果可以选择判断是否需要勾选
                checkedProperty?.let { propertyValueId ->
                    if (dto.isCanSelect) {
                        // Example: a preselected "Red*M" splits into [Red, M], so value Red in
                        // Color and value M in Size are selected.
                        dto.isSelect = propertyValueId.propertyValues?.split("*")?.contains(dto.value ?: "") ?: false
                        if (dto.isSelect) {
                            property.checkedSkuData = dto
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds every view from the loaded product; called only from getProperty's success callback
     * after property is set.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initUI(contentView: View) {
        property?.let {
            contentView.findViewById<AppCompatTextView>(R.id.abtn_afhalen_address).visibility = View.GONE
            //加载商品图片
            Glide.with(contentView)
                .load(it.thumbnailApp)
                // 图片加载占位
                .placeholder(R.drawable.ic_default_aurora)
                .into(contentView.findViewById<RoundedImageView>(R.id.riv_goods_picture))

            //显示自定义销售价格
            SpannedText.create(contentView.context, "¥")//带价格的
                .setRelativeSize(0.5f)
                .append(DecimalFormat("0.00").format(it.salePrice))
                .into(contentView.findViewById(R.id.atv_goods_price))

            // 显示商品库存
            contentView.findViewById<AppCompatTextView>(R.id.atv_inventory).text = "库存${it.productStock}${it.unit}"
            // 显示购买数量
            contentView.findViewById<AppCompatTextView>(R.id.atv_buy_number).text = it.productNum.toString()
            // Minus never goes below 1; the count lives on the product entity, which getResult
            // reads.
            contentView.findViewById<AppCompatImageView>(R.id.aiv_minus).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (it.productNum < 2) {
                        it.productNum = 1
                    } else {
                        it.productNum -= 1
                    }
                    contentView.findViewById<AppCompatTextView>(R.id.atv_buy_number).text = it.productNum.toString()
                }

            })
            // Plus stops at the limit copied from the constructor (Int.MAX_VALUE by default) and
            // shows a toast instead.
            contentView.findViewById<AppCompatImageView>(R.id.aiv_plus).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (it.productNum < it.productNumLimit) {
                        it.productNum += 1
                    } else {
                        ToastHelper.showShort("不能购买更多了")
                    }
                    contentView.findViewById<AppCompatTextView>(R.id.atv_buy_number).text = it.productNum.toString()
                }

            })

            // The address list shares addressAdapter, so later setData calls from getPickAddress
            // update this view.
            contentView.findViewById<RecyclerView>(R.id.rv_afhalen_address).layoutManager = LinearLayoutManager(contentView.context)
            contentView.findViewById<RecyclerView>(R.id.rv_afhalen_address).adapter = addressAdapter

            // 显示自定义销售价格，库存
            val price = String.format(Locale.US, "%.2f", it.salePrice)
            // Locale.US guarantees a "." separator for indexOf; e.g. 12.5 formats to "12.50",
            // split into "12" and ".50", with setRelativeSize(1.5f) called after the integer part.
            // This text replaces the price set a few lines above in the same view.
            val intPrice = price.substring(0, price.indexOf("."))
            SpannedText.create(contentView.context, "¥")//带价格的
                .append(intPrice)
                .setRelativeSize(1.5f)
                .append(price.substring(price.indexOf("."), price.length))
                .into(contentView.findViewById(R.id.atv_goods_price))
            // Stock and prompt are reset here before any preselection is applied below.
            contentView.findViewById<AppCompatTextView>(R.id.atv_inventory).text = "库存${it.productStock}${it.unit}"
            contentView.findViewById<AppCompatTextView>(R.id.atv_specification_selected).text = initChoiceTip

            // Collects the group names with a trailing comma; null groups leave the default prompt
            // in place.
            var choiceStringBuild = it.productSkuPropertyList?.let { proIds ->
                StringBuilder().apply {
                    // 选择的规格展示
                    proIds.forEach { tempProId ->
                        append(tempProId.name).append(",")
                    }
                }
            }
            // Only a non-empty name list replaces the prompt, and initChoiceTip is read back from
            // the view so later resets reuse it.
            choiceStringBuild?.let { stringBuilder ->
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndex)
                    contentView.findViewById<AppCompatTextView>(R.id.atv_specification_selected).text = "选择$stringBuilder"
                    initChoiceTip = contentView.findViewById<AppCompatTextView>(R.id.atv_specification_selected).text.toString()
                }
            }

            // Option list adapter; it receives showProperties itself, so flag changes made here
            // show after notifyDataSetChanged.
            val adapter = ProductSpecificationAdapter()
            contentView.findViewById<RecyclerView>(R.id.rv_specification).layoutManager = LinearLayoutManager(contentView.context)
            contentView.findViewById<RecyclerView>(R.id.rv_specification).adapter = adapter
            //处理可选
            it.productSkuPropertyValueIdsList?.let { ids ->
                judgeProperties = ids.filter { (it.availableStock ?: 0) > 0 }
                // 直接点击卡片规格进来，会优先选中该规格
                mProductSkuId?.let { skuId ->
                    checkedProperty = judgeProperties.find { it.productSkuId == skuId }
                }
            }
            // judgeProperties has just been filled from combinations with availableStock above
            // zero (null counts as zero), and mProductSkuId only finds a match among those. The
            // order here matters: selectable flags and the preselection first, then the price and
            // label refresh, then the list data.
            it.productSkuPropertyList?.let { properties ->
                showProperties = properties
                // 展示那些可以选择
                initSelectData()
                // 展示SKU信息
                isCompletCheckUI()
                // The groups list is passed to the adapter as an ArrayList.
                adapter.setData(showProperties as ArrayList<ProductSkuProperty>)
            }
            // Handles a tap on value itemIndex of a group, toggling it within that group and then
            // recomputing selectable values for every group.
            adapter.setOnSpecificationClickListener(object : ProductSpecificationAdapter.OnSpecificationClickListener {
                override fun onSpecificationClick(propertyIndex: Int, itemIndex: Int, data: ProductSkuProperty) {
                    // Taps on unselectable values are ignored, so a blocked value can never become
                    // the chosen one.
                    if (!data.productSkuPropertyValueDTOList[itemIndex].isCanSelect) {
                        return
                    }
                    // 判断是否选中，是则清空选择，否则更新选择
                    val select = data.productSkuPropertyValueDTOList[itemIndex].isSelect

                    // 更新当前规格的选择，目前单选
                    data.productSkuPropertyValueDTOList.forEach { it.isSelect = false }
                    // Each group holds at most one value: all are cleared first, and the tapped
                    // one is set again only if it was not already selected.
                    data.checkedSkuData = null
                    // Tapping the already selected value leaves the group with no choice.
                    if (!select) {
                        data.productSkuPropertyValueDTOList[itemIndex].isSelect = true
                        data.checkedSkuData = data.productSkuPropertyValueDTOList[itemIndex]
                    }

                    // 按所有选中的规格遍历可选列表，产生新的可选列表（除当前规格），
                    showProperties.forEach { property ->
                        // 所有已选择
                        val checkedData = showProperties.filter { it.checkedSkuData != null && it !== property }
                        // 所有已选择的值
                        val valueList = checkedData.map { it.checkedSkuData?.value ?: "" }
                        // For each group, only the other groups' choices constrain it, so its own
                        // values stay switchable. Example with "Red*M" and "Blue*L": choosing Red
                        // leaves Size with only "Red*M", so M stays selectable and L does not,
                        // while Color, with Size unchosen, keeps both Red and Blue.
                        val availableSkus = judgeProperties.filter { isContains(it.propertyValues ?: "", valueList) }

                        // 遍历所有值，判断是不是可以选择
                        property.productSkuPropertyValueDTOList.forEach { dto ->
                            dto.isCanSelect = availableSkus.any { idsBean -> idsBean.propertyValues?.contains(dto.value ?: "") ?: false }
                            // 如果不可选择，同时已选择，那就去掉选择
                            if (!dto.isCanSelect) {
                                // Only the isSelect flag is cleared here; the group's
                                // checkedSkuData is left unchanged.
                                dto.isSelect = false
                            }
                        }
                    }
                    // Redraws all groups because any group's flags may have changed, then
                    // refreshes price, stock and label.
                    adapter.notifyDataSetChanged()
                    // 展示SKU信息
                    isCompletCheckUI()
                }
            })

            //发货方式：0 只显示自提，1 只显示发货，2 都显示
            when (it.shipmentType) {
                // shipmentType 0 shows only the pickup option.
                0 -> {
                    contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).visibility = View.VISIBLE
                    contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).visibility = View.GONE
                }
                // shipmentType 1 shows only shipping.
                1 -> {
                    // INVISIBLE hides pickup but keeps its space in the layout.
                    contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).visibility = View.INVISIBLE
                    contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).visibility = View.VISIBLE
                }
                // shipmentType 2 offers both options.
                2 -> {
                    contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).visibility = View.VISIBLE
                    contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).visibility = View.VISIBLE
                }
            }

            // 默认发货
            logisticsType = if (it.shipmentType == 0) 0 else 1
            // Starts with shipping highlighted and no address, except that shipmentType 0 leaves
            // logisticsType at 0 so the user must choose pickup before getResult accepts.
            contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
            contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).setBackgroundResource(R.drawable.bg_floral_white_radius_four)
            contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).visibility = View.GONE
            selectedAddress = null

            // A preset address overrides the default: pickup mode with that address's address
            // text, or the prompt if it is null.
            selfAddress?.let { selfAddress ->
                logisticsType = 2
                selectedAddress = selfAddress
                contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).visibility = View.VISIBLE
                val info = selectedAddress?.address ?: "请选择自提地址"
                contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).text = info
            }

            // 发货
            contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Choosing shipping drops any pickup address so getResult never sends a stale
                    // one.
                    logisticsType = 1
                    contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                    contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                    contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).visibility = View.GONE
                    selectedAddress = null
                }

            })
            // 自提
            contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).setOnClickListener(object : View.OnClickListener {
                // Choosing pickup opens the address panel and reloads addresses on every tap,
                // without clearing a previously chosen address.
                override fun onClick(v: View) {
                    logisticsType = 2
                    contentView.findViewById<AppCompatTextView>(R.id.atv_logistics).setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                    contentView.findViewById<AppCompatTextView>(R.id.atv_store_afhalen).setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                    // 已选择自提默认展开选择自提地址页面
                    contentView.findViewById<ConstraintLayout>(R.id.cl_afhalen_address).visibility = View.VISIBLE
                    // Shows the button that confirms the address choice.
                    contentView.findViewById<AppCompatTextView>(R.id.abtn_afhalen_address).visibility = View.VISIBLE

                    //去请求商家地址列表
                    getPickAddress()
                }

            })
            // 自提地址选择
            contentView.findViewById<AppCompatTextView>(R.id.abtn_afhalen_address).setOnClickListener(object : View.OnClickListener {
                // Takes the first address flagged as checked; with none flagged, selectedAddress
                // becomes null and the label shows the prompt.
                override fun onClick(v: View) {
                    selectedAddress = addressData.find { it.isChecked == true }
                    contentView.findViewById<ConstraintLayout>(R.id.cl_afhalen_address).visibility = View.GONE
                    contentView.findViewById<AppCompatTextView>(R.id.abtn_afhalen_address).visibility = View.GONE
                    contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).visibility = View.VISIBLE
                    // After a choice the label shows the shop name, unlike the preset address,
                    // which shows its address text.
                    val sName = selectedAddress?.shopName ?: "请选择自提地址"
                    contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).text = sName
                }

            })
            contentView.findViewById<AppCompatTextView>(R.id.atv_afhalen_address).setOnClickListener(object : View.OnClickListener {
                // Tapping the chosen address reopens the panel and reloads the list.
                override fun onClick(v: View) {
                    contentView.findViewById<ConstraintLayout>(R.id.cl_afhalen_address).visibility = View.VISIBLE
                    contentView.findViewById<AppCompatTextView>(R.id.abtn_afhalen_address).visibility = View.VISIBLE

                    //去请求商家地址列表
                    getPickAddress()
                }

            })

            // 购买类的更改成确定按钮
            when (type) {
                // type 0 shows the single confirm button, which reports clickType 0.
                0 -> {
                    contentView.findViewById<LinearLayout>(R.id.ll_button_two).visibility = View.GONE
                    contentView.findViewById<TextView>(R.id.tv_sure).visibility = View.VISIBLE
                }
                // type 1 shows the two-button row, reporting clickType 1 or 2.
                1 -> {
                    contentView.findViewById<LinearLayout>(R.id.ll_button_two).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv_sure).visibility = View.GONE
                }
            }
            // Each button only passes its click kind; all the checks happen in getResult.
            contentView.findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    getResult(0)
                }

            })
            // Two-button row, first button: clickType 1.
            contentView.findViewById<TextView>(R.id.atv_add_cart_s).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    getResult(1)
                }
            })

            // Two-button row, second button: clickType 2.
            contentView.findViewById<TextView>(R.id.atv_buy_now_s).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    getResult(2)
                }
            })
        }
    }

    /**
     * True only if every condition is a substring of propertyValues; an empty condition list gives
     * true, so with no other group chosen every combination stays available. Example: "Red*M" with
     * [Red] gives true, and with [Red, L] gives false.
     */
    private fun isContains(propertyValues: String, conditions: List<String>): Boolean {
        for (subString in conditions) {
            if (!propertyValues.contains(subString)) {
                return false
            }
        }
        return true
    }

    /**
     * Fetches the option data for productId; on success it builds the UI, and on failure the
     * dialog stays with only a toast.
     */
    private fun getProperty(contentView: View) {
        //显示数据加载
        val llLoading = contentView.findViewById<LinearLayout>(R.id.ll_loading_prop)
        // Shown until the response arrives; it is hidden in the success path.
        llLoading.visibility = View.VISIBLE

        ApiCreate.createIicService(ShopService::class.java)
            .getCartProductProperty(CartProductPropertyReq(productId))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ProductPropertyEntity>(compositeDisposable) {
                override fun onData(t: ProductPropertyEntity) {
                    //隐藏数据加载
                    contentView.findViewById<LinearLayout>(R.id.ll_loading_prop).visibility = View.GONE

                    // Copies the constructor's limit and quantity onto the entity, because the
                    // plus and minus buttons and getResult read them from there.
                    t.productNumLimit = productNumLimit
                    t.productNum = productNum
                    property = t
                    // property must be set before initUI, since initUI and its helpers read it.
                    initUI(contentView)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message ?: "")
                }
            })
    }

    /**
     * Executing pending transactions first makes isAdded reflect earlier show calls, so repeated
     * calls add at most one instance.
     */
    fun safeShow(supportManager: FragmentManager) {
        supportManager.executePendingTransactions()
        //只有当前不存在的时候才进行显示
        if (!this.isAdded) {
            show(supportManager, TAG)
        }
    }

    /**
     * Result callback; when it is null a valid confirm still dismisses, but nothing is reported.
     */
    private var onSureChangeSpecClick: ((SpecChoiceDialogRes) -> Unit)? = null

    /**
     * 确定后选择属性回调
     */
    fun setOnSureChangeSpecClickListener(listener: (SpecChoiceDialogRes) -> Unit) {
        onSureChangeSpecClick = listener
    }

    /**
     * Layout that holds every view id looked up in this class.
     */
    override fun setLayoutId(): Int = R.layout.layout_specifications_dialog

    companion object {
        /**
         * Tag used by safeShow when adding the dialog.
         */
        const val TAG = "SpecChoiceDialogFragment"
    }

    /**
     * Checks the choices required for the current delivery mode, then reports clickType, mode,
     * quantity, combination and address and dismisses. Mode 0 (nothing chosen) only shows a toast,
     * and any other value does nothing.
     */
    private fun getResult(clickType: Int) {
        when (logisticsType) {
            0 -> {
                ToastHelper.showShort("请选择发货方式")
            }
            // Shipping needs only a complete combination; the address is null here because
            // choosing shipping cleared it.
            1 -> {
                if (checkedProperty == null) {
                    ToastHelper.showShort("请选择商品规格")
                } else {
                    // The quantity comes from the entity and falls back to the constructor value
                    // if property is null.
                    onSureChangeSpecClick?.invoke(
                        SpecChoiceDialogRes(
                            clickType,
                            logisticsType,
                            property?.productNum ?: productNum,
                            checkedProperty,
                            selectedAddress
                        )
                    )
                    dismiss()
                }
            }
            2 -> {
                // Pickup needs both a complete combination and an address, and they are checked in
                // that order.
                if (checkedProperty == null) {
                    ToastHelper.showShort("请选择商品规格")
                } else if (selectedAddress == null) {
                    ToastHelper.showShort("请选择自提地址")
                } else {
                    // Same result as shipping, but here a pickup address is always present.
                    onSureChangeSpecClick?.invoke(
                        SpecChoiceDialogRes(
                            clickType,
                            logisticsType,
                            property?.productNum ?: productNum,
                            checkedProperty,
                            selectedAddress
                        )
                    )
                    dismiss()
                }
            }
        }
    }

}
