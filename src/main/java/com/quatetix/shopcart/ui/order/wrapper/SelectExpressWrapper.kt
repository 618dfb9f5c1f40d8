/*
 * Renders one selectable delivery option per row: the company name on the checkbox and the freight
 * with a yuan sign. SelectExpressVisitable reports layoutId, so Factory builds a
 * SelectExpressHolder for it and hands other view types to the base factory. The click listeners
 * are attached once in init and read layoutPosition when the click happens, so they stay correct
 * after the holder is rebound.
 */
package com.quatetix.shopcart.ui.order.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonFactory
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.shopcart.R
import com.quatetix.common.entity.shopcart.res.OrderExpressEntity

class SelectExpressWrapper : CommonWrapper() {
    companion object {
        val layoutId = R.layout.item_order_express

    }

    class Factory : CommonFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return if (viewType == layoutId) {

                SelectExpressHolder(itemView, support)
            } else {
                super.create(viewType, itemView, support)
            }
        }
    }


    class SelectExpressHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support = support) {

        init {
            // A row tap only ever checks the box, never unchecks it, and passes the row view to
            // itemClick.
            itemView.setOnClickListener {
                itemView.findViewById<CheckBox>(R.id.cb_express).isChecked = true
                support.callBack.itemClick(it, layoutPosition)
            }
            // A tap on the box itself lets the CheckBox toggle first, so it can uncheck, and
            // passes the box as the view. The callback can tell the two sources apart by that
            // view.
            itemView.findViewById<CheckBox>(R.id.cb_express).setOnClickListener {
                support.callBack.itemClick(it, layoutPosition)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            data as SelectExpressVisitable
            itemView.findViewById<CheckBox>(R.id.cb_express).text = data.express.logisticsCompany
            // Only click listeners are attached, so setting the state here reports nothing back to
            // the callback.
            itemView.findViewById<CheckBox>(R.id.cb_express).isChecked = data.express.isCheck
            itemView.findViewById<TextView>(R.id.tv_money).text = "￥" + data.express.freight
        }
    }


    class SelectExpressVisitable(var express: OrderExpressEntity) : CommonVisitable() {
        override fun getViewType(): Int = layoutId
        override fun getName2(): String = express.id
        override fun getMessage(): String? = ""
    }
}
