/*
 * Writes each CTEntity as a token row that holds its memberNo and its Moshi JSON.
 */
package com.quatetix.common.room.server

import com.quatetix.common.entity.CTEntity
import com.quatetix.common.entity.po.TokenEntity
import com.quatetix.common.room.AppDataBase
import com.squareup.moshi.Moshi

class TokenService : AbsServer<CTEntity>(SERVICE_NAME) {

    companion object {
        const val SERVICE_NAME = "TokenService"
    }

    override fun insertDb(params: CTEntity) {
        // deleteToken runs through deleteDb() on the same worker thread before the new row is
        // written.
        deleteDb()
        val adapter = Moshi.Builder().build().adapter(CTEntity::class.java)
        val json = adapter.toJson(params)

        AppDataBase.instance.tokenDao().insertToken(
            TokenEntity(params.memberNo, json)
        )
    }

    override fun deleteDb(params: CTEntity) {
    }

    override fun updateDb(params: CTEntity) {
    }

    override fun deleteDb() {
        AppDataBase.instance.tokenDao().deleteToken()
    }

}
