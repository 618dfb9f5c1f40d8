/*
 * Declares Retrofit POST calls that request a phone verification code and check company identity,
 * each posting a raw RequestBody.
 */
package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 创建企业
 */
interface CompanyApi {
    /**
     *获取手机验证码
     */
    @POST("getMsgNumber.do")
    fun getMessageNumber(@Body params: RequestBody): Observable<ResponseEntity<Any>>

    /**
     * Unlike the code request above, whose data is untyped Any, this reply's data is typed as
     * SimpleEntity.
     */
    @POST("product/business/companyIdentityCheck.do")
    fun checkCompanyIdentity(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>
}
