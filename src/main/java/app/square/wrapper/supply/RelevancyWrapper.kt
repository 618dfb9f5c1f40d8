/*
 * Builds rows for a recycler list of relevancy names. Relevancy rows use the text layout id as
 * their view type, so Factory maps that id to RelevancyHolder, which shows the entity name and
 * forwards clicks to the support callback. Loading, Empty and Error have no entity and use shared
 * view-type constants.
 */
package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.square.supply.RelevancyEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewTypeConstants
import app.base.recycler.Visitable
import app.square.ResourceIds

class RelevancyWrapper : AbsWrapper<RelevancyEntity>() {

    companion object {
        /**
         * Also serves as the view type of Relevancy rows, so Factory's comparison depends on it;
         * changing the layout changes both.
         */
        val layoutId = ResourceIds.LayoutRes.pure_text_view_layout
    }

    interface ListVisitable : Visitable {

        /**
         * Null for every placeholder row; only Relevancy returns an entity.
         */
        fun entity(): RelevancyEntity?
    }


    class Relevancy(private var entity: RelevancyEntity) : ListVisitable {

        override fun name(): String {
            return "Relevancy"
        }

        override fun viewType(): Int {
            return layoutId
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): RelevancyEntity? {
            return this.entity
        }

    }

    class RelevancyHolder(itemView: View, support: Support)
        : BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so a recycled holder reports its current
                // row; it can be RecyclerView.NO_POSITION while layout is pending and is passed on
                // as is.
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        /**
         * The cast throws ClassCastException for any Visitable other than Relevancy; a null entity
         * leaves the view as the previous bind left it.
         */
        override fun bind(data: Visitable) {
            (data as Relevancy).entity()?.let { entity ->
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pure_text_name).let {
                    setText(it, entity.name)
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

        override fun entity(): RelevancyEntity? {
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

        override fun entity(): RelevancyEntity? {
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
         * Nullable, so an Error built with a null message reports null rather than an empty
         * string.
         */
        override fun message(): String? {
            return errorMessage
        }

        override fun entity(): RelevancyEntity? {
            return null
        }
    }

    class Factory : AbsWrapper.AbsFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Any other view type, including the loading, empty and error constants, is left to
            // the base factory.
            return if (viewType == layoutId) {
                RelevancyHolder(itemView, support)
            } else {
                super.createViewHolder(viewType, itemView, support)
            }
        }
    }
}
