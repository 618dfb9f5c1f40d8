/*
 * Renders one evaluation keyword chip. The chip shows the literal 全部 keyword on its own. Any other
 * keyword is followed by its count in full-width parentheses. The chip's background and text
 * colour switch on isCheck.
 */
package app.order.evaluation

import android.annotation.SuppressLint
import android.view.View
import app.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.SpannedText
import com.quatetix.common.entity.EvaluationKeywordData
import kotlinx.android.synthetic.main.item_goods_evaluation_keyword.view.*

class EvaluationKeywordViewHolder(support: Support, itemView: View) : ImageViewHolder<EvaluationKeywordData>(support,itemView){
  @SuppressLint("SetTextI18n")
  override fun bind(bean: EvaluationKeywordData)
  {
    if(bean.evaluationKeyword == "全部"){
      itemView.atv_evaluation_keyword.text = bean.evaluationKeyword
    }else{
      // A null evaluationNumber is shown as 0, so a keyword without a count renders as keyword（0）.
      SpannedText.create(itemView.context,bean.evaluationKeyword)
        .append("（")
        .append((bean.evaluationNumber ?: 0).toString())
        .append("）")
        .into(itemView.atv_evaluation_keyword)
    }
    // Both branches set the background and the colour, so a recycled holder never keeps the
    // previous row's selected styling.
    if(bean.isCheck){
      itemView.atv_evaluation_keyword.setBackgroundResource(R.drawable.bg_white_radius_red_stroke)
      itemView.atv_evaluation_keyword.setTextColor(getColor(R.color.red))
    }else{
      itemView.atv_evaluation_keyword.setBackgroundResource(R.drawable.bg_baby_pink_radius_twelve)
      itemView.atv_evaluation_keyword.setTextColor(getColor(R.color.bright_gray))
    }
  }
}
