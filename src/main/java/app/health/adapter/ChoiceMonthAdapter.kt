/*
 * Displays a list of strings as rows in a RecyclerView. The adapter starts from an empty mutable
 * list and inflates item_choice_month for each row, and its holder writes that row's string into
 * the tv_month TextView. The shared Support object is passed on to every holder, and the click
 * hook adds no behaviour for these rows.
 */
package app.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.base.recycler.ImageViewHolder
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support

import com.quatetix.shopcart.R

class ChoiceMonthAdapter(val support: Support):
    SimpleBaseAdapter<String, ChoiceMonthAdapter.ChoiceViewHolder>(mutableListOf()) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_choice_month, parent, false)
        return ChoiceViewHolder(support, inflate)
    }


    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: String
    ) {

    }

     inner class ChoiceViewHolder(support: Support, itemView: View) : ImageViewHolder<String>(support, itemView) {
        override fun bind(bean: String) {
            itemView.findViewById<TextView>(R.id.tv_month).let {
                it.text = bean
            }

        }
    }

}
