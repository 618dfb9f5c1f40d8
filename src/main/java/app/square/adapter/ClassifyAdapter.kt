/*
 * Renders classification rows where the selected one shows its image and blue text. A tapped row
 * becomes the single selected entry before the adapter's item click listener is notified.
 */
package app.square.adapter

import android.view.View
import androidx.core.content.ContextCompat
import app.square.R
import com.quatetix.common.entity.square.ClassifyInterface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 动态分类适配器
 */
class ClassifyAdapter : BaseQuickAdapter<ClassifyInterface,BaseViewHolder>(R.layout.classify_item){

    override fun convert(helper: BaseViewHolder?, item: ClassifyInterface?) {
        // A null item falls into the unselected branch, and its text is set to null.
        if (item!=null&&item.isSelected){
            helper?.setVisible(R.id.item_img,true)
            helper?.setTextColor(R.id.item_tv, ContextCompat.getColor(mContext, R.color.light_blue))
        }else{
            helper?.setVisible(R.id.item_img,false)
            helper?.setTextColor(R.id.item_tv, ContextCompat.getColor(mContext, R.color.bright_black))
        }
        helper?.setText(R.id.item_tv,item?.classifyName)
        helper?.itemView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mData.forEach {
                    it.isSelected = false
                }
                // layoutPosition is read at click time, so the index matches the row as it is laid
                // out now rather than when it was bound.
                mData[helper.layoutPosition].isSelected = true
                notifyDataSetChanged()
                onItemClickListener?.onItemClick(this@ClassifyAdapter,helper.itemView,helper.layoutPosition)
            }

        })
    }




}
