package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quatetix.common.entity.po.TokenEntity

@Dao
interface TokenDao {

    @Query("DELETE FROM user_token")
    fun deleteToken(): Int

    // The name the login screen clears the table by
    @Query("DELETE FROM user_token")
    fun deleteAll(): Int

    @Insert(onConflict = 1)
    fun insertToken(user: TokenEntity)

    /**
     * There is no WHERE or LIMIT. If several rows exist, which one is returned is undefined.
     */
    @Query("select * FROM user_token ")
    fun getToken(): TokenEntity?

    // The name the login's token saver uses for insertToken
    @Insert(onConflict = 1)
    fun insert(user: TokenEntity)

}
