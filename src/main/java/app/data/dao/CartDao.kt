/*
 * Room queries for the cart table: a paged source of all carts sorted by name ignoring case, plus
 * insert, delete and update. Inserts use Room's default conflict strategy, which aborts on a
 * duplicate key.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Update
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.paging.DataSource
import com.quatetix.common.entity.po.CartEntity

@Dao
interface CartDao {

    @Query("SELECT * FROM cart ORDER BY name COLLATE NOCASE ASC")
    fun getAllCarts(): DataSource.Factory<Int, CartEntity>

    @Insert
    fun insertCart(cart: CartEntity)

    @Insert
    fun insertCarts(carts: List<CartEntity>)

    @Delete
    fun deleteCart(cart: CartEntity)

    @Update
    fun updateCart(cart: CartEntity)

}
