/*
 * Supplies the view holders and row models for a task-details list screen, where each row type
 * reads its fields from one shared TaskDetailsEntity. Each ListVisitable model returns an R.layout
 * id from type(), and Factory matches that same id to choose the holder, so a layout id serves
 * both as the view type and as the layout key. When a view is bound, the holder casts the
 * Visitable back to its own model class, pulls the entity and writes text, images and status
 * styling into views it finds by id. Some holders forward clicks through
 * support.callBack.itemClick with the adapter position read at click time. The loading, error and
 * empty rows carry no entity and defer to the base factory.
 */
package app.square.wrapper2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import app.util.DateUtils
import app.util.FormUtils
import app.util.SpannedText
import com.quatetix.common.entity.square.service.TaskDetailsEntity
import com.nex3z.flowlayout.FlowLayout
import app.square.util.UIUtils
import app.util.DensityUtils
import app.util.ScreenUtils

/**
 * The row models each hand out the same TaskDetailsEntity they were built with, so one entity
 * usually backs several rows, and position() numbers them 1 to 9.
 */
class TaskServiceDetailsWrapper : AbsWrapper<TaskServiceDetailsWrapper.ListVisitable>() {

    /**
     * These layout ids are the view-type keys returned by the models' type() and matched in
     * Factory; a new row type needs an entry here, a model and a branch in Factory.
     */
    companion object {
        val topLayout: Int = R.layout.task_top_layout
        val explainItem: Int = R.layout.task_explain_item
        val taskGetItem: Int = R.layout.task_get_item
        val contactWayItem: Int = R.layout.task_contact_way_item
        val resultLayout: Int = R.layout.task_result_layout
        val applyContentItem: Int = R.layout.task_apply_content_item
        val detailsLayout: Int = R.layout.task_details_layout
        val goodsConnItem: Int = R.layout.task_goods_conn_item
        val infoDetailsItem: Int = R.layout.task_info_details_item
    }
    //使用AbsFactory 可以统一处理加载中，加载失败和加载空布局
    //根据传入的viewType 创建显示的holder
    class Factory : AbsFactory() {
        /**
         * Each branch compares viewType with a layout id from the companion; any type not listed
         * here, such as the loading, error or empty types from ViewType, falls through to the base
         * factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                topLayout -> TaskTopHolder(itemView, support)
                explainItem -> TaskExplainHolder(itemView, support)
                taskGetItem -> TeskGetHolder(itemView, support)
                contactWayItem -> TaskContactWayHolder(itemView, support)
                resultLayout -> TaskResultHolder(itemView, support)
                applyContentItem -> TaskApplyContentHolder(itemView, support)
                detailsLayout -> TaskDetailsHolder(itemView, support)
                goodsConnItem -> TaskGoodsConnHolder(itemView, support)
                infoDetailsItem -> TaskInfoHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }
    /**
     * 任务顶部信息
     */
    class TaskTopHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Throws ClassCastException if handed anything other than a TaskTopDetails, since the cast
         * is unchecked; a null entity leaves the row untouched.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskTopDetails).entity()
            entity?.let {
                var text = ""
                // Two status tables are kept: with a nowDate the start time is checked first and
                // status 0 gets a red badge, while without a nowDate status 0 gets a green badge;
                // statuses 1 and 2 look the same in both.
                if (!entity.nowDate.isNullOrEmpty()) {
                    // Both startTime and nowDate are force-unwrapped here, so a null startTime
                    // throws once nowDate is present; when isEndAfterBegin returns true, the
                    // not-started text and lock icon win over any status value.
                    if (DateUtils.instance.isEndAfterBegin(entity.startTime!!, entity.nowDate!!)) {
                        text = itemView.context.getString(R.string.not_started)
                        itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_yellow_btn)
                        UIUtils.setViewDrawable(itemView.context, R.drawable.ic_energy_lock, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                    } else {
                        // Status 0 gives underway, 1 gives finished and 2 gives completed; any
                        // other value falls to else, which sets only the badge and icon and leaves
                        // text empty, so the badge is shown with no label.
                        when (entity.status) {
                            0-> {
                                text = itemView.context.getString(R.string.underway)
                                itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                                UIUtils.setViewDrawable(itemView.context, R.drawable.ic_sand_clock, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                            }
                            1-> {
                                text = itemView.context.getString(R.string.finished)
                                itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_gray_corner_bg)
                                UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_end, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                            }
                            2-> {
                                text = itemView.context.getString(R.string.completed)
                                itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                                UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_complete, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                            }
                            else -> {
                                // Reached for a status outside 0..2; it reuses the completed
                                // styling.
                                itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                                UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_complete, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                            }
                        }
                    }
                }else{
                    // Taken when nowDate is null or empty, so no start-time check happens and only
                    // status picks the badge.
                    when (entity.status) {
                        0-> {
                            text = itemView.context.getString(R.string.underway)
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_green_btn)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_sand_clock, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                        1-> {
                            text = itemView.context.getString(R.string.finished)
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_gray_corner_bg)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_end, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                        2-> {
                            text = itemView.context.getString(R.string.completed)
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_complete, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                        else -> {
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_complete, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                    }
                }
                // Title, reward and the status text chosen above are written after the branches so
                // that every path shares one place where the text is set.
                setText(itemView.findViewById<AppCompatTextView>(R.id.task_title),entity.title)
                // A null rewardNum turns into the string null through toString, which is mapped to
                // 0.0 before the force-unwrap; for example a null reward formats 0.0, and 5.0
                // formats 5.0, with the integral unit string appended either way.
                setText(itemView.findViewById<AppCompatTextView>(R.id.integral_num),"${FormUtils.instance.formatTwoDecimals(if (entity.rewardNum.toString()=="null") 0.0 else entity.rewardNum!!)}${itemView.context.getString(R.string.integral_unit)}")
                // The badge text is set last; in the else branches it is the empty string from the
                // start of this block.
                setText(itemView.findViewById<AppCompatTextView>(R.id.task_status),text)
            }
        }
    }
    //任务说明
    class TaskExplainHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Builds four label-plus-value lines; a null standard, num or surplus becomes the text
         * null through toString, and a null start or stop time is concatenated the same way.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskExplain).entity()
            entity?.let {
                //规范
                SpannedText.create(itemView.context, itemView.context.getString(R.string.standard))
                    .append(entity.standard.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.standard_tv))

                //数额
                SpannedText.create(itemView.context, itemView.context.getString(R.string.amount))
                    .append("${entity.num.toString()}${itemView.context.getString(R.string.unit_part)}")
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.amount_tv))

                //剩余
                SpannedText.create(itemView.context, itemView.context.getString(R.string.residue))
                    .append("${entity.surplus.toString()}${itemView.context.getString(R.string.unit_part)}")
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.residue_tv))

                //时间
                SpannedText.create(itemView.context, itemView.context.getString(R.string.date))
                    .append(entity.startTime + " ${itemView.context.getString(R.string.to)} " + entity.stopTime)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.date_tv))
            }
        }
    }
    //已领取，完成任务
    class TeskGetHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Assembles one sentence, "X people have claimed, Y people have completed the task", with
         * recordCount and checkCount each followed by the money_integral colour call.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TeskGet).entity()
            entity?.let {
                SpannedText.create(itemView.context, "已有")
                    .append(entity.recordCount.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.money_integral))
                    .append("人领取，")
                    .append(entity.checkCount.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.money_integral))
                    .append("人完成任务")
                    .into(itemView.findViewById<AppCompatTextView>(R.id.get_complete_tv))
            }
        }
    }
    //商家联系方式
    class TaskContactWayHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Logo, name and phone all come from the same entity; the phone line is the contact_num
         * label with businessPhone appended directly, so a null phone shows as the text null.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskContactWay).entity()
            entity?.let {
                // A null businessLogo is passed on as the string null, because toString is called
                // before loading.
                itemView.findViewById<AppCompatImageView>(R.id.business_logo).loadCircleImage(entity.businessLogo.toString())
                setText(itemView.findViewById<AppCompatTextView>(R.id.business_name),entity.businessName.toString())
                setText(itemView.findViewById<AppCompatTextView>(R.id.business_phone),"${itemView.context.getString(R.string.contact_num)}${entity.businessPhone}")
            }
        }
    }
    //任务结果
    class TaskResultHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Reads the non-null entity property directly rather than entity(), so no null check is
         * needed here as it is in the other holders.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskResultDetails).entity
            var taskStatus =""
            // consumerStatus 0 to 5 map to accepted, submitted, not up to standard, complete,
            // expired and cancelled; any other value leaves the status part empty after the label.
            when(entity.consumerStatus){
                0 -> taskStatus="已接受任务"
                1 -> taskStatus="已提交任务"
                2 -> taskStatus="任务未达标"
                3 -> taskStatus="完成"
                4 -> taskStatus="到期"
                5 -> taskStatus="取消任务"
            }
            SpannedText.create(itemView.context, "任务状态：")
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
                .append(taskStatus)
                .into(itemView.findViewById<AppCompatTextView>(R.id.task_result_status))

            // taskResultType 0 reads as waiting for supplier review and 1 as waiting for automatic
            // system checks; every other value gives an empty result text.
            val taskTypeText = when(entity.taskResultType){
                0 -> "等待供应端审核"
                1 -> "等待系统自动监测"
                else ->""
            }

            SpannedText.create(itemView.context, "任务结果：")
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
                .append(taskTypeText)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                .into(itemView.findViewById<AppCompatTextView>(R.id.task_result))

            // The submit-time line is hidden when there is no submit time. The else branch shows
            // the line and sets its text.
            if (entity.submitTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.submit_time).visibility = View.GONE
            }else{
                // Visibility is set back to VISIBLE explicitly because a recycled row may still
                // carry GONE from an earlier bind with no submit time.
                itemView.findViewById<AppCompatTextView>(R.id.submit_time).visibility = View.VISIBLE
                SpannedText.create(itemView.context, "提交时间：")
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
                    .append(entity.submitTime!!)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.submit_time))
            }
        }
    }
    //提交审核内容
    class TaskApplyContentHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * The click is registered once, when the holder is created; adapterPosition is read inside
         * the listener so the position reflects the row at click time, not at creation.
         */
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }
        /**
         * The cast goes straight to the entity property, so unlike the nullable entity() rows this
         * one never skips binding.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskApplyContent).entity
            setText(itemView.findViewById<AppCompatTextView>(R.id.audit_content), entity.message)
            val flowLayout = itemView.findViewById<FlowLayout>(R.id.apply_flow_layout)
            // Clearing first keeps a rebound, recycled row from piling new image tiles on top of
            // the ones from its previous data.
            flowLayout.removeAllViews()
            val context = itemView.context.applicationContext
            // Each tile is a third of the screen width minus 20dp; for example, on a 1080px screen
            // where dp2px turns 20dp into 60px, a tile is 360 - 60 = 300px wide and 100dp tall.
            val width = (ScreenUtils.getScreenWidth(context) / 3) - DensityUtils.dp2px(context, 20f)
            val params = LinearLayout.LayoutParams(
                width,
                DensityUtils.dp2px(context, 100f)
            )
            // A null or empty recordImage adds no tiles, so the flow layout stays empty after the
            // clear above.
            if (!entity.recordImage.isNullOrEmpty()) {
                // Image URLs arrive as one comma-separated string; for example "a.jpg,b.jpg" gives
                // two tiles in that order.
                val images = entity.recordImage!!.split(",")
                for (image in images) {
                    // Each tile is inflated without a parent so that addView below can attach it
                    // with the shared size params.
                    val child = View.inflate(itemView.context, R.layout.pure_rounded_image_layout, null)
                    val imageRound = child.findViewById<AppCompatImageView>(R.id.rounded_image_view)
                    imageRound.loadRoundCornersImage(image, DensityUtils.dp2px(context, 4f))
                    flowLayout.addView(child, params)
                }
            }
        }
    }
    //任务详情布局，bind 中不填充数据
    class TaskDetailsHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * This row has no bound data, so the whole item view is the click target and the handler
         * learns the row only from its adapter position.
         */
        init {
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
        }

        /**
         * Only the type cast happens here, so binding a model of the wrong class still throws even
         * though nothing is filled in.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskDetails)
        }
    }
    //相关商品
    class TaskGoodsConnHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Only the inner task_goods_conn_layout frame is clickable, and that frame, not itemView,
         * is the view passed to itemClick.
         */
        init {
            itemView.findViewById<FrameLayout>(R.id.task_goods_conn_layout).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById<FrameLayout>(R.id.task_goods_conn_layout),
                    adapterPosition
                )
            }
        }

        /**
         * Image, name and price come from the entity; productPrice is shown with plain toString
         * and no formatting, unlike the reward in the top row.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskGoodsConn).entity()
            entity?.let {
                itemView.findViewById<AppCompatImageView>(R.id.rounded_image_view)
                    .loadRoundCornersImage(entity.thumbnailApp, DensityUtils.dp2px(itemView.context, 4f))
                setText(itemView.findViewById<AppCompatTextView>(R.id.goods_name),entity.productName)
                setText(itemView.findViewById<AppCompatTextView>(R.id.goods_price),entity.productPrice.toString())
            }
        }
    }
    //任务详情
    class TaskInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Clicks anywhere on the row are forwarded with the item view and the current adapter
         * position.
         */
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(
                    itemView,
                    adapterPosition
                )
            }
        }

        /**
         * Follows the same clear-then-fill steps as TaskApplyContentHolder, but reads content and
         * image instead of message and recordImage.
         */
        override fun bind(data: Visitable) {
            val entity = (data as TaskInfo).entity()
            entity?.let {
                setText(itemView.findViewById<AppCompatTextView>(R.id.content), entity.content)
                val flowLayout = itemView.findViewById<FlowLayout>(R.id.flow_layout)
                flowLayout.removeAllViews()
                val context = itemView.context.applicationContext
                // The margin taken off here is 13.5dp rather than 20dp; on a 1080px screen at a
                // density that makes this about 40px, each tile is roughly 320px wide.
                val width = (ScreenUtils.getScreenWidth(context) / 3) - DensityUtils.dp2px(context, 13.5f)
                val params = LinearLayout.LayoutParams(
                    width,
                    DensityUtils.dp2px(context, 100f)
                )
                // No tiles are added for a null or empty image string, so the cleared layout stays
                // empty.
                if (!entity.image.isNullOrEmpty()) {
                    val images = entity.image!!.split(",")
                    for (image in images) {
                        val child = View.inflate(itemView.context, R.layout.pure_rounded_image_layout, null)
                        val imageRound = child.findViewById<AppCompatImageView>(R.id.rounded_image_view)
                        imageRound.loadRoundCornersImage(image, DensityUtils.dp2px(context, 4f))
                        flowLayout.addView(child, params)
                    }
                }
            }
        }
    }

    /**
     * Top row model; its name2 value is the same as TaskDetails below, so name2 alone does not
     * tell these two rows apart.
     */
    class TaskTopDetails(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return topLayout
        }

        /**
         * Positions run 1 to 9 in the order the rows are declared here; the loading, error and
         * empty rows all use 0.
         */
        override fun position(): Int {
            return 1
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }
        
        override fun name2(): String {
            return "TaskDetails"
        }

        override fun message(): String {
            return ""
        }
    }
    /**
     * Row model for the standard, amount, remaining and date lines drawn by TaskExplainHolder.
     */
    class TaskExplain(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return explainItem
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TaskExplain"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 2
        }
    }
    /**
     * Row model for the claimed and completed counts; its type routes to TeskGetHolder.
     */
    class TeskGet(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return taskGetItem
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TeskGet"
        }

        override fun message(): String {
           return ""
        }

        override fun position(): Int {
            return 3
        }
    }
    /**
     * Row model for the merchant logo, name and phone line.
     */
    class TaskContactWay(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return contactWayItem
        }

        override fun entity(): TaskDetailsEntity? {
           return entity
        }

        override fun name2(): String {
            return "TaskContactWay"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 4
        }

    }
    /**
     * Unlike most row models, the entity is a public var, which TaskResultHolder reads directly
     * instead of calling entity().
     */
    class TaskResultDetails(var entity: TaskDetailsEntity):ListVisitable{

        override fun type(): Int {
            return resultLayout
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TaskResult"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 5
        }

    }
    /**
     * Also exposes its entity as a public var; TaskApplyContentHolder reads message and
     * recordImage from it.
     */
    class TaskApplyContent(var entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return applyContentItem
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TaskApplyContent"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 6
        }
    }
    /**
     * Row model for the details layout, whose holder fills in no data but handles clicks.
     */
    class TaskDetails(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return detailsLayout
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TaskDetails"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 7
        }
    }
    /**
     * Row model for the related-goods card with image, name and price.
     */
    class TaskGoodsConn(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return goodsConnItem
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TaskGoodsConn"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 8
        }
    }
    /**
     * Row model for the content text and image grid that TaskInfoHolder draws.
     */
    class TaskInfo(private val entity: TaskDetailsEntity):ListVisitable{
        override fun type(): Int {
            return infoDetailsItem
        }

        override fun entity(): TaskDetailsEntity? {
            return entity
        }

        override fun name2(): String {
            return "TaskInfo"
        }

        override fun message(): String {
            return ""
        }

        override fun position(): Int {
            return 9
        }
    }
    //数据对象要实现这个接口
    interface ListVisitable : Visitable {
        /**
         * A null return marks a row with no task data; the holders that call entity() skip binding
         * on null.
         */
        fun entity(): TaskDetailsEntity?
        fun position():Int
    }
    // 加载错误和加载空的实体类
    open class Error(private val message: String?) : ListVisitable {
        override fun type(): Int {
            // The view type comes from ViewType rather than a layout id here, so Factory sends it
            // to the base factory.
            return ViewType.instance.getErrorType()
        }

        override fun name2(): String {
            return "Error"
        }

        override fun message(): String? {
            return message
        }

        override fun entity(): TaskDetailsEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Marks an empty result; it carries no entity and no message text.
     */
    open class Empty : ListVisitable {
        override fun type(): Int {
            return ViewType.instance.getEmptyType()
        }

        override fun name2(): String {
            return "Empty"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): TaskDetailsEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Marks the loading state; like Error and Empty, its view type comes from ViewType and is
     * handled by the base factory.
     */
    open class Loading : ListVisitable {
        override fun type(): Int {
            return ViewType.instance.getLoadingType()
        }

        override fun name2(): String {
            return "Loading"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): TaskDetailsEntity? {
            return null
        }
        /**
         * The 0 here sits below every task row's position, which runs from 1 to 9.
         */
        override fun position(): Int {
            return 0
        }
    }
}
