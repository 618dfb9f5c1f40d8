package app.audit.detail

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import com.quatetix.common.entity.AuditSupplyDetailEntity
import com.quatetix.common.entity.CheckProductEntity
import com.quatetix.common.widget.view.GridItemDecoration
import com.quatetix.system.R
import kotlinx.android.synthetic.main.item_audit_goods_detail.view.*
import kotlinx.android.synthetic.main.item_audit_mine.view.*
import kotlinx.android.synthetic.main.item_audit_situation.view.*
import kotlinx.android.synthetic.main.item_audit_supply_detail.view.*

class AuditDetailWrapper : AbsWrapper<AuditDetailWrapper.AuditDetailVisitable>() {

    // Adds position() to the base Visitable so each detail row reports a fixed slot: goods 0,
    // supply 1, situation 2, mine 3, and loading, error and empty also 0.
    interface AuditDetailVisitable : Visitable {
        fun position(): Int
    }

    // Its view type is the goods layout id, which Factory maps to AuditGoodsViewHolder; entity is
    // a var, so the row's product can be swapped before a rebind.
    class AuditGoodsVisitable(var entity: CheckProductEntity) : AuditDetailVisitable {
        override fun getViewType() = goodsLayout

        override fun getName() = "audit_goods"

        override fun getMessage() = null

        override fun position(): Int {
            return 0
        }
    }

    class AuditSupplyVisitable(val entity: AuditSupplyDetailEntity) : AuditDetailVisitable {
        override fun getViewType() = supplyLayout

        override fun getName() = "audit_supply"

        override fun getMessage() = null

        override fun position(): Int {
            return 1
        }
    }

    // Holds the two ready-made texts shown by AuditSituationViewHolder; either may be null and is
    // passed to showText unchanged.
    class AuditSituationVisitable(var through: String?, var notThrough: String?) :
        AuditDetailVisitable {
        override fun getViewType() = situationLayout

        override fun getName() = "audit_situation"

        override fun getMessage() = null

        override fun position(): Int {
            return 2
        }
    }

    // kind picks which status table AuditMineViewHolder applies, status picks the result text, and
    // auditTime and cause are written on every bind.
    class AuditMineVisitable(val kind: Int, val status: Int, val auditTime: String?, val cause: String?) : AuditDetailVisitable {
        override fun getViewType() = mineLayout

        override fun getName() = "audit_mine"

        override fun getMessage() = null

        override fun position(): Int {
            return 3
        }
    }

    // The layout resource ids in the companion object act as view type keys, so each of the four
    // detail layouts gets its own holder; any other type goes to the parent factory.
    class Factory : AbsFactory() {
        override fun createViewHolder(v: Int, itemView: View, s: Support): BaseViewHolder {
            return when (v) {
                goodsLayout -> AuditGoodsViewHolder(itemView, s)
                supplyLayout -> AuditSupplyViewHolder(itemView, s)
                situationLayout -> AuditSituationViewHolder(itemView, s)
                mineLayout -> AuditMineViewHolder(itemView, s)
                else -> super.createViewHolder(v, itemView, s)
            }
        }
    }

    class AuditMineViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        /**
         * With kind 0 only statuses 1 and 2 change the text; with any other kind statuses 1 to 5
         * are handled. Statuses 3 to 5 do not touch the cause views, so their visibility stays as
         * an earlier bind on this recycled view left it.
         */
        override fun bind(item: Visitable) {
            val mItem = item as AuditMineVisitable
            if (mItem.kind == 0) {
                when (mItem.status) {
                    1 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_through))
                        // On status 1 both the cause label and its text are hidden, and status 2
                        // shows both again.
                        itemView.atv_cause.visibility = View.GONE
                        itemView.cause.visibility = View.GONE
                    }
                    2 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_not_through))
                        itemView.atv_cause.visibility = View.VISIBLE
                        itemView.cause.visibility = View.VISIBLE
                    }
                }
            } else {
                when (mItem.status) {
                    1 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_through))
                        itemView.atv_cause.visibility = View.GONE
                        itemView.cause.visibility = View.GONE
                    }
                    2 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_not_through))
                        itemView.atv_cause.visibility = View.VISIBLE
                        itemView.cause.visibility = View.VISIBLE
                    }
                    3 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_success))
                    }
                    4 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_again_error))
                    }
                    5 -> {
                        itemView.atv_my_audit.showText(
                            itemView.context.getString(R.string.audit_through))
                    }
                }
            }
            // These two lines run for every kind and status, so the cause text is filled in even
            // while its views are hidden.
            itemView.atv_audit_time.showText(mItem.auditTime)
            itemView.atv_cause.showText(mItem.cause)
        }
    }

    class AuditSituationViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        override fun bind(item: Visitable) {
            val mItem = item as AuditSituationVisitable
            itemView.atv_audit_through.showText(mItem.through)
            itemView.atv_audit_not_through.showText(mItem.notThrough)
        }
    }

    class AuditSupplyViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        /**
         * Each supply holder owns one image adapter, created once and reused for every entity this
         * holder binds.
         */
        var mAdapter: AuditDetailImageAdapter = AuditDetailImageAdapter(support)
        private val gridItemDecoration =
            GridItemDecoration.Builder(itemView.context)
                .setHorizontalSpan(R.dimen.spacing_12)
                .setVerticalSpan(R.dimen.spacing_8)
                .setColorResource(R.color.transparent)
                .build()

        init {
            // Lays out the qualification images in a three-column grid.
            itemView.rv_business_qualification.layoutManager = GridLayoutManager(itemView.rv_business_qualification.context, 3)
            itemView.rv_business_qualification.adapter = mAdapter
            // The count check keeps more than one spacing decoration from being added to this
            // RecyclerView.
            if (itemView.rv_business_qualification.itemDecorationCount == 0) {
                itemView.rv_business_qualification.addItemDecoration(gridItemDecoration)
            }
            //设置item的点击事件
            mAdapter.setOnItemClickListener(
                object : ItemClickListener<String> {
                    // Forwards the RecyclerView itself and the tapped image's index inside the
                    // grid, not the row's adapter position, to the shared callback.
                    override fun onClick(position: Int, data: String) {
                        support.callBack.itemClick(
                            itemView.rv_business_qualification,
                            position
                        )
                    }
                })
        }

        override fun bind(item: Visitable) {
            val entity = (item as AuditSupplyVisitable).entity
            itemView.aiv_supply_picture.loadImage(entity.logo)
            itemView.atv_audit_supply_name.showText(entity.name)
            // Each labelled field is written through a format with one %s slot that takes the
            // entity value.
            itemView.atv_supply_industry.setFormattedText("所属行业：%s", entity.industry)
            itemView.atv_apply_time.setFormattedText("申请时间：%s", entity.createTime)
            itemView.atv_supply_industry.setFormattedText("所属行业：%s", entity.industry)
            itemView.atv_enterprise_name.showText(entity.companyName)
            itemView.atv_legal_representative.showText(entity.legalRepresentative)
            itemView.atv_established_time.showText(entity.established)
            // A null registerCapital skips the update, so the view keeps whatever text it had
            // before.
            entity.registerCapital?.let {
                // The value is divided by 10000 to match the unit in the format suffix; for
                // example, 2500000 becomes 250.0 and is shown as 250.0 followed by the suffix.
                val regCap = it.toDouble() / 10000
                itemView.atv_registered_capital.setFormattedText("%s万元", regCap.toString())
            }
            // The region line joins province, city, region and address with no separator between
            // them.
            itemView.atv_region.showText(entity.provinceName + entity.cityName + entity.regionName + entity.address)
            itemView.atv_actual_manager.showText(entity.manager)
            itemView.atv_main_business.showText(entity.mainBusiness)
            itemView.atv_competitive_advantage.showText(entity.competitiveAdvantages)
            // The license is shown as a one-item list, and only when it is non-null and non-empty.
            // Otherwise the adapter keeps the images from its previous bind.
            entity.license?.let { if (it.isNotEmpty()) mAdapter.setData(arrayListOf(it)) }
        }
    }


    class AuditGoodsViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        init {
            // The listener is set once per holder. It reads adapterPosition when the click
            // happens, so the reported position follows the row even after the holder is rebound
            // elsewhere.
            itemView.acb_goods_detail.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        override fun bind(item: Visitable) {
            val entity = (item as AuditGoodsVisitable).entity
            itemView.aiv_goods_picture.loadImage(entity.thumbnailApp)
            itemView.atv_check_goods_name.showText(entity.productName)
            // Prices are formatted to two decimals; a salePrice of 12.5 appears as 12.50 after the
            // label and currency sign.
            itemView.atv_check_goods_sale_price.setFormattedDouble("价格：￥%.2f", entity.salePrice)
            itemView.atv_check_goods_market_price.setFormattedDouble(
                "￥%.2f",
                entity.marketPrice
            )
            // The voucher score is sale price minus cost price, written with toString. For
            // example, a sale price of 30.0 and a cost price of 25.5 give 4.5.
            val voucherScore = entity.salePrice - entity.costPrice
            itemView.atv_check_voucher_score.setFormattedText(
                "赠送权益凭证积分：%s个",
                voucherScore.toString()
            )
            itemView.atv_supply_name.showText(entity.name)
            itemView.atv_goods_category.showText(entity.sortName)
            itemView.atv_release_time.showText(entity.createTime)
        }
    }

    // Loading, Error and Empty take their view types from the shared ViewType instance rather than
    // from this wrapper's layouts, so Factory passes them on to the parent factory.
    open class LoadingVisitable : AuditDetailVisitable {
        override fun getViewType() = ViewType.instance.loadingType

        override fun getName() = "Loading"

        override fun getMessage() = ""

        override fun position() = 0
    }

    // The message given at construction is what getMessage returns, so the error view can show it;
    // it may be null.
    open class ErrorVisitable(private var errorMessage: String?) : AuditDetailVisitable {
        override fun getMessage() = errorMessage

        override fun getViewType() = ViewType.instance.errorType

        override fun getName() = "Error"

        override fun position() = 0
    }

    open class EmptyVisitable : AuditDetailVisitable {
        override fun getViewType() = ViewType.instance.emptyType

        override fun getName() = "Empty"

        override fun getMessage() = ""

        override fun position() = 0
    }

    // These ids are compile-time constants because the when branches in Factory and each
    // getViewType compare against them directly.
    companion object {
        const val goodsLayout = R.layout.item_audit_goods_detail
        const val supplyLayout = R.layout.item_audit_supply_detail
        const val situationLayout = R.layout.item_audit_situation
        const val mineLayout = R.layout.item_audit_mine
    }
}
