/*
 * Shows a dialog where the user picks values for each product property and turns the chosen
 * combination into a new SKU entry. bindSource fills the adapter with productPropertyList. The add
 * button then reads the adapter's per-group selections and rejects incomplete or already existing
 * combinations. It merges the picked values into mProductSkuPropertyDTOList and appends a
 * ProductSkuDTO to mProductSkuDTOList. The lists passed in are changed in place before
 * listener.onConfirm receives this dialog, so the caller reads the results from its own lists.
 */
package app.square.sku

import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatetix.square.R
import app.square.widget.dialog.callback.OnGroupConfirmListener as AddSkuProductListener
import app.square.widget.dialog.paypassword.adapter.AddGoodsSkuAdapter
import app.dialog.edit.BaseDialogFragment
import app.util.ToastHelper

import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.ProductPropertyValue
import com.quatetix.common.entity.square.req.ProductSkuDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyValueDTO

class AddGoodsSkuDialog constructor( //商品属性名称列表
    var productPropertyList: ArrayList<ProductProperty> ,
    var mProductSkuPropertyDTOList: ArrayList<ProductSkuPropertyDTO> ,
    var mProductSkuDTOList: ArrayList<ProductSkuDTO> ,var listener: AddSkuProductListener)
    : BaseDialogFragment<String>(false, true,  arrayListOf()) {
    /**
     * Created in bindSource; the add handler reads its selections, so it must exist before that
     * button is clicked.
     */
    private lateinit var mAdapter: AddGoodsSkuAdapter

    override fun bindSource(view: View, list: ArrayList<String>) {
        mAdapter = AddGoodsSkuAdapter()
        view.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(view.context)
            itemAnimator = DefaultItemAnimator()
            adapter = mAdapter
        }
        mAdapter.setData(productPropertyList)
    }

    override fun setLayoutId() = R.layout.add_goods_sku_dialog

    override fun bindListener(view: View) {
        view.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener { dismiss() }
        view.findViewById<AppCompatButton>(R.id.add).setOnClickListener {
            val mapList = mAdapter.mMapList
            // Nothing happens when there is no selection map or it is empty.
            if (mapList != null && mapList.size > 0) {
                val ids = StringBuffer()
                val productPropertyValue = StringBuffer()
                val size = mapList.size
                // Keys are read as 0 until size, so the map needs one entry per group, indexed
                // like groupNameList; a group with no picked value stops the add with a toast
                // naming that group.
                for (i in 0 until size) {
                    if(mapList[i] == null || mapList[i]!!.size<=0) {
                        ToastHelper.show("请选择${mAdapter.groupNameList[i]}中的属性")
                        return@setOnClickListener
                    }
                    // Ids and values are joined in group order with "*" after each, so ids 3 and 7
                    // give "3*7*".
                    for (productProperty: ProductPropertyValue in mapList[i]!!) {
                        ids.append(productProperty.id)
                        ids.append("*")
                        productPropertyValue.append(productProperty.value)
                        productPropertyValue.append("*")
                    }
                }

                // Dropping the trailing "*" turns "3*7*" into "3*7"; the checks above ensure at
                // least one value, so neither buffer is empty here.
                val propertyValuesIds = ids.deleteCharAt(ids.length - 1).toString()
                val value = productPropertyValue.deleteCharAt(productPropertyValue.length - 1).toString()
                // The combination is compared as one whole string, so the same values in the same
                // order count as an existing SKU.
                for (productSkuDTO: ProductSkuDTO in mProductSkuDTOList) {
                    if (productSkuDTO.propertyValuesIds == propertyValuesIds) {
                        ToastHelper.show("该商品已存在，请重新勾选")
                        return@setOnClickListener
                    }
                }
                // Each group's picked values go into the property DTO at the same index, skipping
                // any whose propertyValueId is already listed, so repeated adds don't duplicate
                // values.
                for (i in mapList.keys) {
                    val productPropertyValuesList = mapList[i]!!
                    for (productPropertyValue2 in productPropertyValuesList) {
                        val productSkuPropertyValueDTOList = mProductSkuPropertyDTOList[i].productSkuPropertyValueDTOList
                        var isExist = false
                        for (productSkuPropertyValueDTO in productSkuPropertyValueDTOList!!) {
                            if (productSkuPropertyValueDTO!!.propertyValueId == productPropertyValue2.id) {
                                isExist = true
                                break
                            }
                        }
                        if (!isExist) {
                            (productSkuPropertyValueDTOList as ArrayList<ProductSkuPropertyValueDTO?>).add(
                                    ProductSkuPropertyValueDTO(
                                            null, null,
                                            productPropertyValue2.id, productPropertyValue2.value))
                        }

                    }
                }


                // Property ids and names are joined with "*" the same way, in the same group order
                // as the value strings.
                val productPropertyIdList = StringBuffer()
                val productPropertyNameList = StringBuffer()
                for (id: String in mAdapter.groupIdList){
                    productPropertyIdList.append(id)
                    productPropertyIdList.append("*")
                }
                for (s:String in mAdapter.groupNameList){
                    productPropertyNameList.append(s)
                    productPropertyNameList.append("*")
                }

                // The third argument is 1 only when this is the first SKU added to an empty list,
                // otherwise 0.
                val productSkuDTO = ProductSkuDTO(null, null, if (mProductSkuDTOList.isNullOrEmpty()) 1 else 0,
                        null, null, productPropertyIdList.deleteCharAt(productPropertyIdList.length - 1).toString()
                        , productPropertyNameList.deleteCharAt(productPropertyNameList.length - 1).toString()
                        , value, propertyValuesIds, null, null,
                        null, null, null,
                        null, null, null)

                mProductSkuDTOList.add(productSkuDTO)
                listener.onConfirm(this)
            }
        }
    }

    /**
     * Logs at error level in chunks of 1984 characters; a 4000-character message comes out as
     * 1984, 1984 and 32.
     */
    fun loge(str: String) {
        var msg = str
        // Logcat cuts long lines, so the message is printed in chunks
        while (msg.length > 1984) {
            Log.e(TAG, msg.substring(0, 1984))
            msg = msg.substring(1984)
        }
        Log.e(TAG, msg)
    }

    companion object {
        //商品属性SKU
        const val TAG = "AddGoodsSkuDialog"
    }
}
