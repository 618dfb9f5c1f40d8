package app.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.service.OperationGroupEntity
import com.quatetix.common.entity.square.supply.BusinessEntity
import com.quatetix.common.entity.square.supply.SupplyInfoEntity
import com.quatetix.common.entity.square.supply.SupplyProveInfoEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

import okhttp3.RequestBody

/**
 * 描述：供应商接口
 */
interface SupplyApi {

    //供应商详情
    @POST("product/business/getBusinessById.do")
    fun getBusinessById(@Body body: RequestBody): Observable<ResponseEntity<SupplyInfoEntity>>


    //根据会员编号查询运营组信息
    @POST("group/getGroupInfoByMemberNo.do")
    fun getGroupInfoByMemberNo(@Body body: RequestBody): Observable<ResponseEntity<OperationGroupEntity>>

    //根据会员编号查询供应商信息
    @POST("product/business/getBusinessByMemberNo.do")
    fun getBusinessByMemberNo(@Body body: RequestBody): Observable<ResponseEntity<BusinessEntity>>

    //查询认证信息参数
    @POST("product/business/getIdentityCheckInfo.do")
    fun getIdentityCheckInfo( @Body body: RequestBody): Observable<ResponseEntity<SupplyProveInfoEntity>>


}
