package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.service.ServiceInfoEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 会员认证信息接口
 */
interface MemberIdentityApi {

    /**
     * 通过会员编号获取认证信息
     */
    @POST("member/basic/getMemberIdentityMessageByMemberNo.do")
    fun getMemberIdentityByMemberNo(@Body params: RequestBody): Observable<ResponseEntity<ServiceInfoEntity>>
}
