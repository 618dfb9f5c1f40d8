/*
 * An observer that writes each countdown string it receives into the atv_wait_back_time view of an
 * AgreeLogisticsViewHolder. It passes the CompositeDisposable on to LoggingObserver.
 */
package app.order.refund.item2

import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.Visitable
import app.config.AppResources
import app.net.observer.LoggingObserver
import io.reactivex.disposables.CompositeDisposable

class BackTimeObserver(
    disposable: CompositeDisposable,
    private val holder: AgreeLogisticsViewHolder,
    private val item: Visitable
) : LoggingObserver<String>(disposable) {
    override fun onNext(t: String) {
        // The view is looked up again on every emission, so the text lands in whatever layout the
        // holder has at that moment.
        val view = holder.itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_wait_back_time)
        holder.bindText(view, t)
    }
}
