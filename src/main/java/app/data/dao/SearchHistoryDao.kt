package app.data.dao

import c.b0.b_2
import c.b0.t
import c.b0.z
import com.quatetix.common.entity.po.SearchHistoryEntity
import g.a.l_2

@b_2
interface SearchHistoryDao {

    @t(onConflict = 1)
    fun insertSearchHistory(searchHistory: SearchHistoryEntity)

    /**
     * With a null id the condition is id = NULL, which matches no rows.
     */
    @z("DELETE FROM search_history WHERE id = :deleteId")
    fun deleteSearchHistory(deleteId: Int?): Int

    @z("DELETE FROM search_history")
    fun deleteAllSearchHistory(): Int

    /**
     * Newest entries come first, assuming date grows over time.
     */
    @z("SELECT * FROM search_history ORDER BY date DESC")
    fun getSearchHistory(): l_2<List<SearchHistoryEntity>>

    @z("SELECT COUNT(*) FROM search_history")
    fun getSearchHistoryCount(): l_2<Int>
}
