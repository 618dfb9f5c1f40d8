/*
 * Shows each string of a fixed list as one row of the platform's simple_list_item_1 layout. The
 * holder adds nothing of its own, so binding casts the row view to TextView and sets its text from
 * the string at the same index.
 */
package app.core.system.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The demo screen's list: one text row per entry.
 */
class TestAdapter(private val data: List<String>) : RecyclerView.Adapter<TestAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = data[position]
    }
}
