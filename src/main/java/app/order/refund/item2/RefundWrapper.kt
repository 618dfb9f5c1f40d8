/*
 * Defines the after-sale rows and builds their holders. RefundBatchVisitable wraps one ordered
 * product and uses item_refund_batch as its view type, which Factory turns into a
 * RefundBatchViewHolder; every other type goes to the base factory. The support stores each
 * product's check state under its SKU id, not in the holder, so a recycled view shows the state of
 * the product it is bound to now.
 */
package app.order.refund.item2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import com.quatetix.common.entity.OrderProduct

/**
 * The rows of the after-sale lists, written from their callers; so far the product rows of
 * ApplyRefundProductFragment, each with a check box kept in the support's multi state by SKU.
 */
class RefundWrapper {

    interface RefundVisitable : Visitable

    /**
     * name() returns the SKU id, the same key used for the check state.
     */
    class RefundBatchVisitable(val product: OrderProduct) : RefundVisitable {
        override fun viewType(): Int = R.layout.item_refund_batch
        override fun name(): String = product.productSkuId
        override fun message(): String? = null
    }

    /**
     * The three placeholder rows take their view types from ViewType, so the base factory builds
     * their holders.
     */
    class Loading : RefundVisitable {
        override fun viewType(): Int = ViewType.loadingType
        override fun name(): String = "Loading"
        override fun message(): String? = null
    }

    class Empty : RefundVisitable {
        override fun viewType(): Int = ViewType.emptyType
        override fun name(): String = "Empty"
        override fun message(): String? = null
    }

    /**
     * message() hands back the tip given when the row was made, which may be null.
     */
    class Error(private val errorTip: String?) : RefundVisitable {
        override fun viewType(): Int = ViewType.errorType
        override fun name(): String = "Error"
        override fun message(): String? = errorTip
    }

    /**
     * Only item_refund_batch is handled here; every other type falls through to the base factory.
     */
    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder =
            if (viewType == R.layout.item_refund_batch) RefundBatchViewHolder(itemView, support)
            else super.createViewHolder(viewType, itemView, support)
    }

    class RefundBatchViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val product = (data as RefundBatchVisitable).product
            val check = itemView.findViewById<AppCompatCheckBox>(R.id.acb_check)
            // Read from the support on every bind, so a recycled holder never keeps the tick of
            // the product it showed before.
            check.isChecked = boundSupport.state(product.productSkuId)
            // A fresh listener replaces the old one on every bind, so a click always acts on the
            // product bound now.
            check.setOnClickListener {
                // The box has already toggled when the listener runs, so isChecked is the new
                // state. It is stored first, and then the callback is told of the click and the
                // row's position.
                boundSupport.setMultiState(product.productSkuId, check.isChecked)
                boundSupport.callBack.itemClick(it, adapterPosition)
            }
            loadImage(itemView.findViewById<ImageView>(R.id.iv_shop), product.productSkuImg)
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_title), product.productSkuName)
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_specification), product.productSkuValues)
            // buyNum 2 shows as x2.
            setFormattedText(itemView.findViewById<AppCompatTextView>(R.id.atv_number), "x%s", product.buyNum?.toString())
        }
    }
}

/**
 * Lets code in this package write RefundVisitable without the RefundWrapper prefix, as the adapter
 * and OrderRefundViewModel do.
 */
typealias RefundVisitable = RefundWrapper.RefundVisitable
