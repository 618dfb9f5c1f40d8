/*
 * Handles search history writes dispatched by AbsServer, passing entities straight to the search
 * history DAO with no conversion.
 */
package com.quatetix.common.room.server

import android.app.IntentService
import android.content.Context
import com.quatetix.common.entity.po.SearchHistoryEntity
import com.quatetix.common.room.AppDataBase

class SearchHistoryService : AbsServer<SearchHistoryEntity>(SERVICE_NAME) {

    companion object {
        const val SERVICE_NAME = "SearchHistoryService"
    }

    // SearchActivity's form of sendService: daoType 0 inserts params.
    fun sendDaoType(packageContext: Context, clazz: Class<out IntentService>, daoType: Int, params: SearchHistoryEntity) =
        sendService(packageContext, clazz, daoType, params)

    override fun insertDb(params: SearchHistoryEntity) {
        AppDataBase.instance.searchHistoryDao().insertSearchHistory(params)
    }

    override fun deleteDb(params: SearchHistoryEntity) {
        // params is not read, so both delete forms call the same deleteAllSearchHistory.
        AppDataBase.instance.searchHistoryDao().deleteAllSearchHistory()
    }

    override fun updateDb(params: SearchHistoryEntity) {
        // An update is the same DAO insert that insertDb performs.
        AppDataBase.instance.searchHistoryDao().insertSearchHistory(params)
    }

    override fun deleteDb() {
        AppDataBase.instance.searchHistoryDao().deleteAllSearchHistory()
    }

}
