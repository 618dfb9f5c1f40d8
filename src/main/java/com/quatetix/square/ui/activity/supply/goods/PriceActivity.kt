/*
 * Lets the user turn chosen property values into product SKU rows, then set price, stock, weight
 * and unit for each row before handing both lists back to the caller. bindData loads units first;
 * only a non-empty unit list triggers the property request, and that response builds the top
 * property list and the bottom SKU list. confirm_produce expands the chosen values into every
 * combination, batch_setting copies one set of values to all rows, and confirm_btn checks the rows
 * and returns them with setResult. The SKU and property lists are changed in place and refreshed
 * with notifyDataSetChanged, and initBottomList requires mUnitList to be filled already.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.ItemClickListener
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.ui.decoration.DividerDecoration
import app.common.toolbar.normal.NormalNavigationBar
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.common.entity.GoodsPropertyEntity
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.square.req.ProductSkuDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import com.quatetix.common.entity.square.supply.UnitEntity
import com.quatetix.common.entity.square.supply.UnitListEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import app.square.supply.adapter.GoodsPropertyAdapter
import app.square.supply.adapter.GoodsPropertyMatchAdapter
import app.square.supply.adapter.UnitAdapter
import app.supply.api.ProductApi
import app.square.util.UIUtils
import app.square.sku.AddGoodsSkuDialog
import app.square.widget.dialog.callback.OnDialogButtonListener
import app.square.widget.dialog.callback.OnGroupConfirmListener
import app.util.DensityUtils
import kotlinx.android.synthetic.main.activity_price.*

class PriceActivity : BaseActivity(), View.OnClickListener {
    // Read from the "isEdit" extra; it is passed to the bottom adapter and, when SKUs already
    // exist, keeps add_goods_sku hidden.
    private var isEdit = false
    // Properties shown in the top list. It is narrowed twice: in initTopList to ids present in the
    // uploaded list, and in addGoodsProperty to properties with a selected value. getGroupProperty
    // reads its order.
    private lateinit var mShowProductPropertyList: ArrayList<ProductProperty>
    // Property groups and chosen values received from the caller. addGoodsProperty drops empty
    // groups from it, and it is returned unchanged in the result intent.
    private lateinit var mUploadProductSkuPropertyDTOList: ArrayList<ProductSkuPropertyDTO>
    // One entry per generated combination, shown in the bottom list; filled by addGoodsProperty
    // and edited by the row, batch and result handlers.
    private lateinit var mProductSkuDTOList: ArrayList<ProductSkuDTO>
    private lateinit var mTopAdapter: GoodsPropertyAdapter
    private lateinit var mBottomAdapter: GoodsPropertyMatchAdapter
    private lateinit var mClassifyId: String
    // Receives the flat strings produced by combination; cleared before each generation.
    private var mCombList: ArrayList<String>? = null
    // Starts empty and is replaced by the server list. Element 0 is the default unit for new rows
    // and for the batch dialog.
    private lateinit var mUnitList: ArrayList<UnitEntity>

    override fun setContentId(): Int {
        return R.layout.activity_price
    }

    override fun initConfig() {
        // ADJUST_PAN moves the window up for the keyboard rather than resizing the layout around
        // the price fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("商品价格")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        // These lists are created here so they exist before any network callback reads them.
        mCombList = ArrayList()
        mUnitList = ArrayList()
        // The classify id becomes productSortId in the property request; the two list extras are
        // kept as the working lists and put back into the result.
        mClassifyId = intent.getStringExtra("ClassifyId")
        isEdit = intent.getBooleanExtra("isEdit", false)
        mUploadProductSkuPropertyDTOList =
            intent.getParcelableArrayListExtra("ProductSkuPropertyDTOList")
        mProductSkuDTOList = intent.getParcelableArrayListExtra("ProductSkuDTOList")

    }

    override fun bindData() {
        // Loading is a chain: units, then properties, then both lists. Nothing is built if the
        // unit request fails.
        getGoodsUnit()
    }


    // Builds no list by itself. A null or empty unit list stops the chain here, so
    // getGoodsProperty runs only when mUnitList holds at least one unit.
    private fun getGoodsUnit() {
        ApiCreate.createIicService(ProductApi::class.java)
            .getUnitList()
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<UnitListEntity>(getCompositeDisposable()) {

                override fun onData(entity: UnitListEntity) {
                    val list = entity.list
                    if (!list.isNullOrEmpty()){
                        mUnitList = entity.list as ArrayList<UnitEntity>
                        getGoodsProperty()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })

    }

    // Posts productSortId and memberNo as a request body built by DataUtils.getRequestBody. The
    // response sets the property list and decides which action buttons show.
    private fun getGoodsProperty() {
        val mapJson = mutableMapOf<String, Any>()
        mapJson["productSortId"] = mClassifyId
        mapJson["memberNo"] = BaseConfig.getStoreName()
        ApiCreate.createIicService(ProductApi::class.java)
            .getBusinessPropertyList(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<GoodsPropertyEntity>(getCompositeDisposable()) {

                override fun onData(bean: GoodsPropertyEntity) {
                    // The server list replaces the shown properties before initTopList filters it
                    // against the uploaded ids.
                    mShowProductPropertyList = bean.productPropertyList as ArrayList<ProductProperty>
                    initTopList()

                    // confirm_produce is shown by default and hidden again below when SKUs already
                    // exist.
                    confirm_produce.visibility = View.VISIBLE
                    // The check passes on every path that reaches here, since getGoodsUnit calls
                    // this method only after a non-empty unit list.
                    if (mUnitList.isNotEmpty()){
                        initBottomList()
                    }
                    // Existing SKUs mean combinations were generated on an earlier visit:
                    // generating is hidden and adding is offered, or nothing in edit mode.
                    // Example: isEdit true with 3 SKUs leaves both buttons gone.
                    if (mProductSkuDTOList.isNotEmpty()){
                        confirm_produce.visibility = View.GONE
                        add_goods_sku.visibility = View.VISIBLE
                        if (isEdit){
                            add_goods_sku.visibility = View.GONE
                        }
                    }

                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    // When the caller sent uploaded properties, the shown list keeps only server properties whose
    // id matches some propertyId, in server order. Example: server [color, size, material] with
    // uploaded ids for color and size gives [color, size]. An empty uploaded list leaves every
    // server property shown.
    private fun initTopList() {
        if (mUploadProductSkuPropertyDTOList.size > 0) {
            val temporaryCollection = arrayListOf<ProductProperty>()
            mShowProductPropertyList.forEach { productProperty ->
                if (mUploadProductSkuPropertyDTOList.any { it.propertyId == productProperty.id }) {
                    temporaryCollection.add(productProperty)
                }

            }
            mShowProductPropertyList.clear()
            mShowProductPropertyList.addAll(temporaryCollection)
        }
        val support = Support(SimpleImageLoad(this))
        mTopAdapter =
            GoodsPropertyAdapter(
                support,
                mUploadProductSkuPropertyDTOList,
                mShowProductPropertyList,
                mProductSkuDTOList.size <= 0
            )
        // The list does not do its own nested scrolling and is measured with auto-measure off.
        top_recycler_view.isNestedScrollingEnabled = false
        top_recycler_view.setHasFixedSize(true)
        top_recycler_view.layoutManager = LinearLayoutManager(this)
        top_recycler_view.layoutManager?.isAutoMeasureEnabled = false
        top_recycler_view.itemAnimator = DefaultItemAnimator()
        top_recycler_view.adapter = mTopAdapter
    }

    // Row clicks reach this listener by child view id, and position indexes mProductSkuDTOList.
    private fun initBottomList() {
        val itemListener = object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                when (view.id) {
                    // Opens SingleDetailsActivity with request code 0, passing the row position
                    // and its current thumbnail. onActivityResult writes the returned path back to
                    // the same position.
                    R.id.is_setting -> {
                        val bundle = Bundle().apply {
                            putInt("Position", position)
                            putString("SkuImagePath", mProductSkuDTOList[position].skuThumbnailApp)
                        }
                        launchActivityForResult(SingleDetailsActivity::class.java, 0, bundle)
                    }
                    R.id.delete_tv -> {
                        // The emptiness check reads mProductSkuDTOList after the adapter removal,
                        // and hides the price-setting area once no rows remain.
                        mBottomAdapter.removeItem(position)
                        if (mProductSkuDTOList.size <= 0) {
                            setting_price.visibility = View.GONE
                        }
                    }

                    // Opens a unit picker. The chosen unit is written to the clicked row only, and
                    // the adapter is refreshed.
                    R.id.unit_tv -> {
                        if (mUnitList.isNotEmpty()){
                            val dialog: AlertDialog =
                                AlertDialog.Builder(this@PriceActivity).create()
                            // The layout is set after show() so it replaces the content
                            // AlertDialog installs when first shown.
                            dialog.show()
                            dialog.window!!.apply {
                                setContentView(R.layout.unit_dialog_layout)
                                // A transparent window background lets only the custom layout's
                                // own drawing show.
                                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                // Tapping the outer unit_layout closes the picker without changing
                                // the unit.
                                findViewById<RelativeLayout>(R.id.unit_layout).setOnClickListener {
                                    dialog.dismiss()
                                }
                                val recyclerView =
                                    dialog.window!!.findViewById<RecyclerView>(R.id.recycler_view)
                                val unitAdapter = UnitAdapter(
                                    Support(SimpleImageLoad(this@PriceActivity)),
                                    mUnitList
                                )
                                recyclerView.layoutManager =
                                    LinearLayoutManager(this@PriceActivity)
                                val itemDecoration = DividerDecoration()
                                itemDecoration.setColor(
                                    ContextCompat.getColor(
                                        this@PriceActivity,
                                        R.color.floral_white
                                    )
                                )
                                itemDecoration.setDividerWidth(1)
                                recyclerView.addItemDecoration(itemDecoration)
                                recyclerView.adapter = unitAdapter
                                unitAdapter.setOnItemClickListener(object :
                                    ItemClickListener<UnitEntity> {
                                    override fun onClick(index: Int, data: UnitEntity) {
                                        // position is the SKU row captured from the outer click,
                                        // not index, which is the unit's place in the picker.
                                        mProductSkuDTOList[position].unit = data.name
                                        mBottomAdapter.notifyDataSetChanged()
                                        dialog.dismiss()
                                    }

                                })
                            }
                        }

                    }
                }
            }

            override fun reload() {

            }

        }
        // Passing itemListener through Support lets row views report clicks back to the handler
        // above.
        val support = Support(SimpleImageLoad(this), itemListener)
        // mUnitList[0] is the default unit name. It requires a non-empty unit list, which
        // getGoodsProperty checks before calling.
        mBottomAdapter = GoodsPropertyMatchAdapter(
            support,
            mProductSkuDTOList,
            mUnitList[0].name!!,
            isEdit
        )
        bottom_recycler_view.isNestedScrollingEnabled = false
        bottom_recycler_view.setHasFixedSize(true)
        bottom_recycler_view.layoutManager = LinearLayoutManager(bottom_recycler_view.context)
        bottom_recycler_view.layoutManager?.isAutoMeasureEnabled = false
        val itemDecoration = DividerDecoration()
        itemDecoration.setColor(ContextCompat.getColor(bottom_recycler_view.context, R.color.floral_white))
        // SKU rows are separated by a 10dp divider, converted to pixels for the device density;
        // the unit pickers use 1.
        itemDecoration.setDividerWidth(
            DensityUtils.dp2px(
                bottom_recycler_view.context,
                10F
            )
        )
        bottom_recycler_view.addItemDecoration(itemDecoration)

        bottom_recycler_view.itemAnimator = DefaultItemAnimator()
        bottom_recycler_view.adapter = mBottomAdapter
    }

    // All four buttons share onClick, which branches on the view id.
    override fun injectListener() {
        confirm_produce.setOnClickListener(this)
        batch_setting.setOnClickListener(this)
        confirm_btn.setOnClickListener(this)
        add_goods_sku.setOnClickListener(this)
    }

    // Only request code 0 with RESULT_OK is handled. A missing "Position" extra falls back to row
    // 0.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 0) {
            mProductSkuDTOList[data!!.getIntExtra("Position", 0)].skuThumbnailApp =
                data.getStringExtra("SkuImagePath")
            // Setting the same adapter again makes the list rebind every row, so the new thumbnail
            // shows.
            bottom_recycler_view.adapter = mBottomAdapter
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Confirms that the combination choice cannot be redone. The negative callback does
            // the work here: it clears the SKUs and regenerates them; the positive callback only
            // closes the dialog.
            R.id.confirm_produce -> {
                UIUtils.showBlueAlertDialog(this@PriceActivity,
                    "确认后将不能重新选择组合，是否确认！",
                    resources.getString(R.string.cancel),
                    resources.getString(R.string.confirm),
                    object : OnDialogButtonListener {
                        override fun onPositiveClick(v: View, dialog: AlertDialog) {
                            dialog.dismiss()
                        }

                        override fun onNegativeClick(v: View, dialog: AlertDialog) {
                            // Clearing first makes addGoodsProperty append only the new
                            // combinations and not add to old rows.
                            mProductSkuDTOList.clear()
                            addGoodsProperty()
                            dialog.dismiss()
                        }

                    })
            }
            // Opens a dialog with one set of fields whose values are copied to every SKU row on
            // confirm. It does nothing while no units are loaded.
            R.id.batch_setting -> {
                if (mUnitList.isNotEmpty()){
                    val dialog: AlertDialog =
                        AlertDialog.Builder(this).create()
                    dialog.show()
                    dialog.window!!.apply {
                        // AlertDialog blocks the soft keyboard when its own content has no text
                        // field; clearing the flag and forcing the keyboard visible lets the
                        // custom EditTexts take input.
                        clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        setContentView(R.layout.batch_setting_dialog_layout)
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val sellPrice = findViewById<AppCompatEditText>(R.id.sell_price)
                        val marketPrice = findViewById<AppCompatEditText>(R.id.market_price)
                        val costPrice = findViewById<AppCompatEditText>(R.id.cost_price)
                        val integralNum = findViewById<AppCompatTextView>(R.id.integral_num)
                        val goodsInventory = findViewById<AppCompatEditText>(R.id.goods_inventory)
                        val goodsUnit = findViewById<AppCompatTextView>(R.id.unit_tv)
                        // The batch unit starts at the first unit, so confirming without picking
                        // writes that unit to every row.
                        goodsUnit.text = mUnitList[0].name
                        val goodsWeight = findViewById<AppCompatEditText>(R.id.goods_weight)
                        // This nested picker only changes the text of goodsUnit; rows take the
                        // unit when the batch dialog is confirmed.
                        goodsUnit.setOnClickListener {

                            // This dialog shadows the outer one, so dismiss calls in this block
                            // close only the picker.
                            val dialog: AlertDialog =
                                AlertDialog.Builder(this@PriceActivity).create()
                            dialog.show()
                            dialog.window!!.apply {
                                setContentView(R.layout.unit_dialog_layout)
                                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                findViewById<RelativeLayout>(R.id.unit_layout).setOnClickListener {
                                    dialog.dismiss()
                                }
                                val recyclerView =
                                    dialog.window!!.findViewById<RecyclerView>(R.id.recycler_view)
                                val unitAdapter = UnitAdapter(
                                    Support(SimpleImageLoad(this@PriceActivity)),
                                    mUnitList
                                )
                                recyclerView.layoutManager =
                                    LinearLayoutManager(this@PriceActivity)
                                val itemDecoration = DividerDecoration()
                                itemDecoration.setColor(
                                    ContextCompat.getColor(
                                        this@PriceActivity,
                                        R.color.floral_white
                                    )
                                )
                                itemDecoration.setDividerWidth(1)
                                recyclerView.addItemDecoration(itemDecoration)
                                recyclerView.adapter = unitAdapter
                                unitAdapter.setOnItemClickListener(object :
                                    ItemClickListener<UnitEntity> {
                                    override fun onClick(position: Int, data: UnitEntity) {
                                        goodsUnit.text = data.name
                                        dialog.dismiss()
                                    }

                                })
                            }
                        }
                        // Each price field watches itself and reads the other one, so integralNum
                        // shows sale minus cost whichever is edited. Example: sale 12.5 and cost
                        // 10 passes 2.5 to formatTwoDecimals.
                        sellPrice.addTextChangedListener(
                            CostTextChangedListener(
                                costPrice,
                                integralNum
                            )
                        )
                        costPrice.addTextChangedListener(
                            SellTextChangedListener(
                                sellPrice,
                                integralNum
                            )
                        )
                        val confirmTv = findViewById<AppCompatTextView>(R.id.confirm_tv)
                        confirmTv.setOnClickListener {
                            // The linked map keeps field order, and each value is true when that
                            // field is non-empty. The rows are changed only when showRequiredToast
                            // returns true.
                            val filterCollection = linkedMapOf<String, Boolean>()
                            filterCollection["销售价"] = !sellPrice.text.isNullOrEmpty()
                            filterCollection["市场价"] = !marketPrice.text.isNullOrEmpty()
                            filterCollection["成本价"] = !costPrice.text.isNullOrEmpty()
                            filterCollection["库存"] = !goodsInventory.text.isNullOrEmpty()
                            filterCollection["重量"] = !goodsWeight.text.isNullOrEmpty()
                            if (DataUtils.showRequiredToast(
                                    this@PriceActivity,
                                    filterCollection
                                )
                            ) {
                                // Text that passes the empty check but is not a number, such as
                                // ".", parses to null and is stored as null.
                                for (productSkuDTO in mProductSkuDTOList) {
                                    productSkuDTO.apply {
                                        salePrice = sellPrice.text.toString()
                                            .toDoubleOrNull()
                                        this.costPrice = costPrice.text.toString()
                                            .toDoubleOrNull()
                                        this.marketPrice = marketPrice.text.toString()
                                            .toDoubleOrNull()
                                        productStock = goodsInventory.text.toString()
                                            .toIntOrNull()
                                        // The unit is always overwritten, even if rows had units
                                        // picked one by one.
                                        unit = goodsUnit.text.toString()
                                        weight = goodsWeight.text.toString()
                                            .toDoubleOrNull()
                                    }

                                }
                                mBottomAdapter.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        }
                        val cancelTv = findViewById<AppCompatTextView>(R.id.cancel_tv)
                        cancelTv.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }

            }
            // Checks every row and collects the ones to return. A row with all five numeric fields
            // null is skipped as unfilled; a row with any of them set must have all five.
            R.id.confirm_btn -> {
                val temporaryCollect = arrayListOf<ProductSkuDTO>()
                mProductSkuDTOList.forEachIndexed { index, productSkuDTO ->
                    if (productSkuDTO.run {
                            (salePrice != null) ||
                                    (marketPrice != null) ||
                                    (costPrice != null) ||
                                    (productStock != null) ||
                                    (weight != null)
                        }) {
                        val filterCollection = linkedMapOf<String, Boolean>()
                        filterCollection["销售价"] = productSkuDTO.salePrice != null
                        filterCollection["市场价"] = productSkuDTO.marketPrice != null
                        filterCollection["成本价"] = productSkuDTO.costPrice != null
                        filterCollection["库存"] = productSkuDTO.productStock != null
                        filterCollection["重量"] = productSkuDTO.weight != null
                        // DataUtils.reportMissingField receives the 1-based row number and the
                        // field flags. When it returns false, checking stops.
                        if (!DataUtils.reportMissingField(
                                this@PriceActivity,
                                index + 1,
                                filterCollection
                            )
                        ) {
                            filterCollection.clear()
                            // This return leaves onClick itself, since forEachIndexed is inline,
                            // so one incomplete row blocks the whole confirm.
                            return
                        }
                        filterCollection.clear()
                        // The !! operators rely on the check above having confirmed both prices
                        // are non-null. Example: row 2 with sale 8 and cost 10 gives -2, shows a
                        // toast for row 2 and returns nothing.
                        if (!(productSkuDTO.salePrice!! - productSkuDTO.costPrice!! >= 0)) {
                            ToastHelper.showShort("第${index + 1}的销售价不能小于成本价，请重新设置")
                            return
                        } else {
                            temporaryCollect.add(productSkuDTO)
                        }
                    }
                }
                when {
                    // Three outcomes: no rows at all, some filled rows, or rows that are all
                    // unfilled (the else branch).
                    mProductSkuDTOList.isEmpty() -> {
                        ToastHelper.showShort("你还没有生成商品")
                    }
                    temporaryCollect.isNotEmpty() -> {
                        // Example: 4 rows with 3 filled asks whether to drop the unfilled one; if
                        // all 4 are filled, the result is returned at once.
                        if (temporaryCollect.size < mProductSkuDTOList.size) {
                            UIUtils.showBlueAlertDialog(this@PriceActivity,
                                "你是否要放弃未填写的商品",
                                resources.getString(R.string.cancel),
                                resources.getString(R.string.confirm),
                                object : OnDialogButtonListener {
                                    override fun onPositiveClick(v: View, dialog: AlertDialog) {
                                        dialog.dismiss()
                                    }

                                    // As in the generation dialog, the negative callback keeps
                                    // only the filled rows and finishes.
                                    override fun onNegativeClick(v: View, dialog: AlertDialog) {
                                        mProductSkuDTOList.clear()
                                        mProductSkuDTOList.addAll(temporaryCollect)
                                        temporaryCollect.clear()
                                        // The result is put on the intent that started this
                                        // activity, under the same keys it was read from, and
                                        // returned with RESULT_OK.
                                        intent.putParcelableArrayListExtra(
                                            "ProductSkuPropertyDTOList",
                                            mUploadProductSkuPropertyDTOList
                                        )
                                        intent.putParcelableArrayListExtra(
                                            "ProductSkuDTOList",
                                            mProductSkuDTOList
                                        )
                                        setResult(RESULT_OK, intent)
                                        finish()
                                        dialog.dismiss()
                                    }

                                })
                        } else {
                            mProductSkuDTOList.clear()
                            mProductSkuDTOList.addAll(temporaryCollect)
                            temporaryCollect.clear()
                            intent.putParcelableArrayListExtra(
                                "ProductSkuPropertyDTOList",
                                mUploadProductSkuPropertyDTOList
                            )
                            intent.putParcelableArrayListExtra(
                                "ProductSkuDTOList",
                                mProductSkuDTOList
                            )
                            setResult(RESULT_OK, intent)
                            finish()
                        }

                    }
                    else -> ToastHelper.showShort("请填写商品属性")
                }

            }

            // AddGoodsSkuDialog receives the three working lists. On confirm both adapters are
            // refreshed so any changes it made to those lists show.
            R.id.add_goods_sku -> {
                val addGoodsSkuDialog = AddGoodsSkuDialog(
                    mShowProductPropertyList,
                    mUploadProductSkuPropertyDTOList,
                    mProductSkuDTOList,
                    object : OnGroupConfirmListener {

                        override fun onConfirm(dialog: DialogFragment) {
                            mTopAdapter.notifyDataSetChanged()
                            mBottomAdapter.notifyDataSetChanged()
                            dialog.dismiss()
                        }
                    })
                addGoodsSkuDialog.show(supportFragmentManager, "AddGoodsSkuDialog")
            }
        }
    }

    // Keeps only property groups with values, encodes them, builds every combination and appends
    // one SKU per combination. With no groups left it clears the SKU rows.
    private fun addGoodsProperty() {
        val temporaryCollect = arrayListOf<ProductSkuPropertyDTO>()
        mUploadProductSkuPropertyDTOList.forEach {
            if (!it.productSkuPropertyValueDTOList.isNullOrEmpty()) {
                temporaryCollect.add(it)
            }
        }
        mUploadProductSkuPropertyDTOList.clear()
        mUploadProductSkuPropertyDTOList.addAll(temporaryCollect)

        // Each value becomes "value#propertyValueId"; values of every group after the first are prefixed with "##"
        val resultList = arrayListOf<ArrayList<String>>()
        mUploadProductSkuPropertyDTOList.forEachIndexed { index, productSkuPropertyDTO ->
            if (!productSkuPropertyDTO.productSkuPropertyValueDTOList.isNullOrEmpty()) {
                val intermediateCollect = arrayListOf<String>()
                productSkuPropertyDTO.productSkuPropertyValueDTOList!!.forEach {
                    // Example: color [red id 1, blue id 2] then size [S id 7] gives "red#1",
                    // "blue#2" and "##S#7". The index counts the filtered list, so group 0 is the
                    // first non-empty one.
                    val id =
                        if (index == 0) "${it!!.propertyValue}#${it.propertyValueId}" else "##${it!!.propertyValue}#${it.propertyValueId}"
                    intermediateCollect.add(id)
                }
                resultList.add(intermediateCollect)
            }
        }
        // Once any group exists, generation is locked: confirm_produce hides, the top list shrinks
        // to properties with a selected value and leaves edit mode, and adding more SKUs is
        // offered.
        if (resultList.size > 0) {
            confirm_produce.visibility = View.GONE
            val filterCollection = arrayListOf<ProductProperty>()
            mShowProductPropertyList.forEach {
                val isSelect = it.productPropertyValueList.any { item ->
                    item.isSelect
                }
                if (isSelect) filterCollection.add(it)
            }
            mShowProductPropertyList.clear()
            mShowProductPropertyList.addAll(filterCollection)
            mTopAdapter.setEditMode(false)
            add_goods_sku.visibility = View.VISIBLE
            mCombList!!.clear()
            // The empty prefix starts the recursion. The resultList.size check above means
            // combination always gets at least one group.
            combination(resultList, "")
            if (mCombList!!.size > 0) {
                setting_price.visibility = View.VISIBLE
                // Each combination string splits on "##" into groups and each group on "#" into
                // value and id, joined with "*". Example: "red#1##S#7" gives name "red*S" and id
                // "1*7".
                mCombList!!.forEachIndexed { index, value ->
                    var name = ""
                    var id = ""
                    value.split("##")
                        .forEachIndexed { sub, items ->
                            val item = items.split("#")
                            if (sub == 0) {
                                name += item[0]
                                id += item[1]
                            } else {
                                name += "*${item[0]}"
                                id += "*${item[1]}"
                            }
                        }
                    // The group name and id come from the shown property list, so every generated
                    // row gets the same values.
                    val property = getGroupProperty()
                    val productDTO = ProductSkuDTO(
                        weight = null,
                        isDefault = if (index == 0) 1 else 0,
                        productSkuPropertyGroupName = property["Name"],
                        productSkuPropertyGroupId = property["Id"],
                        productStock = null,
                        attrName = name,
                        attrValue = id,
                        skuImageApp = null,
                        skuImage = null,
                        salePrice = null,
                        costPrice = null,
                        marketPrice = null,
                        wholesalePrice = null,
                        skuCode = null,
                        unit = null
                    )
                    mProductSkuDTOList.add(productDTO)
                }
                mBottomAdapter.notifyDataSetChanged()
            }
        } else {
            // No group has values, so all rows are removed and the price-setting area is hidden.
            mProductSkuDTOList.clear()
            mBottomAdapter.notifyDataSetChanged()
            setting_price.visibility = View.GONE
        }
    }

    // Builds the Cartesian product depth-first: each value of the first group is prefixed onto
    // every combination of the remaining groups. Example: [[a, b], [c, d]] adds ac, ad, bc, bd in
    // that order.
    private fun combination(list: List<List<String>>, preStr: String) {
        //如果是最后一组了，遍历这组，直接顺着线走完
        if (list.size == 1) {
            for (i in list[0]) {
                mCombList!!.add(preStr + i)
            }
        } else {
            // Both are copies, so removeAt(0) leaves the caller's list as it was while sibling
            // values loop over it.
            val first = ArrayList<String>(list[0])
            val after = ArrayList<List<String>>(list)
            after.removeAt(0)
            //每个元素都和剩下的元素进行组合
            for (c in first) {
                combination(after, preStr + c)
            }
        }
    }


    // Joins the names and ids of the shown properties with "*". Example: Color (id 3) and Size (id
    // 5) give Name "Color*Size" and Id "3*5".
    private fun getGroupProperty(): Map<String, String> {
        val name = mShowProductPropertyList.joinToString("*") { it.name }
        val id = mShowProductPropertyList.joinToString("*") { it.id }
        return mapOf("Id" to id, "Name" to name)
    }


    // Attached to the sale price field. The edited text s is the sale price, and cost is read from
    // the field given to the constructor.
    inner class CostTextChangedListener(
        private val costPrice: AppCompatEditText,
        private val integralNum: AppCompatTextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Updates only when both fields hold numbers. Otherwise integralNum keeps its last value.
            val sale = s.toString().toDoubleOrNull()
            val cost = costPrice.text.toString().toDoubleOrNull()
            if (sale != null && cost != null) {
                integralNum.text = DataUtils.formatTwoDecimals(sale - cost)
            }
        }

    }

    // Attached to the cost price field. The edited text s is the cost, and the sale price is read
    // from the field given to the constructor.
    inner class SellTextChangedListener(
        private val sellPrice: AppCompatEditText,
        private val integralNum: AppCompatTextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Updates only when both fields hold numbers. Otherwise integralNum keeps its last value.
            val sale = sellPrice.text.toString().toDoubleOrNull()
            val cost = s.toString().toDoubleOrNull()
            if (sale != null && cost != null) {
                integralNum.text = DataUtils.formatTwoDecimals(sale - cost)
            }
        }

    }
}
