/*
 * Binds a list of strings to a RecyclerView, one plain TextView per line.
 */
package app.common.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of text lines (the update dialog's change log), one TextView a line. */
class TextAdapter : RecyclerView.Adapter<TextAdapter.TextHolder>() {

    private var lines: List<String> = emptyList()

    fun setData(data: List<String>?) {
        // A null list counts as empty, and the whole list redraws because no finer change is
        // reported.
        lines = data ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        // position stays below lines.size, the count getItemCount reports.
        holder.text.text = lines[position]
    }

    class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
