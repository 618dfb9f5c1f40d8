/*
 * Lists reason strings as plain text rows, gives the whole list to each holder and routes row
 * clicks to the callBack held by support.
 */
package app.square.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import app.square.R

/**
 * 理由文本适配器
 */
class GiveReasonAdapter(val support: Support, val lists:ArrayList<String>):
                          SimpleBaseAdapter<String,GiveReasonViewHolder>(lists){

    override fun initViewHolder(parent: ViewGroup, viewType: Int): GiveReasonViewHolder {
        val  view = LayoutInflater.from(parent.context).inflate(R.layout.pure_text_view_layout,parent,false)
        // The holder gets lists so it can tell whether it is binding the last entry.
        return GiveReasonViewHolder(support,view,lists)
    }



    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // position is the one captured when this listener was bound.
                support.callBack.itemClick(itemView,position)
            }

        })
    }
}
