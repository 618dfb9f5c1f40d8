/*
 * Lists SortListApiDTO categories as checkboxes, keeping the checked state in each item's isCheck
 * field rather than in the views. Tapping a row leaves only that row flagged, refreshes every row,
 * and then reports the tap to itemClickListener if one is set. resetCheck clears every flag, and
 * the holder's bind copies name and isCheck onto the cb_type checkbox.
 */
package app.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.shopcart.res.SortListApiDTO

import app.base.recycler.ImageViewHolder
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support

import com.quatetix.shopcart.R

class HealthSecondTypeAdapter(
    val support: Support,
) : SimpleBaseAdapter<SortListApiDTO, HealthSecondTypeAdapter.SecondTypeViewHolder>(
    mutableListOf()
) {

    /**
     * Clears the flag on every item and redraws all rows, so no checkbox stays checked.
     */
    fun resetCheck() {
        list.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }

    override fun initViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SecondTypeViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_health_second_type, parent, false)
        return SecondTypeViewHolder(support, inflate)
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: SortListApiDTO
    ) {
        itemView.setOnClickListener {
            // only the tapped item stays checked
            list.forEachIndexed { index, sortListApiDTO ->
                sortListApiDTO.isCheck = position == index
            }
            // A full refresh is needed because the previously checked row, wherever it sits in the
            // list, must also be rebound so that it shows unchecked.
            notifyDataSetChanged()
            itemClickListener?.onClick(position, list[position])
        }
    }


    inner class SecondTypeViewHolder(
        support: Support,
        itemView: View
    ) : ImageViewHolder<SortListApiDTO>(support, itemView) {
        override fun bind(bean: SortListApiDTO) {
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_type).text = bean.name
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_type).isChecked = bean.isCheck
        }

    }
}
