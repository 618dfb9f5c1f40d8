/*
 * Supplies keyword chips to a RecyclerView. Each row inflates item_goods_evaluation_keyword and is
 * handed to EvaluationKeywordViewHolder, which does all the binding, so bindItemView here is
 * deliberately empty.
 */
package app.order.evaluation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.EvaluationKeywordData

class EvaluationKeywordAdapter(support: Support) : BaseListAdapter3<EvaluationKeywordData, EvaluationKeywordViewHolder>(ArrayList()) {
  /**
   * Read each time createItemViewHolder runs, so reassigning it affects only holders created
   * afterwards.
   */
  var support: Support = support
  override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = EvaluationKeywordViewHolder(
    support,
    LayoutInflater.from(parent.context).inflate(R.layout.item_goods_evaluation_keyword, parent, false)
  )
  @SuppressLint("SetTextI18n")
  override fun bindItemView(
    holder: RecyclerView.ViewHolder,
    itemView: View,
    position: Int,
    bean: EvaluationKeywordData
  ) {
    // Binding is done by EvaluationKeywordViewHolder
  }
}
