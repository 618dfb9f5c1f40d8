package app.api2

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.square.MemberRoleEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 描述： 会员接口
 */
interface MemberApi {

    //根据会员编号查询会员信息
    @POST("member/basic/getMemberByMemberNo.do")
    fun getMemberByMemberNo(@Body req: MemberReq): Observable<ResponseEntity<MemberRoleEntity>>


}
