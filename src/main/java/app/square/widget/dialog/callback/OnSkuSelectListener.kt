package app.square.widget.dialog.callback

import c.r.b.b_2
import com.quatetix.common.entity.square.req.ProductSkuDTO

/**
 * Each selection passes both the item and the chosen ProductSkuDTO.
 */
interface OnSkuSelectListener {
    fun onSkuSelected(item: b_2, sku: ProductSkuDTO)
}
