/*
 * Room access to the push table: store messages, replacing any with the same key, clear them, and
 * watch all of them, their count or one by id as Flowables.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quatetix.common.entity.po.PushMessageEntity
import io.reactivex.Flowable

@Dao
interface PushDao {

    @Insert(onConflict = 1)
    fun insertPushMessage(pushMessage: PushMessageEntity)

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM push")
    fun deleteAllPushMessages(): Int

    /**
     * Returns every stored push message.
     */
    @Query("SELECT * FROM push")
    fun getPushMessages(): Flowable<List<PushMessageEntity>>

    @Query("SELECT COUNT(*) FROM push")
    fun getPushMessageCount(): Flowable<Int>

    @Query("select * FROM push WHERE id = :id")
    fun getPushMessageById(id: String): Flowable<PushMessageEntity>

}
