/*
 * Stores push messages as JSON rows through the push DAO, carrying out the operations that
 * AbsServer dispatches on its worker thread.
 */
package com.quatetix.common.room.server

import com.quatetix.common.entity.JPushMessageEntity
import com.quatetix.common.entity.po.PushMessageEntity
import com.quatetix.common.room.AppDataBase
import com.squareup.moshi.Moshi

class JPushService : AbsServer<JPushMessageEntity>(SERVICE_NAME) {

    companion object {
        const val SERVICE_NAME = "UserService"
    }

    override fun insertDb(params: JPushMessageEntity) {
        // The table is cleared through deleteDb() before the new row is written.
        deleteDb()
        val adapter = Moshi.Builder().build().adapter(JPushMessageEntity::class.java)
        val json = adapter.toJson(params)

        // The row holds the message id and the whole message serialized to JSON by Moshi.
        AppDataBase.instance.jPushDao().insertPushMessage(
            PushMessageEntity(params.msgId, json)
        )
    }

    override fun deleteDb(params: JPushMessageEntity) {
        // params is not read; this clears the table in the same way as deleteDb().
        AppDataBase.instance.jPushDao().deleteAllPushMessages()
    }

    override fun updateDb(params: JPushMessageEntity) {
        val adapter = Moshi.Builder().build().adapter(JPushMessageEntity::class.java)
        val json = adapter.toJson(params)

        // Unlike insertDb, no clear runs before this write.
        AppDataBase.instance.jPushDao().insertPushMessage(
            PushMessageEntity(params.msgId, json)
        )
    }

    override fun deleteDb() {
        AppDataBase.instance.jPushDao().deleteAllPushMessages()
    }

}
