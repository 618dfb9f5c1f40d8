/*
 * Receives the ProductSkuDTO chosen in a DialogFragment, together with that fragment.
 */
package app.square.widget.dialog.callback

import androidx.fragment.app.DialogFragment
import com.quatetix.common.entity.square.req.ProductSkuDTO

interface OnSkuSelectListener {
    fun onSkuSelected(item: DialogFragment, sku: ProductSkuDTO)
}
