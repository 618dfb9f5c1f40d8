/*
 * Turns contract deal entities into swipeable list rows whose labels and actions depend on a tab
 * index fixed when the factory is built. The factory creates a holder for the row layout and hands
 * it the tab index, and every other view type goes to the base factory. On bind, the holder picks
 * the swipe actions, status text and colours from the tab and, for tabs 2 and 3, from the entity's
 * status or verify value. Every tap closes the swipe and passes the tapped view and the current
 * adapter position to the shared support callback. Loading, error and empty entries share the same
 * visitable interface but carry no entity.
 */
package app.square.wrapper.supply

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.ContractDealDTOEntity
import com.quatetix.square.widget.SwipeViewLayout

/**
 * 履职管理
 */
class InfoTreatyManageWrapper : AbsWrapper<ContractDealDTOEntity>() {

    companion object{
        /**
         * View type for real entity rows. Only InfoTreatyManage returns it, and Factory compares
         * against it to decide when to build an InfoTreatyManageHolder.
         */
        val layoutId = ResourceIds.LayoutRes.info_treaty_manage_item
    }

    interface ListVisitable: Visitable{
        /**
         * Gives the bound entity for data rows; the loading, error and empty entries return null.
         */
        fun entity(): ContractDealDTOEntity?
    }

    /**
     * tabType is copied into every holder this factory makes, so one factory serves a single tab
     * and all its rows follow the same branch in bind.
     */
    class Factory(private var tabType: Int): AbsWrapper.AbsFactory() {

        override fun createViewHolder(type: Int,
                       view: View,
                       support: Support): BaseViewHolder {
            if (type == layoutId) return InfoTreatyManageHolder(view, support, tabType)
            return super.createViewHolder(type, view, support)
        }
    }

    class InfoTreatyManageHolder(itemView: View, support: Support, private var tabType: Int):
        BaseViewHolder(itemView, support), SwipeViewLayout.SwipeState {

        private lateinit var mContent: Context

        /**
         * Called by SwipeViewLayout when the row closes; restores a flat white background. It
         * reads mContent, which is only assigned in bind when the entity is non-null, so a call
         * before that throws UninitializedPropertyAccessException.
         */
        override fun closeState() {
            itemView.findViewById<LinearLayout>(ResourceIds.IdRes.content_top_layout)
                .setBackgroundColor(ContextCompat.getColor(mContent, ResourceIds.Color2.white))
        }

        /**
         * Called when the row swipes open; switches the top area to a drawable with rounded top
         * corners instead of the flat colour.
         */
        override fun openState() {
            itemView.findViewById<LinearLayout>(ResourceIds.IdRes.content_top_layout)
                .setBackgroundResource(ResourceIds.DrawableRes.shape_white_top_corner_12)
        }

        init {
            // Registers this holder as the swipe-state listener once per holder, not per bind, so
            // recycled rows keep the same listener.
            itemView.findViewById<SwipeViewLayout>(ResourceIds.IdRes.swipe_view_layout).setSwipeState(this)
        }

        override fun bind(data: Visitable) {
            // The cast throws ClassCastException for any other Visitable. That holds because the
            // factory only builds this holder for layoutId, which only InfoTreatyManage reports. A
            // null entity leaves the row unbound.
            val entity = (data as InfoTreatyManage).entity()
            if (entity != null) {
                mContent = itemView.context
                val swipeViewLayout = itemView.findViewById<SwipeViewLayout>(ResourceIds.IdRes.swipe_view_layout)
                val slideModify = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.slide_modify)
                val slideDelete = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.slide_delete)
                // The tab decides which swipe actions appear and what the details_state label
                // says. Tabs 2 and 3 then refine this per entity, and any other tab value skips
                // this block and sets only the shared fields below.
                when (tabType) {
                    0 -> {//上架中
                        slideModify.text = "下架"
                        slideDelete.text = itemView.context.getString(ResourceIds.String.cancel_release)
                        setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state), "查看详情")
                    }
                    1 -> {//待发布
                        slideModify.visibility = View.VISIBLE
                        slideDelete.text = itemView.context.getString(ResourceIds.String.delete)
                        setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state), "提交审核")
                    }
                    2 -> {//已下架
                        itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.slide_image).visibility =
                            View.GONE
                        slideModify.visibility = View.GONE
                        slideDelete.visibility = View.GONE
                        itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state)
                            .setBackgroundResource(ResourceIds.DrawableRes.shape_light_gray_bg_4)
                        // For tab 2, status 1, 2 and 3 each map to a fixed label and colour. Any
                        // other value is shown as its raw number in red_end, e.g. status 5
                        // displays "5".
                        when (entity.getStatus()) {
                            1 -> {//结束
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "任务结束")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.color_999999)
                            }
                            2 -> {//取消
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "任务取消")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.light_purple)
                            }
                            3 -> {//完成
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "任务完成")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.task_done)
                            }
                            else -> {
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "${entity.getStatus()}")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.red_end)
                            }
                        }
                    }
                    3 -> {//审核中
                        itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state)
                            .setBackgroundResource(ResourceIds.DrawableRes.shape_light_gray_bg_4)
                        // In tab 3 the verify value sets which swipe buttons show: 0 hides them
                        // all, 1 shows only slideDelete, and 2 shows both. The else branch only
                        // changes the label and colour, printing the raw number.
                        when (entity.isVerify()) {
                            0 -> {//发布审核中
                                itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.slide_image).visibility =
                                    View.GONE
                                slideModify.visibility = View.GONE
                                slideDelete.visibility = View.GONE
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "审核中")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.light_purple)
                            }
                            1 -> {//通过
                                itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.slide_image).visibility =
                                    View.VISIBLE
                                slideModify.visibility = View.GONE
                                slideDelete.visibility = View.VISIBLE
                                // The tag is stored on the same view that itemClick receives, so
                                // the callback can tell value 1 here apart from value 0 set in the
                                // verify-2 branch, even though both come from the slideDelete
                                // button.
                                slideDelete.tag = 1
                                slideDelete.text = "发布"
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "通过")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.task_done)
                            }
                            2 -> {//未通过
                                itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.slide_image).visibility =
                                    View.VISIBLE
                                slideModify.visibility = View.VISIBLE
                                slideDelete.visibility = View.VISIBLE
                                slideModify.text = "编辑"
                                slideDelete.text = "重新\n审核"
                                slideDelete.tag = 0
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "未通过")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.color_999999)
                            }
                            else -> {
                                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    "${entity.isVerify()}")
                                setTextColor(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.details_state),
                                    ResourceIds.Color2.red_end)
                            }
                        }
                    }
                }
                // Listeners are reassigned on every bind, which replaces those from the row's
                // previous item. adapterPosition is read when the click happens, so it reflects
                // the row's current position rather than the one at bind time.
                itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.slide_image)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            swipeViewLayout.open()
                        }
                    })
                // Each handler closes the swipe before notifying, so an open row snaps shut before
                // the callback acts. The view passed to itemClick tells the callback which part
                // was tapped; the whole row and content_top_layout both pass itemView.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        swipeViewLayout.close()
                        boundSupport.getCallBack()
                            .itemClick(itemView, adapterPosition)
                    }
                })
                // Passes details_state_layout instead of itemView, so the callback can handle the
                // status label area separately from a plain row tap.
                itemView.findViewById<RelativeLayout>(ResourceIds.IdRes.details_state_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            swipeViewLayout.close()
                            boundSupport.getCallBack()
                                .itemClick(itemView.findViewById<RelativeLayout>(ResourceIds.IdRes.details_state_layout),
                                    adapterPosition)
                        }
                    })
                itemView.findViewById<LinearLayout>(ResourceIds.IdRes.content_top_layout).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        swipeViewLayout.close()
                        boundSupport.getCallBack()
                            .itemClick(itemView, adapterPosition)
                    }
                })
                slideModify.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        swipeViewLayout.close()
                        boundSupport.getCallBack()
                            .itemClick(slideModify, adapterPosition)
                    }
                })
                slideDelete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        swipeViewLayout.close()
                        boundSupport.getCallBack()
                            .itemClick(slideDelete, adapterPosition)
                    }
                })
                // getImage() may hold several comma-separated URLs, and only the first is loaded.
                // For example, "a.jpg,b.jpg" loads "a.jpg". A null or empty value skips loading.
                val image = entity.getImage()?.toString() ?: ""
                if (!TextUtils.isEmpty(image)) {
                    val images = image.split(",")
                    val treatyImage = itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.treaty_image)
                    loadImage(treatyImage, images[0])
                }
                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_title),
                    entity.getTitle())
                // Calling toString() on a null reward gives "null" in Kotlin, so a null reward
                // falls back to 0.0 before formatting. The integral_unit string is then appended
                // to the formatted number.
                setText(
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_integral),
                    FormUtils
                        .formatTwoDecimals(if (entity.getRewardNum()
                                .toString() != "null"
                        ) entity.getRewardNum()!! else 0.0)
                        .toString() + itemView.context.getString(ResourceIds.String.integral_unit)
                )
                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.get_number),
                    entity.getRecordCount().toString())
                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.complete_number),
                    entity.getCheckCount().toString())
                // Type 0 and type 1 each get their own label icon. Any other type leaves
                // treaty_type as it is.
                if (entity.getType() == 0) {
                    setImage(itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.treaty_type),
                        ResourceIds.DrawableRes.ic_comm_label)
                } else if (entity.getType() == 1) {
                    setImage(itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.treaty_type),
                        ResourceIds.DrawableRes.ic_auto_label)
                }

            }
        }
    }

    /**
     * Wraps one entity for the adapter. It reports layoutId so the factory routes it to
     * InfoTreatyManageHolder.
     */
    class InfoTreatyManage(private val entity: ContractDealDTOEntity) : ListVisitable {
        override fun getViewType(): Int = layoutId
        /**
         * The name joins the id and both counts. For example, id "7" with record count 3 and check
         * count 2 gives "732", so the name changes when either count changes.
         */
        override fun getName2(): String = entity.getId() + entity.getRecordCount() + entity.getCheckCount()
        override fun getMessage(): String = ""
        override fun entity(): ContractDealDTOEntity? = entity
    }

    /**
     * Placeholder shown while data loads. It uses the shared loading view type, so the base
     * factory builds its holder.
     */
    class Loading : ListVisitable{
        override fun getViewType(): Int = ViewType.getLoadingType()
        override fun getName2(): String = "Loading"
        override fun getMessage(): String = ""
        override fun entity(): ContractDealDTOEntity? = null
    }

    /**
     * Carries a possibly null error message through getMessage. Its view type comes from ViewType,
     * so the base factory handles it.
     */
    class Error(private val message: String?) : ListVisitable{
        override fun getViewType(): Int = ViewType.getErrorType()
        override fun getMessage(): String? = message
        override fun getName2(): String = "Error"
        override fun entity(): ContractDealDTOEntity? = null
    }

    /**
     * Marks an empty list. Like the other non-data entries, it returns no entity and reports the
     * shared empty view type.
     */
    class Empty: ListVisitable{
        override fun getViewType(): Int = ViewType.getEmptyType()
        override fun getName2(): String = "Empty"
        override fun getMessage(): String = ""
        override fun entity(): ContractDealDTOEntity? = null
    }

}
