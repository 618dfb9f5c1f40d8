/*
 * Builds the rows of a RecyclerView list that shows one supply task, on top of AbsWrapper. Each
 * row model implements the nested ListVisitable and carries a TaskDetailsEntity, or a list of
 * RecordEntity for participants. Each row returns a layout resource id as its view type, plus a
 * fixed position number. Factory maps those same ids back to holder classes and hands any other
 * view type to the base factory. Each holder's bind casts the Visitable to its matching row model
 * and writes entity fields into views, while clicks on the goods and participant rows go to
 * support.callBack.itemClick with the adapter position.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.util.FormUtils
import app.util.SpannedText
import app.square.R
import app.square.supply.adapter.RecordAdapter
import app.square.util.UIUtils
import app.square.wrapper.TaskDetailsWrapper
import com.quatetix.common.entity.square.supply.RecordEntity
import com.quatetix.common.entity.square.supply.TaskDetailsEntity
import com.nex3z.flowlayout.FlowLayout
import app.util.DensityUtils
import app.util.ScreenUtils
import java.util.ArrayList

/**
 * Groups the row models, their view holders, the Factory that pairs them, and the layout ids that
 * act as view types.
 */
class TaskSupplyDetailsWrapper : AbsWrapper<TaskDetailsWrapper.ListVisitable>() {

    /**
     * Adds a fixed ordinal to PropertyVisitable: the loading, error and empty rows return 0, and
     * the content rows return 1 through 7 in the order they are declared below.
     */
    interface ListVisitable : PropertyVisitable {
        fun position(): Int
    }

    /**
     * Placeholder row whose view type comes from ViewType.loadingType, with an empty message.
     */
    open class Loading : ListVisitable {
        override fun getViewType(): Int {
            return ViewType
                .loadingType
        }

        override fun position(): Int {
            return 0
        }

        override val name2: String
            get() = "Loading"
        override val message: String
            get() = ""
    }

    /**
     * Error row; unlike the other rows, its message is supplied by the caller and may be null.
     */
    open class Error(override var message: String?) : ListVisitable {
        override fun getViewType(): Int {
            return ViewType
                .errorType
        }

        override fun position(): Int {
            return 0
        }

        override val name2: String
            get() = "Error"
    }

    /**
     * Row whose view type comes from ViewType.emptyType, with an empty message.
     */
    open class Empty : ListVisitable {
        override fun getViewType(): Int {
            return ViewType
                .emptyType
        }

        override fun position(): Int {
            return 0
        }

        override val name2: String
            get() = "Empty"
        override val message: String
            get() = ""
    }

    /**
     * Header row; its topLayout view type makes Factory create a TaskDetailsHolder for it.
     */
    class TaskDetails(
            var entity: TaskDetailsEntity) : ListVisitable {
        override fun getViewType(): Int {
            return topLayout
        }

        override val name2: String
            get() = "TaskDetails"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 1
        }
    }

    /**
     * Explanation row; explainItem pairs it with TaskExplainHolder.
     */
    class TaskExplain(
        var entity: TaskDetailsEntity) : ListVisitable {
        override fun getViewType(): Int {
            return explainItem
        }

        override val name2: String
            get() = "TaskExplain"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 2
        }
    }

    /**
     * Claim-count row; taskGetItem pairs it with TeskGetHolder.
     */
    class TeskGet(
        var entity: TaskDetailsEntity) : ListVisitable {
        override fun getViewType(): Int {
            return taskGetItem
        }

        override val name2: String
            get() = "TeskGet"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 3
        }
    }

    /**
     * Row for detailsLayout. Its name2 is "TaskDetails", the same as the header row, so only view
     * type and position tell the two apart.
     */
    class TaskTopDetails(
        var entity: TaskDetailsEntity) : ListVisitable {
        override fun getViewType(): Int {
            return detailsLayout
        }

        override val name2: String
            get() = "TaskDetails"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 4
        }
    }

    /**
     * Linked-goods row; goodsConnItem pairs it with TaskGoodsConnHolder.
     */
    class TaskGoodsConn(
        var entity: TaskDetailsEntity) : ListVisitable {
        override fun getViewType(): Int {
            return goodsConnItem
        }

        override val name2: String
            get() = "TaskGoodsConn"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 5
        }
    }

    /**
     * Task content and images row; infoDetailsItem pairs it with TaskInfoHolder.
     */
    class TaskInfo(
        var entity: TaskDetailsEntity) : ListVisitable {
        override fun getViewType(): Int {
            return infoDetailsItem
        }

        override val name2: String
            get() = "TaskInfo"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 6
        }
    }

    /**
     * Participant row; it holds the RecordEntity list rather than the task entity, and that list
     * is what RecordAdapter later shows.
     */
    class TaskParticipator(
        var entity: ArrayList<RecordEntity>) : ListVisitable {
        override fun getViewType(): Int {
            return participatorItem
        }

        override val name2: String
            get() = "TaskParticipator"
        override val message: String
            get() = ""

        override fun position(): Int {
            return 7
        }
    }

    /**
     * Binds the header: title, a reward figure in light_blue on a blue-cornered badge, and a
     * hidden status view.
     */
    class TaskDetailsHolder(itemView: View,
                            support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {


        override fun bind(data: Visitable) {

            // The cast throws ClassCastException unless the row is a TaskDetails, which holds as
            // long as only TaskDetails returns topLayout.
            val details = data as TaskDetails

            val entity = details.entity

            // The run receiver is the title view; the other lookups go through itemView, so they
            // are not limited to the title's children.
            itemView.findViewById<AppCompatTextView>(R.id.task_title).run {

                setText(this, entity.title)

                itemView.findViewById<AppCompatTextView>(R.id.award)
                        .setBackgroundResource(R.drawable.shape_blue_corner_bg)

                itemView.findViewById<TextView>(R.id.integral_num)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.light_blue))

                // A null rewardNum prints as "null", so it is replaced by 0.0 before formatting.
                // For example, a null reward formats 0.0 and then appends integral_unit, while
                // 12.5 formats 12.5 with the same unit.
                setText(itemView.findViewById(R.id.integral_num),
                    FormUtils.formatTwoDecimals(if (entity.rewardNum.toString() != "null") entity.rewardNum!! else 0.0) +
                            itemView.context.getString(R.string.integral_unit))

                //隐藏了这个tv
                itemView.findViewById<AppCompatTextView>(R.id.task_status).visibility = View.GONE
            }
        }

    }

    /**
     * Binds four label-plus-value lines: standard, amount, remaining and date range.
     */
    class TaskExplainHolder(itemView: View,
                            support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {


        override fun bind(data: Visitable) {

            val details = data as TaskExplain

            itemView.run {
                val entity = details.entity

                // Each chain puts the label, coloured light_blue, and the value, coloured
                // color_666666, into one TextView, so a line needs no separate views for the two
                // parts.
                SpannedText
                    .create(context, itemView.context.getString(R.string.standard))
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.light_blue))
                    .append(entity.standard.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.color_666666))
                    .into(itemView.findViewById(R.id.standard_tv))

                // The count is followed by unit_part. For example, num 20 renders as "20" plus
                // that unit string after the amount label.
                SpannedText
                    .create(context, itemView.context.getString(R.string.amount))
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.light_blue))
                    .append(entity.num.toString() +
                            itemView.context.getString(R.string.unit_part))
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.color_666666))
                    .into(itemView.findViewById(R.id.amount_tv))

                SpannedText
                    .create(context, itemView.context.getString(R.string.residue))
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.light_blue))
                    .append(entity.surplus.toString() +
                            itemView.context.getString(R.string.unit_part))
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.color_666666))
                    .into(itemView.findViewById(R.id.residue_tv))

                // The value is start time, the "to" string and stop time joined by single spaces,
                // giving one range in date_tv.
                SpannedText
                    .create(context, itemView.context.getString(R.string.date))
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.light_blue))
                    .append(entity.startTime +
                            " " + itemView.context.getString(R.string.to) +
                            " " + entity.stopTime)
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.color_666666))
                    .into(itemView.findViewById(R.id.date_tv))
            }

        }

    }

    /**
     * Binds the line of claim and completion counts under a left-side icon.
     */
    class TeskGetHolder(itemView: View,
                        support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {


        override fun bind(data: Visitable) {
            val details = data as TeskGet

            itemView.run {
                val entity = details.entity

                // Puts ic_blue_click on the left side of get_complete_tv before its text is set.
                UIUtils.setViewDrawable(context, R.drawable.ic_blue_click, "left",
                    itemView.findViewById<AppCompatTextView>(R.id.get_complete_tv))

                // Produces "已有{recordCount}人领取，{checkCount}人完成任务" with both counts in light_blue.
                // For example, 12 and 5 read as "12 people claimed, 5 completed the task".
                SpannedText
                    .create(context, "已有")
                        .append(entity.recordCount.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.light_blue))
                    .append("人领取，")
                    .append(entity.checkCount.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context,
                        R.color.light_blue))
                    .append("人完成任务")
                    .into(itemView.findViewById<AppCompatTextView>(R.id.get_complete_tv))
            }

        }

    }

    /**
     * Holder for detailsLayout rows; bind only casts its data.
     */
    class TaskTopHolder(itemView: View,
                        support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {

        override fun bind(data: Visitable) {
            val details = data as TaskTopDetails
        }

    }

    /**
     * Binds the linked product's thumbnail, name and price, and reports taps on its container.
     */
    class TaskGoodsConnHolder(itemView: View,
                              support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {

        /**
         * The listener is set once per holder rather than on each bind, so recycling does not
         * stack listeners. adapterPosition is read at tap time, so it reflects the current
         * position, or NO_POSITION if the item is gone.
         */
        init {
            itemView.findViewById<FrameLayout>(R.id.task_goods_conn_layout)
                    .setOnClickListener {
                        support.callBack.itemClick(itemView.findViewById<FrameLayout>(R.id.task_goods_conn_layout),adapterPosition)
                    }
        }

        override fun bind(data: Visitable) {
            val entity = (data as TaskGoodsConn)
                    .entity

            entity.let {
                itemView.run {
                    itemView.findViewById<AppCompatImageView>(R.id.rounded_image_view)
                            .let {
                                // The corner radius is 4dp converted to pixels, for example 12px
                                // at density 3.
                                loadRoundCornersImage(it, entity.thumbnailApp,
                                    DensityUtils.dpToPx(context, 4F))
                            }

                    setText(itemView.findViewById(R.id.goods_name), entity.productName)

                    setText(itemView.findViewById(R.id.goods_price), "${entity.productPrice}")
                }

            }

        }
        

    }

    /**
     * Binds the task text and a flow of images, three per screen width.
     */
    class TaskInfoHolder(itemView: View,
                         support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {


        override fun bind(data: Visitable) {
            val details = data as TaskInfo

            itemView.run {
                val entity = details.entity

                setText(itemView.findViewById(R.id.content), entity.content)

                val flowLayout = itemView.findViewById<FlowLayout>(R.id.flow_layout)

                // Holders are recycled, so without clearing, images from a previous bind would
                // remain alongside the new ones.
                flowLayout.removeAllViews()

                val appContext = itemView.context.applicationContext

                // One third of the screen width minus 13.5dp. For example, a 1080px screen at
                // density 2 gives 360 - 27 = 333px per image, each 100dp tall.
                val width = ScreenUtils.screenWidth(appContext) / 3 -
                        DensityUtils.dpToPx(appContext, 13.5F)

                val height = DensityUtils.dpToPx(appContext, 100F)

                val params = LinearLayout.LayoutParams(width, height)

                val image = entity.image.toString()

                if (!TextUtils.isEmpty(image)) {

                    // image is a comma-separated list. For example, "a.jpg,b.jpg" inflates two
                    // rounded-image children, each added with the same params.
                    val strings = image.split(",")

                    for (i in strings.indices) {

                        val childView = View.inflate(itemView.context,
                            R.layout.pure_rounded_image_layout, null)

                        val imageView = childView.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                        loadImage(imageView, strings[i])

                        flowLayout.addView(childView, params)
                    }
                }
            }
        }

    }


    /**
     * Shows participant records in a nested list; a tap on the whole row goes to the callback.
     */
    class TaskParticipatorHolder(itemView: View,
                                 support: Support) : AbsWrapper.BaseViewHolder(itemView,support) {

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val details = data as TaskParticipator

            // A new RecordAdapter is built on every bind from boundSupport and this row's records,
            // so each rebind replaces the nested list contents.
            val adapter = RecordAdapter(boundSupport,details.entity)

            itemView.findViewById<RecyclerView>(R.id.recycler_view).run {
                layoutManager = LinearLayoutManager(itemView.context)
                // findViewById on a view whose own id matches returns that view, so the animator
                // is set on the same RecyclerView.
                findViewById<RecyclerView>(R.id.recycler_view).run {
                    itemAnimator = DefaultItemAnimator()
                }
                this.adapter = adapter
            }

        }

    }

    /**
     * Creates holders by view type; since each row's view type is a layout id, each content row
     * reaches its own holder.
     */
    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            // The layout ids are companion vals, not constants, so this when compares them by
            // value.
            return when (viewType) {

                topLayout -> TaskDetailsHolder(itemView, support)

                explainItem -> TaskExplainHolder(itemView, support)

                taskGetItem -> TeskGetHolder(itemView, support)

                detailsLayout -> TaskTopHolder(itemView, support)

                goodsConnItem -> TaskGoodsConnHolder(itemView, support)

                infoDetailsItem -> TaskInfoHolder(itemView, support)

                participatorItem -> TaskParticipatorHolder(itemView, support)

                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Layout resource ids used as the content rows' view types; each row model returns one, and
     * Factory switches on the same values.
     */
    companion object {

        /**
         * 顶部布局
         */
        val topLayout = R.layout.task_top_layout

        /**
         * 说明item布局
         */
        val explainItem = R.layout.task_explain_item

        /**
         * 领取item布局
         */
        val taskGetItem = R.layout.task_get_item

        /**
         * 详情布局
         */
        val detailsLayout = R.layout.task_details_layout

        /**
         * 商品信息item
         */
        val goodsConnItem = R.layout.task_goods_conn_item

        /**
         * 任务信息item
         */
        val infoDetailsItem = R.layout.task_info_details_item

        /**
         * 参与者item
         */
        val participatorItem = R.layout.task_participator_item
    }


}
