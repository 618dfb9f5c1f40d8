/*
 * Shows a dialog where the user picks property values for a product, then builds one new SKU from
 * the picks. bindSource fills a list with the product's properties through AddGoodsSkuAdapter, and
 * bindListener wires the cancel and add buttons. On add, the adapter's selection map is read group
 * by group and joined into "*"-separated id and value strings. The result is checked against the
 * existing SKUs, merged into the property DTO list and passed to the listener as a ProductSkuDTO.
 * The constructor lists are kept as references, so values added to mProductSkuPropertyDTOList
 * change the caller's list too.
 */
package app.square.sku

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.square.req.ProductSkuDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO
import com.quatetix.common.entity.square.req.ProductSkuPropertyValueDTO
import app.util.ToastHelper
import app.dialog.edit.BaseDialogFragment
import com.quatetix.square.R
import app.square.widget.dialog.callback.OnSkuSelectListener as NewAddSkuProductListener
import app.square.widget.dialog.paypassword.adapter.AddGoodsSkuAdapter

class NewAddGoodsSkuDialog(productPropertyList: ArrayList<ProductProperty>, mProductSkuPropertyDTOList: ArrayList<ProductSkuPropertyDTO>, mProductSkuDTOList :ArrayList<ProductSkuDTO>, listener: NewAddSkuProductListener):
    BaseDialogFragment<String>(false, true, arrayListOf()) {

    override fun setLayoutId(): Int = R.layout.add_goods_sku_dialog

    private lateinit var mAdapter: AddGoodsSkuAdapter
    var listener: NewAddSkuProductListener
    var productPropertyList = productPropertyList

    // 当前商品已添加的sku属性
    var mProductSkuPropertyDTOList = mProductSkuPropertyDTOList
    var mProductSkuDTOList = mProductSkuDTOList

    init {
        this.listener = listener
    }

    override fun bindSource(view: View, list: ArrayList<String>) {
        mAdapter = AddGoodsSkuAdapter()
        val mRecyclerView = view.findViewById(R.id.recycler_view) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(view.context)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        // The add handler reads mAdapter, so bindSource must run before any click on add, or the
        // lateinit field throws.
        mAdapter.setData(productPropertyList)
    }

    override fun bindListener(view: View) {
        view.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<AppCompatButton>(R.id.add).setOnClickListener {
            // An empty selection returns silently, with no toast.
            if (mAdapter.mMapList == null || mAdapter.mMapList.size <= 0) {
                return@setOnClickListener
            }
            val sbPropertyValueIds = StringBuffer()
            val sbPropertyValueNames = StringBuffer()

            // Each key is used as an index into groupNameList and mProductSkuPropertyDTOList, so
            // keys must line up with both lists. For example, picks with ids 3 and 7 build "3*7*",
            // and the lines below trim it to "3*7".
            for (i in mAdapter.mMapList.keys) {
                val productPropertyValueList = mAdapter.mMapList[i]
                if (productPropertyValueList == null || productPropertyValueList.size <= 0) {
                    ToastHelper.showShort("请选择" + mAdapter.groupNameList.get(i) + "中的属性")
                    return@setOnClickListener
                }

                for (productPropertyValue in productPropertyValueList) {
                    sbPropertyValueIds.append(productPropertyValue.id).append("*")
                    sbPropertyValueNames.append(productPropertyValue.value).append("*")
                }
            }
            // The trailing "*" can be dropped safely because every group was checked above to hold
            // at least one value.
            val propertyValuesIds = sbPropertyValueIds.deleteCharAt(sbPropertyValueIds.length - 1).toString()
            val propertyValues = sbPropertyValueNames.deleteCharAt(sbPropertyValueNames.length - 1).toString()
            // 检验当前设置的 单品  是否已存在
            for(tmpProductSkuDTO in mProductSkuDTOList){
                // A SKU counts as a duplicate only on an exact string match of the joined ids, so
                // the same ids in another order are not caught.
                if(tmpProductSkuDTO.propertyValuesIds?.equals(propertyValuesIds) == true){
                    ToastHelper.showShort("该商品已存在，请重新勾选")
                    return@setOnClickListener
                }
            }

            // 获取当前已添加的属性关联的属性
            for(i in mAdapter.mMapList.keys){
                for(tempData in mAdapter.mMapList.get(i)!!){
                    var existValue = false;
                    // The !! throws if that group's value list is null. Only value ids not yet
                    // present are appended.
                    for (value in mProductSkuPropertyDTOList.get(i).productSkuPropertyValueDTOList!!){
                        if(value!!.propertyValueId.equals(tempData.id)){
                            // 已经存在
                            existValue = true;
                            break;
                        }
                    }
                    if(existValue == false){
                        (mProductSkuPropertyDTOList.get(i).productSkuPropertyValueDTOList as java.util.ArrayList<ProductSkuPropertyValueDTO?>).add(ProductSkuPropertyValueDTO(null, null,tempData.id, tempData.value))
                    }
                }
            }

            //设置额外信息
            val sbPropertyIds = StringBuffer()
            val sbPropertyNames = StringBuffer()
            // 添加当前的属性id
            for (tempPropertyId in mAdapter.groupIdList){
                // Every group id and name is joined here, not only those with a selection.
                sbPropertyIds.append(tempPropertyId).append("*")
            }
            // 添加当前属性名称
                for (tempPropertyName in mAdapter.groupNameList){
                    sbPropertyNames.append(tempPropertyName).append("*")
                }

            var isFirst = false

            // Only the first SKU added to an empty list gets 1 in the third constructor argument;
            // every later one gets 0.
            if(mProductSkuDTOList.isEmpty()) isFirst = true

            val productSkuDTO =
                ProductSkuDTO(null, null, if (isFirst) 1 else 0, null, null,sbPropertyIds.deleteCharAt(sbPropertyIds.length - 1).toString(), sbPropertyNames.deleteCharAt(sbPropertyNames.length - 1).toString(), propertyValues, propertyValuesIds, null, null, null, null, null,null, null,null)


            // The handler does not dismiss the dialog; the listener is given the dialog itself.
            listener.onSkuSelected(this, productSkuDTO);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "AddGoodsSkuDialog"
    }

    // Logcat truncates long entries, so the message is logged in chunks
    fun loge(str: String) {
        // Chunks are 1984 characters long. A 4000-character message logs as 1984, 1984 and then 32
        // characters.
        val max_str_length = 2001 - 17
        var msg = str
        while (msg.length > max_str_length) {
            Log.e(TAG, msg.substring(0, max_str_length))
            msg = msg.substring(max_str_length)
        }
        Log.e(TAG, msg)
    }
}
