/*
 * Adapts square list entities into recycler rows: each entity is wrapped as a squareList item, and
 * Loading, Error and Empty items stand in for the list's other states. Every item reports a view
 * type, and Factory uses it to pick a view holder, so the layout resource id doubles as the type
 * key. SquareTabViewHolder fills one row from an entity's image, title, reward, status, type and
 * start time, and forwards taps to the support's callback with the row's position.
 */
package app.square.wrapper

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.util.DateUtils
import app.util.FormUtils
import app.square.R
import com.quatetix.common.entity.square.SquareListEntity
import com.quatetix.square.widget.SquareLabelLayout
import com.quatetix.square.widget.SquareLabelLayout.EnumType
import com.quatetix.common.utils.DisplayUtils

class SquareListWrapper : AbsWrapper<SquareListEntity>() {

    /**
     * Holds the row layout id so that squareList and Factory use the same value as the view type.
     */
    companion object {
        val layoutRes: Int
            get() = R.layout.square_tab_item
    }

    interface ListVisitable : Visitable {
        fun entity(): SquareListEntity?
    }

    /**
     * Row item for one entity; only this class reports layoutRes, so it is the only item that
     * reaches SquareTabViewHolder.
     */
    class squareList(var squareEntity: SquareListEntity) :
        ListVisitable {
        override fun entity(): SquareListEntity? {
            return squareEntity
        }

        override fun getViewType(): Int {
            return layoutRes
        }

        /**
         * Joins id and status with no separator, so id 42 with status 1 gives "421"; the !! throws
         * if id is null.
         */
        override fun getName2(): String {
            return "${squareEntity.id!!}${squareEntity.status}"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * State items carry no entity and use fixed names; only Error passes a message through, which
     * may be null.
     */
    open class Loading : ListVisitable {
        override fun entity(): SquareListEntity? {
            return null
        }

        override fun getViewType(): Int {
            return ViewType.loadingType
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    open class Error(var errorMessage: String?) : ListVisitable {
        override fun entity(): SquareListEntity? {
            return null
        }

        override fun getViewType(): Int {
            return ViewType.errorType
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return errorMessage
        }
    }

    open class Empty : ListVisitable {
        override fun entity(): SquareListEntity? {
            return null
        }

        override fun getViewType(): Int {
            return ViewType.emptyType
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * Matches on the view type: layoutRes builds a SquareTabViewHolder, and every other type is
     * left to AbsFactory.
     */
    class Factory : AbsFactory() {

        override fun createViewHolder(
            viewType: Int,
            itemView: View,
            support: Support
        ): BaseViewHolder {

            return when (viewType) {
                layoutRes -> {
                    SquareTabViewHolder(itemView, support)
                }
                else -> {
                    super.createViewHolder(
                        viewType,
                        itemView,
                        support
                    )
                }
            }
        }
    }

    class SquareTabViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        /**
         * adapterPosition is read when the tap happens, not when the holder is created, so it
         * follows the row's current place.
         */
        init {
            //点击事件
            itemView.setOnClickListener {
                support.getCallBack().itemClick(itemView, adapterPosition)
            }
        }

        /**
         * The cast throws for any Visitable other than squareList, which is why Factory routes
         * only layoutRes here.
         */
        override fun bind(data: Visitable) {
            data as squareList
            val entity = data.squareEntity
            //图片
            val images = entity.image.toString()
            // Image holds comma-separated entries; only the first is loaded, with 8dp rounded
            // corners.
            if (!TextUtils.isEmpty(images)) {
                val split = images.split(",")
                loadRoundCornersImage(
                    itemView.findViewById<AppCompatImageView>(R.id.square_list_image),
                    split[0],
                    DisplayUtils.dp2px(itemView.context, 8f)
                )
            }
            //标题
            setText(itemView.findViewById<AppCompatTextView>(R.id.square_title), entity.title)
            //任务单额
            setText(
                itemView.findViewById<AppCompatTextView>(R.id.credits_tv),
                FormUtils
                    .formatTwoDecimals(if (entity.rewardNum.toString() != "null") entity.rewardNum!!.toDouble() else 0.0)
            )
            //标签--状态
            var type: EnumType?
            var label = ""
            // With a nowDate present, a true result from isEndAfterBegin(startTime, nowDate) marks
            // the row yellow as not started and skips the status check; otherwise this branch uses
            // the same status mapping as the branch without a date.
            if (!entity.nowDate.isNullOrEmpty()) {
                //比较当前时间--没开始
                if (DateUtils.isEndAfterBegin(entity.startTime!!, entity.nowDate!!)) {
                    type = EnumType.YELLOW
                    label = itemView.context.getString(R.string.not_started)
                } else {
                    // Status 0 is green underway, 1 grey finished, 2 red completed; any other
                    // value is red and keeps the empty label.
                    when (entity.status) {
                        //进行中
                        0 -> {
                            type = EnumType.GREEN
                            label = itemView.context.getString(R.string.underway)
                        }
                        //已完成
                        1 -> {
                            type = EnumType.GREY
                            label = itemView.context.getString(R.string.finished)
                        }
                        //完成中
                        2 -> {
                            type = EnumType.RED
                            label = itemView.context.getString(R.string.completed)
                        }
                        else -> {
                            type = EnumType.RED
                        }
                    }
                }

            } else {
                // Without a nowDate the start time is never compared, so the row's label comes
                // from status alone.
                when (entity.status) {
                    //进行中
                    0 -> {
                        type = EnumType.GREEN
                        label = itemView.context.getString(R.string.underway)
                    }
                    //已完成
                    1 -> {
                        type = EnumType.GREY
                        label = itemView.context.getString(R.string.finished)
                    }
                    //完成中
                    2 -> {
                        type = EnumType.RED
                        label = itemView.context.getString(R.string.completed)
                    }
                    else -> {
                        type = EnumType.RED
                    }
                }

            }
            //标签--论号类型
            when (entity.type) {
                //不是自动的--按普通展示
                0 -> {
                    itemView.findViewById<SquareLabelLayout>(R.id.square_label_layout)
                        .layoutType(type, itemView.context.getString(R.string.ordinary), label)
                }
                //自动投稿展示
                1 -> {
                    itemView.findViewById<SquareLabelLayout>(R.id.square_label_layout)
                        .layoutType(type, itemView.context.getString(R.string.auto), label)
                }
            }
            //显示时间--发布时间
            val time =
                "发布于：${entity.startTime!!.split("\\s+".toRegex())[0]}"
            setText(itemView.findViewById<AppCompatTextView>(R.id.stop_time), time)
        }
    }

}
