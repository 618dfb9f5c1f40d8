/*
 * Builds RecyclerView rows for several kinds of order record, plus the product detail rows nested
 * inside some of them. Each visitable returns one of the companion's layout values as its view
 * type, and Factory maps that value back to the matching holder, so a visitable and its holder are
 * paired only through those constants. Each holder casts the Visitable it receives, fills its text
 * views from the entity and reports taps through boundSupport.callBack.itemClick, passing the
 * tapped view and the row's layout position. Two holders parse the entity's productInfo JSON with
 * Moshi into EntryOrderDetailEntity lists and show them in a nested RecyclerView.
 */
package app.shopcart.health.wrapper

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonFactory
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.base.util.lockClick
import app.implant.adapter.SelfImplantDetailAdapter
import app.ui.decoration.DividerItemDecoration
import app.ui.permission.ShopcartResources
import com.quatetix.common.utils.DisplayUtils as DisplayUtil
import app.util.SpannedText
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.common.entity.shopcart.quantum.HalfImplantRecoredBean
import com.quatetix.common.entity.shopcart.res.ConsumeDTOListBean
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types
import java.text.DecimalFormat

class OrderRecordWrapper : CommonWrapper() {

    /**
     * Picks a holder by comparing the view type against the five companion values in turn. Any
     * other value goes to CommonFactory, so a new record kind needs both a constant here and a
     * visitable returning it.
     */
    class Factory : CommonFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder =
                if (viewType == bulkRecordItem)
                    BulkRecordHolder(itemView, support)
                else if (viewType == cartConsumeRecordItem)
                    CartConsumeRecordHolder(itemView, support)
                else if (viewType == implantOrderDetailItem)
                    ImplantOrderDetailHolder(itemView, support)
                else if (viewType == healthGiftRecordItem)
                    HealthGiftRecordHolder(itemView, support)
                else if(viewType == halfImplantRecordItem)
                    HalfImplantRecordHolder(itemView,support)
                else
                    super.createViewHolder(viewType, itemView, support)
    }

    /**
     * getViewType of each visitable returns one of these values, and Factory compares against them
     * in order. If two constants held the same value, both kinds would be built by the first
     * matching branch.
     */
    companion object {
        val bulkRecordItem = ShopcartResources.LayoutRes.item_bulk_record
        val cartConsumeRecordItem = ShopcartResources.LayoutRes.item_cart_consume_record
        val implantOrderDetailItem = ShopcartResources.LayoutRes.item_implant_order_detail
        val healthGiftRecordItem = ShopcartResources.LayoutRes.item_health_gift_record
        val halfImplantRecordItem = ShopcartResources.LayoutRes.item_half_implant_record
    }

    /**
     * selected decides whether the modify and delete operations are offered on this row. getName2
     * and getMessage return empty strings.
     */
    class BulkRecordVisitable(var entity: ConsumeDTOListBean, var selected: Boolean) : CommonVisitable() {
        override fun getName2(): String = ""

        override fun getMessage(): String? = ""

        override fun getViewType(): Int = bulkRecordItem
    }

    class BulkRecordHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val tData = data as BulkRecordVisitable
            // For selected rows, the operation bar is made visible and both buttons report to the
            // same callback. The callback tells them apart by the view it is given.
            if (tData.selected) {
                itemView.findViewById<LinearLayout>(ShopcartResources.IdRes.ll_order_operation)
                        .visibility = View.VISIBLE

                //修改
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_modification).lockClick {
                    // layoutPosition is read when the tap happens, not when the row is bound, so
                    // it reflects the row's position at that moment.
                    boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.tv_modification), this.layoutPosition)
                }

                //删除
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_delete).lockClick {
                    boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.tv_delete), this.layoutPosition)
                }
            }

            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_number).showText(tData.entity.orderId)
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_code).showText(tData.entity.auroraCode)
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_time).showText(tData.entity.createTime)

            // Holders are reused across binds, so every existing decoration is removed first.
            // Without this loop, each rebind would stack one more divider under the nested rows.
            while (this.itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order).itemDecorationCount > 0) {
                this.itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order).removeItemDecorationAt(0)
            }

            // A fresh LinearLayoutManager is attached on every bind, replacing any previous one.
            this.itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order)
                    .layoutManager = LinearLayoutManager(this.itemView.context)
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            this.itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order)
                    .isNestedScrollingEnabled = false

            // This is the fully qualified androidx divider, because the imported
            // DividerItemDecoration name refers to the app's own decoration class used by
            // HalfImplantRecordHolder.
            this.itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order).addItemDecoration(
                    androidx.recyclerview.widget.DividerItemDecoration(this.itemView.context, LinearLayout.VERTICAL))


            // The nested adapter uses this same Factory, so the ImplantOrderDetailVisitable rows
            // below are bound by ImplantOrderDetailHolder.
            val adapter = CommonWrapperAdapter(boundSupport, OrderRecordWrapper.Factory())
            this.itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order).adapter = adapter

            val datas = ArrayList<ImplantOrderDetailVisitable>()

            // productInfo is parsed as a JSON array of EntryOrderDetailEntity, and a new Moshi
            // instance is built on each bind. A JSON null yields a null list, which adds no rows.
            val type = Types.newParameterizedType(List::class.java, EntryOrderDetailEntity::class.java)
            val jsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<EntryOrderDetailEntity>>(type)
            jsonAdapter.fromJson(tData.entity.productInfo)?.forEach {
                datas.add(ImplantOrderDetailVisitable(it))
            }
            adapter.addItems(datas, true)

        }

    }

    /**
     * This visitable is shown with the cart consumption layout and is bound by
     * CartConsumeRecordHolder. selected controls its operation bar.
     */
    class CardConsumeRecordVisitable(var entity: ConsumeDTOListBean, var selected: Boolean) : CommonVisitable() {
        override fun getName2(): String = ""

        override fun getMessage(): String? = ""

        override fun getViewType(): Int = cartConsumeRecordItem
    }

    class CartConsumeRecordHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {

            val tData = data as CardConsumeRecordVisitable
            if (tData.selected) {
                itemView.findViewById<LinearLayout>(ShopcartResources.IdRes.ll_order_operation)
                        .visibility = View.VISIBLE

                //修改
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_modification).lockClick {
                    boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.tv_modification), this.layoutPosition)
                }

                //删除
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_delete).lockClick {
                    boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.tv_delete), this.layoutPosition)
                }
            }

            // A tap on the order area is reported whether or not the row is selected. After this,
            // the total is built from orderPrice formatted with the pattern 0.00, so 12.5 shows as
            // 12.50 and 3 as 3.00, followed by the 元 unit.
            itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_order).lockClick {
                boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.rl_order), this.layoutPosition)

            }

            //合计
            SpannedText.create(itemView.context,"合计：")
                    .append(DecimalFormat("0.00").format(tData.entity.orderPrice))
                    .setTextColor(ContextCompat.getColor(itemView.context,ShopcartResources.ColorRes.red))
                    .append("元")
                    .into(itemView.findViewById(ShopcartResources.IdRes.tv_total))

            //订单号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_number).showText(tData.entity.orderId)
            //消费品
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_consumption_note).showText(tData.entity.productName)
            //会员编号
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_code).showText(tData.entity.auroraCode)
            //订单日期
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_time).showText(tData.entity.createTime)
        }
    }

    /**
     * Carries a consumption record for the health gift layout. selected controls whether the
     * modify and delete operations are shown.
     */
    class HealthGiftRecordVisitable(var entity: ConsumeDTOListBean, var selected: Boolean) : CommonVisitable() {

        override fun getName2(): String = ""

        override fun getMessage(): String? = ""

        override fun getViewType(): Int = healthGiftRecordItem
    }


    class HealthGiftRecordHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val tData = data as HealthGiftRecordVisitable

            // INVISIBLE hides the order image but keeps its space in the layout, unlike GONE.
            itemView.findViewById<ImageView>(ShopcartResources.IdRes.iv_order).visibility = View.INVISIBLE

            if (tData.selected) {

                itemView.findViewById<LinearLayout>(ShopcartResources.IdRes.ll_order_operation)
                        .visibility = View.VISIBLE
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_modification).lockClick {
                    boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.tv_modification), this.layoutPosition)
                }
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_delete).lockClick {
                    boundSupport.callBack.itemClick(itemView.findViewById(ShopcartResources.IdRes.tv_delete), this.layoutPosition)
                }
            }

            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_number).showText(tData.entity.orderId)
            // Unlike the bulk and half-implant holders, this one shows productInfo as raw text
            // instead of parsing it.
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_consumption_note).showText(tData.entity.productInfo)
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_member_code).showText(tData.entity.auroraCode)
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_time).showText(tData.entity.createTime)
            // The product count gets the 件 unit appended, so a productNum of 3 shows as 3件.
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_total).showText(tData.entity.productNum.toString() + "件")

        }


    }

    /**
     * Holds a HalfImplantRecoredBean, not a ConsumeDTOListBean, and is bound by
     * HalfImplantRecordHolder.
     */
    class HalfImplantRecordVisitable(var entity:HalfImplantRecoredBean, var selected:Boolean):CommonVisitable(){
        override fun getViewType(): Int = halfImplantRecordItem

        override fun getName2(): String = ""

        override fun getMessage(): String? = ""
    }
    class HalfImplantRecordHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val tData = data as HalfImplantRecordVisitable
            // The total row is hidden for every half-implant record, selected or not.
            itemView.findViewById<LinearLayout>(ShopcartResources.IdRes.ll_total).visibility = View.GONE
            // Selected rows hide the member row and show an action labelled 申请植入, whose taps go to
            // the callback. Unselected rows instead show the order time and hide that action.
            if(tData.selected){
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_number).showText(tData.entity.orderNo)
                itemView.findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_member).visibility = View.GONE
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_implant_completion).showText("申请植入")
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_implant_completion).lockClick {
                    boundSupport.callBack.itemClick(itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_implant_completion),
                            layoutPosition)
                }
            }else{
                // This branch sets the text directly rather than through showText.
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_number).text = tData.entity.orderNo
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_time).text = tData.entity.createTime
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_implant_completion).visibility = View.GONE
            }
            /**
             * 订单详情
             */
            val type = Types.newParameterizedType(MutableList::class.java, EntryOrderDetailEntity::class.java)
            val jsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<MutableList<EntryOrderDetailEntity>>(type)
            // Any exception while parsing, such as malformed JSON, makes item null instead of
            // failing the bind. That null is passed to SelfImplantDetailAdapter as it is.
            val item : MutableList<EntryOrderDetailEntity>? = try {

                jsonAdapter.fromJson(tData.entity.productInfo)

            } catch ( e : Exception) {
                null
            }
            itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order)
                    .layoutManager = LinearLayoutManager(this.itemView.context)
            itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order)
                    .isNestedScrollingEnabled = false
            // Each bind adds exactly one divider, so removing the one at index 0 first keeps a
            // single divider across rebinds. This check removes only one decoration.
            if (itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order)
                            .itemDecorationCount > 0) {
                itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order)
                        .removeItemDecorationAt(0)
            }
            // Adds the app's own divider with a 1dp thickness converted to pixels and the
            // whitegrey colour.
            itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order).addItemDecoration(
                    DividerItemDecoration(this.itemView.context, LinearLayout.VERTICAL,
                            DisplayUtil.dp2px(itemView.context,1f),
                            ContextCompat.getColor(itemView.context,ShopcartResources.ColorRes.whitegrey)))

            // A new SelfImplantDetailAdapter is created on every bind from the parsed list.
            itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_implant_order).adapter  = SelfImplantDetailAdapter(item)
        }
    }

    /**
     * Holds one parsed product entry. These rows appear only inside BulkRecordHolder's nested
     * list.
     */
    class ImplantOrderDetailVisitable(var entity: EntryOrderDetailEntity) : CommonVisitable() {
        override fun getName2(): String = ""

        override fun getMessage(): String? = ""

        override fun getViewType(): Int = implantOrderDetailItem

    }

    class ImplantOrderDetailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val tData = data as ImplantOrderDetailVisitable

            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_goods_name).showText(tData.entity.productName)
            // productNumber is converted with toString before display.
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_number).showText(tData.entity.productNumber.toString())
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_amount).showText(tData.entity.productPrice)
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_remark).showText(tData.entity.productRemark)

        }

    }

}
