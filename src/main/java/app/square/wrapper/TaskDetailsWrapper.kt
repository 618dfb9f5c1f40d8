/*
 * Builds the rows of a task-detail list for a recycler adapter. Each item class wraps the same
 * TaskDetailsEntity and returns a layout resource ID as its view type. Factory maps that ID back
 * to the holder that fills that layout. Data goes from the list item, through getViewType and
 * Factory.createViewHolder, into the matching holder's bind, which casts the item back to its own
 * class and copies entity fields into views. Click listeners are attached once per holder and pass
 * the clicked view and the current adapter position to support.callBack. Loading, Error and Empty
 * carry no entity and use shared view types that Factory passes to its superclass.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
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
 * Groups the list items and their holders. The type parameter fixes every row this wrapper
 * produces as a ListVisitable, so each row can return an entity and an ordinal.
 */
class TaskDetailsWrapper : AbsWrapper<TaskDetailsWrapper.ListVisitable>() {

    /**
     * Item contract: entity() is null only for the Loading, Error and Empty states, which is why
     * each holder guards its binding with ?.let. position() returns a fixed constant per class: 1
     * to 7 for content rows and 0 for the states.
     */
    interface ListVisitable : PropertyVisitable {
        fun entity(): TaskDetailsEntity?
        fun position(): Int
    }

    /**
     * Layout resource IDs that also serve as view-type values. An item's getViewType returns one
     * of these, and Factory compares against the same constants, so items and holders stay paired
     * through them.
     */
    companion object {
        val topLayout = R.layout.task_top_layout
        val explainLayout = R.layout.task_explain_item
        val teskGetLayout = R.layout.task_get_item
        val contactWayLayout = R.layout.task_contact_way_item
        val detailsLayout = R.layout.task_details_layout
        val goodsConnLayout = R.layout.task_goods_conn_item
        val infoLayout = R.layout.task_info_details_item
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Compares viewType by equality against each layout ID in turn. Any other value, such
            // as the loading, error or empty types, goes to the inherited factory. A new row kind
            // needs both a branch here and an item that returns the matching ID; otherwise the
            // item reaches the inherited factory instead of its own holder.
            return if(viewType == topLayout){
                TaskTopHolder(
                    itemView,
                    support
                )
            }else if(viewType == explainLayout){
                TaskExplainHolder(
                    itemView,
                    support
                )
            }else if(viewType == teskGetLayout){
                TeskGetHolder(
                    itemView,
                    support
                )
            }else if(viewType == contactWayLayout){
                TaskContactWayHolder(
                    itemView,
                    support
                )
            }else if(viewType == detailsLayout){
                TaskDetailsHolder(
                    itemView,
                    support
                )
            }else if(viewType == goodsConnLayout){
                TaskGoodsConnHolder(
                    itemView,
                    support
                )
            }else if(viewType == infoLayout){
                TaskInfoHolder(
                    itemView,
                    support
                )
            }else{
                super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Header row item. Its name is the same as TaskDetails below, so only the view type tells the
     * two apart.
     */
    class TaskTopDetails(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 1
        override fun entity(): TaskDetailsEntity? = entity
        /**
         * Each item exposes its view type, name and message through private properties with
         * getters. Here the view type getter returns topLayout every time.
         */
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = topLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TaskDetails"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TaskTopHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            // Registered in init, so it is attached once per holder and not on every bind.
            // adapterPosition is read at click time, so it reflects the row's current place, or -1
            // (NO_POSITION) if the row has been removed.
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // The cast throws ClassCastException if the factory paired this holder with another
            // item class. status starts empty and stays empty for unknown status codes.
            val _data = data as TaskTopDetails
            var status = ""
            val taskDetailsBean = _data.entity()
            taskDetailsBean?.let {
                // The not-started check runs first and takes priority over the status code. With a
                // non-empty nowDate and DateUtils.isEndAfterBegin returning true for startTime and
                // nowDate, the row shows the not-started text, a yellow background and a lock
                // icon. The !! requires startTime to be non-null whenever nowDate is present;
                // otherwise this line throws.
                if(taskDetailsBean.nowDate.isNullOrEmpty().not() && DateUtils.isEndAfterBegin(taskDetailsBean.startTime!!, taskDetailsBean.nowDate!!)){
                    status = itemView.context.getString(R.string.not_started)
                    itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_yellow_btn)
                    UIUtils.setViewDrawable(itemView.context, R.drawable.ic_energy_lock, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                }else{
                    // status codes: 0 underway, 1 finished, 2 completed
                    when(it.status){
                        0 ->{
                            status = itemView.context.getString(R.string.underway)
                            // green background only when no current date is given
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(
                                if(it.nowDate.isNullOrEmpty()) R.drawable.shape_green_btn else R.drawable.shape_red_btn)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_sand_clock, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                        1 ->{
                            status = itemView.context.getString(R.string.finished)
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_gray_corner_bg)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_end, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                        2 ->{
                            status = itemView.context.getString(R.string.completed)
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_complete, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                        else ->{
                            // For a code outside 0 to 2, the background and icon are the same as
                            // in the completed case, but the text is set to the empty status. This
                            // clears any text a recycled view still shows.
                            itemView.findViewById<AppCompatTextView>(R.id.task_status).setBackgroundResource(R.drawable.shape_red_btn)
                            UIUtils.setViewDrawable(itemView.context, R.drawable.ic_task_complete, "left", itemView.findViewById<AppCompatTextView>(R.id.task_status))
                        }
                    }
                }
                itemView.findViewById<AppCompatTextView>(R.id.task_title)
                    .showText(it.title)
                // A null rewardNum turns into the string "null", so it is shown as 0.0; otherwise
                // rewardNum is non-null when !! runs. For example, a null reward formats 0.0 and
                // then appends the integral unit string.
                itemView.findViewById<AppCompatTextView>(R.id.integral_num)
                    .showText(FormUtils.formatTwoDecimals(if(it.rewardNum.toString() != "null") it.rewardNum!! else 0.0) + itemView.context.getString(R.string.integral_unit))
                // Status text is set last, after the branch above has chosen it.
                itemView.findViewById<AppCompatTextView>(R.id.task_status)
                    .showText(status)
            }
        }
    }



    /**
     * Explanation row: standard, amount, remaining quantity and date range, read from the same
     * entity as the header.
     */
    class TaskExplain(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 2
        override fun entity(): TaskDetailsEntity? = entity
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = explainLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TaskExplain"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TaskExplainHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val _data = (data as TaskExplain)
            val task = _data.entity()
            task?.let {
                // Each line is built from a label taken from resources, followed by the value,
                // with the color call after the appended value. A null field is rendered through
                // toString() as the text null.
                SpannedText.create(itemView.context, itemView.context.getString(R.string.standard))
                    .append(task.standard.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.standard_tv))
                // num and surplus both get the unit_part suffix.
                SpannedText.create(itemView.context, itemView.context.getString(R.string.amount))
                    .append(task.num.toString() + itemView.context.getString(R.string.unit_part))
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.amount_tv))
                SpannedText.create(itemView.context, itemView.context.getString(R.string.residue))
                    .append(task.surplus.toString() + itemView.context.getString(R.string.unit_part))
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.residue_tv))
                // The date range is startTime, the "to" string and stopTime, separated by single
                // spaces.
                SpannedText.create(itemView.context, itemView.context.getString(R.string.date))
                    .append(task.startTime + " " + itemView.context.getString(R.string.to) + " " + task.stopTime)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.date_tv))
            }
        }



    }

    class TeskGet(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 3
        override fun entity(): TaskDetailsEntity? = entity
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = teskGetLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TeskGet"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TeskGetHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val _data = (data as TeskGet)
            val task = _data.entity()
            task?.let {
                // One sentence with two counts: recordCount, then checkCount, each followed by a
                // color call. The counts are joined by fixed literal text, not by string
                // resources.
                SpannedText.create(itemView.context, "已有")
                    .append(task.recordCount.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.money_integral))
                    .append("人领取，")
                    .append(task.checkCount.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.money_integral))
                    .append("人完成任务")
                    .into(itemView.findViewById<AppCompatTextView>(R.id.get_complete_tv))
            }
        }
    }

    /**
     * Contact row. Its holder responds only to taps on the contact button.
     */
    class TaskContactWay(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 4
        override fun entity(): TaskDetailsEntity? = entity
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = contactWayLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TaskContactWay"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TaskContactWayHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            // Only the contact_business child is clickable here, and that child is passed as the
            // clicked view. The callback can therefore tell this click apart from whole-row clicks
            // by the view it receives.
            itemView.findViewById<AppCompatTextView>(R.id.contact_business).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(R.id.contact_business), adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val _data = (data as TaskContactWay)
            val task = _data.entity()
            task?.let {
                // toString() on the logo and the name turns null into the literal text null. The
                // phone is appended to the contact_num label through string concatenation, which
                // does the same for null.
                itemView.findViewById<AppCompatImageView>(R.id.business_logo).loadCircleImage(task.businessLogo.toString())
                itemView.findViewById<AppCompatTextView>(R.id.business_name)
                    .showText(task.businessName.toString())
                itemView.findViewById<AppCompatTextView>(R.id.business_phone)
                    .showText(itemView.context.getString(R.string.contact_num) + task.businessPhone)
            }
        }

    }

    class TaskDetails(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 5
        override fun entity(): TaskDetailsEntity? = entity
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = detailsLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TaskDetails"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TaskDetailsHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // Only the cast runs. A mismatched item throws ClassCastException, and no view is
            // changed from the entity.
            data as TaskDetails
        }

    }

    class TaskGoodsConn(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 6
        override fun entity(): TaskDetailsEntity? = entity
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = goodsConnLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TaskGoodsConn"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TaskGoodsConnHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            // As with the contact row, only the task_goods_conn_layout frame reports clicks, and
            // the frame itself is the view passed to the callback.
            itemView.findViewById<FrameLayout>(R.id.task_goods_conn_layout).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<FrameLayout>(R.id.task_goods_conn_layout), adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val _data = (data as TaskGoodsConn)
            val task = _data.entity()
            task?.let {
                // The corner radius is 4dp converted to pixels for the current display density.
                itemView.findViewById<AppCompatImageView>(R.id.rounded_image_view).loadRoundCornersImage(task.thumbnailApp,
                    DensityUtils.dp2px(itemView.context, 4f))
                itemView.findViewById<AppCompatTextView>(R.id.goods_name).showText(task.productName)
                // productPrice is shown through toString() with no formatting, unlike the header's
                // reward, which goes through FormUtils.
                itemView.findViewById<AppCompatTextView>(R.id.goods_price).showText(task.productPrice.toString())
            }
        }

    }

    /**
     * Info row: the text content plus an image grid built from the entity's image field.
     */
    class TaskInfo(private val entity: TaskDetailsEntity) : ListVisitable{
        override fun position(): Int = 7
        override fun entity(): TaskDetailsEntity? = entity
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = infoLayout
        override fun getName2() = nameText; private val nameText: String
            get() = "TaskInfo"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    class TaskInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support){
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val _data = (data as TaskInfo)
            val task = _data.entity()
            task?.let {
                itemView.findViewById<AppCompatTextView>(R.id.content).showText(task.content)
                val flowLayout = itemView.findViewById<FlowLayout>(R.id.flow_layout)
                // Clears the tiles from a previous bind first; otherwise recycled holders would
                // pile up images from earlier tasks.
                flowLayout.removeAllViews()
                // The application context is used only for screen and density measurements.
                // Inflation below uses the view's own context, so the tile layout keeps the view's
                // theme.
                val context = itemView.context.applicationContext
                // Tile width is one third of the screen width minus 13.5dp in pixels. For example,
                // a 1080 px screen at density 3 gives 360 minus about 40, close to 320 px. The
                // height is fixed at 100dp.
                val w: Int = ScreenUtils.getScreenWidth(context) /3 - DensityUtils.dp2px(context, 13.5f)
                // One LayoutParams instance is shared by every tile added in this bind.
                val params = LinearLayout.LayoutParams(w, DensityUtils.dp2px(context, 100f))
                val images: String = task.image.toString()
                // Image paths arrive as one comma-separated string. "a,b,c" yields three tiles,
                // added in that order; an empty string adds none.
                if(!TextUtils.isEmpty(images)){
                    images.split(",").forEach {
                        // Inflated with a null parent, so the tile's size comes only from the
                        // params passed to addView.
                        val inflate = View.inflate(itemView.context, R.layout.pure_rounded_image_layout, null)
                        inflate.findViewById<AppCompatImageView>(R.id.rounded_image_view)
                            .loadRoundCornersImage(it, DensityUtils.dp2px(context, 4f))
                        flowLayout.addView(inflate, params)
                    }
                }

            }
        }
    }

    /**
     * State rows: Loading, Error and Empty return 0 as position and a null entity. Their view
     * types come from ViewType.instance, so Factory hands them to the inherited holder logic. They
     * are open, so other code can subclass them.
     */
    open class Loading : ListVisitable {
        override fun position(): Int = 0
        override fun entity(): TaskDetailsEntity? = null
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = ViewType.instance.loadingType

        override fun getName2() = nameText; private val nameText: String
            get() = "Loading"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

    /**
     * Error's getMessage returns the constructor's message, which may be null. Every other item
     * returns an empty message.
     */
    open class Error(private val error: String?) : ListVisitable {
        override fun position(): Int = 0
        override fun entity(): TaskDetailsEntity? = null
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = ViewType.instance.errorType
        override fun getName2() = nameText; private val nameText: String
            get() = "Error"
        override fun getMessage() = messageText; private val messageText: String?
            get() = error
    }

    open class Empty : ListVisitable {
        override fun position(): Int = 0
        override fun entity(): TaskDetailsEntity? = null
        override fun getViewType() = viewTypeRes; private val viewTypeRes: Int
            get() = ViewType.instance.emptyType
        override fun getName2() = nameText; private val nameText: String
            get() = "Empty"
        override fun getMessage() = messageText; private val messageText: String
            get() = ""
    }

}
