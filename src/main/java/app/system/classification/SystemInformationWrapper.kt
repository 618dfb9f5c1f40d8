/*
 * Defines the row types for the system-information list and the holder that shows an article row.
 * Every row implements SystemInformationVisitable, which adds entity() to the base interface. The
 * loading, empty and error placeholders return null from entity(), and article rows return their
 * ArticleEntity. Factory maps the article layout id to SystemInformationViewHolder and leaves
 * other view types to the base factory. The holder's bind reads the entity back out.
 */
package app.system.classification

import android.view.View
import com.quatetix.common.entity.home.ArticleEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import kotlinx.android.synthetic.main.home_system_information_item.view.*

class SystemInformationWrapper : AbsWrapper<ArticleEntity>() {
    interface SystemInformationVisitable : Visitable {
        fun entity() : ArticleEntity?
    }
    // Its uid is a fixed string, so an empty row in the old list matches an empty row in the new
    // list when the adapter diffs them.
    open class Empty : SystemInformationVisitable {
        override fun message() = messageOf; private val messageOf: String
            get() = ""
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = app.base.recycler.ViewType.instance.emptyType
        override fun uid(): String = "Empty"

        override fun entity(): Nothing? { return null }
    }

    open class Loading : SystemInformationVisitable {
        override fun message() = messageOf; private val messageOf: String
            get() = ""
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = app.base.recycler.ViewType.instance.loadingType
        override fun uid(): String = "Loading"

        override fun entity(): Nothing? { return null }
    }

    // Unlike the other placeholders, it carries the text given to the adapter's listError as its
    // message, and that text may be null.
    open class Error(var errorMessage: String?) : SystemInformationVisitable {
        override fun message() = errorMessage
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = app.base.recycler.ViewType.instance.errorType
        override fun uid(): String = "Error"

        override fun entity(): Nothing? { return null }
    }

    class SystemInformationListVisitable(val entity : ArticleEntity) : SystemInformationVisitable {
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = layout
        /**
         * The article id is the uid by which the adapter's diff matches rows.
         */
        override fun uid(): String = entity.id

        override fun entity(): ArticleEntity { return entity }
    }

    class Factory : AbsFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Any other view type, such as a placeholder's type, falls through to the base
            // factory.
            return if (viewType == layout) {
                SystemInformationViewHolder(itemView, support)
            } else super.create(viewType, itemView, support)
        }
    }

    class SystemInformationViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // A click reports the holder's current adapter position to the callback from support,
            // not the item itself. RecyclerView gives NO_POSITION (-1) while the row has no
            // position, for example during a removal.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View){
                    support.getCallBack().itemClick (view, adapterPosition )
                }
            })
        }

        override fun bind(data: Visitable) {
            // The cast expects only SystemInformationVisitable items to reach this holder; any
            // other Visitable throws ClassCastException.
            val entity = (data as SystemInformationVisitable).entity()
            // A null entity leaves the views showing whatever was bound to them before.
            entity?.let {
                loadImage(itemView.iv_information_thumbnail, entity.thumbnail)
                setText(itemView.tv_information_title , entity.title )
                setText(itemView.tv_information_introduction , entity.summary )
            }
        }
    }

    companion object {
        /**
         * This layout id is both the inflated layout and the view type that Factory matches.
         */
        const val layout = com.quatetix.system.R.layout.home_system_information_item
    }
}
