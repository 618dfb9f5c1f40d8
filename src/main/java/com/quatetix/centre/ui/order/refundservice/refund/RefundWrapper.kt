/*
 * Defines the rows of the refund screens, one Visitable per state or section, together with the
 * holders that draw them. Each row's view type is a layout id that Factory maps to a holder. Four
 * row kinds share item_refund_state, so StateViewHolder picks the text and buttons by the row's
 * class. Holders built on ClickHolder forward button taps to the support's callback. The
 * companion's helpers drive the waiting countdown, whose subscriptions are also added to the row's
 * disposable so the screen can stop them.
 */
package com.quatetix.centre.ui.order.refundservice.refund

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.net.observer.LoggingObserver
import app.order.refund.item2.AgreeLogisticsInfoViewHolder
import app.order.refund.item2.AgreeLogisticsViewHolder
import app.order.refund.item2.RefundCountdownMapper
import app.util.DateUtils
import com.quatetix.centre.R
import com.quatetix.common.entity.OrderReturnInfoEntity
import com.quatetix.common.entity.OrderReturnItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * The rows of the refund detail and the after-sale forms, written from their callers
 * (OrderDetailWaitRefundActivity, FillLogisticsActivity, ApplyPlatformJoinActivity): the refund's
 * state by its process type, its information, the shop's contacts and the goods returned. Each
 * button reports its view to the support's callback, which the screens dispatch by view id.
 */
class RefundWrapper {

    interface Visitable : app.base.recycler.Visitable {
        /**
         * Only ErrorVisitable overrides this, so every other row reports no message.
         */
        override fun message(): String? = null
    }

    /** Waiting for the shop (process type 1) or the platform (4) to handle the application. */
    class RefundResultVisitable(val processType: Int, val processTimeout: String, val disposable: CompositeDisposable) : Visitable {
        /**
         * Shares item_refund_state with three other rows. StateViewHolder shows the cancel and
         * update buttons for it and counts down to processTimeout.
         */
        override fun viewType() = R.layout.item_refund_state
        override fun name() = "result$processType"
    }

    /** The shop agreed to take the goods back: the buyer sends them and fills the logistics. */
    class AgreeLogisticsVisitable(val item: OrderReturnItem, val helper: RefundParamsHelper<OrderReturnItem>, val disposable: CompositeDisposable) : Visitable {
        override fun viewType() = R.layout.item_refund_agree_logistics
        override fun name() = "agree${item.returnCode}"
    }

    /** The goods are on their way back (process types 15 to 17). */
    class AgreeLogisticsInfoVisitable(val item: OrderReturnItem, val disposable: CompositeDisposable) : Visitable {
        override fun viewType() = R.layout.item_refund_logistics_info
        override fun name() = "back${item.returnCode}"
    }

    /** Type 2: the shop refused the application; type 1: the platform refused it. */
    class RejectVisitable(val type: Int, private val item: OrderReturnItem) : Visitable {
        /**
         * The item is private, so StateViewHolder reads the operator's reason and the voucher
         * images through this getter.
         */
        fun getReturnItem(): OrderReturnItem = item
        override fun viewType() = R.layout.item_refund_state
        override fun name() = "reject$type"
    }

    class RefundAgreeVisitable(val item: OrderReturnItem) : Visitable {
        override fun viewType() = R.layout.item_refund_state
        override fun name() = "agree"
    }

    /**
     * Title and time are shown exactly as given, and no button is visible for this row.
     */
    class RefundCloseVisitable(val time: String?, val title: String) : Visitable {
        override fun viewType() = R.layout.item_refund_state
        override fun name() = "close"
    }

    class RefundInfoVisitable(val item: OrderReturnItem) : Visitable {
        override fun viewType() = R.layout.item_refund_info
        override fun name() = "info${item.returnCode}"
    }

    class RefundContactSaleVisitable(val item: OrderReturnItem) : Visitable {
        override fun viewType() = R.layout.item_refund_contact
        override fun name() = "contact"
    }

    /**
     * Named by the order item code; the application form makes one such row per good.
     */
    class RefundShopVisitable(val entity: OrderReturnInfoEntity) : Visitable {
        override fun viewType() = R.layout.item_refund_shop_info
        override fun name() = entity.orderItemCode
    }

    class EmptyVisitable : Visitable {
        override fun viewType() = ViewType.emptyType
        override fun name() = "Empty"
    }

    class ErrorVisitable(private val errorTip: String?) : Visitable {
        override fun viewType() = ViewType.errorType
        override fun name() = "Error"
        override fun message(): String? = errorTip
    }

    class LoadingVisitable : Visitable {
        override fun viewType() = ViewType.loadingType
        override fun name() = "Loading"
    }

    class Factory : AbsWrapper.AbsFactory() {
        /**
         * Layouts without a holder here, such as ViewType's empty, error and loading types, go to
         * the base factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder = when (viewType) {
            R.layout.item_refund_state -> StateViewHolder(itemView, support)
            R.layout.item_refund_agree_logistics -> AgreeLogisticsViewHolder(itemView, support)
            R.layout.item_refund_logistics_info -> AgreeLogisticsInfoViewHolder(itemView, support)
            R.layout.item_refund_info -> InfoViewHolder(itemView, support)
            R.layout.item_refund_contact -> ContactViewHolder(itemView, support)
            R.layout.item_refund_shop_info -> ShopViewHolder(itemView, support)
            else -> super.createViewHolder(viewType, itemView, support)
        }
    }

    /** Holders whose buttons report their clicks to the screen. */
    abstract class ClickHolder(itemView: View, support: Support, vararg ids: Int) : AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * Each listed id gets a listener, and ids missing from the layout are skipped. A tap
         * reports the tapped view and the holder's current adapter position, so the screen
         * dispatches on the view id.
         */
        init {
            for (id in ids) itemView.findViewById<View>(id)?.setOnClickListener { boundSupport.callBack.itemClick(it, adapterPosition) }
        }

        fun show(id: Int, visible: Boolean) {
            // Expects the id to be in the layout; hidden views are GONE, so they take no space.
            itemView.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    class StateViewHolder(itemView: View, support: Support) : ClickHolder(itemView, support,
            R.id.atv_cancel_apply, R.id.atv_update_apply, R.id.atv_apply_platform, R.id.atv_reject_cancel_apply) {
        /**
         * One composite per holder, cleared on every bind so that a recycled holder never keeps
         * counting for its former row.
         */
        private val timer = CompositeDisposable()

        override fun bind(data: app.base.recycler.Visitable) {
            val title = itemView.findViewById<TextView>(R.id.atv_refund_title)
            val time = itemView.findViewById<TextView>(R.id.atv_refund_time)
            val reason = itemView.findViewById<TextView>(R.id.atv_refund_reason)
            val vouchers = itemView.findViewById<LinearLayout>(R.id.voucher_rv)
            // Resets everything a previous row may have set, because holders are recycled between
            // the four kinds of state row.
            vouchers.removeAllViews()
            timer.clear()
            setText(time, null)
            setText(reason, null)
            // Result rows show cancel and update. A shop refusal (type 2) shows update, apply to
            // platform and cancel, a platform refusal shows only cancel, and agree and close rows
            // show none.
            show(R.id.atv_cancel_apply, data is RefundResultVisitable)
            show(R.id.atv_update_apply, data is RefundResultVisitable || data is RejectVisitable && data.type == 2)
            show(R.id.atv_apply_platform, data is RejectVisitable && data.type == 2)
            show(R.id.atv_reject_cancel_apply, data is RejectVisitable)
            when (data) {
                is RefundResultVisitable -> {
                    setText(title, if (data.processType == 4) "请等待平台处理" else "请等待商家处理")
                    // The time left until the application is handled, counted down each second
                    val left = secondsTo(data.processTimeout)
                    // secondsTo divides the gap in milliseconds by 1000 and truncates, so 1,500 ms
                    // ahead gives 1 and 999 ms gives 0. A time that fails to parse counts from 0
                    // and comes out negative. Only a positive result starts the countdown, and the
                    // holder's timer also goes into the row's disposable, so disposing that from
                    // the screen stops the count.
                    if (left > 0) countdown(left, RefundCountdownMapper(left), timer.also { data.disposable.add(it) }) { setText(time, it) }
                }
                is RejectVisitable -> {
                    setText(title, if (data.type == 2) "商家拒绝了您的申请" else "平台驳回了您的申请")
                    setText(reason, data.getReturnItem().operatorTalk)
                    data.getReturnItem().imageDTOS?.forEachIndexed { index, image ->
                        vouchers.addView(ImageView(itemView.context).apply {
                            // 160 by 160 in raw pixels, since LayoutParams takes pixels rather
                            // than dp.
                            layoutParams = LinearLayout.LayoutParams(160, 160)
                            loadImage(this, image.url)
                            // Reports the voucher container and the image's index instead of the
                            // adapter position, so the screen has to tell this tap apart by the
                            // voucher_rv id.
                            setOnClickListener { boundSupport.callBack.itemClick(vouchers, index) }
                        })
                    }
                }
                is RefundAgreeVisitable -> {
                    setText(title, "退款成功")
                    setFormattedText(reason, "退款金额：￥%s", data.item.returnAmount)
                }
                is RefundCloseVisitable -> {
                    setText(title, data.title)
                    setText(time, data.time)
                }
            }
        }
    }

    /**
     * Only the refund record button reports clicks. Everything else shows the item's text, with an
     * empty value after the label for a null reason, amount or time.
     */
    class InfoViewHolder(itemView: View, support: Support) : ClickHolder(itemView, support, R.id.atv_refund_record) {
        override fun bind(data: app.base.recycler.Visitable) {
            val item = (data as RefundInfoVisitable).item
            loadImage(itemView.findViewById<ImageView>(R.id.iv_shop), item.productSkuImg)
            setText(itemView.findViewById<TextView>(R.id.atv_title), item.productSkuName)
            setText(itemView.findViewById<TextView>(R.id.atv_specification), item.productSkuValues)
            setText(itemView.findViewById<TextView>(R.id.atv_refund_reason), "退款原因：" + (item.memberReason ?: ""))
            setText(itemView.findViewById<TextView>(R.id.atv_refund_money), "退款金额：￥" + (item.returnAmount ?: ""))
            setText(itemView.findViewById<TextView>(R.id.atv_refund_code), "退款编号：" + item.returnCode)
            setText(itemView.findViewById<TextView>(R.id.atv_refund_time), "申请时间：" + (item.createTime ?: ""))
        }
    }

    /**
     * There is nothing to fill; the row exists for its two clickable views.
     */
    class ContactViewHolder(itemView: View, support: Support) : ClickHolder(itemView, support, R.id.atv_customer_in, R.id.ll_contact) {
        override fun bind(data: app.base.recycler.Visitable) {}
    }

    /**
     * Extends the base holder directly, so none of its views report clicks.
     */
    class ShopViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: app.base.recycler.Visitable) {
            val entity = (data as RefundShopVisitable).entity
            loadImage(itemView.findViewById<ImageView>(R.id.iv_shop), entity.productSkuImg)
            setText(itemView.findViewById<TextView>(R.id.atv_title), entity.productSkuName)
            setText(itemView.findViewById<TextView>(R.id.atv_specification), entity.productSkuValues)
        }
    }

    /**
     * Timing helpers shared by the state rows; StateViewHolder uses both.
     */
    companion object {
        /** Counts the seconds left down to 0, each second's text from the mapper, on the main thread. */
        fun countdown(left: Long, mapper: Function<Long, String>, disposable: CompositeDisposable, show: (String) -> Unit) {
            // intervalRange(0, left, 0, 1 s) emits 0 to left-1, the first at once: left = 3 emits
            // 0, 1 and 2 at 0, 1 and 2 seconds. It runs on RxJava's computation scheduler by
            // default, so observeOn moves each mapped text to the main thread before show touches
            // views.
            Observable.intervalRange(0, left, 0, 1, TimeUnit.SECONDS)
                    .map(mapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoggingObserver<String>(disposable) {
                        override fun onNext(t: String) = show(t)
                    })
        }

        /** The seconds from now to a time of the form yyyy-MM-dd HH:mm:ss, 0 for another form. */
        fun secondsTo(time: String?): Long =
                (runCatching { DateUtils.instance.parseToMillis(time) }.getOrDefault(0L) - System.currentTimeMillis()) / 1000
    }
}
