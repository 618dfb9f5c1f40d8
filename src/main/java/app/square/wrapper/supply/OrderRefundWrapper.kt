/*
 * Builds the rows of a RecyclerView-style list that shows the record of one order refund: the
 * product and order details, one row per refund step, and a row of action buttons. Each row is a
 * small item class that wraps an entity and reports a viewType equal to a layout resource id from
 * the companion object. Factory turns that id back into the matching holder, whose bind casts the
 * item to its own class and fills the layout through findViewById. Holders that register a click
 * in init forward it to support.callBack.itemClick with the adapter position at click time. Two
 * holders parse a JSON address from processParagraph with Moshi during bind and hand it to a
 * package-level click listener.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.R
import app.util.FormUtils
import app.util.SpannedText
import com.quatetix.common.entity.square.supply.OrderRefundEntity
import com.quatetix.common.entity.square.supply.OrderSupplyDetailDTOS
import com.quatetix.common.entity.square.supply.ShopsAddressEntity
import com.nex3z.flowlayout.FlowLayout
import com.squareup.moshi.Moshi
import app.util.DensityUtils
import app.util.ScreenUtils
import java.text.DecimalFormat

/**
 * The type parameter limits the list to ListVisitable items, which is why Loading, Error and Empty
 * implement that interface too.
 */
class OrderRefundWrapper : AbsWrapper<OrderRefundWrapper.ListVisitable>() {
    /**
     * Step row. Its name is a fixed prefix followed by createTime, so two rows of the same kind
     * with the same createTime get equal names, and a null createTime is rendered by the string
     * template as the text null.
     */
    class ReturnCertificate(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "ReturnCertificate${entity.createTime}"
        override val viewType: Int
            get() = waitCertificateItem
        override val message: String
            get() = ""
    }

    /**
     * Each holder in this file that registers an item click does so in init, once per holder
     * rather than once per bind, so recycling a holder never stacks listeners.
     */
    class ReturnCertificateHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the listener is set, so
                // the callback gets the row's current position after earlier rows are inserted or
                // removed.
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        override fun bind(data: Visitable) {
            val item = data as ReturnCertificate
            val entity = item.entity

            // The title and cause are fixed strings; only the time comes from the entity.
            itemView.findViewById<AppCompatTextView>(R.id.return_certificate_title).showText("退回权益凭证")

            itemView.findViewById<AppCompatTextView>(R.id.return_certificate_time)
                .showText(entity.createTime)

            itemView.findViewById<AppCompatTextView>(R.id.return_certificate_cause)
                .showText("买家已退回权益凭证")
        }
    }

    /**
     * Unlike most step rows here, its holder sets no item click listener, so a tap on the row
     * itself is not forwarded.
     */
    class BuyerApplyRefund(var entity: OrderSupplyDetailDTOS, var flag: Boolean) : ListVisitable {
        override val name: String
            get() = "BuyerApplyRefund${entity.createTime}"
        override val viewType: Int
            get() = buyerApplyRefundItem
        override val message: String
            get() = ""
    }

    class BuyerApplyRefundHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Fills the step description, time, refund amount, cause and a strip of media thumbnails.
         * Every view is rewritten on each bind, because a recycled holder still shows the previous
         * row's content.
         */
        override fun bind(data: Visitable) {
            val item = data as BuyerApplyRefund
            with(itemView) {
                val entity = item.entity
                val refundTitle = findViewById<AppCompatTextView>(R.id.buyer_refund_title)
                // The title comes from the entity's processDesc, whereas most other step rows use
                // a fixed title.
                refundTitle.showText(entity.processDesc)

                // The template turns a null createTime into the text null instead of an empty
                // string.
                findViewById<AppCompatTextView>(R.id.refund_time).showText("${entity.createTime}")

                // returnAmount must be non-null, or the !! throws NullPointerException and the
                // bind fails. The amount is formatted by FormUtils to two decimals, prefixed with
                // a yuan sign, and written with the light_blue color through SpannedText, which
                // starts from the R.string.money text.
                SpannedText.create(context, context.getString(R.string.money))
                    .append("￥" + FormUtils.instance.formatTwoDecimals(entity.returnAmount!!))
                    .setTextColor(ContextCompat.getColor(context, R.color.light_blue))
                    .into(findViewById<AppCompatTextView>(R.id.refund_amount))

                SpannedText.create(context, context.getString(R.string.money))
                    .append("￥" + FormUtils.instance.formatTwoDecimals(entity.returnAmount!!))
                    .setTextColor(ContextCompat.getColor(context, R.color.light_blue))
                    .into(findViewById<AppCompatTextView>(R.id.refund_amount))

                findViewById<AppCompatTextView>(R.id.refund_cause).showText(entity.operatorTalk)

                val flowLayout = findViewById<FlowLayout>(R.id.flow_layout)
                // The flow layout survives recycling, so without this clear the thumbnails of
                // every row bound earlier would pile up behind the current ones.
                flowLayout.removeAllViews()

                val applicationContext = context.applicationContext
                val screenWidth = ScreenUtils.getScreenWidth(applicationContext)
                // Roughly four thumbnails fit across the screen, each narrowed by a 6dp margin.
                // For example, on a 1080-pixel-wide screen where dpToPx(6f) returns 18, the width
                // is 1080 / 4 - 18 = 252 pixels, and integer division drops any remainder.
                val imageWidth = screenWidth / 4 - DensityUtils.dpToPx(applicationContext, 6f)
                val imageHeight = DensityUtils.dpToPx(applicationContext, 85f)

                // One LayoutParams instance is shared by every thumbnail added in this bind, so
                // all of them get the same fixed width and height.
                val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)

                // A null or empty imageDTOS hides the picture block. Both branches set visibility
                // so that a recycled row that once showed pictures does not keep showing them.
                if (!entity.imageDTOS.isNullOrEmpty()) {
                    val llRefundPic = findViewById<LinearLayout>(R.id.ll_apply_pic)
                    llRefundPic.visibility = View.VISIBLE
                    entity.imageDTOS!!.let {
                        for (item in it) {
                            // Each element must be non-null because of the !!. A type of exactly 1
                            // inflates the rounded image layout; any other value inflates the
                            // rounded video layout. Both layouts expose rounded_image_view, so the
                            // loading call is the same in either branch.
                            if (item!!.type != 1) {
                                val videoLayout = View.inflate(context, R.layout.pure_rounded_video_layout, null)

                                val imageView = videoLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                                // The third argument is 4dp converted to pixels for the rounded
                                // corners, the same value in both branches.
                                loadRoundCornersImage(imageView, item.url, DensityUtils.dpToPx(applicationContext, 4f))

                                flowLayout.addView(videoLayout, layoutParams)
                            } else {
                                val videoLayout = View.inflate(context, R.layout.pure_rounded_image_layout, null)
                                val imageView = videoLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                                loadRoundCornersImage(imageView, item.url, DensityUtils.dpToPx(applicationContext, 4f))
                                flowLayout.addView(videoLayout, layoutParams)
                            }
                        }
                    }
                } else {
                    val llRefundPic = findViewById<LinearLayout>(R.id.ll_apply_pic)
                    llRefundPic.visibility = View.GONE
                }

            }
        }
    }

    class SupplyRefuseSalesReturn(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "SupplyRefuseSalesReturn${entity.createTime}"
        override val viewType: Int
            get() = supplyRefuseSalesReturnItem
        override val message: String
            get() = ""
    }

    /**
     * Shows the time, cause and media strip of a supplier refusal step, using the same thumbnail
     * sizing and type-1 rule as BuyerApplyRefundHolder.
     */
    class SupplyRefuseSalesHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val item = data as SupplyRefuseSalesReturn
            with(itemView) {

                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.refuse_time).showText(it.createTime)

                    findViewById<AppCompatTextView>(R.id.supply_refund_cause).showText(it.operatorTalk)

                    // The ids here are supply_flow_layout and ll_refund_pic. These are the same
                    // ids that SupplyRefuseRefundHolder looks up in its own layout.
                    val flowLayout = findViewById<FlowLayout>(R.id.supply_flow_layout)
                    // Cleared for the same reason as in BuyerApplyRefundHolder: the recycled
                    // layout still holds the previous row's thumbnails.
                    flowLayout.removeAllViews()

                    val applicationContext = context.applicationContext
                    val screenWidth = ScreenUtils.getScreenWidth(applicationContext)
                    val imageWidth = screenWidth / 4 - DensityUtils.dpToPx(applicationContext, 6f)
                    val imageHeight = DensityUtils.dpToPx(applicationContext, 85f)

                    val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)

                    // Visibility is set in both branches so a recycled row never keeps a picture
                    // block that the current entity lacks.
                    if (!it.imageDTOS.isNullOrEmpty()) {
                        val llRefundPic = findViewById<LinearLayout>(R.id.ll_refund_pic)
                        llRefundPic.visibility = View.VISIBLE
                        it.imageDTOS!!.let {
                            for (item in it) {
                                // A type of 1 picks the image layout and every other value picks
                                // the video layout, matching the rule in BuyerApplyRefundHolder.
                                if (item!!.type != 1) {
                                    val videoLayout = View.inflate(context, R.layout.pure_rounded_video_layout, null)

                                    val imageView = videoLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                                    loadRoundCornersImage(imageView, item.url, DensityUtils.dpToPx(applicationContext, 4f))

                                    flowLayout.addView(videoLayout, layoutParams)
                                } else {
                                    val videoLayout = View.inflate(context, R.layout.pure_rounded_image_layout, null)
                                    val imageView = videoLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                                    loadRoundCornersImage(imageView, item.url, DensityUtils.dpToPx(applicationContext, 4f))
                                    flowLayout.addView(videoLayout, layoutParams)
                                }
                            }
                        }
                    } else {
                        val llRefundPic = findViewById<LinearLayout>(R.id.ll_refund_pic)
                        llRefundPic.visibility = View.GONE
                    }
                }

            }

        }
    }

    class SupplyAgreeSalesReturn(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "SupplyAgreeSalesReturn${entity.createTime}"
        override val viewType: Int
            get() = supplyAgreeSalesReturnItem
        override val message: String
            get() = ""
    }

    class SupplyAgreeSalesReturnHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        /**
         * Shows the time of a supplier agreement step and, when present, a contact line built from
         * a JSON address.
         */
        override fun bind(data: Visitable) {
            val item = data as SupplyAgreeSalesReturn
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.supply_agree_time).showText(it.createTime)

                    // contact_address is written only when processParagraph is non-empty and
                    // parses to a non-null entity; otherwise this bind does not touch that view.
                    if (!it.processParagraph.isNullOrEmpty()) {
                        val shopsAddressEntity =
                            Moshi.Builder().build().adapter(ShopsAddressEntity::class.java).fromJson(it.processParagraph)
                        shopsAddressEntity?.let {
                            findViewById<AppCompatTextView>(R.id.contact_address)
                                .showText("${it.shipment_receiver} ${it.shipment_phone} ${it.shipment_address}")
                        }
                    }
                }
            }
        }
    }

    class BuyerWithdrawApply(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "BuyerWithdrawApply${entity.createTime}"
        override val viewType: Int
            get() = buyerWithdrawApplyItem
        override val message: String
            get() = ""
    }

    class BuyerWithdrawApplyHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        /**
         * Shows a fixed title with the time and cause of a buyer withdrawal step.
         */
        override fun bind(data: Visitable) {
            val item = data as BuyerWithdrawApply
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.withdraw_title).showText("买家撤销退款申请")
                    findViewById<AppCompatTextView>(R.id.withdraw_time)
                        .showText(it.createTime)
                    findViewById<AppCompatTextView>(R.id.withdraw_cause)
                        .showText(it.operatorTalk)
                }

            }
        }
    }

    class BuyerBackGoods(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "BuyerBackGoods${entity.createTime}"
        override val viewType: Int
            get() = buyerBackGoodsItem
        override val message: String
            get() = ""
    }

    class BuyerBackGoodsHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * No item click is set on this row; only tv_see_shipment reacts. Its listener is replaced
         * on every bind, so it always carries the address of the entity most recently bound to
         * this holder.
         */
        override fun bind(data: Visitable) {
            val item = data as BuyerBackGoods
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    // Parsed on every bind, before any click; a null or empty processParagraph
                    // gives null without parsing. The result, null included, is captured by the listener and
                    // passed to the click listener unchanged.
                    val shopsAddressEntity = if (it.processParagraph.isNullOrEmpty()) null else
                        Moshi.Builder().build().adapter(ShopsAddressEntity::class.java).fromJson(it.processParagraph)

                    findViewById<AppCompatTextView>(R.id.send_back_time).showText(it.createTime)

                    // The holder itself is passed along with the address, so the package-level
                    // listener receives both.
                    findViewById<AppCompatTextView>(R.id.tv_see_shipment).setOnClickListener(ShopAddressClickListener(shopsAddressEntity,
                        this@BuyerBackGoodsHolder))
                }

            }
        }

        /**
         * The call inside onClick uses the fully qualified name, which is what selects the
         * package-level ShopAddressClickListener and not this nested class of the same simple
         * name. Each click builds a fresh instance of that class and calls it with the clicked
         * view, which must be non-null because of the !!.
         */
        class ShopAddressClickListener(val shopsAddressEntity: ShopsAddressEntity?, val holder: BuyerBackGoodsHolder) : View.OnClickListener {
            override fun onClick(v: View?) {
                app.square.wrapper.supply.ShopAddressClickListener(shopsAddressEntity, holder).onClick(v!!)
            }
        }

    }

    class SupplyRefuseRefund(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "SupplyRefuseRefund${entity.createTime}"
        override val viewType: Int
            get() = supplyRefuseRefundItem
        override val message: String
            get() = ""
    }

    class SupplyRefuseRefundHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        /**
         * Same content and ids as SupplyRefuseSalesHolder: time, cause, and a media strip sized as
         * in the other holders, cleared first and hidden when there are no images.
         */
        override fun bind(data: Visitable) {
            val item = data as SupplyRefuseRefund
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.refuse_time).showText(it.createTime)
                    findViewById<AppCompatTextView>(R.id.supply_refund_cause).showText(it.operatorTalk)

                    val flowLayout = findViewById<FlowLayout>(R.id.supply_flow_layout)
                    flowLayout.removeAllViews()

                    val applicationContext = context.applicationContext
                    val screenWidth = ScreenUtils.getScreenWidth(applicationContext)
                    val imageWidth = screenWidth / 4 - DensityUtils.dpToPx(applicationContext, 6f)
                    val imageHeight = DensityUtils.dpToPx(applicationContext, 85f)

                    val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)

                    if (!it.imageDTOS.isNullOrEmpty()) {
                        val llRefundPic = findViewById<LinearLayout>(R.id.ll_refund_pic)
                        llRefundPic.visibility = View.VISIBLE
                        // Here the !! sits on the list inside the loop rather than before let. The
                        // isNullOrEmpty check above already guarantees that the list is non-null
                        // at this point.
                        it.imageDTOS.let {
                            for (item in it!!) {
                                // A type of 1 picks the image layout and every other value the
                                // video layout, as in the other media strips.
                                if (item!!.type != 1) {
                                    val videoLayout = View.inflate(context, R.layout.pure_rounded_video_layout, null)

                                    val imageView = videoLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                                    loadRoundCornersImage(imageView, item.url, DensityUtils.dpToPx(applicationContext, 4f))

                                    flowLayout.addView(videoLayout, layoutParams)
                                } else {
                                    val videoLayout = View.inflate(context, R.layout.pure_rounded_image_layout, null)
                                    val imageView = videoLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view)

                                    loadRoundCornersImage(imageView, item.url, DensityUtils.dpToPx(applicationContext, 4f))
                                    flowLayout.addView(videoLayout, layoutParams)
                                }
                            }
                        }
                    } else {
                        val llRefundPic = findViewById<LinearLayout>(R.id.ll_refund_pic)
                        llRefundPic.visibility = View.GONE
                    }

                }

            }
        }
    }

    class SupplyAgreeRefund(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "SupplyAgreeRefund${entity.createTime}"
        override val viewType: Int
            get() = supplyAgreeRefundItem
        override val message: String
            get() = ""
    }

    class SupplyAgreeRefundHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        /**
         * Writes only a fixed title and the step time.
         */
        override fun bind(data: Visitable) {
            val item = data as SupplyAgreeRefund
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    with(itemView){
                        findViewById<AppCompatTextView>(R.id.tv_agree_refund_title).showText("供应端同意退款")
                        findViewById<AppCompatTextView>(R.id.supply_agree_time).showText(it.createTime)
                    }

                }

            }
        }
    }

    class ReturnMoneySuccess(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "ReturnMoneySuccess${entity.createTime}"
        override val viewType: Int
            get() = returnMoneySuccessItem
        override val message: String
            get() = ""
    }

    class ReturnMoneySuccessHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        /**
         * Shows the time and amount of a successful refund payment.
         */
        override fun bind(data: Visitable) {
            val item = data as ReturnMoneySuccess
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.return_money_time)
                        .showText(it.createTime)
                    findViewById<AppCompatTextView>(R.id.return_money_amount)
                        .showText("退款金额：${DecimalFormat("0.00").format(it.returnAmount)}")
                }

            }
        }
    }

    class ReturnMoneyFail(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "ReturnMoneyFail${entity.createTime}"
        override val viewType: Int
            get() = returnMoneyFailItem
        override val message: String
            get() = ""
    }

    class ReturnMoneyFailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        /**
         * Same content as ReturnMoneySuccessHolder with the failure layout's ids, so the same
         * two-decimal formatting and null rule apply.
         */
        override fun bind(data: Visitable) {
            val item = data as ReturnMoneyFail
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.return_money_fail_time)
                        .showText(it.createTime)
                    findViewById<AppCompatTextView>(R.id.return_money_fail_amount)
                        .showText("退款金额：${DecimalFormat("0.00").format(it.returnAmount)}")
                }

            }
        }
    }

    class WaitAgreeReturnMoney(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "WaitAgreeReturnMoney${entity.createTime}"
        override val viewType: Int
            get() = waitAgreeReturnMoneyItem
        override val message: String
            get() = ""
    }

    /**
     * Registers an item click in init, and also sets a separate listener on
     * tv_see_shipment_wait_return during every bind.
     */
    class WaitReturnMoneyHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val item = data as WaitAgreeReturnMoney
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    // Same as BuyerBackGoodsHolder: the address is parsed at bind time, and the
                    // listener passes it, possibly null, to the click listener.
                    val shopsAddressEntity = if (it.processParagraph.isNullOrEmpty()) null else
                            Moshi.Builder().build().adapter(ShopsAddressEntity::class.java).fromJson(it.processParagraph)
                    findViewById<AppCompatTextView>(R.id.send_back_time_wait_return).showText(it.createTime)

                    // Replaced on each bind, so a recycled holder's button carries the current
                    // entity's address, or null.
                    findViewById<AppCompatTextView>(R.id.tv_see_shipment_wait_return)
                            .setOnClickListener(ShopAddressSecondaryClickListener(shopsAddressEntity,
                                    this@WaitReturnMoneyHolder))
                }

            }
        }
        /**
         * Delegates to the package-level ShopAddressSecondaryClickListener of the same simple
         * name, selected by the fully qualified name at the call. A new instance is created per
         * click, and v must be non-null because of the !!.
         */
        class ShopAddressSecondaryClickListener(val shopsAddressEntity: ShopsAddressEntity?, val holder: WaitReturnMoneyHolder) : View.OnClickListener{
            override fun onClick(v: View?) {
                app.square.wrapper.supply.ShopAddressSecondaryClickListener(shopsAddressEntity, holder).onClick(v!!)
            }

        }
    }

    class ApplyServiceIn(var entity: OrderSupplyDetailDTOS) : ListVisitable {
        override val name: String
            get() = "ApplyServiceIn${entity.createTime}"
        override val viewType: Int
            get() = applyServiceItem
        override val message: String
            get() = ""
    }

    class ApplyServiceInHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        /**
         * Shows the time and cause of a service intervention step.
         */
        override fun bind(data: Visitable) {
            val item = data as ApplyServiceIn
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    findViewById<AppCompatTextView>(R.id.intervene_time).showText(it.createTime)
                    findViewById<AppCompatTextView>(R.id.intervene_cause).showText(it.operatorTalk)
                }

            }
        }
    }

    /**
     * name is the constant RefundInfos, so every instance reports the same name whatever entity it
     * wraps.
     */
    class RefundInfos(var entity: OrderRefundEntity) : ListVisitable {
        override val name: String
            get() = "RefundInfos"
        override val viewType: Int
            get() = refundInfosItem
        override val message: String
            get() = ""
    }

    class RefundInfosHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }
        /**
         * Fills the product image, name, price and specification, followed by the refund code,
         * order code, order time and payment time, each behind a fixed label.
         */
        override fun bind(data: Visitable) {
            val item = data as RefundInfos
            with(itemView) {
                val entity = item.entity
                entity?.let {
                    // Converts 4dp for the corners through context here, while the media strips
                    // use the application context.
                    loadRoundCornersImage(findViewById<AppCompatImageView>(R.id.goods_image), it.productSkuImg, DensityUtils.dpToPx(context, 4f))

                    findViewById<AppCompatTextView>(R.id.goods_name).showText(it.productSkuName)

                    // productSkuPrice must be non-null or the !! throws. It is formatted to two
                    // decimals with a yuan sign in the light_blue color.
                    SpannedText.create(context, context.getString(R.string.money))
                        .append("￥" + FormUtils.instance.formatTwoDecimals(it.productSkuPrice!!))
                        .setTextColor(ContextCompat.getColor(context, R.color.light_blue))
                        .into(findViewById<AppCompatTextView>(R.id.goods_price))

                    // productSkuValues must be non-null or the !! throws. It is appended after the
                    // R.string.specification text.
                    SpannedText.create(context, context.getString(R.string.specification))
                        .append(it.productSkuValues!!)
                        .setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        .into(findViewById<AppCompatTextView>(R.id.goods_standard))

                    // The string template turns a null returnCode into the text null. The same
                    // holds for orderCode, createTime and payTime below.
                    SpannedText.create(context, "退款编号：")
                        .append("${it.returnCode}")
                        .setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        .into(findViewById<AppCompatTextView>(R.id.return_code))

                    SpannedText.create(context, "订单编号：")
                        .append("${it.orderCode}")
                        .setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        .into(findViewById<AppCompatTextView>(R.id.order_code))

                    SpannedText.create(context, "下单时间：")
                        .append("${it.createTime}")
                        .setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        .into(findViewById<AppCompatTextView>(R.id.create_time))

                    SpannedText.create(context, "付款时间：")
                        .append("${it.payTime}")
                        .setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        .into(findViewById<AppCompatTextView>(R.id.pay_time))

                }
            }
        }


    }

    /**
     * status alone decides which action buttons appear and what they say; see
     * RefundOperateManageHolder.bind.
     */
    class RefundOperateManage(var status: Int) : ListVisitable {
        override val name: String
            get() = "RefundOperateManage"
        /**
         * with(OrderRefundWrapper) resolves to the companion object, so this is the same
         * refundOperateManageItem value that the other items reach by its bare name.
         */
        override val viewType: Int
            get() = with(OrderRefundWrapper) { refundOperateManageItem }
        override val message: String
            get() = ""
    }

    class RefundOperateManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            // Each of the three buttons forwards its own view rather than itemView, so the
            // callback can tell the buttons apart by id and can read the tag that bind stores.
            // Listeners are set once here, and the position is read at click time.
            with(itemView) {
                findViewById<AppCompatButton>(R.id.contact_buyer)
                    .setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            support.callBack.itemClick(findViewById<AppCompatButton>(R.id.contact_buyer),adapterPosition)
                        }
                    })
                findViewById<AppCompatButton>(R.id.refuse_btn)
                    .setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            support.callBack.itemClick(findViewById<AppCompatButton>(R.id.refuse_btn),adapterPosition)
                        }
                    })
                findViewById<AppCompatButton>(R.id.agree_btn)
                    .setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            support.callBack.itemClick(findViewById<AppCompatButton>(R.id.agree_btn),adapterPosition)
                        }
                    })
            }
        }

        /**
         * Chooses button labels, tags and visibility from item.status. contact_buyer is never
         * changed, so it keeps its layout state in every status.
         */
        override fun bind(data: Visitable) {
            val item = data as RefundOperateManage
            val status = item.status
            with(itemView) {
                // Both buttons are made visible before the when because the else branch hides
                // them. Without this reset, a recycled holder last bound with an unknown status
                // would stay hidden for status 1, 4, 15 or 17.
                findViewById<AppCompatButton>(R.id.refuse_btn).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.agree_btn).visibility = View.VISIBLE
                // Status 1 sets one pair of fixed labels and tags both buttons 1. Statuses 4, 15
                // and 17 share another pair of labels and tag both buttons 0. Any other value, for
                // example 0, hides both buttons.
                when (status) {
                    1 -> {
                        findViewById<AppCompatButton>(R.id.refuse_btn).showText("拒绝申请")
                        findViewById<AppCompatButton>(R.id.refuse_btn).tag = 1
                        findViewById<AppCompatButton>(R.id.agree_btn).showText("同意申请")
                        findViewById<AppCompatButton>(R.id.agree_btn).tag = 1
                    }
                    4 -> {
                        findViewById<AppCompatButton>(R.id.refuse_btn).showText("拒绝退款")
                        findViewById<AppCompatButton>(R.id.refuse_btn).tag = 0
                        findViewById<AppCompatButton>(R.id.agree_btn).showText("同意退款")
                        findViewById<AppCompatButton>(R.id.agree_btn).tag = 0
                    }
                    // Gives exactly the same labels and tags as status 4.
                    15, 17 -> {
                        findViewById<AppCompatButton>(R.id.refuse_btn).showText("拒绝退款")
                        findViewById<AppCompatButton>(R.id.refuse_btn).tag = 0
                        findViewById<AppCompatButton>(R.id.agree_btn).showText("同意退款")
                        findViewById<AppCompatButton>(R.id.agree_btn).tag = 0
                    }
                    else -> {
                        // Hidden buttons keep whatever text and tag they had from an earlier bind;
                        // the next bind with a known status overwrites both.
                        findViewById<AppCompatButton>(R.id.refuse_btn).visibility = View.GONE
                        findViewById<AppCompatButton>(R.id.agree_btn).visibility = View.GONE
                    }
                }
            }

        }
    }

    /**
     * Placeholder row whose view type comes from the shared ViewType singleton rather than from a
     * layout id in this file.
     */
    open class Loading : ListVisitable {
        override val name: String
            get() = "Loading"
        override val message: String
            get() = ""
        override val viewType: Int
            get() = ViewType.instance.loadingType
    }

    /**
     * The only item whose message is taken from outside. It comes from the constructor and may be
     * null.
     */
    open class Error(override val message: String?) : ListVisitable {
        override val name: String
            get() = "Error"
        override val viewType: Int
            get() = ViewType.instance.errorType
    }

    open class Empty : ListVisitable {
        override val name: String
            get() = "Empty"
        override val message: String
            get() = ""
        override val viewType: Int
            get() = ViewType.instance.emptyType
    }

    /**
     * Because each view type is a layout id, every branch pairs a layout with the holder whose
     * findViewById calls expect that layout's ids. For example, a SupplyAgreeRefund item reports
     * supplyAgreeRefundItem and is given a SupplyAgreeRefundHolder.
     */
    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // All 14 ids in the companion object appear exactly once. ReturnCertificate's type
            // maps to ReturnCertificateHolder, and WaitAgreeReturnMoney's type maps to
            // WaitReturnMoneyHolder.
            return when (viewType) {
                applyServiceItem -> ApplyServiceInHolder(itemView, support)
                buyerApplyRefundItem -> BuyerApplyRefundHolder(itemView, support)
                waitCertificateItem -> ReturnCertificateHolder(itemView, support)
                supplyRefuseSalesReturnItem -> SupplyRefuseSalesHolder(itemView, support)
                supplyAgreeSalesReturnItem -> SupplyAgreeSalesReturnHolder(itemView, support)
                buyerWithdrawApplyItem -> BuyerWithdrawApplyHolder(itemView, support)
                buyerBackGoodsItem -> BuyerBackGoodsHolder(itemView, support)
                supplyRefuseRefundItem -> SupplyRefuseRefundHolder(itemView, support)
                supplyAgreeRefundItem -> SupplyAgreeRefundHolder(itemView, support)
                refundInfosItem -> RefundInfosHolder(itemView, support)
                returnMoneySuccessItem -> ReturnMoneySuccessHolder(itemView, support)
                returnMoneyFailItem -> ReturnMoneyFailHolder(itemView, support)
                waitAgreeReturnMoneyItem -> WaitReturnMoneyHolder(itemView, support)
                refundOperateManageItem -> RefundOperateManageHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)

            }
        }
    }

    /**
     * Adds no members of its own; it narrows the wrapper's item type, and each implementation
     * supplies name, viewType and message.
     */
    interface ListVisitable : PropertyVisitable

    companion object {
        // layout ids, also used as the view types of the items
        val applyServiceItem = R.layout.apply_service_intervention
        val buyerApplyRefundItem = R.layout.buyer_apply_refund_item
        val waitCertificateItem = R.layout.wait_certificate_item
        val supplyRefuseSalesReturnItem = R.layout.supply_refuse_sales_return_item
        val supplyAgreeSalesReturnItem = R.layout.supply_agree_sales_return_item
        val buyerWithdrawApplyItem = R.layout.buyer_withdraw_apply_item
        val buyerBackGoodsItem = R.layout.buyer_back_goods_item
        val supplyRefuseRefundItem = R.layout.supply_refuse_refund_item
        val supplyAgreeRefundItem = R.layout.supply_agree_refund_item
        val returnMoneySuccessItem = R.layout.return_money_success_item
        val returnMoneyFailItem = R.layout.return_money_fail_item
        val waitAgreeReturnMoneyItem = R.layout.wait_agree_return_money_item
        val refundInfosItem = R.layout.refund_infos_item
        val refundOperateManageItem = R.layout.refund_operate_manage_item
    }
}
