/*
 * Builds the rows of a list for choosing an express delivery company. Each row is a ListVisitable:
 * ExpressCompany carries a CompanyEntity and the currently selected id, while Loading, Error and
 * Empty carry no entity and report the shared ViewType codes. The Factory turns this layout's id
 * into an ExpressCompanyHolder and leaves every other view type to the base factory. The holder's
 * bind draws the name, round logo and check mark, and taps are forwarded to the support's
 * callback.
 */
package app.square.wrapper.supply

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import com.quatetix.common.entity.square.supply.CompanyEntity
import kotlinx.android.synthetic.main.express_company_item.view.*

/**
 * 选择快递公司
 */
class ExpressCompanyWrapper : AbsWrapper<CompanyEntity>() {

    companion object {
        /**
         * The layout id doubles as the view type, so ExpressCompany.getViewType and the Factory
         * must compare against this same value.
         */
        val layoutRes = R.layout.express_company_item
    }

    interface ListVisitable : Visitable {
        fun entity(): CompanyEntity?
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return if (viewType == layoutRes)
                ExpressCompanyHolder(itemView, support) else
                super.createViewHolder(viewType, itemView, support)
        }
    }

    class ExpressCompanyHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            itemView.express_company_layout.setOnClickListener {
                // The position is read when the tap happens, not captured at bind time, so a
                // reused holder reports the row it currently shows.
                support.callBack.itemClick(itemView.express_company_layout, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // The cast holds because the Factory creates this holder only for layoutRes, and only
            // ExpressCompany returns that view type.
            val expressCompany = data as ExpressCompany
            expressCompany.entity()?.let {
                itemView.company_name.showText(it.name)
                itemView.company_logo_image.loadCircleImage(it.image)
                // Only the row whose company id equals selectedId is marked, so changing
                // selectedId and rebinding moves the mark; a null selectedId marks no row unless a
                // company id is also null.
                itemView.cb.isSelected = it.id == expressCompany.selectedId
            }
        }
    }

    class ExpressCompany(
            private val entity: CompanyEntity,
            var selectedId: String?
    ) : ListVisitable {
        override fun getViewType(): Int {
            return layoutRes
        }

        override fun name2(): String {
            return "ExpressCompany"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): CompanyEntity? {
            return entity
        }
    }

    open class Loading : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.loadingType
        }

        override fun name2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): CompanyEntity? {
            return null
        }
    }

    open class Error(private val msg: String?) : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.errorType
        }

        override fun name2(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return msg
        }

        override fun entity(): CompanyEntity? {
            return null
        }
    }

    open class Empty : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.emptyType
        }

        override fun name2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): CompanyEntity? {
            return null
        }
    }
}
