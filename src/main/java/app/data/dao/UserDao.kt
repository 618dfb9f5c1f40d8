package app.data.dao

import c.b0.b_2
import c.b0.t
import c.b0.z
import com.quatetix.common.entity.po.UserEntity
import g.a.l_2

@b_2
interface UserDao {

    @z("SELECT COUNT(*) FROM user")
    fun getUserCount(): l_2<Int>

    @z("DELETE FROM user")
    fun deleteAllUsers(): Int

    @z("SELECT * FROM user")
    fun getAllUsers(): l_2<List<UserEntity>>

    /**
     * The member argument is matched against the id column. The list holds zero or one user.
     */
    @z("select * FROM user WHERE id = :member LIMIT 1")
    fun getUserById(member: String): l_2<List<UserEntity>>

    @t(onConflict = 1)
    fun insertUser(user: UserEntity)

}
