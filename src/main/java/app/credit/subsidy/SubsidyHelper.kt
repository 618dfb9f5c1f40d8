/*
 * Holds state shared by every spec row: a quantity cap (total), a running count, a product list,
 * and the chosen spec entities keyed by product SKU id.
 */
package app.credit.subsidy

import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity

class SubsidyHelper {
    var total=0
    var selectedName:String?=null
    var count:Int=0
    var products = arrayListOf<ConfimProduct>()
    var selected = hashMapOf<String, OrderProductPropertyEntity>()
    fun addProduct(p: ConfimProduct) {
        products.add(p)
    }
    fun putSelected(productSkuId:String,entity:OrderProductPropertyEntity){
        selected[productSkuId] = entity
    }
    fun removeSelected(productSkuId:String){
        if(this.selected.containsKey(productSkuId)){
           this.selected.remove(productSkuId)
        }
    }
    /**
     * Empties only selected; total, count and products keep their values.
     */
    fun clear(){
        selected.clear()
    }
}
