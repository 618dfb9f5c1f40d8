package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quatetix.common.entity.po.UserEntity
import io.reactivex.Flowable

@Dao
interface UserDao {

    @Query("SELECT COUNT(*) FROM user")
    fun getUserCount(): Flowable<Int>

    @Query("DELETE FROM user")
    fun deleteAllUsers(): Int

    @Query("SELECT * FROM user")
    fun getAllUsers(): Flowable<List<UserEntity>>

    /**
     * The member argument is matched against the id column. The list holds zero or one user.
     */
    @Query("select * FROM user WHERE id = :member LIMIT 1")
    fun getUserById(member: String): Flowable<List<UserEntity>>

    @Insert(onConflict = 1)
    fun insertUser(user: UserEntity)

    // The names the callers use for the three above
    @Query("DELETE FROM user")
    fun deleteAll(): Int

    @Insert(onConflict = 1)
    fun insert(user: UserEntity)

    @Query("select * FROM user WHERE id = :member LIMIT 1")
    fun queryByNumber(member: String): Flowable<List<UserEntity>>

    // The user rows counted at once (SettingActivity's logout, off the main thread)
    @Query("SELECT COUNT(*) FROM user")
    fun count(): Int

}
