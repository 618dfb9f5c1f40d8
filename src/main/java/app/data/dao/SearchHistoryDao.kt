/*
 * Room access to the search_history table: insert entries, replacing any with the same key, delete
 * one or all, and watch the history, largest date first, or its count.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quatetix.common.entity.po.SearchHistoryEntity
import io.reactivex.Flowable
import io.reactivex.Observable

@Dao
interface SearchHistoryDao {

    @Insert(onConflict = 1)
    fun insertSearchHistory(searchHistory: SearchHistoryEntity)

    /**
     * A null id compares as NULL in SQL, so it matches no row and the call returns 0.
     */
    @Query("DELETE FROM search_history WHERE id = :deleteId")
    fun deleteSearchHistory(deleteId: Int?): Int

    @Query("DELETE FROM search_history")
    fun deleteAllSearchHistory(): Int

    @Query("SELECT * FROM search_history ORDER BY date DESC")
    fun getSearchHistory(): Flowable<List<SearchHistoryEntity>>

    // SearchActivity's forms: the history as an Observable, delete all, delete one by id.
    val all: Observable<List<SearchHistoryEntity>>
        get() = getSearchHistory().toObservable()

    fun deleteAll(): Int = deleteAllSearchHistory()

    fun deleteById(id: Int?): Int = deleteSearchHistory(id)

    @Query("SELECT COUNT(*) FROM search_history")
    fun getSearchHistoryCount(): Flowable<Int>
}
