/*
 * Shows a paged list of this business's published products, filtered by a search keyword, and lets
 * the user add stock per SKU or cancel a product's publication. requestList fetches pages of 10
 * and hands wrapped rows to the refresh base class, replacing the list on page 1 and appending on
 * later pages. Tapping add_inventory loads the product's SKUs into a stock dialog, then opens a
 * password dialog; positive quantities and the hashed password go to adjustProductStock, and
 * success refreshes the list. Tapping slide_delete asks for a password and calls publishProduct
 * with type 0, removing the row on success.
 */
package app.evaluate.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.req.AddInventoryReq
import com.quatetix.common.entity.square.req.InventoryReq
import com.quatetix.common.entity.square.supply.AddInventoryEntity
import com.quatetix.common.entity.square.supply.InventoryEntity
import com.quatetix.common.entity.square.supply.TreatyManageReleaseEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.util.FormUtils as DataUtils
import app.util.MD5Utils
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import com.quatetix.square.R
import app.square.supply.adapter.AddInventoryAdapter
import com.quatetix.square.adapter.supply.TreatyManageReleaseAdapter
import app.supply.api.ProductApi
import app.square.util.UIUtils
import app.square.widget.dialog.callback.OnTextInputListener
import app.square.wrapper.supply.TreatyManageReleaseWrapper
import com.bumptech.glide.Glide

class TreatyManageReleaseFragment : SmartRefreshFragment<TreatyManageReleaseWrapper.ListVisitable,
        BaseViewModel>(enableLoadMore = true) {

    /**
     *  添加库存列表
     */
    lateinit var mInventoryList: ArrayList<InventoryReq>


    companion object {

        // The two arguments are stored under "TYPE" and "CONTENT". requestList reads "CONTENT"
        // back as the search keyword, so a fragment built without this factory searches with an
        // empty string.
        fun newInstance(
                position: Int,
                searchContent: String
        ): TreatyManageReleaseFragment {
            return TreatyManageReleaseFragment().apply {
                val bundle = Bundle()
                bundle.putInt(
                        "TYPE",
                        position
                )
                bundle.putString(
                        "CONTENT",
                        searchContent
                )
                arguments = bundle
            }
        }
    }

    override fun bindLiveData() {
        mInventoryList = arrayListOf()
    }

    /**
     *  获取库存信息
     */
    private fun loadInventory(position: Int) {
        val map = mutableMapOf<String, Any>()
        // The product id comes from the tapped row. Both !! operators throw if the row has no
        // entity or no productId.
        map["productId"] = list[position].entity()!!.productId!!
        ApiCreate.createIicService(ProductApi::class.java)
                .getProductSkuInfoList(DataUtils.getRequestBody(map))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ResponseDataObserver<AddInventoryEntity>(compositeDisposable()) {

                    override fun onData(entity: AddInventoryEntity) {
                        // The SKU list only opens after the request succeeds. On failure only a
                        // toast is shown.
                        showInventoryDialog(entity)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                    }
                })
    }

    override fun requestList(page: Int) {
        val position = arguments?.getInt("TYPE")
        // A missing argument falls back to an empty keyword rather than null, so the map never
        // holds a null value.
        val content = arguments?.getString("CONTENT") ?: ""
        val map = mutableMapOf<String, Any>()
        map["businessId"] = BaseConfig.businessId
        map["productName"] = content// 搜索关键字
        map["pageNo"] = page// 页码
        map["pageSize"] = 10
        ApiCreate.createIicService(ProductApi::class.java)
                .getProductPage(DataUtils.getRequestBody(map))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<TreatyManageReleaseEntity>(compositeDisposable()) {

                    override fun onData(entity: TreatyManageReleaseEntity) {
                        val list = entity.list
                        // Page 1 is a refresh, so an empty result shows the empty state. Any later
                        // page is a load more, so an empty result only ends loading and keeps the
                        // rows already shown.
                        if (page != 1) {
                            // 加载更多
                            if (list == null || list.isEmpty()) {
                                finishLoadMore()
                            } else {
                                val realList = mutableListOf<TreatyManageReleaseWrapper.ListVisitable>()
                                list.forEach {
                                    realList.add(TreatyManageReleaseWrapper.TreatyManageRelease(it))
                                }
                                // false appends to the current rows. The true used for page 1
                                // replaces them.
                                setData(realList, false)
                            }
                        } else {
                            // 刷新
                            if (list == null || list.isEmpty()) {
                                emptyWithDefaults()
                            } else {
                                val realList = mutableListOf<TreatyManageReleaseWrapper.ListVisitable>()
                                list.forEach {
                                    realList.add(TreatyManageReleaseWrapper.TreatyManageRelease(it))
                                }
                                setData(realList, true)
                            }
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.message)
                        // On failure the error is posted and decrementIndex is called before the
                        // next page request can run.
                        decrementIndex()
                    }
                })
    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored, including the -1 that indexOf returns in
        // cancelRelease when the row is already gone.
        if (position >= 0 && position < list.size) {
            list.removeAt(position)
            adapter.run {
                notifyItemRemoved(position)
                // Rows after the removed one are rebound so that their click positions shift down.
                // Example: with 5 rows, removing position 2 leaves 4 rows, so the range is 2 to 3
                // (count 2).
                notifyItemRangeChanged(position, list.size - position)
            }
        }
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setAdapter(support: Support): TreatyManageReleaseAdapter {
        return TreatyManageReleaseAdapter(support)
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return DividerDecoration().apply {
            // Dividers are 30 wide and use the page background color, so they read as gaps between
            // cards.
            setColor(ContextCompat.getColor(activity!!, R.color.main_bg))
            setDividerWidth(30)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        when (view.id) {
            R.id.add_inventory -> {
                // 新增库存操作
                loadInventory(position)
            }
            R.id.slide_delete -> {
                // Cancelling requires the wallet password, which is entered in a dialog. The
                // dialog is dismissed only after cancelRelease has been started.
                UIUtils.sendPasDialog(context!!, "取消发布合约", "确认", object : OnTextInputListener {
                    override fun onTextConfirm(dialog: AlertDialog, password: String) {
                        cancelRelease(position, password)
                        dialog.dismiss()
                    }
                })
            }
        }
    }

    /**
     *  取消发布合约产品，type传0
     */
    private fun cancelRelease(position: Int, password: String) {
        // The row object is captured before the async call. By the time the response arrives the
        // list may have changed, so its index is looked up again instead of trusting position.
        val item = list[position]
        val map = mutableMapOf<String, Any>()
        map["memberNo"] = BaseConfig.memberNo// 商家编号
        map["businessId"] = BaseConfig.businessId// 商家编号
        // From here on, the local list shadows the fragment's list inside this method.
        val list = mutableListOf<String>()
        list.add(dataList[position].entity()!!.sourceId!!)
        map["sourceIdList"] = list// 商品id集合
        map["type"] = 0// 0-取消发布
        // Only the MD5 hash of the password is put into the request.
        MD5Utils.MD5(password).let {
            map["payPassword"] = it
        }

        ApiCreate.createIicService(ProductApi::class.java)
                .publishProduct(DataUtils.getRequestBody(map))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable()) {

                    override fun onData(entity: SimpleEntity) {
                        // The row is removed only when the server reports value as true. A false
                        // result leaves the list unchanged and shows no message.
                        if (entity.value) {
                            removeItem(dataList.indexOf(item))
                            hideLoading()
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                    }
                })
    }

    /**
     * 添加库存的dialog
     */
    private fun showInventoryDialog(entity: AddInventoryEntity) {
        val dialog = AlertDialog.Builder(context!!).create()
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is first shown and would replace a layout set earlier. Clearing FLAG_ALT_FOCUSABLE_IM
        // lets edit fields in the custom layout bring up the soft keyboard.
        dialog.show()
        val window = dialog.window
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window.setContentView(R.layout.inventory_dialog_layout)
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The placeholder shows while loading, error shows if the load fails, and fallback shows
        // when thumbnailApp is null.
        Glide.with(this)
                .load(entity.thumbnailApp)
                .placeholder(R.drawable.ic_default_aurora)
                .error(R.drawable.ic_default_placeholder)
                .fallback(R.drawable.ic_default_placeholder)
                .into(window.findViewById<ImageView>(R.id.goods_image))

        window.findViewById<AppCompatTextView>(R.id.goods_name).text = entity.name
        window.findViewById<AppCompatImageView>(R.id.cancel_image).setOnClickListener {
            dialog.dismiss()
        }

        val inventoryRecycler = window.findViewById<RecyclerView>(R.id.recycler_view)
        val inventoryList = mutableListOf<InventoryEntity>()
        // A null SKU list leaves the dialog with an empty recycler instead of failing.
        entity.list?.let {
            inventoryList.addAll(it)
        }
        val inventoryAdapter = AddInventoryAdapter(Support(SimpleImageLoad(this)), inventoryList)
        inventoryRecycler.run {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            adapter = inventoryAdapter
        }

        val affirm = window.findViewById<AppCompatButton>(R.id.affirm_btn)
        affirm.setOnClickListener {
            // This dialog stays open under the password dialog. It is dismissed only after a
            // successful submit, so a failed request can be retried without re-entering
            // quantities.
            showPasswordDialog(dialog, inventoryAdapter)
        }
    }

    /**
     *  输入钱包密码
     */
    private fun showPasswordDialog(dialog: AlertDialog, inventoryAdapter: AddInventoryAdapter) {
        val passwordDialog = AlertDialog.Builder(activity!!).create()
        passwordDialog.show()
        val passwordWindow = passwordDialog.window
        passwordWindow!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // The keyboard is forced open because the only input in this dialog is the password field.
        passwordWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        passwordWindow.setContentView(R.layout.treaty_dialog_layout)
        passwordWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        passwordWindow.findViewById<AppCompatImageView>(R.id.cancel_image).setOnClickListener {
            passwordDialog.dismiss()
        }
        // The layout is shared with the treaty dialog, so its title, hint and input type are
        // overwritten here. The password input type masks the typed characters.
        passwordWindow.findViewById<AppCompatTextView>(R.id.goods_name).text = "添加库存"
        val itemEdit = passwordWindow.findViewById<AppCompatEditText>(R.id.inventory_edit)
        itemEdit.run {
            hint = "请输入钱包密码"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        val treatyAffirm = passwordWindow.findViewById<AppCompatButton>(R.id.treaty_btn)
        treatyAffirm.setOnClickListener {
            val pas = itemEdit.text.toString()
            // A blank password keeps the dialog open and shows a toast. No request is sent.
            if (pas.isBlank()) {
                ToastHelper.showShort("请输入钱包密码")
            } else {
                submitInventory(dialog, passwordDialog, MD5Utils.MD5(pas), inventoryAdapter)
                // The password dialog closes right away, before the request result is known. A
                // failure then leaves only the stock dialog open.
                passwordDialog.dismiss()
            }
        }
    }

    /**
     *  拿到输入的库存集合，提交到服务器
     */
    private fun submitInventory(dialog: AlertDialog, passwordDialog: AlertDialog, pas: String, inventoryAdapter: AddInventoryAdapter) {
        mInventoryList.clear()
        // Only SKUs with a quantity above zero are sent, and null or non-positive entries are
        // skipped. Example: edits of 5, null and 0 produce a single InventoryReq(5, skuId) for the
        // first SKU.
        inventoryAdapter.items.forEach {
            it.inventoryEdit?.let { inventory ->
                if (inventory > 0)
                    mInventoryList.add(InventoryReq(inventory, it.productSkuId))
            }
        }

        val req = AddInventoryReq(inventoryList = mInventoryList, payPassword = pas)

        ApiCreate.createIicService(ProductApi::class.java)
                .adjustProductStock(req)
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable()) {

                    override fun onData(entity: SimpleEntity) {
                        // On success the whole list is reloaded through the refresh base class, so
                        // the rows show the updated stock.
                        autoRefresh()
                        dialog.dismiss()
                        passwordDialog.dismiss()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                    }
                })
    }

    override fun injectListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
