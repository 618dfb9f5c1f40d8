/*
 * Builds the rows of a recycler list of release entities: one row type that carries a
 * ReleaseEntity, plus loading, error and empty placeholder items that take their view types from
 * ViewType. Factory turns the view type back into a holder, sending layoutId to TreatyManageHolder
 * and every other type to the base factory. TreatyManageHolder registers itself with the row's
 * SwipeViewLayout to change the content background as the row opens and closes. On each bind it
 * fills in image, name and stock, and wires click listeners. Each listener closes the swipe
 * layout, then passes the click to support.callBack.itemClick.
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
import app.util.FormUtils
import app.square.R
import com.quatetix.common.entity.square.supply.ReleaseEntity
import com.quatetix.square.widget.SwipeViewLayout

/**
 * The placeholder classes, the factory and the holder are nested here, so callers reach them
 * through this wrapper, typed on ReleaseEntity.
 */
class TreatyManageReleaseWrapper : AbsWrapper<ReleaseEntity>() {

    /**
     * Gives every list item a single way to reach its entity; the placeholder items return null.
     */
    interface ListVisitable : Visitable {
        fun entity(): ReleaseEntity?
    }

    class TreatyManageRelease(var releaseEntity: ReleaseEntity) : ListVisitable {

        override fun getKey(): String {
            // Needs a non-null id; a null id throws NullPointerException when the key is read.
            return releaseEntity.id!!
        }


        /**
         * The view type is the layout resource id, so Factory's when can match it against
         * layoutId.
         */
        override fun getViewType(): Int {
            return layoutId
        }

        override fun entity(): ReleaseEntity? {
            return releaseEntity
        }

        override fun getMessage(): String {
            return ""
        }

    }

    class Loading : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun getKey(): String {
            // This key is a fixed string, so any two Loading items have the same key.
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): ReleaseEntity? {
            return null
        }
    }

    /**
     * Holds an optional message, which getMessage returns as it is, null included.
     */
    class Error(var errorMessage: String?) : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.instance.errorType
        }

        override fun getKey(): String {
            return "Error"
        }

        override fun entity(): ReleaseEntity? {
            return null
        }

        override fun getMessage(): String? {
            return errorMessage
        }
    }

    class Empty : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun getKey(): String {
            return "Empty"
        }

        override fun entity(): ReleaseEntity? {
            return null
        }

        override fun getMessage(): String {
            return ""
        }
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(
                viewType: Int,
                itemView: View,
                support: Support
        ): BaseViewHolder {
            // In the shown code only TreatyManageRelease reports layoutId, so only data rows reach
            // TreatyManageHolder.
            return when (viewType) {
                layoutId -> TreatyManageHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class TreatyManageHolder constructor(itemView: View, support: Support) :
            BaseViewHolder(itemView, support), SwipeViewLayout.SwipeState {

        /**
         * Runs once per holder rather than once per bind, so one registration covers every item
         * this holder shows later.
         */
        init {
            itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                    .setSwipeState(this)
        }

        /**
         * While the row is open the content shows a plain white color.
         */
        override fun openState() {
            itemView.findViewById<LinearLayout>(R.id.content_layout)
                    .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        }

        /**
         * When the row closes the content goes back to the rounded white drawable.
         */
        override fun closeState() {
            itemView.findViewById<LinearLayout>(R.id.content_layout)
                    .setBackgroundResource(R.drawable.shape_white_corner_12)
        }

        override fun bind(data: Visitable) {
            // The cast needs a TreatyManageRelease; any other Visitable throws ClassCastException
            // here.
            val entity = (data as TreatyManageRelease).entity()
            val tips: String
            // Fields are set only when an entity is present; when it is null the views keep what
            // they showed before.
            entity?.also {
                itemView.findViewById<AppCompatTextView>(R.id.treaty_tag)
                        .visibility = View.GONE
                val treatyImage = itemView.findViewById<AppCompatImageView>(R.id.treaty_image)
                loadImage(treatyImage, it.thumbnailApp)
                val treatyName = itemView.findViewById<AppCompatTextView>(R.id.treaty_name)
                setText(treatyName, it.productName)
                val goodsInventory = itemView.findViewById<AppCompatTextView>(R.id.goods_inventory)
                // A missing stock value is shown as zero
                val totalStock = if ("${it.productStock}" == "null") "0.00" else { FormUtils.formatTwoDecimals(it.productStock!!) }
                // The stock label is put in front of the value, so a missing stock reads as that
                // label plus "0.00".
                tips = "库存：$totalStock"
                setText(goodsInventory, tips)
            }
            itemView.findViewById<AppCompatTextView>(R.id.slide_modify)
                    .visibility = View.GONE
            // Tapping the slide image opens the row in code, without a swipe gesture.
            itemView.findViewById<AppCompatImageView>(R.id.slide_image)
                    .setOnClickListener {
                        itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                                .open()
                    }
            // Each click calls close() on the swipe layout before reporting. The reported view tells
            // the callback which action was chosen: itemView for the row, or the tapped action
            // view.
            itemView.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener {
                itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                        .close()
                // adapterPosition is read when the click happens, not when bind runs, so it
                // follows later moves of the row.
                support.callBack.itemClick(itemView, adapterPosition)
            }
            itemView.findViewById<AppCompatTextView>(R.id.add_inventory)
                    .setOnClickListener {
                        itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                                .close()
                        support.callBack.itemClick(
                                itemView.findViewById<AppCompatTextView>(R.id.add_inventory),
                                adapterPosition
                        )
                    }
            itemView.findViewById<AppCompatTextView>(R.id.slide_modify)
                    .setOnClickListener {
                        itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                                .close()
                        support.callBack.itemClick(
                                itemView.findViewById<AppCompatTextView>(R.id.slide_modify),
                                adapterPosition
                        )
                    }
            itemView.findViewById<AppCompatTextView>(R.id.slide_delete)
                    .setOnClickListener {
                        itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                                .close()
                        // The delete view is reported as itself, so the callback can tell it apart
                        // from the row and the other actions.
                        support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(R.id.slide_delete), adapterPosition)
                    }
        }
    }

    companion object {
        /**
         * One value serves as both the data row's view type and the key that Factory matches.
         */
        val layoutId: Int = R.layout.treaty_manage_item
    }
}
