/*
 * Shows one merchant group of a cart as a list row with a group pick box, a pickup-address strip,
 * a discount strip and a nested list of the group's products, plus loading, error and empty
 * placeholder rows. The Factory builds the merchant holder only for the view type that
 * ShopCartMerchant reports. On bind, the holder fills a new ShopCartProductAdapter and wires two
 * listeners that keep the group flag and the product flags in step. Ticking the group box writes
 * its state to every product, and a product event recomputes the box from the products; both then
 * report the merchant row's position to the outer callback.
 */
package com.quatetix.system.ui.cart

import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.system.AppResIds
import app.ui.decoration.DividerDecoration2
import app.util.DensityUtils
import com.quatetix.common.entity.shopcart.res.CartGroupEntity
import com.quatetix.system.ui.cart.po.MerchantEntity

class ShopCartMerchantWrapper : AbsWrapper<MerchantEntity>() {
    /**
     * Common row type for everything in the merchant list; only ShopCartMerchant returns a group,
     * and the placeholder rows return null.
     */
    interface ShopCartMerchantVisitable : Visitable {
        fun entity(): CartGroupEntity?

        // CartMerchantAdapter matches rows by id
        fun id(): String = entity()?.groupCode ?: getName2()
    }

    companion object {
        /**
         * Used both as the view type ShopCartMerchant reports and as the value the Factory
         * compares against, so reassigning it changes both sides together.
         */
        @JvmStatic
        var layoutRes = com.quatetix.system.R.layout.item_shop_cart_merchant
    }

    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(
            viewType: Int,
            itemView: View,
            support: Support
        ): AbsWrapper.BaseViewHolder {
            // Any other view type, such as the loading, error and empty placeholders, falls
            // through to the base factory.
            return if (viewType == layoutRes) {
                Log.e("shopcart", "正在创建父View")
                ShopCartMerchantViewHolder(itemView, support)
            } else super.createViewHolder(viewType, itemView, support)
        }
    }

    class ShopCartMerchantViewHolder(itemView: View, support: Support) :
        AbsWrapper.BaseViewHolder(itemView, support) {


        /**
         * The group-level pick box; both click listeners below read or set its checked state.
         */
        var tvTitle: CheckBox =
            itemView.findViewById<AppCompatCheckBox>(AppResIds.ViewId.cb_title)
        var rvProduct: RecyclerView = itemView.findViewById(AppResIds.ViewId.rv_product)

        override fun bind(data: Visitable) {
            if (data !is ShopCartMerchant) return
            Log.e("shopcart", "正在填充父View数据$layoutPosition")
            val entity = data.entity() ?: return
            // Product rows report through this support, so their events reach
            // MerchantClickListener, which recomputes the group box; the image loader is shared
            // with the outer list.
            val adapterSupport = Support(support.imageLoad, MerchantClickListener(entity, this, data))
            // A new adapter is built on every bind and keeps the row position as it was at bind
            // time.
            val productAdapter =
                ShopCartProductAdapter(adapterSupport, layoutPosition, data.cartType)
            tvTitle.text = entity.businessName
            // Checked only when the group has products and none of them is unpicked
            tvTitle.isChecked = !(entity.groupProducts?.any { it.productPickStatus == 0 } ?: true)

            // The pickup-address strip shows only when shipmentType is 2, and a tap on it is
            // passed up with this merchant row's position.
            itemView.findViewById<LinearLayout>(AppResIds.ViewId.ll_take_address).visibility =
                if (entity.shipmentType == 2) View.VISIBLE else View.GONE
            itemView.findViewById<LinearLayout>(AppResIds.ViewId.ll_take_address)
                .setOnClickListener {
                    support.callBack.itemClick(it, layoutPosition)
                }
            itemView.findViewById<TextView>(AppResIds.ViewId.tv_take_address).text =
                entity.shipmentAddress

            // The discount strip shows only for a non-empty tag.
            itemView.findViewById<LinearLayout>(AppResIds.ViewId.ll_shop_discounts).visibility =
                if (!entity.tag.isNullOrEmpty()) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(AppResIds.ViewId.tv_shop_discounts).text = entity.tag
            tvTitle.setOnClickListener(CheckBoxClickListener(entity, productAdapter, this, data))

            rvProduct.layoutManager = LinearLayoutManager(itemView.context)
            rvProduct.isNestedScrollingEnabled = false
            rvProduct.adapter = productAdapter
            // Without this, each rebind of a recycled holder would add one more divider; only the
            // decoration at index 0 is removed before one is added back.
            if (rvProduct.itemDecorationCount > 0) {
                rvProduct.removeItemDecorationAt(0)
            }
            rvProduct.addItemDecoration(
                DividerDecoration2(
                    itemView.context,
                    DividerItemDecoration.VERTICAL,
                    DensityUtils.dpToPx(itemView.context, 10),
                    -1
                )
            )
            // toMutableList copies the list, but the adapter and the group share the same product
            // objects, so flags changed by the listeners show after a refresh. A null
            // groupProducts leaves the adapter with its initial empty list.
            entity.groupProducts
                ?.asSequence()
                ?.toMutableList()
                ?.also { productAdapter.setData(it) }
        }

        class CheckBoxClickListener(
            private val entity: CartGroupEntity,
            private val adapter: ShopCartProductAdapter,
            private val holder: ShopCartMerchantViewHolder,
            private val data: ShopCartMerchant
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // A CheckBox toggles itself before it calls its click listener, so isChecked
                // already holds the new state: ticking sets the group and every product to 1, and
                // unticking sets them all to 0.
                entity.groupPickStatus = if (holder.tvTitle.isChecked) 1 else 0
                entity.groupProducts?.forEach {
                    it.productPickStatus = if (holder.tvTitle.isChecked) 1 else 0
                }
                // The product rows are redrawn with the new flags before the outer list is told.
                adapter.notifyDataSetChanged()
                holder.support.callBack.itemClick(v, holder.layoutPosition)
            }
        }

        class MerchantClickListener(
            private val entity: CartGroupEntity,
            private val holder: ShopCartMerchantViewHolder,
            private val data: ShopCartMerchant
        ) : ItemEventListener {
            override fun itemClick(v: View, position: Int) {
                // The group is picked only if the product list is not null and no product has
                // status 0. For example, statuses 1,1 tick the box, while 1,0 or a null list clear
                // it.
                if (entity.groupProducts?.any { it.productPickStatus == 0 } ?: true) {
                    entity.groupPickStatus = 0
                    holder.tvTitle.isChecked = false
                } else {
                    entity.groupPickStatus = 1
                    holder.tvTitle.isChecked = true
                }
                // Forwards the merchant row's position, not the position the product row passed
                // in.
                holder.support.callBack.itemClick(v, holder.layoutPosition)
            }

            override fun reload() {
            }
        }
    }

    /**
     * For a merchant row, id() yields groupCode, or an empty string when groupCode is null,
     * because getName2 reads the same field.
     */
    class ShopCartMerchant(var group: CartGroupEntity, var cartType: Int) : ShopCartMerchantVisitable {
        override fun viewType(): Int = layoutRes
        override fun getName2() = group.groupCode ?: ""
        override fun getMessage() = ""
        override fun entity(): CartGroupEntity? = group
    }

    /**
     * Placeholder rows return no group, so id() falls back to getName2 and yields the fixed name,
     * for example Loading.
     */
    open class Loading : ShopCartMerchantVisitable {
        override fun viewType(): Int = ViewType.instance.loadingType
        override fun entity(): CartGroupEntity? {
            return null
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    open class Error(
        var errorMessage: String?
    ) : ShopCartMerchantVisitable {

        /**
         * The error text comes back through getMessage and may be null.
         */
        override fun getMessage() = errorMessage
        override fun viewType(): Int = ViewType.instance.errorType
        override fun entity(): CartGroupEntity? {
            return null
        }

        override fun getName2(): String {
            return "Error"
        }

    }

    open class Empty : ShopCartMerchantVisitable {
        override fun viewType(): Int = ViewType.instance.emptyType
        override fun entity(): CartGroupEntity? {
            return null
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }
    }
}
