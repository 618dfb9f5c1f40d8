/*
 * Turns info-contract task entities into list rows, and supplies placeholder rows for error,
 * loading and empty states. Every row type implements InfosVisitable, but only InfosItem reports
 * layoutRes as its view type. Factory turns that view type into an InfosManageHolder and hands
 * every other view type to the base factory. The holder's bind combines the item's status with the
 * entity's finishType and type. Together they set the right-hand button's text, style, visibility
 * and clickability, and the text of the contract-type label. Taps on the row or on either button
 * go back through the shared Support callback, together with the current adapter position.
 */
package app.square.wrapper2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.util.SpannedText
import com.quatetix.common.entity.square.service.InfosEntity
import lib.density.dp2px

class InfosManageWrapper : AbsWrapper<InfosEntity>() {

    /**
     * entity() returns the wrapped InfosEntity for real rows and null for the Error, Loading and
     * Empty placeholders, so callers can tell them apart without casting.
     */
    interface InfosVisitable : Visitable {
        fun entity(): InfosEntity?
    }

    /**
     * status picks how bind draws the row: 0 and 1 lead to different button and label layouts, and
     * any other value sets only the shared texts and image. It is a var, so a change shows up on
     * the next bind of this row.
     */
    class InfosItem(private val infosEntity: InfosEntity, var status: Int) : InfosVisitable {

        /**
         * Returning layoutRes is what sends this item to InfosManageHolder in
         * Factory.createHolder.
         */
        override fun getViewType(): Int {
            return layoutRes
        }

        /**
         * The entity id as a string, e.g. id 42 gives "42".
         */
        override fun getName2(): String {
            return infosEntity.id.toString()
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): InfosEntity? {
            return infosEntity
        }

    }

    open class Error(private val message: String?) : InfosVisitable {

        override fun getMessage(): String? {
            return message
        }

        override fun getViewType(): Int {
            return ViewType.instance.getErrorType()
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun entity(): InfosEntity? {
            return null
        }

    }

    open class Loading() : InfosVisitable {

        override fun getViewType(): Int {
            return ViewType.instance.getLoadingType()
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): InfosEntity? {
            return null
        }

    }

    open class Empty() : InfosVisitable {
        override fun getViewType(): Int {
            return ViewType.instance.getEmptyType()
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): InfosEntity? {
            return null
        }

    }

    companion object {
        /**
         * This layout resource id is also the view type of real rows, so InfosItem and Factory
         * must both compare against this same value.
         */
        val layoutRes: Int = ResourceIds.LayoutRes.proceed_end_itme
    }

    class Factory : AbsFactory() {

        /**
         * Only layoutRes maps to InfosManageHolder; error, loading, empty and any other view type
         * go to the base factory.
         */
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == layoutRes) {
                return InfosManageHolder(itemView, support)
            }
            return super.createHolder(viewType, itemView, support)
        }

    }

    class InfosManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Listeners are attached once per holder rather than in bind, and each reads
         * adapterPosition at click time, so a rebound or moved holder reports its current
         * position. The row and each of the two buttons pass a different view, so the callback can
         * tell which one was tapped.
         */
        init {
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.left_text).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById<AppCompatButton>(
                        ResourceIds.IdRes.left_text
                    ), adapterPosition
                )
            }
            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text), adapterPosition)
            }
        }

        /**
         * Assumes data is an InfosItem; any other Visitable throws ClassCastException, which
         * Factory avoids by creating this holder only for layoutRes. InfosItem holds a non-null
         * entity, so the let block always runs.
         */
        override fun bind(data: Visitable) {
            val item = data as InfosItem
            item.entity()?.let { info ->
                val imageView = itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.info_treaty_image)
                // only the first of the comma-separated images is shown
                loadRoundCornersImage(
                    imageView,
                    "${info.image}".split(",")[0],
                    itemView.context.dp2px(8f)
                )
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.task_code).showText(
                    "任务编号：" + info.no
                )
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_name).showText(info.title)
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.content_tv).showText(info.content)
                // The task-time line is a label followed by start time, the localized separator
                // string and stop time, e.g. "09:00" and "18:00" become "09:00 <separator> 18:00".
                // The label and the value are each given their own colour resource.
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.begin_end_time).run {
                    SpannedText.create(itemView.context, "任务时间：")
                        .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_666666))
                        .append(info.startTime + " " + itemView.context.getString(ResourceIds.String.to) + " " + info.stopTime)
                        .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_333333))
                        .into(this)
                }
                // This uses the same label-plus-value pattern for the time taken. beginTime goes
                // through a string template, so it is shown in its toString form.
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.get_time).run {
                    SpannedText.create(itemView.context, itemView.context.getString(ResourceIds.String.get_time))
                        .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_666666))
                        .append("${info.beginTime}")
                        .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_333333))
                        .into(this)
                }
                // For status 0, finishType 4 makes the right button a clickable submit action with
                // a red border, and finishType 5 makes it a grey, non-clickable waiting-for-review
                // state. Other finishType values leave the button's text, colours and clickability
                // as an earlier bind set them.
                if (0 == item.status) {
                    when (info.finishType) {
                        4 -> {
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).text = "提交任务"
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text)
                                .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.money_integral))
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text)
                                .setBackgroundResource(ResourceIds.DrawableRes.shape_border_red)
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).isClickable = true
                        }
                        5 -> {
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).text = "等待审核"
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text)
                                .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.white))
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text)
                                .setBackgroundResource(ResourceIds.DrawableRes.shape_gray_corner_bg)
                            itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).isClickable = false
                        }
                    }
                    // This check runs after the finishType styling and decides visibility. Any
                    // non-zero type shows the goods-info contract label and hides the right
                    // button, so the styling above is only seen when type is 0.
                    if (info.type != 0) {
                        itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_type).showText("商品信息合约")
                        itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).visibility = View.GONE
                    } else {
                        itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_type).showText("普通信息合约")
                        itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).visibility = View.VISIBLE
                    }
                } else if (item.status == 1) {
                    // For status 1, the right button always shows as a grey delete action. The
                    // contract-type label is reused to show the finish state instead of the
                    // contract kind.
                    var statusStr = ""
                    itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).text = "删除"
                    itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text)
                        .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.white))
                    itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.right_text)
                        .setBackgroundResource(ResourceIds.DrawableRes.shape_gray_corner_bg)
                    // finishType values 0 to 5 each map to a status text, e.g. 2 gives the
                    // task-cancelled text; any other value clears the label to an empty string.
                    statusStr = when (info.finishType) {
                        0 -> "任务完成"
                        1 -> "任务结束"
                        2 -> "任务取消"
                        3 -> "任务到期"
                        4 -> "提交任务"
                        5 -> "等待审核"
                        else -> ""
                    }
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_type).showText(statusStr)
                }
            }
        }
    }

}
