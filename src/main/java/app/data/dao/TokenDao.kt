package app.data.dao

import c.b0.b_2
import c.b0.t
import c.b0.z
import com.quatetix.common.entity.po.TokenEntity

@b_2
interface TokenDao {

    @z("DELETE FROM user_token")
    fun deleteToken(): Int

    @t(onConflict = 1)
    fun insertToken(user: TokenEntity)

    /**
     * There is no WHERE or LIMIT. If several rows exist, which one is returned is undefined.
     */
    @z("select * FROM user_token ")
    fun getToken(): TokenEntity


}
