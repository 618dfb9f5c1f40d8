/*
 * Feeds a list of strings to an AdapterView, one single-line TextView per notice.
 */
package com.quatetix.centre.ui.creditgrant.subsidy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The notices that the credit screens' flipper shows in turn, one line of text each.
 */
class NoticeAdapter(private val context: Context, private val notices: List<String>) : BaseAdapter() {

    override fun getCount(): Int = notices.size

    override fun getItem(position: Int): String = notices[position]

    /**
     * The position doubles as the id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only when it is a TextView; otherwise a new single-line one is
        // made.
        val view = convertView as? TextView ?: TextView(context).apply { setSingleLine() }
        view.text = notices[position]
        return view
    }
}
