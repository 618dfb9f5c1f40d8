/*
 * Cart screen for one cart type, read from the TYPE argument. Every server call goes through
 * update. Any answer that is a ShopCartEntity is shown directly; any other answer triggers
 * loadCart, so the list, the select-all box and the total always come from a fresh cart. cart
 * holds the last cart shown, and delete, settle and the pick taps all work from it. The cart is
 * loaded again on each onResume and on each REFRESH_CART local broadcast, which is registered and
 * unregistered with the view.
 */
package com.quatetix.system.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.ShopService
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.cart.holder.CartMerchantAdapter
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.req.ConfimShipment
import com.quatetix.common.entity.shopcart.req.CartChangeGroupCheckStateReq
import com.quatetix.common.entity.shopcart.req.CartCheckAllReq
import com.quatetix.common.entity.shopcart.req.CartDeleteReq
import com.quatetix.common.entity.shopcart.req.CartListReq
import com.quatetix.common.entity.shopcart.req.CartProductNumReq
import com.quatetix.common.entity.shopcart.res.CartGroupEntity
import com.quatetix.common.entity.shopcart.res.CartProductEntity
import com.quatetix.common.entity.shopcart.res.ShopCartEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * 购物车: MainActivity's tab 1 and, at "/system/CartFragment", the carts of the zones (TYPE, a
 * CartTypeEnum value; the department-store cart by default). Lists the cart's shops and lines,
 * changes quantities and picks on the server (each change reloads the cart and its total), deletes
 * the picked lines and settles them to ConfirmOrderActivity. Lines added elsewhere arrive with
 * the REFRESH_CART broadcast.
 */
@Route(path = "/system/CartFragment")
class ShoppingCartFragment : Fragment() {

    /**
     * Creates the fragment without arguments, so cartType falls back to the common cart.
     */
    companion object {
        fun newInstance() = ShoppingCartFragment()
    }

    private val disposables = CompositeDisposable()

    /**
     * Read on each access; a missing bundle or missing TYPE gives COMMON_CART.
     */
    private val cartType get() = arguments?.getInt("TYPE", CartTypeEnum.COMMON_CART.values) ?: CartTypeEnum.COMMON_CART.values

    /**
     * Null until the first cart answer; update's failure branch relies on that to choose between
     * an error row and a toast.
     */
    private var cart: ShopCartEntity? = null

    private lateinit var adapter: CartMerchantAdapter

    /**
     * A service instance is requested on every access.
     */
    private val shopService get() = ApiCreate.createIicService(ShopService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shopping_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Row taps, and the reload from the error row, go to CartClickListener.
        adapter = CartMerchantAdapter(Support(SimpleImageLoad(this), CartClickListener()))
        view.findViewById<RecyclerView>(R.id.rv_shop_cart).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        view.findViewById<CheckBox>(R.id.cb_cart_all).setOnClickListener {
            // The box has already toggled: its new state goes to every line.
            val picked = (it as CheckBox).isChecked
            // The adapter shows the new state at once; the server's answer then triggers loadCart,
            // and show sets the box again from the groups returned.
            adapter.setAllChecked(picked)
            update(shopService.updateCartAllPickStatus(CartCheckAllReq(productPickStatus = if (picked) 1 else 0, cartType = cartType)))
        }
        view.findViewById<View>(R.id.atv_cart_delete).setOnClickListener { delete() }
        view.findViewById<View>(R.id.atv_cart_settle).setOnClickListener { settle() }
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, IntentFilter("REFRESH_CART"))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on other screens, such as a finished
        // order.
        loadCart()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        // Disposes pending requests so their answers do not arrive after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadCart()
        }
    }

    /**
     * The query answers with a ShopCartEntity, so update shows it and does not load again.
     */
    private fun loadCart() = update(shopService.queryCartProduct(CartListReq(cartType = cartType)))

    /** Sends a cart change; whatever it answers, the cart is read again. */
    private fun <T> update(request: Observable<ResponseEntity<T>>) {
        request.compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<T>(disposables) {
                override fun onData(data: T) {
                    // Change calls answer with other data and lead to a reload; a call that
                    // answers with a cart is shown as is.
                    if (data is ShopCartEntity) show(data) else loadCart()
                }

                override fun onFailure(e: ApiException) {
                    // Before the first answer the list shows the error row (its tap reloads).
                    if (cart == null) adapter.addItem(e.localizedMessage) else ToastHelper.showShort(e.localizedMessage)
                }
            })
    }

    /**
     * cart is set before the views, so later taps use the cart that is on screen.
     */
    private fun show(entity: ShopCartEntity) {
        cart = entity
        val groups = entity.cartGroups.orEmpty()
        val rows = ArrayList<ShopCartMerchantWrapper.ShopCartMerchantVisitable>()
        // An empty cart gets one placeholder row; otherwise there is one merchant row per group.
        if (groups.isEmpty()) rows.add(ShopCartMerchantWrapper.Empty())
        groups.mapTo(rows) { ShopCartMerchantWrapper.ShopCartMerchant(it, cartType) }
        // Replaces the adapter's rows with the new list.
        adapter.apply(rows)
        // When the view is already gone, only the list and cart are updated.
        val root = view ?: return
        // Checked only when there is at least one group and every group has pick status 1; an
        // empty cart leaves it unchecked.
        root.findViewById<CheckBox>(R.id.cb_cart_all).isChecked = groups.isNotEmpty() && groups.all { it.groupPickStatus == 1 }
        // The points price is shown too where the cart has one (certificate exchange).
        val ticket = entity.ticketTotalPrice ?: 0.0
        // Null prices count as 0. cartTotalPrice 12.5 with ticketTotalPrice 30 shows "合计：¥12.50 +
        // 30.00积分"; with no points the second part is left out.
        root.findViewById<TextView>(R.id.atv_cart_total).text =
            String.format(Locale.CHINA, "合计：¥%.2f", entity.cartTotalPrice ?: 0.0) +
                if (ticket > 0) String.format(Locale.CHINA, " + %.2f积分", ticket) else ""
    }

    /** The lines picked and still on sale, with their shop. */
    private fun pickedLines(): List<Pair<CartGroupEntity, CartProductEntity>> =
        cart?.cartGroups.orEmpty().flatMap { group ->
            group.groupProducts.orEmpty()
                .filter { it.productPickStatus == 1 && it.productStatus != 0 && (it.productStock ?: 0) > 0 }
                .map { group to it }
        }

    private fun delete() {
        // Every picked line is collected, including lines that are off sale or out of stock, which
        // settle leaves out.
        val codes = cart?.cartGroups.orEmpty().flatMap { it.groupProducts.orEmpty() }.filter { it.productPickStatus == 1 }.map { it.groupItemCode }
        if (codes.isEmpty()) {
            ToastHelper.showShort("请选择商品")
            return
        }
        // Nothing is deleted until the user confirms; the delete answer then reloads the cart.
        AlertDialog.Builder(requireContext())
            .setMessage("确定删除选中的商品吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ -> update(shopService.deleteCartProduct(CartDeleteReq(groupItemCode = codes))) }
            .show()
    }

    /** The picked lines go to the order confirmation, as a purchase from the cart (TYPE 1). */
    private fun settle() {
        // Lines that are off sale or have no stock are not settled, even when picked.
        val lines = pickedLines()
        if (lines.isEmpty()) {
            ToastHelper.showShort("请选择商品")
            return
        }
        // Each line carries its own shipment type together with its shop's shipmentId.
        val products = lines.map { (group, line) ->
            ConfimProduct(skuSet = line.productSkuId, quantity = line.productNum,
                shipment = ConfimShipment(line.productShipmentType, group.shipmentId))
        }
        // The cart number is the stored MEMBER_NO, or an empty string when none is stored; the
        // other fields are sent as these fixed values.
        val req = ConfimOrderReq(cartNo = PreferenceUtil.getString(requireContext(), "MEMBER_NO", ""),
            cartType = "DEFAULT", shipmentAddressId = 1, couponMemberId = 0, products = products)
        // ZONE_CODE is taken from the first picked line's subject.
        ARouter.getInstance().build("/shopcart/ConfirmOrderActivity")
            .withParcelable("PARAMS", req)
            .withInt("TYPE", 1)
            .withString("ZONE_CODE", lines[0].second.subject)
            .navigation()
    }

    /** Picks (a shop's box, a line's box) and quantities (-, +) from the rows. */
    private inner class CartClickListener : ItemEventListener {
        /**
         * Used by the error row to retry the load.
         */
        override fun reload() = loadCart()

        /**
         * position is used as an index into cartGroups; a position with no group, such as the
         * empty placeholder row, does nothing.
         */
        override fun itemClick(view: View, position: Int) {
            when (view.id) {
                // The row has already set the picks of its shop's lines: they go as they stand.
                R.id.cb_title, R.id.cb_product -> cart?.cartGroups?.getOrNull(position)?.let { sendPicks(it) }
                // The row stores its line under tag_first, already changed by the tap; a null
                // count is sent as 1.
                R.id.iv_add, R.id.iv_subtract -> (view.getTag(R.id.tag_first) as? CartProductEntity)?.let {
                    update(shopService.updateCartProductNum(CartProductNumReq(groupItemCode = it.groupItemCode, productNum = it.productNum ?: 1)))
                }
            }
        }
    }

    /**
     * Sends the shop's picks in up to two requests, picked codes with 1 and the rest with 0; a
     * null status counts as 0. Lines A(1), B(0) and C(null) give [A]→1 and [B, C]→0, and each
     * answer reloads the cart.
     */
    private fun sendPicks(group: CartGroupEntity) {
        val lines = group.groupProducts.orEmpty()
        listOf(1, 0).forEach { status ->
            val codes = lines.filter { (it.productPickStatus ?: 0) == status }.map { it.groupItemCode }
            // An empty code list sends no request.
            if (codes.isNotEmpty()) {
                update(shopService.updateCartPickStatus(CartChangeGroupCheckStateReq(groupItemCode = codes, productPickStatus = status)))
            }
        }
    }
}
