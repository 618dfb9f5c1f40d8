/*
 * Shows a list of SortListApiDTO entries as checkboxes labelled by name, with checkIndex
 * remembering the last tapped row. A tap clears the isCheck flag of the previously tapped item and
 * sets the tapped item's flag. It then rebinds every row from those flags and passes the position
 * and item to itemClickListener.
 */
package app.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.shopcart.res.SortListApiDTO

import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import com.quatetix.shopcart.R

class HealthThirdTypeAdapter(val support: Support) : SimpleBaseAdapter<SortListApiDTO, HealthThirdTypeAdapter.ThirdTypeViewHolder>(
    arrayListOf()
) {

    var checkIndex = -1

    override fun initViewHolder(parent: ViewGroup, viewType: Int): ThirdTypeViewHolder {
        return ThirdTypeViewHolder(
            support, LayoutInflater.from(parent.context).inflate(
                R.layout.item_health_third_type, parent, false
            )
        )
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: SortListApiDTO
    ) {
        itemView.findViewById<AppCompatCheckBox>(R.id.cb_type).setOnClickListener {
            // Example: with checkIndex 2 and a tap at position 5, item 2 is unchecked and item 5
            // is checked. Tapping 5 again leaves it checked, because the rebind restores the flag.
            if (checkIndex != -1 && checkIndex != position) {
                mList[checkIndex].isCheck = false
            }
            checkIndex = position
            mList[checkIndex].isCheck = true
            notifyDataSetChanged()
            itemClickListener?.onClick(position, mList[position])
        }
    }

    inner class ThirdTypeViewHolder(support: Support, view: View) :
        SimpleBaseViewHolder<SortListApiDTO>(support, view) {
        override fun bindTo(bean: SortListApiDTO) {
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_type).text = bean.name
            // The box always shows the stored flag, so the toggle a click makes by itself is
            // replaced when notifyDataSetChanged rebinds the row.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_type).isChecked = bean.isCheck
        }
    }
}
