/*
 * Builds the list rows for the credit subsidy screens as RecyclerView items. Each visitable wraps
 * one record (a CreditProductEntity, an OrderProduct or a CreditSubsidyEntity) or nothing at all
 * for header and status rows, and it reports a viewType that is a layout id from the companion.
 * Factory turns that viewType into the matching holder and leaves the error, empty and loading
 * types to AbsFactory. Most holders' bind casts the visitable back to the class it expects, so a
 * visitable and its holder must agree on viewType. Every click goes to
 * support.getCallBack().itemClick with the clicked view and the current adapter position.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.credit.subsidy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.centre.R
import com.quatetix.common.entity.CreditProductEntity
import com.quatetix.common.entity.CreditSubsidyEntity
import com.quatetix.common.entity.ListData
import com.quatetix.common.entity.OrderProduct
import app.base.recycler.AbsWrapper
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable

/**
 * Serves only as a namespace: the rows, holders and factory are nested here, and the wrapper
 * declares no members of its own beyond what AbsWrapper<ListData> supplies.
 */
class CreditSubsidyWrapper : AbsWrapper<ListData>() {
    /**
     * Each type getter returns a layout resource id, so a row's view type is also its layout id.
     * The values are read through getters on every access, and Factory compares against them by
     * equality in its when.
     */
    companion object {
        val typeAuroraSubsidy: Int
            get() = R.layout.item_aurora_subsidy

        val typeAuroraSubsidyDetail: Int
            get() = R.layout.item_aurora_subsidy_detail

        val typeAuroraSubsidyAudit: Int
            get() = R.layout.item_aurora_subsidy_audit

        val typeAuroraSubsidyUnAudit: Int
            get() = R.layout.item_aurora_subsidy_un_audit

        val typeHead: Int
            get() = R.layout.item_head

        val typeSkySubsidy: Int
            get() = R.layout.item_sky_subsidy

        val typeSkySubsidy2: Int
            get() = R.layout.item_sky_subsidy2

        val typeSubsidy2: Int
            get() = R.layout.item_subsidy2
    }

    /**
     * Adds entity() to PropertyVisitable. Only the rows that hold a CreditProductEntity return
     * non-null; the detail, audit, head and status rows return null even when they carry other
     * data.
     */
    interface CreditSubsidyVisitable : PropertyVisitable {
        fun entity(): CreditProductEntity?
    }

    /**
     * Product row whose name2 is the product id; its holder casts to this class but reads nothing
     * from the entity.
     */
    internal class AuroraSubsidyVisitable : CreditSubsidyVisitable {

        private var entity: CreditProductEntity
        constructor(entity: CreditProductEntity) : super() {
            this.entity = entity
        }

        override val name2: String
            get() {
                return entity.productId
            }

        override fun entity(): CreditProductEntity? {
            return entity
        }

        override val viewType: Int
            get() {
                return typeAuroraSubsidy
            }

        override val message: String
            get() {
                return ""
            }
    }
    /**
     * Wraps one OrderProduct for a detail line. entity() stays null because the data is not a
     * CreditProductEntity, so callers read the product field directly.
     */
    internal class AuroraSubsidyDetailVisitable(product: OrderProduct) : CreditSubsidyVisitable {
        internal var product: OrderProduct

        override val name2: String
            get() {
                return product.productId
            }

        override val viewType: Int
            get() {
                return typeAuroraSubsidyDetail
            }

        override val message: String
            get() {
                return ""
            }

        override fun entity(): CreditProductEntity? {
            return null
        }

        init {
            this.product = product
        }
    }

    /**
     * Audited subsidy record whose name2 is its subsidyCode, so two records with the same code
     * report the same name2.
     */
    internal class AuroraSubsidyAuditVisitable : CreditSubsidyVisitable {
        var subsidy: CreditSubsidyEntity

        constructor(subsidy: CreditSubsidyEntity) : super() {
            this.subsidy = subsidy
        }

        override val name2: String
            get() {
                return subsidy.subsidyCode
            }

        override val viewType: Int
            get() {
                return typeAuroraSubsidyAudit
            }

        override val message: String
            get() {
                return ""
            }

        override fun entity(): CreditProductEntity? {
            return null
        }
    }
    /**
     * Holds the same kind of data as the audited row but reports a different view type, so a
     * CreditSubsidyEntity placed here is drawn with the un-audit layout and holder.
     */
    internal class AuroraSubsidyUnAuditVisitable(subsidy: CreditSubsidyEntity) : CreditSubsidyVisitable {
        internal var subsidy: CreditSubsidyEntity

        override val name2: String
            get() {
                return subsidy.subsidyCode
            }

        override val viewType: Int
            get() {
                return typeAuroraSubsidyUnAudit
            }

        override val message: String
            get() {
                return ""
            }

        override fun entity(): CreditProductEntity? {
            return null
        }

        init {
            this.subsidy = subsidy
        }
    }

    /**
     * The header shows only its layout's static content; bind does nothing and no click listener
     * is attached.
     */
    internal class HeadViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(visitable: Visitable) {
        }
    }

    /**
     * Carries no data, and name2 is the constant "head", so every header instance reports the same
     * value.
     */
    internal class HeadVisitable : CreditSubsidyVisitable {
        override val name2: String
            get() {
                return "head"
            }

        override val viewType: Int
            get() {
                return typeHead
            }

        override val message: String
            get() {
                return ""
            }

        override fun entity(): CreditProductEntity? {
            return null
        }
    }

    internal class AuroraSubsidyViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * The cast throws ClassCastException for any visitable other than AuroraSubsidyVisitable.
         * After the cast nothing is read from the entity: the time, state and count labels are
         * fixed literals.
         */
        override fun bind(visitable: Visitable) {
            visitable as AuroraSubsidyVisitable
            setText(itemView.findViewById<View>(R.id.atv_aurora_time) as AppCompatTextView, "补助时间：2018年09月")
            setText(itemView.findViewById<View>(R.id.atv_aurora_state) as AppCompatTextView, "已审核")
            setText(itemView.findViewById<View>(R.id.atv_subsidy_num) as AppCompatTextView, "1单")
            // The shipping state alternates with the row position
            if (adapterPosition % 2 == 0) {
                // Both branches set the colour, the label and both visibilities, so a recycled
                // holder never keeps the previous row's state. For example, position 4 gives 4 % 2
                // == 0, which shows the grey state and the no-logistics view.
                setTextColorRes(itemView.findViewById<View>(R.id.atv_logistics_state) as AppCompatTextView, R.color.elegant_grey)
                setText(itemView.findViewById<View>(R.id.atv_logistics_state) as AppCompatTextView, "未发货")
                setText(itemView.findViewById<View>(R.id.atv_immediate_apply) as AppCompatTextView, "立即申请")
                (itemView.findViewById<View>(R.id.atv_no_logistics) as TextView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.atv_logistics) as TextView).visibility = View.GONE
            } else {
                // Position 3 gives remainder 1. The row then gets the primary colour and the
                // detail label on the apply button, and the logistics view replaces the
                // no-logistics view.
                setTextColorRes(itemView.findViewById<View>(R.id.atv_logistics_state) as AppCompatTextView, R.color.colorPrimary)
                setText(itemView.findViewById<View>(R.id.atv_logistics_state) as AppCompatTextView, "已发货")
                setText(itemView.findViewById<View>(R.id.atv_immediate_apply) as AppCompatTextView, "补助明细")
                (itemView.findViewById<View>(R.id.atv_no_logistics) as TextView).visibility = View.GONE
                (itemView.findViewById<View>(R.id.atv_logistics) as TextView).visibility = View.VISIBLE
            }
        }

        init {
            // Listeners are attached once per holder and read adapterPosition at tap time, so the
            // callback gets the current position. RecyclerView reports NO_POSITION while the item
            // is being removed.
            itemView.findViewById<View>(R.id.atv_immediate_apply).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
            // Uses the same callback as the apply button, so the callback must tell the two apart
            // by the view it receives.
            itemView.findViewById<View>(R.id.atv_logistics).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
        }
    }

    internal class AuroraSubsidyDetailViewHolder : BaseViewHolder {
        constructor(itemView: View, support: Support) : super(itemView, support)

        override fun bind(visitable: Visitable) {
            // Throws on the cast unless the visitable is an AuroraSubsidyDetailVisitable. The
            // holder then fills the image, the total amount with a %.2f pattern (12.5 becomes
            // 12.50), the name, the SKU values after a fixed prefix and the buy count after an x.
            visitable as AuroraSubsidyDetailVisitable
            val product = visitable.product
            loadImage(itemView.findViewById<View>(R.id.iv_subsidy_shop2) as ImageView, product.productSkuImg)
            setFormattedDouble(itemView.findViewById<View>(R.id.atv_subsidy_shop_money) as AppCompatTextView, "￥%.2f", product.productTotalAmount)
            setText(itemView.findViewById<View>(R.id.atv_subsidy_title) as AppCompatTextView, product.productSkuName)
            setText(itemView.findViewById<View>(R.id.atv_subsidy_specification) as AppCompatTextView, "规格：" + product.productSkuValues)
            setText(itemView.findViewById<View>(R.id.atv_subsidy_number) as AppCompatTextView, "x" + product.buyNum)
        }
    }
    internal class AuroraSubsidyUnauditedViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(visitable: Visitable) {
            // Shows subsidyMonth as given, followed by the product count cut to an integer and a
            // fixed unit suffix; a count of 4 becomes "4 单".
            val entity = (visitable as CreditSubsidyWrapper.AuroraSubsidyUnAuditVisitable).subsidy

            setText(itemView.findViewById<View>(R.id.atv_un_aurora_time) as AppCompatTextView, entity.subsidyMonth)
            setText(itemView.findViewById<View>(R.id.atv_un_subsidy_num) as AppCompatTextView, "${entity.subsidyProductNum.toInt()}" + " 单")
        }

        init {
            // Only the un-logistics view forwards clicks; taps elsewhere on this row reach no
            // callback.
            itemView.findViewById<View>(R.id.atv_un_logistics).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
        }
    }


    internal class AuroraSubsidyAuditViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(visitable: Visitable) {
            val entity = (visitable as CreditSubsidyWrapper.AuroraSubsidyAuditVisitable).subsidy

            // Reads the same fields as the un-audit holder, but it also switches the logistics
            // action on the count.
            setText(itemView.findViewById<View>(R.id.atv_subsidy_time) as AppCompatTextView, entity.subsidyMonth)
            setText(itemView.findViewById<View>(R.id.atv_subsidy_num2) as AppCompatTextView, "${entity.subsidyProductNum.toInt()}" + " 单")
            // The raw count decides which view shows, and both views are set in each branch so
            // recycled rows don't keep a stale visibility. A count of 2 shows the logistics
            // action; a count of 0 shows the no-logistics view instead.
            if (entity.subsidyProductNum > 0) {
                (itemView.findViewById<View>(R.id.atv_immediate_logistics) as TextView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.atv_no_logistics) as TextView).visibility = View.GONE

            } else {
                (itemView.findViewById<View>(R.id.atv_no_logistics) as TextView).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.atv_immediate_logistics) as TextView).visibility = View.GONE
            }
        }

        init {
            // Attached even while the view is hidden. A GONE view receives no touches, so this
            // click arrives only from rows whose count is positive.
            itemView.findViewById<View>(R.id.atv_immediate_logistics).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
        }
    }
    /**
     * Product row with an optional nested specification list. init creates one
     * CreditSpecificationAdapter per holder, and each bind feeds it new data.
     */
    internal class SubsidyViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Owned by this holder and attached once to recycler_specification; bind replaces its
         * helper and data, never the adapter itself.
         */
        var mAdapter: CreditSpecificationAdapter
        var num: Int = 0

        override fun bind(visitable: Visitable) {
            // Throws on the cast unless the visitable is a SubsidyVisitable2.
            visitable as SubsidyVisitable2
            val entity = visitable.entity
            entity.num = visitable.entity.num
            loadImage(itemView.findViewById<View>(R.id.iv_subsidy2_shop) as ImageView, entity.thumbnailApp)
            setText(itemView.findViewById<View>(R.id.iv_subsidy2_title) as AppCompatTextView, entity.name)
            val propertyName = entity.propertyNameAndValue
            // A null propertyNameAndValue clears the text, so a recycled holder doesn't show the
            // previous product's spec.
            if (propertyName != null) {
                setText(itemView.findViewById<View>(R.id.atv_specification2) as AppCompatTextView, "规格:" + propertyName)
            } else {
                setText(itemView.findViewById<View>(R.id.atv_specification2) as AppCompatTextView, "")
            }
            setFormattedDouble(itemView.findViewById<View>(R.id.atv_money2) as AppCompatTextView, "￥%.2f", entity.salePrice)
            // isShow controls the nested list. When it is false the list is only hidden, so the
            // adapter keeps the earlier row's helper and specs until the next bind that shows it.
            if (entity.isShow) {
                itemView.findViewById<View>(R.id.recycler_specification).visibility = View.VISIBLE
                this.mAdapter.setHelper(visitable.helper)
                // Copies the specs into a new ArrayList, and a null listSpecs becomes an empty
                // list, so the adapter never gets null and never shares the entity's list object.
                this.mAdapter.setData(ArrayList(entity.listSpecs.orEmpty()))
            } else {
                itemView.findViewById<View>(R.id.recycler_specification).visibility = View.GONE
            }
        }

        init {
            this.mAdapter = CreditSpecificationAdapter(support)
            // The whole row and the atv_credit_spec2 button report the same position to the same
            // callback; only the view argument tells them apart.
            itemView.setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
            itemView.findViewById<View>(R.id.atv_credit_spec2).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
            val recyclerView = itemView.findViewById<View>(R.id.recycler_specification) as RecyclerView
            // The nested list needs its own layout manager; this one is a vertical
            // LinearLayoutManager built from the row's context.
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.adapter = this.mAdapter
        }
    }
    /**
     * Pairs a product with the SubsidyHelper that its holder hands to the nested specification
     * adapter; entity() is narrowed to a non-null return.
     */
    internal class SubsidyVisitable2 : CreditSubsidyVisitable {
        var entity: CreditProductEntity
        var helper: SubsidyHelper

        override val name2: String
            get() {
                return entity.productId
            }

        override val viewType: Int
            get() {
                return typeSubsidy2
            }


        constructor(entity: CreditProductEntity, helper: SubsidyHelper) : super() {
            this.entity = entity
            this.helper = helper
        }

        override fun entity(): CreditProductEntity {
            return entity
        }

        override val message: String
            get() {
                return ""
            }
    }


    /**
     * Binds the image, the sale price, the name and a stock line whose count argument is the
     * literal "0".
     */
    internal class SkySubsidy2ViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {


        override fun bind(visitable: Visitable) {
            // Stores the entity in a lateinit field, so reading the field before the first bind
            // throws UninitializedPropertyAccessException.
            entity = (visitable as SkySubsidyVisitable2).entity
            loadImage(itemView.findViewById<View>(R.id.iv_credit_pic) as AppCompatImageView, entity.thumbnailApp)
            setFormattedDouble(itemView.findViewById<View>(R.id.atv_credit_retail_price) as AppCompatTextView, "￥%.2f", entity.salePrice)
            setFormattedText(itemView.findViewById<View>(R.id.atv_credit_stock) as AppCompatTextView, "库存：%s件", "0")
            setText(itemView.findViewById<View>(R.id.atv_credit_title) as AppCompatTextView, entity.name)
        }

        private lateinit var entity: CreditProductEntity
        /**
         * Both listeners are attached once and read only the position at tap time, not the stored
         * entity.
         */
        init {
            itemView.findViewById<View>(R.id.atv_credit_spec).setOnClickListener { v ->
                val callBack = support.getCallBack()
                callBack.itemClick(v, adapterPosition)
            }
            itemView.setOnClickListener { v ->
                val callBack = support.getCallBack()
                callBack.itemClick(v, adapterPosition)
            }
        }
    }

    /**
     * Product row for the typeSkySubsidy layout. It differs from SkySubsidyVisitable2 only in view
     * type, which is enough for Factory to pick a different holder.
     */
    internal class SkySubsidyVisitable : CreditSubsidyVisitable {
        var entity: CreditProductEntity
        constructor(entity: CreditProductEntity) : super() {
            this.entity = entity
        }

        override fun entity(): CreditProductEntity {
            return entity
        }

        override val name2: String
            get() {
                return entity.productId
            }

        override val viewType: Int
            get() {
                return typeSkySubsidy
            }

        override val message: String
            get() {
                return ""
            }
    }

    internal class SkySubsidyVisitable2 : CreditSubsidyVisitable {
        var entity: CreditProductEntity
        constructor(entity: CreditProductEntity) : super() {
            this.entity = entity
        }

        override fun entity(): CreditProductEntity {
            return entity
        }

        override val name2: String
            get() {
                return entity.productId
            }

        override val viewType: Int
            get() {
                return typeSkySubsidy2
            }

        override val message: String
            get() {
                return ""
            }
    }

    /**
     * Keeps the bound entity but fills its views from fixed values: it clears the money and cart
     * count, sets the checked drawable, and writes literal title and spec strings.
     */
    internal class SkySubsidyViewHolder : BaseViewHolder {

        private lateinit var entity: CreditProductEntity

        constructor(itemView: View, support: Support) : super(itemView, support)

        override fun bind(visitable: Visitable) {
            this.entity = (visitable as SkySubsidyVisitable).entity

            setText(itemView.findViewById<View>(R.id.atv_money) as AppCompatTextView, "")
            setText(itemView.findViewById<View>(R.id.atv_num_cart) as AppCompatTextView, "")

            setImage(itemView.findViewById<View>(R.id.iv_subsidy) as ImageView, R.drawable.ic_red_checked)

            setText(itemView.findViewById<View>(R.id.iv_subsidy_title) as AppCompatTextView, "双肩包男大容量时尚潮流大学生书包电脑休闲旅行韩")
            setText(itemView.findViewById<View>(R.id.atv_specification) as AppCompatTextView, "黑色 | M")
        }

        init {
            // All four controls forward to the same callback. Tapping iv_subsidy first sets its
            // image to the checked drawable again, the same drawable that bind applies.
            itemView.findViewById<View>(R.id.iv_subsidy).setOnClickListener { v ->

                setImage(itemView.findViewById<View>(R.id.iv_subsidy) as ImageView, R.drawable.ic_red_checked)
                support.getCallBack().itemClick(v, adapterPosition)
            }
            itemView.findViewById<View>(R.id.iv_cart_down).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
            itemView.findViewById<View>(R.id.vv_remove_cart).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
            itemView.findViewById<View>(R.id.vv_add_cart).setOnClickListener { v ->
                support.getCallBack().itemClick(v, adapterPosition)
            }
        }
    }

    /**
     * Status row that gets its holder from the base factory through ViewType.errorType. It is the
     * only row whose message can be null, because it passes errorMessage through.
     */
    internal open class Error : CreditSubsidyVisitable {

        var errorMessage: String? = null


        constructor(errorMessage: String?) : super() {
            this.errorMessage = errorMessage
        }

        override fun entity(): CreditProductEntity? {
            return null
        }

        override val name2: String
            get() {
                return "Error"
            }

        override val viewType: Int
            get() {
                return ViewType.errorType
            }

        override val message: String?
            get() {
                return errorMessage
            }
    }

    /**
     * Status row for ViewType.emptyType that carries no data and has a constant name2.
     */
    internal open class Empty : CreditSubsidyVisitable {
        override fun entity(): CreditProductEntity? {
            return null
        }

        override val name2: String
            get() {
                return "Empty"
            }

        override val viewType: Int
            get() {
                return ViewType.emptyType
            }

        override val message: String
            get() {
                return ""
            }
    }

    internal class Factory : AbsFactory() {
        /**
         * Picks the holder by an exact viewType match, checked in the listed order. Any other
         * value, including the error, empty and loading types, goes to AbsFactory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            when (viewType) {
                typeHead -> return HeadViewHolder(itemView, support)
                typeSkySubsidy -> return SkySubsidyViewHolder(itemView, support)
                typeSkySubsidy2 -> return SkySubsidy2ViewHolder(itemView, support)
                typeSubsidy2 -> return SubsidyViewHolder(itemView, support)
                typeAuroraSubsidy -> return AuroraSubsidyViewHolder(itemView, support)
                typeAuroraSubsidyDetail -> return AuroraSubsidyDetailViewHolder(itemView, support)
                typeAuroraSubsidyAudit -> return AuroraSubsidyAuditViewHolder(itemView, support)
                typeAuroraSubsidyUnAudit -> return AuroraSubsidyUnauditedViewHolder(itemView, support)
                else -> return super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Status row for ViewType.loadingType; like Error and Empty, its holder comes from the base
     * factory.
     */
    internal open class Loading : CreditSubsidyVisitable {
        override fun entity(): CreditProductEntity? {
            return null
        }

        override val name2: String
            get() {
                return "Loading"
            }

        override val viewType: Int
            get() {
                return ViewType.loadingType
            }

        override val message: String
            get() {
                return ""
            }
    }
}
