package app.supply.api

import com.quatetix.common.entity.ResponseEntity
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.EvaluateGradeEntity
import com.quatetix.common.entity.square.supply.EvaluateManageEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 评价管理接口
 */
interface EvaluationApi {
    /**
     * 获取商家评分
     */
    @POST("product/comment/getBusinessEvaluation.do")
    fun getEvaluation(@Body params: RequestBody): Observable<ResponseEntity<EvaluateGradeEntity>>

    /**
     *评价管理列表
     */
    @POST("product/comment/getBusinessCommentPage.do")
    fun getCommentPage(@Body params: RequestBody): Observable<ResponseEntity<EvaluateManageEntity>>

    /**
     *处理评价接口
     */
    @POST("product/comment/addCommentReply.do")
    fun addCommentReply(@Body params: RequestBody): Observable<ResponseEntity<SimpleEntity>>
}
