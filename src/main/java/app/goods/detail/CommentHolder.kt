/*
 * Fills one review row by putting the nickname, creation time and content into three text views
 * and loading the reviewer image into a RoundedImageView as a circle. Each view is looked up by id
 * on every bind, so no view reference is kept between binds.
 */
package app.goods.detail

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.quatetix.common.entity.home.ProductDetailCommentEntity
import com.makeramen.roundedimageview.RoundedImageView

import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds

class CommentHolder(support: Support, itemView: View) : ImageViewHolder<ProductDetailCommentEntity>(support, itemView) {

    override fun bind(bean: ProductDetailCommentEntity) {
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_appraiser_name), bean.nickname)

        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_evaluation_time), bean.createTime)

        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_evaluation_content), bean.content)

        loadCircleImage(itemView.findViewById<RoundedImageView>(AppResIds.ViewId.aiv_appraiser_picture), bean.image)
    }
}
