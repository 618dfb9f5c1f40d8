/*
 * Binds a BalanceEntity into a row. The tips resource id is resolved to text through the item
 * view's context, and money is shown with two decimals.
 */
package app.billing.ui

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import app.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.billing.entity.BalanceEntity

class BalanceViewHolder(support: Support, view: View) :
    ImageViewHolder<BalanceEntity>(support, view) {

    override fun bind(bean: BalanceEntity) {
        val tipsView = itemView.findViewById<AppCompatTextView>(R.id.atv_tips)
        setText(tipsView, itemView.context.getString(bean.tips))

        val moneyView = itemView.findViewById<AppCompatTextView>(R.id.atv_money)
        // Uses the default locale, so 12.5 shows as 12.50, or as 12,50 where the locale uses a
        // decimal comma.
        setText(moneyView, String.format("%.2f", bean.money))
    }
}
