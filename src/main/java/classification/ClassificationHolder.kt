/*
 * Binds one category row. It sets the name, then picks a selected look (red text on floral white)
 * or a normal look (bright black on white), depending on whether support.checkState accepts the
 * category id.
 */
package classification

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.quatetix.common.entity.home.ProductCategoryEntity
import com.quatetix.system.R

import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

class ClassificationHolder(support: Support, itemView: View): ImageViewHolder<ProductCategoryEntity>(
    support, itemView) {

    override fun bind(bean: ProductCategoryEntity) {
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.atv_classification_name), bean.name)
        // Both branches set text color and background, so a recycled row never keeps the colors of
        // the category it showed before.
        if (support.checkState(bean.id)){
            itemView.findViewById<AppCompatTextView>(R.id.atv_classification_name)
                .setTextColor(getColor(R.color.red))
            itemView.findViewById<AppCompatTextView>(R.id.atv_classification_name)
                .setBackgroundColor(getColor(R.color.floral_white))
        }else{
            itemView.findViewById<AppCompatTextView>(R.id.atv_classification_name)
                .setTextColor(getColor(R.color.bright_black))
            itemView.findViewById<AppCompatTextView>(R.id.atv_classification_name)
                .setBackgroundColor(getColor(cn.jiguang.imui.R.color.white))
        }
    }


}
