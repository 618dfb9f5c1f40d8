/*
 * Shows a fixed list of RecordEntity rows, each in a plain TextView built in code without a layout
 * file. The adapter has no setter and calls no notify method, so the list given to the constructor
 * is all it ever shows.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.Support
import com.quatetix.common.entity.square.supply.RecordEntity

/**
 * The participants' records of a supplier's contract (TaskSupplyDetailsWrapper's participant
 * section): a row each, with the participants, the audited and the places left.
 */
class RecordAdapter(var support: Support, private val records: List<RecordEntity>) :
    RecyclerView.Adapter<RecordAdapter.RecordHolder>() {

    class RecordHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecordHolder(TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * setPadding takes pixels, so this padding does not scale with screen density.
         */
        setPadding(30, 20, 30, 20)
    })

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val record = records[position]
        // A missing count reads as 0 and a missing surplus as blank. For example, recordCount 5,
        // checkCount null and surplus null give 参与人数：5  已审核：0  剩余：
        holder.textView.text = "参与人数：${record.recordCount ?: 0}  已审核：${record.checkCount ?: 0}  剩余：${record.surplus ?: ""}"
    }

    override fun getItemCount() = records.size
}
