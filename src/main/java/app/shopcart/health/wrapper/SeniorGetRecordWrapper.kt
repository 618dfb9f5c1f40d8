/*
 * Shows a receive history grouped by month, where each outer row holds its own nested list. The
 * month holder sets the label, attaches a new LinearLayoutManager and CommonWrapperAdapter to the
 * inner RecyclerView, and fills it with one sub visitable per receive record. The same Factory
 * class builds holders for both levels. The inner adapter reuses the outer holder's Support, so
 * both lists share one callback source. Sub rows show the product count, time and order number.
 */
package app.shopcart.health.wrapper

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.shopcart.R
import com.quatetix.common.entity.shopcart.quantum.SeniorGetRecordBean

class SeniorGetRecordWrapper : CommonWrapper() {
    companion object {
        val recordLayoutId: Int = R.layout.item_senior_get_record
        val subRecordLayoutId: Int = R.layout.item_senior_get_sub_record


    }


    /**
     * One factory serves both the outer and the nested adapter, because it maps both layout ids.
     */
    class Factory : CommonFactory() {
        override fun create(
            viewType: Int, itemView: View, support: Support
        ): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                recordLayoutId -> SeniorGetRecordHolder(itemView, support)
                subRecordLayoutId -> SeniorGetRecordSubHolder(itemView, support)
                else -> super.create(viewType, itemView, support)
            }
        }
    }

    class SeniorGetRecordVisitable constructor(entity: SeniorGetRecordBean.MonthDTOListBean) :
        CommonVisitable() {
        var monthDto = entity
        override fun getViewType(): Int = recordLayoutId
        /**
         * A null monthStr becomes an empty string.
         */
        override fun getName2(): String = monthDto.monthStr ?: ""
        override fun getMessage(): String = ""

    }

    class SeniorGetRecordSubVisitable constructor(entity: SeniorGetRecordBean.MonthDTOListBean.ReceiveDTOListBean) :
        CommonVisitable() {
        var receiveDto = entity
        override fun getViewType(): Int = subRecordLayoutId
        override fun getName2(): String = receiveDto.orderNo ?: ""
        override fun getMessage(): String = ""

    }


    class SeniorGetRecordHolder : AbsWrapper.BaseViewHolder {

        constructor(
            itemView: View, boundSupport: Support
        ) : super(itemView, boundSupport)

        override fun bind(data: Visitable) {
            val item = data as SeniorGetRecordVisitable
            // This uses setText directly rather than showText, unlike the sub holder.
            itemView.findViewById<AppCompatTextView>(R.id.atv_month).setText(item.monthDto.monthStr)
            itemView.findViewById<RecyclerView>(R.id.p_recyclerView).layoutManager =
               LinearLayoutManager(itemView.context)

            // nested list of the month's receive records
            val adapter =
            CommonWrapperAdapter(boundSupport, Factory())
            // A fresh adapter is attached on every bind, so a recycled row never keeps the
            // previous month's records.
            itemView.findViewById<RecyclerView>(R.id.p_recyclerView).adapter = adapter


            // This list shadows the bind parameter `data`. It starts empty, so a null
            // receiveDTOList leaves the inner list empty.
            val data = mutableListOf<CommonVisitable>()

            item.monthDto.receiveDTOList?.let {
                for (receiveDTOList in it) {
                    // One sub visitable is added per record, in the original order.
                    data.add(SeniorGetRecordSubVisitable(receiveDTOList))
                }
            }
            // The data is set after the adapter is attached, so the inner list fills as soon as it
            // is set.
            adapter.setData(data)



        }
    }

    class SeniorGetRecordSubHolder : AbsWrapper.BaseViewHolder {

        constructor(
            itemView: View, boundSupport: Support
        ) : super(itemView, boundSupport)

        override fun bind(data: Visitable) {
            val item = data as SeniorGetRecordSubVisitable

            itemView.findViewById<AppCompatTextView>(R.id.atv_num).showText(item.receiveDto.productNum.toString())
            itemView.findViewById<AppCompatTextView>(R.id.atv_time).showText(item.receiveDto.createTime.toString())
            // orderNo is nullable, as the elvis in getName2 shows, so toString() displays "null"
            // here instead of an empty string.
            itemView.findViewById<AppCompatTextView>(R.id.atv_order).showText(item.receiveDto.orderNo.toString())


        }
    }


}
