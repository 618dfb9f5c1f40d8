/*
 * Renders one store group of the health shopping cart as a list item, with a group checkbox, an
 * optional pickup-address row, a discount tag row and a nested product list. Factory builds
 * IndentProductHolder for the item_indent layout, and IndentProductVisitable reports that same
 * layout id as its view type. The CartGroupEntity is shared state that both click listeners
 * change. Product-level callbacks go through TakeAddressListener, which recomputes the group
 * checkbox from the product pick statuses. Group checkbox clicks push the new state down to every
 * product. Both paths end by calling the outer Support callback with the group's position.
 */
package app.shopcart.health.wrapper

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.shopcart.res.CartGroupEntity
import com.quatetix.common.entity.shopcart.res.CartProductEntity
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.decoration.DividerDecoration2
import app.util.DensityUtils
import com.quatetix.shopcart.R
import app.health.adapter.ProductAdapter

/**
 * 健康购物车店铺分组：分组勾选、自提地址、优惠标签和商品列表
 *  */
class IndentWrapper : CommonWrapper() {
    class IndentProductHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        private var checkBox: CheckBox
        private var productList: RecyclerView

        init {
            this.checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.cb_title)
            this.productList = itemView.findViewById(R.id.rv_product)
        }

        override fun bind(data: Visitable) {
            if (data is IndentProductVisitable) {
                val entity = data.entity
                val support = boundSupport
                val listener =
                    TakeAddressListener(entity, this)
                val productSupport = Support(support.imageLoad, listener)

                // The nested adapter gets a Support whose callback is TakeAddressListener, so
                // product events update the group state before they reach the outer callback.
                val adapter = ProductAdapter(productSupport, layoutPosition)
                this.checkBox.text = entity.businessName
                val checkBox = this.checkBox
                // 有商品且全部已选时勾选分组
                val pickStatus =
                    !(entity.groupProducts?.any { it.productPickStatus == 0 } ?: true)
                // A null product list gives false through the elvis default, and an empty list
                // gives true because any finds nothing. For example, statuses [1,1] check the box
                // and [1,0] leave it unchecked.
                checkBox.isChecked = pickStatus
                itemView.findViewById<LinearLayout>(R.id.ll_take_address).visibility =
                    if (entity.shipmentType != null && entity.shipmentType == 2) View.VISIBLE else View.GONE
                // The whole address row forwards clicks to the outer callback with this group's
                // layoutPosition.
                itemView.findViewById<LinearLayout>(R.id.ll_take_address)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val itemLisenter: ItemEventListener = boundSupport.callBack
                            itemLisenter.itemClick(v, layoutPosition)
                        }
                    })
                //门店地址
                itemView.findViewById<TextView>(R.id.tv_take_address).text =
                    entity.shipmentAddress
                //门店优惠标签
                itemView.findViewById<LinearLayout>(R.id.ll_shop_discounts).visibility =
                    if (!entity.tag.isNullOrEmpty()) View.VISIBLE else View.GONE
                // The tag text is set even when the row is hidden.
                itemView.findViewById<TextView>(R.id.tv_shop_discounts).text =
                    entity.tag
                // A new listener is attached on each bind, so it captures the current entity and
                // adapter rather than those of a recycled item.
                this.checkBox.setOnClickListener(
                    GroupCheckListener(
                        entity,
                        adapter,
                        this@IndentProductHolder
                    )
                )
                this.productList.layoutManager = LinearLayoutManager(itemView.context)
                this.productList.isNestedScrollingEnabled = false
                this.productList.adapter = adapter
                // Recycled holders already carry the divider from an earlier bind, and removing
                // index 0 first keeps exactly one divider instead of stacking them.
                if (this.productList.itemDecorationCount > 0) {
                    this.productList.removeItemDecorationAt(0)
                }

                val context = itemView.context
                // The 10 dp spacing is converted to pixels for DividerDecoration2.
                val dimension = DensityUtils.dpToPx(itemView.context, 10)
                this.productList.addItemDecoration(
                    DividerDecoration2(
                        context, 1, dimension,
                        -1
                    )
                )
                // The new list holds the same product objects, so status changes made by
                // GroupCheckListener show up after notifyDataSetChanged. When the product list is
                // null, setData is skipped.
                entity.groupProducts?.let { products->

                    adapter.setData(ArrayList<CartProductEntity>().also { entities ->
                        entities.addAll(products)
                    })
                }
            }
        }

        class TakeAddressListener(
            private val entity: CartGroupEntity, private val holder: IndentProductHolder
        ) : ItemEventListener {
            /**
             * This uses the same rule as bind, so a null list unchecks the group and an empty list
             * checks it. The incoming position is ignored, and the holder's group position is
             * forwarded instead.
             */
            override fun itemClick(view: View, position: Int) {
                if(entity.groupProducts?.any { it.productPickStatus == 0 } ?: true){
                    entity.groupPickStatus = 0
                    holder.checkBox.isChecked = false
                }else{
                    entity.groupPickStatus = 1
                    holder.checkBox.isChecked = true
                }
                val support = holder.boundSupport
                support.callBack.itemClick(view,holder.layoutPosition)
            }

            /**
             * Nothing is reloaded here.
             */
            override fun reload() {}
        }

        private class GroupCheckListener(
            private val entity: CartGroupEntity, private val adapter: ProductAdapter, private val holder: IndentProductHolder
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // CheckBox toggles itself before click listeners run, so isChecked already holds
                // the new state that the group and its products adopt.
                entity.groupPickStatus = if (this.holder.checkBox.isChecked) 1 else 0
                val products = entity.groupProducts
                if (products != null) {
                    for (entity1 in products) {
                        entity1.productPickStatus =
                            if (this.holder.checkBox.isChecked) 1 else 0
                    }
                }
                // All product rows are rebound so their checkboxes match the new statuses.
                this.adapter.notifyDataSetChanged()
                val listener: ItemEventListener = this.holder.boundSupport.callBack
                listener.itemClick(v, this.holder.layoutPosition)
            }
        }
    }

    class IndentProductVisitable(recoredEntity: CartGroupEntity) : CommonVisitable() {
        var entity: CartGroupEntity = recoredEntity
        override fun getName(): String {
            // A null groupCode becomes an empty name.
            return entity.groupCode?:""
        }

        override fun getMessage(): String? {
            return ""
        }

        public override fun getViewType(): Int {
            // The view type is the layout id itself, which Factory matches against item_indent.
            return itemLayout
        }
    }

    class Factory : CommonFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == R.layout.item_indent) {
                return IndentProductHolder(itemView, support)
            }
            // Any other view type falls back to the base factory.
            return super.createViewHolder(viewType, itemView, support)
        }
    }

    companion object {
        val itemLayout: Int
            get() = R.layout.item_indent
    }
}
