package com.quatetix.common.room.server

import com.quatetix.common.entity.po.SearchHistoryEntity
import com.quatetix.common.room.AppDataBase

class SearchHistoryService : AbsServer<SearchHistoryEntity>(SERVICE_NAME) {

    companion object {
        const val SERVICE_NAME = "SearchHistoryService"
    }

    override fun insertDb(params: SearchHistoryEntity) {
        AppDataBase.instance.searchHistoryDao().insertSearchHistory(params)
    }

    /**
     * params is ignored; the whole search history is removed.
     */
    override fun deleteDb(params: SearchHistoryEntity) {
        AppDataBase.instance.searchHistoryDao().deleteAllSearchHistory()
    }

    /**
     * Performs the same insert as insertDb.
     */
    override fun updateDb(params: SearchHistoryEntity) {
        AppDataBase.instance.searchHistoryDao().insertSearchHistory(params)
    }

    override fun deleteDb() {
        AppDataBase.instance.searchHistoryDao().deleteAllSearchHistory()
    }

}
