package app.core.common.service

import com.quatetix.common.entity.RegisterEntity
import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.req.RegisterReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** Stands for the missing account service of the registration screen (AuroraApi has the same call). */
interface AccountApi {

    /** 注册 */
    @POST("register.do")
    fun register(@Body req: RegisterReq): Observable<ResponseEntity<RegisterEntity>>
}
