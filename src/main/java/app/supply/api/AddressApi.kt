package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.AddressDetailsEntity
import com.quatetix.common.entity.square.supply.AddressManageEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 其他收货地址接口
 */
interface AddressApi {
    /**
     * 修改地址状态
     */
    @POST("product/address/updateBusinessSelfAddressStatus.do")
    fun updateAddressStatus(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 保存/修改收货地址
     */
    @POST("product/address/updateBusinessSelfOperatedAddress.do")
    fun updateAddress(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 删除收货地址
     */
    @POST("product/address/deleteBusinessSelfOperatedAddress.do")
    fun deleteAddress(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 获取收货地址详情
     */
    @POST("product/address/getBusinessSelfOperatedAddressById.do")
    fun getAddressDetails(@Body params: RequestBody): Observable<ResponseEntity<AddressDetailsEntity>>

    /**
     * 新建收货地址
     */
    @POST("product/address/addBusinessSelfOperatedAddress.do")
    fun addAddress(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>

    /**
     * 获取其他地址管理分页列表
     */
    @POST("product/address/getBusinessSelfOperatedAddressPage.do")
    fun getAddressPage(@Body params: RequestBody): Observable<ResponseEntity<AddressManageEntity>>
}
