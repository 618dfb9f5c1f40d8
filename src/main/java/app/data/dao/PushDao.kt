package app.data.dao

import c.b0.b_2
import c.b0.t
import c.b0.z
import com.quatetix.common.entity.po.PushMessageEntity
import g.a.l_2

@b_2
interface PushDao {

    @t(onConflict = 1)
    fun insertPushMessage(pushMessage: PushMessageEntity)

    /**
     * Removes every push message, not just one.
     */
    @z("DELETE FROM push")
    fun deleteAllPushMessages(): Int

    /**
     * LIMIT 1 caps this list at one row.
     */
    @z("SELECT * FROM push LIMIT 1")
    fun getPushMessages(): l_2<List<PushMessageEntity>>

    @z("SELECT COUNT(*) FROM push")
    fun getPushMessageCount(): l_2<Int>

    @z("select * FROM push WHERE id = :id")
    fun getPushMessageById(id: String): l_2<PushMessageEntity>

}
