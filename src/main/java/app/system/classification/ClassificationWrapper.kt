/*
 * Defines the rows and view holders of the classification list. Content rows wrap one sub-category
 * entity, the advance row wraps a category entity for its ad image, and Loading, Error and Empty
 * are placeholder rows. A row's viewType is either a layout id from the companion object or a
 * ViewType constant. Factory maps the two layout ids to their holders and leaves every other type
 * to the base factory. Both holders cast the support object to ClassificationHeadSupport, so they
 * need a support of that type.
 */
package app.system.classification

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import classification.ClassificationHeadSupport as ClassificationSupport
import classification.ClassificationContentAdapter as ClassificationTypeDetailAdapter
import com.quatetix.common.entity.home.ProductCategoryEntity
import com.quatetix.common.entity.home.ProductCategorySubEntity
import com.quatetix.common.entity.home.SubSortEntity
import com.quatetix.system.R
import kotlinx.android.synthetic.main.item_classification_advance.view.*
import kotlinx.android.synthetic.main.item_classification_type.view.*

class ClassificationWrapper : AbsWrapper<ProductCategorySubEntity>() {

    // entity() returns the sub-category only for content rows; every other row returns null.
    interface ClassificationVisitable : Visitable {
        fun entity(): ProductCategorySubEntity?
    }

    class SystemInformationListVisitable(val entity: ProductCategorySubEntity) : ClassificationVisitable {

        // Uses the entity's string form followed by ".id"
        override fun uid(): String = "$entity.id"

        override fun message(): Nothing? = null

        /**
         * The layout id is also the view type, which makes Factory build a
         * ClassificationViewHolder.
         */
        override fun viewType(): Int = typeLayout

        override fun entity(): ProductCategorySubEntity {
            return entity
        }
    }

    class SystemInformationAdvanceVisitable(val entity: ProductCategoryEntity) : ClassificationVisitable {

        /**
         * A fixed uid means a diff matches old and new advance rows by position of kind. Because
         * this class does not override equals, a new instance is never equal to the old one, so
         * the row is rebound.
         */
        override fun uid(): String = "advance"

        override fun message(): Nothing? = null

        override fun viewType(): Int = advanceLayout

        /**
         * Returns null because this row holds a ProductCategoryEntity, not a sub-category.
         */
        override fun entity(): Nothing? {
            return null
        }

    }

    open class Loading : ClassificationVisitable {
        override fun viewType(): Int = ViewType.loadingType

        override fun uid(): String = "Loading"

        override fun message(): String = ""

        override fun entity(): Nothing? {
            return null
        }
    }

    // errorMessage may be null when listError is given a null tip.
    open class Error(var errorMessage: String?) : ClassificationVisitable {
        override fun message() = errorMessage
        override fun viewType(): Int = ViewType.errorType

        override fun uid(): String = "Error"

        override fun entity(): Nothing? {
            return null
        }
    }

    open class Empty : ClassificationVisitable {
        override fun viewType(): Int = ViewType.emptyType

        override fun uid(): String = "Empty"

        override fun message(): String = ""

        override fun entity(): Nothing? {
            return null
        }
    }

    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return  when (viewType) {
                advanceLayout -> ClassificationAdvanceViewHolder(itemView, support)
                typeLayout -> ClassificationViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class ClassificationViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        /**
         * Each holder creates one inner adapter and reuses it for every row it binds.
         */
        var mAdapter: ClassificationTypeDetailAdapter = ClassificationTypeDetailAdapter(support)

        init {
            itemView.setOnClickListener {
                // The click passes the holder's current adapter position to the support callback.
                support.callBack.itemClick(it, adapterPosition)
            }
            itemView.rv_classification_type.let {
                // Sub-sorts are laid out three per row. Nested scrolling is turned off so the
                // outer list does the scrolling.
                it.layoutManager = GridLayoutManager(itemView.context, 3)
                it.adapter = mAdapter
                it.isNestedScrollingEnabled = false
            }

            // A tapped sub-sort goes to the head support's listener, and nothing happens when that
            // listener is null.
            mAdapter.setOnItemClickListener(object : ItemClickListener<SubSortEntity> {
                override fun onClick(position: Int, data: SubSortEntity) {
                    (support as ClassificationSupport).listener?.onItemResult(data)
                }
            })
        }

        override fun bind(data: Visitable) {
            // This cast holds because Factory builds this holder only for typeLayout, and only
            // SystemInformationListVisitable returns that type.
            val t = data as SystemInformationListVisitable

            val entity = t.entity

            itemView.atv_classification_type_name.showText(entity.name)
            // A null subSortList empties the grid, so a reused row keeps no sub-sorts of the row
            // it showed before.
            mAdapter.setData(ArrayList(entity.subSortList ?: emptyList()))
        }
    }

    class ClassificationAdvanceViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        init {
            // The cast smart-casts support so the click lambda can reach headClick. It throws if
            // the support is of another type.
            support as ClassificationSupport
            itemView.iv_advance.setOnClickListener {
                support.headClick.itemClick(it, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val t = data as SystemInformationAdvanceVisitable

            // The same drawable is passed for both default image arguments of loadImage.
            loadImage(itemView.iv_advance, t.entity.adImage, R.drawable.ic_default_aurora, R.drawable.ic_default_aurora)
        }
    }

    companion object {
        /**
         * These two layout ids act as the view types for the two content holders.
         */
        const val advanceLayout = R.layout.item_classification_advance
        const val typeLayout = R.layout.item_classification_type
    }
}
