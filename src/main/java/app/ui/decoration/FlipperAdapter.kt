/*
 * Turns a list of strings into single-line TextViews for an AdapterView and reports each tap to
 * onClick with the tapped view and its position.
 */
package app.ui.decoration

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quatetix.system.R

/**
 * The home notice flipper's adapter: one line a title; a tap reports the line (id
 * tv_system_information) and its position.
 */
class FlipperAdapter(private val context: Context, private val onClick: (View, Int) -> Unit) : BaseAdapter() {

    private val titles = ArrayList<String>()

    /**
     * Copies the given list into titles, so later changes to the caller's list do not show until
     * setData is called again.
     */
    fun setData(list: List<String>) {
        titles.clear()
        titles.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = titles.size

    override fun getItem(position: Int) = titles[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context).apply {
            id = R.id.tv_system_information
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        view.text = titles[position]
        // The listener is set again on every call, so a recycled view reports its new position
        // when tapped.
        view.setOnClickListener { onClick(it, position) }
        return view
    }
}
