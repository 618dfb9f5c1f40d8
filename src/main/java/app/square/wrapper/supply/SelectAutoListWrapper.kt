/*
 * Builds rows for a recycler list of selectable items, each showing a thumbnail, a title and a
 * price-and-points line. SelectAutoList rows use the item layout id as their view type, so Factory
 * maps that id to SelectAutoListHolder. Clicks go to the support callback with the row position.
 * Loading, Empty and Error carry no entity and use shared view-type constants, so any holder they
 * get comes from the base factory.
 */
package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.square.supply.SelectAutoEntitiy
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewTypeConstants
import app.base.recycler.Visitable
import app.util.FormUtils
import app.square.ResourceIds

class SelectAutoListWrapper : AbsWrapper<SelectAutoEntitiy>() {

    companion object {
        /**
         * Also serves as the view type of SelectAutoList rows, so Factory's comparison depends on
         * it.
         */
        val layoutId = ResourceIds.LayoutRes.select_auto_list_item
    }

    interface ListVisitable : Visitable {

        fun entity(): SelectAutoEntitiy?
    }


    class SelectAutoList(private var entity: SelectAutoEntitiy) : ListVisitable {

        override fun name(): String {
            // The row name is the sourceId, so every row with a null sourceId reports the same
            // empty name.
            return this.entity.sourceId?:""
        }

        override fun viewType(): Int {
            return layoutId
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): SelectAutoEntitiy? {
            return this.entity
        }

    }

    class SelectAutoListHolder(itemView: View, support: Support)
        : BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so a recycled holder reports its current
                // row, or RecyclerView.NO_POSITION while layout is pending.
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        /**
         * The cast throws ClassCastException for any other Visitable; a null entity skips all
         * three views and leaves the previous bind's content.
         */
        override fun bind(data: Visitable) {
            (data as SelectAutoList).entity()?.let { entity ->
                itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.treaty_image).let {
                    loadImage(it, entity.thumbnailApp)
                }

                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_title).let {
                    setText(it, entity.name)
                }

                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.treaty_integral).let {
                    // Builds one line: a currency sign with the sale price, four spaces, then the
                    // points value with a Chinese suffix. Both numbers pass through
                    // FormUtils.formatTwoDecimals, and a null integral is shown as 0.0 rather than
                    // left out.
                    setText(it, "\uffe5" + FormUtils.formatTwoDecimals(entity.salePrice) + "    " + FormUtils.formatTwoDecimals(entity.integral ?: 0.0) + "个权益凭证积分")
                }
            }
        }

    }

    open class Loading : ListVisitable {

        override fun name(): String {
            return "Loading"
        }

        override fun viewType(): Int {
            return ViewTypeConstants.loadingType
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): SelectAutoEntitiy? {
            return null
        }

    }


    open class Empty : ListVisitable {

        override fun name(): String {
            return "Empty"
        }

        override fun viewType(): Int {
            return ViewTypeConstants.emptyType
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): SelectAutoEntitiy? {
            return null
        }

    }


    open class Error(var errorMessage: String?) : ListVisitable {

        override fun name(): String {
            return "Error"
        }

        override fun viewType(): Int {
            return ViewTypeConstants.errorType
        }

        /**
         * Nullable, so an Error built with a null message reports null here.
         */
        override fun message(): String? {
            return errorMessage
        }

        override fun entity(): SelectAutoEntitiy? {
            return null
        }

    }

    class Factory : AbsWrapper.AbsFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Any other view type, including the loading, empty and error constants, is left to
            // the base factory.
            return if (viewType == layoutId) {
                SelectAutoListHolder(itemView, support)
            } else {
                super.createViewHolder(viewType, itemView, support)
            }
        }
    }
}
