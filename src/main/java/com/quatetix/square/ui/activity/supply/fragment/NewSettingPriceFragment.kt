/*
 * Lets a seller define product specifications and their values, generate SKUs from them, and set
 * price, stock, unit, weight and image per SKU, all in one RecyclerView. requestList loads the
 * unit list first. Only when that list is non-empty does it load the category's properties, which
 * fill the top property rows and, when SKUs were passed in for editing, the bottom SKU rows.
 * Adapter rows are ordered as N property rows, then the add-specification, generate and
 * batch-setting buttons, then one row per SKU, so SKU index i sits at adapter position N + 3 + i.
 * Several handlers convert positions using that offset. Confirming generation turns the Cartesian
 * product of the selected values into new SKUs, and the view model's showAddSku event opens a
 * dialog that appends a single SKU.
 */
package com.quatetix.square.ui.activity.supply.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.GoodsPropertyEntity
import com.quatetix.common.entity.IdEntity
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.ProductPropertyValue
import com.quatetix.common.entity.square.req.ProductSkuDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import com.quatetix.common.entity.square.supply.UnitEntity
import com.quatetix.common.entity.square.supply.UnitListEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.api2.ConfigApi as CommonApi
import app.base.SmartRefreshFragment
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import com.quatetix.square.R
import com.quatetix.square.adapter.supply.NewSettingPriceAdapter
import com.quatetix.square.adapter.supply.addItem
import com.quatetix.square.adapter.supply.removeItem
import app.square.supply.adapter.UnitAdapter
import app.supply.api.ProductApi
import com.quatetix.square.ui.activity.supply.goods.SingleDetailsActivity
import com.quatetix.square.ui.activity.supply.viewmodel.NewSettingPriceViewModel
import app.square.util.UIUtils
import app.square.sku.NewAddGoodsSkuDialog
import app.square.widget.dialog.callback.OnDialogButtonListener
import app.square.widget.dialog.callback.OnInputConfirmListener
import app.square.widget.dialog.callback.OnSkuSelectListener
import app.square.wrapper.supply.NewSettingPriceWrapper
import java.util.Date

/**
 * State is kept in paired lists. showSkuProperty and topPropertyItemVisitable are built index by
 * index for the first N adapter positions. productSkuDTOList and bottomPropertyItemVisitable are
 * built index by index for the positions after the three buttons. The delete handlers remove the
 * same index from each pair and from the adapter together.
 */
class NewSettingPriceFragment :
    SmartRefreshFragment<NewSettingPriceWrapper.PriceSettingVisitable, NewSettingPriceViewModel>(enableLoadMore = true) {


    /**
     * Screen mode read from the "type" argument. 0 and 1 select different price hints in the batch
     * dialog, and the value is passed to every SKU row, with 0 used when it is null. Bundle.getInt
     * returns 0 for an absent key, so null only occurs when there are no arguments at all.
     */
    private var type: Int? = null
    /**
     * Category id, sent as productSortId when the property list is loaded; an empty string is sent
     * when it is null.
     */
    private var mClassifyId: String? = null

    /**
     * 是否是编辑商品
     */
    private var isEdit: Boolean = false

    /**
     * 选中的商品属性集合
     */
    private var showSkuProperty: ArrayList<ProductProperty>? = null

    /**
     * 商品规格和规格属性
     */

    private var productSkuPropertyDTO: ArrayList<ProductSkuPropertyDTO>? = null

    /**
     * 商品SKU集合
     */
    private var productSkuDTOList: ArrayList<ProductSkuDTO>? = null

    /**
     * 规格属性的组合结果
     */
    private var mCombList: ArrayList<String>? = null

    /**
     * 商品单位数据
     */
    private var mUnitList: ArrayList<UnitEntity>? = null


    /**
     * 商品选取的属性渲染判断集合  （都属于 NewSettingPriceWrapper 实体类）
     */
    lateinit var allTypeVisitable: ArrayList<NewSettingPriceWrapper.PriceSettingVisitable>

    /* 商品规格属性集合   （属于 NewSettingPriceWrapper.TopPropertyItemVisitable 实体类）*/
    lateinit var topPropertyItemVisitable: ArrayList<NewSettingPriceWrapper.TopPropertyItemVisitable>

    /* 商品规格属性集合   （属于 NewSettingPriceWrapper.BottomPropertyItemVisitable 实体类）*/
    lateinit var bottomPropertyItemVisitable: ArrayList<NewSettingPriceWrapper.BottomPropertyItemVisitable>

    /* 新增规格按钮   （属于 NewSettingPriceWrapper.AddSpecificationBtnVisitable 实体类）*/
    lateinit var addPropertyBtnVisitable: NewSettingPriceWrapper.AddSpecificationBtnVisitable

    /* 生成规格按钮   （属于 NewSettingPriceWrapper.GeneBtnVisitable 实体类）*/
    lateinit var generalPropertyBtnVisitable: NewSettingPriceWrapper.GeneBtnVisitable

    /* 批量设置按钮   （属于 NewSettingPriceWrapper.BatchBtnVisitable 实体类）*/
    lateinit var bulkSetPiceVisitable: NewSettingPriceWrapper.BatchBtnVisitable

    override fun providerVMClass(): Class<NewSettingPriceViewModel> = NewSettingPriceViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The price screen and this fragment talk through one view model (showAddSku, resultStatus)
        mViewModel = androidx.lifecycle.ViewModelProviders.of(requireActivity()).get(providerVMClass())
        type = arguments?.getInt("type")
        mClassifyId = arguments?.getString("ClassifyId")
        // Both lists stay null when their key is absent. The add-SKU dialog, the is_setting
        // handler and onActivityResult dereference them with !!, so those paths require the lists
        // to have been passed.
        productSkuPropertyDTO = arguments?.getParcelableArrayList("ProductSkuPropertyDTOList")
        productSkuDTOList = arguments?.getParcelableArrayList("ProductSkuDTOList")
        mCombList = ArrayList()
        // Edit mode means existing SKUs were passed in. After loading, initBottomProperty then
        // rebuilds their rows, and the add and generate buttons are constructed with false instead
        // of true.
        isEdit = !productSkuDTOList.isNullOrEmpty()
        allTypeVisitable = ArrayList()
        topPropertyItemVisitable = ArrayList()
        // Both row lists are still empty here, so only the three button rows go into
        // allTypeVisitable in this method. The same button objects are later handed to setData and
        // to the selected resets in addGoodsProperty.
        allTypeVisitable.addAll(topPropertyItemVisitable)
        if (isEdit) {
            addPropertyBtnVisitable = NewSettingPriceWrapper.AddSpecificationBtnVisitable(false)
            generalPropertyBtnVisitable = NewSettingPriceWrapper.GeneBtnVisitable(false)
        } else {
            addPropertyBtnVisitable = NewSettingPriceWrapper.AddSpecificationBtnVisitable(true)
            generalPropertyBtnVisitable = NewSettingPriceWrapper.GeneBtnVisitable(true)
        }
        allTypeVisitable.add(addPropertyBtnVisitable)
        allTypeVisitable.add(generalPropertyBtnVisitable)
        // The batch button exists in both modes but reaches the adapter only through
        // initBottomProperty or addGoodsProperty, each time directly before the SKU rows.
        bulkSetPiceVisitable = NewSettingPriceWrapper.BatchBtnVisitable()
        allTypeVisitable.add(bulkSetPiceVisitable)
        bottomPropertyItemVisitable = ArrayList()
        allTypeVisitable.addAll(bottomPropertyItemVisitable)
    }

    override fun injectListener() {
        // Paging and pull-to-refresh are both turned off, although the constructor passes
        // enableLoadMore = true to the base class.
        noLoadMore()
        noRefresh()
    }

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(context)

    ///设置价格列表适配器
    override fun setAdapter(support: Support): NewSettingPriceAdapter = NewSettingPriceAdapter(support)

    /**
     * 显示商品 规格（SKU） 属性弹窗操作
     */
    override fun bindLiveData() {
        // The add-SKU dialog opens each time showAddSku emits true; false does nothing. The dialog
        // receives the live property, selection and SKU lists through !!, so showSkuProperty must
        // already be set by a successful property request.
        viewModel.showAddSku.observe(this, Observer { isShow ->
            if (isShow) {
                NewAddGoodsSkuDialog(
                    showSkuProperty!!, productSkuPropertyDTO!!,
                    productSkuDTOList!!, object : OnSkuSelectListener {
                        override fun onSkuSelected(
                            dialog: DialogFragment,
                            addData: ProductSkuDTO
                        ) {
                            // The N property rows are redrawn first. Then the new SKU is appended
                            // to the data list and a matching row is built, so its index in
                            // productSkuDTOList still equals its place after the three buttons.
                            // The row shows the first unit as its default, which needs mUnitList
                            // to be loaded and non-empty.
                            adapter.notifyItemRangeChanged(
                                0,
                                topPropertyItemVisitable.size
                            )
                            productSkuDTOList?.add(addData)
                            val bottomPropertyItem =
                                NewSettingPriceWrapper.BottomPropertyItemVisitable(
                                    addData,
                                    mUnitList!![0].name!!,
                                    isEdit,
                                    type ?: 0
                                )
                            bottomPropertyItemVisitable.add(bottomPropertyItem)
                            // Only the new row goes to setData, with the false flag used
                            // everywhere rows are placed after existing ones.
                            setData(listOf(bottomPropertyItem), false)
                            dialog.dismiss()
                        }
                    })
                    .show(childFragmentManager, "AddGoodsSkuDialog")
            }
        })
    }

    /**
     * No item decoration is supplied for the main list.
     */
    override fun onItemDecoration(context: Context): Nothing? = null

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        // view.id identifies which child of a row was tapped, and position is that row's adapter
        // position. Each branch converts position to an index in the list it edits.
        when (view.id) {
            R.id.tv_delete_specification -> {
                context?.let {
                    // The deletion runs in onNegativeClick, while onPositiveClick only closes the
                    // dialog. The tapped position is used directly as the index into
                    // showSkuProperty, topPropertyItemVisitable and the adapter, which holds
                    // because property rows occupy positions 0 to N-1.
                    UIUtils.showBlueAlertDialog(it, "是否确认删除规格", "再想想",
                        "确认", object : OnDialogButtonListener {
                            override fun onPositiveClick(v: View, dialog: AlertDialog) {
                                dialog.dismiss()
                            }

                            override fun onNegativeClick(v: View, dialog: AlertDialog) {
                                dialog.dismiss()
                                showSkuProperty?.removeAt(position)
                                val topItems = topPropertyItemVisitable.removeAt(position)
                                adapter.removeItem(position)
                                // Selections for the removed specification are dropped by matching
                                // propertyId against the removed row's property id. If nothing was
                                // selected for it, nothing is removed. Existing SKUs are not
                                // touched.
                                val pro = productSkuPropertyDTO?.firstOrNull {
                                    it.propertyId == topItems.showProperty.id
                                }
                                if (pro != null)
                                    productSkuPropertyDTO?.remove(pro)
                            }
                        })
                }
            }
            R.id.tv_add_specification -> {
                context?.let {
                    UIUtils.inputDialog(
                        it, "请输入规格名称",
                        "请输入规格名称", "确认",
                        object : OnInputConfirmListener {
                            override fun onInputConfirm(
                                dialog: AlertDialog,
                                content: String
                            ) {

                                // A name already used by a property row is rejected with a toast.
                                // Returning before dismiss keeps the input dialog open for another
                                // try. The comparison is exact, so "Color" and "color" count as
                                // different names.
                                if (topPropertyItemVisitable.firstOrNull { topp -> topp.showProperty.name == content }
                                        ?.let { true } == true) {
                                    ToastHelper.showShort("已经存在相同的规格，请重新输入")
                                    return
                                }
                                dialog.dismiss()
                                // A server id is fetched for the new specification. The loading
                                // indicator appears on subscribe, and doFinally hides it after
                                // both success and failure.
                                ApiCreate.createIicService(CommonApi::class.java).getId()
                                    .compose(RxSchedulers.transformer())
                                    .doOnSubscribe { showLoading() }
                                    .doFinally { dismissLoading() }
                                    .subscribe(object : ResponseDataObserver<IdEntity>(
                                        requireCompositeDisposable()
                                    ) {
                                        override fun onData(t: IdEntity) {

                                            // The new specification starts with the current time
                                            // in milliseconds, the fetched id (empty if the
                                            // response had none), an empty value list and blank
                                            // remaining strings.
                                            val property = ProductProperty(
                                                "",
                                                Date().time,
                                                t.id ?: "",
                                                0,
                                                content,
                                                ArrayList(),
                                                "",
                                                ""
                                            )
                                            showSkuProperty?.add(property)
                                            val serData =
                                                NewSettingPriceWrapper.TopPropertyItemVisitable(
                                                    property,
                                                    productSkuPropertyDTO,
                                                    productSkuPropertyDTO.isNullOrEmpty()
                                                )
                                            // The row is inserted at adapter index N, right after
                                            // the last property row and before the add button. The
                                            // size is read before the row joins the list, so
                                            // adapter position and list index agree. It was also
                                            // appended to showSkuProperty just above, keeping the
                                            // two lists aligned.
                                            adapter.addItem(serData, topPropertyItemVisitable.size)
                                            topPropertyItemVisitable.add(serData)
                                        }

                                        override fun onFailure(apiThrowable: ApiException) {
                                            ToastHelper.showShort(apiThrowable.message)
                                        }

                                    })
                            }
                        })
                }
            }
            R.id.tv_add_property -> {
                context?.let {
                    UIUtils.inputDialog(
                        it,
                        "请输入属性名称",
                        "请输入属性名称",
                        "确认",
                        object : OnInputConfirmListener {
                            override fun onInputConfirm(dialog: AlertDialog, content: String) {
                                // Here position is the property row whose add-value control was
                                // tapped, used directly as a top-row index. The value list is cast
                                // to ArrayList so the new value can be added to the same list
                                // object the row's showProperty holds.
                                val skuPropertI =
                                    topPropertyItemVisitable[position].showProperty.productPropertyValueList as ArrayList<ProductPropertyValue>
                                // Duplicate value text within this specification is rejected the
                                // same way as a duplicate name, and the input dialog stays open.
                                if (skuPropertI.firstOrNull { sked -> sked.value == content }
                                        ?.let { true } == true) {
                                    ToastHelper.showShort("已经存在相同的属性，请重新输入")
                                    return
                                }
                                dialog.dismiss()
                                ApiCreate.createIicService(CommonApi::class.java).getId()
                                    .compose(RxSchedulers.transformer())
                                    .doOnSubscribe { showLoading() }
                                    .doFinally { dismissLoading() }
                                    .subscribe(object : ResponseDataObserver<IdEntity>(
                                        requireCompositeDisposable()
                                    ) {
                                        override fun onData(t: IdEntity) {
                                            // The new value carries the current time, the fetched
                                            // id, its parent specification's id and the entered
                                            // text, with its final flag set to false.
                                            skuPropertI.add(
                                                ProductPropertyValue(
                                                    Date().time,
                                                    t.id ?: "",
                                                    0,
                                                    topPropertyItemVisitable[position].showProperty.id,
                                                    "",
                                                    content,
                                                    false
                                                )
                                            )
                                            // Only this property row is redrawn to show the added
                                            // value.
                                            adapter.notifyItemChanged(position)
                                        }

                                        override fun onFailure(apiThrowable: ApiException) {
                                            ToastHelper.showShort(apiThrowable.message)
                                        }
                                    })
                            }
                        })
                }
            }
            R.id.confirm_produce -> {

                // Generation builds combinations from the value lists in productSkuPropertyDTO, so
                // at least one entry is required.
                if (productSkuPropertyDTO.isNullOrEmpty()) {
                    ToastHelper.showShort("请先选中你需要的规格属性")
                    return
                }
                context?.let {
                    UIUtils.showBlueAlertDialog(
                        it,
                        "确认后将不能重新选择组合，是否确认！",
                        it.getString(R.string.cancel),
                        it.getString(R.string.confirm),
                        object : OnDialogButtonListener {
                            override fun onPositiveClick(v: View, dialog: AlertDialog) {
                                dialog.dismiss()
                            }

                            // Confirming replaces any existing SKUs: the list is cleared in place,
                            // then addGoodsProperty appends the generated ones to it.
                            override fun onNegativeClick(v: View, dialog: AlertDialog) {
                                productSkuDTOList?.clear()
                                addGoodsProperty()
                                dialog.dismiss()
                            }
                        }
                    )
                }
            }
            R.id.batch_setting -> {
                // The batch dialog shows the first unit as its default, so it cannot open before
                // units are loaded.
                if (mUnitList.isNullOrEmpty()) {
                    ToastHelper.showShort("未获取到商品单位")
                    return
                }
                activity?.let { hostActivity ->
                    //批量设置
                    if (mUnitList.isNullOrEmpty()) return
                    val dialog = AlertDialog.Builder(hostActivity).create()
                    dialog.show()
                    val window = dialog.window!!
                    // 让对话框可以弹出键盘
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    // The custom layout is set after show(), because AlertDialog installs its own
                    // content when first shown and would replace a layout set earlier.
                    window.setContentView(R.layout.batch_setting_dialog_layout)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    val sellPrice: AppCompatEditText = window.findViewById(R.id.sell_price)
                    val marketPrice: AppCompatEditText = window.findViewById(R.id.market_price)
                    val costPrice: AppCompatEditText = window.findViewById(R.id.cost_price)
                    val integralNum: AppCompatTextView = window.findViewById(R.id.integral_num)
                    val goodsInventory: AppCompatEditText = window.findViewById(R.id.goods_inventory)
                    val goodsUnit: AppCompatTextView = window.findViewById(R.id.unit_tv)
                    // 合格证编号
                    val certificateUi: LinearLayout = window.findViewById(R.id.ll_certificate)
                    // Type 0 labels the two prices as sale and market price and shows the
                    // certificate number block. Type 1 labels them as order price and sale price
                    // and hides that block. Any other value, or null, keeps the layout's defaults.
                    type?.let {
                        when (it) {
                            0 -> {
                                certificateUi.visibility = View.VISIBLE
                                sellPrice.hint = "销售价"
                                marketPrice.hint = "市场价"
                            }
                            1 -> {
                                sellPrice.hint = "订货价"
                                marketPrice.hint = "销售价"
                                certificateUi.visibility = View.GONE
                            }
                        }
                    }
                    // The unit label starts at the first unit and can be changed through a nested
                    // picker. On confirm, only its text is copied into the SKUs.
                    goodsUnit.text = mUnitList!![0].name
                    val goodsWeight: AppCompatEditText = window.findViewById(R.id.goods_weight)
                    // Inside this listener, dialog and window refer to the unit picker and shadow
                    // the batch dialog. Tapping the outer layout closes the picker without a
                    // choice, and tapping a unit writes its name into the batch label.
                    goodsUnit.setOnClickListener {
                        val dialog = AlertDialog.Builder(hostActivity).create()
                        dialog.show()
                        val window = dialog.window!!
                        window.setContentView(R.layout.unit_dialog_layout)
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val unitLayout: RelativeLayout = window.findViewById(R.id.unit_layout)
                        unitLayout.setOnClickListener {
                            dialog.dismiss()
                        }
                        val recyclerView: RecyclerView = dialog.window!!.findViewById(R.id.recycler_view)
                        val wrapper = UnitAdapter(Support(SimpleImageLoad(hostActivity)), mUnitList!!)
                        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
                        val dividerDecoration = DividerDecoration()
                        dividerDecoration.setColor(ContextCompat.getColor(hostActivity, R.color.floral_white))
                        dividerDecoration.setDividerWidth(1)
                        recyclerView.addItemDecoration(dividerDecoration)
                        recyclerView.adapter = wrapper
                        wrapper.setOnItemClickListener(object : ItemClickListener<UnitEntity> {
                            override fun onClick(position: Int, data: UnitEntity) {
                                goodsUnit.text = data.name
                                dialog.dismiss()
                            }
                        })
                    }
                    /**
                     * 当输入成本价的时候 自动计算积分
                     */
                    sellPrice.addTextChangedListener(CostTextChangedListener(costPrice, integralNum))
                    // The watchers are attached crosswise to their names. CostTextChangedListener
                    // watches the sale field and SellTextChangedListener the cost field, and each
                    // reads the other field, so editing either one shows sale minus cost. For
                    // example, sale 12.5 and cost 10 give 2.5 before formatting.
                    costPrice.addTextChangedListener(SellTextChangedListener(sellPrice, integralNum))
                    val confirmTv: AppCompatTextView = window.findViewById(R.id.confirm_tv)
                    confirmTv.setOnClickListener {
                        // Each entry is true when its field has text, and linkedMapOf keeps the
                        // labels in the listed order for the required-field check. The integral
                        // and the unit are not checked.
                        val map = linkedMapOf(
                            "销售价" to !sellPrice.text.isNullOrEmpty(),
                            "市场价" to !marketPrice.text.isNullOrEmpty(),
                            "成本价" to !costPrice.text.isNullOrEmpty(),
                            "库存" to !goodsInventory.text.isNullOrEmpty(),
                            "重量" to !goodsWeight.text.isNullOrEmpty()
                        )

                        // A false result from showRequiredToast stops here and leaves the batch
                        // dialog open.
                        if (!DataUtils.showRequiredToast(hostActivity, map)) return@setOnClickListener

                        // Every SKU receives the same values. Text that does not parse becomes
                        // null: "1,5" as a price, or "2.5" as stock, which toIntOrNull rejects.
                        productSkuDTOList?.forEach {
                            it.salePrice =
                                sellPrice.text.toString().toDoubleOrNull()
                            it.costPrice =
                                costPrice.text.toString().toDoubleOrNull()
                            it.marketPrice =
                                marketPrice.text.toString().toDoubleOrNull()
                            it.productStock =
                                goodsInventory.text.toString().toIntOrNull()
                            it.unit =
                                goodsUnit.text.toString()
                            it.weight =
                                goodsWeight.text.toString().toDoubleOrNull()
                        }
                        // The SKU rows start after the N property rows and three buttons. With 2
                        // specifications and 6 SKUs, this redraws positions 5 to 10.
                        adapter.notifyItemRangeChanged(
                            topPropertyItemVisitable.size + 3,
                            (productSkuDTOList?.size ?: 0)
                        )
                        dialog.dismiss()
                    }
                    val cancelTv: AppCompatTextView = window.findViewById(R.id.cancel_tv)
                    cancelTv.setOnClickListener { dialog.dismiss() }

                }

            }
            R.id.is_setting -> {
                val bundle = Bundle()
                // The row position is converted to an SKU index; with 2 property rows, position 5
                // is SKU 0. The index and the current thumbnail go to SingleDetailsActivity under
                // request code 0 and come back in onActivityResult.
                bundle.putInt("Position", position - topPropertyItemVisitable.size - 3)
                bundle.putString(
                    "SkuImagePath",
                    productSkuDTOList!![position - topPropertyItemVisitable.size - 3].skuThumbnailApp
                )
                openActivityForResult(
                    SingleDetailsActivity::class.java, bundle,
                    0
                )
            }
            // The SKU, its row object and the adapter item are removed at matching indexes, so the
            // N + 3 offset stays valid for the rows after it. Specifications and selections are
            // left as they were.
            R.id.delete_tv -> {
                //删除商品信息
                productSkuDTOList?.removeAt(position - topPropertyItemVisitable.size - 3)
                bottomPropertyItemVisitable.removeAt(position - topPropertyItemVisitable.size - 3)
                // Here the adapter's item list is edited directly, followed by notifyItemRemoved,
                // instead of going through removeItem as the specification delete does.
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)

            }

            // In the per-row unit picker, the chosen unit's name is written to the SKU of the
            // tapped row, found with the N + 3 offset, and that row is redrawn. The row is
            // identified by the position captured from onItemClick, not by the picker's own index.
            R.id.unit_tv -> {//商品单位
                activity?.let { hostActivity ->
                    if (mUnitList.isNullOrEmpty()) return
                    val dialog = AlertDialog.Builder(hostActivity).create()
                    dialog.show()
                    val window = dialog.window!!
                    window.setContentView(R.layout.unit_dialog_layout)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val unitLayout: RelativeLayout = window.findViewById(R.id.unit_layout)
                    unitLayout.setOnClickListener {
                        dialog.dismiss()
                    }
                    val recyclerView: RecyclerView = dialog.window!!.findViewById(R.id.recycler_view)
                    val wrapper = UnitAdapter(Support(SimpleImageLoad(hostActivity)), mUnitList!!)
                    recyclerView.layoutManager = LinearLayoutManager(hostActivity)
                    val dividerDecoration = DividerDecoration()
                    dividerDecoration.setColor(ContextCompat.getColor(hostActivity, R.color.floral_white))
                    dividerDecoration.setDividerWidth(1)
                    recyclerView.addItemDecoration(dividerDecoration)
                    recyclerView.adapter = wrapper
                    wrapper.setOnItemClickListener(object : ItemClickListener<UnitEntity> {
                        override fun onClick(index: Int, data: UnitEntity) {
                            productSkuDTOList!![position - topPropertyItemVisitable.size - 3].unit = data.name
                            adapter.notifyItemChanged(position)
                            dialog.dismiss()
                        }
                    })
                }

            }
        }
    }


    private fun getGoodsProperty() {
        // The request body is an ordered map holding the category id (empty when null) and
        // BaseConfig.memberNo.
        val mapJson = LinkedHashMap<String, Any>()
        mapJson["productSortId"] = mClassifyId ?: ""
        mapJson["memberNo"] = BaseConfig.memberNo
        ApiCreate.createIicService(ProductApi::class.java)
            .getBusinessPropertyList(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<GoodsPropertyEntity>(
                requireCompositeDisposable()
            ) {
                // The returned list replaces showSkuProperty and must be an ArrayList for the cast
                // to succeed. With no properties, emptyWithDefaults is called. Otherwise the
                // property rows and the two buttons are placed first, and in edit mode the batch
                // button and SKU rows follow, producing the N + 3 layout.
                override fun onData(t: GoodsPropertyEntity) {
                    showSkuProperty = t.productPropertyList as ArrayList<ProductProperty>
                    if (showSkuProperty.isNullOrEmpty())
                        emptyWithDefaults()
                    else {
                        initTopSkuProperty()
                        if (isEdit)
                            initBottomProperty()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Failures are handed to postError with the server's message.
                    postError(apiThrowable.message)
                }
            })
    }

    /**
     * 获取商品单位
     */
    private fun getGoodsUnit() {
        ApiCreate.createIicService(ProductApi::class.java)
            .getUnitList()
            .compose(RxSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<UnitListEntity>(
                requireCompositeDisposable()
            ) {
                override fun onData(entity: UnitListEntity) {
                    // An empty unit list ends the chain here, so properties are not requested.
                    if (entity.list.isNullOrEmpty()) return
                    mUnitList = entity.list as ArrayList<UnitEntity>
                    // Properties are requested only after units arrive, because every SKU row
                    // built from them reads mUnitList[0].
                    getGoodsProperty()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }

    /**
     * 获取属性 计算数据
     */

    private fun getGroupProperty(): Map<String, String> {
        // Joins the ids and the names of every entry in showSkuProperty with "*", in list order.
        // With Color (id c1) and Size (id s1) it returns Id "c1*s1" and Name "Color*Size". With no
        // entries, both values are empty strings.
        var keyStr = ""
        var valueStr = ""
        showSkuProperty?.let { control ->
            control.forEachIndexed { index, item ->
                if (index == 0) {
                    valueStr = item.name
                    keyStr = item.id
                } else {
                    valueStr += ("*" + item.name)
                    keyStr += ("*" + item.id)
                }
            }
        }
        return mapOf("Id" to keyStr, "Name" to valueStr)
    }

    /**
     * 编辑商品时初始化底部的SKU数据
     *
     */

    private fun initBottomProperty() {
        // Appends the batch button and then one row per existing SKU, after the rows placed by
        // initTopSkuProperty. Each row shows the first unit name as its default.
        setData(listOf(bulkSetPiceVisitable), false)
        productSkuDTOList?.forEach { skuItem ->
            bottomPropertyItemVisitable.add(
                NewSettingPriceWrapper.BottomPropertyItemVisitable(
                    skuItem,
                    mUnitList!![0].name!!,
                    isEdit,
                    type ?: 0
                )
            )
        }
        setData(bottomPropertyItemVisitable, false)
    }

    /**
     * 商品规格和规格属性渲染在顶部
     */
    private fun initTopSkuProperty() {

        // One row is built per property. Each row gets the shared selection list and a flag that
        // is true when that list is null or empty. The first setData passes true and the later
        // ones false, which gives the order: property rows, add button, generate button.
        showSkuProperty?.let { properties ->
            properties.forEach { skuItem ->
                topPropertyItemVisitable.add(
                    NewSettingPriceWrapper.TopPropertyItemVisitable(
                        skuItem,
                        productSkuPropertyDTO,
                        productSkuPropertyDTO.isNullOrEmpty()
                    )
                )
            }
            setData(topPropertyItemVisitable, true)
            setData(listOf(addPropertyBtnVisitable), false)
            setData(listOf(generalPropertyBtnVisitable), false)
        }
    }

    /**
     * 生成商品组合集合
     */
    private fun addGoodsProperty() {

        // tmplist receives one list of encoded value strings per entry in productSkuPropertyDTO
        // that has values, in that order.
        val tmplist = ArrayList<ArrayList<String>>()

        productSkuPropertyDTO?.let { skuProperty ->
            skuProperty.forEachIndexed { index, item ->
                if (!item.productSkuPropertyValueDTOList.isNullOrEmpty()) {
                    val values: ArrayList<String> = java.util.ArrayList()
                    item.productSkuPropertyValueDTOList!!.forEach {
                        // The first group that has values is written as "value#id"
                        // and every later one as "##value#id". Joining one value per group then
                        // yields segments that split on "##" below. Groups without values are
                        // skipped entirely.
                        values.add(if (tmplist.isEmpty()) "${it!!.propertyValue}#${it.propertyValueId}" else "##${it!!.propertyValue}#${it.propertyValueId}")
                    }
                    tmplist.add(values)
                }
            }
        }
        // When no entry had values, nothing is generated, and the SKU list stays as the confirm
        // handler cleared it.
        if (tmplist.size > 0) {
            val pList = ArrayList<ProductProperty>()
            // showSkuProperty is narrowed in place to specifications with at least one value whose
            // isSelect is true, so getGroupProperty below names only those specifications.
            showSkuProperty?.forEach {
                if (it.productPropertyValueList.any { _value -> _value.isSelect == true }) {
                    pList.add(it)
                }
            }
            showSkuProperty?.clear()
            showSkuProperty?.addAll(pList)
            // resultStatus on the activity-scoped view model is set to true before the
            // combinations are built.
            viewModel.resultStatus.value = true
            mCombList!!.clear()
            // combination only appends, so mCombList is cleared first.
            combination(tmplist, "")
            if (mCombList!!.size > 0) {
                mCombList!!.forEachIndexed { index, sku ->
                    var name = ""
                    var id = ""
                    // Decodes one combination. "Red#r1##L#l2" splits on "##" into "Red#r1" and
                    // "L#l2", and splitting each piece on "#" gives name "Red*L" and id "r1*l2".
                    sku.split("##").forEachIndexed { skuIndex, skuChild ->
                        if (skuIndex == 0) {
                            name += skuChild.split("#")[0]
                            id += skuChild.split("#")[1]
                        } else {
                            name += "*" + skuChild.split("#")[0]
                            id += "*" + skuChild.split("#")[1]
                        }
                    }
                    // Only the first SKU gets isDefault 1. Every SKU shares the same group id and
                    // name, and getGroupProperty is evaluated twice for each SKU. Prices and stock
                    // start as null, to be filled by the batch dialog or the per-row controls.
                    val skuItem = ProductSkuDTO(
                        productId = null,
                        isDefault = if (index == 0) 1 else 0,
                        productWeight = null,
                        productSkuStatus = null,
                        productSkuPropertyGroupId = getGroupProperty()["Id"],
                        productSkuPropertyGroupName = getGroupProperty()["Name"],
                        propertyValues = name,
                        propertyValuesIds = id,
                        salePrice = null,
                        productStock = null,
                        skuPropertyId = null,
                        hsCode = null,
                        characteristics = null
                    )
                    productSkuDTOList?.add(skuItem)
                }
                // The property rows and the add and generate buttons are set unselected and
                // redrawn (N rows plus two buttons). Then the batch button and one row per SKU are
                // appended after them.
                if (productSkuDTOList != null && mUnitList != null) {
                    topPropertyItemVisitable.forEach {
                        it.selected = false
                    }
                    addPropertyBtnVisitable.selected = false
                    generalPropertyBtnVisitable.selected = false
                    adapter.notifyItemRangeChanged(0, topPropertyItemVisitable.size + 2)
                    setData(listOf(bulkSetPiceVisitable), false)
                    productSkuDTOList?.forEach { skuItem ->
                        bottomPropertyItemVisitable.add(
                            NewSettingPriceWrapper.BottomPropertyItemVisitable(
                                skuItem,
                                mUnitList!![0].name!!,
                                isEdit,
                                type ?: 0
                            )
                        )
                    }
                    setData(bottomPropertyItemVisitable, false)
                }
            }
        }
    }

    //组合功能（递归算法）
    private fun combination(list: List<List<String>>, preStr: String) {
        // Builds the Cartesian product recursively, with the first list varying slowest. For
        // [["A","B"],["##1","##2"]] it appends A##1, A##2, B##1 and B##2. The outer list must not
        // be empty, and an empty inner list produces no combinations; addGoodsProperty avoids both
        // cases.
        val n = list.size
        if (1 == n) {//长度为1时直接追加
            val size = list[0].size
            for (i in 0 until size) {
                mCombList!!.add(preStr + list[0][i])
            }
        } else {//取第一个集合进行递归处理
            // Copies are made so that removing the head does not change the caller's list.
            val elementS = ArrayList(list[0])//最上层数组
            val others = ArrayList(list)//其他层数组
            others.removeAt(0)//移除第一个 剩余的会一一组合到第一个上
            val len = elementS.size
            for (i in 0 until len) {
                // Each head element is appended to the prefix before recursing into the remaining
                // lists.
                combination(others, preStr + elementS[i])
            }
        }
    }


    /**
     * Each call starts the unit request, which then requests the properties.
     */
    override fun requestList(index: Int) {
        getGoodsUnit()
    }

    /**
     * 计算商品的积分
     */
    inner class CostTextChangedListener(
        costPrice: AppCompatEditText,
        integralNum: AppCompatTextView
    ) : TextWatcher {
        /**
         * The cost price field, read whenever the watched sale price text changes; integralView
         * shows the difference.
         */
        private var costEditText = costPrice
        private var integralView = integralNum
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }

        override fun afterTextChanged(s: Editable?) {
            // The integral is recalculated only when both prices hold numbers; clearing either one
            // leaves the last value shown.
            // Here s is the sale price and costEditText the cost field.
            val sale = s.toString().toDoubleOrNull() ?: return
            val cost = costEditText.text.toString().toDoubleOrNull() ?: return
            integralView.text = DataUtils.formatTwoDecimals(sale - cost)
        }
    }

    /**
     * 计算商品的积分
     */
    inner class SellTextChangedListener(
        sellPrice: AppCompatEditText,
        integralNum: AppCompatTextView
    ) : TextWatcher {
        /**
         * The sale price field, read whenever the watched cost text changes.
         */
        private var sellEditText = sellPrice
        private var integralView = integralNum
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Here sellEditText is the sale price field and s the cost, so the result is still
            // sale minus cost.
            val cost = s.toString().toDoubleOrNull() ?: return
            val sale = sellEditText.text.toString().toDoubleOrNull() ?: return
            integralView.text = DataUtils.formatTwoDecimals(sale - cost)

        }

    }


    companion object {

        /**
         * The bundle is expected to hold an Int "type", a String "ClassifyId" and the Parcelable
         * lists "ProductSkuPropertyDTOList" and "ProductSkuDTOList", all read in onCreate.
         */
        fun newInstance(bundle: Bundle): NewSettingPriceFragment {
            return NewSettingPriceFragment().apply {
                arguments = bundle
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                /**
                 * 商品图片设置
                 */
                0->{
                    // Request code 0 is the image setting started from is_setting, and only
                    // RESULT_OK results are applied. Position is the SKU index sent there
                    // (defaulting to 0), and adding N + 3 finds its row again.
                    val position = data!!.getIntExtra("Position", 0)
                    productSkuDTOList!![position].skuThumbnailApp =
                        data.getStringExtra("SkuImagePath")
                    adapter.notifyItemChanged(topPropertyItemVisitable.size+3+position)
                }
            }
        }
    }

}
