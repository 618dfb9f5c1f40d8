/*
 * Single-choice list of Classify entries built on SimpleBaseAdapter. initViewHolder inflates
 * classify_item rows and the holder paints the selection state. A click clears every entry's flag,
 * marks the tapped bean and redraws all rows. After the redraw, the tapped position and its entry
 * from data go to itemClickListener.
 */
package app.square.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ImageViewHolder
import app.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import app.base.util.clickWithLock
import app.square.R
import com.quatetix.common.entity.square.Classify
import kotlinx.android.synthetic.main.classify_item.view.*

/**
 * 分类单选适配器
 */
class ClassifySelectAdapter(val support: Support, val data: ArrayList<Classify>) :
                                 SimpleBaseAdapter<Classify,ClassifySelectAdapter.ClassifySelectHolder>(
    data) {


    override fun initViewHolder(parent: ViewGroup, viewType: Int): ClassifySelectHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.classify_item,parent,false)
        return ClassifySelectHolder(support, view)
    }

    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: Classify) {
       itemView.clickWithLock {
           data.forEach {
               it.isSelected = false
           }
           // Clearing all flags first keeps at most one entry selected. notifyDataSetChanged then
           // rebinds every row, so the old row loses its highlight.
           bean.isSelected = true
           notifyDataSetChanged()

           itemClickListener?.onClick(holder.layoutPosition,data[holder.layoutPosition])

       }
    }

    inner class ClassifySelectHolder(support: Support, view: View) :
        ImageViewHolder<Classify>(support, view) {
        override fun bind(bean: Classify) {
            itemView.item_tv.text = bean.name
            // Comparing with true treats a null flag as unselected.
            if (bean.isSelected == true){
                itemView.item_tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_blue))
                itemView.item_img.visibility = View.VISIBLE
            }else{
                itemView.item_tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                // INVISIBLE, not GONE, keeps the image's space, so the row text does not shift
                // when the selection moves.
                itemView.item_img.visibility = View.INVISIBLE
            }

        }

    }


}
