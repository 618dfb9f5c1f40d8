package app.order.refund.item2

import android.view.View
import android.widget.TextView
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.refundservice.refund.RefundWrapper
import com.quatetix.common.entity.RefundShipmentEntity
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The refund detail's row when the shop agreed to take the goods back: where to send them (from
 * the refund's process parameters, kept in the helper's reason for copying), the time left to send
 * them, and the buttons to fill the logistics, copy the address and withdraw.
 */
class AgreeLogisticsViewHolder(itemView: View, support: Support) : RefundWrapper.ClickHolder(itemView, support,
        R.id.atv_logistics_edit, R.id.atv_logistics_copy, R.id.atv_cancel_apply) {
    private val timer = CompositeDisposable()

    fun bindText(view: TextView, s: String) = setText(view, s)

    override fun bind(data: Visitable) {
        val item = data as RefundWrapper.AgreeLogisticsVisitable
        val address = item.item.processParam?.takeIf { it.isNotEmpty() }?.let {
            Moshi.Builder().build().adapter(RefundShipmentEntity::class.java).fromJson(it)
        }
        item.helper.reason = address?.let { listOfNotNull(it.shipment_receiver, it.shipment_phone, it.shipment_address).joinToString(" ") }
        setText(itemView.findViewById(R.id.atv_receiver_info), item.helper.reason)
        timer.clear()
        val left = RefundWrapper.secondsTo(item.item.processTimeout)
        if (left > 0) Observable.intervalRange(0, left, 0, 1, TimeUnit.SECONDS).map(BackCountdownMapper(left))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(BackTimeObserver(timer.also { item.disposable.add(it) }, this, data))
    }
}

/** The refund detail's row when the goods are on their way back: the time left and the way to follow them. */
class AgreeLogisticsInfoViewHolder(itemView: View, support: Support) : RefundWrapper.ClickHolder(itemView, support,
        R.id.atv_refund_receiver_logistics) {
    private val timer = CompositeDisposable()

    fun bindText(view: TextView, s: String) = setText(view, s)

    override fun bind(data: Visitable) {
        val item = data as RefundWrapper.AgreeLogisticsInfoVisitable
        setText(itemView.findViewById(R.id.atv_refund_title), item.item.processDesc)
        timer.clear()
        val left = RefundWrapper.secondsTo(item.item.processTimeout)
        if (left > 0) Observable.intervalRange(0, left, 0, 1, TimeUnit.SECONDS).map(TakeRefundCountdownMapper(left))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(TakeRefundTimeObserver(timer.also { item.disposable.add(it) }, this, data))
    }
}
