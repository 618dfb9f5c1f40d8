/*
 * Turns evaluation records into recycler rows, with three placeholder row kinds (loading, empty,
 * error) alongside the real data row. Every row model implements EvaluateManage; placeholders
 * return no entity and use shared view types, while ListVisitable wraps one EvaluateEntity and
 * reports layoutRes as its view type. Factory maps that view type to EvaluateManageHolder and
 * hands any other type to the base factory. On bind, the holder fills product, buyer, rating and
 * reply views and rebuilds a flow of video covers followed by images. Taps go to
 * support.callBack.itemClick with a view and an int whose meaning depends on the tapped element.
 */
package app.square.wrapper.supply

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.util.FormUtils
import app.util.SpannedText
import com.quatetix.common.entity.square.supply.EvaluateEntity
import com.nex3z.flowlayout.FlowLayout
import com.quatetix.common.utils.DisplayUtils
import com.luck.picture.lib.tools.ScreenUtils

class EvaluateManageWrapper : AbsWrapper<EvaluateEntity>() {

    companion object {

        /**
         * The layout resource id doubles as the view type, so ListVisitable.getViewType and
         * Factory.create must both use this value.
         */
        val layoutRes = ResourceIds.LayoutRes.evaluate_manage_item
    }

    /**
     * Placeholder rows return null from entity(); only ListVisitable carries data.
     */
    interface EvaluateManage : Visitable {

        fun entity(): EvaluateEntity?

    }

    open class Loading : EvaluateManage {

        override fun getName(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun entity(): EvaluateEntity? {
            return null
        }
    }

    open class Empty : EvaluateManage {

        override fun getName(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun entity(): EvaluateEntity? {
            return null
        }
    }

    /**
     * The message is kept as given and may be null, which is why getMessage is nullable here.
     */
    open class Error(private val message: String?) : EvaluateManage {

        override fun getName(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return message
        }

        override fun getViewType(): Int {
            return ViewType.instance.errorType
        }

        override fun entity(): EvaluateEntity? {
            return null
        }
    }

    class ListVisitable(var entity: EvaluateEntity) : EvaluateManage {


        /**
         * The row name is the entity id, so entities wrapped here must have a non-null id or this
         * throws.
         */
        override fun getName(): String = entity.id!!

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return layoutRes
        }

        override fun entity(): EvaluateEntity? {
            return entity
        }

    }

    class EvaluateManageHolder : BaseViewHolder {

        constructor(itemView: View, support: Support) : super(
                itemView, support
        )

        override fun bind(data: Visitable) {
            // The cast holds because Factory creates this holder only for layoutRes, the view type
            // that only ListVisitable reports.
            val visitable = data as ListVisitable
            val entity = visitable.entity
            val storeIconImage = itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.goods_image)
            loadImage(storeIconImage, entity.thumbnailApp)

            val storeNameTV = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_name)
            storeNameTV.showText(entity.productName)

            val goodsPriceTV = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_price)
            val price: String
            // A null salePrice turns into the string "null" through toString, so that case falls
            // back to the fixed zero price and the non-null assertion on the right is never
            // reached.
            price = if (entity.salePrice.toString() != "null") "￥" + FormUtils.formatTwoDecimals(entity.salePrice!!) else "￥0.00"
            goodsPriceTV.showText(price)

            val buyIconImage = itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.buyer_head_image)
            loadCircleImage(buyIconImage, entity.headImage)

            val buyNameTV = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.buyer_name)
            buyNameTV.showText(entity.nickname)

            val createTimeTV = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.create_time)
            createTimeTV.showText(entity.createTime)
            val evaluate = entity.evaluate
            // The default label stays for a null evaluate or any value outside 0 to 5, for example
            // 7.
            var evaluateStar = "暂无"
            if (evaluate == 0) {
                evaluateStar = "零星"
            } else if (evaluate == 1) {
                evaluateStar = "一星"
            } else if (evaluate == 2) {
                evaluateStar = "二星"
            } else if (evaluate == 3) {
                evaluateStar = "三星"
            } else if (evaluate == 4) {
                evaluateStar = "四星"
            } else if (evaluate == 5) {
                evaluateStar = "五星"
            }
            // The star label is drawn in light_blue, with the content appended after it; content
            // must be non-null.
            SpannedText
                    .create(itemView.context, "【$evaluateStar】")
                    .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.light_blue))
                    .append(entity.content!!)
                    .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.evaluate_content))


            //展示图片和视频的
            val spanW = ScreenUtils.getScreenWidth(itemView.context) / 3 - DisplayUtils.dp2px(itemView.context, 20.0f)
            // Each media tile is a third of the screen width minus 20dp, by 100dp; at density 3 on
            // a 1080px screen that is 360 - 60 = 300px wide and 300px high. One params object is
            // shared by every tile.
            val spanH = DisplayUtils.dp2px(itemView.context, 100.0f)
            val params = LinearLayout.LayoutParams(spanW, spanH)
            val videoImageTemp = entity.videoImage
            // Holders are recycled, so tiles from the previously bound row are cleared before
            // adding; without this, tiles would pile up across binds.
            itemView.findViewById<FlowLayout>(ResourceIds.IdRes.flow_layout).removeAllViews()

            //填充视频封面部分
            if (!videoImageTemp.isNullOrEmpty()) {
                // The cover list drives the loop; video URLs are matched to covers by position in
                // the comma-split lists.
                val videoUrls = entity.videos
                val videos: List<String>? = videoUrls?.split(",")
                val videoImage = videoImageTemp.split(",")

                videoImage.forEachIndexed { index, cover ->
                    val view = View.inflate(itemView.context, ResourceIds.LayoutRes.pure_rounded_video_layout, null)
                    // If the entity has no videos string, the tile is tagged with an empty string
                    // instead of a URL.
                    val video = videos?.get(index) ?: ""
                    view.setTag(ResourceIds.IdRes.tag_first, video)
                    val imageViewFlag = view.findViewById<AppCompatImageView>(ResourceIds.IdRes.rounded_image_view)
                    loadRoundCornersImage(imageViewFlag, cover, DisplayUtils.dp2px(itemView.context, 4.0f))
                    // Video taps pass the cover's index within this row, not the adapter position,
                    // so the callback must read the tag to tell tiles apart.
                    view.setOnClickListener { support.callBack.itemClick(it, index) }
                    itemView.findViewById<FlowLayout>(ResourceIds.IdRes.flow_layout).addView(view, params)
                }
            }
            if (!entity.images.isNullOrEmpty()) {
                val images = entity.images!!.split(",")
                for (url in images) {
                    val imageView = View.inflate(itemView.context, ResourceIds.LayoutRes.pure_rounded_image_layout, null)
                    // tag_first holds this image's URL and tag_second holds the full comma-joined
                    // list, so the click handler can tell which image was tapped and what else is
                    // in the set.
                    imageView.setTag(ResourceIds.IdRes.tag_first, url)
                    imageView.setTag(ResourceIds.IdRes.tag_second, entity.images)
                    // Image taps pass the holder's layoutPosition, unlike video taps above.
                    imageView.setOnClickListener { support.callBack.itemClick(it, layoutPosition) }
                    val imageViewFlag = imageView.findViewById<AppCompatImageView>(ResourceIds.IdRes.rounded_image_view)
                    loadRoundCornersImage(imageViewFlag, url, DisplayUtils.dp2px(itemView.context, 4.0f))
                    itemView.findViewById<FlowLayout>(ResourceIds.IdRes.flow_layout).addView(imageView, params)
                }
            }
            val isReply = entity.isReply
            // isReply 0 shows the reply action and 1 shows the replied state; null or any other
            // value touches none of these views, so they keep whatever an earlier bind of this
            // recycled holder set.
            if (isReply != null && isReply == 0) {
                //显示回复按钮
                itemView.findViewById<View>(ResourceIds.IdRes.red_dot_view).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_layout).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_tv).setTextColorRes(ResourceIds.Color2.light_blue)
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_tv).showText("回复")
                // The listener passes the reply_tv view and adapterPosition, letting the callback
                // tell a reply tap from a media tap by the view it receives.
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_tv).setOnClickListener { support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_tv), adapterPosition) }
            } else if (isReply != null && isReply == 1) {
                //显示已回复
                itemView.findViewById<View>(ResourceIds.IdRes.red_dot_view).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_layout).visibility = View.VISIBLE

                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_tv).setTextColorRes(ResourceIds.Color2.color_999999)
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_tv).showText("已回复")

                // When isReply is 1, replyContent must be non-null, or the assertion throws during
                // bind.
                SpannedText
                        .create(itemView.context, "[回复] ")
                        .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.light_blue))
                        .append(entity.replyContent!!)
                        .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.reply_layout))
            }
        }
    }

    class Factory : AbsFactory() {
        /**
         * Only layoutRes gets the evaluation holder; loading, empty and error types fall through
         * to the base factory.
         */
        public override fun create(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                layoutRes -> EvaluateManageHolder(itemView, support)
                else -> super.create(viewType, itemView, support)
            }
        }
    }

}
